/*
 * Receives and reads punch records (batidas) sent by outside time-clock systems, and renders a
 * worker's detailed time-sheet mirror as a Base64-encoded PDF. Writes go either to
 * BatidasWsService (full VO) or to PontoEletronicoService (card number plus time). Reads go by id,
 * by the latest N records per worker, or by card and day range. Most methods catch exceptions and
 * return an EntityNotFound body with a status code: BusinessException becomes 422 and anything
 * else 500 on writes, a ClassNotFoundException becomes 404 on id lookups, and every report failure
 * becomes 404. Both POST methods first resolve the caller from the Basic Authorization header.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.PrinterOfPontosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;
import br.com.zalleto.sipweb.api.BatidasWsService;
import br.com.zalleto.sipweb.api.PontoEletronicoService;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWebserviceVo;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWsVo;
import br.com.zalleto.sipweb.vo.ws.BatidaWsVo;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import static javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;

import org.apache.commons.codec.binary.Base64;

@Api(tags = "Batidas Externas")
@Stateless
@Path("/batidas")
public class BatidasRestEndPoint {

    /**
     * Stores punch records and answers the id, latest-N and period lookups.
     */
    @EJB
    private BatidasWsService batidasWsService;

    /**
     * Used only by the card-based POST to register a punch from a card number and time.
     */
    @EJB
    private PontoEletronicoService pontoService;

    /**
     * Maps the login name from the Basic header to a Usuario in getUsuario.
     */
    @EJB
    private LoginService loginService;

    /**
     * This field and the next two are used only to build the time-sheet PDF: entity, monthly
     * reference and report printer.
     */
    @EJB
    private CadastroEntidadeService entidadeService;

    @EJB
    private ReferenciaService referenciaService;

    @EJB
    private PrinterOfPontosService printerOfPontosService;

    /**
     * Creates a punch record from a BatidaWsVo and answers 201 with a Location header and the new
     * id as the body.
     */
    @POST
    @RolesAllowed("super_usuario_sip")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Recebe o lançamento de uma batida através do sistema de batidas de ponto.")
    @ApiResponses(@ApiResponse(code = HttpURLConnection.HTTP_CREATED, message = "Batida incluida com sucesso (retorna o id do registro criado)", response = Integer.class))
    public Response incluirBatidas(BatidaWsVo batidaWsVo, @Context HttpServletRequest request) {
        Response response = null;
        // This call runs before the try block. Any exception from reading the header or looking up
        // the login therefore skips the 422/500 mapping below.
        getUsuario(request);
        try {

            // With a null body, response stays null and the method returns null, which JAX-RS
            // sends as 204 No Content.
            if (batidaWsVo != null) {
                URI uri = null;
                Integer id = null;
                //aqui inclui a batida
                id = batidasWsService.save(batidaWsVo);

                try {
                    // The Location URI is the request URL followed by the new id. The id is also
                    // returned in the response body.
                    uri = new URI(request.getRequestURL() + "/" + id);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // A malformed URI is rethrown as a plain Exception, so the outer catch turns
                    // it into a 500 that carries this message.
                    throw new Exception("Erro na formatação da URI de retorno");
                }

                // For example, with request URL .../api/batidas and id 42, the Location is
                // .../api/batidas/42 and the body is 42.
                response = Response.created(uri)
                        .entity(id)
                        .build();
            }
           
        } catch (BusinessException be) {
            // A business-rule rejection from the service becomes 422 with the exception message.
            // status(422) replaces the 500 that serverError() starts with.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(),
                    422,
                    "Unprocessable Entity");
            response = Response.serverError()
                    .status(422)
                    .entity(entityNofFound)
                    .build();
        } catch (Exception e) {
            // Any other failure, including the URI error rethrown above, becomes 500 with the
            // exception message.
            EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(),
                    INTERNAL_SERVER_ERROR.getStatusCode(),
                    INTERNAL_SERVER_ERROR.getReasonPhrase());
            response = Response.serverError()
                    .status(INTERNAL_SERVER_ERROR.getStatusCode())
                    .entity(entityNofFound)
                    .build();
        }
        return response;
    }

    /**
     * Registers a punch that a third-party system identifies by card number, time, coordinates, IP
     * and punch type.
     */
    @Path("/cartaoPonto")
    @POST
    @RolesAllowed("super_usuario_sip")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Recebe o lançamento de uma batida por cartão de ponto através do sistema de batidas de ponto de terceiros.")
    @ApiResponses(@ApiResponse(code = HttpURLConnection.HTTP_CREATED, message = "Batida incluida com sucesso", response = Integer.class))
    public Response incluirBatidasPorCartaoPonto(BatidaExternaWsVo batidaExternaWsVo, @Context HttpServletRequest request) {

        Response response = null;
        getUsuario(request);
        try {

            if (batidaExternaWsVo != null) {
                Integer id = null;

                //aqui inclui a batida
                String numeroCartao = batidaExternaWsVo.getNumeroCartao();
                String dataHora = batidaExternaWsVo.getDataHora();
                // The time must match dd-MM-yyyy HH:mm. If it does not, parse throws
                // ParseException, which falls into the generic catch and gives a 500.
                // SimpleDateFormat is lenient by default, so an out-of-range field such as month
                // 13 rolls forward instead of failing.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                Date dataHoraConvertida = simpleDateFormat.parse(dataHora);
                Double latitude = batidaExternaWsVo.getLatitude();
                Double longitude = batidaExternaWsVo.getLongitude();
                String ip = batidaExternaWsVo.getIp();
                Integer tipo = batidaExternaWsVo.getTipoBatida();
                // The service does the registration itself and returns nothing, so this method has
                // no id to report.
                pontoService.registrarPontoWeb(dataHoraConvertida, numeroCartao, latitude, longitude, ip, tipo);

                // id is still null at this point, so the 201 response carries no id and no
                // Location header.
                response = Response.status(Response.Status.CREATED)
                        .entity(id)
                        .build();
            }
        } catch (BusinessException be) {
            // Business-rule rejections become 422, as in incluirBatidas.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(),
                    422,
                    "Unprocessable Entity");
            response = Response.serverError()
                    .status(422)
                    .entity(entityNofFound)
                    .build();
        } catch (Exception e) {
            // Any other exception, such as a parse failure, becomes 500 with its message.
            EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(),
                    INTERNAL_SERVER_ERROR.getStatusCode(),
                    INTERNAL_SERVER_ERROR.getReasonPhrase());
            response = Response.serverError()
                    .status(INTERNAL_SERVER_ERROR.getStatusCode())
                    .entity(entityNofFound)
                    .build();
        }
        return response;
    }

    /**
     * Returns one punch record by numeric id. This method does not read the caller's Basic
     * credentials.
     */
    @Path("/{id}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @RolesAllowed("super_usuario_sip")
    @ApiOperation(value = "Recupera os dados de uma batida adicionado por um sistema de batidas de ponto de terceiros. ")
    @ApiResponses(@ApiResponse(code = HttpURLConnection.HTTP_OK, response = BatidaWsVo.class, message = ""))
    public Response findBy(@PathParam("id") Integer id) {
        Response response = null;
        try {
            response = Response.ok()
                    .entity(batidasWsService.findBy(id))
                    .build();
        } catch (Exception e) {
            // Only a ClassNotFoundException is treated as a missing record and becomes 404 with a
            // fixed message. Every other exception becomes 500 with its own message.
            if (e instanceof ClassNotFoundException) {
                EntityNotFound entityNofFound = new EntityNotFound("Registro não encontrado",
                        Response.Status.NOT_FOUND.getStatusCode(),
                        Response.Status.NOT_FOUND.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.NOT_FOUND.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            } else {
                EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(),
                        INTERNAL_SERVER_ERROR.getStatusCode(),
                        INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                        .status(INTERNAL_SERVER_ERROR.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            }
        }
        return response;
    }
    
    @Path("entidade/{entidade}/registro/{regisro}/quantidadeRegistro/{quantidadeRegistro}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @RolesAllowed("super_usuario_sip")
    @ApiOperation(value = "Recupera os dados de uma batida adicionado por um sistema de batidas de ponto de terceiros. ")
    @ApiResponses(@ApiResponse(code = HttpURLConnection.HTTP_OK, response = BatidaWsVo.class, message = ""))
    public Response findBy(@PathParam("entidade") String entidade,
            @PathParam("regisro") String regisro,
            @PathParam("quantidadeRegistro") int quantidadeRegistro) {
        Response response = null;
        try {
            // Entity code and registration number together form the worker key, and findLastsBy
            // uses it to return at most quantidadeRegistro of that worker's latest records.
            TrabalhadorPK trabalhadorPK = new TrabalhadorPK(entidade, regisro);
            response = Response.ok()
                    .entity(batidasWsService.findLastsBy(trabalhadorPK, quantidadeRegistro))
                    .build();
        } catch (Exception e) {
            // Uses the same 404/500 split as the single-id lookup.
            if (e instanceof ClassNotFoundException) {
                EntityNotFound entityNofFound = new EntityNotFound("Registro não encontrado",
                        Response.Status.NOT_FOUND.getStatusCode(),
                        Response.Status.NOT_FOUND.getReasonPhrase());
                response = Response.serverError()
                        .status(Response.Status.NOT_FOUND.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            } else {
                EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(),
                        INTERNAL_SERVER_ERROR.getStatusCode(),
                        INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                        .status(INTERNAL_SERVER_ERROR.getStatusCode())
                        .entity(entityNofFound)
                        .build();
            }
        }
        return response;
    }

    @GET
    @Path("numeroCartao/{numeroCartao}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "text/csv"})
    @RolesAllowed("super_usuario_sip")
    @ApiOperation(value = "Recupera os dados por cartão de ponto, entre datas (data inicial e data final (dd-MM-yyyy)) de uma trabalhador adicionado"
            + " por um sistema de batidas de ponto de terceiros.")
    public BatidaExternaWebserviceVo getPorCartaoPeriodo(
            @PathParam("numeroCartao") String numeroCartao,
            @PathParam("dataInicial") String dataInicial,
            @PathParam("dataFinal") String dataFinal
    ) throws Exception {
        // Both dates use dd-MM-yyyy. The bounds are widened to whole days: 00:00:00 to 23:59:59.
        String di = dataInicial + " 00:00:00";
        String df = dataFinal + " 23:59:59";
        // Seconds are part of the pattern so the appended 23:59:59 parses and the final day is
        // fully included.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date dataInicialConvertida = simpleDateFormat.parse(di);
        Date dataFinalConvertida = simpleDateFormat.parse(df);
        // Exceptions are not caught here. A bad date string raises ParseException out of the
        // method through the declared throws clause, with no EntityNotFound body.
        List<BatidaExternaWsVo> result = batidasWsService.findBatidasOfTrabalhadorByPeriodo(numeroCartao, dataInicialConvertida, dataFinalConvertida);
        // A null or empty result returns null, which gives 204 No Content.
        if (result != null && result.size() != 0) {
            return new BatidaExternaWebserviceVo(result);
        }
        return null;
    }

    /**
     * Builds the detailed time-sheet mirror for one worker and month and returns the PDF bytes
     * Base64-encoded.
     */
    @GET
    @RolesAllowed(value = {"super_usuario_sip"})
    @Produces(value = {"application/json", "application/xml"})
    @Path(value = "/espelho/pdf/entidade/{entidade}/ano/{ano}/mes/{mes}/registro/{registro}")
    @ApiResponses(value = {
        @ApiResponse(response = String.class, code = 200, message = "Ok"),
        @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")})
    @ApiOperation(value = "Recupera os dados do espelho do ponto detalhado em pdf")
    public Response getHolerite(@PathParam(value = "entidade") String entidade,
            @PathParam(value = "ano") Integer ano,
            @PathParam(value = "mes") Integer mes,
            @PathParam(value = "registro") String registro) throws BusinessException {

        Response response = null;
        try {
            EntidadeMinVo entidadeMinVo = entidadeService.getEntidadeMinByCodigo(entidade);
            // The month is zero-padded to two digits before the reference lookup: mes 3 becomes
            // "03" and mes 11 stays "11".
            ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, ano.toString(), String.format("%02d", mes));
            
            CalculatorReportParameter parameters = new CalculatorReportParameter();
            parameters.setEntidade(entidadeMinVo);
            parameters.setReferencia(referencia);
            // Defaults for the ESPELHO_DETALHADO report load first, and the two setters after it
            // run last, so they win over any default for the same fields.
            parameters.loadDefaultParams(CalculatorReportParameter.Relatorio.ESPELHO_DETALHADO);
            parameters.setRegistro(registro);
            parameters.setExibirLocalParaAssinatura(false);
            
            OutputStream outputStream = printerOfPontosService.buildReportEspelhoDetalhadoToStream(parameters);
            
            // The cast requires the printer to return a ByteArrayOutputStream. Any other stream
            // type throws ClassCastException, which the catch below turns into 404.
            ByteArrayOutputStream report
                    = (ByteArrayOutputStream) outputStream;

            // The client has to Base64-decode the body to get the PDF. Encoding grows the data by
            // 4/3, so a 300-byte report becomes 400 bytes.
            byte[] encoded = Base64.encodeBase64(report.toByteArray());
            response = Response.ok(encoded).build();
        } catch (Exception e) {
            // Every failure here, not just a missing record, is reported as 404. The reason field
            // carries the cause's message when there is a cause, and otherwise "Not Found".
            EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(),
                    Response.Status.NOT_FOUND.getStatusCode(),
                    e.getCause() != null ? e.getCause().getMessage() : Response.Status.NOT_FOUND.getReasonPhrase());
            response = Response.serverError()
                    .status(Response.Status.NOT_FOUND.getStatusCode())
                    .entity(entityNofFound)
                    .build();
            e.printStackTrace();
        }
        return response;
        
    }

    // Obtem o usuario a partir do login enviado no cabecalho Basic Authorization
    private Usuario getUsuario(HttpServletRequest request) {
        final String basicauth = request.getHeader("Authorization");
        // Strips the five-character "Basic" scheme word and trims the space after it, so "Basic
        // abc=" leaves "abc=".
        final String base64Credentials = basicauth.substring("Basic".length()).trim();
        final byte[] decoded = new Base64().decode(base64Credentials.getBytes());
        // The decoded bytes become a String using the platform's default charset.
        final String credentials = new String(decoded);
        // The login is the text before the first colon. The password part is not read, and if
        // there is no colon the whole decoded string is taken as the login.
        String[] values = credentials.split(":");
        String login = values[0];
        return loginService.getUsuario(login);
    }

}
