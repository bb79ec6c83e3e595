/*
 * Maps a FORMS_RECENTES row keyed by a user code and a form code, with TAXA as its only writable
 * column outside the key. The relations to Usuario and to Form reuse the key's USUARIO and FORM
 * columns as read-only joins. The row's links therefore come from formsRecentesPK, and the
 * relation fields only load the related entities lazily. Equality and hashing delegate to the key,
 * as they do in FormsPalavrachave.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "FORMS_RECENTES")
@Audited
public class FormsRecentes implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected FormsRecentesPK formsRecentesPK;
    /**
     * Short is a wrapper type, so a NULL column reads as null rather than 0.
     */
    @Column(name = "TAXA")
    private Short taxa;
    /**
     * With insertable=false and updatable=false, setting usuario1 does not write USUARIO. The
     * key's usuario field must carry the user code.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario1;
    @JoinColumn(name = "FORM", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Form forms;

    public FormsRecentes() {
    }

    public FormsRecentes(FormsRecentesPK formsRecentesPK) {
        this.formsRecentesPK = formsRecentesPK;
    }

    /**
     * The user comes first and the form second, matching the argument order of FormsRecentesPK's
     * constructor and the reverse of FormsPalavrachave's.
     */
    public FormsRecentes(String usuario, int form) {
        this.formsRecentesPK = new FormsRecentesPK(usuario, form);
    }

    public FormsRecentesPK getFormsRecentesPK() {
        return formsRecentesPK;
    }

    public void setFormsRecentesPK(FormsRecentesPK formsRecentesPK) {
        this.formsRecentesPK = formsRecentesPK;
    }

    public Short getTaxa() {
        return taxa;
    }

    public void setTaxa(Short taxa) {
        this.taxa = taxa;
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
        // Hashes only the key, so changing taxa or either relation leaves the hash unchanged; a
        // null key hashes to 0.
        hash += (formsRecentesPK != null ? formsRecentesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormsRecentes)) {
            return false;
        }
        FormsRecentes other = (FormsRecentes) object;
        if ((this.formsRecentesPK == null && other.formsRecentesPK != null) || (this.formsRecentesPK != null && !this.formsRecentesPK.equals(other.formsRecentesPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.FormsRecentes[ formsRecentesPK=" + formsRecentesPK + " ]";
    }

}
