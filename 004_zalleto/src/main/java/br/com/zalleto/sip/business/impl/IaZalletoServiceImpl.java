/*
 * Calls an external facial-biometrics HTTP API through Jersey clients. login obtains and caches an
 * Authorization header, test checks that header against a protected endpoint, and faceVerify
 * compares two photos once login succeeds. The cached token is the only state shared between
 * calls, and every failure in login and test clears it so the next call authenticates again. All
 * remote calls run outside a container transaction. Any non-200 answer becomes a business
 * exception, and a 400 from the verify endpoint surfaces the API's own detail text.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.IaZalletoService;
import br.com.zalleto.sip.business.templates.ia.faceverify.IaFaceVerifyRequest;
import br.com.zalleto.sip.business.templates.ia.faceverify.IaFaceVerifyResponse;
import br.com.zalleto.sip.business.templates.ia.faceverify.IaFaceVerifyResponseError;
import br.com.zalleto.sip.business.templates.ia.faceverify.enums.IaFaceVerifyRiskLevel;
import br.com.zalleto.sip.business.templates.ia.login.IaAuthLoginRequest;
import br.com.zalleto.sip.business.templates.ia.login.IaAuthLoginResponse;
import br.com.zalleto.sip.business.util.exception.ApiStatusUnexpectedException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.mapper.CustomMapper;
import br.com.zalleto.sip.business.util.other.ClientHelper;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.net.URL;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class IaZalletoServiceImpl implements IaZalletoService {

    /**
     * Sets the JVM-wide https.protocols system property each time an instance is created, so the
     * TLSv1.2 restriction applies to every HTTPS connection in the process, not only to this
     * bean's.
     */
    public IaZalletoServiceImpl() {
        System.setProperty("https.protocols", "TLSv1.2");
    }
    
    private final String BASE_PATH = System.getProperty("sip.ia.url", "https://ia.example/api");
    /**
     * Holds the full Authorization header value, which is the token type plus the access token. It
     * is null when no login has succeeded yet or when the last check failed.
     */
    private String token;
    
    /**
     * Probes the auth/modulos endpoint with the cached header and returns true on 200. Any other
     * status or error throws, and the token is cleared first so a rejected or expired token is not
     * reused.
     */
    private boolean test() throws BusinessException {
        try {
            URL url = new URL(String.format("%s/auth/modulos", BASE_PATH));

            WebResource resource = ClientHelper.createClient().resource(url.toURI());

            ClientResponse response = resource.header("Authorization", token)
                    .get(ClientResponse.class);

            int statusCode = response.getStatus();
            response.close();

            if (statusCode != Response.Status.OK.getStatusCode()) {
                throw new ApiStatusUnexpectedException(statusCode, "biometria facial");
            }
            return true;
        } catch(BusinessException e) {
            token = null;
            throw e;
        } catch(Exception e) {
            token = null;
            throw new BusinessException("Não foi possível testar o login. Verifique o funcionamento da API de biometria facial.");

        }
    }
    
    /**
     * Logs in only when no token is cached, then always runs test, so a cached token is
     * revalidated on every call. The method either returns true or throws.
     */
    @Override
    public boolean login() throws BusinessException {
        try {
            if(token == null) {
                URL url = new URL(String.format("%s/auth/login", BASE_PATH));

                WebResource resource = ClientHelper.createClient().resource(url.toURI());

                IaAuthLoginRequest loginRequest = new IaAuthLoginRequest();

                ClientResponse response = resource.type(MediaType.APPLICATION_JSON)
                        .post(ClientResponse.class, CustomMapper.writeValueAsString(loginRequest));

                int statusCode = response.getStatus();

                if (statusCode != Response.Status.OK.getStatusCode()) {
                    response.close();
                    throw new ApiStatusUnexpectedException(statusCode, "biometria facial");
                }

                IaAuthLoginResponse loginResponse = CustomMapper
                        .readObjectBody(response.getEntityInputStream(), IaAuthLoginResponse.class);

                // The token type is capitalized before joining, so a type of bearer and a token
                // abc yield the header Bearer abc.
                token = String.format("%s %s", StringUtils.capitalize(loginResponse.getTokenType()), loginResponse.getAcessToken());
            }
            
            return test();
        } catch(BusinessException e) {
            token = null;
            throw e;
        } catch(Exception e) {
            token = null;
            throw new BusinessException("Não foi possível realizar o login. Verifique o funcionamento da API de biometria facial.");

        }
    }

    /**
     * Both photos and the risk level go into the request body unchanged. login runs first, so each
     * verification costs at least one extra round trip to check the token.
     */
    @Override
    public IaFaceVerifyResponse faceVerify(String foto, String fotoValidacao, IaFaceVerifyRiskLevel iaFaceVerifyRiskLevel) throws BusinessException {
        
        if(login()) {
            try {
                URL url = new URL(String.format("%s/face/verify", BASE_PATH));

                WebResource resource = ClientHelper.createClient().resource(url.toURI());

                IaFaceVerifyRequest request = new IaFaceVerifyRequest(foto, fotoValidacao, iaFaceVerifyRiskLevel);
                
                ClientResponse response = resource.header("Authorization", token).type(MediaType.APPLICATION_JSON)
                        .post(ClientResponse.class, CustomMapper.writeValueAsString(request));

                int statusCode = response.getStatus();

                if (statusCode != Response.Status.OK.getStatusCode()) {
                    // Only a 400 body is parsed as an error detail; any other non-200 status gets
                    // the generic status exception.
                    if (statusCode == Response.Status.BAD_REQUEST.getStatusCode()) {
                        IaFaceVerifyResponseError responseError = CustomMapper
                                .readObjectBody(response.getEntityInputStream(), IaFaceVerifyResponseError.class);

                        throw new BusinessException(String.format("Não foi possível validar a biometria facial.\n%s", responseError.getDetail()));
                    }

                    response.close();
                    throw new ApiStatusUnexpectedException(statusCode, "biometria facial");
                }

                return CustomMapper
                        .readObjectBody(response.getEntityInputStream(), IaFaceVerifyResponse.class);
            } catch (BusinessException e) {
                throw e;
            } catch (Exception e) {
                throw new BusinessException("Não foi possível validar a biometria facial. Verifique o funcionamento da API.");

            }
        }
        
        return null;
    }
}
