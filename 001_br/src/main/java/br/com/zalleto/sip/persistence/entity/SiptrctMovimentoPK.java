/*
 * Composite key of SIPTRCT_MOVIMENTO made of five non-optional columns: EMPRESA, REGISTRO,
 * REFERENCIA, RUBRICA_TRCT and RUBRICA_TRCT_ITEM. SiptrctMovimento embeds it as its id and builds
 * one through the five-argument constructor. equals and hashCode cover all five fields, so keys
 * with the same values are interchangeable as entity identity. The first three columns double as
 * the movement's join to Bases, so several movements with different rubric values can point to one
 * Bases row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SiptrctMovimentoPK implements Serializable {

    private static final long serialVersionUID = 849083888582771877L;

    /**
     * The Java name is entidade, but it maps to the EMPRESA column, holding 1 to 3 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @Basic(optional = false)
    @NotNull
    @Column(name = "REFERENCIA")
    private int referencia;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "RUBRICA_TRCT")
    private String rubricaTrct;
    /**
     * A short primitive; like referencia it defaults to 0 when built with the no-argument
     * constructor.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "RUBRICA_TRCT_ITEM")
    private short rubricaTrctItem;

    public SiptrctMovimentoPK() {
    }

    public SiptrctMovimentoPK(String entidade, String registro, int referencia, String rubricaTrct, short rubricaTrctItem) {
        this.entidade = entidade;
        this.registro = registro;
        this.referencia = referencia;
        this.rubricaTrct = rubricaTrct;
        this.rubricaTrctItem = rubricaTrctItem;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public int getReferencia() {
        return referencia;
    }

    public void setReferencia(int referencia) {
        this.referencia = referencia;
    }

    public String getRubricaTrct() {
        return rubricaTrct;
    }

    public void setRubricaTrct(String rubricaTrct) {
        this.rubricaTrct = rubricaTrct;
    }

    public short getRubricaTrctItem() {
        return rubricaTrctItem;
    }

    public void setRubricaTrctItem(short rubricaTrctItem) {
        this.rubricaTrctItem = rubricaTrctItem;
    }

    @Override
    public int hashCode() {
        // Sums the string hashes, with 0 for null, plus referencia and the widened short; with all
        // strings null, referencia 10 and rubricaTrctItem 2 give 12.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += referencia;
        hash += (rubricaTrct != null ? rubricaTrct.hashCode() : 0);
        hash += (int) rubricaTrctItem;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also turns away null before the cast.
        if (!(object instanceof SiptrctMovimentoPK)) {
            return false;
        }
        SiptrctMovimentoPK other = (SiptrctMovimentoPK) object;
        // Fields are compared in declaration order and the first mismatch returns false; null
        // strings match only null.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if (this.referencia != other.referencia) {
            return false;
        }
        if ((this.rubricaTrct == null && other.rubricaTrct != null) || (this.rubricaTrct != null && !this.rubricaTrct.equals(other.rubricaTrct))) {
            return false;
        }
        if (this.rubricaTrctItem != other.rubricaTrctItem) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Quotes the three string fields and prints the two numbers bare, for example
        // referencia=10, rubricaTrctItem=2.
        return "SiptrctMovimentoPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", referencia=" + referencia + ", rubricaTrct='" + rubricaTrct + '\'' + ", rubricaTrctItem=" + rubricaTrctItem + '}';
    }
}
