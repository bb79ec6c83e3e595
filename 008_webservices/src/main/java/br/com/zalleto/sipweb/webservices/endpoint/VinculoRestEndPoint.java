/*
 * Provides read-only endpoints under "vinculo" that return one vínculo, or every vínculo of an
 * entity, from ParametrosService. Results are sent as XML or JSON, and the list can also be sent
 * as text/csv. Access requires the role sipwebservices.vinculo.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sipweb.vo.VinculoVo;
import br.com.zalleto.sipweb.vo.VinculosVo;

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
@Path("vinculo")
public class VinculoRestEndPoint {

    @EJB
    private ParametrosService parametrosService;

    @GET
    @Path("entidade/{entidade}/codigo/{codigo}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.vinculo")
    @ApiOperation(value = "Vínculo da entidade")
    public VinculoVo getVinculo(@PathParam("entidade") String entidade, @PathParam("codigo") String codigo) {

        // The service result is returned as it is, and JAX-RS answers a null return with 204 No
        // Content.
        return parametrosService.getVinculoVo(entidade, codigo);

    }

    @GET
    @Path("entidade/{entidade}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, "text/csv"})
    @RolesAllowed("sipwebservices.vinculo")
    @ApiOperation(value = "Listagem de vínculos da entidade")
    public VinculosVo list(@PathParam("entidade") String entidade) {

        List<VinculoVo> result = parametrosService.getVinculoVoByEntidade(entidade);

        // A null or empty list returns null, which gives 204 No Content rather than an empty
        // VinculosVo.
        if (result == null || result.size() == 0) {
            return null;
        }

        return new VinculosVo(result);
    }

}
