/*
 * Exposes GET endpoints under /trabalhadorBy, all limited to the role super_usuario_sip, that pass
 * lookups to the injected TrabalhadorByService and wrap the result in a JAX-RS Response. Each
 * method turns a ClassNotFoundException into a 404 and any other exception into a 500, both with
 * an EntityNotFound body. The biometrics endpoint works in steps: it writes the service's list to
 * a temporary text file, zips that file, and returns the zip as Base64 bytes. It deletes the text
 * file and the zip file along the way.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.tribunal.mg.TrabalhadorByService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorBiometriaWsVo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;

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

import org.apache.commons.codec.binary.Base64;

@Stateless
@Path("/trabalhadorBy")
public class TrabalhadorByRestEndPont {

    /**
     * Container-injected service, shared by all three endpoints; the class holds no other state.
     */
    @EJB
    private TrabalhadorByService trabalhadorByService;

    @GET
    @Path("/ldap/{usuarioLdap}")
    @Produces(MediaType.APPLICATION_JSON)
    @RolesAllowed("super_usuario_sip")
    @ApiOperation(value = "Recupera dados do primeiro trabalhador ativo através do usuário LDAP. ")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, response = TrabalhadorPK.class, message = "")
    })
    public Response findByLdap(@PathParam("usuarioLdap") String usuarioLdap) {
        Response response;
        try {
            // The service result is sent as the 200 body as it is; the catch below treats a
            // ClassNotFoundException thrown here as record-not-found.
            response = Response.ok().entity(this.trabalhadorByService.findFirstAtivoByLdap(usuarioLdap)).build();
        } catch (Exception ex) {
            if (ex instanceof ClassNotFoundException) {
                // serverError() starts a 500 builder, but the status call below replaces it, so
                // the client gets 404 with the message "Registro não encontrado".
                EntityNotFound entityNofFound = new EntityNotFound("Registro não encontrado", Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.NOT_FOUND.getStatusCode())
                        .entity(entityNofFound)
                        .build();

            } else {
                // Any other failure becomes a 500 that carries the exception's own message, which
                // is null for exceptions built without one.
                EntityNotFound entityNofFound = new EntityNotFound(ex.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            }

        }
        return response;

    }

    @GET
    @Path("/cartaoPonto/{numeroCartao}")
    @Produces(MediaType.APPLICATION_JSON)
    @RolesAllowed("super_usuario_sip")
    @ApiOperation(value = "Recupera dados do primeiro trabalhador ativo através do número do cartão de ponto. ")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, response = TrabalhadorPK.class, message = "")
    })
    public Response findByCartaoPonto(@PathParam("numeroCartao") String numeroCartao) {
        Response response;
        try {
            // Uses the same mapping as findByLdap: 200 with the service result, 404 for
            // ClassNotFoundException, and 500 with the exception message for anything else.
            response = Response.ok().entity(this.trabalhadorByService.findFirstAtivoByCartaoPonto(numeroCartao)).build();
        } catch (Exception ex) {
            if (ex instanceof ClassNotFoundException) {
                EntityNotFound entityNofFound = new EntityNotFound("Registro não encontrado", Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.NOT_FOUND.getStatusCode())
                        .entity(entityNofFound)
                        .build();

            } else {
                EntityNotFound entityNofFound = new EntityNotFound(ex.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            }

        }
        return response;

    }

    @GET
    @Path("/biometrias/")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("super_usuario_sip")
    @ApiOperation(value = "Recupera as biometrias cadastradas para os trabalhadores ativos. ")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, response = String.class, message = "Biometria encontrada"),
        @ApiResponse(response = EntityNotFound.class, code = HttpServletResponse.SC_NOT_FOUND, message = "Nenhuma biometria encontrada")
    })
    public Response findBiometrias() {
        // Set to null because the finally block returns it, and Java requires it to be definitely
        // assigned there.
        Response response = null;
        try {
            List<TrabalhadorBiometriaWsVo> biometrias = this.trabalhadorByService.findBiometrias();
            // The temp file name is the current time in the pattern dd-MM-yy_HH-mm-ss followed by
            // "_biometrias.txt".
            File file = SIPUtil.createTempFile(String.format("%s_biometrias.txt", SIPDateUtil.toString("dd-MM-yy_HH-mm-ss", new Date())));
            PrintWriter printWriter = new PrintWriter(file);
            for (TrabalhadorBiometriaWsVo biometria : biometrias) {
                // Writes one line per worker, with the card number and fingerprint joined by a
                // pipe, so card 123 with digital ABC becomes "123|ABC". An empty list still
                // produces an empty file, because only the zip check below decides not-found.
                printWriter.println(String.format("%s|%s", biometria.getCartaoPonto(), biometria.getDigital()));
            }
            // Flush and close must happen before zipping so the zip reads the complete text.
            printWriter.flush();
            printWriter.close();
            File zipFile = SIPUtil.getZipFile(file);
            // The plain text file is removed as soon as it is zipped, because only the zip is used
            // from here on.
            file.delete();
            // A missing zip is signalled with ClassNotFoundException, so the catch answers 404
            // with "Nenhuma biometria encontrada."
            if (!zipFile.exists()) {
                throw new ClassNotFoundException();
            }
            // The body is the zip's bytes encoded in Base64, so a client must decode and then
            // unzip them to get the pipe-separated lines.
            byte[] encoded = Base64.encodeBase64(SIPUtil.getByteArray(zipFile));
            zipFile.delete();
            response = Response.ok(encoded).build();
        } catch (Exception ex) {
            if (ex instanceof ClassNotFoundException) {
                EntityNotFound entityNofFound = new EntityNotFound("Nenhuma biometria encontrada.", Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.NOT_FOUND.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            } else {
                // Only this 500 branch prints the stack trace; the client gets a fixed message
                // instead of ex.getMessage().
                ex.printStackTrace();
                EntityNotFound entityNofFound = new EntityNotFound("Não foi possível buscar as biometrias.", Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            }

        } finally {
            // Returning from finally yields whichever response the try or catch block built.
            return response;
        }

    }

}
