package br.com.zalleto.sip.business.util.other;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the Jersey clients used to call the time clocks and external APIs over HTTPS. The clocks
 * answer on their IP address with their own self-signed certificate, so the client accepts any
 * certificate and host name.
 */
public class ClientHelper {

    private ClientHelper() {
    }

    public static Client createClient() {
        ClientConfig config = new DefaultClientConfig();
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, new HTTPSProperties((hostname, session) -> true, context));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Não foi possível configurar o cliente HTTPS.", e);
        }
        return Client.create(config);
    }
}
