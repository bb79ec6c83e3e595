/*
 * Drives a JSF screen where the logged-in worker reviews other workers' requests to change
 * time-punch entries (alterações) and to add occurrences (ocorrências), then approves or rejects
 * them. init loads the subdivision items and the current year's references and preselects one.
 * onPesquisarTrabalhadores fetches the workers with requests and switches to the maintenance view.
 * Selecting a worker loads that worker's pontos and groups every request under its ponto code in
 * two maps. Each approve or reject action needs processType set first by a setProcessType* call;
 * it then saves, logs, and reruns the worker search through loadStatus.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.PontoWebAlteracaoService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoTrabAlteracao;
import br.com.zalleto.sip.persistence.entity.PontoTrabOcorrencia;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoWebResponsavelService;
import br.com.zalleto.sipweb.jsf.managedbean.ponto.TableBatidasHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.context.RequestContext;
import org.primefaces.event.SelectEvent;

@ManagedBean
@ViewScoped
public class PontoWebResponsavelMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Session bean injected by JSF; init reads the logged-in worker's key from it to load the
     * subdivision items.
     */
    @ManagedProperty("#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionTrabalhadorMB;
    /**
     * Same logged-in worker, injected as a property expression; init takes the entity from its key
     * for the reference lookup.
     */
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    /**
     * Filled once in init; when null or empty, onPesquisarTrabalhadores refuses to search and only
     * shows a message.
     */
    private List<SubdivisaoItem> itensSubdivisao;
    @EJB
    private ReferenciaService referenciaService;
    @EJB
    private PontoWebAlteracaoService pontoWebAlteracaoService;
    @EJB
    private PontoWebResponsavelService pontoWebResponsavelService;
    @EJB
    private CadastroTrabalhadorService cadastroService;
    @EJB
    private CalculatorService calculatorService;
    /**
     * Result of the last worker search, scoped by the selected reference, the subdivision items
     * and the status filter; emptied in place by onVoltarBatidasView.
     */
    private List<TrabalhadorPkNomeVo> trabalhadores;
    /**
     * Only stored and exposed through its getter and setter; nothing else in this class reads it.
     */
    private List<TrabalhadorPkNomeVo> trabalhadoresFiltrados;
    private TrabalhadorPkNomeVo trabalhadorSelecionado;
    private List<ReferenciaMinVo> referencias;
    private ReferenciaMinVo referenciaSelecionada;
    /**
     * Starts at FILTER; only onPesquisarTrabalhadores (on success) moves it to MAINTENCE and only
     * onVoltarBatidasView moves it back, since no setter exists.
     */
    private View viewState = View.FILTER;
    /**
     * Status filter shared by every service query here; when null, an empty string is passed in
     * place of a status id.
     */
    private PontoWebStatus statusSelecionado;
    /**
     * Created only in init when at least one reference exists; getPontoMovimento reads it, so that
     * method requires init to have found references.
     */
    private TableBatidasHandler tableHandler;
    /**
     * Pontos of the currently selected worker; their codes are the keys of both request maps.
     */
    private List<Ponto> pontos;
    /**
     * Ponto code to its alteração requests; cleanPontosMaps seeds one empty list per loaded ponto
     * so lookups for loaded codes never return null.
     */
    private Map<Integer, List<PontoTrabAlteracao>> mapAlteracoes = new TreeMap<>();
    /**
     * Ponto code to its occurrence requests, seeded and filled the same way as mapAlteracoes.
     */
    private Map<Integer, List<PontoTrabOcorrencia>> mapOcorrencias = new TreeMap<>();
    /**
     * Fixed when the bean is created; only its year is used, to pick the references in init.
     */
    private final Date today = Calendar.getInstance().getTime();
    private PontoTrabAlteracao pontoTrabAlteracaoSelecionado;
    private PontoTrabOcorrencia pontoTrabOcorrenciaSelecionado;
    /**
     * The four flags below decide which request kinds approveAll and reproveAll touch; with both
     * flags of a pair false, the bulk method loops over pontos without changing anything.
     */
    private boolean approveAllAlteracoes;
    private boolean reproveAllAlteracoes;
    private boolean approveAllOcorrencias;
    private boolean reproveAllOcorrencias;
    /**
     * Text required by onReprove, copied into obsAnalise of each rejected request and reset to an
     * empty string after every rejection attempt that passes the check.
     */
    private String motivoReprovacao;
    /**
     * Chosen by setProcessTypeAlteracao, setProcessTypeOcorrencia or setProcessTypeAll before
     * onApprove or onReprove; those actions clear it in finally, so each action needs it set
     * again.
     */
    private ProcessType processType;

    /**
     * Runs after JSF injects the managed properties and EJBs, which is why it can dereference
     * sessionTrabalhadorMB and trabalhadorLogado here rather than in a constructor.
     */
    @PostConstruct
    private void init() {
        itensSubdivisao = cadastroService.getItensSubdivisaoSupervisionados(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
        // References are searched for the entity of the logged-in worker and the year of today,
        // formatted as four digits.
        referencias = referenciaService.findBy(trabalhadorLogado.getTrabalhadorPK().getEntidade(), SIPDateUtil.toString("yyyy", today));

        if (referencias != null && !referencias.isEmpty()) {
            // The last element the service returns becomes the selection; with three references
            // returned, index 2 is chosen.
            referenciaSelecionada = referencias.get(referencias.size() - 1);

            // A closed reference is still selected; the user only gets a warning.
            if (referenciaSelecionada.getEncerrado()) {
                UtilMB.getInstance().addMessageWarning("Referência", "A referencia selecionada está encerrada");
            }

            // The handler and the default PENDENTE filter are set only on this branch, so with no
            // references both stay null.
            tableHandler = new TableBatidasHandler();
            tableHandler.setRenderColumnJornadaDia(true);
            statusSelecionado = PontoWebStatus.PENDENTE;
        } else {
            UtilMB.getInstance().addMessageError("Nenhuma referência encontrada.");
        }
    }

    /**
     * Checks the reference list rather than referenciaSelecionada, then the subdivision items,
     * before querying; the view moves to MAINTENCE only when the query returns without throwing.
     */
    public void onPesquisarTrabalhadores() {
        try {
            if (referencias == null || referencias.isEmpty()) {
                UtilMB.getInstance().addMessageInfo("Nenhuma referência selecionada.");
            } else if (itensSubdivisao == null || itensSubdivisao.isEmpty()) {
                UtilMB.getInstance().addMessageInfo("Nenhuma item de subdivisão configurado para análise.");
            } else {
                trabalhadores = pontoWebAlteracaoService.findPksTrabalhadoresWithAlteracoesByItensSubdivisao(referenciaSelecionada, itensSubdivisao, (statusSelecionado != null ? statusSelecionado.getId() : ""));
                viewState = View.MAINTENCE;
            }
        } catch (Exception e) {
            // Any failure, including a service error, is shown as "no request found" and leaves
            // viewState unchanged.
            UtilMB.getInstance().addMessageInfo("Nenhuma solicitação de alteração encontrada.");
        }
    }

    /**
     * Handles a table row selection: a non-null object is cast to the worker VO and its pontos are
     * loaded; a null object empties the current pontos if there are any.
     */
    public void onSelectTrabalhador(SelectEvent event) {
        if (event.getObject() != null) {
            TrabalhadorPkNomeVo vo = (TrabalhadorPkNomeVo) event.getObject();

            if (vo != null) {
                loadPontos(vo);
            } else {
                pontos.clear();
            }
        } else {
            if (pontos != null) {
                pontos.clear();
            }
        }
    }

    /**
     * Order matters: pontos must be replaced first, the maps are then reseeded from those pontos,
     * and only then can the requests be appended, because the loaders call get(code).add and a
     * missing key would throw.
     */
    private void loadPontos(TrabalhadorPkNomeVo trabalhadorVo) {
        pontos = pontoWebResponsavelService.findPontosWithAlteracaoByReferenciaAndTrabalhadorAndStatus(referenciaSelecionada, trabalhadorVo.getPk(), (statusSelecionado != null ? statusSelecionado.getId() : ""));

        cleanPontosMaps();
        loadPontoAlteracao();
        loadPontoOcorrencia();
    }

    /**
     * Clears both maps and gives each loaded ponto code a fresh empty list; a repeated code simply
     * ends with one empty list.
     */
    private void cleanPontosMaps() {
        mapAlteracoes.clear();
        mapOcorrencias.clear();

        for (Ponto ponto : pontos) {
            mapAlteracoes.put(ponto.getCodigo(), new ArrayList<PontoTrabAlteracao>());
            mapOcorrencias.put(ponto.getCodigo(), new ArrayList<PontoTrabOcorrencia>());
        }
    }

    /**
     * Appends each request under its pontoId; a pontoId outside the loaded pontos gives a null
     * list and a NullPointerException.
     */
    private void loadPontoAlteracao() {
        for (PontoTrabAlteracao alteracao : getPontoTrabAlteracao()) {
            mapAlteracoes.get(alteracao.getPontoId()).add(alteracao);
        }
    }

    /**
     * One query for all loaded pontos, filtered by the selected status id or by an empty string
     * when no status is selected.
     */
    private List<PontoTrabAlteracao> getPontoTrabAlteracao() {
        return pontoWebAlteracaoService.getAlteracoes(pontos, (statusSelecionado != null ? statusSelecionado.getId() : ""));
    }

    /**
     * Used by the view and by the bulk and lookup methods; returns null for a code that was not
     * loaded.
     */
    public List<PontoTrabAlteracao> getPontoTrabAlteracoes(Integer pontoCodigo) {
        return mapAlteracoes.get(pontoCodigo);
    }

    /**
     * All status constants in declaration order, for the status selector.
     */
    public List<PontoWebStatus> getStatusList() {
        return Arrays.asList(PontoWebStatus.values());
    }

    /**
     * Reruns the worker search with the current status so the list reflects approvals and
     * rejections; it does not reload the pontos of the selected worker.
     */
    public void loadStatus() {
        onPesquisarTrabalhadores();
    }

    /**
     * Requires loaded pontos. Each pending request is approved and saved one at a time, so if one
     * throws, the ones processed before it have already been passed to save.
     */
    public void approveAll() {
        if (pontos == null) {
            throw new NullPointerException();
        }

        try {
            for (Ponto ponto : pontos) {
                if (approveAllAlteracoes) {
                    for (PontoTrabAlteracao alteracao : getPontoTrabAlteracoes(ponto.getCodigo())) {
                        // Only requests still pending are processed, so running it again skips
                        // those already approved or rejected.
                        if (alteracao.getStatusEnum().isPendente()) {
                            approveAlteracao(alteracao);
                        }
                    }
                }

                if (approveAllOcorrencias) {
                    for (PontoTrabOcorrencia ocorrencia : getPontoTrabOcorrencias(ponto.getCodigo())) {
                        if (ocorrencia.getStatusEnum().isPendente()) {
                            approveOcorrencia(ocorrencia);
                        }
                    }
                }
            }
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * Mirror of approveAll; every rejected request receives the same motivoReprovacao as its
     * analysis note.
     */
    public void reproveAll() {
        if (pontos == null) {
            throw new NullPointerException();
        }

        try {
            for (Ponto ponto : pontos) {
                if (reproveAllAlteracoes) {
                    for (PontoTrabAlteracao alteracao : getPontoTrabAlteracoes(ponto.getCodigo())) {
                        if (alteracao.getStatusEnum().isPendente()) {
                            reproveAlteracao(alteracao);
                        }
                    }
                }

                if (reproveAllOcorrencias) {
                    for (PontoTrabOcorrencia ocorrencia : getPontoTrabOcorrencias(ponto.getCodigo())) {
                        if (ocorrencia.getStatusEnum().isPendente()) {
                            reproveOcorrencia(ocorrencia);
                        }
                    }
                }
            }
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * The request's tipo is the ordinal of a PontoMovimento. If the ponto already has a date for
     * that movement, the old time is kept as a motivo tied to that movement; otherwise the
     * request's date becomes the movement's date. Then the time text is overwritten. Example:
     * existing 08:00, request 08:15 gives motivo "08:00" and time "08:15". A null request date
     * writes null. The ponto is then recalculated and the request is marked approved and saved.
     */
    private void approveAlteracao(PontoTrabAlteracao pontoTrabAlteracao) {
        if (pontoTrabAlteracao == null) {
            throw new NullPointerException();
        }

        try {
            // Returns null for a tipo outside the enum, which makes the next movimento call throw;
            // the catch below turns that into a RuntimeException.
            PontoMovimento movimento = getMovimentoByTipo(pontoTrabAlteracao.getTipo());
            Ponto ponto = pontoTrabAlteracao.getPonto();

            // keeps the previous time of the movement as a motivo before overwriting it
            if (movimento.getData(ponto) != null) {
                PontoMotivo motivo = PontoMotivo.of(pontoTrabAlteracao.getPonto(), SIPDateUtil.toString("HH:mm", movimento.getData(ponto)));
                motivo.setCampo(movimento);
                ponto.addMotivo(motivo);
            } else if (pontoTrabAlteracao.getDataHora() != null) {
                movimento.setData(ponto, pontoTrabAlteracao.getDataHora().getTime());
            }

            movimento.set(ponto, (pontoTrabAlteracao.getDataHora() != null ? SIPDateUtil.toString("HH:mm", pontoTrabAlteracao.getDataHora().getTime()) : null));
            // Set before updatePontos so the recalculated ponto is passed with this flag already
            // true.
            ponto.setCongelar(true);
            calculatorService.updatePontos(Arrays.asList(ponto));
            pontoTrabAlteracao.setDataAnalise(Calendar.getInstance());
            // An approval clears any earlier analysis note on the request.
            pontoTrabAlteracao.setObsAnalise(null);
            pontoTrabAlteracao.setStatus(PontoWebStatus.APROVADO.getId());

            pontoWebAlteracaoService.save(pontoTrabAlteracao);
            UtilMB.getInstance().addMessageInfo("Alteração aprovada.");
            // The audit entry is written only after save returns, so a failed save leaves no log
            // for this request.
            sipwebLog
                    .create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Aprovação da solicitação de alteração")
                    .add("Data da Alteração", new SimpleDateFormat("dd/MM/yyyy").format(ponto.getData()))
                    .add("Tipo", PontoMovimento.values()[pontoTrabAlteracao.getTipo()].getDescricao())
                    .add("Data/Hora", (pontoTrabAlteracao.getDataHora() == null ? "Nulo" : SIPDateUtil.toString("dd/MM/yyyy HH:mm", pontoTrabAlteracao.getDataHora().getTime())))
                    .add("Motivo", pontoTrabAlteracao.getMotivo())
                    .log();
        } catch (Exception e) {
            // Only the message survives; the original exception is not attached as cause. Callers
            // catch RuntimeException to show a generic message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Leaves the ponto untouched and only updates the request: analysis time, the current
     * motivoReprovacao as note, REPROVADO status, then save and an audit entry that includes the
     * note.
     */
    private void reproveAlteracao(PontoTrabAlteracao pontoTrabAlteracao) {
        if (pontoTrabAlteracao == null) {
            throw new NullPointerException();
        }

        try {
            pontoTrabAlteracao.setDataAnalise(Calendar.getInstance());
            pontoTrabAlteracao.setObsAnalise(motivoReprovacao);
            pontoTrabAlteracao.setStatus(PontoWebStatus.REPROVADO.getId());

            pontoWebAlteracaoService.save(pontoTrabAlteracao);
            UtilMB.getInstance().addMessageInfo("Alteração reprovada.");
            sipwebLog
                    .create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Reprovação da solicitação de alteração")
                    .add("Data da Alteração", new SimpleDateFormat("dd/MM/yyyy").format(pontoTrabAlteracao.getPonto().getData()))
                    .add("Tipo", PontoMovimento.values()[pontoTrabAlteracao.getTipo()].getDescricao())
                    .add("Data/Hora", (pontoTrabAlteracao.getDataHora() == null ? "Nulo" : SIPDateUtil.toString("dd/MM/yyyy HH:mm", pontoTrabAlteracao.getDataHora().getTime())))
                    .add("Motivo", pontoTrabAlteracao.getMotivo())
                    .add("Obs. Análise", pontoTrabAlteracao.getObsAnalise())
                    .log();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Approving an occurrence creates a separate PontoTipoOcorrencia that links the request's
     * ponto and occurrence type, flagged as inserted manually, and saves it through the calculator
     * service before marking the request approved. Unlike approveAlteracao, it leaves obsAnalise
     * as it was.
     */
    public void approveOcorrencia(PontoTrabOcorrencia pontoTrabOcorrencia) {
        if (pontoTrabOcorrencia == null) {
            throw new NullPointerException();
        }

        try {
            PontoTipoOcorrencia pontotipoOcorrencia = new PontoTipoOcorrencia();
            pontotipoOcorrencia.setPonto(pontoTrabOcorrencia.getPonto());
            pontotipoOcorrencia.setTipoOcorrencia(pontoTrabOcorrencia.getTipoOcorrencia());
            pontotipoOcorrencia.setInseridoManual(true);
            calculatorService.savePontoTipoOcorrencia(pontotipoOcorrencia);
            pontoTrabOcorrencia.setDataAnalise(Calendar.getInstance());
            pontoTrabOcorrencia.setStatus(PontoWebStatus.APROVADO.getId());

            pontoWebAlteracaoService.save(pontoTrabOcorrencia);
            UtilMB.getInstance().addMessageInfo("Ocorrência aprovada.");
            sipwebLog
                    .create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Aprovação da solicitação de ocorrência")
                    .add("Data da Ocorrência", new SimpleDateFormat("dd/MM/yyyy").format(pontoTrabOcorrencia.getPonto().getData()))
                    .add("Motivo", pontoTrabOcorrencia.getTipoOcorrencia().getNome())
                    .log();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Same steps as reproveAlteracao for an occurrence request, logging the occurrence type name
     * as the motivo.
     */
    private void reproveOcorrencia(PontoTrabOcorrencia pontoTrabOcorrencia) {
        if (pontoTrabOcorrencia == null) {
            throw new NullPointerException();
        }

        try {
            pontoTrabOcorrencia.setDataAnalise(Calendar.getInstance());
            pontoTrabOcorrencia.setObsAnalise(motivoReprovacao);
            pontoTrabOcorrencia.setStatus(PontoWebStatus.REPROVADO.getId());
            pontoWebAlteracaoService.save(pontoTrabOcorrencia);
            UtilMB.getInstance().addMessageInfo("Ocorrência reprovada.");
            sipwebLog
                    .create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Reprovação da solicitação de ocorrência")
                    .add("Data da Ocorrência", new SimpleDateFormat("dd/MM/yyyy").format(pontoTrabOcorrencia.getPonto().getData()))
                    .add("Motivo", pontoTrabOcorrencia.getTipoOcorrencia().getNome())
                    .add("Obs. Análise", pontoTrabOcorrencia.getObsAnalise())
                    .log();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * The three setters fix which branch the next onApprove or onReprove takes; ALL delegates to
     * the bulk methods and their four flags.
     */
    public void setProcessTypeAlteracao() {
        processType = ProcessType.ALTERACAO;
    }

    public void setProcessTypeOcorrencia() {
        processType = ProcessType.OCORRENCIA;
    }

    public void setProcessTypeAll() {
        processType = ProcessType.ALL;
    }

    /**
     * Dispatches on processType; loadStatus runs only when the chosen action succeeded. A null
     * processType makes the switch throw NullPointerException, which the catch reports as a
     * failure. processType is cleared whatever happens.
     */
    public void onApprove() {
        try {
            switch (processType) {
                case ALTERACAO:
                    approveAlteracao(pontoTrabAlteracaoSelecionado);
                    break;
                case OCORRENCIA:
                    approveOcorrencia(pontoTrabOcorrenciaSelecionado);
                    break;
                case ALL:
                    approveAll();
                    break;
            }

            loadStatus();
        } catch (RuntimeException re) {
            UtilMB.getInstance().addMessageInfo("Não foi possível aprovar a solicitação.");
        } finally {
            processType = null;
        }
    }

    /**
     * Without a non-empty motivo nothing is processed, processType is kept and the dialog is not
     * hidden, so the user can type a reason and retry.
     */
    public void onReprove() {
        if (motivoReprovacao == null || motivoReprovacao.equals("")) {
            UtilMB.getInstance().addMessageInfo("Informe o motivo da reprovação.");
        } else {
            try {
                switch (processType) {
                    case ALTERACAO:
                        reproveAlteracao(pontoTrabAlteracaoSelecionado);
                        break;
                    case OCORRENCIA:
                        reproveOcorrencia(pontoTrabOcorrenciaSelecionado);
                        break;
                    case ALL:
                        reproveAll();
                        break;
                }

                loadStatus();
            } catch (RuntimeException re) {
                UtilMB.getInstance().addMessageInfo("Não foi possível reprovar a solicitação.");
            } finally {
                // Runs after success or failure: resets the reason, clears the process type and
                // closes the PrimeFaces dialog through its widget variable.
                motivoReprovacao = "";
                processType = null;
                RequestContext.getCurrentInstance().execute("PF('motivoReprovacaoWGVar').hide()");
            }
        }
    }

    /**
     * Returns to the filter screen with PENDENTE restored and the selection cleared; the lists are
     * emptied in place while the request maps keep their last contents.
     */
    public void onVoltarBatidasView() {
        viewState = View.FILTER;
        statusSelecionado = PontoWebStatus.PENDENTE;
        trabalhadorSelecionado = null;

        if (trabalhadores != null) {
            trabalhadores.clear();
        }

        if (pontos != null) {
            pontos.clear();
        }
    }

    /**
     * Same grouping as loadPontoAlteracao for occurrence requests; it relies on the same seeded
     * keys.
     */
    private void loadPontoOcorrencia() {
        for (PontoTrabOcorrencia ocorrencia : getPontoTrabOcorrencias()) {
            mapOcorrencias.get(ocorrencia.getPontoId()).add(ocorrencia);
        }
    }

    private List<PontoTrabOcorrencia> getPontoTrabOcorrencias() {
        return pontoWebAlteracaoService.getOcorrencias(pontos, (statusSelecionado != null ? statusSelecionado.getId() : ""));
    }

    public List<PontoTrabOcorrencia> getPontoTrabOcorrencias(Integer pontoCodigo) {
        return mapOcorrencias.get(pontoCodigo);
    }

    /**
     * Joins the occurrence type names of one ponto and turns the last comma into " e": [A, B, C]
     * gives "A, B, C" and then "A, B e C"; [A, B] gives "A e B"; a single name has no comma and
     * stays "A". The ponto code must be in the map, since a null list fails on isEmpty.
     */
    public String getPontoTipoOcorrenciasDescricoes(Integer pontoCodigo) {
        List<PontoTrabOcorrencia> pontoTrabOcorrencias = mapOcorrencias.get(pontoCodigo);
        StringBuilder sb = new StringBuilder();

        if (!pontoTrabOcorrencias.isEmpty()) {
            Iterator<PontoTrabOcorrencia> iterator = pontoTrabOcorrencias.iterator();

            while (iterator.hasNext()) {
                sb.append(iterator.next().getTipoOcorrencia().getNome() + (iterator.hasNext() ? ", " : ""));
            }
        }

        // replaces the last separator with " e" ("A, B e C")
        if (sb.lastIndexOf(",") > 0) {
            sb.replace(sb.lastIndexOf(","), sb.lastIndexOf(",") + 1, " e");
        }

        return sb.toString();
    }

    /**
     * Null journey day yields an empty string so the view can render it directly.
     */
    public String getHorariosDaJornada(JornadaDia jornadaDia) {
        if (jornadaDia != null) {
            return jornadaDia.getHorariosLiteral();
        } else {
            return "";
        }
    }

    /**
     * Maps a request tipo to the movement with that ordinal, e.g. 0 to the first constant; a null
     * tipo or one outside the enum returns null.
     */
    public PontoMovimento getMovimentoByTipo(Integer tipo) {
        try {
            return PontoMovimento.values()[tipo];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps enum order. Constants before ENTRADA3 are always included; the pairs for slots 3, 4
     * and 5 only when tableHandler reports that column is rendered. Any other constant at or after
     * ENTRADA3's position is left out.
     */
    public PontoMovimento[] getPontoMovimento() {
        List<PontoMovimento> result = new ArrayList<>(PontoMovimento.values().length);

        for (PontoMovimento p : PontoMovimento.values()) {
            if (p.equals(PontoMovimento.ENTRADA3) && tableHandler.isRenderColumn3()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA3) && tableHandler.isRenderColumn3()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.ENTRADA4) && tableHandler.isRenderColumn4()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA4) && tableHandler.isRenderColumn4()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.ENTRADA5) && tableHandler.isRenderColumn5()) {
                result.add(p);
            } else if (p.equals(PontoMovimento.SAIDA5) && tableHandler.isRenderColumn5()) {
                result.add(p);
            } else if (p.ordinal() < PontoMovimento.ENTRADA3.ordinal()) {
                result.add(p);
            }
        }

        return result.toArray(new PontoMovimento[result.size()]);
    }

    /**
     * Any formatting exception becomes an empty string instead of reaching the view.
     */
    public String formatDateTime(String format, Date date) {
        try {
            return SIPDateUtil.toString(format, date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * When the movement has no date of its own, falls back to the ponto's date, both as
     * dd/MM/yyyy.
     */
    public String getDataPorMovimento(Ponto ponto, PontoMovimento movimento) {
        String format = "dd/MM/yyyy";
        Date data = movimento.getData(ponto);

        if (data == null) {
            return SIPDateUtil.toString(format, ponto.getData());
        } else {
            return SIPDateUtil.toString(format, data);
        }
    }

    /**
     * True on the first request of this ponto whose tipo equals the movement's ordinal and whose
     * status equals the given one; the ponto's code must be a key in mapAlteracoes.
     */
    private boolean movimentoContainsAlteracaoWithStatus(Ponto ponto, PontoMovimento movimento, PontoWebStatus status) {
        for (PontoTrabAlteracao alteracao : getPontoTrabAlteracoes(ponto.getCodigo())) {
            if (alteracao.getTipo().equals(movimento.ordinal()) && alteracao.getStatusEnum().equals(status)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The three wrappers below give the view one-argument-pair checks for each status.
     */
    public boolean movimentoContainsAlteracaoPendente(Ponto p, PontoMovimento m) {
        return movimentoContainsAlteracaoWithStatus(p, m, PontoWebStatus.PENDENTE);
    }

    public boolean movimentoContainsAlteracaoReprovada(Ponto p, PontoMovimento m) {
        return movimentoContainsAlteracaoWithStatus(p, m, PontoWebStatus.REPROVADO);
    }

    public boolean movimentoContainsAlteracaoAprovada(Ponto p, PontoMovimento m) {
        return movimentoContainsAlteracaoWithStatus(p, m, PontoWebStatus.APROVADO);
    }

    /**
     * The setters for the injected properties exist because JSF managed-property injection sets
     * them through setters.
     */
    public void setSessionTrabalhadorMB(SessionTrabalhadorMB sessionTrabalhadorMB) {
        this.sessionTrabalhadorMB = sessionTrabalhadorMB;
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

    public List<TrabalhadorPkNomeVo> getTrabalhadores() {
        return trabalhadores;
    }

    public List<TrabalhadorPkNomeVo> getTrabalhadoresFiltrados() {
        return trabalhadoresFiltrados;
    }

    public void setTrabalhadoresFiltrados(List<TrabalhadorPkNomeVo> trabalhadoresFiltrados) {
        this.trabalhadoresFiltrados = trabalhadoresFiltrados;
    }

    public TrabalhadorPkNomeVo getTrabalhadorSelecionado() {
        return trabalhadorSelecionado;
    }

    public void setTrabalhadorSelecionado(TrabalhadorPkNomeVo trabalhadorSelecionado) {
        this.trabalhadorSelecionado = trabalhadorSelecionado;
    }

    public List<ReferenciaMinVo> getReferencias() {
        return referencias;
    }

    public ReferenciaMinVo getReferenciaSelecionada() {
        return referenciaSelecionada;
    }

    public void setReferenciaSelecionada(ReferenciaMinVo referenciaSelecionada) {
        this.referenciaSelecionada = referenciaSelecionada;
    }

    /**
     * Read-only for the view; only the action methods change the screen state.
     */
    public View getViewState() {
        return viewState;
    }

    public PontoWebStatus getStatusSelecionado() {
        return statusSelecionado;
    }

    public void setStatusSelecionado(PontoWebStatus statusSelecionado) {
        this.statusSelecionado = statusSelecionado;
    }

    public TableBatidasHandler getTableHandler() {
        return tableHandler;
    }

    public List<Ponto> getPontos() {
        return pontos;
    }

    public PontoTrabAlteracao getPontoTrabAlteracaoSelecionado() {
        return pontoTrabAlteracaoSelecionado;
    }

    public void setPontoTrabAlteracaoSelecionado(PontoTrabAlteracao pontoTrabAlteracaoSelecionado) {
        this.pontoTrabAlteracaoSelecionado = pontoTrabAlteracaoSelecionado;
    }

    public PontoTrabOcorrencia getPontoTrabOcorrenciaSelecionado() {
        return pontoTrabOcorrenciaSelecionado;
    }

    public void setPontoTrabOcorrenciaSelecionado(PontoTrabOcorrencia pontoTrabOcorrenciaSelecionado) {
        this.pontoTrabOcorrenciaSelecionado = pontoTrabOcorrenciaSelecionado;
    }

    public boolean isApproveAllAlteracoes() {
        return approveAllAlteracoes;
    }

    public void setApproveAllAlteracoes(boolean approveAllAlteracoes) {
        this.approveAllAlteracoes = approveAllAlteracoes;
    }

    public boolean isReproveAllAlteracoes() {
        return reproveAllAlteracoes;
    }

    public void setReproveAllAlteracoes(boolean reproveAllAlteracoes) {
        this.reproveAllAlteracoes = reproveAllAlteracoes;
    }

    public boolean isApproveAllOcorrencias() {
        return approveAllOcorrencias;
    }

    public void setApproveAllOcorrencias(boolean approveAllOcorrencias) {
        this.approveAllOcorrencias = approveAllOcorrencias;
    }

    public boolean isReproveAllOcorrencias() {
        return reproveAllOcorrencias;
    }

    public void setReproveAllOcorrencias(boolean reproveAllOcorrencias) {
        this.reproveAllOcorrencias = reproveAllOcorrencias;
    }

    public String getMotivoReprovacao() {
        return motivoReprovacao;
    }

    public void setMotivoReprovacao(String motivoReprovacao) {
        this.motivoReprovacao = motivoReprovacao;
    }

    public ProcessType getProcessType() {
        return processType;
    }

    public void setProcessType(ProcessType processType) {
        this.processType = processType;
    }

    /**
     * Chosen before a confirmation action to decide whether onApprove or onReprove handles the
     * selected alteração, the selected occurrence, or everything selected by the bulk flags.
     */
    public static enum ProcessType {

        ALTERACAO, OCORRENCIA, ALL;
    }

    /**
     * The two screens of this bean; the two predicates let view expressions test the state without
     * comparing constants.
     */
    public static enum View {

        FILTER, MAINTENCE;

        public boolean isFilter() {
            return this == FILTER;
        }

        public boolean isMaintence() {
            return this == MAINTENCE;
        }
    }

}
