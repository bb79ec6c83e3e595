/*
 * Serves division data for an entity over GET, delegating each lookup to ParametrosService. One
 * path returns a single division chosen by entity and code, in XML or JSON. The other wraps the
 * entity's whole list in DivisoesWsVo, which can also be written as CSV. Both require the
 * sipwebservices.divisao role.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sipweb.vo.ws.DivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.DivisoesWsVo;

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
@Path("divisao")
public class DivisaoRestEndPoint {

    @EJB
    private ParametrosService parametros;

    @Path("entidade/{entidade}/codigo/{codigo}")
    @GET
    @Produces({"application/xml", "application/json"})
    @RolesAllowed("sipwebservices.divisao")
    @ApiOperation("Divisão da entidade")
    public DivisaoWsVo getDivisao(@PathParam("entidade") String entidade,
            @PathParam("codigo") String codigo) {
        // The service result is returned as is, so a null division is passed straight to JAX-RS,
        // which answers 204 No Content.
        return parametros.getDivisaoVo(entidade, codigo);
    }

    @Path("entidade/{entidade}")
    @GET
    @Produces({"application/xml", "application/json", "text/csv"})
    @RolesAllowed("sipwebservices.divisao")
    @ApiOperation("Listagem das divisões da entidade")
    public DivisoesWsVo list(@PathParam("entidade") String entidade) {
        List<DivisaoWsVo> result = parametros.getDivisaoVoByEntidade(entidade);

        // An empty or null list returns null instead of an empty wrapper, which JAX-RS sends as
        // 204 No Content.
        if (result == null || result.size() == 0) {
            return null;
        }

        return new DivisoesWsVo(result);
    }

}
