/*
 * Read-only GET endpoints that return one job role (cargo) by entity and code, or list every role
 * of an entity. Both delegate to ParametrosService. Both require the sipwebservices.cargo role.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sipweb.vo.ws.CargoCompletoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargosWsVo;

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
@Path("cargo")
public class CargoRestEndPoint {

    /**
     * Supplies both the single-role VO and the per-entity list.
     */
    @EJB
    private ParametrosService parametros;

    /**
     * The service result is returned as-is. If it is null, JAX-RS answers 204 No Content.
     */
    @Path("entidade/{entidade}/codigo/{codigo}")
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.cargo")
    @ApiOperation(value = "Cargo da entidade")
    public CargoCompletoWsVo getCargo(
            @PathParam("entidade") String entidade,
            @PathParam("codigo") String codigo) {
        return parametros.getCargoVoByCodigo(entidade, codigo);
    }

    /**
     * Lists the entity's roles wrapped in CargosWsVo, in XML, JSON or CSV depending on the Accept
     * header.
     */
    @Path("entidade/{entidade}")
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, "text/csv"})
    @RolesAllowed("sipwebservices.cargo")
    @ApiOperation(value = "Listagem dos cargos da entidade")
    public CargosWsVo list(
            @PathParam("entidade") String entidade) {
        List<CargoWsVo> result = parametros.getCargoVoByEntidade(entidade);
        // A null or empty list gives a null return and so 204, never an empty wrapper.
        if (result != null && result.size() != 0) {
            return new CargosWsVo(result);
        }
        return null;
    }

}
