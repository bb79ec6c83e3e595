/*
 * Exposes a read-only GET endpoint that lists one entity's leave codes, which come from
 * SefipReduzidoWsServiceImpl. The result is wrapped in a list VO so it serializes as one XML or
 * JSON document.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sipweb.impl.ws.afastamento.SefipReduzidoWsServiceImpl;
import br.com.zalleto.sipweb.vo.ws.afastamento.SefipReduzidoListWsVo;
import br.com.zalleto.sipweb.vo.ws.afastamento.SefipReduzidoWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Api(tags = "Cadastro")
@Stateless
@Path("afastamento")
public class AfastamentoRestEndPoint {

    /**
     * The container injects this service bean, which supplies the per-entity list of codes.
     */
    @EJB
    private SefipReduzidoWsServiceImpl sefipReduzidoService;

    /**
     * Only callers with the sipwebservices.afastamento role get in; the entidade path segment is
     * passed to the service unchanged.
     */
    @Path("entidade/{entidade}")
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.afastamento")
    @ApiOperation(value = "Listagem dos códigos de afastamento da entidade")
    public SefipReduzidoListWsVo list(
            @PathParam("entidade") String entidade) {
        List<SefipReduzidoWsVo> result = sefipReduzidoService.getAllBy(entidade);
        // A null or empty list makes the method return null, and JAX-RS answers a null entity with
        // 204 No Content instead of an empty wrapper.
        if (result != null && result.size() != 0) {
            return new SefipReduzidoListWsVo(result);
        }
        return null;
    }

}
