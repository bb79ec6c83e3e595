/*
 * Backs the salary-advance request page for one view. init lists the contracts tied to the logged
 * worker's CPF, preselects the first one and loads the request history for that CPF.
 * solicitarAdiantamento attaches the worker of the selected contract to the pending request, saves
 * it with the application's advance ceiling, reports the protocol, writes an audit entry through
 * SipwebLogMB and reloads the history. Success and error messages go through UtilMB.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoAdiantamento;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SolicitacaoAdiantamentoService;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.math.NumberUtils;

@ManagedBean
@ViewScoped
public class SolicitacaoAdiantamentoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private SipwebSolicitacaoAdiantamento solicitacao;
    private List<SipwebSolicitacaoAdiantamento> solicitacoes;
    /**
     * Contract choices for the session worker's CPF; contratoSelecionado must point to one of them
     * when a request is submitted.
     */
    private List<ContratoVo> contratos;
    private ContratoVo contratoSelecionado;

    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;
    @EJB
    private SolicitacaoAdiantamentoService solicitacaoService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty("#{appMB}")
    private AppMB appMB;

    @PostConstruct
    private void init() {
        solicitacao = new SipwebSolicitacaoAdiantamento();
        contratos = trabalhadorService
                .getContratosVoByCpf(trabalhador.getDocumentosPessoais().getCpf());
        // get(0) requires at least one contract for the CPF; an empty list makes init throw an
        // IndexOutOfBoundsException.
        contratoSelecionado = contratos.get(NumberUtils.INTEGER_ZERO);
        solicitacao.setValorAdiantamento(0);
        loadHistorico();
    }

    public void solicitarAdiantamento() throws CloneNotSupportedException {
        try {
            // Busca o trabalhador do contrato selecionado para a solicitacao
            this.solicitacao.setTrabalhador(this.trabalhadorService.getTrabalhadorNoFetching(this.contratoSelecionado.getPk()));
            // The ceiling is read from the application parameters on every submit, and the
            // returned instance carries the protocol.
            this.solicitacao = solicitacaoService.salvarSolicitacao(solicitacao, appMB.getParams().getTetoAdiantamentoSalarial());
            UtilMB.getInstance().addSuccessCommitMsg("Registrada com sucesso. Protocolo " + solicitacao.getProtocolo());
            sipwebLog.create(SipwebLogRecurso.SOLITACAO).add("Solicitação de Adiantamento")
                    .add("Contrato", solicitacao.getTrabalhador().getContratoString())
                    .add("Mês de Pagamento", solicitacao.getReferencia()).log();
            // Unlike init, neither this reset nor onLimpar sets valorAdiantamento to zero.
            solicitacao = new SipwebSolicitacaoAdiantamento();
            loadHistorico();
        } catch (BusinessException ex) {
             // A BusinessException becomes an error message and the entered request is kept;
             // CloneNotSupportedException is declared and propagates to the caller.
             UtilMB.getInstance().addErrorCommitMsg(ex);
        }
    }
    
    /**
     * Resets only the request; the selected contract and the history are kept.
     */
    public void onLimpar() {
        solicitacao = new SipwebSolicitacaoAdiantamento();
    }

    /**
     * Keyed by CPF, so the history covers the requests of every contract under that CPF.
     */
    public void loadHistorico() {
        solicitacoes = solicitacaoService
                .getSolicitacoes(trabalhador.getDocumentosPessoais().getCpf());
    }

    public SipwebSolicitacaoAdiantamento getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SipwebSolicitacaoAdiantamento solicitacao) {
        this.solicitacao = solicitacao;
    }

    public List<SipwebSolicitacaoAdiantamento> getSolicitacoes() {
        return solicitacoes;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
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

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public AppMB getAppMB() {
        return appMB;
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }
    
}
