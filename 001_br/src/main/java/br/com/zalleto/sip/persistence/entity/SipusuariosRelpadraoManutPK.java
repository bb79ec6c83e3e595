/*
 * Composite key of a user code string and a form number, embedded as the id of
 * SipusuariosRelpadraoManut. equals and hashCode cover both fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipusuariosRelpadraoManutPK implements Serializable {

    private static final long serialVersionUID = -1094468773057060673L;

    /**
     * 1 to 2 characters, checked only when Bean Validation runs.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "USUARIO")
    private String usuario;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FORM")
    private int form;

    public SipusuariosRelpadraoManutPK() {
    }

    public SipusuariosRelpadraoManutPK(String usuario, int form) {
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
        // Adds the string's hash, or 0 when null, to the form number; a null usuario with form 4
        // gives 4.
        int hash = 0;
        hash += (usuario != null ? usuario.hashCode() : 0);
        hash += form;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipusuariosRelpadraoManutPK)) {
            return false;
        }
        SipusuariosRelpadraoManutPK other = (SipusuariosRelpadraoManutPK) object;
        // A null usuario matches only a null one, and the form numbers must match exactly.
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
        return "SipusuariosRelpadraoManutPK{" + "usuario='" + usuario + '\'' + ", form=" + form + '}';
    }
}
