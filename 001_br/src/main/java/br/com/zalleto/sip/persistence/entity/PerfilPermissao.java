/*
 * Maps PERMISSOES_PERFIL, with one row per profile and form pair carrying three Boolean flags:
 * INCLUIR, ALTERAR and EXCLUIR. The key is PerfilPermissaoPK. The perfil and form associations
 * reuse the PERFIL and FORM columns read-only, so only the key changes which pair a row refers to.
 * The query constant finds the permission rows of a user for one page name.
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PERMISSOES_PERFIL")
@Audited
public class PerfilPermissao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Joins from the permission to the profile's usuarios collection and fetches the form in the
     * same query. Although both joins are LEFT, the WHERE conditions on us and f.pageName drop
     * rows without a matching user or form. A user who belongs to several matching profiles yields
     * one row per profile.
     */
    public static final String FIND_BY_USUARIO_AND_PAGENAME = "SELECT pp FROM PerfilPermissao pp"
            + " LEFT JOIN pp.perfil.usuarios us"
            + " LEFT JOIN FETCH pp.form f"
            + " WHERE us = :usuario"
            + "   and f.pageName = :pagename";

    @EmbeddedId
    protected PerfilPermissaoPK perfilPermissaoPK;

    /**
     * Stored through the Hibernate type BooleanTypeSip; the wrapper type allows null when the
     * column has no value.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "INCLUIR")
    private Boolean incluir;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ALTERAR")
    private Boolean alterar;

    @Type(type = "BooleanTypeSip")
    @Column(name = "EXCLUIR")
    private Boolean excluir;

    /**
     * Read-only join on PERFIL: setPerfil does not change the stored profile, which follows
     * perfilPermissaoPK.
     */
    @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PerfilUsuarios perfil;

    @JoinColumn(name = "FORM", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Form form;

    public PerfilPermissao() {
    }

    public PerfilPermissao(PerfilPermissaoPK permissoesPerfilPK) {
        this.perfilPermissaoPK = permissoesPerfilPK;
    }

    public PerfilPermissao(int perfil, int form) {
        this.perfilPermissaoPK = new PerfilPermissaoPK(perfil, form);
    }

    /**
     * Creates an empty key on first access, so callers can fill its parts through the getter
     * without a null check. Afterwards the key field is no longer null, which changes how hashCode
     * and equals treat this instance.
     */
    public PerfilPermissaoPK getPerfilPermissaoPK() {
        if (perfilPermissaoPK == null) {
            this.perfilPermissaoPK = new PerfilPermissaoPK();
        }
        return perfilPermissaoPK;
    }

    public void setPerfilPermissaoPK(PerfilPermissaoPK permissoesPerfilPK) {
        this.perfilPermissaoPK = permissoesPerfilPK;
    }

    public Boolean getIncluir() {
        return incluir;
    }

    public void setIncluir(Boolean incluir) {
        this.incluir = incluir;
    }

    public Boolean getAlterar() {
        return alterar;
    }

    public void setAlterar(Boolean alterar) {
        this.alterar = alterar;
    }

    public Boolean getExcluir() {
        return excluir;
    }

    public void setExcluir(Boolean excluir) {
        this.excluir = excluir;
    }

    public PerfilUsuarios getPerfil() {
        return perfil;
    }

    public void setPerfil(PerfilUsuarios perfilUsuarios) {
        this.perfil = perfilUsuarios;
    }

    public Form getForm() {
        return form;
    }

    public void setForm(Form forms) {
        this.form = forms;
    }

    /**
     * Reads the field directly rather than the getter, so hashing never creates a key; the result
     * is 0 when there is none.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (perfilPermissaoPK != null ? perfilPermissaoPK.hashCode() : 0);
        return hash;
    }

    /**
     * Also reads the key fields directly; two instances without keys compare equal, and a null or
     * non-PerfilPermissao argument returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PerfilPermissao)) {
            return false;
        }
        PerfilPermissao other = (PerfilPermissao) object;
        if ((this.perfilPermissaoPK == null && other.perfilPermissaoPK != null) || (this.perfilPermissaoPK != null && !this.perfilPermissaoPK.equals(other.perfilPermissaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "perfilPermissao[ perfilPermissaoPK=" + perfilPermissaoPK + " ]";
    }

}
