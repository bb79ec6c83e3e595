/*
 * Composite key for FORMS_RECENTES that pairs a user code of 1 to 2 characters with a form code.
 * equals compares usuario with String.equals and then form. hashCode adds the string hash to form,
 * so keys that are equal always hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class FormsRecentesPK implements Serializable {

    private static final long serialVersionUID = 3834691353438249895L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "USUARIO")
    private String usuario;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FORM")
    private int form;

    public FormsRecentesPK() {
    }

    public FormsRecentesPK(String usuario, int form) {
        this.usuario = usuario;
        this.form = form;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (usuario != null ? usuario.hashCode() : 0);
        // For example, a null usuario with form 7 hashes to 7; sums beyond Integer.MAX_VALUE wrap
        // without error.
        hash += form;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormsRecentesPK)) {
            return false;
        }
        FormsRecentesPK other = (FormsRecentesPK) object;
        if ((this.usuario == null && other.usuario != null) || (this.usuario != null && !this.usuario.equals(other.usuario))) {
            return false;
        }
        if (this.form != other.form) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "FormsRecentesPK{" + "usuario='" + usuario + '\'' + ", form=" + form + '}';
    }

}
