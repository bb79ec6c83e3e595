/*
 * Serves a worker's payslip over REST in three forms: as a value list looked up by matrícula and
 * contrato, as a value list looked up by registro, or as a Base64-encoded report. Each handler
 * passes the path values to the injected HoleriteService and wraps what comes back in a JAX-RS
 * Response. The report handler first resolves the reference code for the given year, month and
 * type, then asks the same service for the report stream. All three handlers turn a
 * BusinessException caught in their try block into a 404 carrying an EntityNotFound body.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.api.JasperReportSipwebService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.ListHoleriteWsVo;

import com.google.zxing.WriterException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.faces.bean.ManagedProperty;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.codec.binary.Base64;

/**
 * Estes serviços permitem a obtenção do holerite web.
 *
 */
@Api(tags = {"Holerite"})
@Stateless
@Path("/holerite")
public class HoleriteRestEndPoint {

    @EJB
    private HoleriteService holeriteService;
    @EJB
    private JasperReportSipwebService jasperReportService;
    @EJB
    private TrabalhadorService trabalhadorService;
    // Resolved from the expression on appMB.params and passed unchanged to report generation as
    // the exibirMargemConsignavel flag; only the PDF handler reads it.
    @ManagedProperty(value = "#{appMB.params.exibirMargemConsignavelHolerite}")
    private boolean exibirMargemConsignavel;
    private boolean imprimirQrCode;

    // Looks up by matrícula and contrato, which JAX-RS converts from the path, so a non-numeric
    // matricula or a contrato outside the short range (for example 40000) gets a 404 before this
    // method runs. The service receives mes ahead of ano, the reverse of their order in the path.
    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Path(value = "entidade/{entidade}/ano/{ano}/mes/{mes}/tipo/{tipo}/matricula/{matricula}/contrato/{contrato}")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(response = ListHoleriteWsVo.class, code = 200, message = "Ok")
        , @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")
    })
    @io.swagger.annotations.ApiOperation(value = "Recupera os dados do holerite web")
    public Response getHolerite(
            @PathParam(value = "entidade") String entidade,
            @PathParam(value = "ano") String ano,
            @PathParam(value = "mes") String mes,
            @PathParam(value = "tipo") String referenciaTipoCodigo,
            @PathParam(value = "matricula") Integer matricula,
            @PathParam(value = "contrato") Short contrato) {
        Response response;

        try {
            response = Response
                    .ok()
                    .entity(
                            new ListHoleriteWsVo(
                                    holeriteService
                                    .geHoleriteWsVo(
                                            entidade,
                                            mes,
                                            ano,
                                            referenciaTipoCodigo,
                                            matricula,
                                            contrato)))
                    .build();

        } catch (BusinessException be) {

            // The 404 code is stored in the body as well as set on the response, and the third
            // argument is the message of the exception's cause.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause().getMessage());
            // serverError() starts a 500 builder and status(...) replaces it with 404, so the
            // client sees Not Found rather than a server error.
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();

        }
        return response;
    }

    // Same lookup keyed by the registro string instead of matrícula and contrato; the last path
    // segments differ, which is how JAX-RS tells this overload from the previous one.
    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Path(value = "entidade/{entidade}/ano/{ano}/mes/{mes}/tipo/{tipo}/registro/{registro}")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(response = ListHoleriteWsVo.class, code = 200, message = "Ok")
        , @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")
    })
    @io.swagger.annotations.ApiOperation(value = "Recupera os dados do holerite web")
    public Response getHolerite(
            @PathParam(value = "entidade") String entidade,
            @PathParam(value = "ano") String ano,
            @PathParam(value = "mes") String mes,
            @PathParam(value = "tipo") String referenciaTipoCodigo,
            @PathParam(value = "registro") String registro) {
        Response response;

        try {
            response = Response
                    .ok()
                    .entity(
                            new ListHoleriteWsVo(
                                    holeriteService
                                            .geHoleriteWsVo(
                                                    entidade,
                                                    mes,
                                                    ano,
                                                    referenciaTipoCodigo,
                                                    registro)))
                    .build();

        } catch (BusinessException be) {

            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause().getMessage());
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();

        }
        return response;
    }

    // Returns the report as Base64 text instead of a value list. Here ano and mes arrive as
    // Integers. The reference lookup sits before the try block, so a BusinessException from
    // getReferencia leaves through the throws clause instead of becoming the 404 built below.
    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Path(value = "pdf/entidade/{entidade}/ano/{ano}/mes/{mes}/tipo/{tipo}/registro/{registro}")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(response = String.class, code = 200, message = "Ok")
        , @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")
    })
    @io.swagger.annotations.ApiOperation(value = "Recupera os dados do holerite web em pdf")
    public Response getHolerite(
            @PathParam(value = "entidade") String entidade,
            @PathParam(value = "ano") Integer ano,
            @PathParam(value = "mes") Integer mes,
            @PathParam(value = "tipo") String referenciaTipoCodigo,
            @PathParam(value = "registro") String registro) throws BusinessException {

        Response response = Response.serverError().build();
        // Composite key built from entidade and registro that selects whose payslip is rendered.
        TrabalhadorPK trabalhadorPK = new TrabalhadorPK(entidade, registro);
        // mes is zero-padded to two digits and ano turned to text before the lookup, e.g. mes 3
        // and ano 2021 become "03" and "2021"; only the code of the returned reference is kept.
        int referenciaCodigo = holeriteService.getReferencia(entidade, String.format("%02d", mes), ano.toString(), referenciaTipoCodigo).getCodigo();

        try {
            OutputStream outputStream = holeriteService.getRelatorioHolerite(trabalhadorPK, referenciaCodigo, exibirMargemConsignavel, imprimirQrCode);
            // The stream is read back as a byte array, so this relies on the service returning a
            // ByteArrayOutputStream; any other type throws ClassCastException here, which none of
            // the catches below handle.
            ByteArrayOutputStream report = (ByteArrayOutputStream) outputStream;
            // Base64 grows the data by about a third: every 3 input bytes become 4 output
            // characters, so a 30,000-byte report is sent as 40,000 bytes.
            byte[] encoded = Base64.encodeBase64(report.toByteArray());

            // The body is the encoded bytes, not the raw report, so clients must Base64-decode it
            // to get the file.
            response = Response.ok(encoded).build();
        } catch (BusinessException be) {

            // Same mapping of a BusinessException to a 404 EntityNotFound as in the two lookups
            // above.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause().getMessage());
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();

        } catch (JRException e) {
            // For report, SQL, IO or QR-code errors, only the stack trace is printed. The response
            // stays the initial server error, and that is what the method returns.
            e.printStackTrace();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return response;
    }

}
