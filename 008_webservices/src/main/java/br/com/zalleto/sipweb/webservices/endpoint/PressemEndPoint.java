/*
 * Returns one page of PRESSEM integration data for an entity, month, year and reference type,
 * delegating the query entirely to PressemService. The page is selected by the start and max query
 * parameters, and max must be positive. A BusinessException from the service becomes a 404 with an
 * EntityNotFound body.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sipweb.api.ws.PressemService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.HoleriteWsVo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Stateless
@Path("/pressem")
public class PressemEndPoint {

    @EJB
    private PressemService pressemService;

    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces(MediaType.APPLICATION_JSON)
    @Path("entidade/{entidade}/mes/{mes}/ano/{ano}/tipoReferencia/{tipoReferencia}/")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Ok", response = HoleriteWsVo.class),
        @ApiResponse(code = 404, message = "Not Found", response = EntityNotFound.class)
    })
    @ApiOperation(value = "Recupera os dados para integração PRESSEM")
    public Response getMovimento(@PathParam("entidade") String entidade,
            @PathParam("mes") String mes,
            @PathParam("ano") String ano,
            @PathParam("tipoReferencia") String referenciaTipoCodigo,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition,
            @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) throws BusinessException {
        // A request without "max" binds the primitive int to 0, so it fails here, while a missing
        // "start" binds to 0 and begins at the first row.
        if (maxResult <= 0) {
            // This is thrown before the try, so the 404 mapping below does not apply to it.
            throw new IllegalArgumentException("Necessário informar um número valido de quantidade de registros(max).");
        }
        Response response;
        try {
            // The reference-type code from the path is converted by ReferenciaTipo.get before the
            // call, and the service result is returned directly as the JSON entity.
            response = Response.ok().entity(pressemService.getListBy(entidade, mes, ano, ReferenciaTipo.get(referenciaTipoCodigo), startPosition, maxResult)).build();
        } catch (BusinessException be) {
            // The detail field holds the cause's message only when the BusinessException wraps
            // another exception.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause() != null ? be.getCause().getMessage() : null);
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }

}
