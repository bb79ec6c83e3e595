/*
 * Redirects callers to the layout manual PDF that matches the version they send in the
 * versao-sipwebservices header.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import java.net.URI;
import java.net.URISyntaxException;

import javax.annotation.security.PermitAll;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

@Path("layout")
public class LayoutRestEndPoint {
    
    @GET
    @PermitAll
    public Response getLayout(@HeaderParam("versao-sipwebservices") String versaoSipwebservicesHeader) throws URISyntaxException {
        // A null or empty header falls back to VersaoRestEndPoint.VERSAO_ATUAL. The version text
        // goes into the URI as sent, so characters not allowed in a URI make the constructor throw
        // URISyntaxException.
        return Response.temporaryRedirect(
                new URI("http://www.vendor.example/web/SIP/downloadfiles/Manuais/Layout%20SIP%20Webservices%20" + (StringUtils.isEmpty(versaoSipwebservicesHeader) ? VersaoRestEndPoint.VERSAO_ATUAL : versaoSipwebservicesHeader) + ".pdf")
        ).build();
    }

}
