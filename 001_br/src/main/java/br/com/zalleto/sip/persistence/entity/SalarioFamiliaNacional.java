/*
 * Audited JPA entity for one nationwide salary-family band per year and month, stored in
 * SALFAMNACIONAL. Each band holds the range from de to ate and the valor paid for it. The
 * composite key SalarioFamiliaNacionalPK owns ano, mes and faixa, and those accessors delegate to
 * it, so pk must be non-null when they are called. Extra read-only fields map the same key columns
 * for toString, and identity rests entirely on the key.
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
@Table(name = "SALFAMNACIONAL")
@Audited
public class SalarioFamiliaNacional implements Serializable, AliquotaNacional {

    private static final long serialVersionUID = 7186333352698719132L;
    
    @EmbeddedId
    protected SalarioFamiliaNacionalPK pk;
    
    @Column(name = "DE")
    private BigDecimal de;
       
    @Column(name = "ATE")
    private BigDecimal ate;
    
    @Column(name = "VALOR")
    private BigDecimal valor;
    
    /**
     * Read-only mirror of the key column; JPA writes the value only through pk, and the setters
     * below change pk, never this field.
     */
    @Column(name = "MES", insertable = false, updatable = false)
    private String mes;
    
    @Column(name = "ANO", insertable = false, updatable = false)
    private String ano;
    
    @Column(name = "FAIXA", insertable = false, updatable = false)
    private Short faixa;
    
    /**
     * Creates an empty key up front so setAno, setMes and setFaixa have something to write into.
     */
    public SalarioFamiliaNacional() {
        this.pk = new SalarioFamiliaNacionalPK();
    }
    
    public SalarioFamiliaNacional(SalarioFamiliaNacionalPK pk) {
        this.pk = pk;
    }
    
    /**
     * Builds the key from year, month and band, in that order.
     */
    public SalarioFamiliaNacional(String ano, String mes, short faixa) {
        this.pk = new SalarioFamiliaNacionalPK(ano, mes, faixa);
    }
    
    public SalarioFamiliaNacionalPK getPk() {
        return pk;
    }

    public void setPk(SalarioFamiliaNacionalPK salarioFamiliaNacionalPK) {
        this.pk = salarioFamiliaNacionalPK;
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

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
    
    /**
     * Derived only from the key, consistent with equals; a null key gives 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }
    
    /**
     * instanceof lets subclass instances with an equal key compare equal; two null keys also count
     * as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SalarioFamiliaNacional)) {
            return false;
        }
        SalarioFamiliaNacional other = (SalarioFamiliaNacional) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    /**
     * Prints the mirror fields, which stay null on an instance not yet loaded from the table, and
     * formats amounts in the default locale's currency.
     */
    @Override
    public String toString() {
        return "SalarioFamiliaNacional [mes=" + mes  +"/"+ano+", faixa="+faixa+", de=" + (de == null ? null : NumberFormat.getCurrencyInstance().format(de))+ ", ate=" + (ate == null ? null : NumberFormat.getCurrencyInstance().format(ate))
                + ", valor=" + (valor == null ? null : NumberFormat.getCurrencyInstance().format(valor)) + "]";
    }

    /**
     * Band, year and month always come from pk rather than the mirror fields, so they reflect
     * unsaved changes.
     */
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
    public void setFaixa(Short faixa) {
        this.pk.setFaixa(faixa);
    }

    @Override
    public void setAno(String ano) {
        this.pk.setAno(ano);
    }

    @Override
    public void setMes(String mes) {
        this.pk.setMes(mes);
    }
    
}
