/*
 * One generation of the TCE-MG export (INTEGRACAO_TCE_MG): entity, year and month sent, whether it
 * was the initial load, when and by whom it was generated. The newest row is the last generation.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * The sequence has an allocation size of 1, so each insert takes one value from the database and
 * ids grow in insert order, which FIND_LAST depends on.
 */
@Entity
@Table(name = "INTEGRACAO_TCE_MG")
@SequenceGenerator(name = "GEN_INTEGRACAO_TCE_MG", sequenceName = "GEN_INTEGRACAO_TCE_MG", allocationSize = 1)
@Audited
public class IntegracaoTceMg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns every row ordered by id descending; the query has no limit, so a caller that only
     * wants the latest row must restrict the result itself.
     */
    public static final String FIND_LAST = "SELECT i FROM IntegracaoTceMg i ORDER BY i.id DESC";

    /**
     * Filled from GEN_INTEGRACAO_TCE_MG when the row is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_INTEGRACAO_TCE_MG", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Column(name = "EMPRESA", length = 3)
    private String entidadeCodigo;

    /**
     * The year is kept as text of at most 4 characters.
     */
    @Column(name = "ANO", length = 4)
    private String ano;

    /**
     * The month is stored as a 2-character code and is only exposed through MesNomeEnum by the
     * accessors below.
     */
    @Column(name = "MES", length = 2)
    private String mes;

    /**
     * The custom Hibernate type BooleanTypeSip converts between the column and the Boolean.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "CARGA_INICIAL")
    private Boolean cargaInicial;

    @Column(name = "DATA_GERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataGeracao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
    private Usuario usuario;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    /**
     * Converts the stored code through MesNomeEnum.of; a null column stays null.
     */
    public MesNomeEnum getMes() {
        return mes == null ? null : MesNomeEnum.of(mes);
    }

    public void setMes(MesNomeEnum mes) {
        // Stores the enum's code, or null for a null month, so the column only holds codes that
        // MesNomeEnum produces.
        this.mes = mes == null ? null : mes.getCodigo();
    }

    public Boolean getCargaInicial() {
        return cargaInicial;
    }

    public void setCargaInicial(Boolean cargaInicial) {
        this.cargaInicial = cargaInicial;
    }

    public Date getDataGeracao() {
        return dataGeracao;
    }

    public void setDataGeracao(Date dataGeracao) {
        this.dataGeracao = dataGeracao;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which matches equals.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof check and returns false; two unsaved instances,
        // both with a null id, compare equal.
        if (!(obj instanceof IntegracaoTceMg)) {
            return false;
        }
        return Objects.equals(id, ((IntegracaoTceMg) obj).id);
    }
}
