/*
 * JPA entity for ALIQINSSMUNICIPAL rows, each holding DE and ATE values and previdência and IRRF
 * rates for one entity, month, year and band. It implements AliquotaMunicipal, so generic code can
 * read and set its fields through that interface. Identity lives in the embedded
 * AliquotaPrevidenciaMunicipalPK. The interface's key accessors delegate to that key, not to the
 * separate mes, ano, faixa and entidade fields, which map the same columns read-only. Equality and
 * hashing rest only on the key, and changes are marked for auditing with @Audited.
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
@Table(name = "ALIQINSSMUNICIPAL")
@Audited
public class AliquotaPrevidenciaMunicipal implements Serializable, AliquotaMunicipal {

    private static final long serialVersionUID = 1L;

    /**
     * Every delegating getter and setter dereferences this key directly, so it must be non-null
     * before any of them is called.
     */
    @EmbeddedId
    protected AliquotaPrevidenciaMunicipalPK pk;

    @Column(name = "DE")
    private BigDecimal de;

    @Column(name = "ATE")
    private BigDecimal ate;

    @Column(name = "PREVIDENCIA")
    private BigDecimal previdencia;

    @Column(name = "IRRF")
    private BigDecimal irrf;

    /**
     * These four fields repeat key columns with insertable and updatable set to false, so JPA
     * writes those columns only through pk. They are filled when a row is loaded and are never
     * changed by setMes, setAno, setFaixa or setEntidade, which write to pk.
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
     * Creates an empty key so the delegating setters can be used right after construction without
     * a NullPointerException.
     */
    public AliquotaPrevidenciaMunicipal() {
        this.pk = new AliquotaPrevidenciaMunicipalPK();
    }

    /**
     * Stores the given key as-is. If it is null, the delegating accessors will throw when called.
     */
    public AliquotaPrevidenciaMunicipal(AliquotaPrevidenciaMunicipalPK pk) {
        this.pk = pk;
    }

    /**
     * Builds a new key from the arguments in entidade, ano, mes, faixa order.
     */
    public AliquotaPrevidenciaMunicipal(String entidade, String ano, String mes, short faixa) {
        this.pk = new AliquotaPrevidenciaMunicipalPK(entidade, ano, mes, faixa);
    }

    public AliquotaPrevidenciaMunicipalPK getPk() {
        return pk;
    }

    public void setPk(AliquotaPrevidenciaMunicipalPK pk) {
        this.pk = pk;
    }

    @Override
    public BigDecimal getDe() {
        return de;
    }

    @Override
    public void setDe(BigDecimal de) {
        this.de = de;
    }

    @Override
    public BigDecimal getAte() {
        return ate;
    }

    public void setAte(BigDecimal ate) {
        this.ate = ate;
    }

    public BigDecimal getPrevidencia() {
        return previdencia;
    }

    public void setPrevidencia(BigDecimal previdencia) {
        this.previdencia = previdencia;
    }

    public BigDecimal getIrrf() {
        return irrf;
    }

    public void setIrrf(BigDecimal irrf) {
        this.irrf = irrf;
    }

    @Override
    public int hashCode() {
        // Uses only the key's hash, or 0 when there is no key, which matches equals comparing only
        // pk.
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AliquotaPrevidenciaMunicipal)) {
            return false;
        }
        AliquotaPrevidenciaMunicipal other = (AliquotaPrevidenciaMunicipal) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the read-only mirrored fields rather than pk, so mes, ano and faixa show null on
        // an instance that has not been loaded. De and ate are formatted as currency in the
        // default locale, and previdencia as a plain number followed by a percent sign.
        return "AliquotaPrevidenciaMunicipal [mes=" + mes + "/" + ano + ", faixa=" + faixa + ", de=" + (de == null ? null : NumberFormat.getCurrencyInstance().format(de)) + ", ate=" + (ate == null ? null : NumberFormat.getCurrencyInstance().format(ate)) + ", previdencia=" + (previdencia == null ? null : NumberFormat.getNumberInstance().format(previdencia)) + "%]";
    }

    @Override
    public Short getFaixa() {
        // Reads from the key, so on a loaded row this matches the faixa field, but after setFaixa
        // only the key value changes.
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
    public void setFaixa(Short faixa) {
        pk.setFaixa(faixa);
    }

    @Override
    public void setAno(String ano) {
        pk.setAno(ano);
    }

    @Override
    public void setMes(String mes) {
        pk.setMes(mes);
    }

    @Override
    public String getEntidade() {
        return pk.getEntidade();
    }

    @Override
    public void setEntidade(String entidadeCodigo) {
        pk.setEntidade(entidadeCodigo);
    }
}
