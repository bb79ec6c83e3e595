/*
 * Builds and sends an HTML e-mail over SMTP using the sender, host, port, credentials and security
 * mode stored on an EntidadeSipweb. sendEmail builds the message with makeHtmlEmail, sends it, and
 * turns the root cause of a send failure into one of the application's exceptions. A single shared
 * instance is reached through getInstance.
 */
package br.com.zalleto.sip.business.util;

import br.com.zalleto.sip.business.util.exception.AuthenticationEmailFailedException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.SMTPConfigutationException;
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

    private static EmailUtils instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EmailUtils getInstance() {
        if (instance == null) {
            instance = new EmailUtils();
        }
        return instance;
    }

    /**
     * Validation failures from makeHtmlEmail propagate unchanged as BusinessException; only
     * EmailException from building or sending goes through the mapping below.
     */
    public void sendEmail(EntidadeSipweb entidade, String assunto, String emailDestino, String htmlBody) throws AuthenticationEmailFailedException, EmailException, BusinessException {
        try {
            Email email = makeHtmlEmail(entidade, assunto, emailDestino, htmlBody);
            email.send();

        } catch (org.apache.commons.mail.EmailException e) {
            // The mapping looks at the innermost cause, because commons-email wraps the JavaMail
            // or socket exception.
            Throwable rootException = ExceptionUtils.getRootCause(e);

            // An unknown host or an address the server rejects both become
            // SMTPConfigutationException, which is itself a BusinessException.
            if (rootException instanceof UnknownHostException || rootException instanceof SMTPAddressFailedException) {
                throw new SMTPConfigutationException();

            } else if (rootException instanceof AuthenticationFailedException) {
                throw new AuthenticationEmailFailedException();

            } else if (rootException instanceof ConnectException) {
                throw new BusinessException("Erro! A conexão expirou");

            } else {
                // Any other cause rethrows the original EmailException so callers still see the
                // full chain.
                throw e;
            }
        }
    }

    private HtmlEmail makeHtmlEmail(EntidadeSipweb entidadeSipweb, String assunto, String emailDestino, String htmlBody) throws BusinessException, EmailException {
        // Fails before touching SMTP when there is no entity, or when its sender address or SMTP
        // host is blank.
        if (entidadeSipweb == null || StringUtils.isBlank(entidadeSipweb.getEmail()) || StringUtils.isBlank(entidadeSipweb.getSmtp())) {
            throw new BusinessException("O sistema não está devidamente configurado, não existe um e-mail de envio configurado. Por favor entre em contato com o RH.");
        }

        HtmlEmail email = new HtmlEmail();
        email.setFrom(entidadeSipweb.getEmail());
        email.setHostName(entidadeSipweb.getSmtp());
        email.setSmtpPort(entidadeSipweb.getPortaSmtp().shortValue());

        // When authentication is off, no credentials or SSL/TLS settings are applied at all.
        if (entidadeSipweb.getEmailAutenticavel()) {
            // The stored password is kept encrypted and is decoded just before use.
            String passwordEntidade = getCleanPassword(entidadeSipweb.getSenhaEmail());

            // Without a separate login user, the sender address doubles as the SMTP login.
            if (entidadeSipweb.getEmailUsuario() == null) {
                email.setAuthentication(entidadeSipweb.getEmail(), passwordEntidade);
            } else {
                email.setAuthentication(entidadeSipweb.getEmailUsuario(), passwordEntidade);
            }

            // SSL opens an encrypted connection from the start. TLS requires STARTTLS on a plain
            // connection. Any other security type leaves encryption unset.
            if (SipMailSecurityType.SSL.equals(entidadeSipweb.getEmailSecurityType())) {
                email.setSSLOnConnect(true);

            } else if (SipMailSecurityType.TLS.equals(entidadeSipweb.getEmailSecurityType())) {
                email.setStartTLSRequired(true);
                email.setStartTLSEnabled(true);
            }
        }

        email.setSubject(assunto);
        email.addTo(emailDestino);
        email.setHtmlMsg(htmlBody);
        // The charset is fixed to ISO-8859-1, so body and subject characters outside Latin-1
        // cannot be represented.
        email.setCharset("iso-8859-1");
        return email;
    }

    private String getCleanPassword(String cryptedPassword) {
        return LoginCriptografyFactory.getNewLoginCriptografySipweb().getCleanText(cryptedPassword);
    }
}
