/*
 * Sends e-mail for an EntidadeSipweb through one of two channels: the external sending API at the
 * entity's configured URL, or direct SMTP through EmailUtils, chosen by the entity's usaApiEnvio
 * flag. On the API channel, a test send first checks that the API is online. It then makes sure
 * the entity is registered under its CNPJ, creating it after a 404, and can register the connected
 * user. All HTTP traffic goes through executarRequisicaoHttp and one shared ApiHttpClient, and API
 * failures are turned into BusinessException.
 */
package br.com.zalleto.sip.integracao.apiEmailSms;

import br.com.zalleto.sip.business.util.EmailUtils;
import br.com.zalleto.sip.business.util.exception.AuthenticationEmailFailedException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.integracao.apiEmailSms.client.ApiHttpClient;
import br.com.zalleto.sip.integracao.apiEmailSms.enums.SimNao;
import br.com.zalleto.sip.integracao.apiEmailSms.exception.ApiErrorException;
import br.com.zalleto.sip.integracao.apiEmailSms.vo.ApiStatusVO;
import br.com.zalleto.sip.integracao.apiEmailSms.vo.DestinatarioVO;
import br.com.zalleto.sip.integracao.apiEmailSms.vo.EmailRequestVO;
import br.com.zalleto.sip.integracao.apiEmailSms.vo.EntidadeEnvioVO;
import br.com.zalleto.sip.integracao.apiEmailSms.vo.RequestUsuarioVO;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.sip.persistence.entity.Usuario;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.ejb.Stateless;

import org.apache.commons.mail.EmailException;

@Stateless
public class EnviosServiceImpl implements EnviosService {

    private final String USUARIO = "SIP";
    private final String SENHA = "<API_PASSWORD>";
    private final String PATH_TESTE = "/teste";
    private final String PATH_ENVIO_EMAIL = "/v1/envios/email";
    private final String PATH_ENTIDADE = "/v1/entidade";
    private final String PATH_USUARIO = "/v1/usuario";

    /**
     * Built once per bean instance with the fixed service user and password; every call except the
     * connection test asks it to authenticate.
     */
    private final ApiHttpClient httpClient = new ApiHttpClient(USUARIO, SENHA);
    private static final ObjectMapper mapper = new ObjectMapper();

    @Override
    public void enviarEmail(String emailDestinatario, String nomeDestinatario,
            List<String> copias, String assunto, String body, EntidadeSipweb entidadeSipweb, String cnpj) throws BusinessException, AuthenticationEmailFailedException, EmailException {
        // The URL is checked before the channel is chosen, so even the SMTP channel fails when no
        // API URL is configured.
        validarUrl(entidadeSipweb.getUrlApi());

        // A null usaApiEnvio counts as false and selects SMTP.
        if (Boolean.TRUE.equals(entidadeSipweb.getUsaApiEnvio())) {
            enviarEmailViaApi(emailDestinatario, nomeDestinatario, copias, assunto, body, cnpj, entidadeSipweb.getUrlApi());
        } else {
            EmailUtils.getInstance().sendEmail(entidadeSipweb, assunto, emailDestinatario, body);
        }

    }

    @Override
    public void testarEnvio(EntidadeSipweb entidadeSipweb, String cnpjEntidade, String nomeEntidade, Usuario usuarioConectado, String senha) throws BusinessException, AuthenticationEmailFailedException, EmailException {
        String assunto = "E-mail de teste das configurações SIPWeb.";
        String body = "Se você está visualizando este e-mail significa que as configurações de email do SIPWeb estão corretas.";
        // The test message is sent to the entity's own sender address.
        String emailDestinatario = entidadeSipweb.getEmail();

        if (Boolean.TRUE.equals(entidadeSipweb.getUsaApiEnvio())) {
            // If the entity lookup or creation deserializes to null, nothing is sent and no error
            // is raised.
            if (verificarEntidade(cnpjEntidade, entidadeSipweb, nomeEntidade)) {
                if (senha != null) {
                    verificarUsuario(usuarioConectado, cnpjEntidade, senha, entidadeSipweb.getUrlApi());
                }

                enviarEmailViaApi(emailDestinatario, "Destinatário de Teste", null, assunto, body, cnpjEntidade, entidadeSipweb.getUrlApi());
            }
        } else {
            EmailUtils.getInstance().sendEmail(entidadeSipweb, assunto, emailDestinatario, body);
        }
    }

    private void verificarUsuario(Usuario usuarioConectado, String cnpjEntidade, String senha, String url) throws BusinessException {
        try {
            RequestUsuarioVO usuarioVO = new RequestUsuarioVO(usuarioConectado.getNome(), usuarioConectado.getLogin(), senha, cnpjEntidade);
            // Any ApiErrorException here is rethrown as BusinessException with the exception's
            // text appended.
            executarRequisicaoHttp(url, PATH_USUARIO, ApiHttpClient.HttpMethod.POST, usuarioVO, true);
        } catch (ApiErrorException e) {
            throw new BusinessException("Erro ao adicioanr um usuário na API de envios: " + e);
        }
    }

    private void testarConexao(String url) throws BusinessException {
        try {
            // The only unauthenticated request; its body must deserialize to ApiStatusVO.
            String response = executarRequisicaoHttp(url, PATH_TESTE, ApiHttpClient.HttpMethod.GET, null, false);
            ApiStatusVO status = mapper.readValue(response, ApiStatusVO.class);
            if (!status.isOnline()) {
                throw new BusinessException("API de envio está offline. Verifique a URL configurada.");
            }
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            throw new BusinessException("Erro ao testar conexão com a API de envios: " + e.getMessage(), e);
        }
    }

    private void enviarEmailViaApi(String emailDestinatario, String nomeDestinatario, List<String> copias, String assunto, String body, String cnpj, String url) throws BusinessException {
        EmailRequestVO request = new EmailRequestVO(assunto, body);
        // The main recipient is TO; each entry in copias is added as a CC without a name.
        request.getDestinatarios().add(new DestinatarioVO(nomeDestinatario, emailDestinatario, DestinatarioVO.TipoDestinatario.TO));

        if (copias != null && !copias.isEmpty()) {
            for (String copia : copias) {
                request.getDestinatarios().add(new DestinatarioVO(null, copia, DestinatarioVO.TipoDestinatario.CC));
            }
        }

        try {
            // The CNPJ travels as a query parameter, so the API selects the sending entity from
            // it.
            executarRequisicaoHttp(url, PATH_ENVIO_EMAIL + "?cnpj=" + cnpj, ApiHttpClient.HttpMethod.POST, request, true);
        } catch (ApiErrorException e) {
            throw new BusinessException("Não foi possível enviar o e-mail: " + e.getMessage());
        }
    }

    private boolean verificarEntidade(String cnpj, EntidadeSipweb entidadeSipweb, String nome) throws BusinessException {
        try {
            // Runs the connection test before the lookup, so an offline or unreachable API fails
            // early.
            testarConexao(entidadeSipweb.getUrlApi());

            String response = executarRequisicaoHttp(entidadeSipweb.getUrlApi(), PATH_ENTIDADE + "?cnpj=" + cnpj, ApiHttpClient.HttpMethod.GET, null, true);
            EntidadeEnvioVO entidadeVO = mapper.readValue(response, EntidadeEnvioVO.class);
            if (entidadeVO == null) {
                return false;
            }
        } catch (ApiErrorException apiErrorException) {
            // A 404 means the CNPJ is not registered yet, so the entity is created instead of
            // failing; any other status becomes a BusinessException.
            if (apiErrorException.getStatus().intValue() == HttpURLConnection.HTTP_NOT_FOUND) {
                return this.adicionarEntidade(cnpj, entidadeSipweb, nome);
            } else {
                throw new BusinessException("Erro na API de envios: " + apiErrorException.getMessage());
            }
        } catch (IOException e) {
            throw new BusinessException(e);
        }

        return true;
    }

    private boolean adicionarEntidade(String cnpj, EntidadeSipweb entidadeSipweb, String nome) throws BusinessException {

        // Registers the entity with its sender address and the SIM flag, then treats a response
        // that deserializes to null as failure.
        EntidadeEnvioVO entidadeEnvioVO = new EntidadeEnvioVO(nome, cnpj, entidadeSipweb.getEmail(), SimNao.SIM);
        try {
            String response = executarRequisicaoHttp(entidadeSipweb.getUrlApi(), PATH_ENTIDADE, ApiHttpClient.HttpMethod.POST, entidadeEnvioVO, true);
            EntidadeEnvioVO entidadeVO = mapper.readValue(response, EntidadeEnvioVO.class);
            if (entidadeVO == null) {
                return false;
            }
        } catch (ApiErrorException e) {
            throw new BusinessException("Não foi possível cadastrar as configurações no API de envio: "
                    .concat(e.getMessage()));
        } catch (IOException e) {
            throw new BusinessException(e);
        }

        return true;
    }

    private void validarUrl(String url) throws BusinessException {
        // Rejects a null URL or one made only of whitespace.
        if (url == null || url.trim().isEmpty()) {
            throw new BusinessException("A URL da API de envios é inválida ou não configurada.");
        }
    }

    /**
     * Single path for all HTTP calls; ApiErrorException reaches the callers so they can act on the
     * HTTP status.
     */
    private String executarRequisicaoHttp(String url, String path, ApiHttpClient.HttpMethod metodo, Object corpo, boolean autenticar)
            throws ApiErrorException, BusinessException {
        return httpClient.request(url, path, metodo, corpo, autenticar);
    }

}
