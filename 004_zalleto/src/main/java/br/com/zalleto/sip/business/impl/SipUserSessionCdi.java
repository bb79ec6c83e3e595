package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

/**
 * Per-session holder of the user who signed in, filled by the security realm at login and read by
 * code outside the web layer (auditing, SQL console). The client address is taken from the
 * request that opens the session.
 */
@SessionScoped
public class SipUserSessionCdi implements Serializable {

    private static final long serialVersionUID = 1L;

    @Inject
    private HttpServletRequest request;

    private Usuario usuario;
    private String ipAddress;

    @PostConstruct
    public void init() {
        ipAddress = request.getRemoteAddr();
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
