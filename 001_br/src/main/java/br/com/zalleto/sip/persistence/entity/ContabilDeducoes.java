/*
 * JPA entity for CONTABIL_DEDUCOES, audited, keyed by ContabilDeducoesPK (entity, expense
 * department, year, event). It links a payroll event to revenue ficha numbers, a supplier, a cost
 * center and a reference type. Each relation has a writable code column plus a read-only
 * association over the same column, and the setters that take an object copy its code so the two
 * stay in step. Two JPQL constants check whether a year has rows and fetch the rows of the year
 * before a given one.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CONTABIL_DEDUCOES")
@Audited
public class ContabilDeducoes implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * COUNT yields 0 when no row matches, and the CASE turns the count into true for one or more
     * rows and false otherwise, so the query always returns a single boolean.
     */
    public static final String EXISTS_BY_ANO = "SELECT CASE WHEN COALESCE(COUNT(c.contabilDeducoesPK.departamentoDespesa), 0) > 0 THEN true ELSE false END FROM ContabilDeducoes c WHERE c.contabilDeducoesPK.entidade =:entidadeCodigo AND c.contabilDeducoesPK.ano = :ano";
    /**
     * ano is a string, so it is cast to integer, incremented and cast back before comparing with
     * :ano; the rows returned therefore belong to the year before :ano. Only departments that also
     * exist in Unidade for the same entity and for :ano are kept, ordered by department and then
     * event.
     */
    public static final String GET_WITH_NEXT_YEAR = "SELECT d FROM ContabilDeducoes d WHERE d.contabilDeducoesPK.entidade = :entidadeCodigo AND CAST((CAST(d.contabilDeducoesPK.ano AS integer) + 1) as string) = :ano AND EXISTS (SELECT 1 FROM Unidade u WHERE u.responsavelEntidade = d.contabilDeducoesPK.entidade AND u.departamentoDespesa = d.contabilDeducoesPK.departamentoDespesa AND u.ano = :ano) ORDER BY d.contabilDeducoesPK.departamentoDespesa, d.contabilDeducoesPK.evento";

    @EmbeddedId
    protected ContabilDeducoesPK contabilDeducoesPK;
    @Column(name = "FICHA_RECEITA_CLT")
    private Integer fichaReceitaClt;
    @Column(name = "FICHA_RECEITA_EST")
    private Integer fichaReceitaEst;
    /**
     * fornecedorCodigo writes the FORNECEDOR column; the fornecedor association below reads the
     * same column and is never written.
     */
    @Column(name = "FORNECEDOR")
    private Integer fornecedorCodigo;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FORNECEDOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private ScpiFornecedor fornecedor;
    /**
     * Same pairing as the supplier: centroCustoCodigo writes CENTROCUSTO and centroCusto only
     * reads it.
     */
    @Column(name = "CENTROCUSTO")
    private String centroCustoCodigo;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CENTROCUSTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private ScpiCentrocusto centroCusto;
    /**
     * eventoEntidade writes EMPRESA_EVENTO. The event code that completes the join to Evento lives
     * in the key, and setEvento sets both.
     */
    @Column(name = "EMPRESA_EVENTO")
    private String eventoEntidade;
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_EVENTO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;
    /**
     * Required on validation and converted through the Hibernate type named TipoReferencia.
     */
    @NotNull
    @Column(name = "TIPO_REFERENCIA")
    @Type(type = "TipoReferencia")
    private ReferenciaTipo tipoReferencia;

    public ContabilDeducoes() {
    }

    public ContabilDeducoes(ContabilDeducoesPK contabilDeducoesPK) {
        this.contabilDeducoesPK = contabilDeducoesPK;
    }

    public ContabilDeducoes(String entidade, String depdespesa, String ano, String evento) {
        this.contabilDeducoesPK = new ContabilDeducoesPK(entidade, depdespesa, ano, evento);
    }

    public ContabilDeducoesPK getContabilDeducoesPK() {
        return contabilDeducoesPK;
    }

    public void setContabilDeducoesPK(ContabilDeducoesPK contabilDeducoesPK) {
        this.contabilDeducoesPK = contabilDeducoesPK;
    }

    public Integer getFichaReceitaClt() {
        return fichaReceitaClt;
    }

    public void setFichaReceitaClt(Integer fichaReceitaClt) {
        this.fichaReceitaClt = fichaReceitaClt;
    }

    public Integer getFichaReceitaEst() {
        return fichaReceitaEst;
    }

    public void setFichaReceitaEst(Integer fichaReceitaEst) {
        this.fichaReceitaEst = fichaReceitaEst;
    }

    public ScpiFornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(ScpiFornecedor fornecedor) {
        // Copies the supplier's code into fornecedorCodigo, or clears it for null, so the
        // persisted column follows the object.
        if (fornecedor != null) {
            this.fornecedorCodigo = fornecedor.getCodigo();
        } else {
            this.fornecedorCodigo = null;
        }
        this.fornecedor = fornecedor;
    }

    public ScpiCentrocusto getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(ScpiCentrocusto centrocusto) {
        // Keeps centroCustoCodigo equal to the cost center's code, or null when the cost center is
        // null.
        if (centrocusto != null) {
            this.centroCustoCodigo = centrocusto.getCodigo();
        } else {
            this.centroCustoCodigo = null;
        }
        this.centroCusto = centrocusto;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento eventos) {
        // Takes the event's entity into eventoEntidade and its code into the key, which changes
        // this row's identity. A null event clears both. contabilDeducoesPK must be set
        // beforehand, since both branches dereference it.
        if (eventos != null) {
            this.eventoEntidade = eventos.getEventoPK().getEntidade();
            this.contabilDeducoesPK.setEvento(eventos.getEventoPK().getCodigo());
        } else {
            this.eventoEntidade = null;
            this.contabilDeducoesPK.setEvento(null);
        }
        this.evento = eventos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the key, or returns 0 without one, matching equals.
        hash += (contabilDeducoesPK != null ? contabilDeducoesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ContabilDeducoes)) {
            return false;
        }
        ContabilDeducoes other = (ContabilDeducoes) object;
        if ((this.contabilDeducoesPK == null && other.contabilDeducoesPK != null) || (this.contabilDeducoesPK != null && !this.contabilDeducoesPK.equals(other.contabilDeducoesPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ContabilDeducoes[ contabilDeducoesPK=" + contabilDeducoesPK + " ]";
    }

    public Integer getFornecedorCodigo() {
        return fornecedorCodigo;
    }

    /**
     * Sets only the column value; an already loaded fornecedor object is left as is and may name a
     * different supplier until the row is reloaded.
     */
    public void setFornecedorCodigo(Integer fornecedorCodigo) {
        this.fornecedorCodigo = fornecedorCodigo;
    }

    public String getCentroCustoCodigo() {
        return centroCustoCodigo;
    }

    /**
     * Like setFornecedorCodigo, this changes only the stored code and leaves centroCusto
     * untouched.
     */
    public void setCentroCustoCodigo(String centroCustoCodigo) {
        this.centroCustoCodigo = centroCustoCodigo;
    }

    public String getEventoEntidade() {
        return eventoEntidade;
    }

    public void setEventoEntidade(String eventoEntidade) {
        this.eventoEntidade = eventoEntidade;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }
}
