/*
 * Maps SIPUSUARIOS_RELPADRAO_MANUT as a JPA entity keyed by the pair USUARIO and FORM in
 * SipusuariosRelpadraoManutPK. It carries a required ITEMINDEX outside the key. Lazy, read-only
 * many-to-one links resolve the same two key columns to a Usuario and a Form by their CODIGO.
 * Identity for equals and hashCode comes only from the embedded key, so there is at most one item
 * index per user and form pair.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "SIPUSUARIOS_RELPADRAO_MANUT")
@Audited
public class SipusuariosRelpadraoManut implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the USUARIO and FORM values that both joins below read, so the key decides which
     * Usuario and Form are linked.
     */
    @EmbeddedId
    protected SipusuariosRelpadraoManutPK sipusuariosRelpadraoManutPK;
    /**
     * Not part of the key, so changing it updates the row rather than creating a new identity; as
     * a primitive it defaults to 0.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMINDEX")
    private int itemindex;
    /**
     * Read-only because USUARIO is written through the key; setUsuario1 does not change the stored
     * column, and the target loads lazily on first access.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario1;
    /**
     * FORM is joined to Form.CODIGO under the same rule: read-only, with the key owning the
     * column.
     */
    @JoinColumn(name = "FORM", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Form forms;

    public SipusuariosRelpadraoManut() {
    }

    public SipusuariosRelpadraoManut(SipusuariosRelpadraoManutPK sipusuariosRelpadraoManutPK) {
        this.sipusuariosRelpadraoManutPK = sipusuariosRelpadraoManutPK;
    }

    /**
     * The only constructor that sets itemindex; the others leave it at 0.
     */
    public SipusuariosRelpadraoManut(SipusuariosRelpadraoManutPK sipusuariosRelpadraoManutPK, int itemindex) {
        this.sipusuariosRelpadraoManutPK = sipusuariosRelpadraoManutPK;
        this.itemindex = itemindex;
    }

    public SipusuariosRelpadraoManut(String usuario, int form) {
        // Builds the key from a user code and a form number, leaving itemindex 0 and both
        // associations null.
        this.sipusuariosRelpadraoManutPK = new SipusuariosRelpadraoManutPK(usuario, form);
    }

    public SipusuariosRelpadraoManutPK getSipusuariosRelpadraoManutPK() {
        return sipusuariosRelpadraoManutPK;
    }

    public void setSipusuariosRelpadraoManutPK(SipusuariosRelpadraoManutPK sipusuariosRelpadraoManutPK) {
        this.sipusuariosRelpadraoManutPK = sipusuariosRelpadraoManutPK;
    }

    public int getItemindex() {
        return itemindex;
    }

    public void setItemindex(int itemindex) {
        this.itemindex = itemindex;
    }

    public Usuario getUsuario1() {
        return usuario1;
    }

    public void setUsuario1(Usuario usuario1) {
        this.usuario1 = usuario1;
    }

    public Form getForms() {
        return forms;
    }

    public void setForms(Form forms) {
        this.forms = forms;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key's hash, giving 0 when the key is null.
        hash += (sipusuariosRelpadraoManutPK != null ? sipusuariosRelpadraoManutPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipusuariosRelpadraoManut)) {
            return false;
        }
        SipusuariosRelpadraoManut other = (SipusuariosRelpadraoManut) object;
        // Two instances are equal when both keys are null or the keys are equal; itemindex and the
        // associations are ignored.
        if ((this.sipusuariosRelpadraoManutPK == null && other.sipusuariosRelpadraoManutPK != null) ||
            (this.sipusuariosRelpadraoManutPK != null && !this.sipusuariosRelpadraoManutPK.equals(other.sipusuariosRelpadraoManutPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipusuariosRelpadraoManut[ sipusuariosRelpadraoManutPK=" + sipusuariosRelpadraoManutPK + " ]";
    }
}
