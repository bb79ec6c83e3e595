/*
 * Drives the list, create, view and delete screens for medical examinations (Pericia) on behalf of
 * the examining doctor linked to the session user. crudState switches the page between the result
 * list and the form. Autocomplete methods fetch candidates from the services and hand the same
 * list to a converter, so each converter holds the entities currently offered or selected. Loading
 * a schedule by protocol, or opening a saved record, adds its related entities to those converter
 * lists and then calls onSelectFormulario and onSelectTrabalhador to load questions, answers,
 * occupation and leave history. Saving recomputes the end date, stamps the examiner, persists the
 * record and opens the generated guide in a dialog.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.CboOcupacao;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Pericia;
import br.com.zalleto.sip.persistence.entity.PericiaAgenda;
import br.com.zalleto.sip.persistence.entity.PericiaFormPergunta;
import br.com.zalleto.sip.persistence.entity.PericiaFormulario;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioPergunta;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioResposta;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioTipoOpcao;
import br.com.zalleto.sip.persistence.entity.TipoPericia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.PericiaMedicaService;
import br.com.zalleto.sipweb.jsf.converter.CidConverter;
import br.com.zalleto.sipweb.jsf.converter.MedicoConverter;
import br.com.zalleto.sipweb.jsf.converter.PericiaFormularioConverter;
import br.com.zalleto.sipweb.jsf.converter.SefipReduzidoConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.joda.time.DateTime;
import org.primefaces.context.RequestContext;

@ManagedBean
@ViewScoped
public class PericiaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(PericiaMB.class.getName());

    /**
     * LIST shows search results; isEditState treats both EDIT and VIEW as the form screen, and
     * VIEW additionally marks a record loaded from storage.
     */
    enum CrudState {

        LIST, EDIT, VIEW;
    }

    /**
     * Chooses which of the paired converters, the requesting doctor's or the examiner's, an
     * autocomplete call refills.
     */
    enum TipoMedico {
        NORMAL, PERITO;
    }

    private CrudState crudState = CrudState.LIST;
    @EJB
    private PericiaMedicaService periciaService;
    @EJB
    private CadastroTrabalhadorService cadastroService;
    @EJB
    private CadastroCargoService cargoService;
    @ManagedProperty(value = "#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;
    /**
     * Examiner tied to the session user, or null if the user has none; it scopes the forms, the
     * schedule lookup and the list filter, and is set as perito on every saved record.
     */
    private Medico medicoPerito;

    private Pericia pericia;
    private Trabalhador trabalhadorFiltro;
    /**
     * Both filter bounds start at the current week's first and last day as given by SIPDateUtil;
     * onLimparFiltros restores the same defaults.
     */
    private Date periodoInicioFiltro = SIPDateUtil.getFirstDateOfWeek();
    private Date periodoFimFiltro = SIPDateUtil.getLastDateOfWeek();

    /**
     * Whether the examination grants a leave; when it is switched off, onAfastarListener clears
     * the examiner's leave fields.
     */
    private boolean afastar = true;

    private List<Pericia> pericias;

    private List<PericiaFormulario> formularios;

    private List<Cid> cids;

    private List<PericiaFormularioPergunta> perguntas;
    private List<PericiaFormPergunta> perguntass;
    private List<PericiaFormularioResposta> respostas;

    /**
     * Leave history of the selected worker, filled by onSelectTrabalhador and reset when a new
     * record is started.
     */
    private List<MovimentoSefip> hitoricosAfastamentos;

    private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
    private PericiaFormularioConverter formularioConverter = new PericiaFormularioConverter();
    private MedicoConverter medicoConverter = new MedicoConverter();
    private CidConverter cidMedicoConverter = new CidConverter();
    /**
     * Doctor and examiner CID fields each get their own converter, so refilling one autocomplete
     * does not replace the list the other field relies on.
     */
    private CidConverter cidPeritoConverter = new CidConverter();
    private SefipReduzidoConverter afastamentoMedicoConverter = new SefipReduzidoConverter();
    /**
     * Same split as the CID converters, for the doctor's and the examiner's leave codes.
     */
    private SefipReduzidoConverter afastamentoPeritoConverter = new SefipReduzidoConverter();
    /**
     * Schedule protocol typed by the user; onCarregarPorProtocolo copies it onto the record only
     * after the lookup succeeds.
     */
    private Integer protocoloAgendamento;
    /**
     * Occupation of the selected worker; a non-null value is also what isTrabalhadorSelecionado
     * reports as a chosen worker.
     */
    private CboOcupacao cbo;

    /**
     * Runs after injection, so sessionSipUserMB is available. It asks for the forms using the
     * examiner code (null when there is none) and the user's superuser flag, then gives that list
     * to formularioConverter.
     */
    @PostConstruct
    private void init() {
        this.medicoPerito = sessionSipUserMB.getMedicoPerito();
        formularios = periciaService.getFormularios(medicoPerito != null ? medicoPerito.getCodigo() : null,
                sessionSipUserMB.getConnectedUser().isSuperUser());
        formularioConverter.setFormularios(formularios);
    }

    /**
     * Starts an AFASTAMENTO record with leave enabled and clears occupation, history and protocol
     * left over from a previous record before showing the form.
     */
    public void onIncluirPericia() {
        pericia = new Pericia();
        pericia.setTipo(TipoPericia.AFASTAMENTO);
        afastar = true;
        cbo = null;
        hitoricosAfastamentos = null;
        protocoloAgendamento = null;
        crudState = CrudState.EDIT;
    }

    /**
     * Drops the edited record without saving; cbo, history and converter lists stay as they are
     * until the next include or view resets them.
     */
    public void onCancelarPericia() {
        this.pericia = null;
        this.crudState = CrudState.LIST;
    }

    /**
     * Each keystroke query replaces the converter's list with the current matches, so only the
     * latest suggestions can be converted back.
     */
    public List<Trabalhador> onCompleteTrabalhores(String nome) {
        List<Trabalhador> trabalhadoresFiltrados = cadastroService.getTrabalhadores(nome);
        trabalhadorConverter.setTrabalhadores(trabalhadoresFiltrados);
        return trabalhadoresFiltrados;
    }

    public List<Medico> onCompleteMedicos(String nome) {
        List<Medico> medicosFiltrados = periciaService.getMedicos(nome);
        medicoConverter.setMedicos(medicosFiltrados);
        return medicosFiltrados;
    }

    public List<Cid> onCompleteCidsMedico(String value) {
        return onCompleteCids(value, TipoMedico.NORMAL);
    }

    public List<Cid> onCompleteCidsPerito(String value) {
        return onCompleteCids(value, TipoMedico.PERITO);
    }

    /**
     * Shared by both CID autocompletes; the same service result goes to the doctor's or the
     * examiner's converter, depending on tipo.
     */
    private List<Cid> onCompleteCids(String value, TipoMedico tipo) {
        List<Cid> cidsFiltrados = periciaService.getCids(value);
        if (tipo == TipoMedico.NORMAL) {
            cidMedicoConverter.setCids(cidsFiltrados);
        } else if (tipo == TipoMedico.PERITO) {
            cidPeritoConverter.setCids(cidsFiltrados);
        }
        return cidsFiltrados;
    }

    /**
     * Needs pericia to exist already (started by onIncluirPericia) and an examiner on the session.
     * It copies the schedule's doctor, CID, leave code and leave days into both the doctor and
     * examiner fields, so the examiner starts from the doctor's values, and then loads the
     * worker's data.
     */
    public void onCarregarPorProtocolo() {

        if (medicoPerito == null) {
            UtilMB.getInstance().addMessageError("É necessário que haja um médico perito relacionado ao usuário logado.");
            return;
        }

        try {
            PericiaAgenda agenda = periciaService.getPericiaAgendamento(protocoloAgendamento,
                    medicoPerito == null ? null : medicoPerito.getCodigo(),
                    sessionSipUserMB.getConnectedUser().isSuperUser());

            // Each copied entity is also appended to its converter, because it did not come from
            // an autocomplete query and would otherwise be absent from that list.
            if (agenda.getMedico() != null) {
                pericia.setMedico(agenda.getMedico());
                medicoConverter.getMedicos().add(agenda.getMedico());
            }

            if (agenda.getCidMedico() != null) {
                pericia.setCidMedico(agenda.getCidMedico());
                pericia.setCidPerito(agenda.getCidMedico());

                cidMedicoConverter.getCids().add(agenda.getCidMedico());
                cidPeritoConverter.getCids().add(agenda.getCidMedico());

            }

            if (agenda.getAfastamentoMedico() != null) {
                pericia.setAfastamentoMedico(agenda.getAfastamentoMedico());
                pericia.setAfastamentoPerito(agenda.getAfastamentoMedico());

                afastamentoMedicoConverter.getItems().add(agenda.getAfastamentoMedico());
                afastamentoPeritoConverter.getItems().add(agenda.getAfastamentoMedico());
            }

            // Days are copied only when positive: a schedule with 0 or null days leaves both day
            // fields on the record unchanged.
            if (agenda.getDiasAfastamentoMedico() != null && agenda.getDiasAfastamentoMedico() > 0) {
                pericia.setDiasAfastamentoMedico(agenda.getDiasAfastamentoMedico());
                pericia.setDiasAfastamentoPerito(agenda.getDiasAfastamentoMedico());
            }

            pericia.setProtocoloAgendamento(protocoloAgendamento);
            pericia.setTrabalhador(agenda.getTrabalhador());
            trabalhadorConverter.getTrabalhadores().add(agenda.getTrabalhador());
            // Loads the CBO and leave history for the worker taken from the schedule, as if the
            // user had picked that worker.
            onSelectTrabalhador();
        } catch (Exception e) {
            // Only the protocol is cleared here; fields copied before the exception remain on the
            // record, and the message shown is the exception's own.
            this.pericia.setProtocoloAgendamento(null);
            UtilMB.getInstance().addMessageError(e.getMessage());
            logger.log(Level.SEVERE, e.getMessage());
        }
    }

    public List<CodigoAfastamento> onCompleteAfastamentosMedico(String nome) {
        return onCompleteAfastamentos(nome, TipoMedico.NORMAL);
    }

    public List<CodigoAfastamento> onCompleteAfastamentosPerito(String nome) {
        return onCompleteAfastamentos(nome, TipoMedico.PERITO);
    }

    /**
     * Needs a worker on the record, because leave codes are looked up for that worker's entidade
     * together with the typed text.
     */
    private List<CodigoAfastamento> onCompleteAfastamentos(String nome, TipoMedico tipo) {
        String entidadeId = pericia.getTrabalhador().getTrabalhadorPK().getEntidade();
        List<CodigoAfastamento> sefipReduzidoFiltrados = periciaService.getAfastramentosTipos(entidadeId, nome);
        if (tipo == TipoMedico.NORMAL) {
            afastamentoMedicoConverter.setItems(sefipReduzidoFiltrados);
        } else if (tipo == TipoMedico.PERITO) {
            afastamentoPeritoConverter.setItems(sefipReduzidoFiltrados);
        }
        return sefipReduzidoFiltrados;
    }

    /**
     * Loads the questions of the chosen form. An unsaved record (id 0) gets one fresh answer per
     * question, linked both to the record and to the question; the record's previous answers are
     * cleared first, so switching forms does not mix answers. A saved record reloads its stored
     * answers from the service.
     */
    public void onSelectFormulario() {
        if (pericia != null && pericia.getFormulario() != null) {

            this.perguntas = periciaService.getPerguntas(pericia.getFormulario().getId());
            if (pericia.getId() == 0) {
                this.respostas = new ArrayList<>();
                pericia.getPericiaRespostas().clear();
                for (PericiaFormularioPergunta pergunta : perguntas) {
                    PericiaFormularioResposta resposta = new PericiaFormularioResposta();
                    resposta.setPericia(pericia);
                    resposta.setPericiaFormularioPergunta(pergunta);
                    respostas.add(resposta);
                    pericia.addPericiaResposta(resposta);
                }
            } else {
                this.respostas = periciaService.getRespostas(pericia.getId());
                pericia.setPericiaRespostas(respostas);
            }
        }
    }

    /**
     * Looks up the occupation by the CBO code of the worker's current job and loads the leave
     * history by the worker's key. Clearing the worker only nulls cbo, so the previous history
     * list stays in place.
     */
    public void onSelectTrabalhador() {
        if (pericia.getTrabalhador() != null) {
            String numeroCbo = pericia.getTrabalhador().getCargoAtual().getCbo();
            this.cbo = cargoService.findCboByCodigo(numeroCbo);
            this.hitoricosAfastamentos = cadastroService.getAfastamentos(pericia.getTrabalhador().getTrabalhadorPK());
        } else {
            this.cbo = null;
        }
    }

    /**
     * The order matters: the end date is recomputed first, so the stored value matches start plus
     * days. The examiner is then stamped, the record is persisted, and the guide is shown.
     * Exceptions from the service propagate, and crudState stays EDIT if the save throws.
     */
    public void onSalvarPericia() throws Exception {
        onChangeDiasAfastamentos();
        pericia.setPerito(medicoPerito);
        periciaService.salvarPericia(pericia);
        crudState = CrudState.LIST;
        showGuiaPericiaMedica();
        UtilMB.getInstance().addSuccessCommitMsg();
    }

    /**
     * The service builds the guide for the current record; UtilMB puts the stream in the session
     * under "guia-pericia-medica", and the PrimeFaces call opens the dialog widget on the client.
     */
    public void showGuiaPericiaMedica() throws Exception {
        OutputStream outputStream = periciaService.getGuiaPericiaMedica(pericia);
        UtilMB.getInstance().sendPDFToSession("guia-pericia-medica", outputStream);
        RequestContext.getCurrentInstance().execute("PF('dlgGuiaPericiaMedica').show()");
    }

    /**
     * Passes null for the examiner or the worker when none is set, together with the date range,
     * and then adds the info message that carries the value 50.
     */
    public void onFiltrarPericias() {
        Integer peritoId = null;
        if (medicoPerito != null) {
            peritoId = medicoPerito.getCodigo();
        }
        TrabalhadorPK pk = null;
        if (trabalhadorFiltro != null) {
            pk = trabalhadorFiltro.getTrabalhadorPK();
        }
        this.pericias = periciaService.getPericias(peritoId, periodoInicioFiltro, periodoFimFiltro, pk);
        UtilMB.getInstance().addMessageInfoMaxReg(50);
    }

    /**
     * pericia holds the row chosen in the list, and only its id is used to reload the full record.
     * Leave is marked as on only for a saved record with a start date: id 12 with a start date
     * gives true, and the same id without one gives false. Related entities are then added to the
     * converters, and the form and worker data are loaded as during editing.
     */
    public void onVisualizarPericia() {
        try {
            pericia = periciaService.getPericia(pericia.getId());
            if (pericia.getId() != 0 & pericia.getDataInicio() != null) {
                afastar = true;
            } else {
                afastar = false;
            }
            medicoConverter.getMedicos().add(pericia.getMedico());
            afastamentoMedicoConverter.getItems().add(pericia.getAfastamentoMedico());
            afastamentoPeritoConverter.getItems().add(pericia.getAfastamentoPerito());
            cidMedicoConverter.getCids().add(pericia.getCidMedico());
            cidPeritoConverter.getCids().add(pericia.getCidPerito());
            trabalhadorConverter.getTrabalhadores().add(pericia.getTrabalhador());
            protocoloAgendamento = pericia.getProtocoloAgendamento();

            onSelectFormulario();
            onSelectTrabalhador();

            crudState = CrudState.VIEW;

        } catch (BusinessException e) {
            // On a BusinessException, crudState is left unchanged and the error message is shown.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Deletes by the id of the selected row and then reruns the search with the current filters,
     * so the list drops the removed record.
     */
    public void onExcluirPericia() {
        try {
            periciaService.excluirPericia(pericia.getId());
            pericia = null;
            onFiltrarPericias();
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    /**
     * Restores the week defaults and empties the results without querying.
     */
    public void onLimparFiltros() {
        trabalhadorFiltro = null;
        periodoInicioFiltro = SIPDateUtil.getFirstDateOfWeek();
        periodoFimFiltro = SIPDateUtil.getLastDateOfWeek();
        pericias = new ArrayList<Pericia>();
    }

    /**
     * Turning leave off clears the examiner's leave code, CID and dates; days become 0, which also
     * makes onChangeDiasAfastamentos clear the end date.
     */
    public void onAfastarListener() {
        if (!afastar) {
            pericia.setAfastamentoPerito(null);
            pericia.setCidPerito(null);
            pericia.setDataInicio(null);
            pericia.setDataTermino(null);
            pericia.setDiasAfastamentoPerito(0);
        }
    }

    /**
     * The end date is inclusive: start plus days minus one, so a start on day 10 with 5 days ends
     * on day 14, and 1 day ends on the start day itself. With no start date or with 0 days, the
     * end date is cleared.
     */
    public void onChangeDiasAfastamentos() {
        if (pericia.getDataInicio() != null && pericia.getDiasAfastamentoPerito() != 0) {
            DateTime dataTerminoTmp = new DateTime(pericia.getDataInicio());
            dataTerminoTmp = dataTerminoTmp.plusDays(pericia.getDiasAfastamentoPerito() - 1);
            pericia.setDataTermino(dataTerminoTmp.toDate());
        } else {
            pericia.setDataTermino(null);
        }
    }

    /**
     * True once onSelectTrabalhador has found a CBO for the chosen worker.
     */
    public boolean isTrabalhadorSelecionado() {
        return this.cbo != null;
    }

    public boolean isMedicoPerito() {
        return medicoPerito != null;
    }

    /**
     * A NENHUM option type is rendered as a free-text question; the next two checks pick single
     * and multiple choice.
     */
    public boolean isPerguntaTipoTexto(PericiaFormularioPergunta pergunta) {
        return pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.NENHUM;
    }

    public boolean isPerguntaTipoUnicaEscolha(PericiaFormularioPergunta pergunta) {
        return pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.UNICA_ESCOLHA;
    }

    public boolean isPerguntaTipoMultiplaEscolha(PericiaFormularioPergunta pergunta) {
        return pergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.MULTIPLA_ESCOLHA;
    }

    /**
     * The questionnaire is shown only when a record, a form and a worker are all present.
     */
    public boolean isShowFormulario() {
        return pericia != null && pericia.getFormulario() != null && pericia.getTrabalhador() != null;
    }

    /**
     * VIEW also counts here, so an opened record uses the same form screen as a new one.
     */
    public boolean isEditState() {
        return crudState == CrudState.EDIT || crudState == CrudState.VIEW;
    }

    public boolean isListState() {
        return crudState == CrudState.LIST;
    }

    public boolean isViewState() {
        return crudState == CrudState.VIEW;
    }

    public Pericia getPericia() {
        return pericia;
    }

    public void setPericia(Pericia pericia) {
        this.pericia = pericia;
    }

    public TrabalhadorConveter getTrabalhadorConverter() {
        return trabalhadorConverter;
    }

    public List<PericiaFormulario> getFormularios() {
        return formularios;
    }

    public SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public PericiaFormularioConverter getFormularioConverter() {
        return formularioConverter;
    }

    public MedicoConverter getMedicoConverter() {
        return medicoConverter;
    }

    public CidConverter getCidMedicoConverter() {
        return cidMedicoConverter;
    }

    public List<Cid> getCids() {
        return cids;
    }

    public SefipReduzidoConverter getAfastamentoMedicoConverter() {
        return afastamentoMedicoConverter;
    }

    public SefipReduzidoConverter getAfastamentoPeritoConverter() {
        return afastamentoPeritoConverter;
    }

    public CidConverter getCidPeritoConverter() {
        return cidPeritoConverter;
    }

    public List<PericiaFormularioPergunta> getPerguntas() {
        return perguntas;
    }

    public List<PericiaFormPergunta> getPerguntass() {
        return perguntass;
    }

    public List<PericiaFormularioResposta> getRespostas() {
        return respostas;
    }

    public List<Pericia> getPericias() {
        return pericias;
    }

    public Trabalhador getTrabalhadorFiltro() {
        return trabalhadorFiltro;
    }

    public void setTrabalhadorFiltro(Trabalhador trabalhadorFiltro) {
        this.trabalhadorFiltro = trabalhadorFiltro;
    }

    public Date getPeriodoInicioFiltro() {
        return periodoInicioFiltro;
    }

    public void setPeriodoInicioFiltro(Date dataFiltro) {
        this.periodoInicioFiltro = dataFiltro;
    }

    public Date getPeriodoFimFiltro() {
        return periodoFimFiltro;
    }

    public void setPeriodoFimFiltro(Date periodoFimFiltro) {
        this.periodoFimFiltro = periodoFimFiltro;
    }

    public boolean isAfastar() {
        return afastar;
    }

    public void setAfastar(boolean afastar) {
        this.afastar = afastar;
    }

    public List<MovimentoSefip> getHitoricosAfastamentos() {
        return hitoricosAfastamentos;
    }

    public Integer getProtocoloAgendamento() {
        return protocoloAgendamento;
    }

    public void setProtocoloAgendamento(Integer protocoloAgendamento) {
        this.protocoloAgendamento = protocoloAgendamento;
    }

    public CboOcupacao getCbo() {
        return cbo;
    }

    public void setCbo(CboOcupacao cbo) {
        this.cbo = cbo;
    }

    /**
     * Offers every TipoPericia constant as a choice, in declaration order.
     */
    public TipoPericia[] getTiposDePericias() {
        return TipoPericia.values();
    }

}
