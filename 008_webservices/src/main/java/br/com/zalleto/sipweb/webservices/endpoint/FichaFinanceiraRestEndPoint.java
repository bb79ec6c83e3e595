/*
 * Offers two deprecated, role-restricted GET endpoints over HoleriteService. The first asks the
 * service how many pages the selected data has, then returns one absolute URL per page, each
 * pointing at the second endpoint. The second endpoint returns one page and takes the same path
 * values plus a page number. ReferenciaTipo.get converts the tipo segment in both endpoints.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.vo.ws.FichaFinanceiraWebserviceVo;
import br.com.zalleto.sipweb.vo.PaginasVo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

@Stateless
@Path("/ficha_financeira")
public class FichaFinanceiraRestEndPoint {

    @EJB
    private HoleriteService holeriteService;

    @GET
    @Produces({"application/xml", "application/json"})
    @RolesAllowed({"sipwebservices.ficha_financeira"})
    @Path("{entidade}/{ano}/{mes}/{tipo}")
    @Deprecated
    public PaginasVo ServiceInfo(@Context UriInfo ui, @PathParam("entidade") String entidade, @PathParam("ano") String ano, @PathParam("mes") String mes, @PathParam("tipo") String referenciaTipoCodigo) {

        int total = holeriteService.getFichaFinanceiraPaginas(entidade, ano, mes, ReferenciaTipo.get(referenciaTipoCodigo));

        // With zero pages the method returns null rather than an empty PaginasVo, which JAX-RS
        // normally answers with 204 No Content.
        if (total == 0) return null;

        String BARRA = "/";

        StringBuilder hostname = new StringBuilder();
        // The scheme is always http, whatever scheme the request used, and the context path is
        // written out literally below.
        hostname.append("http://");
        hostname.append(ui.getBaseUri().getHost());
        // URI.getPort() returns -1 when the base URI has no explicit port, so the check below
        // leaves the port out in that case.
        Integer portNumber = ui.getBaseUri().getPort();
        if (portNumber > 0) {
            hostname.append(":").append(portNumber);
        }
        hostname.append("/sipwebservices/api/ficha_financeira/");
        hostname.append(entidade).append(BARRA);
        hostname.append(ano).append(BARRA);
        hostname.append(mes).append(BARRA);
        hostname.append(referenciaTipoCodigo).append(BARRA);
        // The placeholder is only a template tail and is overwritten on the first pass of the
        // loop.
        hostname.append("{pageNumber}");

        List<String> links = new ArrayList<>();

        for (int i = 1; i <= total; i++) {
            // Each pass replaces everything from the last slash to the end with a slash and the
            // page number. With total = 2, ".../tipo/{pageNumber}" becomes ".../tipo/1" and then
            // ".../tipo/2". This works because page numbers contain no slash.
            int index = hostname.lastIndexOf(BARRA);
            hostname.replace(index, hostname.length(), BARRA + i);
            links.add(hostname.toString());
        }

        return new PaginasVo(links);
    }

    @GET
    @Produces({"application/xml", "application/json"})
    @RolesAllowed({"sipwebservices.ficha_financeira"})
    @Path("{entidade}/{ano}/{mes}/{tipo}/{pagina}")
    @Deprecated
    public FichaFinanceiraWebserviceVo getFichaFinanceira(@PathParam("entidade") String entidade, @PathParam("ano") String ano, @PathParam("mes") String mes, @PathParam("tipo") String referenciaTipoCodigo, @PathParam("pagina") int pagina) throws URISyntaxException {

        // The page number is passed to the service as given, starting at 1 to match the links
        // built above.
        return holeriteService.getFichaFinanceiraWebservice(entidade, ano, mes, ReferenciaTipo.get(referenciaTipoCodigo), pagina);
    }
}
