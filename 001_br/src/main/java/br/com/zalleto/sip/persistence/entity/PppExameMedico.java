/*
 * Maps one medical-exam row of the PPP_MONITBIOL table, keyed by the composite PppExameMedicoPK
 * (company, registration, item) and tied many-to-one to the PppPrincipal record that shares its
 * company and registration columns. A new row gets its item number from the GET_NEXT_ITEM query,
 * which must run before the key is built. The key then carries the values written to EMPRESA and
 * REGISTRO. equals and hashCode delegate entirely to the embedded key, so the single-character
 * codes and other columns play no part in identity.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PPP_MONITBIOL")
@Audited
public class PppExameMedico implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Numbers items per parent record. With no exams yet, COALESCE turns the missing MAX into 0
     * and the result is 1. If items 1, 2 and 5 exist, it returns 6, because gaps are never
     * refilled. Two callers that run it before either one inserts can read the same number.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(p.pppExameMedicoPK.item), 0) + 1 FROM PppExameMedico p WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipalPK";
    /**
     * Its EMPRESA and REGISTRO fields double as the foreign key to pppPrincipal, so they must
     * match the linked parent.
     */
    @EmbeddedId
    protected PppExameMedicoPK pppExameMedicoPK;
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;
    @Column(name = "TIPO")
    private Character tipo;
    @Size(max = 50)
    @Column(name = "NATUREZA")
    private String natureza;
    @Column(name = "EXAME")
    private Character exame;
    @Column(name = "NORMAL_ALTERADO")
    private Character normalAlterado;
    @Column(name = "ESTAVEL_AGRAVADO")
    private Character estavelAgravado;
    @Column(name = "OCUPACIONAL_NAOCU")
    private Character ocupacionalNaoOcupacional;
    /**
     * Both join columns are read-only here (insertable and updatable false) because the embedded
     * key already writes them. Changing pppPrincipal alone never moves the row to another parent.
     * The association is fetched lazily, on first access.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
        })
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private PppPrincipal pppPrincipal;

    public PppExameMedico() {
    }

    public PppExameMedico(PppExameMedicoPK pppExameMedicoPK) {
        this.pppExameMedicoPK = pppExameMedicoPK;
    }

    /**
     * Builds the key directly. item should come from GET_NEXT_ITEM so that it is unique within the
     * company and registration pair.
     */
    public PppExameMedico(String entidade, String registro, short item) {
        this.pppExameMedicoPK = new PppExameMedicoPK(entidade, registro, item);
    }

    public PppExameMedicoPK getPppExameMedicoPK() {
        return pppExameMedicoPK;
    }

    public void setPppExameMedicoPK(PppExameMedicoPK pppExameMedicoPK) {
        this.pppExameMedicoPK = pppExameMedicoPK;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Character getTipo() {
        return tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }

    public String getNatureza() {
        return natureza;
    }

    public void setNatureza(String natureza) {
        this.natureza = natureza;
    }

    public Character getExame() {
        return exame;
    }

    public void setExame(Character exame) {
        this.exame = exame;
    }

    public Character getNormalAlterado() {
        return normalAlterado;
    }

    public void setNormalAlterado(Character normalAlterado) {
        this.normalAlterado = normalAlterado;
    }

    public Character getEstavelAgravado() {
        return estavelAgravado;
    }

    public void setEstavelAgravado(Character estavelAgravado) {
        this.estavelAgravado = estavelAgravado;
    }

    public Character getOcupacionalNaoOcupacional() {
        return ocupacionalNaoOcupacional;
    }

    public void setOcupacionalNaoOcupacional(Character ocupacionalNaocu) {
        this.ocupacionalNaoOcupacional = ocupacionalNaocu;
    }

    public PppPrincipal getPppPrincipal() {
        return pppPrincipal;
    }

    public void setPppPrincipal(PppPrincipal pppPrincipal) {
        this.pppPrincipal = pppPrincipal;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pppExameMedicoPK != null ? pppExameMedicoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppExameMedico)) {
            return false;
        }
        PppExameMedico other = (PppExameMedico) object;
        if ((this.pppExameMedicoPK == null && other.pppExameMedicoPK != null) || (this.pppExameMedicoPK != null && !this.pppExameMedicoPK.equals(other.pppExameMedicoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The label uses the table term rather than the class name, so log searches for this
        // entity must use that text.
        return "entity.PppMonitbiol[ pppMonitbiolPK=" + pppExameMedicoPK + " ]";
    }
    
}
