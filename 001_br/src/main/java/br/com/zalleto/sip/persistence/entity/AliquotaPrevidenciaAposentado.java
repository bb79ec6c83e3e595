/*
 * Maps one bracket of ALIQINSSAPOSENTADO for a month and year, in the same shape as AliquotaINSS:
 * lower and upper bounds, a previdencia and an IRRF value. Month, year and faixa are held in the
 * embedded AliquotaPrevidenciaAposentadoPK, which the AliquotaNacional accessors read and write.
 * The mes, ano and faixa fields map the same columns read-only. Equality and hashing follow the
 * key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.AliquotaNacional;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "ALIQINSSAPOSENTADO")
@Audited
public class AliquotaPrevidenciaAposentado implements Serializable, AliquotaNacional {
    
    private static final long serialVersionUID = 1L;
    
    @EmbeddedId
    protected AliquotaPrevidenciaAposentadoPK pk;
    
    /**
     * Read-only mirror of the key's MES column. Among the shown methods, only toString reads these
     * mirror fields.
     */
    @Column(name="MES", insertable=false, updatable=false)    
    private String mes;

    @Column(name="ANO", insertable=false, updatable=false)
    private String ano;

    @Column(name="FAIXA", insertable=false, updatable=false)
    private Short faixa;    
    
    @Column(name = "DE")
    private BigDecimal de;
    
    @Column(name = "ATE")
    private BigDecimal ate;
    
    @Column(name = "PREVIDENCIA")
    private BigDecimal previdencia;
    
    @Column(name = "IRRF")
    private BigDecimal irrf;

    /**
     * An empty key up front lets the key setters run on a new instance.
     */
    public AliquotaPrevidenciaAposentado() {
        pk = new AliquotaPrevidenciaAposentadoPK();
    }

    /**
     * Keeps the given key as passed; a null here leaves the key accessors nothing to delegate to.
     */
    public AliquotaPrevidenciaAposentado(AliquotaPrevidenciaAposentadoPK pk) {
        this.pk = pk;
    }

    /**
     * Arguments run ano, mes, faixa.
     */
    public AliquotaPrevidenciaAposentado(String ano, String mes, short faixa) {
        this.pk = new AliquotaPrevidenciaAposentadoPK(ano, mes, faixa);
    }
    
    public AliquotaPrevidenciaAposentadoPK getPk() {
        return pk;
    }

    public void setPk(AliquotaPrevidenciaAposentadoPK aliquotaPrevidenciaAposentadoPK) {
        this.pk = aliquotaPrevidenciaAposentadoPK;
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
    
    /**
     * Reads the key, so the value seen is the one last set through setFaixa, not the mirror field.
     */
    @Override
    public Short getFaixa() {
        return pk.getFaixa();
    }

    @Override
    public void setFaixa(Short faixa) {
        pk.setFaixa(faixa);
    }

    @Override
    public String getAno() {
        return pk.getAno();
    }

    @Override
    public void setAno(String ano) {
        pk.setAno(ano);
    }

    @Override
    public String getMes() {
        return pk.getMes();
    }

    @Override
    public void setMes(String mes) {
        pk.setMes(mes);
    }
    
    /**
     * The hash is the key's hash, or 0 without a key.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    /**
     * Returns false for null or another type. Otherwise the instances are equal exactly when their
     * keys are equal, including when both are null.
     */
    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof AliquotaPrevidenciaAposentado)) {
            return false;
        }
        AliquotaPrevidenciaAposentado other = (AliquotaPrevidenciaAposentado) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    /**
     * Formats the bounds as currency and previdencia as a number under the default locale, with a
     * percent sign after it.
     */
    @Override
    public String toString() {
        return "AliquotaPrevidenciaAposentado [mes=" + mes + "/" + ano + ", faixa=" + faixa + ", de=" + (de != null ? NumberFormat.getCurrencyInstance().format(de) : null)
                + ", ate=" + (ate != null ? NumberFormat.getCurrencyInstance().format(ate) : null) + ", aliquota=" + (previdencia != null ? NumberFormat.getNumberInstance().format(previdencia) : null) + "%]";
    }

}
