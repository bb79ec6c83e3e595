/*
 * Serves absence records over JAX-RS as CSV, XML or JSON to callers holding the
 * sipwebservices.frequencia role. Every resource method parses its two path dates with
 * DateJaxbAdapter, passes them with the entity and the start/max paging values to the injected
 * FrequenciaService, and wraps the returned list in a FrequenciasWsVo. The three change-feed
 * methods (incluidos, alterados, excluidos) turn the dates into a Joda Interval and build an
 * explicit Response, mapping BusinessException to 404 and any other exception to 500, each with an
 * EntityNotFound body. The other five methods return the VO directly, answer a null or empty page
 * with null so JAX-RS sends 204 No Content, and let exceptions propagate.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sipweb.api.FrequenciaService;
import br.com.zalleto.sipweb.vo.FrequenciaVO;
import br.com.zalleto.sipweb.vo.ws.FrequenciasWsVo;
import br.com.zalleto.sipweb.vo.TipoAusencia;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.joda.time.Interval;

@Api(tags = "Frequência")
@Stateless
@Path("frequencia")
public class FrequenciaRestEndPoint {

    /**
     * Shared static logger used by the five list methods to record entry, the paging values and
     * success.
     */
    private final static Logger logger = Logger.getLogger(FrequenciaRestEndPoint.class.getName());

    /**
     * The only collaborator and the only state besides the logger; every method delegates its
     * query here, so the class itself keeps nothing between requests.
     */
    @EJB
    private FrequenciaService frequenciaService;

    /**
     * Lista todas as ausencias dos colaboradores que foram incluidos no período
     * informado
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("/incluidos/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem  de inclusões de ausências da entidade no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 404 - Not Found.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, message = "Registros encontrados"),
        @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Registros não encontrados")})
    public Response getFrequenciaIncluidosByPeriodo(@PathParam("entidade") String entidade, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) {
        // Assigned on the success path and on both catch branches, so the method always reaches
        // the single return with a built Response.
        Response response;
        try {
            // Parsing happens inside the try, so an exception raised here reaches the catch below
            // and becomes a 500 unless it is a BusinessException.
            Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
            Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

            // Joda's Interval rejects an end before its start with IllegalArgumentException, e.g.
            // dataFinal one millisecond before dataInicial, which the catch turns into a 500; Joda
            // intervals are half-open, so the dataFinal instant itself lies outside the interval.
            // startPosition and maxResult are forwarded unchanged, and when the query omits start
            // or max JAX-RS supplies 0 for these int parameters.
            FrequenciasWsVo frequencias = new FrequenciasWsVo(frequenciaService.getFrequenciasIncluidosWS(entidade, new Interval(dataInicial.getTime(), dataFinal.getTime()), startPosition, maxResult));

            // A 200 whose FrequenciasWsVo body is marshalled to whichever of the three produced
            // media types the client negotiated.
            response = Response.ok().entity(frequencias).build();

        } catch (Exception e) {

            // One catch with an instanceof test instead of two catch clauses; subclasses of
            // BusinessException also take the 404 branch, and the API notes tell paging clients to
            // stop on that 404.
            if (e instanceof BusinessException) {
                BusinessException be = (BusinessException) e;
                // The error body repeats the exception message next to the numeric code and the
                // reason phrase of 404.
                EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                // serverError() starts the builder at 500, but the later status(...) call replaces
                // it, so the response actually sent is 404.
                response = Response.serverError().status(Response.Status.NOT_FOUND).entity(entityNofFound).build();
            } else {
                // Everything else, including date parsing failures and the Interval check above,
                // ends here; getMessage() may be null, in which case the body carries no message
                // text.
                EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError().status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()).entity(entityNofFound).build();
            }

        }

        // Returns the 200, 404 or 500 response built above.
        return response;
    }

    /**
     * Lista todas as ausencias dos colaboradores que foram alteradas no período
     * informado
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("/alterados/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem  de alterações de ausências da entidade no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 404 - Not Found.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, message = "Registros encontrados"),
        @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Registros não encontrados")})
    public Response getFrequenciaAlteradosByPeriodo(@PathParam("entidade") String entidade, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) {
        // Same flow as the inclusions endpoint: parse dates, build an Interval, call the service,
        // map failures to 404 or 500.
        Response response;
        try {
            Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
            Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

            // Differs from the inclusions endpoint only in calling getFrequenciasAlteradosWS;
            // paging values again pass through unchanged.
            FrequenciasWsVo frequencias = new FrequenciasWsVo(frequenciaService.getFrequenciasAlteradosWS(entidade, new Interval(dataInicial.getTime(), dataFinal.getTime()), startPosition, maxResult));

            response = Response.ok().entity(frequencias).build();

        } catch (Exception e) {

            // BusinessException and its subclasses become 404 so paging clients can detect the end
            // of the list.
            if (e instanceof BusinessException) {
                BusinessException be = (BusinessException) e;
                EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                // Passing the int code to status(...) has the same effect as passing the enum: the
                // 500 preset by serverError() is overwritten with 404.
                response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
            } else {
                // Any non-business failure, such as an end date before the start date, becomes a
                // 500 carrying the exception message.
                EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError().status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()).entity(entityNofFound).build();
            }

        }

        return response;
    }

    /**
     * Lista todas as ausencias dos colaboradores que foram excluidas no período
     * informado
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("/excluidos/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem  de exclusões de ausências da entidade no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 404 - Not Found.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_OK, message = "Registros encontrados"),
        @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Registros não encontrados")})
    public Response getFrequenciaExcluidosByPeriodo(@PathParam("entidade") String entidade, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) {
        // Same flow as the inclusions and alterations endpoints, for deleted absences.
        Response response;
        try {
            Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
            Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

            // Only the service call differs: getFrequenciasExcluidosWS receives the same entity,
            // interval and paging values.
            FrequenciasWsVo frequencias = new FrequenciasWsVo(frequenciaService.getFrequenciasExcluidosWS(entidade, new Interval(dataInicial.getTime(), dataFinal.getTime()), startPosition, maxResult));

            response = Response.ok().entity(frequencias).build();

        } catch (Exception e) {

            // As in the sibling endpoints, BusinessException selects 404 and anything else selects
            // 500.
            if (e instanceof BusinessException) {
                BusinessException be = (BusinessException) e;
                EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(), Response.Status.NOT_FOUND.getStatusCode(), Response.Status.NOT_FOUND.getReasonPhrase());
                // The status(...) call overrides the 500 preset by serverError(), so the client
                // receives 404.
                response = Response.serverError().status(Response.Status.NOT_FOUND.getStatusCode()).entity(entityNofFound).build();
            } else {
                EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError().status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()).entity(entityNofFound).build();
            }

        }

        return response;
    }

    /**
     * Lista todas as ausencias dos colaboradores, incluindo faltas, licença
     * prêmio, afastamento e férias para uma entidade.
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem de ausências da entidade no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    public FrequenciasWsVo getFrequenciaByPeriodo(@PathParam("entidade") String entidade, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) throws Exception {

        // The resource template, start and max are logged on entry, which helps check what page a
        // client actually requested.
        logger.log(Level.SEVERE, "Iniciando recurso: frequencia/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}");
        logger.log(Level.SEVERE, "Start: " + startPosition);
        logger.log(Level.SEVERE, "maxResult: " + maxResult);

        // No try/catch in this method: a parse failure or a service exception leaves it as a
        // thrown exception for the JAX-RS runtime to handle, and is not converted into a body
        // here.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

        // Unlike the change-feed endpoints, the dates go to the service as plain Date values, not
        // as an Interval, so no start-before-end check happens in this class.
        List<FrequenciaVO> result = frequenciaService.getFrequenciasWS(entidade, dataInicial, dataFinal, startPosition, maxResult);

        // A null list and an empty list are treated alike: returning null from a resource method
        // makes JAX-RS answer 204 No Content, the end-of-paging signal in the API notes. For
        // example, if the service returns no rows for start=100, the client gets 204 and stops.
        if (result != null && result.size() != 0) {
            logger.log(Level.SEVERE, "Recurso finalizado com sucesso, retornando resultado.");
            return new FrequenciasWsVo(result);
        } else {
            // Null here becomes 204 No Content rather than an empty FrequenciasWsVo.
            return null;
        }
    }

    /**
     * Lista todas as ausencias dos colaboradores, incluindo faltas, licença
     * prêmio, afastamento e férias para todas as entidades.
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem de ausências de todas as entidades no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    public FrequenciasWsVo getFrequenciaByPeriodo(@PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) throws Exception {

        // Overload of the method above that JAX-RS tells apart by its path, which has no entidade
        // segment; it covers all entities.
        logger.log(Level.SEVERE, "Iniciando recurso: frequencia/dataInicial/{dataInicial}/dataFinal/{dataFinal}");
        logger.log(Level.SEVERE, "Start: " + startPosition);
        logger.log(Level.SEVERE, "maxResult: " + maxResult);

        // As in the entity variant, exceptions from parsing or from the service propagate out of
        // the method.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

        // Service overload without an entity argument; paging values are forwarded unchanged, and
        // 0 when omitted.
        List<FrequenciaVO> result = frequenciaService.getFrequenciasWS(dataInicial, dataFinal, startPosition, maxResult);

        // Same rule as the other list methods: a non-empty list yields 200 with a body, and null
        // or empty yields 204.
        if (result != null && result.size() != 0) {
            logger.log(Level.SEVERE, "Recurso finalizado com sucesso, retornando resultado.");
            return new FrequenciasWsVo(result);
        } else {
            return null;
        }
    }

    /**
     * Lista todas as ausencias dos colaboradores, selecionando o tipo de
     * ausência para uma entidade.
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}/tipo/{tipo}")
    @ApiOperation(value = "Listagem de ausências da entidade no período, pelo tipo da ausencia(FERIAS, AFASTAMENTO, FALTA, LICENCA_PREMIO)", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 200.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    public FrequenciasWsVo getFrequenciaByPeriodoTipo(@PathParam("entidade") String entidade, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr, @PathParam("tipo") TipoAusencia tipo,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) throws Exception {

        // tipo is converted from its path segment to TipoAusencia by JAX-RS before this method
        // runs; a conversion failure in a path parameter makes JAX-RS answer 404 without calling
        // it.
        logger.log(Level.SEVERE, "Iniciando recurso: frequencia/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}/tipo/{tipo}");
        logger.log(Level.SEVERE, "Start: " + startPosition);
        logger.log(Level.SEVERE, "maxResult: " + maxResult);

        // Dates are parsed exactly as in the other list methods, with no local error handling.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

        // The only list method that narrows results by absence type; the converted tipo is passed
        // straight to the service.
        List<FrequenciaVO> result = frequenciaService.getFrequenciasWS(entidade, dataInicial, dataFinal, tipo, startPosition, maxResult);

        // A non-empty page yields a FrequenciasWsVo with status 200.
        if (result != null && result.size() != 0) {
            logger.log(Level.SEVERE, "Recurso finalizado com sucesso, retornando resultado.");

            return new FrequenciasWsVo(result);
        } else {
            // As in the sibling endpoints, an empty or null page yields 204 No Content, as the API
            // notes promise. This endpoint's notes also state a 200-record page limit, not 50.
            return null;
        }
    }

    /**
     * Lista todas as ausencias por entidade e por registro, incluindo faltas,
     * licença prêmio, afastamento e férias para uma entidade.
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("entidade/{entidade}/registro/{registro}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem de ausências por entidade e registro (PK) no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    public FrequenciasWsVo getFrequenciaByRegistroPeriodo(@PathParam("entidade") String entidade, @PathParam("registro") String registro, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) throws Exception {

        // registro is taken as a raw String from the path and handed to the service without any
        // conversion or checks here.
        logger.log(Level.SEVERE, "Iniciando recurso: frequencia/entidade/{entidade}/registro/{registro}/dataInicial/{dataInicial}/dataFinal/{dataFinal}");
        logger.log(Level.SEVERE, "Start: " + startPosition);
        logger.log(Level.SEVERE, "maxResult: " + maxResult);

        // Parse errors propagate to the JAX-RS runtime, as in the other list methods.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

        // Filters by entity plus registro within the date range, paged by start and max.
        List<FrequenciaVO> result = frequenciaService.getFrequenciasByRegistroWS(entidade, registro, dataInicial, dataFinal, startPosition, maxResult);

        // A null or empty page returns null, which JAX-RS sends as 204 No Content.
        if (result != null && result.size() != 0) {
            logger.log(Level.SEVERE, "Recurso finalizado com sucesso, retornando resultado.");
            return new FrequenciasWsVo(result);
        } else {
            return null;
        }
    }

    /**
     * Lista todas as ausencias por entidade, matricula e contrato, incluindo
     * faltas, licença prêmio, afastamento e férias para uma entidade.
     */
    @GET
    @Produces({"text/csv", MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.frequencia")
    @Path("entidade/{entidade}/matricula/{matricula}/contrato/{contrato}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @ApiOperation(value = "Listagem de ausências por entidade, matricula e contrato no período", notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 50.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item")
    public FrequenciasWsVo getFrequenciaByMatriculaContratoPeriodo(@PathParam("entidade") String entidade, @PathParam("matricula") Integer matricula, @PathParam("contrato") Integer contrato, @PathParam("dataInicial") String dataInicialStr, @PathParam("dataFinal") String dataFinalStr,
            @ApiParam(value = "Start Position") @QueryParam("start") int startPosition, @ApiParam(value = "Max Results") @QueryParam("max") int maxResult) throws Exception {

        // matricula and contrato are Integer path parameters; a non-numeric segment such as "abc"
        // fails conversion, and JAX-RS answers 404 without calling this method.
        logger.log(Level.SEVERE, "Iniciando recurso: frequencia/entidade/{entidade}/matricula/{matricula}/contrato/{contrato}/dataInicial/{dataInicial}/dataFinal/{dataFinal}");
        logger.log(Level.SEVERE, "Start: " + startPosition);
        logger.log(Level.SEVERE, "maxResult: " + maxResult);

        // Dates are parsed after the numeric path parameters have already been converted by
        // JAX-RS.
        Date dataInicial = new DateJaxbAdapter().unmarshal(dataInicialStr);
        Date dataFinal = new DateJaxbAdapter().unmarshal(dataFinalStr);

        // Entity, matricula and contrato together select the records; dates and paging values pass
        // through unchanged.
        List<FrequenciaVO> result = frequenciaService.getFrequenciasByMatriculaContratoWS(entidade, matricula, contrato, dataInicial, dataFinal, startPosition, maxResult);

        // The same null-or-empty rule as the sibling list methods decides between 200 and 204.
        if (result != null && result.size() != 0) {
            logger.log(Level.SEVERE, "Recurso finalizado com sucesso, retornando resultado.");
            return new FrequenciasWsVo(result);
        } else {
            return null;
        }
    }
}
