/*
 * Builds Apache Commons `HtmlEmail` objects from an entity's stored SMTP settings and sends them,
 * turning low-level mail failures into this application's own exceptions. A caller gets the shared
 * instance, calls `getHtmlEmail` (the `Entidade` overload passes its sipweb settings on to the
 * other), fills in recipients and content, then hands the message to `sendEmail`. The stored
 * password is decrypted just before it is set as the login credential.
 */
package br.com.zalleto.sip.business.util.other;

import br.com.zalleto.sip.business.util.exception.AuthenticationEmailFailedException;
import br.com.zalleto.sip.business.util.exception.ConnectionTimeOutException;
import br.com.zalleto.sip.business.util.exception.SMTPConfigutationException;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.sip.persistence.entity.SipMailSecurityType;
import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import com.sun.mail.smtp.SMTPAddressFailedException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.mail.AuthenticationFailedException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class EmailUtils {

    /**
     * Created on the first `getInstance` call and returned by every later call.
     */
    private static EmailUtils instance;

    public static EmailUtils getInstance() {
        if (instance == null) {
            instance = new EmailUtils();
        }
        return instance;
    }

    public HtmlEmail getHtmlEmail(Entidade entidade) throws Exception {
        if (entidade == null) {
            throw new Exception("O sistema não está devidamente configurado, não existe um e-mail de envio configurado. Por favor entre em contato com o RH.");
        }
        return getHtmlEmail(entidade.getSipweb());
    }

    public HtmlEmail getHtmlEmail(EntidadeSipweb entidadeSipweb) throws Exception {
        // `isBlank` treats null, empty and whitespace-only text the same, so a sender or host of "
        // " is rejected as unconfigured.
        if ((entidadeSipweb == null) || StringUtils.isBlank(entidadeSipweb.getEmail()) || StringUtils.isBlank(entidadeSipweb.getSmtp())) {
            throw new Exception("O sistema não está devidamente configurado, não existe um e-mail de envio configurado. Por favor entre em contato com o RH.");
        }

        HtmlEmail email = new HtmlEmail();
        email.setFrom(entidadeSipweb.getEmail());
        email.setHostName(entidadeSipweb.getSmtp());
        // `getPortaSmtp` is unboxed here, so a null port fails with a `NullPointerException`.
        email.setSmtpPort(entidadeSipweb.getPortaSmtp().shortValue());

        // Login credentials and SSL/TLS are only set for authenticating accounts; otherwise the
        // message goes out without login over a plain connection.
        if (entidadeSipweb.getEmailAutenticavel()) {
            String passwordEntidade = getCleanPassword(entidadeSipweb.getSenhaEmail());
            // With no separate login user, the sender address is used as the login.
            if (entidadeSipweb.getEmailUsuario() == null) {
                email.setAuthentication(entidadeSipweb.getEmail(), passwordEntidade);
            } else {
                email.setAuthentication(entidadeSipweb.getEmailUsuario(), passwordEntidade);
            }

            // SSL encrypts from connect; TLS needs a STARTTLS upgrade. Both check the server's
            // certificate identity; any other type adds neither.
            if (SipMailSecurityType.SSL.equals(entidadeSipweb.getEmailSecurityType())) {
                email.setSSLOnConnect(true);
                email.setSSLCheckServerIdentity(true);
            } else if (SipMailSecurityType.TLS.equals(entidadeSipweb.getEmailSecurityType())) {
                email.setStartTLSRequired(true);
                email.setStartTLSEnabled(true);
                email.setSSLCheckServerIdentity(true);
            }
        }
        return email;
    }

    public void sendEmail(Email email)
            throws AuthenticationEmailFailedException, EmailException, ConnectionTimeOutException, SMTPConfigutationException {
        try {
            email.send();
        } catch (EmailException e) {
            // The root cause is checked because `EmailException` wraps the JavaMail error, e.g. an
            // unknown host becomes `SMTPConfigutationException`.
            Throwable rootException = ExceptionUtils.getRootCause(e);
            if ((rootException instanceof UnknownHostException) || (rootException instanceof SMTPAddressFailedException)) {
                throw new SMTPConfigutationException();
            } else if (rootException instanceof AuthenticationFailedException) {
                throw new AuthenticationEmailFailedException();
            } else if (rootException instanceof ConnectException) {
                throw new ConnectionTimeOutException();
            } else {
                // Failures of any other kind are rethrown unchanged.
                throw e;
            }
        }
    }

    private String getCleanPassword(String cryptedPassword) {
        // A new cipher object is obtained from the factory on each call.
        return LoginCriptografyFactory.getNewLoginCriptografySipweb().getCleanText(cryptedPassword);
    }

}
