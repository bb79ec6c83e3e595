/*
 * Backs the punch-maintenance screen for one worker's month of time-card days, kept alive for the
 * life of the page view. Selecting a worker loads that month's days together with their journey,
 * shift changes, events, warnings, occurrence types and linked columns into maps keyed by day
 * code. Linked-column values the page edits live in the JSF view map under "MP" keys. Saving
 * compares those values with the column decorators, turns the differences into stored events and
 * then stores the days. Edits to punch cells queue a PontoMotivo per day in pontosAlterados until
 * the motive dialog confirms or cancels them. The calculation actions store the month first,
 * recalculate, and then reload everything.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.PontoCalculatorService;
import br.com.zalleto.sip.business.api.cartaoponto.encaixe.EncaixadorOfBatidasService;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.CalculateUserParam;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.CalculatorOfDsr;
import br.com.zalleto.sip.business.impl.cartaoponto.encaixe.EncaixadorOfBatidasFactory;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.MatriculaContratoHelper;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.CalculoPontoFase;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoMotivoOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.PontoColunaExtraDecorator;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoMotivoAlteracaoVo;
import br.com.zalleto.sipweb.api.PontoEletronicoService;
import br.com.zalleto.sipweb.business.api.SipwebService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.Duration;
import org.joda.time.LocalTime;
import org.omnifaces.util.Faces;
import org.primefaces.context.RequestContext;
import org.primefaces.event.SelectEvent;

/**
 * View scope keeps every field below, including the per-day maps and the pending motives, for as
 * long as the user stays on the same page view. The bean is serializable so that state can be kept
 * between requests.
 */
@ViewScoped
@ManagedBean
public class MaintenanceOfBatidasMB implements Serializable {

    private final static long serialVersionUID = 1L;

    private final static Logger logger = Logger.getLogger(MaintenanceOfBatidasMB.class.getName());
    private static final String URI_MANUTENCAO = "/cartao-ponto/fragmentos/calculo/manutencaoBatidasPonto.xhtml";
    private static final String URI_COLUNA_LIGADA = "/colunasLigadasPonto.xhtml";
    private static final String URI_DISPONIBILIZAR_CALCULO = "/disponibilizarPontoCalculo.xhtml";
    private static final String URI_MOTIVO_ALTERACAO = "/motivoAlteracaoPonto.xhtml";

    /**
     * Holds the value the "make all available" button will apply next. It starts as TRUE, is
     * flipped after a successful bulk run, and is set to FALSE when more than half the rows are
     * already available or when a bulk run fails.
     */
    private Boolean disponibilizarTodos = Boolean.TRUE;

    private Jornada jornada;

    private PontoMesVo pontoMesVo;

    private boolean congelarTodosEncaixe;

    private boolean congelarTodosCalculo;

    private boolean concederTodosVales;

    private List<Ponto> pontos;

    private List<PontoTrocaTurno> trocasDeTurno;

    private TipoOcorrencia tipoOcorrenciaSelected;
    private List<TipoOcorrencia> tipoOcorrenciasFound;

    private List<Jornada> jornadas;
    /**
     * The row and cell the context menu was opened on, as sent by the client. They stay as last
     * set, so row and cell actions work on the most recent right-clicked cell.
     */
    private int cellIndex;
    private int rowIndex;
    /**
     * Position of the selected worker in the month list. closeDialogColunaExtra uses it to
     * reselect that worker in the browser.
     */
    private int rowIndexTrabalhador;
    private String oldValue;

    private PontoMotivo motivo;

    private Ponto pontoAlterado;
    private PontoMovimento movimento;

    private TableBatidasHandler tableHandler;

    /**
     * All four maps are keyed by day code. The TreeMap keeps the keys in ascending order, and the
     * loaders rebuild each map with one list per loaded day. Lookups for a day of the current
     * month therefore get a list, possibly empty, rather than null.
     */
    private Map<Integer, List<PontoEvento>> pontoEventosMap = new TreeMap<>();
    private Map<Integer, List<PontoAviso>> pontoAvisosMap = new TreeMap<>();
    private Map<Integer, List<PontoTipoOcorrencia>> pontoTipoOcorrenciasMap = new TreeMap<>();
    private Map<Integer, List<PontoColunaExtraDecorator>> pontoColunasExtrasMap = new TreeMap<>();
    private PontoEvento pontoEvento;
    private boolean isNovoPontoEvento = false;
    private Integer tipoOcorrenciaCodigo;

    @ManagedProperty("#{calculatorOfCartaoPontoMB}")
    private CalculatorOfCartaoPontoMB calculoCartaoPontoMB;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sipUserSessionMB;

    @EJB
    private CalculatorService service;

    @EJB
    private CartaoDePontoService cartaoDePontoService;

    @EJB
    private PontoCalculatorService pontoCalculatorService;

    @EJB
    private EncaixadorOfBatidasFactory factoryService;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private TrabalhadorService trabalhadorService;

    @EJB
    private PontoEletronicoService pontoEletronicoService;

    /**
     * Picked in init from the selected entity's identifier through the factory. Later encaixe,
     * delete-month and punch-transfer calls all go through this instance.
     */
    private EncaixadorOfBatidasService encaixadorService;
    private List<String> registrosWithSamePis;
    private List<String> matriculasContratosWithSamePis;
    private String matriculaContratoSelected;
    private List<PontoMovimento> movimentosParaOutroContrato;
    private List<PontoMovimento> movimentosSelecionadosParaOutroContrato;
    /**
     * When true, each day is sorted into entry/exit order after its change motive is confirmed in
     * onSalvarMotivo.
     */
    private boolean ordernarAsBatidas = Boolean.TRUE;
    private String entidadeCodigo;
    private Usuario usuarioLogado;
    private String cnpj;
    private PerfilPermissao permissaoManutencao;
    private PerfilPermissao permissaoColunaLigada;
    private PerfilPermissao permissaoDisponibilizarCalculo;
    private PerfilPermissao permissaoMotivoAlteracao;
    private List<PontoMesVo> listPontoMesFiltered;
    private List<PontoMotivoAlteracaoVo> motivosAlteracao;
    private List<String> motivosFiltered;
    private boolean exibirNomeTrabalhadorManutencaoBatidasPonto;
    private List<PontoWeb> batidasWebService;
    /**
     * Pending change motives, one per day that has an unconfirmed punch edit. A second edit on the
     * same day replaces the earlier motive. The map is emptied by onSalvarMotivo or
     * onCancelarMotivo.
     */
    private Map<Ponto, PontoMotivo> pontosAlterados;

    @PostConstruct
    private void init() {
        // The session entity and user are read once here. All later service calls in this bean use
        // these copies.
        this.entidadeCodigo = this.sipUserSessionMB.getEntidadeSelecionada().getCodigo();
        this.cnpj = this.sipUserSessionMB.getEntidadeSelecionada().getIdentificador();
        this.usuarioLogado = sipUserSessionMB.getUsuarioSip();
        this.encaixadorService = factoryService.get(cnpj);
        this.tableHandler = new TableBatidasHandler();
        this.rowIndexTrabalhador = 0;
        this.permissaoManutencao = this.sipUserSessionMB.getPermissaoByUri(URI_MANUTENCAO);
        this.permissaoColunaLigada = this.sipUserSessionMB.getPermissaoByUri(URI_COLUNA_LIGADA);
        this.permissaoDisponibilizarCalculo = this.sipUserSessionMB.getPermissaoByUri(URI_DISPONIBILIZAR_CALCULO);
        this.permissaoMotivoAlteracao = this.sipUserSessionMB.getPermissaoByUri(URI_MOTIVO_ALTERACAO);
        this.listPontoMesFiltered = new ArrayList<>();
        // Alteration motives are fetched only when a permission for the motive page exists and
        // lacks either include or alter rights. Otherwise the list is empty. In that other case,
        // addNewPontoMotivo fills a default motive text instead.
        if (this.permissaoMotivoAlteracao != null && (!this.permissaoMotivoAlteracao.getIncluir() || !this.permissaoMotivoAlteracao.getAlterar())) {
            this.motivosAlteracao = this.cartaoDePontoService.findMotivosAlteracao();
        } else {
            this.motivosAlteracao = new ArrayList<>();
        }
        this.exibirNomeTrabalhadorManutencaoBatidasPonto = this.sipwebService.exibirNomeTrabalhadorManutencaoBatidasPonto();
        this.batidasWebService = new ArrayList<>();
        this.pontosAlterados = new HashMap<>();
    }

    /**
     * The first call with an empty filter list seeds it with the full list, so the filtered table
     * starts showing every row. The return value is always the full unfiltered list.
     */
    public List<PontoMesVo> getListPontoMes() {
        if (this.listPontoMesFiltered != null && this.listPontoMesFiltered.isEmpty()) {
            this.listPontoMesFiltered = this.calculoCartaoPontoMB.getController().getList();
        }
        return this.calculoCartaoPontoMB.getController().getList();
    }

    public List<PontoMesVo> getListPontoMesFiltered() {
        return this.listPontoMesFiltered;
    }

    public void setListPontoMesFiltered(List<PontoMesVo> listPontoMesFiltered) {
        this.listPontoMesFiltered = listPontoMesFiltered;
    }

    /**
     * Example: with 5 rows of which 3 are available, total / 2 is 2 by integer division. Since 3 >
     * 2, the button switches to its deselect state. With 2 available it stays as it was, and this
     * method never turns the state back to TRUE.
     */
    public void loadStatusOfButtonDisponibilizar() {
        List<PontoMesVo> list = getListPontoMes();
        int habilitados = 0;
        int total = 0;
        for (PontoMesVo pontoMes : list) {
            total++;
            if (pontoMes.getIncorporarCalculoFolha()) {
                habilitados++;
            }
        }
        //Se a quantidade selecionada for maior que a metade do total de registros então exibe o botão como desselecionar
        if (habilitados > (total / 2)) {
            this.disponibilizarTodos = Boolean.FALSE;
        }
    }

    /**
     * Gives -1 when the row is not in the list, and 0 when the list is null.
     */
    public int getRowIndexTrabalhador(PontoMesVo vo) {
        List<PontoMesVo> list = this.getListPontoMes();
        return list != null ? list.indexOf(vo) : 0;
    }

    /**
     * When the event carries no row, the currently bound worker is reloaded instead. Both
     * freeze-all toggles are reset because the newly loaded days carry their own flags.
     */
    public void onSelectPontoMes(SelectEvent event) {
        PontoMesVo pontoMesVoEvent = (PontoMesVo) event.getObject();
        if (pontoMesVoEvent == null) {
            pontoMesVoEvent = pontoMesVo;
        }
        if (pontoMesVoEvent != null) {
            loadPontos(pontoMesVoEvent);
            this.rowIndexTrabalhador = this.getRowIndexTrabalhador(pontoMesVoEvent);
        }
        this.congelarTodosEncaixe = false;
        this.congelarTodosCalculo = false;
    }

    /**
     * Only the day list, journey and shift changes are cleared after a month is deleted. The
     * per-day maps keep their old contents until the next load.
     */
    private void restartPostDelete() {
        pontos = null;
        jornada = null;
        trocasDeTurno = null;
    }

    /**
     * Days are loaded first because every clean step below builds its map from them. Extra columns
     * must be loaded before syncPontoEventosToColunasLigadas, which reads the view-map values they
     * put in place. The event, warning, occurrence and column loaders read the pontoMesVo field,
     * not this argument, so the two must refer to the same worker.
     */
    private void loadPontos(PontoMesVo pontoMesVo) {
        pontos = service.getPontos(pontoMesVo.getEntidade(), pontoMesVo.getReferencia(), pontoMesVo.getRegistro());
        jornada = cartaoDePontoService.getJornadaAndDias(pontoMesVo.getEntidade(), pontoMesVo.getJornadaCodigo());
        trocasDeTurno = cartaoDePontoService.getTrocasDeTurno(pontoMesVo.getEntidade(), pontoMesVo.getRegistro());
        loadRegistrosWithSamePis(pontoMesVo);
        loadMatriculaContratoWithSamePis(pontoMesVo);
        loadPontoEventos();
        loadPontoAvisos();
        loadPontoTipoOcorrencias();
        loadColunasExtras();
        syncPontoEventosToColunasLigadas();
        loadBatidasWebService(pontoMesVo);
    }

    private void loadRegistrosWithSamePis(PontoMesVo pontoMesVo) {
        registrosWithSamePis = trabalhadorService.findRegistrosWithSamePisBy(new TrabalhadorPK(pontoMesVo.getEntidade(), pontoMesVo.getRegistro()));
    }

    private void loadMatriculaContratoWithSamePis(PontoMesVo pontoMesVo) {
        matriculasContratosWithSamePis = trabalhadorService.findMatriculasContratosWithSamePisBy(new TrabalhadorPK(pontoMesVo.getEntidade(), pontoMesVo.getRegistro()));
    }

    /**
     * Each event is filed under its day code in a list created just before by
     * cleanPontoEventosMap.
     */
    private void loadPontoEventos() {
        cleanPontoEventosMap();
        for (PontoEvento pontoEvento : this.getPontoEventos()) {
            pontoEventosMap.get(pontoEvento.getPontoEventoPK().getPonto()).add(pontoEvento);
        }
    }

    private void loadBatidasWebService(PontoMesVo pontoMesVo) {
        this.batidasWebService = pontoEletronicoService.getRegistrosPontoWeb(new TrabalhadorPK(pontoMesVo.getEntidade(), pontoMesVo.getRegistro()),
                this.calculoCartaoPontoMB.getReferencia());
    }

    private void cleanPontoEventosMap() {
        pontoEventosMap.clear();
        for (Ponto ponto : pontos) {
            pontoEventosMap.put(ponto.getCodigo(), new ArrayList<PontoEvento>());
        }
    }

    /**
     * Collects the codes of the loaded days and asks for their events in one call. With no days
     * the service is not called and an empty list is returned.
     */
    private List<PontoEvento> getPontoEventos() {
        List<Integer> idsPontos = new ArrayList<>(pontos.size());
        List<PontoEvento> pontoEventos = new ArrayList<>();
        for (Ponto ponto : pontos) {
            idsPontos.add(ponto.getCodigo());
        }

        if (idsPontos != null && !idsPontos.isEmpty()) {
            pontoEventos = service.getPontoEventos(pontoMesVo.getEntidade(), pontoMesVo.getRegistro(), idsPontos);
        }
        return pontoEventos;
    }

    public List<PontoEvento> getPontoEventos(Integer pontoCodigo) {
        return this.pontoEventosMap.get(pontoCodigo);
    }

    public void onNewPontoEvento(Ponto ponto) {
        pontoEvento = new PontoEvento();
        pontoEvento.setEntidadeCodigo(ponto.getEntidadeCodigo());
        pontoEvento.setReferenciaCodigo(ponto.getReferenciaCodigo());
        pontoEvento.setRegistro(ponto.getRegistro());
        pontoEvento.getPontoEventoPK().setPonto(ponto.getCodigo());
        pontoEvento.setPonto(ponto);
        isNovoPontoEvento = true;
    }

    /**
     * Before saving, the new quantity is written into the view-map entry of any linked column for
     * the same day and event. That keeps the column cell in step with the dialog without a reload.
     */
    public void onSavePontoEvento() {
        for (Integer pontoCodigo : this.pontoColunasExtrasMap.keySet()) {
            if (pontoCodigo.equals(pontoEvento.getPontoEventoPK().getPonto())) {
                List<PontoColunaExtraDecorator> pontoColunaExtraDecorators = this.pontoColunasExtrasMap.get(pontoCodigo);
                for (PontoColunaExtraDecorator pontoColunaExtraDecorator : pontoColunaExtraDecorators) {
                    if (pontoColunaExtraDecorator.getEventoCodigo().equals(pontoEvento.getEventoCodigo())) {
                        Faces.getViewMap().put(getColunaExtraKey(pontoColunaExtraDecorator), TimeUtils.durationToString(pontoEvento.getQuantidade()));
                    }
                }
            }
        }
        onSavePontoEvento(pontoEvento, isNovoPontoEvento, true);
    }

    /**
     * Salva o evento do ponto.
     *
     * @param pontoEvento Evento.
     * @param isNovoPontoEvento indica se o evento é novo.
     * @param showMessage show message.
     */
    public void onSavePontoEvento(PontoEvento pontoEvento, Boolean isNovoPontoEvento, Boolean showMessage) {
        service.savePontoEvento(pontoEvento, isNovoPontoEvento, usuarioLogado, this.sipwebService.isPermitirAutorizacaoHoraExtraNoPonto()
                && pontoEvento.getTipo().equals(PontoEventoTipo.HORA_EXTRA.getId()) ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO);
        if (isNovoPontoEvento) {
            this.pontoEventosMap.get(pontoEvento.getPontoEventoPK().getPonto()).add(pontoEvento);
        }
        this.isNovoPontoEvento = false;
        this.pontoEvento = null;
        if (showMessage) {
            messages.addInfo("Evento adicionado com sucesso.");
        }
    }

    public void onCancelPontoEvento() {
        pontoEvento = null;
    }

    public void onDeletePontoEvento(PontoEvento pontoEvento) {
        onDeletePontoEvento(pontoEvento, true);
    }

    /**
     * When the event had a linked column in the view map, that column is reset to "00:00" and
     * unticked. The linked columns are then saved again, so the stored column no longer shows the
     * deleted quantity.
     */
    private void onDeletePontoEvento(PontoEvento pontoEvento, boolean showMessage) {
        service.deletePontoEvento(pontoEvento);

        this.pontoEventosMap.get(pontoEvento.getPontoEventoPK().getPonto()).remove(pontoEvento);

        String key = buildColunaExtraKey(pontoEvento.getPontoEventoPK().getPonto(), pontoEvento.getEventoCodigo());
        if (Faces.getViewMap().containsKey(key)) {
            Faces.getViewMap().remove(key);
            for (PontoColunaExtraDecorator colunaExtra : this.pontoColunasExtrasMap.get(pontoEvento.getPontoEventoPK().getPonto())) {
                if (colunaExtra.getEventoCodigo().equals(pontoEvento.getEventoCodigo())) {
                    colunaExtra.setQuantidade("00:00");
                    colunaExtra.setSelected(false);
                }
            }
            saveColunasLigadas();
        }
        if (showMessage) {
            messages.addInfo("Evento excluido com sucesso.");
        }
    }

    /**
     * Fixed list of the six classification ids offered when searching events for a day: overtime,
     * night premium and four kinds of absence.
     */
    public List<String> getEventoClassificacaoSearch() {
        return Arrays.asList(
                EventoClassificacao.HORA_EXTRA.getId(),
                EventoClassificacao.ADICIONAL_NOTURNO.getId(),
                EventoClassificacao.FALTA_ABONADA.getId(),
                EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),
                EventoClassificacao.FALTA_JUSTIFICADA.getId(),
                EventoClassificacao.FALTA_INJUSTIFICADA.getId()
        );
    }

    /**
     * Warnings are filed by their day code into the lists built by cleanPontoAvisoMap.
     */
    private void loadPontoAvisos() {
        cleanPontoAvisoMap();
        for (PontoAviso pontoAviso : this.getPontoAvisos()) {
            this.pontoAvisosMap.get(pontoAviso.getPontoCodigo()).add(pontoAviso);
        }
    }

    private void cleanPontoAvisoMap() {
        this.pontoAvisosMap.clear();
        for (Ponto ponto : pontos) {
            this.pontoAvisosMap.put(ponto.getCodigo(), new ArrayList<PontoAviso>());
        }
    }

    private List<PontoAviso> getPontoAvisos() {
        return service.getPontoAvisos(this.pontoMesVo.getReferencia(), this.pontoMesVo.getEntidade(), this.pontoMesVo.getRegistro());
    }

    public List<PontoAviso> getPontoAvisos(Integer pontoCodigo) {
        return this.pontoAvisosMap.get(pontoCodigo);
    }

    /**
     * Meal-voucher columns get a Boolean in the view map that is ticked when the quantity is not
     * zero. Every other column gets its quantity string. That type split is what the later
     * instanceof checks in the save and sync code rely on.
     */
    private void loadColunasExtras() {
        clearColunasExtras();
        for (PontoColunaExtraDecorator colunaExtra : this.getPontoColunasExtras()) {
            this.pontoColunasExtrasMap.get(colunaExtra.getPontoId()).add(colunaExtra);
            Faces.getViewMap().put(getColunaExtraKey(colunaExtra), colunaExtra.getTipo().isValeAlimentacao() ? !colunaExtra.isQuantidadeZerada() : colunaExtra.getQuantidade());
        }
    }

    /**
     * Example: day 42 and event "105" give "MP0000000042105". Zero-padding the day to 10 digits
     * keeps keys for different days and events apart, and the "MP" prefix is what
     * clearColunasExtras uses to find every such key.
     */
    public String buildColunaExtraKey(Integer ponto, String evento) {
        return "MP" + StringUtils.leftPad(ponto.toString(), 10, "0") + evento;
    }

    /**
     * Besides rebuilding the per-day lists, this drops every view-map key starting with "MP", so
     * values from a previously selected worker cannot leak into the new one. Keys are collected
     * first and removed afterwards, so the key set is not changed while it is being iterated.
     */
    private void clearColunasExtras() {
        this.pontoColunasExtrasMap.clear();
        for (Ponto ponto : this.pontos) {
            this.pontoColunasExtrasMap.put(ponto.getCodigo(), new ArrayList<PontoColunaExtraDecorator>());
        }

        List<String> keys = new LinkedList<>();
        for (String key : Faces.getViewMap().keySet()) {
            if (key.startsWith("MP")) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            Faces.getViewMap().remove(key);
        }
    }

    private List<PontoColunaExtraDecorator> getPontoColunasExtras() {
        return service.getPontoColunasExtras(this.pontoMesVo.getReferencia(), this.pontoMesVo.getEntidade(), this.pontoMesVo.getRegistro());
    }

    /**
     * Uses the column list of the lowest day code, the TreeMap's first key, as the table header.
     * It returns null when no days are loaded.
     */
    public List<PontoColunaExtraDecorator> getPontoColunasExtrasHeader() {
        Iterator keyIterator = this.pontoColunasExtrasMap.keySet().iterator();
        if (keyIterator.hasNext()) {
            Integer pontoCodigo = (Integer) keyIterator.next();
            return this.pontoColunasExtrasMap.get(pontoCodigo);
        }
        return null;
    }

    /**
     * Occurrence types are filed under their day id into the lists built by
     * cleanPontoTipoOcorrenciaMap.
     */
    private void loadPontoTipoOcorrencias() {
        cleanPontoTipoOcorrenciaMap();
        for (PontoTipoOcorrencia pontoTipoOcorrencia : this.getPontoTipoOcorrencias()) {
            this.pontoTipoOcorrenciasMap.get(pontoTipoOcorrencia.getPontoId()).add(pontoTipoOcorrencia);
        }
    }

    private void cleanPontoTipoOcorrenciaMap() {
        this.pontoTipoOcorrenciasMap.clear();
        for (Ponto ponto : pontos) {
            this.pontoTipoOcorrenciasMap.put(ponto.getCodigo(), new ArrayList<PontoTipoOcorrencia>());
        }
    }

    private List<PontoTipoOcorrencia> getPontoTipoOcorrencias() {
        return service.getPontoTipoOcorrencias(pontoMesVo.getReferencia(), pontoMesVo.getEntidade(), pontoMesVo.getRegistro());
    }

    public List<PontoTipoOcorrencia> getPontoTipoOcorrencias(Integer pontoCodigo) {
        return this.pontoTipoOcorrenciasMap.get(pontoCodigo);
    }

    /**
     * Returns null when no day is being edited, so the dialog shows nothing.
     */
    public List<PontoTipoOcorrencia> getPontoTipoOcorrenciasDoPontoAlterado() {
        if (pontoAlterado == null) {
            return null;
        }
        return this.pontoTipoOcorrenciasMap.get(pontoAlterado.getCodigo());
    }

    /**
     * Requires the day code to be one of the loaded days; an unknown code has no list in the map.
     */
    public boolean hasPontoTipoOcorrencia(Integer pontoCodigo) {
        return !this.pontoTipoOcorrenciasMap.get(pontoCodigo).isEmpty();
    }

    /**
     * Names are joined with ", " and then the last comma becomes " e". Example: A, B, C gives "A,
     * B e C", and A, B gives "A e B". A single name has no comma, so it is left as is, and an
     * empty list gives "".
     */
    public String getPontoTipoOcorrenciasDescricoes(Integer pontoCodigo) {
        List<PontoTipoOcorrencia> pontoTipoOcorrencias = this.pontoTipoOcorrenciasMap.get(pontoCodigo);
        StringBuilder sb = new StringBuilder();
        if (!pontoTipoOcorrencias.isEmpty()) {
            Iterator<PontoTipoOcorrencia> iterator = pontoTipoOcorrencias.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next().getTipoOcorrencia().getNome() + (iterator.hasNext() ? ", " : ""));
            }
        }
        if (sb.lastIndexOf(",") > 0) {
            sb.replace(sb.lastIndexOf(","), sb.lastIndexOf(",") + 1, " e");
        }
        return sb.toString();
    }

    /**
     * Appends the occurrence text to the day's note. Example: note "Atestado" with "Falta" gives
     * "Atestado e Falta". Note "Atestado" with "A, B e C" gives "Atestado, A, B e C". A null day
     * gives "".
     */
    public String getPontoObs(Ponto ponto) {
        String obs = "";
        if (ponto != null) {
            obs = ponto.getObs() != null ? ponto.getObs() : "";
            String ocorrencias = getPontoTipoOcorrenciasDescricoes(ponto.getCodigo());
            if (!ocorrencias.isEmpty()) {
                if (obs.isEmpty()) {
                    obs = ocorrencias;
                } else {
                    obs += (ocorrencias.contains(",") ? ", " : " e ") + ocorrencias;
                }
            }
        }
        return obs;
    }

    /**
     * The occurrence leaves the in-memory list only after the service delete succeeds. On a
     * BusinessException the error is shown and the list is kept.
     */
    public void onDeletePontoTipoOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia) {
        try {
            service.deletePontoTipoOcorrencia(pontoTipoOcorrencia);
            messages.addInfo("Tipo de Ocorrencia excluído com sucesso.");
            this.getPontoTipoOcorrencias(pontoTipoOcorrencia.getPontoId()).remove(pontoTipoOcorrencia);
        } catch (BusinessException be) {
            messages.addError(be);
        }
    }

    public List<TipoOcorrencia> getPontoTipoAlteracaoByCodigoOrNome(String codigoOrNome) {
        tipoOcorrenciasFound = service.getTipoOcorrenciaByCodigoOrNome(codigoOrNome);
        return tipoOcorrenciasFound;
    }

    /**
     * The type is stored only if the day does not already carry an equal one. The selection is
     * cleared in both cases, so the next add starts empty.
     */
    public void onAdicionarTipoOcorrencia() {
        List<PontoTipoOcorrencia> pontoTipoOcorrencias = this.pontoTipoOcorrenciasMap.get(pontoAlterado.getCodigo());
        if (!isThereTipoOcorrencia(pontoTipoOcorrencias, tipoOcorrenciaSelected)) {
            PontoTipoOcorrencia pontoTipoOcorrencia = createNewPontoTipoOcorrencia(pontoAlterado, tipoOcorrenciaSelected);
            service.savePontoTipoOcorrencia(pontoTipoOcorrencia);
            messages.addInfo("Tipo de Ocorrencia adicionado com sucesso.");
            pontoTipoOcorrencias.add(pontoTipoOcorrencia);
        }
        tipoOcorrenciaSelected = null;
    }

    /**
     * Marked as inserted manually so it can be told apart from occurrences the calculation
     * creates.
     */
    private PontoTipoOcorrencia createNewPontoTipoOcorrencia(Ponto ponto, TipoOcorrencia tipo) {
        PontoTipoOcorrencia pontoTipoOcorrencia = new PontoTipoOcorrencia();
        pontoTipoOcorrencia.setPonto(ponto);
        pontoTipoOcorrencia.setTipoOcorrencia(tipo);
        pontoTipoOcorrencia.setInseridoManual(Boolean.TRUE);
        return pontoTipoOcorrencia;
    }

    public void onDeletePontoMes() throws BusinessException {
        new CalculatorOfCartaoPontoMB();
        // Deletion is refused when no worker is bound or the reference month is closed. Any
        // failure in the delete is shown as a generic error and logged, and the screen state is
        // kept.
        if (pontoMesVo == null || calculoCartaoPontoMB.isReferenciaEncerrada()) {
            messages.addError("O mês de referência está encerrado.");
            logger.log(Level.SEVERE, "O mês de referência está encerrado.");
        } else {
            try {
                this.encaixadorService.deletePontoMes(new PontoMesPK(pontoMesVo.getEntidade(), pontoMesVo.getRegistro(), pontoMesVo.getReferencia()));
                restartPostDelete();
            } catch (Exception e) {
                messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
                logger.log(Level.SEVERE, e.toString(), e);
            }
        }
    }

    /**
     * Compares occurrence types with equals, so duplicates are found by the entity's equality
     * rather than by identity.
     */
    private boolean isThereTipoOcorrencia(List<PontoTipoOcorrencia> pontoTipoOcorrencias, TipoOcorrencia tipoOcorrencia) {
        for (PontoTipoOcorrencia pontoTipoOcorrencia : pontoTipoOcorrencias) {
            if (pontoTipoOcorrencia.getTipoOcorrencia().equals(tipoOcorrencia)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Days on a generic journey are styled before any DSR test. Other days are tested for DSR from
     * the base date given by getDataBaseDsr, and get no class when no worker is bound.
     */
    public String getDslFeriadoCssClass(Ponto ponto) {
        if (pontoMesVo != null) {
            if (ponto.getJornada() != null && ponto.getJornada().getGenerica()) {
                return "jornada-generica";
            }
            Date dataBaseDsr = getDataBaseDsr(ponto);
            Date dataDoPonto = ponto.getData();
            CalculatorOfDsr calculatorOfDsr = new CalculatorOfDsr(dataBaseDsr, dataDoPonto, ponto.getJornada(), ponto.getJornadaDia());
            if (calculatorOfDsr.isDsr()) {
                return "dsl-feriado";
            }
        }
        return "";
    }

    /**
     * Picks the latest shift change on or before the day. Example: changes on the 5th and the 20th
     * with a day on the 12th give the 5th. With no change at or before the day, or no changes at
     * all, the card start date is used, then the admission date.
     */
    private Date getDataBaseDsr(Ponto ponto) {
        if (trocasDeTurno.isEmpty()) {
            return SIPDateUtil.coalesce(pontoMesVo.getDataImplantacaoCartao(), pontoMesVo.getDataAdmissao());
        }

        Date dataDaTroca = null;
        for (PontoTrocaTurno trocaTurno : trocasDeTurno) {
            if ((trocaTurno.getDataDaTroca().before(ponto.getData()) || DateUtils.isSameDay(ponto.getData(), trocaTurno.getDataDaTroca()))
                    && (dataDaTroca == null || dataDaTroca.before(trocaTurno.getDataDaTroca()))) {
                dataDaTroca = trocaTurno.getDataDaTroca();
            }
        }

        return SIPDateUtil.coalesce(dataDaTroca, pontoMesVo.getDataImplantacaoCartao(), pontoMesVo.getDataAdmissao());
    }

    /**
     * Frozen days win over every warning. An empty, non-holiday day with a journey is warned when
     * it is not yet calculated or carries absence time. After that, unpaired punches, absence time
     * on any calculated day, or more than 24 worked hours also give a warning.
     */
    public String getRowStyle(Ponto ponto) {
        if (ponto.getCongelar()) {
            return "row-freeze";
        } else if (ponto.isEmpty() && ponto.getJornadaDia() != null && !ponto.getFeriado()) {
            if (ponto.getFase() != CalculoPontoFase.CALCULADO) {
                return "row-warn";
            } else if (this.sumTotalOfFaltas(ponto).getMillis() > 0) {
                return "row-warn";
            }
        }
        if (ponto.isImpar()) {
            return "row-warn";
        } else if (ponto.getFase() != CalculoPontoFase.NAO_CALCUALDO && this.sumTotalOfFaltas(ponto).getMillis() > 0) {
            return "row-warn";
        } else if (ponto.getHorasTrabalhadas().isLongerThan(Duration.standardHours(24))) {
            return "row-warn";
        }
        return "";
    }

    /**
     * Flags a cell only when worked hours fall short of normal hours and absence events exist, or
     * when worked hours exceed 24. A missing day or missing hour totals gives no class.
     */
    public String getCellStyle(Ponto ponto) {
        if (ponto == null || ponto.getHorasTrabalhadas() == null || ponto.getHorasNormais() == null) {
            return "";
        } else if (ponto.getHorasTrabalhadas().isShorterThan(ponto.getHorasNormais()) && this.sumTotalOfFaltas(ponto).getMillis() > 0) {
            return "cell-error";
        } else if (ponto.getHorasTrabalhadas().isLongerThan(Duration.standardHours(24))) {
            return "cell-error";
        } else {
            return "";
        }
    }

    /**
     * A null event counts as false, so every day is unfrozen for encaixe.
     */
    public void onCongelarTodosEncaixeListener(ValueChangeEvent event) {
        this.congelarTodosEncaixe = (Boolean) (event != null ? event.getNewValue() : false);
        for (Ponto ponto : pontos) {
            ponto.setCongelar(this.congelarTodosEncaixe);
        }
    }

    /**
     * Freezing calculation for all days also turns the encaixe toggle on, but only the toggle
     * field. The days' own encaixe freeze flags are not changed here.
     */
    public void onCongelarTodosCalculoListener(ValueChangeEvent event) {
        this.congelarTodosCalculo = (Boolean) (event != null ? event.getNewValue() : false);
        for (Ponto ponto : pontos) {
            ponto.setCongelarCalculo(this.congelarTodosCalculo);
        }
        if (this.congelarTodosCalculo) {
            this.congelarTodosEncaixe = true;
        }
    }

    /**
     * Linked columns are saved first because that may create, update or delete events. The days
     * are stored next. The columns are then reloaded and synced from events, so the view map
     * matches what was stored.
     */
    public void onSalvarManutencaoPonto() {
        saveColunasLigadas();
        service.updatePontos(pontos);
        messages.addInfo("Sucesso", "As batidas do trabalhador {0} foram salvas.", new Object[]{pontoMesVo.getNome()});
        loadColunasExtras();
        syncPontoEventosToColunasLigadas();
    }

    private void saveColunasLigadas() {
        List<PontoColunaExtraDecorator> colunasExtrasUnsaved = getColunasExtrasUnsaved();
        syncPontosEventosAndColunasExtras(colunasExtrasUnsaved);
        service.saveColunasExtras(colunasExtrasUnsaved);
    }

    /**
     * Banco de horas columns are defaulted to "00:00" and saved together at the end. Meal-voucher
     * columns delete the day's event when unticked and create one when none exists. The new event
     * counts one day, using the day's normal hours, or 4 hours when normal hours are zero. Other
     * columns delete the event at zero, update it when the quantity differs, or create it with no
     * day count.
     */
    private void syncPontosEventosAndColunasExtras(List<PontoColunaExtraDecorator> colunasExtrasUnsaved) {
        List<PontoColunaExtraDecorator> colunasDeBancoDeHoras = new LinkedList<>();

        for (Ponto ponto : pontos) {
            for (PontoColunaExtraDecorator colunaExtra : colunasExtrasUnsaved) {
                if (colunaExtra.getPontoId().equals(ponto.getCodigo())) {
                    if (colunaExtra.getTipo().isBancoDeHoras()) {
                        colunaExtra.setQuantidade(StringUtils.defaultIfBlank(colunaExtra.getQuantidade(), "00:00"));
                        colunasDeBancoDeHoras.add(colunaExtra);
                    } else if (colunaExtra.getTipo().isValeAlimentacao()) {
                        boolean found = false;
                        Duration duration = ponto.getHorasNormais().isLongerThan(Duration.ZERO)
                                ? ponto.getHorasNormais() : Duration.standardHours(4);
                        // The loop breaks right after a delete or save, so removing an event from
                        // the list being iterated does not disturb the iteration.
                        for (PontoEvento pontoEvento : this.pontoEventosMap.get(ponto.getCodigo())) {
                            if (pontoEvento.getEventoCodigo().equals(colunaExtra.getEventoCodigo())) {
                                if (!colunaExtra.isSelected()) {
                                    onDeletePontoEvento(pontoEvento, false);
                                }
                                found = true;
                                break;
                            }
                        }
                        if (!found && duration.getMillis() > 0) {
                            buildAndSavePontoEvento(ponto.getCodigo(), colunaExtra, duration, 1D);
                        }
                    } else {
                        boolean found = false;
                        String quantidade = StringUtils.defaultIfBlank(colunaExtra.getQuantidade(), "00:00");
                        Duration duration = TimeUtils.toDuration(quantidade);
                        for (PontoEvento pontoEvento : this.pontoEventosMap.get(ponto.getCodigo())) {
                            if (pontoEvento.getEventoCodigo().equals(colunaExtra.getEventoCodigo())) {
                                if (duration.getMillis() == 0) {
                                    onDeletePontoEvento(pontoEvento, false);
                                } else if (!pontoEvento.getQuantidade().isEqual(duration)) {
                                    pontoEvento.setQuantidade(duration);
                                    pontoEvento.setInseridoManual(true);
                                    onSavePontoEvento(pontoEvento, false, false);
                                }
                                found = true;
                                break;
                            }
                        }
                        if (!found && duration.getMillis() > 0) {
                            buildAndSavePontoEvento(ponto.getCodigo(), colunaExtra, duration, 0D);
                        }
                    }
                }
            }
        }
        service.saveBancoDeHorasByColunaLigadas(colunasDeBancoDeHoras);
    }

    /**
     * Takes the event code from the column's event entity when there is one, and from the column
     * otherwise. The day count is set only when positive, which leaves hour-based columns without
     * one. Events built here are always APROVADO and manual, and they are added to the day's list
     * through onSavePontoEvento.
     */
    private void buildAndSavePontoEvento(Integer pontoCodigo, PontoColunaExtraDecorator colunaExtra, Duration durationHora, Double qtdeDia) {
        PontoEvento.Builder builder = new PontoEvento.Builder();
        builder.pontoCodigo(pontoCodigo);
        builder.entidade(entidadeCodigo);
        builder.referencia(pontoMesVo.getReferencia());
        builder.registro(pontoMesVo.getRegistro());
        builder.evento(colunaExtra.getEvento() != null ? colunaExtra.getEvento().getEventoPK().getCodigo() : colunaExtra.getEventoCodigo());
        builder.quantidade(durationHora);

        if (qtdeDia > 0) {
            builder.quantidadeDia(qtdeDia);
        }

        // Column types F, E and V mark the event as absence, overtime or meal voucher. Any other
        // type leaves the builder's default kind.
        switch (colunaExtra.getTipo()) {
            case F:
                builder.asFalta();
                break;
            case E:
                builder.asHoraExtra();
                break;
            case V:
                builder.asValeAlimentacao();
                break;
            default:
                break;
        }

        if (colunaExtra.getEvento() != null) {
            builder.evento(colunaExtra.getEvento());
        }
        builder.status(StatusEventosPonto.APROVADO);

        PontoEvento pontoEvento = builder.build();
        pontoEvento.setInseridoManual(true);
        onSavePontoEvento(pontoEvento, true, false);
    }

    /**
     * The view-map value is what the page holds, and a missing string defaults to "00:00". Every
     * column whose page value differs from its decorator gets the page value copied into the
     * decorator and is returned as needing save.
     */
    private List<PontoColunaExtraDecorator> getColunasExtrasUnsaved() {
        List<PontoColunaExtraDecorator> unsaved = new ArrayList<>();
        for (List<PontoColunaExtraDecorator> colunasExtras : this.pontoColunasExtrasMap.values()) {
            for (PontoColunaExtraDecorator colunaExtra : colunasExtras) {
                Object valorRecuperado = Faces.getViewMap().get(getColunaExtraKey(colunaExtra)) instanceof Boolean
                        ? (Boolean) Faces.getViewMap().get(getColunaExtraKey(colunaExtra))
                        : StringUtils.defaultString((String) Faces.getViewMap().get(getColunaExtraKey(colunaExtra)), "00:00");
                Object valor = valorRecuperado instanceof Boolean ? colunaExtra.isSelected() : StringUtils.defaultString(colunaExtra.getQuantidade(), "00:00");

                if (!valorRecuperado.equals(valor)) {
                    if (valorRecuperado instanceof Boolean) {
                        colunaExtra.setSelected((Boolean) valorRecuperado);
                    } else {
                        colunaExtra.setQuantidade((String) valorRecuperado);
                    }
                    unsaved.add(colunaExtra);
                }
            }
        }
        return unsaved;
    }

    /**
     * Works the opposite way to getColunasExtrasUnsaved, pushing stored events into the view map.
     * A Boolean column becomes TRUE when the day has an event with that code and FALSE otherwise.
     * A string column becomes the event's duration, or "" when there is none. Banco de horas
     * columns are skipped, and the view map is written only when the value changed.
     */
    private void syncPontoEventosToColunasLigadas() {
        for (List<PontoColunaExtraDecorator> colunasExtras : this.pontoColunasExtrasMap.values()) {
            for (PontoColunaExtraDecorator colunaExtra : colunasExtras) {
                if (colunaExtra.getTipo().isBancoDeHoras()) {
                    continue;
                }
                Object valorRecuperado;
                Object valorReal;
                if (Faces.getViewMap().get(getColunaExtraKey(colunaExtra)) instanceof Boolean) {
                    valorRecuperado = (Boolean) Faces.getViewMap().get(getColunaExtraKey(colunaExtra));
                    valorReal = Boolean.FALSE;
                } else {
                    valorRecuperado = StringUtils.defaultString((String) Faces.getViewMap().get(getColunaExtraKey(colunaExtra)));
                    valorReal = "";
                }
                for (Ponto ponto : this.pontos) {
                    if (ponto.getCodigo().equals(colunaExtra.getPontoId())) {
                        for (PontoEvento evento : this.pontoEventosMap.get(ponto.getCodigo())) {
                            if (evento.getPontoEventoPK().getEvento().equals(colunaExtra.getEventoCodigo())) {
                                valorReal = valorReal instanceof String ? TimeUtils.durationToString(evento.getQuantidade()) : Boolean.TRUE;
                                break;
                            }
                        }
                    }
                }
                if (valorReal instanceof Boolean) {
                    colunaExtra.setSelected((Boolean) valorReal);
                }
                if (!valorRecuperado.equals(valorReal)) {
                    Faces.getViewMap().put(getColunaExtraKey(colunaExtra), valorReal);
                }
            }
        }
    }

    private String getColunaExtraKey(PontoColunaExtraDecorator colunaExtra) {
        return buildColunaExtraKey(colunaExtra.getPontoId(), colunaExtra.getEventoCodigo());
    }

    /**
     * Discarding is a full reload from storage, which also rebuilds every map and view-map value.
     */
    public void onCancelarManutencaoPonto() {
        loadPontos(pontoMesVo);
        messages.addInfo("Sucesso", "As batidas do trabalhador {0} foram canceladas.", new Object[]{pontoMesVo.getNome()});
    }

    /**
     * On a BusinessException the refusal is shown in the warning dialog and the row is unticked,
     * so the checkbox matches what was stored.
     */
    public void onDisponibilizarParaFolhaPagamento(PontoMesVo pontoMesVo) {
        try {
            boolean value = (pontoMesVo.getIncorporarCalculoFolha() == Boolean.TRUE) ? Boolean.TRUE : Boolean.FALSE;
            service.disponibilizarParaFolhaPagamento(pontoMesVo.getEntidade(), pontoMesVo.getRegistro(), pontoMesVo.getReferencia(), value, usuarioLogado.getCodigo());
        } catch (BusinessException e) {
            showDialogOfWarning(e.getMessage());
            pontoMesVo.setIncorporarCalculoFolha(false);
        }
    }

    /**
     * The message goes into the view map for the dialog to read. The dialog is then re-rendered
     * and opened on the client.
     */
    private void showDialogOfWarning(String message) {
        Faces.getViewMap().put("messageAvisoErro", message);
        RequestContext.getCurrentInstance().update("dialog-message");
        RequestContext.getCurrentInstance().execute("PF('dialogMessageVar').show();");
    }

    /**
     * Each row's flag is set before its service call. If one call fails, the rows already handled
     * keep their new state. The warning then lists the workers carried in the exception context
     * and leaves the button on FALSE. The toggle is flipped only when every row succeeded.
     */
    public void onDisponibilizarTodosParaFolhaPagamento() throws Exception {
        try {
            List<PontoMesVo> list = getListPontoMes();
            if (list != null) {
                for (PontoMesVo vo : list) {
                    vo.setIncorporarCalculoFolha(this.disponibilizarTodos);
                    service.disponibilizarParaFolhaPagamento(vo.getEntidade(), vo.getRegistro(), vo.getReferencia(), this.disponibilizarTodos, usuarioLogado.getCodigo());
                }
            }
            this.disponibilizarTodos = !this.disponibilizarTodos;
        } catch (BusinessException e) {
            StringBuilder sb = new StringBuilder(e.getRawMessage());
            List<String> trabalhadores = (List<String>) e.getFirstContextValue("trabalhadores");
            if (trabalhadores != null) {
                sb.append("<br/ >Trabalhadores:<br/>");
                for (String trabalhador : trabalhadores) {
                    sb.append(trabalhador).append("<br />");
                }
            }
            showDialogOfWarning(sb.toString());
            this.disponibilizarTodos = false;
        }
    }

    /**
     * Both indices are taken only when both parameters are numeric. Otherwise the previous row and
     * cell are kept.
     */
    public void beforeShowContextMenu() {
        Map<String, String> requestParameterMap = Faces.getRequestParameterMap();
        String rowIndex = requestParameterMap.get("rowIndex");
        String cellIndex = requestParameterMap.get("cellIndex");

        if (StringUtils.isNumeric(rowIndex) && StringUtils.isNumeric(cellIndex)) {
            this.rowIndex = Integer.parseInt(rowIndex);
            this.cellIndex = Integer.parseInt(cellIndex);
        }
    }

    /**
     * Replaces the clicked punch with the time the day's journey plans for that slot, formatted
     * HH:mm. The change is then recorded as a motive with the dialog shown. Nothing happens when
     * the cell maps to no slot or the journey has no time there.
     */
    public void onInformarConformeJornada() throws Exception {
        Ponto ponto = pontos.get(rowIndex);
        PontoMovimento movimento = this.getMovimentoByCellIndex(cellIndex);
        if (movimento != null) {
            JornadaDiaMovimento jornadaDiaMovimento = JornadaDiaMovimento.of(movimento);
            LocalTime localTime = jornadaDiaMovimento.get(ponto.getJornadaDia());
            if (localTime != null) {
                String oldValue = movimento.get(ponto);
                movimento.set(ponto, localTime.toString("HH:mm"));
                addNewPontoMotivo(oldValue, localTime.toString("HH:mm"), ponto, movimento, true);
            }
        }
    }

    /**
     * Fills only empty cells of the clicked slot across every day with a journey, and keeps
     * existing punches. No change motive is recorded here.
     */
    public void onInformarConformeJornadaPeriodo() throws Exception {
        PontoMovimento movimento = getMovimentoByCellIndex(cellIndex);
        for (Ponto ponto : pontos) {
            if (ponto.getJornadaDia() != null && movimento != null) {
                JornadaDiaMovimento jornadaDiaMovimento = JornadaDiaMovimento.of(movimento);
                LocalTime localTime = jornadaDiaMovimento.get(ponto.getJornadaDia());
                if (localTime != null && movimento.get(ponto) == null) {
                    movimento.set(ponto, localTime.toString("HH:mm"));
                }
            }
        }
    }

    /**
     * Like the variant without arguments, but each filled cell gets a motive. Only the first
     * filled day opens the motive dialog, and later days just join pontosAlterados.
     */
    public void onInformarConformeJornadaPeriodo(PontoMovimento movimento) throws Exception {
        boolean exibirDialog = true;
        for (Ponto ponto : pontos) {
            if (ponto.getJornadaDia() != null && movimento != null) {
                JornadaDiaMovimento jornadaDiaMovimento = JornadaDiaMovimento.of(movimento);
                LocalTime localTime = jornadaDiaMovimento.get(ponto.getJornadaDia());
                if (localTime != null && movimento.get(ponto) == null) {
                    movimento.set(ponto, localTime.toString("HH:mm"));
                    addNewPontoMotivo(oldValue, localTime.toString("HH:mm"), ponto, movimento, exibirDialog);
                    exibirDialog = false;
                }
            }
        }
    }

    public void onAjustarConformeJornadaPeriodo() throws Exception {
        PontoMovimento movimento = getMovimentoByCellIndex(cellIndex);
        onInformarConformeJornadaPeriodo(movimento);
    }

    /**
     * The page state is stored before the DSR calculation so it works on current data. The month
     * is then reloaded to show the result. Business errors are shown as they are, and anything
     * else is shown as a generic error and logged.
     */
    public void onCalcularComoDSR(Ponto ponto) {
        try {
            onSalvarManutencaoPonto();
            pontoCalculatorService.init();
            pontoCalculatorService.calculateComoDSR(ponto, this.usuarioLogado);
            loadPontos(pontoMesVo);
            String templateMessage = "O dia %s foi calculado como DSR";
            messages.addInfo("Sucesso", String.format(templateMessage, SIPDateUtil.toString(ponto.getData())));
        } catch (BusinessException e) {
            messages.addError(e);
        } catch (Exception e) {
            messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
            logger.log(Level.SEVERE, e.toString(), e);
        }
    }

    public void onCalcularComoNaoDSR(Ponto ponto) {
        try {
            onSalvarManutencaoPonto();
            pontoCalculatorService.init();
            pontoCalculatorService.calculateComoNaoDSR(ponto, this.usuarioLogado);
            loadPontos(pontoMesVo);
            String templateMessage = "O dia %s foi calculado como dia de trabalho";
            messages.addInfo("Sucesso", String.format(templateMessage, SIPDateUtil.toString(ponto.getData())));
        } catch (BusinessException e) {
            messages.addError(e);
        } catch (Exception e) {
            messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
            logger.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * The day's punches are sorted into entry/exit order before saving, so the stored day and the
     * reloaded view are both sorted.
     */
    public void onRealinharBatidas(Ponto ponto) {
        ponto.ordernarEntradasSaidas();
        onSalvarManutencaoPonto();
        loadPontos(pontoMesVo);
        String templateMessage = "O dia %s foi realinhado";
        messages.addInfo("Sucesso", String.format(templateMessage, SIPDateUtil.toString(ponto.getData())));
    }

    /**
     * Saves first so the single-day calculation reads the page's current punches, then reloads the
     * month.
     */
    public void onCalculatePonto(Ponto ponto) throws BusinessException {
        onSalvarManutencaoPonto();
        CalculateUserParam param = CalculateUserParam.fromPonto(ponto);
        pontoCalculatorService.init();
        pontoCalculatorService.calculate(param);
        loadPontos(pontoMesVo);
        String templateMessage = "O dia %s foi calculado";
        messages.addInfo("Sucesso", String.format(templateMessage, SIPDateUtil.toString(ponto.getData())));
    }

    public void onCalculatePonto() throws BusinessException {
        if (pontoMesVo != null) {
            // The month as the page holds it (punches, freeze ticks) is stored first, so the
            // calculation reads it and the reload below draws it.
            onSalvarManutencaoPonto();
            pontoCalculatorService.init();
            pontoCalculatorService.calculate(pontoMesVo.getEntidade(), pontoMesVo.getRegistro(), this.calculoCartaoPontoMB.getReferencia(), false, usuarioLogado);
            loadPontos(pontoMesVo);
            String templateMessage = "O ponto do trabalhador %s foi calculado";
            messages.addInfo("Sucesso", String.format(templateMessage, pontoMesVo.getNome()));
        } else {
            messages.addWarning("Nenhum trabalhador selecionado para o cálculo");
        }
    }

    /**
     * Subtracts the leading non-punch columns: 6, plus one each when the planned-time and nickname
     * columns are shown. Example: with both shown, cell 8 gives index 0, the first punch slot. An
     * index outside the slots makes the array access throw, which is turned into null.
     */
    private PontoMovimento getMovimentoByCellIndex(int cellIndex) {
        try {
            return PontoMovimento.values()[cellIndex - (6 + (tableHandler.isRenderHorarioPrevisto() ? 1 : 0) + (tableHandler.isRenderApelido() ? 1 : 0))];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The target code has three characters. The first is 'E' for entry, anything else means exit.
     * The second is the slot number. The third is 'A' for the day before, 'T' for the same day, or
     * anything else for the next day. Example: "S2A" moves the punch to SAIDA2 of the previous
     * day. At the first or last row there is no neighbour, so the move stays on the same day, and
     * both days end frozen.
     */
    public void onMoverTo(String to) throws Exception {
        Ponto ponto = pontos.get(rowIndex);
        PontoMovimento m = this.getMovimentoByCellIndex(cellIndex);
        String value = m.get(ponto);
        Date dataOrigem = m.getData(ponto);
        String nullValue = null;
        m.set(ponto, nullValue);
        m.setData(ponto, null);
        ponto.setCongelar(Boolean.TRUE);
        String movimento;
        if (to.charAt(0) == 'E') {
            movimento = "ENTRADA";
        } else {
            movimento = "SAIDA";
        }
        movimento += to.charAt(1);
        PontoMovimento movimentoTo = PontoMovimento.valueOf(movimento);
        ponto.ordernarEntradasSaidas();
        char dia = to.charAt(2);
        if (dia == 'A') {
            if (rowIndex > 0) {
                ponto = pontos.get(rowIndex - 1);
            }
        } else if (dia == 'T') {
            ponto = pontos.get(rowIndex);
        } else {
            if (rowIndex < (pontos.size() - 1)) {
                ponto = pontos.get(rowIndex + 1);
            }
        }
        movimentoTo.set(ponto, value, dataOrigem);
        ponto.setCongelar(Boolean.TRUE);
    }

    /**
     * Shifts the selected slot and every later one right by one, copying time and date from the
     * end backwards, then blanks the selected slot. The last slot's old value is overwritten by
     * the one before it. Selecting the last slot, or a cell with no slot, does nothing.
     */
    public void inserirBatidaEmBranco() {
        Ponto ponto = pontos.get(rowIndex);
        PontoMovimento movimentoSelecionado = getMovimentoByCellIndex(cellIndex);
        if (movimentoSelecionado != null && PontoMovimento.getLast() != movimentoSelecionado) {
            int totalOfMovimentos = PontoMovimento.values().length;
            for (int i = totalOfMovimentos - 2; i >= 0; i--) {
                PontoMovimento source = PontoMovimento.values()[i];
                PontoMovimento target = PontoMovimento.values()[i + 1];
                target.set(ponto, source.get(ponto), source.getData(ponto));
                if (source == movimentoSelecionado) {
                    ponto.setCongelar(true);
                    movimentoSelecionado.set(ponto, null, null);
                    return;
                }
            }
        }
    }

    /**
     * Lists the non-empty punches of the right-clicked row in slot order, for the value picker.
     */
    public List<String> getBatidas() {
        List<String> batidas = new ArrayList<>();
        if (pontoMesVo != null && pontos != null && !pontos.isEmpty()) {
            Ponto ponto = pontos.get(rowIndex);
            for (PontoMovimento pm : PontoMovimento.values()) {
                String batida = pm.get(ponto);
                if (batida != null) {
                    batidas.add(batida);
                }
            }
        }
        return batidas;
    }

    public void onSelectBatida(String batida) throws Exception {
        Ponto ponto = pontos.get(rowIndex);
        PontoMovimento movimento = this.getMovimentoByCellIndex(cellIndex);
        movimento.set(ponto, batida);
    }

    /**
     * The dialog's motive text is applied to every pending motive, but its date only when a single
     * day is pending. Each day is frozen and gets its motive. A punch without its own date is
     * given the day's date, and the day is sorted when ordering is on.
     */
    public void onSalvarMotivo() {
        if (!pontosAlterados.isEmpty()) {
            for (Ponto ponto : pontosAlterados.keySet()) {
                PontoMotivo motivo = pontosAlterados.get(ponto);
                motivo.setMotivo(this.motivo.getMotivo());
                if (pontosAlterados.size() == 1) {
                    motivo.setData(this.motivo.getData());
                }
                ponto.setCongelar(true);
                ponto.addMotivo(motivo);
                PontoMovimento movimento = motivo.getCampo();
                if (movimento != null && movimento.getData(ponto) == null) {
                    movimento.setData(ponto, ponto.getData());
                }
                if (this.ordernarAsBatidas) {
                    ponto.ordernarEntradasSaidas();
                }
            }
            this.pontosAlterados.clear();
        }
    }

    /**
     * Writes back the value each changed punch had before the edit, then drops every pending
     * motive.
     */
    public void onCancelarMotivo() {
        if (!pontosAlterados.isEmpty()) {
            for (Ponto ponto : pontosAlterados.keySet()) {
                PontoMotivo motivo = pontosAlterados.get(ponto);
                PontoMovimento movimento = motivo.getCampo();
                movimento.set(ponto, motivo.getHoraBatidaAnterior());
            }
            this.pontosAlterados.clear();
        }
    }

    /**
     * A motive is recorded when there is a new value or a non-empty old one. A null old value
     * counts as an inclusion. Otherwise it is a disregard, and the previous time is kept as the
     * punch time. With full include and alter rights a default text is filled: "Esqueceu de
     * registrar", "Duplicidade" when cleared, or "Manutenção" when replaced. The dialog is shown
     * whenever asked, even if nothing was recorded.
     */
    private void addNewPontoMotivo(String oldValue, String newValue, Ponto ponto, PontoMovimento movimento, boolean showDialog) {
        if (newValue != null || !oldValue.equals("")) {
            motivo = PontoMotivo.of(ponto, oldValue);
            motivo.setCampo(movimento);
            motivo.setHoraBatidaAnterior(oldValue);
            PontoMotivoOcorrencia pontoMotivoOcorrencia;
            if (oldValue == null) {
                motivo.setOcorrencia(PontoMotivoOcorrencia.INCLUSAO);
                motivo.setHoraBatida(newValue);
                if (this.permissaoMotivoAlteracao != null && this.permissaoMotivoAlteracao.getIncluir() && this.permissaoMotivoAlteracao.getAlterar()) {
                    motivo.setMotivo("Esqueceu de registrar");
                }
                pontoMotivoOcorrencia = PontoMotivoOcorrencia.INCLUSAO;
            } else {
                motivo.setOcorrencia(PontoMotivoOcorrencia.DESCONSIDERACAO);
                motivo.setHoraBatida(oldValue);
                if (this.permissaoMotivoAlteracao != null && this.permissaoMotivoAlteracao.getIncluir() && this.permissaoMotivoAlteracao.getAlterar()) {
                    if (newValue == null) {
                        motivo.setMotivo("Duplicidade");
                    } else {
                        motivo.setMotivo("Manutenção");
                    }
                }
                pontoMotivoOcorrencia = PontoMotivoOcorrencia.DESCONSIDERACAO;
            }
            this.motivosFiltered = loadMotivosAlteracao(pontoMotivoOcorrencia);
            this.pontosAlterados.put(ponto, motivo);
        }
        if (showDialog) {
            RequestContext.getCurrentInstance().update("dialog-motivo-alteracao");
            RequestContext.getCurrentInstance().execute("PF('motivoAlteracaoWGVar').show()");
        }
    }

    /**
     * A null occurrence returns every motive text. Otherwise only the motives of that occurrence
     * are returned.
     */
    private List<String> loadMotivosAlteracao(PontoMotivoOcorrencia pontoMotivoOcorrencia) {
        List<String> motivos = new ArrayList<>();
        if (this.motivosAlteracao != null) {
            for (PontoMotivoAlteracaoVo vo : this.motivosAlteracao) {
                if (pontoMotivoOcorrencia != null) {
                    if (pontoMotivoOcorrencia.equals(vo.getOcorrenciaEnum())) {
                        motivos.add(vo.getMotivo());
                    }
                } else {
                    motivos.add(vo.getMotivo());
                }
            }
        }
        return motivos;
    }

    /**
     * The edited day and slot come from the "ponto" and "campo" attributes set on the input
     * component.
     */
    public void onChangeMovimento(ValueChangeEvent e) {
        Map<String, Object> attributes = e.getComponent().getAttributes();
        String newValue = (String) e.getNewValue();
        String oldValue = (String) e.getOldValue();
        Ponto ponto = (Ponto) attributes.get("ponto");
        PontoMovimento movimento = (PontoMovimento) attributes.get("campo");
        addNewPontoMotivo(oldValue, newValue, ponto, movimento, true);
    }

    /**
     * Slots before ENTRADA4 are always listed. The fourth and fifth pairs are listed only when the
     * table handler shows those columns, and any other slot at or after ENTRADA4 is left out.
     */
    public PontoMovimento[] getPontoMovimento() {
        List<PontoMovimento> result = new ArrayList<>(PontoMovimento.values().length);
        for (PontoMovimento p : PontoMovimento.values()) {
            if (p.equals(PontoMovimento.ENTRADA4) && tableHandler.isRenderColumns4()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA4) && tableHandler.isRenderColumns4()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.ENTRADA5) && tableHandler.isRenderColumns5()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA5) && tableHandler.isRenderColumns5()) {
                result.add(p);
            } else if (p.ordinal() < PontoMovimento.ENTRADA4.ordinal()) {
                result.add(p);
            }
        }
        return result.toArray(new PontoMovimento[result.size()]);
    }

    /**
     * Falls back to the day's own date when the punch carries no date of its own.
     */
    public String getDataPorMovimento(Ponto ponto, PontoMovimento movimento) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        Date data = movimento.getData(ponto);
        if (data == null) {
            return format.format(ponto.getData());
        }
        return format.format(data);
    }

    /**
     * A punch counts as changed when an inclusion motive holds its exact time, or a disregard
     * motive names its slot.
     */
    public boolean isBatidaModified(Ponto ponto, PontoMovimento movimento) {
        if (ponto.getMotivos() != null && !ponto.getMotivos().isEmpty()) {
            for (PontoMotivo motivo : ponto.getMotivos()) {
                if ((motivo.getOcorrencia().isInclusao() && motivo.getHoraBatida().equals(movimento.get(ponto))) || (motivo.getOcorrencia().isDesconsideracao()
                        && motivo.getCampo().equals(movimento))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A punch counts as coming from the web service when a web record has the same reference date
     * and the same time in HH:mm.
     */
    public boolean isBatidaFromWebService(Ponto ponto, PontoMovimento movimento) {
        if (this.batidasWebService != null && !batidasWebService.isEmpty()) {
            for (PontoWeb batidaWeb : batidasWebService) {
                if (batidaWeb.getDataReferencia().equals(ponto.getData()) && Objects.equals(SIPDateUtil.toString("HH:mm", batidaWeb.getDataHora()),
                        movimento.get(ponto))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void reCaculate() {
        calculoCartaoPontoMB.setStateAsFilter();
    }

    /**
     * Adds up the durations of the day's overtime events. A day with no event list gives zero.
     */
    public Duration getTotalOfHoraExtras(Ponto ponto) {
        long quantidadeMillis = 0;
        List<PontoEvento> eventos = this.pontoEventosMap.get(ponto.getCodigo());
        if (eventos != null) {
            for (PontoEvento pontoEvento : eventos) {
                if (PontoEventoTipo.isHoraExtra(pontoEvento.getTipo())) {
                    quantidadeMillis += pontoEvento.getQuantidade().getMillis();
                }
            }
        }
        return new Duration(quantidadeMillis);
    }

    /**
     * Adds up the durations of the day's absence events. The row and cell styles compare this
     * total with zero.
     */
    public Duration sumTotalOfFaltas(Ponto ponto) {
        long quantidadeMillis = 0;
        List<PontoEvento> eventos = this.pontoEventosMap.get(ponto.getCodigo());
        if (eventos != null) {
            for (PontoEvento pontoEvento : eventos) {
                if (PontoEventoTipo.isFalta(pontoEvento.getTipo())) {
                    quantidadeMillis += pontoEvento.getQuantidade().getMillis();
                }
            }
        }
        return new Duration(quantidadeMillis);
    }

    public void onSelectOcorrencia(Ponto p) {
        if (this.tipoOcorrenciaCodigo != null) {
            TipoOcorrencia tipoOcorrencia = this.service.getTipoOcorrenciaByCodigo(this.tipoOcorrenciaCodigo);
            if (tipoOcorrencia != null) {
                List<PontoTipoOcorrencia> pontoTipoOcorrencias = this.pontoTipoOcorrenciasMap.get(p.getCodigo());
                if (!isThereTipoOcorrencia(pontoTipoOcorrencias, tipoOcorrencia)) {
                    PontoTipoOcorrencia pontoTipoOcorrencia = createNewPontoTipoOcorrencia(p, tipoOcorrencia);
                    service.savePontoTipoOcorrencia(pontoTipoOcorrencia);
                    pontoTipoOcorrencias.add(pontoTipoOcorrencia);
                }
            }
        }
        this.tipoOcorrenciaCodigo = null;
    }

    public PontoMesVo getPontoMesVo() {
        return pontoMesVo;
    }

    public void setPontoMesVo(PontoMesVo ponto) {
        this.pontoMesVo = ponto;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public boolean isCongelarTodosEncaixe() {
        return congelarTodosEncaixe;
    }

    public void setCongelarTodosEncaixe(boolean congelarTodosEncaixe) {
        this.congelarTodosEncaixe = congelarTodosEncaixe;
    }

    public boolean isCongelarTodosCalculo() {
        return congelarTodosCalculo;
    }

    public void setCongelarTodosCalculo(boolean congelarTodosCalculo) {
        this.congelarTodosCalculo = congelarTodosCalculo;
    }

    public void setCalculoCartaoPontoMB(CalculatorOfCartaoPontoMB calculoCartaoPontoMB) {
        this.calculoCartaoPontoMB = calculoCartaoPontoMB;
    }

    public List<Ponto> getPontos() {
        return pontos;
    }

    public void setPontos(List<Ponto> pontoList) {
        this.pontos = pontoList;
    }

    public PontoMotivo getMotivo() {
        return motivo;
    }

    public void setMotivo(PontoMotivo motivo) {
        this.motivo = motivo;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public Ponto getPontoAlterado() {
        return pontoAlterado;
    }

    public void setPontoAlterado(Ponto pontoAlterado) {
        this.pontoAlterado = pontoAlterado;
        // The journeys found for another day are dropped, so the day's journey autocomplete keeps
        // this day's journey when the form is sent without a new search.
        this.jornadas = null;
    }

    public Boolean getDisponibilizarTodos() {
        return disponibilizarTodos;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public PontoEvento getPontoEvento() {
        return pontoEvento;
    }

    public void setPontoEvento(PontoEvento pontoEvento) {
        this.pontoEvento = pontoEvento;
    }

    public TipoOcorrencia getTipoOcorrenciaSelected() {
        return tipoOcorrenciaSelected;
    }

    public void setTipoOcorrenciaSelected(TipoOcorrencia tipoOcorrenciaSelected) {
        this.tipoOcorrenciaSelected = tipoOcorrenciaSelected;
    }

    public List<TipoOcorrencia> getTipoOcorrenciasFound() {
        return tipoOcorrenciasFound;
    }

    public String getLiteralHourFromDouble(Double value) {
        return TimeUtils.toStringFromDecimal(value, 2);
    }

    public TableBatidasHandler getTableHandler() {
        return tableHandler;
    }

    /**
     * The month totals below sum the per-day totals over the loaded days and give zero when no
     * days are loaded.
     */
    public Duration getTotalOfHorasExtras() {
        long totalOfHorasExtrasMills = 0;
        if (pontos != null) {
            for (Ponto ponto : pontos) {
                totalOfHorasExtrasMills += getTotalOfHoraExtras(ponto).getMillis();
            }
        }
        return new Duration(totalOfHorasExtrasMills);
    }

    public Duration getTotalOfFaltas() {
        long totalOfFaltasMills = 0;
        if (pontos != null) {
            for (Ponto ponto : pontos) {
                totalOfFaltasMills += sumTotalOfFaltas(ponto).getMillis();
            }
        }
        return new Duration(totalOfFaltasMills);
    }

    public Duration getTotalOfAdicionaisNoturnos() {
        long totalOfAdicionaisNoturnos = 0;
        if (pontos != null) {
            for (Ponto ponto : pontos) {
                totalOfAdicionaisNoturnos += getTotalOfAdicionalNoturno(ponto).getMillis();
            }
        }
        return new Duration(totalOfAdicionaisNoturnos);
    }

    public Duration getTotalOfAdicionalNoturno(Ponto ponto) {
        long quantidadeMillis = 0;
        List<PontoEvento> eventos = this.pontoEventosMap.get(ponto.getCodigo());
        if (eventos != null) {
            for (PontoEvento pontoEvento : eventos) {
                if (PontoEventoTipo.isAdicionalNoturno(pontoEvento.getTipo())) {
                    quantidadeMillis += pontoEvento.getQuantidade().getMillis();
                }
            }
        }
        return new Duration(quantidadeMillis);
    }

    /**
     * Voucher day counts are summed as decimals and then truncated, so a total of 2.5 is shown as
     * 2.
     */
    public int getTotalOfVales() {
        Double totalOfVales = 0D;
        if (pontos != null) {
            for (Ponto ponto : pontos) {
                totalOfVales += getTotalOfValeAlimentacao(ponto);
            }
        }
        return totalOfVales.intValue();
    }

    /**
     * Sums the day count of the day's meal-voucher events, not their hours.
     */
    public Double getTotalOfValeAlimentacao(Ponto ponto) {
        Double quantidade = 0D;
        List<PontoEvento> eventos = this.pontoEventosMap.get(ponto.getCodigo());
        if (eventos != null) {
            for (PontoEvento pontoEvento : eventos) {
                if (PontoEventoTipo.isValeAlimentacao(pontoEvento.getTipo())) {
                    quantidade += pontoEvento.getQuantidadeDia();
                }
            }
        }
        return quantidade;
    }

    public Integer getTipoOcorrenciaCodigo() {
        return tipoOcorrenciaCodigo;
    }

    public void setTipoOcorrenciaCodigo(Integer ocorrencia) {
        this.tipoOcorrenciaCodigo = ocorrencia;
    }

    /**
     * String values in the view map are summed as durations, and each ticked Boolean adds 1.
     * Meal-voucher columns return that count as a plain number; others are formatted from
     * milliseconds. Example: three ticked voucher days give "3". With no days loaded the result is
     * "0".
     */
    public String getTotalOfColunasLigadas(PontoColunaExtraDecorator colunaLigada) {
        long durationMillis = 0;
        if (pontos == null) {
            return String.valueOf(durationMillis);
        }
        for (Ponto ponto : this.pontos) {
            String colunaKey = buildColunaExtraKey(ponto.getCodigo(), colunaLigada.getEventoCodigo());
            if (Faces.getViewMap().get(colunaKey) != null) {
                if (Faces.getViewMap().get(colunaKey) instanceof String) {
                    Duration duration = TimeUtils.toDuration((String) Faces.getViewMap().get(colunaKey));
                    if (duration != null) {
                        durationMillis += duration.getMillis();
                    }
                } else {
                    durationMillis += (Boolean) Faces.getViewMap().get(colunaKey) ? 1 : 0;
                }
            }
        }
        return colunaLigada.getTipo().isValeAlimentacao()
                ? String.valueOf(durationMillis)
                : TimeUtils.millisToString(durationMillis);
    }

    /**
     * The search result is kept so that getJornadas() returns the latest autocomplete list.
     */
    public List<Jornada> getJornadas(String value) {
        jornadas = cartaoDePontoService.getJornadasByCodigoOrNome(value, entidadeCodigo);
        return jornadas;
    }

    public List<Jornada> getJornadas() {
        return jornadas;
    }

    /**
     * The day gets the journey's schedule for its date. A one-day eventual journey covering that
     * date is stored, and then the day's punches are fitted again through the encaixe service.
     */
    public void updateJornadaDia() throws Exception {
        JornadaDia jornadaDia = cartaoDePontoService.getJornadaDiaByData(entidadeCodigo, pontoAlterado.getJornada(), pontoAlterado.getData());
        pontoAlterado.setJornadaDia(jornadaDia);
        JornadaEventual jornadaEventual = new JornadaEventual();
        jornadaEventual.setDataHoraInicio(pontoAlterado.getData());
        jornadaEventual.setDataHoraTermino(pontoAlterado.getData());
        jornadaEventual.setEntidadeCodigo(entidadeCodigo);
        jornadaEventual.setJornadaCodigo(pontoAlterado.getJornadaCodigo());
        jornadaEventual.setRegistro(pontoAlterado.getRegistro());
        cartaoDePontoService.save(jornadaEventual);
        encaixadorService.encaixar(pontoAlterado);
    }

    public String getHorariosDaJornada(JornadaDia jornadaDia) {
        if (jornadaDia != null) {
            return jornadaDia.getHorariosLiteral();
        }
        return "";
    }

    /**
     * The service is called only when the cell holds a punch. The cell is cleared and the day
     * frozen either way.
     */
    public void onMoverToContratoFromRegistro(String registro) {
        Ponto ponto = pontos.get(rowIndex);
        PontoMovimento m = getMovimentoByCellIndex(cellIndex);
        if (m.get(ponto) != null) {
            encaixadorService.moverBatidaParaContrato(entidadeCodigo, ponto.getRegistro(), registro, m.getData(ponto), m.get(ponto));
        }
        m.set(ponto, null);
        ponto.setCongelar(Boolean.TRUE);

        String templateMessage = "O movimento %s da data %s, foi transferido para o registro %s";
        messages.addInfo("Sucesso", String.format(templateMessage, m.getDescricao(), SIPDateUtil.toString(ponto.getData()), registro));
    }

    /**
     * The target string is split into registration and contract by the helper before the transfer.
     */
    public void onMoverToContratoFromMatricula(String matriculaContrato) {
        Ponto ponto = pontos.get(rowIndex);
        PontoMovimento m = getMovimentoByCellIndex(cellIndex);
        if (m.get(ponto) != null) {
            encaixadorService.moverBatidaParaContrato(
                    entidadeCodigo,
                    ponto.getRegistro(),
                    MatriculaContratoHelper.extractMatriculaFrom(matriculaContrato),
                    MatriculaContratoHelper.extractContratoFrom(matriculaContrato),
                    m.getData(ponto),
                    m.get(ponto));
        }
        m.set(ponto, null);
        ponto.setCongelar(Boolean.TRUE);

        String templateMessage = "O movimento %s da data %s, foi transferido para a matricula %s";
        messages.addInfo("Sucesso", String.format(templateMessage, m.getDescricao(), SIPDateUtil.toString(ponto.getData()), matriculaContrato));
    }

    /**
     * Moves every selected slot of the edited day to the chosen registration and contract, calling
     * the service only for non-empty slots. The slot descriptions are joined with " # " for the
     * message, and the dialog state is cleared afterwards.
     */
    public void onMoverToContratoFromMatricula() {
        String transferredMovements = "";
        for (PontoMovimento pontoMovimento : this.movimentosSelecionadosParaOutroContrato) {
            if (pontoMovimento.get(pontoAlterado) != null) {
                encaixadorService.moverBatidaParaContrato(
                        entidadeCodigo,
                        pontoAlterado.getRegistro(),
                        MatriculaContratoHelper.extractMatriculaFrom(matriculaContratoSelected),
                        MatriculaContratoHelper.extractContratoFrom(matriculaContratoSelected),
                        pontoMovimento.getData(pontoAlterado),
                        pontoMovimento.get(pontoAlterado));
            }
            pontoMovimento.set(pontoAlterado, null);
            transferredMovements += pontoMovimento.getDescricao();
            transferredMovements += " # ";
        }
        pontoAlterado.setCongelar(Boolean.TRUE);

        String templateMessage = "O movimento(s) %s da data %s, foi transferido para a matricula %s";
        messages.addInfo("Sucesso", String.format(templateMessage, transferredMovements, SIPDateUtil.toString(pontoAlterado.getData()), matriculaContratoSelected));
        onCancelarTransferenciaBatidas();
    }

    public void onCancelarTransferenciaBatidas() {
        this.pontoAlterado = null;
        this.movimentosParaOutroContrato = null;
        this.movimentosSelecionadosParaOutroContrato = null;
    }

    /**
     * Offers the non-empty slots of the first three entry/exit pairs for transfer. Each set call
     * writes the slot's current value back unchanged.
     */
    public void moveToContrato(Ponto ponto) {
        this.pontoAlterado = ponto;
        boolean hasEntrada1 = ponto.getEntrada1() != null;
        boolean hasSaida1 = ponto.getSaida1() != null;
        boolean hasEntrada2 = ponto.getEntrada2() != null;
        boolean hasSaida2 = ponto.getSaida2() != null;
        boolean hasEntrada3 = ponto.getEntrada3() != null;
        boolean hasSaida3 = ponto.getSaida3() != null;

        this.movimentosParaOutroContrato = new ArrayList<>();

        if (hasEntrada1) {
            PontoMovimento pontoMovimento = PontoMovimento.ENTRADA1;
            pontoMovimento.set(ponto, ponto.getEntrada1());
            this.movimentosParaOutroContrato.add(pontoMovimento);
        }
        if (hasSaida1) {
            PontoMovimento pontoMovimento = PontoMovimento.SAIDA1;
            pontoMovimento.set(ponto, ponto.getSaida1());
            this.movimentosParaOutroContrato.add(pontoMovimento);
        }
        if (hasEntrada2) {
            PontoMovimento pontoMovimento = PontoMovimento.ENTRADA2;
            pontoMovimento.set(ponto, ponto.getEntrada2());
            this.movimentosParaOutroContrato.add(pontoMovimento);
        }
        if (hasSaida2) {
            PontoMovimento pontoMovimento = PontoMovimento.SAIDA2;
            pontoMovimento.set(ponto, ponto.getSaida2());
            this.movimentosParaOutroContrato.add(pontoMovimento);
        }
        if (hasEntrada3) {
            PontoMovimento pontoMovimento = PontoMovimento.ENTRADA3;
            pontoMovimento.set(ponto, ponto.getEntrada3());
            this.movimentosParaOutroContrato.add(pontoMovimento);
        }
        if (hasSaida3) {
            PontoMovimento pontoMovimento = PontoMovimento.SAIDA3;
            pontoMovimento.set(ponto, ponto.getSaida3());
            this.movimentosParaOutroContrato.add(pontoMovimento);
        }
    }

    public void setUsuarioLogado(Usuario usuarioLogado) {
        this.usuarioLogado = usuarioLogado;
    }

    /**
     * Runs a client script that reselects the worker row remembered in rowIndexTrabalhador.
     */
    public void closeDialogColunaExtra() {
        RequestContext.getCurrentInstance().execute("reselectPontoMes(" + rowIndexTrabalhador + ")");
    }

    public PerfilPermissao getPermissaoDisponibilizarCalculo() {
        return permissaoDisponibilizarCalculo;
    }

    public PerfilPermissao getPermissaoMotivoAlteracao() {
        return permissaoMotivoAlteracao;
    }

    public boolean exibirNomeTrabalhadorManutencaoBatidasPonto() {
        return this.exibirNomeTrabalhadorManutencaoBatidasPonto;
    }

    public List<String> getMotivosFiltered() {
        return motivosFiltered;
    }

    public Map<Ponto, PontoMotivo> getPontosAlterados() {
        return this.pontosAlterados;
    }

    public boolean isConcederTodosVales() {
        return concederTodosVales;
    }

    public void setConcederTodosVales(boolean concederTodosVales) {
        this.concederTodosVales = concederTodosVales;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getRowIndexTrabalhador() {
        return rowIndexTrabalhador;
    }

    public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
        this.sipUserSessionMB = sipUserSessionMB;
    }

    public List<String> getRegistrosWithSamePis() {
        return registrosWithSamePis;
    }

    public List<String> getMatriculasContratosWithSamePis() {
        return matriculasContratosWithSamePis;
    }

    public String getMatriculaContratoSelected() {
        return matriculaContratoSelected;
    }

    public void setMatriculaContratoSelected(String matriculaContratoSelected) {
        this.matriculaContratoSelected = matriculaContratoSelected;
    }

    public List<PontoMovimento> getMovimentosParaOutroContrato() {
        return movimentosParaOutroContrato;
    }

    public List<PontoMovimento> getMovimentosSelecionadosParaOutroContrato() {
        return movimentosSelecionadosParaOutroContrato;
    }

    public void setMovimentosSelecionadosParaOutroContrato(List<PontoMovimento> movimentosSelecionadosParaOutroContrato) {
        this.movimentosSelecionadosParaOutroContrato = movimentosSelecionadosParaOutroContrato;
    }

    public boolean isOrdernarAsBatidas() {
        return ordernarAsBatidas;
    }

    public void setOrdernarAsBatidas(boolean ordernarAsBatidas) {
        this.ordernarAsBatidas = ordernarAsBatidas;

    }

    public PerfilPermissao getPermissaoManutencao() {
        return permissaoManutencao;
    }

    public PerfilPermissao getPermissaoColunaLigada() {
        return permissaoColunaLigada;
    }
}
