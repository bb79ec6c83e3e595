/*
 * Drives a performance-evaluation screen that switches between a list, a new-evaluation form and a
 * read-only view through viewState. The autocomplete listener loads workers and hands the same
 * list to the converter, so a chosen item can be turned back into a Trabalhador.
 * onFiltrarAvaliacoes then loads evaluations for the logged-in evaluator and that worker. Forms
 * are loaded once in init. The page's formularioId is resolved through getFormulario, both when
 * building one empty answer per question and when attaching the form on save. Reports arrive as a
 * file, are copied into memory and handed to UtilMB, and exibirRelatorio marks that one is shown.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenho;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoFormulario;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoPergunta;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoResposta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.AvaliacaoDesempenhoService;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.IOUtils;
import org.primefaces.context.RequestContext;

@ManagedBean
@ViewScoped
public class AvaliacaoDesempenhoMB {

    /**
     * Selects which panel the page shows; isList, isNew and isView expose it to the page.
     */
    private enum ViewState {
        LIST, NEW, VIEW
    }
    private ViewState viewState;
    private Trabalhador trabalhadorFiltro;
    /**
     * Resolves autocomplete selections only against the list most recently passed by
     * onFiltrarTrabalhadorListener.
     */
    private TrabalhadorConveter trabalhadorConverter;
    private List<Trabalhador> trabalhadores = new ArrayList<>();
    private AvaliacaoDesempenho avaliacao;
    private List<AvaliacaoDesempenho> avaliacoes;
    private List<AvaliacaoDesempenhoFormulario> formularios;
    /**
     * Id of the chosen form; onNovo sets it to 0, and getFormulario turns it into the form object.
     */
    private int formularioId;
    /**
     * True while a generated report is displayed; set by sendPDFToSession, cleared by
     * onCloseReport.
     */
    private boolean exibirRelatorio;
    /**
     * The logged-in worker from the session bean; used as the evaluator filter and stamped on each
     * saved evaluation.
     */
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador avaliador;
    @EJB
    private CadastroTrabalhadorService cadastroService;
    @EJB
    private AvaliacaoDesempenhoService avaliacaoService;
    @ManagedProperty("#{sessionSipUserMB}")
    private SessionSipUserMB userSessionMB;

    /**
     * Injected EJBs are only available after construction, so the form list is loaded here and not
     * in the constructor.
     */
    @PostConstruct
    private void init() {
        formularios = avaliacaoService.getFormularios();
    }

    /**
     * The screen starts on the list panel.
     */
    public AvaliacaoDesempenhoMB() {
        viewState = ViewState.LIST;
        trabalhadorConverter = new TrabalhadorConveter();
    }

    /**
     * Replaces both the suggestion list and the converter's list, so the converter resolves the
     * submitted value among the same workers shown.
     */
    public List<Trabalhador> onFiltrarTrabalhadorListener(String nome) {
        trabalhadores = cadastroService.getTrabalhadores(nome);
        trabalhadorConverter.setTrabalhadores(trabalhadores);
        return trabalhadores;
    }

    public void onFiltrarAvaliacoes() {
        avaliacoes = avaliacaoService.getAvaliacoesDesempenho(avaliador, trabalhadorFiltro);
    }

    /**
     * Suggestions become null and results become an empty list; trabalhadorFiltro itself is left
     * unchanged.
     */
    public void onLimparFiltros() {
        trabalhadores = null;
        avaliacoes = new ArrayList<>();
    }

    /**
     * Needs avaliacao set by onNovo or onVisualizar first. Clearing the existing list drops
     * answers from a previously chosen form, then one blank answer is added per question of the
     * form selected now.
     */
    public void onSelecionarFormularioListener() {
        if (avaliacao.getRespostas() == null) {
            avaliacao.setRespostas(new ArrayList<AvaliacaoDesempenhoResposta>());
        } else {
            avaliacao.getRespostas().clear();
        }
        for (AvaliacaoDesempenhoPergunta p : avaliacaoService.getPerguntas(this.getFormulario())) {
            final AvaliacaoDesempenhoResposta resposta = new AvaliacaoDesempenhoResposta();
            resposta.setPergunta(p);
            avaliacao.addResposta(resposta);
        }
    }

    /**
     * Resets formularioId to 0, so getFormulario returns null until a form is picked, unless some
     * form has id 0.
     */
    public void onNovo() {
        formularioId = 0;
        avaliacao = new AvaliacaoDesempenho();
        viewState = ViewState.NEW;
    }

    /**
     * Syncs formularioId with the evaluation's form and replaces its answers with those loaded by
     * the service.
     */
    public void onVisualizar(AvaliacaoDesempenho a) {
        avaliacao = a;
        formularioId = a.getFormulario().getId();
        avaliacao.setRespostas(avaliacaoService.getRespostas(avaliacao));
        viewState = ViewState.VIEW;
    }

    /**
     * Evaluator and form are set just before saving. On any exception viewState stays NEW, so the
     * form stays open behind the error message.
     */
    public void onSalvarAvaliacao() {
        try {

            avaliacao.setAvaliador(avaliador);
            avaliacao.setFormulario(this.getFormulario());
            avaliacaoService.salvarAvaliacao(avaliacao);
            UtilMB.getInstance().addSuccessCommitMsg();
            viewState = ViewState.LIST;
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException("Não foi possível salvar a avaliação."
                    + "\nCertifique que o usuário logado é um 'avaliador'"));
        }
    }

    public void onFecharAvaliacao() {
        // Clears submitted values held by the "frm_avaliacao" component tree, so the next opening
        // does not show stale input.
        RequestContext.getCurrentInstance().reset("frm_avaliacao");
        viewState = ViewState.LIST;
    }

    /**
     * Only a BusinessException from the service is turned into a message; an IOException while
     * copying the file reaches the caller.
     */
    public void gerarRelatorio(AvaliacaoDesempenho a) throws IOException {
        avaliacao = a;
        final EntidadeMinVo entidadeMinVo = userSessionMB.getConnectedUserEntidade();
        try {
            sendPDFToSession(avaliacaoService.getRelatorioAvaliacaoDesempenho(entidadeMinVo, avaliacao));
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * A null file shows nothing and leaves exibirRelatorio as it was; the whole file is read into
     * memory and the input stream is closed by try-with-resources.
     */
    private void sendPDFToSession(File relatorio) throws FileNotFoundException, IOException {
        if (relatorio != null) {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (FileInputStream input = new FileInputStream(relatorio)) {
                IOUtils.copy(input, output);
            }
            UtilMB.getInstance().sendPDFToSession(relatorio.getName(), output);
            exibirRelatorio = true;
        }
    }

    public void onCloseReport() {
        exibirRelatorio = false;
    }

    public boolean isList() {
        return viewState == ViewState.LIST;
    }

    public boolean isNew() {
        return viewState == ViewState.NEW;
    }

    public boolean isView() {
        return viewState == ViewState.VIEW;
    }

    /**
     * Linear search by id that returns null when the list is null or empty or no id matches. For
     * example, formularioId 3 with forms of ids 1 and 3 returns the second.
     */
    public AvaliacaoDesempenhoFormulario getFormulario() {
        if (formularios != null && !formularios.isEmpty()) {
            for (AvaliacaoDesempenhoFormulario f : formularios) {
                if (f.getId() == formularioId) {
                    return f;
                }
            }
        }
        return null;
    }

    public Trabalhador getTrabalhadorFiltro() {
        return trabalhadorFiltro;
    }

    public void setTrabalhadorFiltro(Trabalhador trabalhadorFiltro) {
        this.trabalhadorFiltro = trabalhadorFiltro;
    }

    public TrabalhadorConveter getTrabalhadorConverter() {
        return trabalhadorConverter;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setAvaliador(Trabalhador avaliador) {
        this.avaliador = avaliador;
    }

    public List<AvaliacaoDesempenho> getAvaliacoes() {
        return avaliacoes;
    }

    public AvaliacaoDesempenho getAvaliacao() {
        return avaliacao;
    }

    public void setAvaliacao(AvaliacaoDesempenho avaliacao) {
        this.avaliacao = avaliacao;
    }

    public List<AvaliacaoDesempenhoFormulario> getFormularios() {
        return formularios;
    }

    public int getFormularioId() {
        return formularioId;
    }

    public void setFormularioId(int formularioId) {
        this.formularioId = formularioId;
    }

    public void setUserSessionMB(SessionSipUserMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public boolean isExibirRelatorio() {
        return exibirRelatorio;
    }

}
