/*
 * Gives read access to an entity's subdivisions, either a single one by code or the whole list.
 * Both methods pass their path values straight to ParametrosService and return its value objects,
 * which JAX-RS serializes according to the Accept header.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sipweb.vo.ws.SubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.SubdivisoesWsVo;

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

@Api(tags = "Cadastro")
@Stateless
@Path("subdivisao")
public class SubdivisaoRestEndPoint {

    @EJB
    private ParametrosService parametros;

    @Path("entidade/{entidade}/codigo/{codigo}")
    @GET
    @Produces({"application/xml", "application/json"})
    @RolesAllowed("sipwebservices.subdivisao")
    @ApiOperation(value = "Subdivisão da entidade")
    public SubdivisaoWsVo getSubdivisao(@PathParam("entidade") String entidade, @PathParam("codigo") String codigo) {
        // Whatever the service returns is sent unchanged, including null.
        return parametros.getSubdivisaoVo(entidade, codigo);
    }

    @Path("entidade/{entidade}")
    @GET
    @Produces({"application/xml", "application/json", "text/csv"})
    @RolesAllowed("sipwebservices.subdivisao")
    @ApiOperation(value = "Listagem de subdivisões da entidade")
    public SubdivisoesWsVo list(@PathParam("entidade") String entidade) {
        List<SubdivisaoWsVo> result = parametros.getSubdivisaoVoByEntidade(entidade);
        // A null or empty list is returned as null, which JAX-RS answers with 204 No Content, so a
        // client gets no empty wrapper.
        if (result == null || result.size() == 0) {
            return null;
        }
        // The list is wrapped so XML and CSV output have a single root object.
        return new SubdivisoesWsVo(result);
    }
}
