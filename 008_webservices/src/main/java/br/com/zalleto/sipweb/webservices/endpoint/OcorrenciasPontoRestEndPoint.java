/*
 * Exposes time-clock occurrences over REST: a GET lists the occurrence types that can be posted,
 * and a POST attaches one such occurrence to a worker's daily time record. The POST validates the
 * body in order: date shape and value, occurrence type, worker, the time record for that date, and
 * duplicates. It then saves the type-to-record link, marks the record with setCongelar(true),
 * saves it again, and writes an audit entry through the logging helpers inherited from
 * GenericRestEndPoint. Validation failures return 422 with a plain-text message, and unexpected
 * errors return 500.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoServiceImpl;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.log.SiplogBuilder;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoTipoOcorrenciaService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.PontoOcorrenciaWsVo;
import br.com.zalleto.sipweb.vo.ws.PontoTipoOcorrenciaWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Api(tags = "Manutenção")
@Stateless
@Path("/ocorrencias")
public class OcorrenciasPontoRestEndPoint extends GenericRestEndPoint {

    @EJB
    private PontoTipoOcorrenciaService pontoTipoOcorrenciaService;

    @EJB
    private PontoServiceImpl pontoService;

    @EJB
    private TrabalhadorService trabalhadorService;

    @Path("/tipos/")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.incluir_ocorrencia_ponto")
    @ApiOperation(value = "Recupera os tipos de ocorrência do ponto disponíveis para lançamento. ")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Tipo de ocorrência encontrado", response = PontoTipoOcorrenciaWsVo.class),
        @ApiResponse(code = 404, message = "Nenhum tipo de ocorrência encontrado")
    })
    public Response getTipos() {
        Response response;
        try {
            List<PontoTipoOcorrenciaWsVo> tiposOcorrenciaWs = new ArrayList<>();
            // An empty list is signalled by throwing ClassNotFoundException so that it shares the
            // 404 branch with NoResultException from the service.
            List<TipoOcorrencia> tiposOcorrencia = pontoTipoOcorrenciaService.getTiposOcorrencia();
            if (tiposOcorrencia.isEmpty()) {
                throw new ClassNotFoundException();
            }
            for (TipoOcorrencia tipoOcorrencia : tiposOcorrencia) {
                tiposOcorrenciaWs.add(new PontoTipoOcorrenciaWsVo(tipoOcorrencia.getId(), tipoOcorrencia.getNome()));
            }
            // The anonymous GenericEntity subclass keeps the List element type at runtime, which
            // JAX-RS message writers need to serialize a generic collection.
            response = Response.ok(new GenericEntity<List<PontoTipoOcorrenciaWsVo>>(tiposOcorrenciaWs) { }).build();
        } catch (ClassNotFoundException | NoResultException e) {
            // The third field receives the reason phrase for 404 rather than any exception detail.
            EntityNotFound entityNofFound = new EntityNotFound("Nenhum tipo de ocorrência encontrado.", Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        } catch (Exception e) {
            e.printStackTrace();
            EntityNotFound entityNofFound = new EntityNotFound("Não foi possível buscar os tipos de ocorrência.", Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
            response = Response.serverError().status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }

    @POST
    @RolesAllowed("sipwebservices.incluir_ocorrencia_ponto")
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces("text/html;charset=UTF-8")
    @ApiOperation(value = "Recebe o lançamento de uma ocorrência para o ponto do trabalhador. "
            + "Obs: No caso de utilização da matricula e contrato, utilizar o padrão 'matricula-contrato' no campo identicacaoTrabalhador, ex: '123-4'. "
            + "Utilize os seguintes formatos para data: (dd/MM/yyyy), (dd-MM-yyyy) ou (yyyy-MM-dd).")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Ocorrência incluída com sucesso."),
        @ApiResponse(code = 422, message = "Não foi possível processar o lançamento.", response = String.class)})
    public Response incluirOcorrencia(PontoOcorrenciaWsVo ocorrenciaWsVo, @Context HttpServletRequest request) {
        // Each branch below assigns a response, so this null is never returned.
        Response response = null;
        try {
            // A null body is rejected as a validation failure, so the client gets 422.
            if (ocorrenciaWsVo == null) {
                throw new BusinessException("Nenhuma ocorrência informada.");
            }
            String entidadeCodigo = ocorrenciaWsVo.getEntidadeCodigo();
            String idTrabalhador = ocorrenciaWsVo.getIdentificacaoTrabalhador();
            Integer codigoTipoOcorrencia = ocorrenciaWsVo.getTipoOcorrencia();
            String nomeOcorrencia = ocorrenciaWsVo.getDescricao();
            String dataOcorrenciaStr = ocorrenciaWsVo.getData();
            Date dataOcorrencia = null;

            // The masks are held in the same order as the regexes; regexList.indexOf(regex) picks
            // the mask for the pattern that matched.
            List<String> maskList = Arrays.asList("dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd");
            List<String> regexList = Arrays.asList("^\\d{2}/\\d{2}/\\d{4}$", "^\\d{2}-\\d{2}-\\d{4}$", "^\\d{4}-\\d{2}-\\d{2}$");

            // The regexes only check the shape of the digits, so the first pattern that
            // matches decides the mask; a null date string skips them and is rejected with a 422
            // below.
            if (dataOcorrenciaStr != null) {
                for (String regex : regexList) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(dataOcorrenciaStr);
                    if (matcher.matches()) {
                        // For example, a value of four digits, a dash, two digits, a dash and two
                        // digits matches only the third pattern and is parsed with yyyy-MM-dd.
                        dataOcorrencia = SIPDateUtil.toDate(maskList.get(regexList.indexOf(regex)), dataOcorrenciaStr);
                        break;
                    }
                }
            }

            // This stays null when the date string is null, when no pattern matches, or when
            // SIPDateUtil.toDate returns null for a string of the right shape.
            if (dataOcorrencia == null) {
                throw new BusinessException(String.format("Data inválida (%s). Utilize os seguintes formatos: dd/MM/yyyy, dd-MM-yyyy ou yyyy-MM-dd.", dataOcorrenciaStr));
            }

            // The type is looked up by the client's numeric code; the description sent alongside
            // is used only to enrich the error message.
            TipoOcorrencia tipoOcorrencia = pontoTipoOcorrenciaService.getTipoOcorrenciaByCodigo(codigoTipoOcorrencia);
            if (tipoOcorrencia == null) {
                // With code 7 and description "Falta" the message shows "(7 - Falta)"; with a null
                // or empty description it shows just "(7)".
                throw new BusinessException(String.format("O tipo de ocorrência (%d%s) não foi encontrado.", codigoTipoOcorrencia, nomeOcorrencia != null && !nomeOcorrencia.isEmpty() ? " - ".concat(nomeOcorrencia) : ""));
            }
            // The worker is resolved from the identification type, the entity code and the
            // identifier; per the API notes, a matricula-contrato identifier uses the form
            // "123-4".
            Trabalhador trabalhador = trabalhadorService.getBy(ocorrenciaWsVo.getTipoIdentificacaoTrabalhador(), entidadeCodigo, idTrabalhador);
            if (trabalhador == null) {
                throw new BusinessException(String.format("Nenhum trabalhador encontrado (Entidade: %s; Identificação do Trabalhador: %s).", entidadeCodigo, idTrabalhador));
            }
            // A time record must already exist for this worker on that exact date; this endpoint
            // does not create one.
            Ponto ponto = pontoService.findBy(trabalhador.getTrabalhadorPK(), dataOcorrencia);
            if (ponto == null) {
                throw new BusinessException(String.format("Nenhum registro de ponto encontrado para o trabalhador na data de %s.", SIPDateUtil.toString(dataOcorrencia)));
            }

            // Only one occurrence of each type is allowed per time record, so a repeated
            // submission gets a 422 instead of a second link.
            if (pontoTipoOcorrenciaService.existsTipoOcorrenciaInPonto(tipoOcorrencia, ponto)) {
                throw new BusinessException(String.format("Já existe uma ocorrência do mesmo tipo para o trabalhador no ponto do dia %s.", SIPDateUtil.toString(dataOcorrencia)));
            }
            // The link is saved before the record is flagged, so the occurrence already exists
            // when the record is saved again with setCongelar(true).
            pontoTipoOcorrenciaService.save(new PontoTipoOcorrencia(new PontoTipoOcorrencia.Builder().withTipoOcorrencia(tipoOcorrencia).withPonto(ponto)));
            ponto.setCongelar(true);
            pontoService.save(ponto);
            // The audit entry is written only after both saves succeed, and registrarSIPLog
            // catches its own exceptions, so a logging failure does not change the 201.
            this.registrarSIPLog(ocorrenciaWsVo, request);
            // The response has status 201 and no body.
            response = Response.ok().status(Response.Status.CREATED).build();
        } catch (BusinessException be) {
            // The BusinessException message is sent as the 422 body, matching the text/html
            // content type declared for this method.
            response = Response.serverError().status(422).entity(be.getMessage()).build();
        } catch (Exception e) {
            e.printStackTrace();
            // The body is the raw exception message, which can be null.
            response = Response.serverError().status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()).entity(e.getMessage()).build();
        }
        return response;
    }

    @Override
    protected void registrarSIPLog(Object... params) {
        try {
            PontoOcorrenciaWsVo ocorrenciaWsVo = (PontoOcorrenciaWsVo) params[0];
            HttpServletRequest request = (HttpServletRequest) params[1];
            // Lines are separated with a bare carriage return, and the text records the API
            // version, the request headers and each submitted field exactly as received, including
            // any that failed validation.
            StringBuilder logText = new StringBuilder();
            logText.append("Arquivo enviado por WebService").append("\r");
            logText.append("Versão da API: " + VersaoRestEndPoint.VERSAO_ATUAL).append("\r");
            logText.append("Cabeçalhos HTTP: ").append("\r");
            logText.append(formatRequestHeadersLog(request)).append("\r");
            logText.append("Dados do Arquivo:").append("\r");
            logText.append("ENTIDADE=" + ocorrenciaWsVo.getEntidadeCodigo()).append("\r");
            logText.append("TRABALHADOR=" + ocorrenciaWsVo.getIdentificacaoTrabalhador()).append("\r");
            logText.append("TIPO_OCORRENCIA_CODIGO=" + ocorrenciaWsVo.getTipoOcorrencia()).append("\r");
            logText.append("TIPO_OCORRENCIA_DESCRICAO=" + ocorrenciaWsVo.getDescricao()).append("\r");
            logText.append("DATA=" + ocorrenciaWsVo.getData()).append("\r");
            // The log entry is tied to the table by name, and the table id is looked up on every
            // call.
            Integer tableId = logService.getTableId("PONTO_TIPO_OCORRENCIA");
            // The date and the hour each come from a separate new Date(), and the user is taken
            // from the request.
            Siplog siplog = new SiplogBuilder().setUser(getUsuario(request)).setAction(SiplogAction.INCLUIU).setDate(new Date()).setHour(new Date()).setTableId(tableId).setText(logText.toString()).build();
            logService.registerLog(siplog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
