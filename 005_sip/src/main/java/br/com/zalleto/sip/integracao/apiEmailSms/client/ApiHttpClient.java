package br.com.zalleto.sip.integracao.apiEmailSms.client;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.integracao.apiEmailSms.exception.ApiErrorException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import javax.ws.rs.core.MediaType;

/**
 * Cliente HTTP da API de envios de e-mail/SMS. O corpo é enviado como JSON para url + path e a
 * resposta é devolvida como texto; uma resposta fora de 2xx vira ApiErrorException e uma falha de
 * conexão vira BusinessException. Com autenticar, as credenciais vão em HTTP Basic.
 */
public class ApiHttpClient {

    public enum HttpMethod {
        GET, POST
    }

    private static final ObjectMapper mapper = new ObjectMapper();

    private final Client client = Client.create(new DefaultClientConfig());
    private final HTTPBasicAuthFilter autenticacao;

    public ApiHttpClient(String usuario, String senha) {
        this.autenticacao = new HTTPBasicAuthFilter(usuario, senha);
    }

    /**
     * A url é a configurada na entidade (host:porta); sem esquema, usa-se http://.
     */
    public String request(String url, String path, HttpMethod metodo, Object corpo, boolean autenticar)
            throws ApiErrorException, BusinessException {
        String base = (url.contains("://") ? url : "http://" + url).replaceAll("/+$", "");
        try {
            WebResource recurso = client.resource(base + path);
            if (autenticar) {
                recurso.addFilter(autenticacao);
            }
            WebResource.Builder requisicao = recurso.accept(MediaType.APPLICATION_JSON_TYPE);
            ClientResponse resposta = corpo == null
                    ? requisicao.method(metodo.name(), ClientResponse.class)
                    : requisicao.type(MediaType.APPLICATION_JSON_TYPE).method(metodo.name(), ClientResponse.class, mapper.writeValueAsString(corpo));
            String texto = resposta.getStatus() == 204 ? "" : resposta.getEntity(String.class);
            if (resposta.getStatus() >= 300) {
                throw new ApiErrorException(resposta.getStatus(), texto.isEmpty() ? "HTTP " + resposta.getStatus() : texto);
            }
            return texto;
        } catch (JsonProcessingException | ClientHandlerException | IllegalArgumentException e) {
            throw new BusinessException("Não foi possível acessar a API de envios em " + base + ": " + e.getMessage(), e);
        }
    }
}
