/*
 * Maps HISTSAL_SALS rows, each recording the previous and current amount of one salary reference
 * within one salary-change history entry. Its HistsalSalsPK shares columns with two read-only
 * many-to-one links, one to Salario and one to HistoricoAlteracaoSalarial. Because those links
 * never write their columns, their setters copy the linked entities' key parts into this key, and
 * that key is what gets stored. Both links use EMPRESA, so whichever setter runs last decides the
 * stored company.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "HISTSAL_SALS")
@Audited
public class SalarioAlterado implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected HistsalSalsPK histsalSalsPK;
    @Column(name = "VALOR_ANTERIOR")
    private BigDecimal valorAnterior;
    @Column(name = "VALOR_ATUAL")
    private BigDecimal valorAtual;
    /**
     * EMPRESA and REFSAL join to Salario's EMPRESA and CODIGO; they are read-only here so that the
     * embedded key stays the only writable mapping of those columns.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REFSAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salario;
    /**
     * EMPRESA and CODHISTSAL join to the history's columns of the same names, read-only for the
     * same reason as the salario link.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "CODHISTSAL", referencedColumnName = "CODHISTSAL", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private HistoricoAlteracaoSalarial historicoAlteracaoSalarial;

    public SalarioAlterado() {
    }

    public SalarioAlterado(HistsalSalsPK histsalSalsPK) {
        this.histsalSalsPK = histsalSalsPK;
    }

    public HistsalSalsPK getHistsalSalsPK() {
        return histsalSalsPK;
    }

    public void setHistsalSalsPK(HistsalSalsPK histsalSalsPK) {
        this.histsalSalsPK = histsalSalsPK;
    }

    public BigDecimal getValorAnterior() {
        return valorAnterior;
    }

    public void setValorAnterior(BigDecimal valorAnterior) {
        this.valorAnterior = valorAnterior;
    }

    public BigDecimal getValorAtual() {
        return valorAtual;
    }

    public void setValorAtual(BigDecimal valorAtual) {
        this.valorAtual = valorAtual;
    }

    public Salario getSalario() {
        return salario;
    }

    /**
     * Creates the key if it is absent, then copies the salary's company and code into entidade and
     * refsal; a salary keyed ("001","05") gives entidade "001" and refsal "05". The salary's
     * SalarioPK must be set, or the copy throws NullPointerException. Passing null clears those
     * two parts but keeps the key object and its codhistsal.
     */
    public void setSalario(Salario value) {
        this.salario = value;
        if (value != null) {
            if (getHistsalSalsPK() == null) {
                setHistsalSalsPK(new HistsalSalsPK());
            }
            getHistsalSalsPK().setEntidade(value.getSalarioPK().getEntidade());
            getHistsalSalsPK().setRefsal(value.getSalarioPK().getCodigo());
        } else if (getHistsalSalsPK() != null) {
            getHistsalSalsPK().setEntidade(null);
            getHistsalSalsPK().setRefsal(null);
        }
    }

    public HistoricoAlteracaoSalarial getHistoricoAlteracaoSalarial() {
        return historicoAlteracaoSalarial;
    }

    /**
     * Mirrors setSalario: copies entidade and codhistsal from the history's HistsalPK, or clears
     * them on null while leaving refsal. Clearing entidade here also removes the company that
     * setSalario wrote.
     */
    public void setHistoricoAlteracaoSalarial(HistoricoAlteracaoSalarial value) {
        this.historicoAlteracaoSalarial = value;
        if (value != null) {
            if (getHistsalSalsPK() == null) {
                setHistsalSalsPK(new HistsalSalsPK());
            }
            getHistsalSalsPK().setEntidade(value.getHistsalPK().getEntidade());
            getHistsalSalsPK().setCodhistsal(value.getHistsalPK().getCodhistsal());
        } else if (getHistsalSalsPK() != null) {
            getHistsalSalsPK().setEntidade(null);
            getHistsalSalsPK().setCodhistsal(null);
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's hash, or 0 for a null key.
        hash += (histsalSalsPK != null ? histsalSalsPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SalarioAlterado)) {
            return false;
        }
        SalarioAlterado other = (SalarioAlterado) object;
        // Two null keys compare equal; only this key null, or keys that differ, gives false.
        if ((this.histsalSalsPK == null && other.histsalSalsPK != null) || (this.histsalSalsPK != null && !this.histsalSalsPK.equals(other.histsalSalsPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The text label uses the table-style name HistsalSals instead of the class name.
        return "entity.HistsalSals[ histsalSalsPK=" + histsalSalsPK + " ]";
    }
    
}
