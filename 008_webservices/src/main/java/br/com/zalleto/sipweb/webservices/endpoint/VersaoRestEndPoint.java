/*
 * Reports the web-service version, as plain text or as HTML, depending on the request's Accept
 * header, and any caller may use it.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import java.util.Arrays;

import javax.annotation.security.PermitAll;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

@Path("versao")
public class VersaoRestEndPoint {

    /**
     * The known versions; the first entry also serves as the default, so the order of this array
     * matters.
     */
    public static final String[] VERSOES = new String[]{"1.4.03"};
    public static final String VERSAO_ATUAL = VERSOES[0];

    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @PermitAll
    public Response getVersaoTextPlain(@HeaderParam("versao-sipwebservices") String versaoSipwebservicesHeader) {
        return Response.ok(getVersaoResponse(versaoSipwebservicesHeader)).build();
    }

    @GET
    @Produces(MediaType.TEXT_HTML)
    @PermitAll
    public Response getVersaoHtml(@HeaderParam("versao-sipwebservices") String versaoSipwebservicesHeader) {
        // The HTML variant copies the raw request header into the response header, even when that
        // value is not in VERSOES.
        return Response.ok("<html><h1>" + getVersaoResponse(versaoSipwebservicesHeader) + "</h1><p><a href='layout'>Layout</a></p></html>").header("versao-sipwebservices", versaoSipwebservicesHeader).build();
    }

    private String getVersaoResponse(String versaoSipwebservicesHeader) {

        // A header that names a listed version is echoed back; a missing, empty or unknown header
        // falls back to VERSAO_ATUAL, so a header of 9.9 returns VERSOES[0].
        if (!StringUtils.isEmpty(versaoSipwebservicesHeader) && Arrays.asList(VERSOES).contains(versaoSipwebservicesHeader)) {
            return versaoSipwebservicesHeader;
        }

        return VERSAO_ATUAL;
    }
}
