/*
 * Backs the 13th-salary request page for the session's logged worker for the life of one view.
 * init loads the worker's past requests, the entity's request limit and the total the worker has
 * already requested, and builds the month choices. onSalvarSolicitacao fills the pending request
 * with the worker, the selected month and the current year, saves it and writes an audit entry
 * through SipwebLogMB. It then reruns init, so the history, totals and months reflect the new
 * request. Errors are shown through MessagesMB and written to the logger.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacao13Salario;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.Solicitacao13SalarioService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

import org.apache.commons.lang3.StringUtils;

@ManagedBean
@ViewScoped
public class Solicitacao13SalarioMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(Solicitacao13SalarioMB.class.getName());

    /**
     * Injected from sessionTrabalhadorMB before init, which dereferences it, so the page needs a
     * logged worker.
     */
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty("#{messages}")
    private MessagesMB messagesMB;

    @EJB
    private Solicitacao13SalarioService solicitacaoService;

    private SipwebSolicitacao13Salario solicitacao = new SipwebSolicitacao13Salario();
    private List<SipwebSolicitacao13Salario> solicitacoes;
    /**
     * This and totalSolicitacoes are reloaded by init after each successful save, and
     * getTotalDisponivel subtracts one from the other.
     */
    private double limiteSolicitacao;
    private double totalSolicitacoes;
    /**
     * Holds the getCodigoInt value of the chosen month and stays 0 until the view sets it.
     */
    private int mesSelecionado;
    private List<SelectItem> meses = new ArrayList<>();

    @PostConstruct
    private void init() {
        solicitacoes = solicitacaoService.getSolicitacoes(trabalhador.getTrabalhadorPK());
        // Calendar.MONTH is zero-based, so 1 is added to get 1 for January.
        Integer mesAtual = 1 + Calendar.getInstance().get(Calendar.MONTH);
        // init also runs after each save, so clearing the list keeps the items from being
        // duplicated.
        meses.clear();
        // Meses já passados, o atual, novembro e dezembro ficam desabilitados
        for (MesNomeEnum mes : MesNomeEnum.values()) {
            // For example, in March mesAtual is 3, so months with codes up to 3, plus November and
            // December, are disabled, leaving April to October selectable.
            boolean disable = Integer.parseInt(mes.getCodigo()) <= mesAtual || mes == MesNomeEnum.NOVEMBRO || mes == MesNomeEnum.DEZEMBRO;
            meses.add(new SelectItem(mes.getCodigoInt(), mes.getNome(), "", disable));
        }

        String entidadeId = trabalhador.getTrabalhadorPK().getEntidade();
        limiteSolicitacao = solicitacaoService.getLimite13SalarioSolicitacao(entidadeId);
        totalSolicitacoes = solicitacaoService.getTotal13SalarioSolicitado(trabalhador.getTrabalhadorPK());
    }

    public void onSalvarSolicitacao() {
        // Only a percentage of exactly 0.0 is rejected here, and in that case nothing reaches the
        // service.
        if (solicitacao.getPorcentagem() == 0.0) {
            messagesMB.addError("A porcentagem deve ser maior que zero.");
        } else {
            solicitacao.setTrabalhador(trabalhador);
            // For example, a selected month 7 becomes "07", and the year is always the current
            // calendar year.
            String mesPagamento = StringUtils.leftPad(Integer.toString(mesSelecionado), 2, '0');
            solicitacao.setPagamentoMes(mesPagamento);
            String anoPagamento = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
            solicitacao.setPagamentoAno(anoPagamento);
            try {
                // The service returns the saved instance, which carries the protocol shown to the
                // user and the values written to the log.
                solicitacao = solicitacaoService.salvarSolicitacao(solicitacao);
                messagesMB.addInfo("Registrada com sucesso. Protocolo " + solicitacao.getProtocolo());
                sipwebLog.create(SipwebLogRecurso.SOLITACAO).add("Solicitação de 13º Salário")
                        .add("Porcentagem", Double.toString(solicitacao.getPorcentagem()))
                        .add("Mês de Pagamento", solicitacao.getPagamentoMes() + "/" + solicitacao.getPagamentoAno())
                        .log();
                // The form gets a fresh object and init reloads the data; on an exception neither
                // happens, so the user's input stays on screen.
                solicitacao = new SipwebSolicitacao13Salario();
                init();
            } catch (BusinessException ex) {
                messagesMB.addError(ex);
                LOGGER.log(Level.SEVERE, ex.getMessage());
            } catch (CloneNotSupportedException ex) {
                messagesMB.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador"
                        + " do sistema");
                LOGGER.log(Level.SEVERE, ex.getMessage());
            }
        }
    }

    public double getTotalDisponivel() {
        // For example, a limit of 50 and an already requested total of 20 leave 30; the value only
        // changes when init runs again.
        return limiteSolicitacao - totalSolicitacoes;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setMessagesMB(MessagesMB messagesMB) {
        this.messagesMB = messagesMB;
    }

    public SipwebSolicitacao13Salario getSolicitacao() {
        return solicitacao;
    }

    public List<SipwebSolicitacao13Salario> getSolicitacoes() {
        return solicitacoes;
    }

    public double getLimiteSolicitacao() {
        return limiteSolicitacao;
    }

    public double getTotalSolicitacoes() {
        return totalSolicitacoes;
    }

    public int getMesSelecionado() {
        return mesSelecionado;
    }

    public void setMesSelecionado(int mesSelecionado) {
        this.mesSelecionado = mesSelecionado;
    }

    public List<SelectItem> getMeses() {
        return meses;
    }

}
