/*
 * Lists every ReferenciaTipo constant as a code and description pair in JSON, so clients can
 * discover the values accepted as reference types by other endpoints. The list comes from the enum
 * itself, with no service call.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.TipoReferenciaVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Api(tags = "Referencias")
@Stateless
@Path("/referencias/tipos")
public class TiposReferenciaRestEndPoint {

    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Ok", response = ReferenciaTipo.class),
        @ApiResponse(code = 404, message = "Not Found", response = EntityNotFound.class)
    })
    @ApiOperation(value = "Recupera os tipos de referencias disponíveis no SIP.")
    public Response getList() {
        Response response;
        try {
            // The capacity is sized to the number of constants, since exactly one item is added
            // for each.
            List<TipoReferenciaVo> tipos = new ArrayList<>(ReferenciaTipo.values().length);
            // values() returns the constants in declaration order, so the JSON list keeps that
            // order.
            for (ReferenciaTipo tipo : ReferenciaTipo.values()) {
                TipoReferenciaVo tipoReferenciaVo = new TipoReferenciaVo(tipo.getCodigo(), tipo.getDescricao());
                tipos.add(tipoReferenciaVo);
            }
            response = Response.ok().entity(tipos).build();
        } catch (Exception be) {
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause() != null ? be.getCause().getMessage() : null);
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }

}
