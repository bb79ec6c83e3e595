package br.com.zalleto.sip.business.templates.ia.login;

/**
 * Body of POST auth/login. The credentials come from the system properties sip.ia.usuario and
 * sip.ia.senha.
 */
public class IaAuthLoginRequest {

    private final String username = System.getProperty("sip.ia.usuario");
    private final String password = System.getProperty("sip.ia.senha");

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
