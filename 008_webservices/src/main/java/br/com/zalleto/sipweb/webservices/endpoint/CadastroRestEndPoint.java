/*
 * Exposes read-only worker (trabalhador) registry queries over HTTP GET, from a stateless EJB that
 * is also the JAX-RS root resource. Each method turns path and query text into service arguments,
 * makes one call to an injected business service, and usually wraps a non-empty list in a
 * container VO that can be written as JSON, XML or, on most paths, CSV. Most methods turn an empty
 * or null list into a null return, which JAX-RS answers with 204 No Content; paging clients stop
 * on that status. The bean keeps no per-request state and needs no call order, and only the
 * bank-hours endpoint builds its own Response and maps exceptions to HTTP status codes.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroRepreensaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.RelacaoTrabalhadoresEventosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.TrabalhadoresContatoInternoVo;
import br.com.zalleto.sipweb.api.ws.DependenteService;
import br.com.zalleto.sipweb.impl.ws.TrabalhadorWsServiceImpl;
import br.com.zalleto.sipweb.vo.ws.RepreensaoWebserviceMiniVo;
import br.com.zalleto.sipweb.vo.ws.RepreensoesWebserviceVo;
import br.com.zalleto.sipweb.vo.TrabalhadorAlteradoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorCompletoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorDocumentosApresentadosVo;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;
import br.com.zalleto.sipweb.vo.TrabalhadoresAlteradosVo;
import br.com.zalleto.sipweb.vo.ws.TrabalhadoresWebserviceVo;
import br.com.zalleto.sipweb.vo.ws.BancoHorasSaldoWsVo;
import br.com.zalleto.sipweb.vo.ws.DependenteWsVo;
import br.com.zalleto.sipweb.vo.ws.DependentesWsVo;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.PisResponseWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabDivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabLocalTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabUnidadeWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.ListHistoricoTrabCargoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.ListHistoricoTrabDivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.ListHistoricoTrabLocalTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.ListHistoricoTrabSalarioWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.ListHistoricoTrabSubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.ListHistoricoTrabUnidadeWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

@Api(tags = {"Trabalhador"})
@Stateless
@Path(value = "/")
public class CadastroRestEndPoint {

    // Serves the admitted-in-period, matrícula, CPF, name, internal-contact, full-record and
    // presented-documents lookups.
    @EJB
    private CadastroTrabalhadorService cadastro;

    // Used only by the event-per-exercise listing, which is the one endpoint guarded by the
    // ficha_financeira role instead of cadastro.
    @EJB
    private RelacaoTrabalhadoresEventosService relacaoTrabalhadoresPorEventoService;

    // Backs the active, changed, dismissed and PIS queries. It is injected through its
    // implementation class rather than an API interface, so those signatures are the ones the
    // calls below must match.
    @EJB
    private TrabalhadorWsServiceImpl trabalhadorWsService;

    // Supplies the repreensão listings: all records, by entidade, by registro, or by matrícula and
    // contrato.
    @EJB
    private CadastroRepreensaoService repreensaoService;

    // Resolves a worker's dependents from a TrabalhadorPK built out of entidade and registro.
    @EJB
    private DependenteService dependenteService;

    // Provides the cargo, salário, local de trabalho, divisão, subdivisão and unidade orçamentária
    // histories, always keyed by TrabalhadorPK.
    @EJB
    private CadastroHistoricoTrabalhadorService historicoTrabalhadorService;

    // Computes the bank-hours balance; its BusinessException is what the balance endpoint turns
    // into 404.
    @EJB
    private CadastroBancoHorasService bancoHorasService;

    // Lists the entidade's active workers one page at a time. The primitive start and max default
    // to 0 when absent, and this method passes both on unchanged without enforcing the 200 cap
    // itself. Example: start=5&max=5 asks for the items at zero-based positions 5 through 9.
    // pontoWebAutorizado is a Boolean, so leaving it out sends null, which means no filter, while
    // true or false narrows the list.
    @GET
    @Path("trabalhadores/ativos/entidade/{entidade}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores ativos da entidade",
            notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 200.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item"
    )
    public TrabalhadoresWebserviceVo getTrabalhadoresAtivos(
            @PathParam("entidade") String entidade,
            @ApiParam("Start Position")@QueryParam("start") int startPosition,
            @ApiParam("Max Results")@QueryParam("max") int maxResult,
            @ApiParam("Data Inicial: Início do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data final.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados")@QueryParam("dataInicial") String dataInicial,
            @ApiParam("Data Final: Término do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data inicial.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados")@QueryParam("dataFinal") String dataFinal,
            @ApiParam("Ponto Web Autorizado: Listar somente os trabalhadores autorizados para o registro de ponto alternativo.\n"
            + "Se não for informado, todos os registros ativos autorizados ou não serão listados")@QueryParam("pontoWebAutorizado") Boolean pontoWebAutorizado) throws Exception {

        // Filled by exactly one of the two service calls below; which one depends on whether a
        // full period was given.
        List<TrabalhadorWebserviceMiniVo> result;
        // The period applies only when both dates are present. If only dataInicial or only
        // dataFinal is sent, it is ignored and the unbounded "active now" query runs instead.
        if (dataInicial != null && dataFinal != null) {
            // Each date string goes through its own DateJaxbAdapter. The method is declared throws
            // Exception, so whatever the adapter throws on bad text propagates to the container
            // instead of producing an empty page.
            result = trabalhadorWsService.getAtivosByEntidadeWithPeriod(entidade, new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal), startPosition, maxResult, pontoWebAutorizado);

        } else {
            // With no period, the service decides activity by its own rule for the current moment,
            // still paged and still filtered by pontoWebAutorizado.
            result = trabalhadorWsService.getAtivosByEntidade(entidade, startPosition, maxResult, pontoWebAutorizado);
        }

      // Returning null for an empty page is deliberate: JAX-RS turns it into 204, the end-of-data
      // signal the paging notes tell clients to loop until.
      if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }
    
    // Same paging and period rules as the plain active listing, but without the pontoWebAutorizado
    // filter and with a required efetivadoEstagioProbatorio path segment. That segment reaches the
    // service as raw text, S or N per the notes; this method does not check it, so any other value
    // is handled, or rejected, by the service.
    @GET
    @Path("trabalhadores/ativos/entidade/{entidade}/efetivadoEstagioProbatorio/{efetivadoEstagioProbatorio}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores ativos da entidade, filtrados se foram efetivados por estágio probatório",
            notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 200.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "Exemplo 3: Informe S para 'sim' e N para 'não' no campo 'efetivadoEstagioProbatorio'.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item"
    )
    public TrabalhadoresWebserviceVo getTrabalhadoresAtivosEfetivadoEstagioProbatorio(
            @PathParam("entidade") String entidade,
            @PathParam("efetivadoEstagioProbatorio") String efetivadoEstagioProbatorio,
            @ApiParam("Start Position")@QueryParam("start") int startPosition,
            @ApiParam("Max Results")@QueryParam("max") int maxResult,
            @ApiParam("Data Inicial: início do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data final.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados")@QueryParam("dataInicial") String dataInicial,
            @ApiParam("Data Final: término do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data inicial.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados") @QueryParam("dataFinal") String dataFinal) throws Exception {

        List<TrabalhadorWebserviceMiniVo> result = null;
        // Again both dates must be present; one date alone silently falls back to the
        // current-activity query below.
        if (dataInicial != null && dataFinal != null) {
            result = trabalhadorWsService.getAtivosByEntidadeWithPeriodEfetivadosEstagioProbatorio(entidade, new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal), startPosition, maxResult, efetivadoEstagioProbatorio);
        } else {
            // The efetivado flag is passed last here, after the paging values; the argument order
            // differs from the period variant above only in the missing dates.
            result = trabalhadorWsService.getAtivosByEntidadeEfetivadosEstagioProbatorio(entidade, startPosition, maxResult, efetivadoEstagioProbatorio);
        }

        // An empty or null page becomes a null return, which yields 204.
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }
    
    // Narrows the probatório listing to one matrícula and contrato inside the entidade while
    // keeping the same paging contract. Matrícula binds as Integer and contrato as Short, so a
    // non-numeric or out-of-range segment fails parameter conversion before this body runs.
    // Example: contrato 40000 does not fit in a Short.
    @GET
    @Path("trabalhadores/ativos/entidade/{entidade}/efetivadoEstagioProbatorio/{efetivadoEstagioProbatorio}/matricula/{matricula}/contrato/{contrato}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores ativos da entidade, filtrados se foram efetivados por estágio probatório",
            notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 200.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "Exemplo 3: Informe S para 'sim' e N para 'não' no campo 'efetivadoEstagioProbatorio'.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item"
    )
    public TrabalhadoresWebserviceVo getTrabalhadoresAtivosEfetivadoEstagioProbatorioByMatriculaContrato(
            @PathParam("entidade") String entidade,
            @PathParam("efetivadoEstagioProbatorio") String efetivadoEstagioProbatorio,
            @PathParam("matricula") Integer matricula,
            @PathParam("contrato") Short contrato,
            @ApiParam("Start Position")@QueryParam("start") int startPosition,
            @ApiParam("Max Results")@QueryParam("max") int maxResult,
            @ApiParam("Data Inicial: início do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data final.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados")@QueryParam("dataInicial") String dataInicial,
            @ApiParam("Data Final: término do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data inicial.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados") @QueryParam("dataFinal") String dataFinal) throws Exception {

        List<TrabalhadorWebserviceMiniVo> result = null;
        // As in the sibling endpoints, a period is used only when both bounds are given.
        if (dataInicial != null && dataFinal != null) {
            // Matrícula and contrato come after the efetivado flag in both service calls, so keep
            // that order if either signature changes.
            result = trabalhadorWsService.getAtivosByEntidadeWithPeriodEfetivadosEstagioProbatorioMatriculaContrato(entidade, new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal), startPosition, maxResult, efetivadoEstagioProbatorio, matricula, contrato);
        } else {
            result = trabalhadorWsService.getAtivosByEntidadeEfetivadosEstagioProbatorioMatriculaContrato(entidade, startPosition, maxResult, efetivadoEstagioProbatorio, matricula, contrato);
        }

        // No match for the matrícula/contrato pair in the selected state gives an empty list and
        // therefore 204.
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }

    // Active workers identified by PIS, with the same paging and optional period as the entidade
    // listing but with no entidade restriction in the path. The PIS stays a String, so formatting
    // and validation are left to the service.
    @GET
    @Path("trabalhadores/ativos/pis/{pis}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores ativos, pelo PIS e o periodo",
            notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 200.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item"
    )
    public TrabalhadoresWebserviceVo getTrabalhadoresAtivosByPis(
            @PathParam("pis") String pis,
            @ApiParam("Start Position")@QueryParam("start") int startPosition,
            @ApiParam("Max Results")@QueryParam("max") int maxResult,
            @ApiParam("Data Inicial: início do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data final.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados") @QueryParam("dataInicial") String dataInicial,
            @ApiParam("Data Final: término do período que o trabalhador deve estar ativo.\n"
            + "Deve ser informada junto com a data inicial.\n"
            + "Se não for informado, todos os registros ativos no momento serão listados") @QueryParam("dataFinal") String dataFinal) throws Exception {
        List<TrabalhadorWebserviceMiniVo> result = null;

        // Both bounds are needed for the period query; otherwise the current-activity PIS query
        // runs.
        if (dataInicial != null && dataFinal != null) {
            result = trabalhadorWsService.getAtivosByPisWithPeriod(pis, new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal), startPosition, maxResult);

        } else {
            result = trabalhadorWsService.getAtivosByPis(pis, startPosition, maxResult);
        }

        // Paged clients get 204 once they step past the last PIS match.
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }

    // Workers admitted in the entidade between two path dates, returned unpaged.
    // utilizarPeriodoCadastro is a primitive query flag, so leaving it out means false. It both
    // widens the dates to whole days and is forwarded to the service, which picks its own
    // criterion from it.
    @GET
    @Path("trabalhadores/admitidos/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation("Listagem de trabalhadores admitidos da entidade no período")
    public TrabalhadoresWebserviceVo getTrabalhadoresAdmitidos(
            @QueryParam("utilizarPeriodoCadastro") boolean utilizarPeriodoCadastro,
            @PathParam("entidade") String entidade,
            @PathParam("dataInicial") String dataInicial,
            @PathParam("dataFinal") String dataFinal) throws Exception {
        // Both path dates are always unmarshalled, and failures propagate through the declared
        // Exception.
        Date inicio = new DateJaxbAdapter().unmarshal(dataInicial);
        Date fim = new DateJaxbAdapter().unmarshal(dataFinal);

        // Only when the flag is set are the bounds stretched to cover whole calendar days in the
        // JVM's default time zone.
        if (utilizarPeriodoCadastro) {
            // Moves the start to 00:00:00.000 of its day, so records from earlier that same day
            // are included.
            inicio = new DateTime(inicio).withTime(LocalTime.MIDNIGHT).toDate();
            // Sets the end to 23:59:59 with zero milliseconds. Example: a final date at any time
            // of day becomes 23:59:59.000 of that day, so a record stamped 23:59:59.500 falls
            // outside the range.
            fim = new DateTime(fim).withTime(LocalTime.parse("23:59:59")).toDate();
        }

        // The service gets both the adjusted dates and the flag; without the flag, the dates are
        // passed exactly as the adapter produced them.
        List<TrabalhadorWebserviceMiniVo> result = cadastro.getTrabalhadoresAdmitidos(entidade, inicio, fim, utilizarPeriodoCadastro);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }

    // Workers in the entidade whose records changed within a day range. Unlike the other date
    // endpoints, this one parses the path text itself with the pattern dd-MM-yyyy, and a mismatch
    // surfaces as a ParseException from this method.
    @GET
    @Path("trabalhadores/alterados/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation("Listagem de trabalhadores alterados da entidade no período")
    public TrabalhadoresAlteradosVo getTrabalhadoresAlterados(@PathParam("entidade") String entidadeCodigo,
            @PathParam("dataInicial") String dataInicialStr,
            @PathParam("dataFinal") String dataFinalStr) throws ParseException {

        // A new formatter per call, because SimpleDateFormat keeps mutable parse state and must
        // not be shared between concurrent requests on a pooled bean.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // A fixed midnight time is appended so the date-only path value fits the dd-MM-yyyy
        // HH:mm:ss pattern and the range starts at the beginning of the first day.
        Date dataInicial = sdf.parse(dataInicialStr + " 00:00:00");
        // Appending 23:59:59 makes the final day count in full, down to its last whole second.
        Date dataFinal = sdf.parse(dataFinalStr + " 23:59:59");
        List<TrabalhadorAlteradoVo> result = trabalhadorWsService.getAlteradosBy(entidadeCodigo, dataInicial, dataFinal);
        // An empty or null change list gives null, and the client sees 204.
        if (result != null && result.size() != 0) {
            return new TrabalhadoresAlteradosVo(result);
        }
        return null;
    }
    
    // Same day-range parsing as the entidade variant, but the changes are filtered by PIS instead
    // of entidade.
    @GET
    @Path("trabalhadores/alterados/pis/{pis}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation("Listagem de trabalhadores alterados pelo PIS e período")
    public TrabalhadoresAlteradosVo getTrabalhadoresAlteradosByPis(@PathParam("pis") String pis,
            @PathParam("dataInicial") String dataInicialStr,
            @PathParam("dataFinal") String dataFinalStr) throws ParseException {

        // A local formatter again, for the same thread-confinement reason.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date dataInicial = sdf.parse(dataInicialStr + " 00:00:00");
        Date dataFinal = sdf.parse(dataFinalStr + " 23:59:59");
        // The bounds are inclusive whole days: 00:00:00 on the first date through 23:59:59 on the
        // last.
        List<TrabalhadorAlteradoVo> result = trabalhadorWsService.getAlteradosByPisWithPeriod(pis, dataInicial, dataFinal);
        if (result != null && result.size() != 0) {
            return new TrabalhadoresAlteradosVo(result);
        }
        return null;
    }

    // Workers dismissed (desligados) from the entidade in a period. Both dates come from required
    // path segments and are unmarshalled with DateJaxbAdapter, not the pattern parser used for the
    // alterados endpoints.
    @GET
    @Path("trabalhadores/desligados/entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores desligados da entidade no período")
    public TrabalhadoresWebserviceVo getTrabalhadoresDemitidos(
            @PathParam("entidade") String entidade,
            @PathParam("dataInicial") String dataInicial,
            @PathParam("dataFinal") String dataFinal) throws Exception {
        // The raw unmarshalled values are passed straight to the service, with no day-boundary
        // adjustment.
        Date dateInicial = new DateJaxbAdapter().unmarshal(dataInicial);
        Date dateFinal = new DateJaxbAdapter().unmarshal(dataFinal);
        List<TrabalhadorWebserviceMiniVo> result = trabalhadorWsService.getDemitidosByEntidadeWithPeriod(entidade, dateInicial, dateFinal);
        // Only an empty list is turned into null, and so into 204; any other result goes on to be
        // wrapped.
        if (result != null && result.isEmpty()) {
            return null;
        }
        return new TrabalhadoresWebserviceVo(result);
    }

    // PIS-based twin of the dismissed listing, with the same date handling and the same empty-list
    // rule.
    @GET
    @Path("trabalhadores/desligados/pis/{pis}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores desligados, pelo PIS e por período")
    public TrabalhadoresWebserviceVo getTrabalhadoresDemitidosByPis(
            @PathParam("pis") String pis,
            @PathParam("dataInicial") String dataInicial,
            @PathParam("dataFinal") String dataFinal) throws Exception {
        Date dateInicial = new DateJaxbAdapter().unmarshal(dataInicial);
        Date dateFinal = new DateJaxbAdapter().unmarshal(dataFinal);
        List<TrabalhadorWebserviceMiniVo> result = trabalhadorWsService.getDemitidosByPisWithPeriod(pis, dateInicial, dateFinal);
        // Empty means null here, which gives 204 No Content.
        if (result != null && result.isEmpty()) {
            return null;
        }
        return new TrabalhadoresWebserviceVo(result);
    }

    // Workers in the entidade whose payroll for the given year contains the event code. This is
    // the one endpoint guarded by the ficha_financeira role, so cadastro callers cannot reach it.
    // The year stays a String and is not checked here.
    @GET
    @RolesAllowed("sipwebservices.ficha_financeira")
    @Produces({"application/json", "application/xml", "text/csv"})
    @Path("trabalhadores/entidade/{entidade}/ano/{ano}/evento/{evento}")
    @ApiOperation(value = "Listagem de trabalhadores da entidade que contenham o evento no exercício",
            notes = "Esta consulta é paginada, informe os parâmetros START e MAX para percorrer as páginas.\n"
            + "O máximo de registros permitidos por página é 200.\n"
            + "Faça um loop até que o HTTP response sejá 204 - No Content.\n"
            + "Exemplo 1: Informe ?max=5 para obter os primeiros cinco registros.\n"
            + "Exemplo 2: Informe ?start=5&max=5 para obter os próximos cinco registros.\n"
            + "As páginas são um índice baseado em zero, por isso start=5 quer dizer o sexto item"
    )
    public TrabalhadoresWebserviceVo getTrabalhadoresPorEventoExercicio(
            @ApiParam("Código da entidade")@PathParam("entidade") String entidade,
            @ApiParam("Ano do cálculo da folha de pagamento")@PathParam("ano") String ano,
            @ApiParam("Código do evento")@PathParam("evento") String evento,
            @ApiParam("Start Position")@QueryParam("start") int startPosition,
            @ApiParam("Max Results")@QueryParam("max") int maxResult) {

        // The service takes evento before ano, the reverse of the path order, so a call reordered
        // to match the URL would swap them silently because both are Strings.
        List<TrabalhadorWebserviceMiniVo> result = relacaoTrabalhadoresPorEventoService.getTrabalhadoresPorEventoWs(entidade, evento, ano, startPosition, maxResult);
        // An empty page ends the client's paging loop with 204.
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }

        return null;
    }

    // Lists every record in the entidade that shares the matrícula, for example one per contrato,
    // as reduced VOs.
    @GET
    @Path("trabalhadores/entidade/{entidade}/matricula/{matricula}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores da entidade com a mesma matrícula")
    public TrabalhadoresWebserviceVo getTrabalhadorByMatricula(
            @PathParam("entidade") String entidade,
            @PathParam("matricula") Integer matricula) {
        // The result is not paged, so all matches come back in a single response.
        List<TrabalhadorWebserviceMiniVo> result = cadastro.getTrabalhadorReduzidoByMatricula(entidade, matricula);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }
    
    // Lists repreensões with no filter, unpaged.
    @GET
    @Path("trabalhadores/repreensoes")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de repreensões")
    public RepreensoesWebserviceVo getRepreensoes() {
        // The result list is only checked for emptiness; its size is whatever the service returns.
        List<RepreensaoWebserviceMiniVo> result = repreensaoService.getRepreensoes();

        if (result != null && !(result.size() == 0)) {
            return new RepreensoesWebserviceVo(result);
        }

        return null;
    }
    
    // Narrows repreensões to one entidade.
    @GET
    @Path("trabalhadores/repreensoes/entidade/{entidade}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de repreensões por entidade")
    public RepreensoesWebserviceVo getRepreensoesByEntidade(@PathParam("entidade") String entidade) {
        List<RepreensaoWebserviceMiniVo> result = repreensaoService.getRepreensoesByEntidade(entidade);

        if (result != null && !(result.size() == 0)) {
            return new RepreensoesWebserviceVo(result);
        }

        return null;
    }
    
    // Repreensões for a single worker, found by entidade plus registro, the worker's key.
    @GET
    @Path("trabalhadores/repreensoes/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de repreensões por entidade e registro")
    public RepreensoesWebserviceVo getRepreensoesByTrabalhador(@PathParam("entidade") String entidade, @PathParam("registro") String registro) {
        List<RepreensaoWebserviceMiniVo> result = repreensaoService.getRepreensoesByTrabalhador(entidade, registro);

        if (result != null && !(result.size() == 0)) {
            return new RepreensoesWebserviceVo(result);
        }

        return null;
    }
    
    // Repreensões for a worker found by entidade, matrícula and contrato instead of registro.
    // Contrato binds as Short, so values outside that type fail conversion before the service is
    // called.
    @GET
    @Path("trabalhadores/repreensoes/entidade/{entidade}/matricula/{matricula}/contrato/{contrato}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de repreensões por entidade e registro")
    public RepreensoesWebserviceVo getRepreensoesByTrabalhadorByMatriculaContato(@PathParam("entidade") String entidade, @PathParam("matricula") Integer matricula, @PathParam("contrato") Short contrato) {
        List<RepreensaoWebserviceMiniVo> result = repreensaoService.getRepreensoesByTrabalhadorByMatriculaContato(entidade, matricula, contrato);

        if (result != null && !(result.size() == 0)) {
            return new RepreensoesWebserviceVo(result);
        }

        return null;
    }

    // CPF lookup scoped to one entidade. Not to be confused with the trabalhador/cpf endpoint,
    // which searches across all entidades.
    @GET
    @Path("trabalhadores/entidade/{entidade}/cpf/{cpf}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores da entidade com o mesmo CPF")
    public TrabalhadoresWebserviceVo getTrabalhadorByCpf(
            @PathParam("entidade") String entidade,
            @PathParam("cpf") String cpf) {
        // Uses the plural service method, getTrabalhadoresReduzidosByCpf, with the entidade.
        List<TrabalhadorWebserviceMiniVo> result = cadastro.getTrabalhadoresReduzidosByCpf(entidade, cpf);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }

    // Name search within an entidade; the parameter doc states that the match is CONTAINS, so
    // short fragments can return many rows in one response.
    @GET
    @Path("trabalhadores/entidade/{entidade}/nome/{nome}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores da entidade por nome")
    public TrabalhadoresWebserviceVo getTrabalhadorByNome(
            @ApiParam("Código da entidade")@PathParam("entidade") String entidade,
            @ApiParam("Nome do trabalhador.\nA pesquisa do nome é feita com o critério CONTAINS.")@PathParam("nome") String nome) {
        List<TrabalhadorWebserviceMiniVo> result = cadastro.getTrabalhadoresReduzidosByNome(entidade, nome);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }

    // Same name search, but it returns internal contact data wrapped in the persistence-layer
    // TrabalhadoresContatoInternoVo.
    @GET
    @Path("trabalhadores/entidade/{entidade}/nome/{nome}/contato")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores da entidade com dados de contato por nome")
    public TrabalhadoresContatoInternoVo getTrabalhadorContatoInterno(
            @ApiParam("Código da entidade")@PathParam("entidade") String entidade,
            @ApiParam("Nome do trabalhador.\nA pesquisa do nome é feita com o critério CONTAINS.")@PathParam("nome") String nome) {
        List<TrabalhadorContatoInternoVo> result = cadastro.getTrabalhadorContatoInterno(entidade, nome);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresContatoInternoVo(result);
        }
        return null;
    }

    // Overload of the contact search with a required divisão code added; JAX-RS tells the two
    // apart by path, not by Java signature.
    @GET
    @Path("trabalhadores/entidade/{entidade}/nome/{nome}/divisao/{divisao}/contato")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores da entidade com dados de contato por nome e divisão")
    public TrabalhadoresContatoInternoVo getTrabalhadorContatoInterno(
            @ApiParam("Código da entidade")@PathParam("entidade") String entidade,
            @ApiParam("Nome do trabalhador.\nA pesquisa do nome é feita com o critério CONTAINS.")@PathParam("nome") String nome,
            @ApiParam("Código da divisão")@PathParam("divisao") String divisao) {
        List<TrabalhadorContatoInternoVo> result = cadastro.getTrabalhadorContatoInterno(entidade, nome, divisao);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresContatoInternoVo(result);
        }
        return null;
    }

    // Full worker record by entidade, matrícula and contrato. It is offered only as JSON or XML
    // because the full VO has no CSV form listed.
    @GET
    @RolesAllowed("sipwebservices.cadastro")
    @Path("trabalhador/entidade/{entidade}/matricula/{matricula}/contrato/{contrato}")
    @Produces({"application/json", "application/xml"})
    @ApiOperation(value = "Cadastro do trabalhador por entidade, matrícula e contrato")
    public TrabalhadorCompletoVo getTrabalhador(
            @PathParam("entidade") String entidadeCodigo,
            @PathParam("matricula") Integer matricula,
            @PathParam("contrato") Short contrato) {

        // Returned as is, with no empty check; if the service returns null, JAX-RS answers 204
        // rather than 404.
        return cadastro.getTrabalhadorCompletoWS(entidadeCodigo, matricula, contrato);
    }

    // Full record by registro, the primary key, with the same null-to-204 behaviour.
    @GET
    @RolesAllowed("sipwebservices.cadastro")
    @Path("trabalhador/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @ApiOperation(value = "Cadastro do trabalhador por entidade e registro (PK)")
    public TrabalhadorCompletoVo getTrabalhador(
            @PathParam("entidade") String entidadeCodigo,
            @PathParam("registro") String registro) {
        return cadastro.getTrabalhadorCompletoWS(entidadeCodigo, registro);
    }

    // CPF lookup across all entidades, using the singular service method that takes only the CPF.
    @GET
    @Path("trabalhador/cpf/{cpf}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores da entidade com o mesmo CPF")
    public TrabalhadoresWebserviceVo getTrabalhadorByCpf(
            @PathParam("cpf") String cpf) {
        List<TrabalhadorWebserviceMiniVo> result = cadastro.getTrabalhadorReduzidoByCpf(cpf);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }

    // Presented documents for a worker by entidade and registro; the service result is returned
    // unchanged, so a null gives 204.
    @GET
    @RolesAllowed("sipwebservices.cadastro")
    @Path("trabalhador/documentosapresentados/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @ApiOperation(value = "Cadastro do trabalhador por entidade e registro (PK)")
    public TrabalhadorDocumentosApresentadosVo getTrabalhadorDocumentosApresentados(
            @PathParam("entidade") String entidadeCodigo,
            @PathParam("registro") String registro) {
        return cadastro.getDocumentosApresentadosWS(entidadeCodigo, registro);
    }

    // Every worker record sharing a PIS, unpaged and without a period or active filter.
    @GET
    @Path("trabalhadores/pis/{pis}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de trabalhadores com o mesmo PIS")
    public TrabalhadoresWebserviceVo getTrabalhadoresByPis(@PathParam("pis") String pis) {
        List<TrabalhadorWebserviceMiniVo> result = trabalhadorWsService.getBy(pis);
        if (result != null && !(result.size() == 0)) {
            return new TrabalhadoresWebserviceVo(result);
        }
        return null;
    }
    
    // Returns the full PIS list across all entidades in one unpaged response, so its size grows
    // with the whole registry.
    @GET
    @Path("pis/")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de todos os PIS de todos os trabalhadores de todas as entidades")
    public PisResponseWsVo getPisList() {
        // The list is plain Strings, wrapped in PisResponseWsVo only when it is non-empty.
        List<String> result = trabalhadorWsService.getPisList();
        if (result != null && !(result.size() == 0)) {
            return new PisResponseWsVo(result);
        }
        return null;
    }

    // Dependents of one worker; entidade and registro together form the TrabalhadorPK the service
    // expects.
    @GET
    @Path("trabalhador/dependentes/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml", "text/csv"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Listagem de dependentes do trabalhador por entidade e registro")
    public DependentesWsVo getDependentesByTrabalhador(
        @PathParam("entidade") String entidade,
        @PathParam("registro") String registro) {
        // A new key object is built per request from the path values, with no lookup first, so an
        // unknown worker comes back as an empty list and 204.
        List<DependenteWsVo> result = dependenteService.findListWsBy(new TrabalhadorPK(entidade,registro));
        if (result != null && !(result.size() == 0)) {
            return new DependentesWsVo(result);
        }
        return null;
    }

    // Initial cargo history. It shares its service method with the current-cargo endpoint, and
    // only the boolean argument differs.
    @GET
    @Path("trabalhador/historico/cargo/inicial/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico do cargo inicial do trabalhador por entidade e registro")
    public ListHistoricoTrabCargoWsVo getHistoricoCargoInicialOfTrabalhador(@PathParam("entidade") String entidade,
                                                                            @PathParam("registro") String registro) {
        // true selects the initial-cargo view; the current-cargo endpoint passes false to the same
        // call.
        List<HistoricoTrabCargoWsVo> result = historicoTrabalhadorService.getHistoricoTrabCargoWs(new TrabalhadorPK(entidade,registro),true);
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabCargoWsVo(result);
        }
        return null;
    }

    // Current cargo history for the same worker key.
    @GET
    @Path("trabalhador/historico/cargo/atual/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico do cargo atual do trabalhador por entidade e registro")
    public ListHistoricoTrabCargoWsVo getHistoricoCargoAtualOfTrabalhador(@PathParam("entidade") String entidade,
                                                                           @PathParam("registro") String registro) {
        // false here is the only thing that separates this result from the initial-cargo endpoint.
        List<HistoricoTrabCargoWsVo> result = historicoTrabalhadorService.getHistoricoTrabCargoWs(new TrabalhadorPK(entidade,registro),false);
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabCargoWsVo(result);
        }
        return null;
    }

    // Initial salary history. Like cargo, it is one service method switched by a boolean.
    @GET
    @Path("trabalhador/historico/salario/inicial/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico do salário inicial do trabalhador por entidade e registro")
    public ListHistoricoTrabSalarioWsVo getHistoricoSalarioInicialOfTrabalhador(@PathParam("entidade") String entidade,
                                                                                @PathParam("registro") String registro) {
        // true requests the initial salary history.
        List<HistoricoTrabSalarioWsVo> result = historicoTrabalhadorService.getHistoricoTrabSalarioWs(new TrabalhadorPK(entidade,registro),true);
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabSalarioWsVo(result);
        }
        return null;
    }

    // Current salary history for the worker key.
    @GET
    @Path("trabalhador/historico/salario/atual/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico do salário atual do trabalhador por entidade e registro")
    public ListHistoricoTrabSalarioWsVo getHistoricoSalarioAtualOfTrabalhador(@PathParam("entidade") String entidade,
                                                                              @PathParam("registro") String registro) {
        // false requests the current salary view from the shared service method.
        List<HistoricoTrabSalarioWsVo> result = historicoTrabalhadorService.getHistoricoTrabSalarioWs(new TrabalhadorPK(entidade,registro),false);
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabSalarioWsVo(result);
        }
        return null;
    }

    // Bank-hours balance up to dataLimite. This endpoint builds its own Response so that failures
    // return a body and a status code instead of propagating. BusinessException becomes 404 with
    // an EntityNotFound body; any other exception becomes 500 with the same body type.
    @GET
    @Path("trabalhador/bancoHoras/entidade/{entidade}/registro/{registro}/dataLimite/{dataLimite}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Saldo do Banco de Horas do trabalhador por entidade, registro e dataLimite")
    @ApiResponses(
            value = {
                @ApiResponse(code=200, message="Registro encontrado", response = BancoHorasSaldoWsVo.class),
                @ApiResponse(code=404, message="Registro não encontrado", response = EntityNotFound.class),
                @ApiResponse(code=500, message="Erro", response = EntityNotFound.class),
            }
    )
    public Response getSaldoBancoHorasBy(@PathParam("entidade") String entidade,
                                         @PathParam("registro") String registro,
                                         @PathParam("dataLimite") String dataLimiteStr) {
        // Exactly one branch below assigns this; each branch ends in a built Response.
        Response response;
        // The date parse is inside the try, so an adapter failure is also turned into an error
        // Response instead of escaping.
        try{
            Date dataLimite = new DateJaxbAdapter().unmarshal(dataLimiteStr);
            // 200 with the balance VO as entity. A null VO from the service would still produce
            // ok() with no body.
            response = Response.ok()
                               .entity(bancoHorasService.getSaldoBancoHorasWsVo(new TrabalhadorPK(entidade,registro),dataLimite))
                               .build();
        }catch(Exception e){
            // The business layer reports a missing balance or worker as BusinessException, so that
            // type alone is mapped to 404.
            if(e instanceof BusinessException){
                BusinessException be = (BusinessException) e;
                // The body carries the exception message, the numeric code 404 and the reason
                // phrase "Not Found", so clients get the same fields as for 500.
                EntityNotFound entityNofFound = new EntityNotFound(be.getMessage(),Response.Status.NOT_FOUND.getStatusCode(),Response.Status.NOT_FOUND.getReasonPhrase());
                // serverError() starts with 500; the status call then replaces it with 404.
                response = Response.serverError()
                                   .status(Response.Status.NOT_FOUND.getStatusCode())
                                   .entity(entityNofFound)
                                   .build();
            }
            else{
                // Any other failure, including a date the adapter cannot parse, is reported as 500
                // with its message, code and reason phrase "Internal Server Error".
                EntityNotFound entityNofFound = new EntityNotFound(e.getMessage(),Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),Response.Status.INTERNAL_SERVER_ERROR.getReasonPhrase());
                response = Response.serverError()
                                   .status(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())
                                   .entity(entityNofFound)
                                   .build();
            }
        }

        // Always non-null at this point, because the try and both catch branches assign it.
        return response;
    }

    // Work-location history keyed by entidade and registro; unlike cargo and salário, there is no
    // initial/current switch.
    @GET
    @Path("trabalhador/historico/localTrabalho/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico do local de trabalho do trabalhador por entidade e registro")
    public ListHistoricoTrabLocalTrabalhoWsVo getHistoricoLocalTrabalhoOfTrabalhador(@PathParam("entidade") String entidade,
                                                                                     @PathParam("registro") String registro) {
        // An unknown key or a worker without history gives an empty list, so the client gets 204.
        List<HistoricoTrabLocalTrabalhoWsVo> result = historicoTrabalhadorService.getHistoricoLocalTrabalhoWs(new TrabalhadorPK(entidade,registro));
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabLocalTrabalhoWsVo(result);
        }
        return null;
    }

    // Divisão history for the worker key, with the same empty-to-204 rule.
    @GET
    @Path("trabalhador/historico/divisao/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico da divisão do trabalhador por entidade e registro")
    public ListHistoricoTrabDivisaoWsVo getHistoricoDivisaoOfTrabalhador(@PathParam("entidade") String entidade,
                                                                         @PathParam("registro") String registro) {
        List<HistoricoTrabDivisaoWsVo> result = historicoTrabalhadorService.getHistoricoDivisaoWs(new TrabalhadorPK(entidade,registro));
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabDivisaoWsVo(result);
        }
        return null;
    }

    // Subdivisão history, built the same way from a fresh TrabalhadorPK.
    @GET
    @Path("trabalhador/historico/subdivisao/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico da subdivisão do trabalhador por entidade e registro")
    public ListHistoricoTrabSubdivisaoWsVo getHistoricoSubdivisaoOfTrabalhador(@PathParam("entidade") String entidade,
                                                                               @PathParam("registro") String registro) {
        List<HistoricoTrabSubdivisaoWsVo> result = historicoTrabalhadorService.getHistoricoSubdivisaoWs(new TrabalhadorPK(entidade,registro));
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabSubdivisaoWsVo(result);
        }
        return null;
    }

    // Unidade orçamentária history; the path segment is unidadeOrcamentaria, while the VO and
    // service names shorten it to Unidade.
    @GET
    @Path("trabalhador/historico/unidadeOrcamentaria/entidade/{entidade}/registro/{registro}")
    @Produces({"application/json", "application/xml"})
    @RolesAllowed("sipwebservices.cadastro")
    @ApiOperation(value = "Histórico da unidade orçamentária do trabalhador por entidade e registro")
    public ListHistoricoTrabUnidadeWsVo getHistoricoUnidadeOfTrabalhador(@PathParam("entidade") String entidade,
                                                                         @PathParam("registro") String registro) {
        // The result is wrapped only when it is non-empty; otherwise the method returns null and
        // the client gets 204.
        List<HistoricoTrabUnidadeWsVo> result = historicoTrabalhadorService.getHistoricoUnidadeWs(new TrabalhadorPK(entidade,registro));
        if (result != null && !(result.size() == 0)) {
            return new ListHistoricoTrabUnidadeWsVo(result);
        }
        return null;
    }
}
