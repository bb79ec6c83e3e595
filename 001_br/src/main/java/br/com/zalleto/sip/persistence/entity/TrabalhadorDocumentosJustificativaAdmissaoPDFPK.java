/*
 * Composite key embedded in TrabalhadorDocumentosJustificativaAdmissaoPDF, holding the required
 * EMPRESA (1 to 3 characters) and REGISTRO (1 to 6 characters) columns. The owning entity fills
 * both parts from its Trabalhador in setTrabalhador. Value-based equals and hashCode let JPA match
 * keys that were built separately.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorDocumentosJustificativaAdmissaoPDFPK implements Serializable {

    private static final long serialVersionUID = -444792538296659164L;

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
     * Used by JPA and by the owning entity's lazy key getter. Both parts start null and are filled
     * through the setters.
     */
    public TrabalhadorDocumentosJustificativaAdmissaoPDFPK() {
    }

    public TrabalhadorDocumentosJustificativaAdmissaoPDFPK(String entidade, String registro) {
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
        // Adds the two string hashes, with null counting as 0. An all-null key hashes to 0, the
        // same value the owning entity returns when it has no key at all.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabalhadorDocumentosJustificativaAdmissaoPDFPK)) {
            return false;
        }
        TrabalhadorDocumentosJustificativaAdmissaoPDFPK other = (TrabalhadorDocumentosJustificativaAdmissaoPDFPK) object;
        // Each part matches when both values are null or both are equal; the first part that
        // differs ends the comparison.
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
        return "TrabalhadorDocumentosJustificativaAdmissaoPDFPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + '}';
    }

}
