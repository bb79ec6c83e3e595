/*
 * JPA entity for the TRAB_REINTEGRACAO table that records a worker's reinstatement, keyed by a
 * single ID and flagged with the project's @Audited annotation. A row references the worker
 * through the entidade code and registro, and optionally a judicial process by its raw id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "TRAB_REINTEGRACAO")
@Audited
public class TrabalhadorReintegracao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation strategy is declared, so the id must be assigned before the entity is
     * persisted.
     */
    @Id @NotNull
    @Column(name = "ID")
    private Integer id;

    @NotNull
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @NotNull
    @Column(name = "REGISTRO")
    private String registro;

    @NotNull
    @Column(name = "TIPO")
    private Short tipo;

    /**
     * Kept as a plain integer; no association to a process entity is mapped.
     */
    @Column(name = "ID_PROCESSO")
    private Integer processoJudicialId;

    /**
     * The effective return date is mandatory, whereas dataEfeito may be null.
     */
    @NotNull
    @Column(name = "DT_EFETIVA_RETORNO")
    private Date dataEfetivaRetorno;

    @Column(name = "DT_EFET")
    private Date dataEfeito;

    @Column(name = "PAGAMENTO_JUIZO")
    private Boolean pagamentoJuizo;

}
