/*
 * Echoes the request body back as plain text, together with the caller's address and this host's
 * address, so a client can check that the service responds.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import java.net.InetAddress;

import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

@Path("teste")
public class TesteRestEndPoint {

    @GET
    @Produces("text/plain")
    @PermitAll
    public Response getTeste(String text, @Context HttpServletRequest request) {
        // The labels are set before the lookups, so a failed lookup still yields a labelled line
        // without the address.
        String ipRequest = "Request";
        String ipLocal = "Response";

        try {
            // text is the unannotated entity parameter, so it holds the raw request body.
            ipRequest = ipRequest.concat(" -> ").concat(request.getRemoteAddr());
            ipLocal = ipLocal.concat(" -> ").concat(InetAddress.getLocalHost().getHostAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result looks like "Request -> <caller>: <body> \nResponse -> <host>: OK".
        return Response.ok(String.format("%s: %s \n%s: OK", ipRequest, text, ipLocal)).build();
    }

}
