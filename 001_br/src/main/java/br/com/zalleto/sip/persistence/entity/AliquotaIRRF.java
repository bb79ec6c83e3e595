/*
 * Maps one bracket of ALIQIRRF for a month and year, with its bounds, an aliquota and the deducao,
 * dependente, aposentado and deduzBaseCalculo amounts. As in the other rate tables, month, year
 * and faixa belong to the embedded AliquotaIRRFPK. The AliquotaNacional accessors for them go
 * through that key, and the mes, ano and faixa fields only mirror the same columns read-only.
 * Equality and hashing use the key alone, so two rows with equal month, year and faixa are the
 * same entity whatever their amounts.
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
@Table(name = "ALIQIRRF")
@Audited
public class AliquotaIRRF implements Serializable, AliquotaNacional {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected AliquotaIRRFPK pk;

    /**
     * Read-only mirror of the MES key column; writes go through pk. toString prints these mirrors,
     * not the key.
     */
    @Column(name = "MES", insertable = false, updatable = false)
    private String mes;

    @Column(name = "ANO", insertable = false, updatable = false)
    private String ano;

    @Column(name = "FAIXA", insertable = false, updatable = false)
    private Short faixa;

    @Column(name = "DE")
    private BigDecimal de;
    @Column(name = "ATE")
    private BigDecimal ate;
    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;
    @Column(name = "DEDUCAO")
    private BigDecimal deducao;
    @Column(name = "DEPENDENTE")
    private BigDecimal dependente;
    @Column(name = "APOSENTADO")
    private BigDecimal aposentado;
    @Column(name = "DEDUZBASECALC")
    private BigDecimal deduzBaseCalculo;

    /**
     * Starts with an empty key so the key setters work on a fresh instance.
     */
    public AliquotaIRRF() {
        this.pk = new AliquotaIRRFPK();
    }

    /**
     * Fills the read-only mirror fields and the amounts but builds no key, so pk stays null. setPk
     * must be called before the key accessors are used or the entity is persisted. Its first two
     * arguments are mes then ano, the reverse of the three-argument constructor.
     */
    public AliquotaIRRF(String mes, String ano, Short faixa, BigDecimal de, BigDecimal ate, BigDecimal aliquota, BigDecimal deducao, BigDecimal dependente, BigDecimal aposentado, BigDecimal deduzBaseCalculo) {
        this.mes = mes;
        this.ano = ano;
        this.faixa = faixa;
        this.de = de;
        this.ate = ate;
        this.aliquota = aliquota;
        this.deducao = deducao;
        this.dependente = dependente;
        this.aposentado = aposentado;
        this.deduzBaseCalculo = deduzBaseCalculo;
    }

    /**
     * Keeps the given key as passed.
     */
    public AliquotaIRRF(AliquotaIRRFPK aliquotaIrrfPK) {
        this.pk = aliquotaIrrfPK;
    }

    /**
     * Arguments run ano, mes, faixa; the primitive faixa is boxed into the key's Short.
     */
    public AliquotaIRRF(String ano, String mes, short faixa) {
        this.pk = new AliquotaIRRFPK(ano, mes, faixa);
    }

    public AliquotaIRRFPK getPk() {
        return pk;
    }

    public void setPk(AliquotaIRRFPK aliquotaIrrfPK) {
        this.pk = aliquotaIrrfPK;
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

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getDeducao() {
        return deducao;
    }

    public void setDeducao(BigDecimal deducao) {
        this.deducao = deducao;
    }

    public BigDecimal getDependente() {
        return dependente;
    }

    public void setDependente(BigDecimal dependente) {
        this.dependente = dependente;
    }

    public BigDecimal getAposentado() {
        return aposentado;
    }

    public void setAposentado(BigDecimal aposentado) {
        this.aposentado = aposentado;
    }

    public BigDecimal getDeduzBaseCalculo() {
        return deduzBaseCalculo;
    }

    public void setDeduzBaseCalculo(BigDecimal deduzbasecalc) {
        this.deduzBaseCalculo = deduzbasecalc;
    }

    /**
     * Delegates to the key, so it needs a non-null pk. The value seen is whatever setFaixa last
     * stored there, not the mirror field.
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
     * A null or non-AliquotaIRRF argument gives false. Otherwise the result is the key comparison,
     * with two null keys counting as equal.
     */
    @Override
    public boolean equals(Object object) {

        if (!(object instanceof AliquotaIRRF)) {
            return false;
        }
        AliquotaIRRF other = (AliquotaIRRF) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    /**
     * Uses the default locale for the currency and number formats. The percentage shown is
     * aliquota.
     */
    @Override
    public String toString() {
        return "AliquotaIRRF [mes=" + mes + "/" + ano + ", faixa=" + faixa + ", de=" + (de == null ? null : NumberFormat.getCurrencyInstance().format(de))
                + ", ate=" + (ate == null ? null : NumberFormat.getCurrencyInstance().format(ate)) + ", aliquota=" + (aliquota == null ? null : NumberFormat.getNumberInstance().format(aliquota)) + "%]";
    }

}
