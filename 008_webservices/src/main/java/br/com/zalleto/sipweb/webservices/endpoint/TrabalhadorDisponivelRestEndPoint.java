/*
 * Exposes one GET endpoint, /trabalhadorDisponivel/{cpf}, for the role usuario_sia. It asks
 * TrabalhadorDisponivelWsService about the given CPF and returns the result as JSON. Errors follow
 * the mapping used by the other endpoints: a ClassNotFoundException becomes a 404 with an
 * EntityNotFound body, and anything else becomes a 500.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sipweb.api.ws.TrabalhadorDisponivelWsService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorDisponivelWsVo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Stateless
@Path("/trabalhadorDisponivel")
public class TrabalhadorDisponivelRestEndPoint {

    @EJB
    private TrabalhadorDisponivelWsService trabalhadorDisponivelWsService;

    @GET
    @Path("/{cpf}")
    @Produces(MediaType.APPLICATION_JSON)
    @RolesAllowed("usuario_sia")
    @ApiOperation(value = "Verifica se o trabalhador está disponivel ou ausente, através do cpf informado.")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, response = TrabalhadorDisponivelWsVo.class, message = "")
    })
    public Response findBy(@PathParam("cpf") String cpf) {
        Response response;
        try {
            // The CPF path segment goes to the service unchanged, and no format check happens in
            // this method.
            response = Response.ok().entity(this.trabalhadorDisponivelWsService.findBy(cpf)).build();
        } catch (Exception ex) {
            if (ex instanceof ClassNotFoundException) {
                // status(404) overrides the 500 that serverError() set, so the client gets 404
                // with the message "Registro não encontrado".
                EntityNotFound entityNofFound = new EntityNotFound("Registro não encontrado", Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.NOT_FOUND.getStatusCode())
                        .entity(entityNofFound)
                        .build();

            } else {
                // Other exceptions pass their own message to the caller with status 500.
                EntityNotFound entityNofFound = new EntityNotFound(ex.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            }

        }
        return response;

    }

}
