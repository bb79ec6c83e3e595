/*
 * Maps one monthly row of table CAGED, identified by company, year and month. The row holds four
 * Short counters: admitted, dismissed, previous balance and current balance. FilterConfig gives
 * these counters filter positions 3 to 6, after Ano (1) and Mês (2) in the key. The getter creates
 * an empty key on demand, but equality and hashing read the field directly.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CAGED")
@Audited
public class Caged implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected CagedPK cagedPK;
    /**
     * Being Short, each counter holds at most 32767 and may be null when no value was recorded.
     */
    @FilterConfig(label = "Admitidos", order = 3, inputType = FilterInputType.NUMBER)
    @Column(name = "ADMITIDOS")
    private Short admitidos;
    @FilterConfig(label = "Demitidos", order = 4, inputType = FilterInputType.NUMBER)
    @Column(name = "DEMITIDOS")
    private Short demitidos;
    @FilterConfig(label = "Saldo Anterior", order = 5, inputType = FilterInputType.NUMBER)
    @Column(name = "SALDO_ANTERIOR")
    private Short saldoAnterior;
    @FilterConfig(label = "Saldo Atual", order = 6, inputType = FilterInputType.NUMBER)
    @Column(name = "SALDO_ATUAL")
    private Short saldoAtual;
    /**
     * The key's EMPRESA column is joined to Entidade's CODIGO; it is not insertable or updatable,
     * so the company is changed through the key.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    public Caged() {
    }

    public Caged(CagedPK cagedPK) {
        this.cagedPK = cagedPK;
    }

    /**
     * The arguments go into the key in the order company, year, month.
     */
    public Caged(String entidade, String ano, String mes) {
        this.cagedPK = new CagedPK(entidade, ano, mes);
    }

    /**
     * Calling this getter on an instance without a key stores an empty CagedPK; afterwards that
     * instance no longer equals another instance whose key is still null, because equals treats
     * null and an empty key as different.
     */
    public CagedPK getCagedPK() {
        if (cagedPK == null) {
            cagedPK = new CagedPK();
        }
        return cagedPK;
    }

    public void setCagedPK(CagedPK cagedPK) {
        this.cagedPK = cagedPK;
    }

    public Short getAdmitidos() {
        return admitidos;
    }

    public void setAdmitidos(Short admitidos) {
        this.admitidos = admitidos;
    }

    public Short getDemitidos() {
        return demitidos;
    }

    public void setDemitidos(Short demitidos) {
        this.demitidos = demitidos;
    }

    public Short getSaldoAnterior() {
        return saldoAnterior;
    }

    public void setSaldoAnterior(Short saldoAnterior) {
        this.saldoAnterior = saldoAnterior;
    }

    public Short getSaldoAtual() {
        return saldoAtual;
    }

    public void setSaldoAtual(Short saldoAtual) {
        this.saldoAtual = saldoAtual;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    /**
     * An empty key and a null key both hash to 0, even though equals tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cagedPK != null ? cagedPK.hashCode() : 0);
        return hash;
    }

    /**
     * Reading the field instead of getCagedPK keeps a comparison from creating a key as a side
     * effect.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Caged)) {
            return false;
        }
        Caged other = (Caged) object;
        if ((this.cagedPK == null && other.cagedPK != null) || (this.cagedPK != null && !this.cagedPK.equals(other.cagedPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Caged[ cagedPK=" + cagedPK + " ]";
    }

}
