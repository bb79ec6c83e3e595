/*
 * Decides whether the logged-in user may open the requested page, using the user and permission
 * list stored in the session under CONNECTED_USER and PERMISSOES. isPermitedView lets the index
 * and news pages through and otherwise asks getPermissaoByUri for a matching permission. Super
 * users receive one shared permission object with its flags set; other users get the first
 * permission whose form page name ends the request URI.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.omnifaces.util.Faces;

@ManagedBean
@SessionScoped
public class SipSecurityProfileMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Built lazily by getSuperUserPermission and reused for the rest of the session.
     */
    private PerfilPermissao superUserPermission;

    public static final String CONNECTED_USER_SESSION_ATTR = "CONNECTED_USER";
    public static final String PERMISSOES_SESSION_ATTR = "PERMISSOES";

    private Usuario usuarioSip;

    public boolean isPermitedView() {
        String requestURI = Faces.getRequestURI();
        // As páginas inicial e de novidades são sempre permitidas
        if (requestURI.endsWith("index.xhtml")
                || requestURI.endsWith("novidades.xhtml")) {
            return true;
        }
        // A null result, meaning no user, no URI or no matching permission, denies the page.
        return getPermissaoByUri(requestURI) != null;
    }

    public PerfilPermissao getPermissaoByUri(String requestURI) {
        if (getUsuarioSip() == null) {
            return null;
        }
        if (requestURI == null) {
            return null;
        }
        // The super-user check comes before the permission list is read, so super users are
        // granted every page by this branch.
        if (getUsuarioSip().isSuperUser()) {
            return getSuperUserPermission();
        }
        for (PerfilPermissao permissao : getPermissoes()) {
            Form formulario = permissao.getForm();
            if (formulario != null) {
                String pageName = formulario.getPageNameWithExtension();
                if (pageName != null) {
                    // Suffix match in list order, so the first matching permission wins: a URI
                    // ending in /cadastro/x.xhtml matches a page name of x.xhtml.
                    if (requestURI.endsWith(pageName)) {
                        return permissao;
                    }
                }
            }
        }
        return null;
    }

    public Usuario getUsuarioSip() {
        // Once found, the user is cached; while the session has no user, each call reads the
        // attribute again, so a later login is picked up.
        if (usuarioSip == null) {
            Object objUsr = Faces.getSession().getAttribute(CONNECTED_USER_SESSION_ATTR);
            if (objUsr != null) {
                usuarioSip = (Usuario) objUsr;
            }
        }
        return usuarioSip;
    }

    private PerfilPermissao getSuperUserPermission() {
        if (superUserPermission == null) {
            superUserPermission = new PerfilPermissao();
            superUserPermission.setAlterar(true);
            superUserPermission.setExcluir(true);
            superUserPermission.setIncluir(true);
            superUserPermission.setIncluir(true);

        }
        return superUserPermission;
    }

    @SuppressWarnings("unchecked")
    private List<PerfilPermissao> getPermissoes() {
        return (List<PerfilPermissao>) Faces.getSessionAttribute(PERMISSOES_SESSION_ATTR);
    }
}
