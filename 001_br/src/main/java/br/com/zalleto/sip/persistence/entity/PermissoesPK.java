/*
 * An embeddable composite key made of a user string of 1 to 2 characters and an int form. Equality
 * compares both parts, and the hash is their sum.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PermissoesPK implements Serializable {

    private static final long serialVersionUID = 1420240869109381210L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "USUARIO")
    private String usuario;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FORM")
    private int form;

    public PermissoesPK() {
    }

    public PermissoesPK(String usuario, int form) {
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

    /**
     * Adds the user string's hash to form, with a null usuario adding 0; for usuario "1" and form
     * 5 this gives 49 + 5 = 54.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (usuario != null ? usuario.hashCode() : 0);
        hash += form;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermissoesPK)) {
            return false;
        }
        PermissoesPK other = (PermissoesPK) object;
        // A null usuario matches only another null usuario; form is then compared as a plain int.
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
        return "PermissoesPK{" + "usuario='" + usuario + '\'' + ", form=" + form + '}';
    }
    
}
