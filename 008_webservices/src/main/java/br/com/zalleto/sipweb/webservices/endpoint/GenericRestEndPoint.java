/*
 * Base for REST endpoints: it identifies the caller from an HTTP Basic Authorization header and
 * formats request details for logging. getUsuario decodes the header to a login and resolves it
 * through the injected LoginService. formatRequestHeadersLog writes the remote host, address, port
 * and every header except Authorization, each followed by a carriage return. Subclasses implement
 * registrarSIPLog and may use the protected LogService.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.Enumeration;

import javax.ejb.EJB;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;

public abstract class GenericRestEndPoint {

    @EJB
    private LoginService loginService;

    @EJB
    protected LogService logService;

    protected Usuario getUsuario(HttpServletRequest request) {

        String basicauth = request.getHeader("Authorization");
        String base64Credentials = basicauth.substring("Basic".length()).trim();
        String credentials = new String(new Base64().decode(base64Credentials.getBytes()));
        // Decoded credentials have the form login:password, and only the part before the first
        // colon is kept, so "user1:secret" yields "user1"; the password is never used here.
        String login = credentials.split(":")[0];

        return loginService.getUsuario(login);
    }

    protected String formatRequestHeadersLog(HttpServletRequest request) {
        StringBuilder sb = new StringBuilder();

        sb.append("Host=" + request.getRemoteHost()).append("\r");
        sb.append("IP=" + request.getRemoteAddr()).append("\r");
        sb.append("Port=" + request.getRemotePort()).append("\r");

        Enumeration<String> headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String name = headerNames.nextElement();
            // We don't add Authorization to log for security reason. (The password is base64 encoded).
            if (!"Authorization".equalsIgnoreCase(name)) {
                String value = request.getHeader(name);
                sb.append(name).append("=").append(value).append("\r");
            }
        }

        return sb.toString();
    }

    /**
     * Each subclass decides what its varargs carry and how they are recorded.
     */
    protected abstract void registrarSIPLog(Object... args);

}
