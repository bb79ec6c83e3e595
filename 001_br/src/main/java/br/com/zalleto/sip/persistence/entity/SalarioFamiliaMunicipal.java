/*
 * Audited JPA entity for one salary-family band of an entity in a given year and month, stored in
 * SALFAMMUNICIPAL. Each band holds a range from de to ate and the valor tied to it. The composite
 * key SalarioFamiliaMunicipalPK owns entidade, ano, mes and faixa, and the accessors for those
 * four delegate to it, so they rely on pk being non-null. Separate read-only fields map the same
 * key columns and are read only by toString. Equality and hashing depend solely on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.AliquotaMunicipal;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "SALFAMMUNICIPAL")
@Audited
public class SalarioFamiliaMunicipal implements Serializable, AliquotaMunicipal {

    private static final long serialVersionUID = 3760558323068950314L;

    @EmbeddedId
    protected SalarioFamiliaMunicipalPK pk;

    @Column(name = "DE")
    private BigDecimal de;

    @Column(name = "ATE")
    private BigDecimal ate;

    @Column(name = "VALOR")
    private BigDecimal valor;

    /**
     * Read-only mirror of a key column (insertable and updatable are false). Only the value inside
     * pk is written, and setMes, setAno, setFaixa and setEntidade change pk, not these fields.
     */
    @Column(name = "MES", insertable = false, updatable = false)
    private String mes;

    @Column(name = "ANO", insertable = false, updatable = false)
    private String ano;

    @Column(name = "FAIXA", insertable = false, updatable = false)
    private Short faixa;

    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidade;

    /**
     * Starts with an empty key so the delegating setters can fill it one part at a time.
     */
    public SalarioFamiliaMunicipal() {
        this.pk = new SalarioFamiliaMunicipalPK();
    }

    /**
     * Stores the given key object itself, so later changes to it through either reference are
     * shared.
     */
    public SalarioFamiliaMunicipal(final SalarioFamiliaMunicipalPK pk) {
        this.pk = pk;
    }

    /**
     * The entity code comes first, then year, month and band, matching the key constructor's
     * order.
     */
    public SalarioFamiliaMunicipal(final String entidade, final String ano, final String mes, final short faixa) {
        this.pk = new SalarioFamiliaMunicipalPK(entidade, ano, mes, faixa);
    }

    public SalarioFamiliaMunicipalPK getPk() {
        return pk;
    }

    public void setPk(final SalarioFamiliaMunicipalPK pk) {
        this.pk = pk;
    }

    @Override
    public BigDecimal getDe() {
        return de;
    }

    @Override
    public void setDe(final BigDecimal de) {
        this.de = de;
    }

    @Override
    public BigDecimal getAte() {
        return ate;
    }

    public void setAte(final BigDecimal ate) {
        this.ate = ate;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    @Override
    public Short getFaixa() {
        return pk.getFaixa();
    }

    @Override
    public String getAno() {
        return pk.getAno();
    }

    @Override
    public String getMes() {
        return pk.getMes();
    }

    @Override
    public void setFaixa(final Short faixa) {
        this.pk.setFaixa(faixa);
    }

    @Override
    public void setAno(final String ano) {
        this.pk.setAno(ano);
    }

    @Override
    public void setMes(final String mes) {
        this.pk.setMes(mes);
    }

    @Override
    public String getEntidade() {
        return pk.getEntidade();
    }

    @Override
    public void setEntidade(final String entidadeCodigo) {
        pk.setEntidade(entidadeCodigo);
    }

    /**
     * Depends only on the key, matching equals; a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so a subclass instance with an equal key also compares equal. Two instances
     * whose keys are both null are equal.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof SalarioFamiliaMunicipal)) {
            return false;
        }
        final SalarioFamiliaMunicipal other = (SalarioFamiliaMunicipal) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    /**
     * Reads the read-only mirror fields rather than pk, so an instance never loaded from the table
     * prints null for month, year and band. Amounts use the default locale's currency format.
     */
    @Override
    public String toString() {
        return "SalarioFamiliaMunicipal [mes=" + mes + "/" + ano + ", faixa=" + faixa + ", de=" + (de == null ? null : NumberFormat.getCurrencyInstance().format(de))
        + ", ate=" + (ate == null ? null : NumberFormat.getCurrencyInstance().format(ate))
        + ", valor=" + (valor == null ? null : NumberFormat.getCurrencyInstance().format(valor)) + "]";
    }
}
