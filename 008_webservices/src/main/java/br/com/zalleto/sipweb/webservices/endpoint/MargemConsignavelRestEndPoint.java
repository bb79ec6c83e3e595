/*
 * Serves a worker's consigned-margin report, located by entity code and registration, as
 * Base64-encoded bytes. The entity is resolved first, and its own code, together with the path's
 * registro, forms the composite key used to find the worker. The margin service then builds the
 * report stream for that pair, and the stream's bytes are encoded as the response entity. A
 * missing entity or worker becomes a 404 with an EntityNotFound body, and any other exception
 * becomes a 500.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.MargemConsignavelService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;

@Api(tags = "Margem Consignável")
@Stateless
@Path("/margemConsignavel")
public class MargemConsignavelRestEndPoint {

    @EJB
    private CadastroEntidadeService entidadeService;

    @EJB
    private TrabalhadorService trabalhadorService;

    @EJB
    private MargemConsignavelService margemService;

    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Path("pdf/entidade/{entidade}/registro/{registro}")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Ok", response = String.class),
        @ApiResponse(code = 404, message = "Not Found", response = EntityNotFound.class)
    })
    @ApiOperation(value = "Recupera os dados da margem consignável em pdf")
    public Response getMargemConsignavelPdf(@PathParam("entidade") String codigoEntidade, @PathParam("registro") String registro) {
        Response response;
        try {
            // A null result here means no entity matches the code, and it is turned into a
            // BusinessException so the request ends in the 404 branch.
            EntidadeMinVo entidade = entidadeService.getEntidadeMinByCodigo(codigoEntidade);
            if (entidade == null) {
                throw new BusinessException(String.format("Nenhuma entidade encontrada para o código %s.", codigoEntidade));
            }
            // The key takes the code read back from the entity rather than the raw path text, so
            // it carries whatever form the entity record holds.
            Trabalhador trabalhador = trabalhadorService.findBy(new TrabalhadorPK(entidade.getCodigo(), registro));
            if (trabalhador == null) {
                throw new BusinessException(String.format("Nenhum trabalhador encontrado na empresa %s com o registro %s.", entidade.getCodigo(), registro));
            }
            // The third argument is always passed as null by this endpoint.
            OutputStream outputStream = margemService.getRelatorioMargemConsignavel(entidade, trabalhador, null);
            // The cast relies on the service returning an in-memory stream; any other stream type
            // raises ClassCastException, which the generic catch answers with a 500.
            ByteArrayOutputStream report = (ByteArrayOutputStream) outputStream;
            // Base64 turns every 3 input bytes into 4 ASCII characters, so a 300-byte report is
            // sent as 400 bytes of text.
            byte[] encoded = Base64.encodeBase64(report.toByteArray());
            response = Response.ok(encoded).build();
        } catch (BusinessException be) {
            // The two BusinessExceptions thrown above carry no cause, so for them the third field
            // is null.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause() != null ? be.getCause().getMessage() : null);
            // serverError() starts a 500 builder, and status() then replaces the code with 404.
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        } catch (Exception e) {
            e.printStackTrace();
            // The client gets a fixed message, and the detail field holds only the message of the
            // exception's cause, if there is one.
            EntityNotFound entityNofFound = new EntityNotFound("Não foi possível gerar a margem consignável.", Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), e.getCause() != null ? e.getCause().getMessage() : null);
            response = Response.serverError().status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }
}
