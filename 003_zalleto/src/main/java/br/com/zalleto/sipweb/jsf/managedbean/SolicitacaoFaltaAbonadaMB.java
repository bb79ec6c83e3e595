/*
 * Backs a JSF view for requesting excused absences, with counters of how many requests remain in
 * the month and the year. On creation it loads the logged-in person's active contracts by CPF and
 * preselects the first. Then onSelectContrato swaps in the worker for that contract and reloads
 * category, history and counters, in that order. The counters depend on categoriaFuncional and
 * mostrarContador, both set by carregarCategoriaFuncional, and on the form's absence date. They
 * are recalculated after every contract change and every successful save.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.CategoriaFuncionalService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFaltaAbonada;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SolicitacaoFaltaAbonadaService;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class SolicitacaoFaltaAbonadaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(SolicitacaoFaltaAbonadaMB.class.getName());

    private SipwebSolicitacaoFaltaAbonada solicitacao = new SipwebSolicitacaoFaltaAbonada();
    private List<SipwebSolicitacaoFaltaAbonada> solicitacoes;

    private String webContext;
    @EJB
    private SolicitacaoFaltaAbonadaService solicitacaoService;
    @EJB
    private CategoriaFuncionalService categoriaFuncionalService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    private CategoriaFuncional categoriaFuncional;
    /**
     * True only when a category was found; it gates calcularSolicitacoesDisponiveis.
     */
    boolean mostrarContador;
    /**
     * Both counters stay 0 when no category was ever found.
     */
    private int solicitacoesRestanteMes = 0;
    private int solicitacoesRestanteAno = 0;

    // se o funcionário tiver mais de um contrato, deverá selecionar qual
    private List<ContratoVo> contratos;
    private ContratoVo contratoSelecionado;

    @PostConstruct
    private void init() {
        // Contracts are looked up by the CPF of the injected session worker, so that worker must
        // already be injected when this runs.
        contratos = trabalhadorService.getContratosVoAtivosByCpf(trabalhador.getDocumentosPessoais().getCpf());

        // With no active contract, the selection stays null and onSelectContrato does nothing,
        // leaving the session worker and the category loaded next.
        contratoSelecionado = !contratos.isEmpty() ? contratos.iterator().next() : null;

        // Loaded here from the session worker so a category exists even without a contract;
        // onSelectContrato reloads it for the contract's worker.
        carregarCategoriaFuncional();
        this.webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();

        onSelectContrato();
    }

    /**
     * Asks the service for the remaining year and month counts, passing the category's yearly or
     * monthly limit (a null limit becomes 0) and the form's absence date, or today when none is
     * set. The month figure is capped by the year figure. For example, 2 left this month but 1
     * left in the year shows 1 for the month. When mostrarContador is false nothing is recomputed
     * and the previous values stay.
     */
    public void calcularSolicitacoesDisponiveis() {
        if (this.mostrarContador) {
            this.solicitacoesRestanteAno = this.solicitacaoService.getQtdSolicitacoesRestantesAno(this.categoriaFuncional.getQtdeAnoAbonada() == null ? 0 : this.categoriaFuncional.getQtdeAnoAbonada().intValue(), this.trabalhador.getTrabalhadorPK(), this.solicitacao.getDataAbono() == null ? new Date() : this.solicitacao.getDataAbono());
            this.solicitacoesRestanteMes = this.solicitacaoService.getQtdSolicitacoesPendentesMes(this.categoriaFuncional.getQtdeMesAbonada() == null ? 0 : this.categoriaFuncional.getQtdeMesAbonada().intValue(), this.trabalhador.getTrabalhadorPK(), this.solicitacao.getDataAbono() == null ? new Date() : this.solicitacao.getDataAbono());
            if (this.solicitacoesRestanteMes > this.solicitacoesRestanteAno) {
                this.solicitacoesRestanteMes = this.solicitacoesRestanteAno;
            }
        }
    }

    public void onSolicitar() throws CloneNotSupportedException {
        try {
            this.solicitacao.setTrabalhador(this.trabalhador);
            // The service returns the saved request, and its protocol is reported next.
            this.solicitacao = this.solicitacaoService.salvarSolicitacao(this.solicitacao, webContext);

            UtilMB.getInstance().addSuccessCommitMsg("Registrada com sucesso. Protocolo " + this.solicitacao.getProtocolo());

            sipwebLog.create(SipwebLogRecurso.SOLITACAO)
                    .add("Solicitação de Falta Abonada")
                    .add("Data da Falta Abonada", new SimpleDateFormat("dd/MM/yyyy").format(solicitacao.getDataAbono()))
                    .add("Motivo", solicitacao.getMotivo())
                    .log();

            // After the reset the absence date is null, so the recalculation below counts against
            // today.
            this.solicitacao = new SipwebSolicitacaoFaltaAbonada();
            this.loadSolicitacoes();
            // The counters are recalculated from the service's count.
            this.calcularSolicitacoesDisponiveis();
        } catch (BusinessException e) {
            // Only the exception's message is shown to the user.
            UtilMB.getInstance().addErrorCommitMsg(e.getMessage());
        }
    }

    public void onLimpar() {
        this.solicitacao = new SipwebSolicitacaoFaltaAbonada();
    }

    public void loadSolicitacoes() {
        this.solicitacoes = this.solicitacaoService.getSolicitacoes(trabalhador.getTrabalhadorPK());
    }

    /**
     * Today is the earliest date offered for an absence.
     */
    public Date getDataMinima() {
        return new Date();
    }

    public SipwebSolicitacaoFaltaAbonada getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SipwebSolicitacaoFaltaAbonada solicitacao) {
        this.solicitacao = solicitacao;
    }

    public List<SipwebSolicitacaoFaltaAbonada> getSolicitacoes() {
        return solicitacoes;
    }

    public CategoriaFuncional getCategoriaFuncional() {
        return categoriaFuncional;
    }

    public boolean isMostrarContador() {
        return mostrarContador;
    }

    public int getSolicitacoesRestanteMes() {
        return solicitacoesRestanteMes;
    }

    public int getSolicitacoesRestanteAno() {
        return solicitacoesRestanteAno;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    /**
     * False when the list is null, empty or holds several contracts.
     */
    public boolean hasOnlyOneContrato() {
        return contratos != null ? contratos.size() == 1 : false;
    }

    public void onSelectContrato() {
        if (contratoSelecionado != null) {
            // Replaces the worker with the one for the chosen contract's key. Later lookups and
            // saves then use this contract's worker instead of the session worker.
            setTrabalhador(trabalhadorService.getTrabalhadorByPk(contratoSelecionado.getPk()));
            carregarCategoriaFuncional();
            loadSolicitacoes();
            calcularSolicitacoesDisponiveis();
        }
    }

    /**
     * Looks up the current worker's category. A missing category is only logged, leaving
     * categoriaFuncional null, which turns the counters off.
     */
    private void carregarCategoriaFuncional() {
        // Cleared first so a failed lookup cannot leave the previous contract's category in place.
        this.categoriaFuncional = null;
        try {
            // The key pairs the entity from the worker's key with the worker's category code.
            this.categoriaFuncional = this.categoriaFuncionalService.findBy(new CategoriaFuncionalPK(this.trabalhador.getTrabalhadorPK().getEntidade(), this.trabalhador.getCategoriaFuncionalCodigo()));
        } catch (BusinessException e) {
            LOGGER.log(Level.WARNING, e.getMessage());
        }
        this.mostrarContador = (this.categoriaFuncional != null);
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

}
