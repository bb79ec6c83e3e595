/*
 * Provides read-only endpoints under "unidade" that return one budget unit, or every budget unit
 * of an entity, fetched from ParametrosService. Results are serialised as XML or JSON, and the
 * list can also be sent as text/csv. Access requires the role sipwebservices.unidade.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sipweb.vo.ws.UnidadeWsVo;
import br.com.zalleto.sipweb.vo.ws.UnidadesWsVo;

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
@Path("unidade")
public class UnidadeRestEndPoint {

    @EJB
    private ParametrosService parametros;

    @GET
    @Path("entidade/{entidade}/codigo/{codigo}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.unidade")
    @ApiOperation(value = "Unidade Orçamentária da entidade")
    public UnidadeWsVo getUnidade(@PathParam("entidade") String entidade, @PathParam("codigo") String codigo) {

        // The service result is serialised as it is, and no exception mapping happens here.
        return parametros.getUnidadeVo(entidade, codigo);

    }

    @GET
    @Path("entidade/{entidade}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, "text/csv"})
    @RolesAllowed("sipwebservices.unidade")
    @ApiOperation(value = "Listagem de unidades orçamentárias da entidade")
    public UnidadesWsVo list(@PathParam("entidade") String entidade) {

        List<UnidadeWsVo> result = parametros.getUnidadeVoByEntidade(entidade);

        // A null or empty list returns null, which JAX-RS sends as 204 No Content instead of an
        // empty UnidadesWsVo wrapper.
        if (result == null || result.size() == 0) {
            return null;
        }

        return new UnidadesWsVo(result);
    }

}
