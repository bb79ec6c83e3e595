/*
 * Maps one row of FORMS_PALAVRACHAVE, which links a form code to a keyword through the composite
 * key in FormsPalavrachavePK. Identity, hashing and equality all rest on that key. Two instances
 * with the same form and palavra are therefore equal whatever Form object they hold. The Form
 * relation reads the same FORM column as the key but is read-only, so the row is written from the
 * key's values.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "FORMS_PALAVRACHAVE")
@Audited
public class FormsPalavrachave implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected FormsPalavrachavePK formsPalavrachavePK;
    /**
     * FORM is neither inserted nor updated through this mapping. Calling setForms alone does not
     * change the stored link, so the form value inside formsPalavrachavePK must be set to match.
     */
    @JoinColumn(name = "FORM", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Form forms;

    public FormsPalavrachave() {
    }

    public FormsPalavrachave(FormsPalavrachavePK formsPalavrachavePK) {
        this.formsPalavrachavePK = formsPalavrachavePK;
    }

    /**
     * Builds the key in place, so a caller does not need to create a FormsPalavrachavePK; for
     * example, (5, "abc") gives a key with form 5 and palavra "abc".
     */
    public FormsPalavrachave(int form, String palavra) {
        this.formsPalavrachavePK = new FormsPalavrachavePK(form, palavra);
    }

    public FormsPalavrachavePK getFormsPalavrachavePK() {
        return formsPalavrachavePK;
    }

    public void setFormsPalavrachavePK(FormsPalavrachavePK formsPalavrachavePK) {
        this.formsPalavrachavePK = formsPalavrachavePK;
    }

    public Form getForms() {
        return forms;
    }

    public void setForms(Form form) {
        this.forms = form;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0, so an entity created with the no-argument constructor can still
        // go into hash collections.
        hash += (formsPalavrachavePK != null ? formsPalavrachavePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormsPalavrachave)) {
            return false;
        }
        FormsPalavrachave other = (FormsPalavrachave) object;
        if ((this.formsPalavrachavePK == null && other.formsPalavrachavePK != null) || (this.formsPalavrachavePK != null && !this.formsPalavrachavePK.equals(other.formsPalavrachavePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.FormsPalavrachave[ formsPalavrachavePK=" + formsPalavrachavePK + " ]";
    }

}
