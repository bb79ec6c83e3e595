/*
 * Lists audit log entries of absences through LogWsService, queried by a record key and log type,
 * by entity, action and date range, or by entity, registro and date range. Each handler wraps the
 * service's result in LogsWsVo and returns it with 200. Each turns a BusinessException into a 404
 * with an EntityNotFound body. The two range handlers parse their dates with DateJaxbAdapter
 * before calling the service.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.enums.TipoLog;
import br.com.zalleto.sipweb.impl.ws.LogWsService;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.LogsWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiResponse;

import java.util.Date;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Estes serviços permitem a obtenção de log de uma ausência.
 *
 */
@Api(tags = {"Log"})
@Stateless
@Path("/log")
public class LogRestEndPoint {

    @EJB
    private LogWsService logWsService;

    // tipoLog is bound from the path by enum constant name, so a name that is not a TipoLog
    // constant fails conversion and JAX-RS answers 404 without calling the service.
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.log")
    @Path(value = "chave/{chave}/tipoLog/{tipoLog}")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(response = LogsWsVo.class, code = 200, message = "Ok")
        , @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")
    })
    @io.swagger.annotations.ApiOperation(value = "Listagem de log (inserção, alteração e exclusão, etc.) de uma ausência, pela chave e o tipo de ausência (FERIAS, AFASTAMENTO, FALTA, LICENCA_PREMIO, CANCELAMENTO_FERIAS ou CANCELAMENTO_LICENCA_PREMIO).")
    public Response getLogBy(
            @PathParam(value = "chave") String chave,            
            @PathParam(value = "tipoLog") TipoLog tipoLog) {
        
        Response response;
        try {
            LogsWsVo logs = new LogsWsVo(logWsService.findBy(chave, tipoLog));
            response = Response.ok().entity(logs).build();
        } catch (BusinessException be) {
            // The body repeats the 404 code and adds the message of the exception's cause next to
            // the exception's own message.
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause().getMessage());
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }

    // Filters by entity, action and log type within a date range; action is bound as a
    // SiplogAction constant in the same way as tipoLog.
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.log")
    @Path(value = "entidade/{entidade}/action/{action}/tipoLog/{tipoLog}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(response = LogsWsVo.class, code = 200, message = "Ok")
        , @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")
    })
    @io.swagger.annotations.ApiOperation(value = "Listagem de log (inserção, alteração e exclusão, etc.) de uma ausência, pela entidade, tipo de ação (INCLUIU, ALTEROU ou EXCLUIU) e tipo de ausência (FERIAS, AFASTAMENTO, FALTA, LICENCA_PREMIO, CANCELAMENTO_FERIAS ou CANCELAMENTO_LICENCA_PREMIO).")
    public Response getLogBy(
            @PathParam(value = "entidade") String entidade,
            @PathParam(value = "action") SiplogAction action,
            @PathParam(value = "tipoLog") TipoLog tipoLog,
            @PathParam(value = "dataInicial") String dataInicialString,
            @PathParam(value = "dataFinal") String dataFinalString) throws Exception {

        // Dates are parsed outside the try block, so a malformed date is not turned into the 404
        // below but leaves through the throws clause; each call creates a new adapter.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialString);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalString);

        Response response;
        try {
            LogsWsVo logs = new LogsWsVo(logWsService.findBy(entidade, action, tipoLog, dataInicial, dataFinal));
            response = Response.ok().entity(logs).build();
        } catch (BusinessException be) {
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause().getMessage());
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }

    // Same range query as the action variant, but narrowed to one worker by registro; the segment
    // names action and registro are what separate the two path templates.
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.log")
    @Path(value = "entidade/{entidade}/registro/{registro}/tipoLog/{tipoLog}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(response = LogsWsVo.class, code = 200, message = "Ok")
        , @ApiResponse(response = EntityNotFound.class, code = 404, message = "Not Found")
    })
    @io.swagger.annotations.ApiOperation(value = "Listagem de log (inserção, alteração e exclusão, etc.) de uma ausência, pela entidade, registro e o tipo de ausência (FERIAS, AFASTAMENTO, FALTA, LICENCA_PREMIO, CANCELAMENTO_FERIAS ou CANCELAMENTO_LICENCA_PREMIO).")
    public Response getLogBy(
            @PathParam(value = "entidade") String entidade,
            @PathParam(value = "registro") String registro,
            @PathParam(value = "tipoLog") TipoLog tipoLog,
            @PathParam(value = "dataInicial") String dataInicialString,
            @PathParam(value = "dataFinal") String dataFinalString) throws Exception {

        // Parsed exactly as in the action variant, before and outside the error mapping.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialString);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalString);

        Response response;
        try {
            // The service receives the parsed Date values, not the raw strings from the path.
            LogsWsVo logs = new LogsWsVo(logWsService.findBy(entidade, registro, tipoLog, dataInicial, dataFinal));
            response = Response.ok().entity(logs).build();
        } catch (BusinessException be) {
            EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), be.getCause().getMessage());
            response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
        }
        return response;
    }
}
