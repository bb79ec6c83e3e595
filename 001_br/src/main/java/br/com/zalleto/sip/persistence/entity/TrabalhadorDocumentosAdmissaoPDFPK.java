/*
 * Holds the two-part composite key, EMPRESA and REGISTRO, that JPA embeds in an entity through
 * @Embeddable. Bean validation requires both columns and limits their length. equals and hashCode
 * compare the pair by value, so two key objects built separately from the same strings find the
 * same row or map entry.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorDocumentosAdmissaoPDFPK implements Serializable {

    private static final long serialVersionUID = 1844292393041723324L;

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

    /**
     * No-argument constructor that JPA uses to build the key when loading rows; both fields stay
     * null until they are set.
     */
    public TrabalhadorDocumentosAdmissaoPDFPK() {
    }

    public TrabalhadorDocumentosAdmissaoPDFPK(String entidade, String registro) {
        this.entidade = entidade;
        this.registro = registro;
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

    @Override
    public int hashCode() {
        // Adds the two string hashes, with a null field counting as 0. For example, entidade "A"
        // (65) and registro "B" (66) give 131; the swapped pair also gives 131, and equals still
        // tells the two apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabalhadorDocumentosAdmissaoPDFPK)) {
            return false;
        }
        TrabalhadorDocumentosAdmissaoPDFPK other = (TrabalhadorDocumentosAdmissaoPDFPK) object;
        // Null-safe comparison: two nulls match, while a null against a value does not.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TrabalhadorDocumentosAdmissaoPDFPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + '}';
    }

}
