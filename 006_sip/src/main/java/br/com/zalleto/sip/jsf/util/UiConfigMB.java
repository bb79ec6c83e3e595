/*
 * Keeps the side-menu collapsed flag per session and stores it in a browser cookie, so the choice
 * carries over into new sessions.
 */
package br.com.zalleto.sip.jsf.util;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.omnifaces.util.Faces;

@ManagedBean
@SessionScoped
public class UiConfigMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean collapseMenu;

    @PostConstruct
    private void init() {
        String collapseMenuLiteral = Faces.getRequestCookie("collapseMenu");
        // A missing cookie, or any value other than "true", leaves the menu expanded.
        this.collapseMenu = "true".equals(collapseMenuLiteral);
    }

    public boolean isCollapseMenu() {
        return collapseMenu;
    }

    public void toggleMenu() {
        this.collapseMenu = !collapseMenu;
        // Seven days is 604800 seconds, and each toggle renews the cookie.
        Faces.addResponseCookie("collapseMenu", collapseMenu ? "true" : "false", (int) TimeUnit.DAYS.toSeconds(7));
    }

}
