/*
 * Composite key for FORMS_PALAVRACHAVE, made of a form code and a keyword, and embedded in
 * FormsPalavrachave. equals compares form first and then palavra with String.equals, so keyword
 * matching is case-sensitive. hashCode sums the two parts, so equal keys always hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class FormsPalavrachavePK implements Serializable {

    private static final long serialVersionUID = -4928773795537616429L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FORM")
    private int form;
    /**
     * The 1 to 60 character limit is checked only when bean validation runs. The constructors and
     * the setter accept any string, including null or an empty one.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 60)
    @Column(name = "PALAVRA")
    private String palavra;

    public FormsPalavrachavePK() {
    }

    public FormsPalavrachavePK(int form, String palavra) {
        this.form = form;
        this.palavra = palavra;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public String getPalavra() {
        return palavra;
    }

    public void setPalavra(String palavra) {
        this.palavra = palavra;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The int sum can overflow and wrap, which does no harm to hashing; for example, form 3
        // with a null palavra hashes to 3.
        hash += form;
        hash += (palavra != null ? palavra.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormsPalavrachavePK)) {
            return false;
        }
        FormsPalavrachavePK other = (FormsPalavrachavePK) object;
        if (this.form != other.form) {
            return false;
        }
        if ((this.palavra == null && other.palavra != null) || (this.palavra != null && !this.palavra.equals(other.palavra))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "FormsPalavrachavePK{" + "form=" + form + ", palavra='" + palavra + '\'' + '}';
    }

}
