/*
 * Local EJB contract for sending an e-mail, either through an external sending API or directly
 * over SMTP, and for sending a test message that checks an entity's e-mail configuration.
 */
package br.com.zalleto.sip.integracao.apiEmailSms;

import br.com.zalleto.sip.business.util.exception.AuthenticationEmailFailedException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.List;

import javax.ejb.Local;

import org.apache.commons.mail.EmailException;

@Local
public interface EnviosService {

    /**
     * copias are extra CC recipients and may be null; cnpj identifies the entity to the sending
     * API.
     */
    void enviarEmail(String emailDestinatario, String nomeDestinatario,
            List<String> copias, String assunto, String body, EntidadeSipweb entidadeSipweb, String cnpj) throws BusinessException, AuthenticationEmailFailedException, EmailException;

    /**
     * A null senha skips registering the connected user with the API before the test send.
     */
    void testarEnvio(EntidadeSipweb entidadeSipweb,
            String cnpjEntidade, String nomeEntidade, Usuario usuarioConectado, String senha) throws BusinessException, AuthenticationEmailFailedException, EmailException;
}
