/*
 * JPA entity for rows of MOVTOTOMADOROBRA, each holding three Double amounts, a service date and
 * the ano/mes strings, and tied to one TomadorObra through the composite key EMPRESA plus
 * TOMADOROBRA. Those two columns are mapped twice. JPA writes them through the scalar fields
 * entidadeCodigo and tomadorObraCodigo, while the lazy tomadorObra association only reads them, so
 * setTomadorObra keeps both views in step. Identity, equality and hashing rest on codigo alone,
 * and the filter annotations expose the service date and the TomadorObra to a generic search
 * screen.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "MOVTOTOMADOROBRA")
@Audited
public class TomadorObraMovimento implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_MOVTOTOMADOROBRA";

    /**
     * JPQL that yields the next free codigo as the current maximum plus one. COALESCE turns the
     * null MAX of an empty table into 0, so the first row gets 1, and a table whose highest codigo
     * is 41 yields 42.
     */
    public static final String GET_NEXT_CODIGO = "SELECT COALESCE(MAX(t.codigo), 0) + 1 FROM TomadorObraMovimento t";

    /**
     * No generated value is declared, so codigo must be assigned (for example from
     * GET_NEXT_CODIGO) before the entity is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "SALARIOFAMILIA")
    private Double salarioFamilia;

    @Column(name = "VALORRETENCAO")
    private Double valorRetencao;

    @Column(name = "VALORFATURA")
    private Double valorFatura;

    /**
     * Offered in the filter as a calendar input that matches a date range; TemporalType.DATE
     * stores only the date part.
     */
    @FilterConfig(label = "Data de Serviço", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTSERVICO")
    @Temporal(TemporalType.DATE)
    private Date dataServico;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;

    /**
     * Writable side of the EMPRESA column, which the tomadorObra association also reads.
     * setTomadorObra fills this field and tomadorObraCodigo from the TomadorObra key, and both
     * must be non-null when the entity is validated.
     */
    @Size(min = 1, max = 3)
    @NotNull
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "TOMADOROBRA")
    @NotNull
    private Integer tomadorObraCodigo;

    /**
     * The auto-complete lists TomadorObra rows of the entity passed as :entidadeCodigo whose nome
     * contains the typed :param, ignoring case, sorted by nome. Both join columns are read-only,
     * so assigning this field alone writes nothing to the database.
     */
    @FilterConfig(label = "Tomador de Obra", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT to FROM TomadorObra to WHERE to.tomadorObraPK.entidade = :entidadeCodigo "
            + "AND UPPER(to.nome) LIKE UPPER('%'||:param||'%') ORDER BY to.nome")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "TOMADOROBRA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TomadorObra tomadorObra;

    public TomadorObraMovimento() {
    }

    public TomadorObraMovimento(Integer codigo) {
        this.codigo = codigo;
    }

    public TomadorObraMovimento(Integer codigo, Date dtservico, String ano, String mes) {
        this.codigo = codigo;
        this.dataServico = dtservico;
        this.ano = ano;
        this.mes = mes;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Double getSalarioFamilia() {
        return salarioFamilia;
    }

    public void setSalarioFamilia(Double salariofamilia) {
        this.salarioFamilia = salariofamilia;
    }

    public Double getValorRetencao() {
        return valorRetencao;
    }

    public void setValorRetencao(Double valorretencao) {
        this.valorRetencao = valorretencao;
    }

    public Double getValorFatura() {
        return valorFatura;
    }

    public void setValorFatura(Double valorfatura) {
        this.valorFatura = valorfatura;
    }

    public Date getDataServico() {
        return dataServico;
    }

    public void setDataServico(Date dtservico) {
        this.dataServico = dtservico;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public TomadorObra getTomadorObra() {
        return tomadorObra;
    }

    /**
     * Copies the key of the given TomadorObra into the writable columns, so a TomadorObra keyed
     * ("001", 7) sets entidadeCodigo to "001" and tomadorObraCodigo to 7; null clears both. The
     * reverse is not synced: setEntidadeCodigo and setTomadorObraCodigo leave this reference as it
     * was.
     */
    public void setTomadorObra(TomadorObra tomadorobra) {
        if (tomadorobra != null) {
            this.tomadorObraCodigo = tomadorobra.getTomadorObraPK().getCodigo();
            this.entidadeCodigo = tomadorobra.getTomadorObraPK().getEntidade();
        } else {
            this.tomadorObraCodigo = null;
            this.entidadeCodigo = null;
        }
        this.tomadorObra = tomadorobra;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TomadorObraMovimento)) {
            return false;
        }
        TomadorObraMovimento other = (TomadorObraMovimento) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Movtotomadorobra[ codigo=" + codigo + " ]";
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Integer getTomadorObraCodigo() {
        return tomadorObraCodigo;
    }

    public void setTomadorObraCodigo(Integer tomadorObraCodigo) {
        this.tomadorObraCodigo = tomadorObraCodigo;
    }

}
