/*
 * JPA entity mapped to table CONTABIL_DESC, identified only by its embedded ContabilDescontoPK
 * (company, department, year, event). It links each key to a ficha number, a unit, a supplier, a
 * cost center, the event record and a reference type. Two JPQL strings are exposed for callers to
 * run: an existence check for a company and year, and a query that returns the prior year's rows
 * for departments that exist as units in the requested year. Both queries navigate the key by its
 * field names, so renaming key fields breaks them.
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
@Table(name = "CONTABIL_DESC")
@Audited
public class ContabilDesconto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * COUNT over the key's department column counts the rows for the given company and year.
     * COALESCE guards against a null count, and the CASE turns the result into a boolean that is
     * true when at least one row exists. ano is compared as a string, so '2024' and '24' do not
     * match.
     */
    public static final String EXISTS_BY_ANO = "SELECT CASE WHEN COALESCE(COUNT(c.contabilDescontoPK.departamentoDespesa), 0) > 0 THEN true ELSE false END FROM ContabilDesconto c WHERE c.contabilDescontoPK.entidade =:entidadeCodigo AND c.contabilDescontoPK.ano = :ano";
    /**
     * The stored year is cast to an integer, incremented and cast back before it is compared with
     * :ano. For example, :ano = '2025' matches rows whose ano is '2024', because 2024 + 1 gives
     * '2025'. The stored ano must be numeric for the cast. A row is kept only when a Unidade for
     * the same company and department exists in year :ano. Results come ordered by department,
     * then event.
     */
    public static final String GET_WITH_NEXT_YEAR =
            "SELECT d FROM ContabilDesconto d " +
                    "WHERE d.contabilDescontoPK.entidade = :entidadeCodigo " +
                    "AND CAST((CAST(d.contabilDescontoPK.ano AS integer) + 1) as string) = :ano " +
                    "AND EXISTS (" +
                    "SELECT 1 FROM Unidade u " +
                    "WHERE u.responsavelEntidade = d.contabilDescontoPK.entidade " +
                    "AND u.departamentoDespesa = d.contabilDescontoPK.departamentoDespesa " +
                    "AND u.ano = :ano) " +
                    "ORDER BY d.contabilDescontoPK.departamentoDespesa, d.contabilDescontoPK.evento";

    @EmbeddedId
    protected ContabilDescontoPK contabilDescontoPK;

    @Column(name = "FICHA")
    private Integer ficha;

    /**
     * Unlike the company and event columns, UNIDADE, FORNECEDOR and CENTROCUSTO are written
     * through their associations. Setting these objects is the only way to change those columns.
     */
    @JoinColumn(name = "UNIDADE", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidade;

    @JoinColumn(name = "FORNECEDOR", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiFornecedor fornecedor;

    @JoinColumn(name = "CENTROCUSTO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiCentrocusto centroCusto;

    /**
     * EMPRESA and EVENTO are already written by the embedded key. This join is therefore
     * read-only, with insertable and updatable set to false, and it finds the Evento by company
     * plus event code. Changing the event means changing the key, not calling setEventos.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    @NotNull
    @Column(name = "TIPO_REFERENCIA")
    @Type(type = "TipoReferencia")
    private ReferenciaTipo tipoReferencia;

    public ContabilDesconto() {
    }

    public ContabilDesconto(ContabilDescontoPK contabilDescPK) {
        this.contabilDescontoPK = contabilDescPK;
    }

    /**
     * Builds a fresh ContabilDescontoPK from the four values, in the same order as that key's
     * constructor.
     */
    public ContabilDesconto(String entidade, String depdespesa, String ano, String evento) {
        this.contabilDescontoPK = new ContabilDescontoPK(entidade, depdespesa, ano, evento);
    }

    public ContabilDescontoPK getContabilDescontoPK() {
        return contabilDescontoPK;
    }

    public void setContabilDescontoPK(ContabilDescontoPK contabilDescPK) {
        this.contabilDescontoPK = contabilDescPK;
    }

    public Integer getFicha() {
        return ficha;
    }

    public void setFicha(Integer ficha) {
        this.ficha = ficha;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    public ScpiFornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(ScpiFornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public ScpiCentrocusto getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(ScpiCentrocusto centrocusto) {
        this.centroCusto = centrocusto;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key, so an entity with no key yet hashes to 0. Changing the key after
        // the entity is placed in a hash-based collection leaves it in the wrong bucket.
        hash += (contabilDescontoPK != null ? contabilDescontoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields
        // arenot set
        if (!(object instanceof ContabilDesconto)) {
            return false;
        }
        ContabilDesconto other = (ContabilDesconto) object;
        // Only the embedded key decides equality. Ficha, associations and tipoReferencia are
        // ignored, so two instances with the same key are equal whatever else differs.
        if ((this.contabilDescontoPK == null && other.contabilDescontoPK != null)
                || (this.contabilDescontoPK != null
                        && !this.contabilDescontoPK.equals(other.contabilDescontoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, which keeps lazy associations untouched when the entity is logged.
        return "entity.ContabilDesc[ contabilDescPK=" + contabilDescontoPK + " ]";
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

}
