/*
 * Maps one bracket (faixa) of ALIQINSSNACIONAL for a given month and year, holding its lower and
 * upper bounds plus a previdencia and an IRRF value. Month, year and faixa live in the embedded
 * AliquotaINSSPK. The AliquotaNacional accessors for them read and write that key, while the mes,
 * ano and faixa fields are read-only copies of the same columns. Equality and hashing also go
 * through the key, so two rows match when their month, year and faixa match.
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
@Table(name="ALIQINSSNACIONAL")
@Audited
public class AliquotaINSS implements Serializable, AliquotaNacional {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * JPQL that returns the highest ate among all brackets of the given :ano and :mes, which is
     * the ceiling of the top bracket. With brackets ending at 1000, 2000 and 3000 it yields 3000.
     */
    public static final String FIND_TETO_PROVIDENCIA = "SELECT MAX(a.ate) FROM AliquotaINSS a " +
                                                               "WHERE a.ano = :ano " +
                                                               "AND a.mes = :mes";   
    @EmbeddedId
    protected AliquotaINSSPK pk;
    
    /**
     * Same column as pk.mes but read-only, so JPA writes MES only through the key. This copy and
     * its two siblings are what toString prints.
     */
    @Column(name="MES", insertable=false, updatable=false)    
    private String mes;

    @Column(name="ANO", insertable=false, updatable=false)
    private String ano;

    @Column(name="FAIXA", insertable=false, updatable=false)
    private Short faixa;
    
    @Column(name="DE")
    private BigDecimal de;
    @Column(name="ATE")
    private BigDecimal ate;
    @Column(name="PREVIDENCIA")
    private BigDecimal previdencia;
    @Column(name="IRRF")
    private BigDecimal irrf;

    /**
     * Starts with an empty key so setFaixa, setAno and setMes can be called right away without a
     * null pk.
     */
    public AliquotaINSS() {
        this.pk = new AliquotaINSSPK();
    }

    /**
     * Keeps the given key as passed; a null here leaves the key accessors nothing to delegate to.
     */
    public AliquotaINSS(AliquotaINSSPK pk) {
        this.pk = pk;
    }

    /**
     * Arguments run ano, mes, faixa.
     */
    public AliquotaINSS(String ano, String mes, short faixa) {
        this.pk = new AliquotaINSSPK(ano, mes, faixa);
    }
    
    public AliquotaINSSPK getPk() {
        return pk;
    }

    public void setPk(AliquotaINSSPK aliquotaINSSPK) {
        this.pk = aliquotaINSSPK;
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
     * Reads from the key, not the read-only faixa field, so it reflects setFaixa before any flush.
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
     * The hash is the key's hash, or 0 when pk is null.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof rather than getClass, so subclasses can match, and a null argument returns
     * false. Two instances whose pk are both null are equal.
     */
    @Override
    public boolean equals(Object object) {
    
        if (!(object instanceof AliquotaINSS)) {
            return false;
        }
        AliquotaINSS other = (AliquotaINSS) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    /**
     * Currency and number formats use the default locale. The value shown as aliquota is
     * previdencia followed by a percent sign.
     */
    @Override
    public String toString() {
        return "AliquotaINSS [mes=" + mes + "/" + ano + ", faixa=" + faixa + ", de=" + (de == null ? null : NumberFormat.getCurrencyInstance().format(de))
                + ", ate=" + (ate == null ? null : NumberFormat.getCurrencyInstance().format(ate)) + ", aliquota=" + (previdencia == null ? null : NumberFormat.getNumberInstance().format(previdencia)) + "%]";
    }
    
}
