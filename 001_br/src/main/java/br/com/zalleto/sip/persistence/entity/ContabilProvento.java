/*
 * JPA entity mapped to table CONTABIL_PROV, identified only by its embedded ContabilProventoPK
 * (company, department, year, event). It carries credit and debit account strings and a ficha
 * number. For unit, link (vinculo), account, supplier and cost center, the code field owns the
 * database column and a lazy association reads the same column without writing it. The event is
 * found read-only from key columns, and a six-column expense category join is written through its
 * association. Two JPQL strings check whether a company has rows for a year and fetch the previous
 * year's rows for a target year.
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
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CONTABIL_PROV")
@Audited

public class ContabilProvento implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns true when at least one row exists for the company and year, using the same COUNT,
     * COALESCE and CASE pattern as the discount entity. :ano is matched as a string against the
     * stored year.
     */
    public static final String EXISTS_BY_ANO = "SELECT CASE WHEN COALESCE(COUNT(c.contabilProventoPK.departamentoDespesa), 0) > 0 THEN true ELSE false END FROM ContabilProvento c WHERE c.contabilProventoPK.entidade =:entidadeCodigo AND c.contabilProventoPK.ano = :ano";
    /**
     * Converts the stored year to an integer, adds one and compares the result as a string. With
     * :ano = '2025', rows stored under '2024' are returned. The stored ano must be numeric for the
     * cast to succeed. The EXISTS clause keeps only departments that have a Unidade for the same
     * company in year :ano, and rows are ordered by department, then event.
     */
    public static final String GET_WITH_NEXT_YEAR =
            "SELECT d FROM ContabilProvento d " +
                    "WHERE d.contabilProventoPK.entidade = :entidadeCodigo " +
                    "AND CAST((CAST(d.contabilProventoPK.ano AS integer) + 1) as string) = :ano " +
                    "AND EXISTS (" +
                    "SELECT 1 FROM Unidade u " +
                    "WHERE u.responsavelEntidade = d.contabilProventoPK.entidade " +
                    "AND u.departamentoDespesa = d.contabilProventoPK.departamentoDespesa " +
                    "AND u.ano = :ano) " +
                    "ORDER BY d.contabilProventoPK.departamentoDespesa, d.contabilProventoPK.evento";

    @EmbeddedId
    protected ContabilProventoPK contabilProventoPK;

    @Column(name = "FICHA")
    private Integer ficha;

    /**
     * Both account strings are free text capped at 21 characters and may be null. No association
     * is mapped on them.
     */
    @Size(max = 21)
    @Column(name = "CONTA_CREDITO")
    private String contaCredito;

    @Size(max = 21)
    @Column(name = "CONTA_DEBITO")
    private String contaDebito;

    /**
     * Writable owner of the UNIDADE column. The unidade association below maps the same column
     * with insertable and updatable set to false, so assigning a Unidade through setUnidade does
     * not change what is persisted. setUnidadeCodigo does.
     */
    @Column(name = "UNIDADE")
    private Integer unidadeCodigo;

    @JoinColumn(name = "UNIDADE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidade;

    /**
     * Writable owner of VINCULO, limited to 1–7 characters when non-null. The vinculo association
     * only reads this column.
     */
    @Size(min = 1, max = 7)
    @Column(name = "VINCULO")
    private String vinculoCodigo;

    @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiVinculo vinculo;

    /**
     * Writable owner of CONTA, limited to 1–18 characters when non-null. Changing the account
     * means setting this code, not the conta association.
     */
    @Size(min = 1, max = 18)
    @Column(name = "CONTA")
    private String contaCodigo;

    @JoinColumn(name = "CONTA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiPlanocontas conta;

    /**
     * Writable owner of FORNECEDOR. The fornecedor association shares the column read-only, so the
     * two can disagree in memory until the entity is reloaded.
     */
    @Column(name = "FORNECEDOR")
    private Integer fornecedorCodigo;

    @JoinColumn(name = "FORNECEDOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiFornecedor fornecedor;

    /**
     * Writable owner of CENTROCUSTO, limited to 1–7 characters when non-null. The centroCusto
     * association maps the same column without writing it.
     */
    @Size(min = 1, max = 7)
    @Column(name = "CENTROCUSTO")
    private String centroCustoCodigo;

    @JoinColumn(name = "CENTROCUSTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiCentrocusto centroCusto;

    /**
     * EMPRESA and EVENTO belong to the embedded key, so this required association is read-only.
     * The event shown always follows the key's company and event code.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * This association alone writes the six category columns, because it is not marked read-only.
     * Setting categoriaDespesa to null clears all six on save.
     */
    @JoinColumns({
            @JoinColumn(name = "CATEGORIA", referencedColumnName = "CATEGORIA"),
            @JoinColumn(name = "GRUPO", referencedColumnName = "GRUPO"),
            @JoinColumn(name = "MODALIDADE", referencedColumnName = "MODALIDADE"),
            @JoinColumn(name = "ELEMENTO", referencedColumnName = "ELEMENTO"),
            @JoinColumn(name = "DESDOBRO", referencedColumnName = "DESDOBRO"),
            @JoinColumn(name = "SUBDESDOBRO", referencedColumnName = "SUBDESDOBRO")
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Catedespesa categoriaDespesa;

    @NotNull
    @Column(name = "TIPO_REFERENCIA")
    @Type(type = "TipoReferencia")
    private ReferenciaTipo tipoReferencia;

    public ContabilProvento() {
    }

    public ContabilProvento(ContabilProventoPK contabilProvPK) {
        this.contabilProventoPK = contabilProvPK;
    }

    /**
     * Builds the ContabilProventoPK from the four values, in entidade, department, year, event
     * order.
     */
    public ContabilProvento(String entidade, String depdespesa, String ano, String evento) {
        this.contabilProventoPK = new ContabilProventoPK(entidade, depdespesa, ano, evento);
    }

    public ContabilProventoPK getContabilProventoPK() {
        return contabilProventoPK;
    }

    public void setContabilProventoPK(ContabilProventoPK contabilProvPK) {
        this.contabilProventoPK = contabilProvPK;
    }

    public Integer getFicha() {
        return ficha;
    }

    public void setFicha(Integer ficha) {
        this.ficha = ficha;
    }

    public String getContaCredito() {
        return contaCredito;
    }

    public void setContaCredito(String contaCredito) {
        this.contaCredito = contaCredito;
    }

    public String getContaDebito() {
        return contaDebito;
    }

    public void setContaDebito(String contaDebito) {
        this.contaDebito = contaDebito;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    public ScpiVinculo getVinculo() {
        return vinculo;
    }

    public void setVinculo(ScpiVinculo vinculo) {
        this.vinculo = vinculo;
    }

    public ScpiPlanocontas getConta() {
        return conta;
    }

    public void setConta(ScpiPlanocontas conta) {
        this.conta = conta;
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

    public Evento getEvento() {
        return evento;
    }

    /**
     * Changes only the in-memory association. The EVENTO column follows the embedded key, so this
     * call does not alter the persisted event.
     */
    public void setEvento(Evento eventos) {
        this.evento = eventos;
    }

    public Catedespesa getCategoriaDespesa() {
        return categoriaDespesa;
    }

    public void setCategoriaDespesa(Catedespesa catedespesa) {
        this.categoriaDespesa = catedespesa;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key, so an unkeyed entity hashes to 0. Changing the key while the
        // entity sits in a hash-based collection strands it under the old hash.
        hash += (contabilProventoPK != null ? contabilProventoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields
        // arenot set
        if (!(object instanceof ContabilProvento)) {
            return false;
        }
        ContabilProvento other = (ContabilProvento) object;
        // Equality ignores every column except the embedded key, so instances with the same key
        // compare equal even when their accounts or associations differ.
        if ((this.contabilProventoPK == null && other.contabilProventoPK != null)
                || (this.contabilProventoPK != null
                        && !this.contabilProventoPK.equals(other.contabilProventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, avoiding any load of the lazy associations.
        return "entity.ContabilProv[ contabilProvPK=" + contabilProventoPK + " ]";
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    /**
     * Setting this code is what changes the persisted UNIDADE value. The unidade association
     * reflects it only after the entity is reloaded.
     */
    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public void setVinculoCodigo(String vinculoCodigo) {
        this.vinculoCodigo = vinculoCodigo;
    }

    public String getContaCodigo() {
        return contaCodigo;
    }

    public void setContaCodigo(String contaCodigo) {
        this.contaCodigo = contaCodigo;
    }

    public Integer getFornecedorCodigo() {
        return fornecedorCodigo;
    }

    public void setFornecedorCodigo(Integer fornecedorCodigo) {
        this.fornecedorCodigo = fornecedorCodigo;
    }

    public String getCentroCustoCodigo() {
        return centroCustoCodigo;
    }

    public void setCentroCustoCodigo(String centroCustoCodigo) {
        this.centroCustoCodigo = centroCustoCodigo;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

}
