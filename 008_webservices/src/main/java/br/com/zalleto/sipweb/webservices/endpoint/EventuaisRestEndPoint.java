/*
 * Accepts payroll event postings from web-service clients and lists postings already made, over
 * XML or JSON. A POST takes the user's login from the Basic Authorization header and resolves the
 * event and the worker into an EventuaisExterno. It checks the required data and whether the
 * month's reference period is closed. It then saves the posting either as a Falta or as an
 * Eventuais, depending on the event type, and writes an audit log entry. Failures become 406 or
 * 500 responses with plain text. Three GET queries, by entity, by registro or by matricula and
 * contrato, return the postings in a date range, or a 404 message when nothing is found.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.MediaType.APPLICATION_XML;

import br.com.zalleto.sip.business.admin.SipWebParamsService;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.FrequenciaAfastamentosException;
import br.com.zalleto.sip.business.util.exception.FrequenciaFeriasExcpetion;
import br.com.zalleto.sip.business.util.exception.FrequenciaLicencaPremioException;
import br.com.zalleto.sip.business.util.log.SiplogBuilder;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.EventuaisExterno;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.SituacaoEventuaisExternos;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.api.EventuaisExternoService;
import br.com.zalleto.sipweb.impl.ws.eventos.EventualWsServiceImpl;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;
import br.com.zalleto.sipweb.vo.ws.EventuaisResponseWsVo;
import br.com.zalleto.sipweb.vo.ws.EventuaisWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Date;
import java.util.Enumeration;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;
import org.joda.time.LocalDate;

/**
 * Stateless session bean mounted under /eventuais; each method is restricted by its own
 * RolesAllowed role.
 */
@Api(tags = "Manutenção")
@Stateless
@Path("/eventuais")
public class EventuaisRestEndPoint {

    @EJB
    private EventoService eventoService;
    @EJB
    private LoginService loginService;
    @EJB
    private TrabalhadorService trabalhadorService;
    @EJB
    private CadastroEventuaisService eventuaisService;
    @EJB
    private EventuaisExternoService eventuaisExternoService;
    @EJB
    private EventualWsServiceImpl eventualWsService;
    @EJB
    private CadastroReferenciaService cadastroReferenciaService;
    @EJB
    private LogService logService;
    @EJB
    private SipWebParamsService sipWebParamsService;

    /**
     * Shared text body for the 404 answer of all three GET queries.
     */
    private final String NOT_FOUND_MESSAGE = "Nenhum eventual encontado para os parâmetros informados.";

    /**
     * Returns 201 with no body on success. A BusinessException, including a BusinessExceptionList,
     * gives 406 with its text; any other exception inside the try gives 500.
     */
    @POST
    @RolesAllowed("sipwebservices.incluir_eventual")
    @Consumes({APPLICATION_XML, APPLICATION_JSON})
    @Produces({"text/html;charset=UTF-8"})
    @ApiOperation("Recebe um lançamento de evento para a folha de pagamento, pelo registro ou pela matricula e contrato do trabalhador."
            + " Obs:No caso de utilização da matricula e contrato, utilizar o padrão 'matricula-contrato' no campo identicacaoTrabalhador, ex: '123-4'")
    @ApiResponses(value = {
        @ApiResponse(code = HttpServletResponse.SC_CREATED, message = "Evento incluido com sucesso"),
        @ApiResponse(code = HttpServletResponse.SC_NOT_ACCEPTABLE, message = "Não aceito")})
    public Response incluirEvento(EventuaisWsVo eventoWsVo, @Context HttpServletRequest request) throws BusinessException {
        System.out.println("----> " + eventoWsVo);
        // This lookup and the event lookup sit outside the try, so exceptions they throw leave the
        // method instead of becoming a 406 or 500 response.
        Usuario usuario = getUsuario(request);
        Evento evento = eventoService.getEventoByCodigo(eventoWsVo.getCodigoEntidade(), eventoWsVo.getCodigoEvento());
        try {
            // Building the posting turns a NullPointerException into a BusinessException.
            // Validation then rejects a missing worker or event, or an event dated before the
            // worker's admission.
            EventuaisExterno eventualExterno = createEventualExterno(eventoWsVo, usuario, evento);
            homologarDadosObrigatorios(eventualExterno);
            ReferenciaMinVo referencia = null;
            // Absence branch. The month is zero-padded to two digits for the reference lookup, so
            // 3 becomes "03" while 11 stays "11".
            if (evento.isFalta()) {
                referencia = cadastroReferenciaService.getReferenciaMin(eventoWsVo.getCodigoEntidade(),
                        String.valueOf(eventoWsVo.getAnoReferencia()),
                        eventoWsVo.getMesReferencia().toString().length() == 1
                        ? "0" + eventoWsVo.getMesReferencia().toString()
                        : String.valueOf(eventoWsVo.getMesReferencia()),
                        ReferenciaTipo.FOLHA_MENSAL);

                // A closed reference is rejected unless the parameter allows postings there and
                // the event's classification is one of the justified absences. For example, closed
                // with the parameter true and a justified classification is accepted, while closed
                // with the parameter false is always rejected.
                if (referencia.getEncerrado()
                        && (!sipWebParamsService.permitirLancamentoEventuaisWsReferenciaEncerrada()
                        || (sipWebParamsService.permitirLancamentoEventuaisWsReferenciaEncerrada()
                        && !EventoClassificacao.ofFaltasJustificadas().contains(evento.getClassificacao().getId())))) {
                    throw new BusinessException("Referência encerrada.");
                }

                Falta falta = eventuaisExternoService.createFalta(eventualExterno, eventoWsVo.getMesReferencia(), eventoWsVo.getAnoReferencia());
                boolean isNew = true;
                boolean validarReferencia = false;
                // Reference validation is switched off here because the closed-reference check
                // above has already run.
                eventuaisService.saveFalta(falta, isNew, validarReferencia, usuario.getCodigo(), true);
            } else {
                // Here year and month come from the built EventuaisExterno, not from the request's
                // reference fields used in the absence branch. The same closed-reference rule
                // follows.
                referencia = cadastroReferenciaService.getReferenciaMin(eventoWsVo.getCodigoEntidade(), eventualExterno.getAno(), eventualExterno.getMes(),
                        ReferenciaTipo.FOLHA_MENSAL);

                if (referencia.getEncerrado()
                        && (!sipWebParamsService.permitirLancamentoEventuaisWsReferenciaEncerrada()
                        || (sipWebParamsService.permitirLancamentoEventuaisWsReferenciaEncerrada()
                        && !EventoClassificacao.ofFaltasJustificadas().contains(evento.getClassificacao().getId())))) {
                    throw new BusinessException("Referência encerrada.");
                }

                // The external record is converted into an Eventuais bound to the calling user
                // before it is saved.
                Eventuais eventuais = eventuaisExternoService.createEventual(eventualExterno, usuario);
                eventuaisService.saveEventualWs(eventuais);
            }

            // The audit entry is written only after a successful save, and it records the resolved
            // worker's registro even when the client identified the worker by matricula and
            // contrato.
            registraSipLog(eventoWsVo, request, usuario, evento, eventualExterno.getTrabalhador().getTrabalhadorPK().getRegistro());

            // Success carries no entity, so the console line shows "Sem Mensagem".
            Response response = Response.ok().status(HttpServletResponse.SC_CREATED).build();
            System.out.println(String.format("----> RESPONSE: STATUS %s - %s", getStatusResponse(response), response.getEntity() != null ? response.getEntity().toString() : "Sem Mensagem"));
            return response;
        } catch (Exception e) {
            EntityNotFound entityNotFound = null;
            Object message = null;
            int status = HttpServletResponse.SC_NOT_ACCEPTABLE;
            // A list of conflicts becomes one message per contained exception, joined by "\n" with
            // none after the last one, because contador is compared with the list size. Two
            // conflicts give "msgA\nmsgB".
            if (e instanceof BusinessExceptionList) {
                BusinessExceptionList businessExceptionList = (BusinessExceptionList) e;
                StringBuilder msg = new StringBuilder();
                int contador = 1;
                for (Object objException : businessExceptionList.getExceptions()) {
                    if (objException instanceof FrequenciaAfastamentosException) {
                        msg.append(String.format("Já existe um afastamento lançado para o trabalhador %s" + getMsgPeriodo(((FrequenciaAfastamentosException) objException).getInicio(), ((FrequenciaAfastamentosException) objException).getFim()) + ".", eventoWsVo.getIdentificacaoTrabalhador()));
                    } else if (objException instanceof FrequenciaFeriasExcpetion) {
                        msg.append(String.format("Já existe um lançamento de férias para o trabalhador %s" + getMsgPeriodo(((FrequenciaFeriasExcpetion) objException).getGozoInicio(), ((FrequenciaFeriasExcpetion) objException).getGozoFim()) + ".", eventoWsVo.getIdentificacaoTrabalhador()));
                    } else if (objException instanceof FrequenciaLicencaPremioException) {
                        msg.append(String.format("Já existe um lançamento de licença prêmio para o trabalhador %s.", eventoWsVo.getIdentificacaoTrabalhador()));
                    } else {
                        msg.append("Já existe lançamento no período.");
                    }
                    if (contador < businessExceptionList.getExceptions().size()) {
                        msg.append("\n");
                    }
                    contador++;
                }
                message = msg.toString();
            } else {
                message = e.getMessage();
                // A plain BusinessException keeps status 406 and its message. Anything else prints
                // its stack trace and switches to 500.
                if (!(e instanceof BusinessException)) {
                    e.printStackTrace();
                    status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
                }
            }

            // serverError() is only a starting builder; status() replaces its code with the one
            // chosen above.
            Response response = Response.serverError().status(status).entity(message).build();
            System.out.println(String.format("----> RESPONSE: STATUS %s - %s", getStatusResponse(response), response.getEntity() != null ? response.getEntity().toString() : "Sem Mensagem"));
            return response;
        }
    }

    /**
     * Both dates are parsed with DateJaxbAdapter. A null or empty result gives 404 with
     * NOT_FOUND_MESSAGE instead of an empty list.
     */
    @Path("entidade/{entidade}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @GET
    @Produces({APPLICATION_XML, APPLICATION_JSON})
    @RolesAllowed("sipwebservices.entidade")
    @ApiOperation("Recupera uma listagem de eventuais lançados, informando a entidade e o periodo")
    @ApiResponses(value = {
        @ApiResponse(response = EventuaisResponseWsVo.class, code = HttpServletResponse.SC_OK, message = "Registros Encontrados"),
        @ApiResponse(response = String.class, code = HttpServletResponse.SC_NOT_FOUND, message = "Não Encontrado")})
    public Response getEventuaisBy(@PathParam("entidade") String entidade, @PathParam("dataInicial") String dataInicial, @PathParam("dataFinal") String dataFinal) throws Exception {
        EventuaisResponseWsVo eventuaisResponseWsVo = new EventuaisResponseWsVo(eventualWsService.getListBy(entidade, new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal)));
        if (eventuaisResponseWsVo.getEventuais() == null || eventuaisResponseWsVo.getEventuais().isEmpty()) {
            return Response.serverError().status(HttpServletResponse.SC_NOT_FOUND).entity(NOT_FOUND_MESSAGE).build();
        }
        return Response.ok().entity(eventuaisResponseWsVo).build();
    }

    /**
     * Same as the entity query, but narrowed to one worker through a TrabalhadorPK built from
     * entidade and registro.
     */
    @Path("entidade/{entidade}/registro/{registro}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @GET
    @Produces({APPLICATION_XML, APPLICATION_JSON})
    @RolesAllowed("sipwebservices.entidade")
    @ApiOperation("Recupera uma listagem de eventuais lançados, informando a entidade, o registro do trabalhador e o periodo")
    @ApiResponses(value = {
        @ApiResponse(response = EventuaisResponseWsVo.class, code = HttpServletResponse.SC_OK, message = "Registros Encontrados"),
        @ApiResponse(response = String.class, code = HttpServletResponse.SC_NOT_FOUND, message = "Não Encontrado")})
    public Response getEventuaisBy(@PathParam("entidade") String entidade, @PathParam("registro") String registro, @PathParam("dataInicial") String dataInicial, @PathParam("dataFinal") String dataFinal) throws Exception {
        EventuaisResponseWsVo eventuaisResponseWsVo = new EventuaisResponseWsVo(eventualWsService.getListBy(new TrabalhadorPK(entidade, registro), new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal)));
        if (eventuaisResponseWsVo.getEventuais() == null || eventuaisResponseWsVo.getEventuais().isEmpty()) {
            return Response.serverError().status(HttpServletResponse.SC_NOT_FOUND).entity(NOT_FOUND_MESSAGE).build();
        }
        return Response.ok().entity(eventuaisResponseWsVo).build();
    }

    /**
     * Same as the other queries, but the worker is identified by numeric matricula and contrato
     * path segments.
     */
    @Path("entidade/{entidade}/matricula/{matricula}/contrato/{contrato}/dataInicial/{dataInicial}/dataFinal/{dataFinal}")
    @GET
    @Produces({APPLICATION_XML, APPLICATION_JSON})
    @RolesAllowed("sipwebservices.entidade")
    @ApiOperation("Recupera uma listagem de eventuais lançados, informando a entidade, a matricula e o contrato do trabalhador, e o periodo")
    @ApiResponses(value = {
        @ApiResponse(response = EventuaisResponseWsVo.class, code = HttpServletResponse.SC_OK, message = "Registros Encontrados"),
        @ApiResponse(response = String.class, code = HttpServletResponse.SC_NOT_FOUND, message = "Não Encontrado")})
    public Response getEventuaisBy(@PathParam("entidade") String entidade, @PathParam("matricula") Integer matricula, @PathParam("contrato") Integer contrato, @PathParam("dataInicial") String dataInicial, @PathParam("dataFinal") String dataFinal) throws Exception {
        EventuaisResponseWsVo eventuaisResponseWsVo = new EventuaisResponseWsVo(eventualWsService.getListBy(
                entidade, matricula, contrato, new DateJaxbAdapter().unmarshal(dataInicial), new DateJaxbAdapter().unmarshal(dataFinal)));
        if (eventuaisResponseWsVo.getEventuais() == null || eventuaisResponseWsVo.getEventuais().isEmpty()) {
            return Response.serverError().status(HttpServletResponse.SC_NOT_FOUND).entity(NOT_FOUND_MESSAGE).build();
        }
        return Response.ok().entity(eventuaisResponseWsVo).build();
    }

    /**
     * Builds a CR-separated text block with the request origin, the headers and the submitted
     * fields, and logs it as INCLUIU with the current date and hour. The table id is FALTAS or
     * EVENTUAIS, matching the branch incluirEvento used to save.
     */
    private void registraSipLog(EventuaisWsVo eventoWsVo, HttpServletRequest request, Usuario usuario, Evento evento, String registroTrabalhor) {
        StringBuilder logText = new StringBuilder();
        logText.append("Arquivo enviado por WebService").append("\r");
        logText.append("Versão da API: " + VersaoRestEndPoint.VERSAO_ATUAL).append("\r");
        logText.append("Cabeçalhos HTTP: ").append("\r");
        logText.append(formatRequestHeadersLog(request)).append("\r");
        logText.append("Dados do Arquivo:").append("\r");
        logText.append("ENTIDADE=" + eventoWsVo.getCodigoEntidade()).append("\r");
        logText.append("EVENTO=" + eventoWsVo.getCodigoEvento()).append("\r");
        logText.append("REGISTRO=" + registroTrabalhor).append("\r");
        // Tipo de lançamento and tipo de identificação are dereferenced without checks. A null
        // tipo de identificação has already failed the switch in createEventualExterno, so it
        // cannot reach this point.
        logText.append("TIPO_LANCAMENTO=" + eventoWsVo.getTipoLancamento().name()).append("\r");
        logText.append("VALOR=" + SIPNumberUtil.getCurrencyWithoutSymbol(eventoWsVo.getValor())).append("\r");
        logText.append("DATA=" + SIPDateUtil.toString(eventoWsVo.getData())).append("\r");
        logText.append("TIPO_IDENTIFICACAO_TRABALHADOR=" + eventoWsVo.getTipoIdentificacaoTrabalhador().getLabel()).append("\r");
        logText.append("IDENTIFICACAO_TRABALHADOR=" + eventoWsVo.getIdentificacaoTrabalhador()).append("\r");
        logText.append("MES_REFERENCIA=" + eventoWsVo.getMesReferencia()).append("\r");
        logText.append("ANO_REFERENCIA=" + eventoWsVo.getAnoReferencia()).append("\r");
        Integer tableId = evento.isFalta() ? logService.getTableId("FALTAS") : logService.getTableId("EVENTUAIS");
        Siplog siplog = new SiplogBuilder().setUser(usuario).setAction(SiplogAction.INCLUIU)
                .setDate(new Date()).setHour(new Date())
                .setTableId(tableId).setText(logText.toString()).build();
        logService.registerLog(siplog);
    }

    /**
     * Starts with the remote host, address and port, then adds every header as name=value. The
     * Authorization header is skipped, compared case-insensitively, so the Basic credentials stay
     * out of the log text.
     */
    private String formatRequestHeadersLog(HttpServletRequest request) {
        StringBuilder sb = new StringBuilder();
        sb.append("Host=" + request.getRemoteHost()).append("\r");
        sb.append("IP=" + request.getRemoteAddr()).append("\r");
        sb.append("Port=" + request.getRemotePort()).append("\r");
        Enumeration<String> headerNames = request.getHeaderNames();

        while (headerNames.hasMoreElements()) {
            String name = headerNames.nextElement();
            if (!"Authorization".equalsIgnoreCase(name)) {
                String value = request.getHeader(name);
                sb.append(name).append("=").append(value).append("\r");
            }
        }
        return sb.toString();
    }

    /**
     * Expects "Basic <base64>". It drops the first five characters, decodes the rest and keeps the
     * text before the first ':'. A decoded value of "user:pass" gives login "user", and only that
     * login is used to find the Usuario.
     */
    private Usuario getUsuario(HttpServletRequest request) {
        final String basicauth = request.getHeader("Authorization");
        final String base64Credentials = basicauth.substring("Basic".length()).trim();
        final String credentials = new String(new Base64().decode(base64Credentials.getBytes()));
        final String login = credentials.split(":")[0];
        return loginService.getUsuario(login);
    }

    /**
     * The worker is found according to the identification type. REGISTRO and the default case both
     * look it up by TrabalhadorPK(entity, identification).
     */
    private EventuaisExterno createEventualExterno(EventuaisWsVo eventoWsVo, Usuario usuario, Evento evento) throws BusinessException {
        EventuaisExterno eventualExterno = new EventuaisExterno();
        try {
            eventualExterno.setEvento(evento);
            switch (eventoWsVo.getTipoIdentificacaoTrabalhador()) {
                case REGISTRO:
                    eventualExterno.setTrabalhador(trabalhadorService.findBy(new TrabalhadorPK(eventoWsVo.getCodigoEntidade(), eventoWsVo.getIdentificacaoTrabalhador())));
                    break;
                // Splits the identification at the first '-': "123-4" gives matricula "123" and
                // contrato "4". Without a '-', both stay null and a BusinessException follows. A
                // non-numeric part such as "123-" makes parseShort throw NumberFormatException,
                // which this method does not catch, so incluirEvento answers 500.
                case MATRICULA_CONTRATO: {
                    String matricula = null, contrato = null;
                    int contador = 0;
                    final char SEPARADOR = '-';
                    for (Character caracter : eventoWsVo.getIdentificacaoTrabalhador().toCharArray()) {
                        if (caracter.charValue() == SEPARADOR) {
                            matricula = eventoWsVo.getIdentificacaoTrabalhador().substring(0, contador);
                            contrato = eventoWsVo.getIdentificacaoTrabalhador().substring(contador + 1, eventoWsVo.getIdentificacaoTrabalhador().length());
                            break;
                        }
                        contador++;
                    }
                    if (matricula == null || contrato == null) {
                        throw new BusinessException("Matricula e contrato inválidos");
                    }
                    eventualExterno.setTrabalhador(trabalhadorService.getBy(eventoWsVo.getCodigoEntidade(), Integer.parseInt(matricula), Short.parseShort(contrato)));
                    break;
                }
                default:
                    eventualExterno.setTrabalhador(trabalhadorService.findBy(new TrabalhadorPK(eventoWsVo.getCodigoEntidade(), eventoWsVo.getIdentificacaoTrabalhador())));
                    break;
            }

            // Every posting starts in the AGUARDANDO state on the monthly payroll reference, owned
            // by the calling user and tagged with the request's entity code.
            eventualExterno.setData(eventoWsVo.getData());
            eventualExterno.setReferenciaTipo(ReferenciaTipo.FOLHA_MENSAL);
            eventualExterno.setSituacao(SituacaoEventuaisExternos.AGUARDANDO);
            eventualExterno.setTipoLancamento(eventoWsVo.getTipoLancamento());
            eventualExterno.setValor(eventoWsVo.getValor());
            eventualExterno.setTrabalhadorEntidadeCodigo(eventoWsVo.getCodigoEntidade());
            eventualExterno.setUsuario(usuario);
            return eventualExterno;
        } catch (NullPointerException e) {
            throw new BusinessException("Informações para lançamento não encontradas.");
        }
    }

    /**
     * Collects every problem and throws a single BusinessException with the joined text. When the
     * worker is missing, the admission-date check is skipped, and a missing event adds its own
     * message.
     */
    public void homologarDadosObrigatorios(EventuaisExterno eventualExterno) throws BusinessException {
        StringBuilder msgErro = new StringBuilder();

        if (eventualExterno != null && eventualExterno.getTrabalhador() == null) {
            msgErro.append("Trabalhador não encontrado. ");
        } else {
            String erro = homologarDadaAdmissaoTrabalhador(eventualExterno.getTrabalhador(), eventualExterno.getData());
            if (erro != null) {
                msgErro.append(erro);
            }
        }

        if (eventualExterno != null && eventualExterno.getEvento() == null) {
            msgErro.append("Evento não encontrado.");
        }

        if (msgErro.length() > 0) {
            throw new BusinessException(msgErro.toString());
        }
    }

    /**
     * Joda LocalDate compares calendar days only, so an event on the admission day passes. Returns
     * the error text when the event day is earlier, otherwise null.
     */
    public String homologarDadaAdmissaoTrabalhador(Trabalhador trabalhador, Date dataEvento) {
        LocalDate dataEventoJoda = new LocalDate(dataEvento);
        LocalDate dataAdmissao = new LocalDate(trabalhador.getDataAdmissao());
        if (dataEventoJoda.isBefore(dataAdmissao)) {
            return "Data de admissão do trabalhador é posterior a data do evento enviado";
        }
        return null;
    }

    /**
     * Both dates give " no período de X a Y", and only a start date gives " a partir de X". With
     * neither date the result is empty, so the message ends right after the worker identifier.
     */
    private String getMsgPeriodo(Date inicio, Date fim) {
        String periodo = "";

        if (fim != null) {
            periodo = String.format(" no período de %s a %s", SIPDateUtil.toString(inicio), SIPDateUtil.toString(fim));
        } else if (inicio != null) {
            periodo = String.format(" a partir de %s", SIPDateUtil.toString(inicio));
        }
        return periodo;
    }

    /**
     * A code known to Response.Status becomes "201 Created", an unknown code becomes just its
     * number, and a null response becomes an empty string.
     */
    private String getStatusResponse(Response response) {
        String statusMessage = "";

        if (response != null) {
            Response.Status status = Response.Status.fromStatusCode(response.getStatus());
            if (status != null) {
                statusMessage = String.format("%d %s", status.getStatusCode(), status.getReasonPhrase());
            } else {
                statusMessage = String.format("%d", response.getStatus());
            }
        }

        return statusMessage;
    }
}
