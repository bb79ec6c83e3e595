/*
 * Maps a row of the PLANOCARGOS_DIVISAO table, linking a plan of positions to a division within a
 * company. Plain columns hold the foreign keys and are what JPA writes, while the two lazily
 * loaded relations reuse those columns read-only for navigation.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

@Entity
@Data
@Table(name = "PLANOCARGOS_DIVISAO")
public class PlanoCargosDivisao implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @NotNull
    @Column(name = "ID_PLANOCARGOS", nullable = false)
    private Integer idPlanoCargos;

    @NotNull
    @Size(min = 6, max = 6)
    @Column(name = "ID_DIVISAO")
    private String idDivisao;

    /**
     * This join reuses ID_PLANOCARGOS read-only, so setting planoCargo alone never changes the
     * stored key; set idPlanoCargos instead.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_PLANOCARGOS", referencedColumnName = "IDPLANOCARGOS", updatable = false, insertable = false)
    private PlanoCargo planoCargo;

    /**
     * Composite key: EMPRESA and ID_DIVISAO match Divisao's EMPRESA and CODIGO, so entidadeCodigo
     * and idDivisao must be set to change the link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", updatable = false, insertable = false),
        @JoinColumn(name = "ID_DIVISAO", referencedColumnName = "CODIGO", updatable = false, insertable = false)})
    private Divisao divisao;

}
