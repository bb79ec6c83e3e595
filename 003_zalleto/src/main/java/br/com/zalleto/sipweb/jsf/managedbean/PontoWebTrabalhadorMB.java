/*
 * A view-scoped JSF bean drives a worker's own time-card page, where the worker views days and
 * asks for changes. At construction it looks up today's reference period and the worker's active
 * contracts by CPF, and it selects a sole contract automatically. onPesquisar loads the contract's
 * jornada and shift changes, onEncaixarBatidas fits punches, and loadPontos then fills the days
 * and a per-day cache of occurrence requests. Occurrence and punch-alteration requests are created
 * as pending, checked against existing pending or processed duplicates, saved through the
 * alteration service and written to the activity log. calcular recalculates the period and then
 * puts a detailed report PDF into the session.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.PontoWebAlteracaoService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.PrinterOfPontosService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.PontoCalculatorService;
import br.com.zalleto.sip.business.api.cartaoponto.encaixe.EncaixadorOfBatidasService;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.CalculatorOfDsr;
import br.com.zalleto.sip.business.impl.cartaoponto.encaixe.EncaixadorOfBatidasFactory;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoMotivoOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoTrabAlteracao;
import br.com.zalleto.sip.persistence.entity.PontoTrabOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoTipoOcorrenciaService;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoWebTrabalhadorService;
import br.com.zalleto.sipweb.jsf.managedbean.ponto.TableBatidasHandler;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.context.RequestContext;

@ViewScoped
@ManagedBean
public class PontoWebTrabalhadorMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Days of the selected contract within the current reference, replaced on every loadPontos
     * call.
     */
    private List<Ponto> pontos;
    private PontoMovimento movimento;
    private PontoMotivo motivo;
    /**
     * Text the punch cell held before the edit; captured by onChangeMovimento so
     * onCancelarAlteracao can write it back.
     */
    private String oldValue;
    /**
     * Day currently being edited, set by onChangeMovimento and read by the save, add-occurrence
     * and delete-occurrence handlers.
     */
    private Ponto pontoAlterado;
    /**
     * Shift changes of the selected contract, used by getDataBaseDsr to choose the base date for
     * DSR counting.
     */
    private List<PontoTrocaTurno> trocasDeTurno;

    private Jornada jornada;
    /**
     * Occurrence requests per day, keyed by Ponto codigo; rebuilt with one list for every loaded
     * day so that lookups for loaded days find a list.
     */
    private Map<Integer, List<PontoTrabOcorrencia>> pontoTrabOcorrenciasMap
            = new TreeMap<Integer, List<PontoTrabOcorrencia>>();

    /**
     * Injected from the session bean; its identificador selects the punch-fitting implementation
     * and it is passed into the report parameters.
     */
    @ManagedProperty(value = "#{sessionTrabalhadorMB.entidade}")
    private EntidadeMinVo entidade;

    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @EJB
    private ReferenciaService referenciaService;

    @EJB
    private PontoWebAlteracaoService pontoWebAlteracaoService;

    @EJB
    private PontoWebTrabalhadorService pontoWebTrabalhadorService;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @EJB
    private PontoTipoOcorrenciaService pontoTipoOcorrenciaService;

    @EJB
    private EncaixadorOfBatidasFactory factoryService;

    @EJB
    private PontoCalculatorService calculatorService;

    @EJB
    private PrinterOfPontosService printerService;

    /**
     * Obtained from the factory on each fitting request rather than injected, because the
     * implementation depends on the entity.
     */
    private EncaixadorOfBatidasService encaixadorOfBatidasService;

    /**
     * Looked up once in init for today's date; when it is null, searching and fitting only show a
     * warning.
     */
    private ReferenciaMinVo referencia;
    private List<ContratoVo> contratos;
    private ContratoVo contratoSelecionado;

    /**
     * Alteration under construction, built by onNovaAlteracao and discarded by
     * onCancelarAlteracao.
     */
    private PontoTrabAlteracao novaAlteracao;

    private State state;

    private TableBatidasHandler tableHandler;

    /**
     * Occurrence type code typed by the user; onSelectTrabOcorrencia consumes it and resets it to
     * null.
     */
    private Integer tipoOcorrenciaCodigo;

    private TipoOcorrencia tipoOcorrenciaSelected;
    private List<TipoOcorrencia> tipoOcorrenciasFound;

    /**
     * Rows of alterations for one day, rebuilt by each getMapAlteracoes call;
     * getAlteracaoByLineAndMovimento reads whichever day was mapped last.
     */
    private Map<Integer, List<PontoTrabAlteracao>> mapAlteracoes;

    /**
     * Fixed when the bean is created, so the reference lookup and the warning messages use the
     * same date for the whole life of the view.
     */
    private final Date today = Calendar.getInstance().getTime();
    private CalculatorReportParameter parameters;

    private boolean showReport;

    /**
     * Runs after the managed properties are injected, which it needs because it reads
     * trabalhadorLogado.
     */
    @PostConstruct
    private void init() {
        // The result may be null; onPesquisar and onEncaixarBatidas check for that before using
        // it.
        this.referencia = this.referenciaService.findBy(trabalhadorLogado.getTrabalhadorPK().getEntidade(), today, Boolean.FALSE, null);

        this.setState(State.FILTER);
        this.showReport = false;

        this.contratos = this.trabalhadorService.getContratosVoAtivosByCpf(trabalhadorLogado.getDocumentosPessoais().getCpf());

        // getPontoMovimento later reads this handler's column 4 and 5 flags to decide which
        // movements can be edited.
        this.tableHandler = new TableBatidasHandler();
        this.tableHandler.setRenderColumnOcorrencia(true);
        this.tableHandler.setRenderColumnJornadaDia(true);

        // With exactly one contract the filter step is skipped: that contract is chosen and
        // searched at once.
        if (this.singleContrato()) {
            this.contratoSelecionado = this.contratos.listIterator().next();
            this.onPesquisar();
        }
    }

    /**
     * Loads the schedule and shift changes only; the days themselves are loaded by
     * onEncaixarBatidas. Without a selected contract nothing changes and no message is shown.
     */
    public void onPesquisar() {
        if (this.referencia == null) {
            UtilMB.getInstance().addMessageWarning("Referência", String.format("Nenhuma referência disponível para a data base %s.", SIPDateUtil.toString(today)));
            return;
        }
        if (this.contratoSelecionado != null) {
            this.jornada = this.pontoWebTrabalhadorService.getJornadaTrabalhador(this.contratoSelecionado.getPk().getEntidade(), this.contratoSelecionado.getJornadaCodigo());
            this.trocasDeTurno = this.pontoWebTrabalhadorService.getTrocasDeTurno(this.contratoSelecionado.getPk());

            this.setState(State.MAINTENANCE);
        }
    }

    /**
     * Fits punches only when a jornada was loaded, but still reloads the days when there is none,
     * so existing days are shown with the warning. A BusinessException from fitting skips the
     * reload.
     */
    public void onEncaixarBatidas() {
        try {
            if (this.referencia == null) {
                UtilMB.getInstance().addMessageWarning("Referência", String.format("Nenhuma referência disponível para a data base %s.", SIPDateUtil.toString(today)));
                return;
            }
            if (this.jornada != null) {
                // init is called on the fresh service before encaixar, for the selected contract's
                // entity and registro within the current reference.
                encaixadorOfBatidasService = factoryService.get(this.entidade.getIdentificador());
                encaixadorOfBatidasService.init();
                encaixadorOfBatidasService.encaixar(this.contratoSelecionado.getPk().getEntidade(), this.contratoSelecionado.getPk().getRegistro(), this.referencia);
            } else {
                UtilMB.getInstance().addMessageWarning("", "Nenhuma jornada configurada para o trabalhador");
            }
            this.loadPontos();
        } catch (BusinessException be) {
            UtilMB.getInstance().addMessageWarning("Não foi possível encaixar as batidas", be.getMessage());
        }
    }

    /**
     * When no days exist the occurrence query is skipped.
     */
    private void loadPontos() {
        this.pontos = this.pontoWebTrabalhadorService.findPontosBy(this.referencia, this.contratoSelecionado.getPk());

        if (this.pontos.isEmpty()) {
            return;
        }

        this.loadPontoOcorrencia();
    }

    /**
     * Picks the date from which DSR is counted for a day. With no shift changes it is the card
     * implantation date, coalesced with the admission date. Otherwise it is the latest change
     * dated on or before the day: with changes on the 1st and the 15th, a day on the 10th gets the
     * 1st, a day on the 15th gets the 15th, and a day before the 1st gets no change and falls back
     * to the contract dates.
     */
    private Date getDataBaseDsr(Ponto ponto) {
        if (this.trocasDeTurno.isEmpty()) {
            return SIPDateUtil.coalesce(this.contratoSelecionado.getDataImplantacaoCartao(), this.contratoSelecionado.getDataAdmissao());
        }

        // Última troca de turno ocorrida até a data do ponto
        Date dataDaTroca = null;
        for (PontoTrocaTurno trocaTurno : this.trocasDeTurno) {
            // isSameDay makes a change on the day itself count even when its time of day is later
            // than the day's timestamp.
            if (trocaTurno.getDataDaTroca().before(ponto.getData()) || DateUtils.isSameDay(ponto.getData(), trocaTurno.getDataDaTroca())) {
                if (dataDaTroca == null || dataDaTroca.before(trocaTurno.getDataDaTroca())) {
                    dataDaTroca = trocaTurno.getDataDaTroca();
                }
            }
        }

        return SIPDateUtil.coalesce(dataDaTroca, this.contratoSelecionado.getDataImplantacaoCartao(), this.contratoSelecionado.getDataAdmissao());
    }

    /**
     * A null day schedule yields an empty string so the view prints nothing.
     */
    public String getHorariosDaJornada(JornadaDia jornadaDia) {
        if (jornadaDia != null) {
            return jornadaDia.getHorariosLiteral();
        } else {
            return "";
        }
    }

    /**
     * The calculation runs before the report so the report reflects freshly computed values; a
     * BusinessException from it stops before any report is built.
     */
    public void calcular() {
        try {
            this.calculatorService.init();
            this.calculatorService.calculate(
                    this.contratoSelecionado.getPk().getEntidade(),
                    this.contratoSelecionado.getPk().getRegistro(),
                    this.referencia,
                    false,
                    null);
            this.gerarEspelhoDetalhado();
        } catch (BusinessException be) {
            UtilMB.getInstance().addMessageWarning("Não foi possível processar as informações do espelho detalhado", be.getMessage());
        }
    }

    /**
     * Builds report parameters for the current entity, reference and registro, and hands the
     * stream to the session under a name made of "espelho-detalhado_" and the first and last
     * frequency days as dd-MM-yyyy, joined by an underscore. showReport becomes true only after
     * that succeeds. Any exception becomes a warning and leaves showReport unchanged.
     */
    public void gerarEspelhoDetalhado() {

        try {
            this.parameters = new CalculatorReportParameter();
            this.parameters.setEntidade(entidade);
            this.parameters.setReferencia(referencia);
            this.parameters.loadDefaultParams(CalculatorReportParameter.Relatorio.ESPELHO_DETALHADO);
            this.parameters.setRegistro(this.contratoSelecionado.getPk().getRegistro());
            this.parameters.setExibirLocalParaAssinatura(false);

            OutputStream outputStream = printerService.buildReportEspelhoDetalhadoToStream(parameters);

            UtilMB.getInstance().sendPDFToSession(String.format("espelho-detalhado_%s_%s",
                    SIPDateUtil.toString("dd-MM-yyyy", this.referencia.getPrimeiroDiaFrequencia()),
                    SIPDateUtil.toString("dd-MM-yyyy", this.referencia.getUltimoDiaFrequencia())), outputStream);

            this.showReport = true;
        } catch (Exception e) {
            UtilMB.getInstance().addMessageWarning("Não foi possível gerar o espelho detalhado", e.getMessage());
        }
    }

    /**
     * Resets the cache so every loaded day has an empty list, then files each occurrence returned
     * by the service under its pontoId. Each returned occurrence must belong to one of the loaded
     * days, since only those keys exist.
     */
    private void loadPontoOcorrencia() {
        this.cleanPontoTipoOcorrenciaMap();
        for (PontoTrabOcorrencia ocorrencia : this.getPontoTrabOcorrencias()) {
            pontoTrabOcorrenciasMap.get(ocorrencia.getPontoId()).add(ocorrencia);
        }
    }

    private void cleanPontoTipoOcorrenciaMap() {
        this.pontoTrabOcorrenciasMap.clear();
        for (Ponto ponto : this.pontos) {
            pontoTrabOcorrenciasMap.put(ponto.getCodigo(), new ArrayList<PontoTrabOcorrencia>());
        }
    }

    /**
     * Queries the service for all loaded days at once; the public overload below only reads the
     * cache.
     */
    private List<PontoTrabOcorrencia> getPontoTrabOcorrencias() {
        return this.pontoWebAlteracaoService.getOcorrencias(this.pontos);
    }

    /**
     * Yields null for a code that is not among the loaded days.
     */
    public List<PontoTrabOcorrencia> getPontoTrabOcorrencias(Integer pontoCodigo) {
        return this.pontoTrabOcorrenciasMap.get(pontoCodigo);
    }

    /**
     * Keeps the last search result in tipoOcorrenciasFound as well as returning it.
     */
    public List<TipoOcorrencia> getTipoOcorrenciaByCodigoOrNome(String codigoOrNome) {
        this.tipoOcorrenciasFound = pontoTipoOcorrenciaService.getTipoOcorrenciaByCodigoOrNome(codigoOrNome);
        return this.tipoOcorrenciasFound;
    }

    /**
     * Null when no day is being edited.
     */
    public List<PontoTrabOcorrencia> getPontoTrabOcorrenciasOfPontoAlterado() {
        if (this.pontoAlterado == null) {
            return null;
        }
        return this.pontoTrabOcorrenciasMap.get(this.pontoAlterado.getCodigo());
    }

    /**
     * Joins the type names with commas and turns the last comma into " e". For A, B and C the loop
     * builds "A, B, C" and the result is "A, B e C"; two names give "A e B", one name stays as it
     * is, and an empty list gives "".
     */
    public String getPontoTipoOcorrenciasDescricoes(Integer pontoCodigo) {
        List<PontoTrabOcorrencia> pontoTrabOcorrencias = this.pontoTrabOcorrenciasMap.get(pontoCodigo);
        StringBuilder sb = new StringBuilder();

        if (!pontoTrabOcorrencias.isEmpty()) {
            Iterator<PontoTrabOcorrencia> iterator = pontoTrabOcorrencias.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next().getTipoOcorrencia().getNome()
                        + (iterator.hasNext() ? ", " : ""));
            }
        }
        if (sb.lastIndexOf(",") > 0) {
            sb.replace(sb.lastIndexOf(","), sb.lastIndexOf(",") + 1, " e");
        }

        return sb.toString();
    }

    /**
     * Builds an unsaved request in pending status; saveTrabOcorrencia decides whether it is
     * persisted.
     */
    private PontoTrabOcorrencia createPontoTrabOcorrencia(Ponto ponto, TipoOcorrencia tipoOcorrencia) throws BusinessException {
        PontoTrabOcorrencia pontoTrabOcorrencia = new PontoTrabOcorrencia();

        pontoTrabOcorrencia.setPonto(ponto);
        pontoTrabOcorrencia.setTipoOcorrencia(tipoOcorrencia);
        pontoTrabOcorrencia.setStatus(PontoWebStatus.PENDENTE.getId());

        return pontoTrabOcorrencia;
    }

    /**
     * Clears the selected type after the attempt whether or not the request was accepted, so the
     * next selection starts empty.
     */
    public void onAddTrabOcorrencia() {
        this.saveTrabOcorrencia(this.pontoAlterado, this.tipoOcorrenciaSelected);
        this.tipoOcorrenciaSelected = null;
    }

    /**
     * Path for a type entered by code; a null code does nothing, and the code is cleared after the
     * attempt.
     */
    public void onSelectTrabOcorrencia(Ponto p) {
        if (this.tipoOcorrenciaCodigo != null) {
            TipoOcorrencia tipoOcorrencia = pontoTipoOcorrenciaService.getTipoOcorrenciaByCodigo(tipoOcorrenciaCodigo);
            this.saveTrabOcorrencia(p, tipoOcorrencia);

            this.tipoOcorrenciaCodigo = null;
        }
    }

    /**
     * Checks in order: a null type gives a warning; a pending request of the same type blocks; a
     * processed request of the same type blocks. Otherwise the request is persisted, the entity
     * returned by save goes into the cached list so the view updates without a reload, and the
     * inclusion is logged. The day's codigo must be a key of the cache.
     */
    private void saveTrabOcorrencia(Ponto p, TipoOcorrencia tipo) {
        try {
            if (tipo != null) {
                List<PontoTrabOcorrencia> pontoTrabOcorrencias = this.pontoTrabOcorrenciasMap.get(p.getCodigo());
                PontoTrabOcorrencia pontoTrabOcorrencia = this.createPontoTrabOcorrencia(p, tipo);

                // Se existe uma ocorrencia de um tipo com status pendente.
                if (this.containsOcorrenciaOfTypeWithStatus(pontoTrabOcorrencias, tipo.getId(), PontoWebStatus.PENDENTE)) {
                    UtilMB.getInstance().addMessageInfo("", "Existe uma ocorrência idêntica aguardando aprovação!");
                    return;
                }
                // Se existe uma ocorrencia identica processada.
                if (this.containsOcorrenciaIdenticalProcessed(pontoTrabOcorrencias, pontoTrabOcorrencia)) {
                    UtilMB.getInstance().addMessageInfo("", "Existe uma ocorrência idêntica processada!");
                    return;
                }

                pontoTrabOcorrencias.add(pontoWebAlteracaoService.save(pontoTrabOcorrencia));
                UtilMB.getInstance().addSuccessCommitMsg("Ocorrência adicionada com sucesso.");

                sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO)
                        .add("Inclusão da solicitação de ocorrência")
                        .add("Data da Ocorrência", new SimpleDateFormat("dd/MM/yyyy").format(pontoTrabOcorrencia.getPonto().getData()))
                        .add("Motivo", pontoTrabOcorrencia.getTipoOcorrencia().getNome()).log();
            } else {
                UtilMB.getInstance().addMessageWarning("Tipo de ocorrência inválido", "Selecione um tipo válido");
            }
        } catch (BusinessException be) {
            UtilMB.getInstance().addMessageWarning("Não foi possível adicionar ocorrência", be.getMessage());
        }
    }

    /**
     * Deletes through the service first; the cached list is updated and the log written only when
     * that succeeds. The logged date comes from pontoAlterado, the day under edit. Only
     * RuntimeException is turned into a warning.
     */
    public void onDeletePontoTrabOcorrencia(PontoTrabOcorrencia ocorrencia) {
        try {
            pontoWebAlteracaoService.delete(ocorrencia);
            this.getPontoTrabOcorrencias(ocorrencia.getPontoId()).remove(ocorrencia);
            UtilMB.getInstance().addSuccessDeleteMsg();
            sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Exclusão da solicitação de ocorrência")
                    .add("Data da Ocorrência", new SimpleDateFormat("dd/MM/yyyy").format(this.pontoAlterado.getData()))
                    .add("Motivo", ocorrencia.getTipoOcorrencia().getNome()).log();
        } catch (RuntimeException re) {
            UtilMB.getInstance().addMessageWarning("Não foi possível remover ocorrência", re.getMessage());
        }
    }

    /**
     * The type is stored as the PontoMovimento ordinal, and a null movement is stored as null.
     * Stored values depend on the enum's declaration order; onExcluirAlteracao maps them back
     * through values().
     */
    private PontoTrabAlteracao createPontoTrabAlteracao(Ponto ponto, PontoMovimento tipo) throws BusinessException {
        PontoTrabAlteracao pontoTrabAlteracao = new PontoTrabAlteracao();

        pontoTrabAlteracao.setPonto(ponto);
        pontoTrabAlteracao.setTipo(tipo != null ? tipo.ordinal() : null);
        pontoTrabAlteracao.setStatus(PontoWebStatus.PENDENTE.getId());

        return pontoTrabAlteracao;
    }

    /**
     * Uses the day and movement captured by onChangeMovimento.
     */
    public void onNovaAlteracao() {
        try {
            novaAlteracao = createPontoTrabAlteracao(pontoAlterado, movimento);
        } catch (BusinessException be) {
            UtilMB.getInstance().addMessageWarning("Não foi possível adicionar alteração", be.getMessage());
        }
    }

    /**
     * A pending alteration for the same movement blocks the request before anything is built.
     * Otherwise the alteration is built, given the time and reason from the dialog, checked
     * against processed alterations, saved and attached to the day, then logged. The finally block
     * reloads the days in every case, including the early returns and failures, so the table shows
     * stored data rather than the typed value.
     */
    public void onSalvarAlteracao() {
        try {
            if (this.containsAlteracaoOfTypeWithStatus(pontoAlterado.getTrabAlteracoes(), movimento.ordinal(), PontoWebStatus.PENDENTE)) {
                UtilMB.getInstance().addMessageInfo(movimento.getDescricao(), "Já existe uma alteração aguardando aprovação!");
                return;
            }

            this.onNovaAlteracao();

            Calendar calendar = null;

            // Colons are removed before the blank test, so a time of "08:30" becomes "0830" and is
            // combined with the motivo date, while ":" or an empty mask leaves the calendar null
            // and the alteration is saved without a time.
            if (StringUtils.isNotBlank(StringUtils.replace(motivo.getHoraBatida(), ":", ""))) {
                calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.toDateTime(motivo.getData(), motivo.getHoraBatida()).toDate());
            }

            novaAlteracao.setDataHora(calendar);
            novaAlteracao.setMotivo(motivo.getMotivo());

            // The check needs the completed alteration, since its time is part of what makes two
            // alterations identical.
            if (this.containsAlteracaoIdenticalProcessed(pontoAlterado.getTrabAlteracoes(), novaAlteracao)) {
                UtilMB.getInstance().addMessageInfo(movimento.getDescricao(), "Existe uma alteração idêntica processada!");
                return;
            }

            pontoAlterado.addTrabAlteracao(pontoWebAlteracaoService.save(novaAlteracao));

            UtilMB.getInstance().addSuccessCommitMsg("Alteração registrada com sucesso");

            sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Inclusão da solicitação de alteração")
                    .add("Data da Alteração", new SimpleDateFormat("dd/MM/yyyy").format(novaAlteracao.getPonto().getData()))
                    .add("Tipo", this.movimento.getDescricao())
                    .add("Data/Hora", calendar != null ? SIPDateUtil.toString("dd/MM/yyyy HH:mm", calendar.getTime()) : "Nulo")
                    .add("Motivo", this.motivo.getMotivo()).log();
        } catch (RuntimeException re) {
            UtilMB.getInstance().addMessageWarning("Não foi possível salvar alteração", re.getMessage());
        } finally {
            this.loadPontos();
        }
    }

    /**
     * The alteration comes from the "altView" attribute of the clicked component; a null attribute
     * does nothing. The log turns the stored ordinal back into its PontoMovimento to show the
     * description.
     */
    public void onExcluirAlteracao(ActionEvent event) {
        try {
            PontoTrabAlteracao pontoTrabAlteracao = (PontoTrabAlteracao) event.getComponent().getAttributes().get("altView");

            if (pontoTrabAlteracao != null) {
                pontoWebAlteracaoService.delete(pontoTrabAlteracao);
                this.loadPontos();
                UtilMB.getInstance().addSuccessDeleteMsg();
                sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO)
                        .add("Exclusão da solicitação de alteração")
                        .add("Data da Alteração", new SimpleDateFormat("dd/MM/yyyy").format(pontoTrabAlteracao.getPonto().getData()))
                        .add("Tipo", PontoMovimento.values()[pontoTrabAlteracao.getTipo()].getDescricao())
                        .add("Data/Hora", pontoTrabAlteracao.getDataHora() != null ? new SimpleDateFormat("dd/MM/yyyy HH:mm").format(pontoTrabAlteracao.getDataHora().getTime()) : "Nulo")
                        .add("Motivo", pontoTrabAlteracao.getMotivo()).log();
            }
        } catch (RuntimeException re) {
            UtilMB.getInstance().addMessageWarning("Não foi possível excluir alteração", re.getMessage());
        }
    }

    /**
     * Nothing was persisted yet, so cancelling only drops the draft and writes the previous text
     * back into the day's field.
     */
    public void onCancelarAlteracao() {
        this.novaAlteracao = null;
        this.movimento.set(this.pontoAlterado, this.oldValue);

        UtilMB.getInstance().addMessageInfo("Alteração de horário cancelada");
    }

    /**
     * Spreads a day's alterations over numbered rows so that no row holds two of the same type,
     * placing each one in the first row without its type or else in a new row. For types 0, 0, 1,
     * 0 the first goes to row 1, the second to row 2, type 1 joins row 1 and the last 0 opens row
     * 3. Returns the row numbers; a null day returns null and leaves the map untouched.
     */
    public Set<Integer> getMapAlteracoes(Ponto ponto) {
        if (ponto == null) {
            return null;
        }

        Integer line = 1;

        if (mapAlteracoes == null) {
            this.mapAlteracoes = new HashMap<Integer, List<PontoTrabAlteracao>>();
        } else {
            this.mapAlteracoes.clear();
        }

        // Distribui as alterações em linhas, sem repetir o mesmo tipo numa linha
        for (PontoTrabAlteracao alteracao : ponto.getTrabAlteracoes()) {
            if (!mapAlteracoes.isEmpty()) {
                boolean next = false;

                for (Integer key : mapAlteracoes.keySet()) {
                    if (!this.containsAlteracaoOfType(mapAlteracoes.get(key), alteracao.getTipo())) {
                        mapAlteracoes.get(key).add(alteracao);
                        next = true;
                        break;
                    }
                }

                if (next) {
                    continue;
                }
            }
            mapAlteracoes.put(line, new ArrayList<PontoTrabAlteracao>(Arrays.asList(alteracao)));
            line++;
        }

        return mapAlteracoes.keySet();
    }

    /**
     * getTipo is compared through equals with the boxed int, so a null tipo on an element would
     * fail here.
     */
    private boolean containsAlteracaoOfType(List<PontoTrabAlteracao> alteracoes, int tipo) {
        for (PontoTrabAlteracao alteracao : alteracoes) {
            if (alteracao.getTipo().equals(tipo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first scan is only a prefilter; the result is the same as the inner loop alone, which
     * requires the same type and status on one element.
     */
    private boolean containsAlteracaoOfTypeWithStatus(List<PontoTrabAlteracao> alteracoes, int tipo, PontoWebStatus status) {
        if (this.containsAlteracaoOfType(alteracoes, tipo)) {
            for (PontoTrabAlteracao alteracao : alteracoes) {
                if (alteracao.getTipo().equals(tipo) && alteracao.getStatus().equals(status.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean containsOcorrenciaOfType(List<PontoTrabOcorrencia> ocorrencias, int tipo) {
        for (PontoTrabOcorrencia ocorrencia : ocorrencias) {
            if (ocorrencia.getTipoOcorrencia().getId().equals(tipo)) {
                return true;
            }
        }
        return false;
    }

    private boolean containsOcorrenciaOfTypeWithStatus(List<PontoTrabOcorrencia> ocorrencias, int tipo, PontoWebStatus status) {
        if (this.containsOcorrenciaOfType(ocorrencias, tipo)) {
            for (PontoTrabOcorrencia ocorrencia : ocorrencias) {
                if (ocorrencia.getTipoOcorrencia().getId().equals(tipo) && ocorrencia.getStatus().equals(status.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any non-pending entry of the same type counts as identical. Types are compared with equals
     * when the element holds a TipoOcorrencia, and by id otherwise.
     */
    private boolean containsOcorrenciaIdenticalProcessed(
            List<PontoTrabOcorrencia> ocorrencias, PontoTrabOcorrencia ocorrencia) {

        if (this.containsOcorrenciaOfType(ocorrencias, ocorrencia.getTipoOcorrencia().getId())) {
            for (PontoTrabOcorrencia itemOcorrencia : ocorrencias) {
                if (!itemOcorrencia.getStatusEnum().equals(PontoWebStatus.PENDENTE)
                        && (itemOcorrencia.getTipoOcorrencia() != null
                        ? itemOcorrencia.getTipoOcorrencia().equals(ocorrencia.getTipoOcorrencia())
                        : itemOcorrencia.getTipoOcorrenciaId() == ocorrencia.getTipoOcorrenciaId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Identical means non-pending, same movement type and the same instant, or both with no time.
     * A processed alteration at 08:00 blocks a new 08:00 on the same movement but not one at
     * 08:05.
     */
    private boolean containsAlteracaoIdenticalProcessed(
            List<PontoTrabAlteracao> alteracoes, PontoTrabAlteracao alteracao) {

        if (this.containsAlteracaoOfType(alteracoes, alteracao.getTipo())) {
            for (PontoTrabAlteracao itemAlteracao : alteracoes) {
                if (!itemAlteracao.getStatusEnum().equals(PontoWebStatus.PENDENTE)
                        && itemAlteracao.getTipo().equals(alteracao.getTipo())
                        && (itemAlteracao.getDataHora() != null && alteracao.getDataHora() != null
                        ? itemAlteracao.getDataHora().getTime().equals(alteracao.getDataHora().getTime())
                        : itemAlteracao.getDataHora() == alteracao.getDataHora())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Movements declared before ENTRADA4 are always offered; the fourth entry and exit pair only
     * when column 4 is rendered, and the fifth pair only when column 5 is. Any other constant at
     * or after ENTRADA4 is never offered.
     */
    public PontoMovimento[] getPontoMovimento() {
        List<PontoMovimento> result = new ArrayList<PontoMovimento>(PontoMovimento.values().length);

        for (PontoMovimento p : PontoMovimento.values()) {
            if (p.equals(PontoMovimento.ENTRADA4) && tableHandler.isRenderColumn4()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA4) && tableHandler.isRenderColumn4()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.ENTRADA5) && tableHandler.isRenderColumn5()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA5) && tableHandler.isRenderColumn5()) {
                result.add(p);
            } else if (p.ordinal() < PontoMovimento.ENTRADA4.ordinal()) {
                result.add(p);
            }
        }
        return result.toArray(new PontoMovimento[result.size()]);
    }

    /**
     * Falls back to the day's own date when the movement has no date of its own.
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
     * Reads the rows built by the last getMapAlteracoes call, so it must run after that call for
     * the same day. The Integer tipo is unboxed by the == comparison with the int ordinal.
     */
    public PontoTrabAlteracao getAlteracaoByLineAndMovimento(Integer key, PontoMovimento movimento) {
        List<PontoTrabAlteracao> listaAlteracao = this.mapAlteracoes.get(key);

        if (listaAlteracao != null) {
            for (PontoTrabAlteracao alteracao : listaAlteracao) {
                if (alteracao.getTipo() == movimento.ordinal()) {
                    return alteracao;
                }
            }
        }

        return null;
    }

    /**
     * True if any alteration of the day has this movement and status; the three public wrappers
     * fix the status for the view.
     */
    private boolean movimentoContainsAlteracaoWithStatus(Ponto ponto, PontoMovimento movimento, PontoWebStatus status) {
        for (PontoTrabAlteracao alteracao : ponto.getTrabAlteracoes()) {
            if (alteracao.getTipo().equals(movimento.ordinal()) && alteracao.getStatusEnum().equals(status)) {
                return true;
            }
        }

        return false;
    }

    public boolean movimentoContainsAlteracaoPendente(Ponto p, PontoMovimento m) {
        return this.movimentoContainsAlteracaoWithStatus(p, m, PontoWebStatus.PENDENTE);
    }

    public boolean movimentoContainsAlteracaoReprovada(Ponto p, PontoMovimento m) {
        return this.movimentoContainsAlteracaoWithStatus(p, m, PontoWebStatus.REPROVADO);
    }

    public boolean movimentoContainsAlteracaoAprovada(Ponto p, PontoMovimento m) {
        return this.movimentoContainsAlteracaoWithStatus(p, m, PontoWebStatus.APROVADO);
    }

    /**
     * Listener for edits to a punch cell; the component attributes "campo" and "ponto" identify
     * the movement and the day. A null old value is an inclusion ("Esqueceu de registrar"); a
     * value cleared to null is a disregard ("Duplicidade"); any other change is a disregard
     * ("Manutenção"). The dialog is refreshed and opened after the guard, whether or not it
     * passed.
     */
    public void onChangeMovimento(ValueChangeEvent e) {
        Map<String, Object> attributes = e.getComponent().getAttributes();

        String newValue = (String) e.getNewValue();
        String oldValue = (String) e.getOldValue();

        // Clearing a cell that was already empty ("" to null) fails both tests and leaves the
        // captured state as it was.
        if (newValue != null || !oldValue.equals("")) {
            this.oldValue = oldValue;
            movimento = (PontoMovimento) attributes.get("campo");
            pontoAlterado = (Ponto) attributes.get("ponto");
            motivo = PontoMotivo.of(pontoAlterado, oldValue);
            motivo.setCampo(movimento);
            motivo.setHoraBatida(newValue);

            if (oldValue == null) {
                motivo.setOcorrencia(PontoMotivoOcorrencia.INCLUSAO);
                motivo.setMotivo("Esqueceu de registrar");
            } else {
                motivo.setOcorrencia(PontoMotivoOcorrencia.DESCONSIDERACAO);
                if (newValue == null) {
                    motivo.setMotivo("Duplicidade");
                } else {
                    motivo.setMotivo("Manutenção");
                }
            }
        }
        RequestContext.getCurrentInstance().update("dialog-motivo-alteracao");
        RequestContext.getCurrentInstance().execute("PF('motivoAlteracaoWGVar').show()");
    }

    /**
     * Any failure, such as a bad pattern or a null date, gives an empty string instead of an error
     * on the page.
     */
    public String formatDateTime(String format, Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only for exactly one active contract.
     */
    public boolean singleContrato() {
        return this.contratos.size() == 1;
    }

    /**
     * An odd punch count marks the row: three punches give "row-warn", four give "".
     */
    public String getRowStyle(Ponto ponto) {
        if (ponto.countBatidas() % 2 != 0) {
            return "row-warn";
        }
        return "";
    }

    /**
     * A generic jornada takes priority over the DSR check; otherwise CalculatorOfDsr decides from
     * the base date chosen by getDataBaseDsr and the day's schedule. A null day gets no class.
     */
    public String getDsrFeriadoCssClass(Ponto ponto) {
        if (ponto != null) {
            if (ponto.getJornada() != null && ponto.getJornada().getGenerica()) {
                return "jornada-generica";
            }
            Date dataBaseDsr = this.getDataBaseDsr(ponto);
            Date dataDoPonto = ponto.getData();

            CalculatorOfDsr calculatorOfDsr = new CalculatorOfDsr(dataBaseDsr, dataDoPonto, ponto.getJornada(), ponto.getJornadaDia());
            if (calculatorOfDsr.isDsr()) {
                return "dsr-feriado";
            }
        }
        return "";
    }

    public void setState(State state) {
        this.state = state;
    }

    public List<Ponto> getPontos() {
        return pontos;
    }

    public PontoMotivo getMotivo() {
        return motivo;
    }

    public void setMotivo(PontoMotivo motivo) {
        this.motivo = motivo;
    }

    public Ponto getPontoAlterado() {
        return pontoAlterado;
    }

    public void setPontoAlterado(Ponto pontoAlterado) {
        this.pontoAlterado = pontoAlterado;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Trabalhador getTrabalhadorLogado() {
        return trabalhadorLogado;
    }

    public void setTrabalhadorLogado(Trabalhador trabalhadorLogado) {
        this.trabalhadorLogado = trabalhadorLogado;
    }

    public SipwebLogMB getSipwebLog() {
        return sipwebLog;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

    public List<ContratoVo> getContratos() {
        return contratos;
    }

    public ContratoVo getContratoSelecionado() {
        return contratoSelecionado;
    }

    public void setContratoSelecionado(ContratoVo contratoSelecionado) {
        this.contratoSelecionado = contratoSelecionado;
    }

    public PontoTrabAlteracao getNovaAlteracao() {
        return novaAlteracao;
    }

    public State getState() {
        return state;
    }

    public TableBatidasHandler getTableHandler() {
        return tableHandler;
    }

    public Integer getTipoOcorrenciaCodigo() {
        return tipoOcorrenciaCodigo;
    }

    public void setTipoOcorrenciaCodigo(Integer tipoOcorrenciaCodigo) {
        this.tipoOcorrenciaCodigo = tipoOcorrenciaCodigo;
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

    public void setTipoOcorrenciasFound(List<TipoOcorrencia> tipoOcorrenciasFound) {
        this.tipoOcorrenciasFound = tipoOcorrenciasFound;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    /**
     * Page state: init sets FILTER and onPesquisar moves to MAINTENANCE once a contract is
     * selected; the two predicates let EL expressions test the state.
     */
    public enum State {

        FILTER, MAINTENANCE;

        public boolean isFilter() {
            return this == FILTER;
        }

        public boolean isMaintenance() {
            return this == MAINTENANCE;
        }

    }

}
