/*
 * Starts the time-card calculation for the filtered records and turns its failures into messages
 * the user can read. onCalculate and onCalculateSomatorias set whether only the totals are
 * computed, log the request and start the inherited process. execute hands the entity, record,
 * reference, flag and logged-in user to the calculation service. EJB or persistence errors that
 * mention a deadlock or an erased record are reported as concurrent changes. Every other failure
 * ends in a general BusinessException. The filter controller is shared with
 * calculatorOfCartaoPontoMB and is used here only for logging.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoPontoProgressService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.PontoCalculatorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.persistence.PersistenceException;

@ViewScoped
@ManagedBean
public class CalculatorOfBatidasMB extends GenericCartaoPontoJsfProgress implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private PontoCalculatorService calculatorService;
    /**
     * True when only the totals are recalculated. execute passes it to the service, so it must be
     * set before the process starts.
     */
    private Boolean isOnlySummarize;
    /**
     * Código da Entidade que terá os cartões de ponto calculados.
     *
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    /**
     * Controller de filtragem da referencia a ser calculada.
     */
    @ManagedProperty("#{calculatorOfCartaoPontoMB.controller}")
    private FilterController<?> controller;
    /**
     * Usuario logado no sistema.
     *
     */
    @ManagedProperty("#{sipUserSessionMB.usuarioSip}")
    private Usuario usuarioLogado;

    /**
     * Starts in full-calculation mode.
     */
    public CalculatorOfBatidasMB() {
        isOnlySummarize = Boolean.FALSE;
    }

    //<editor-fold defaultstate="collapsed" desc="Execução">
    @Override
    public void execute(String entidadeCodigo, String registro, ReferenciaMinVo referencia) throws Exception {
        try {

            // Reads isOnlySummarize as set by the last start method.
            calculatorService.calculate(entidadeCodigo, registro, referencia,
                                        isOnlySummarize, usuarioLogado);

        } catch (EJBException | PersistenceException e) {
            e.printStackTrace();
            // A null message always gives the generic error. Otherwise the message is trimmed and
            // lowercased, so "Deadlock found" falls into the retry branch.
            if (e.getMessage() == null || !e.getMessage().trim().toLowerCase().contains("deadlock") && !e.getMessage().trim().toLowerCase().
                    contains("cannot update erased record")) {
                throw new BusinessException("Não foi possível processar sua requisição. Contate o administrador do sistema!");
            } else {
                // Deadlocks and erased records come from parallel updates, so the user is told to
                // retry instead of calling support.
                throw new BusinessException("Alteração concomitante identificada. Favor tente novamente mais tarde!");
            }
        } catch (Exception e) {
            // Needs an exact, case-insensitive match of the whole message. Any other
            // IllegalArgumentException text goes to the generic branch.
            if ("java.lang.IllegalArgumentException: The end instant must be greater the start".equalsIgnoreCase(e.getMessage())) {
                throw new BusinessException("Verifique a configuração de parâmetros de Hora Extra, Jornada,"
                        + " Feriados/Pontos Facultativos ou contate o administrador do sistema");
            } else {
                e.printStackTrace();
                throw new BusinessException("Não foi possível processar sua requisição. Contate o administrador do sistema!");
            }
        }
    }

    @Override
    protected CartaoPontoProgressService getProgressService() {
        return calculatorService;
    }

    //</editor-fold>
    public void onCalculateSomatorias() {
        // Set before log so the entry records "Sim".
        isOnlySummarize = Boolean.TRUE;
        log();
        super.onStartProcess();
    }

    private void log() {
        String message = "Cálcular Batidas->"
                + "[Entidade:" + entidadeCodigo
                + ";Ano:" + super.getSipExercicioMB().getAno()
                + ";Mês:" + super.getSipExercicioMB().getMes()
                + ";Apenas Sumário:" + (isOnlySummarize ? "Sim" : "Não") + ";] ";

        // Passes the controller so the log also records the filter that was applied.
        getLogger().logAsExecutou(message, controller);

    }

    public void onCalculate() {
        // Reset on every start, so a totals-only run never carries over into a full calculation.
        isOnlySummarize = Boolean.FALSE;
        log();
        super.onStartProcess();
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setController(FilterController<?> controller) {
        this.controller = controller;
    }

    public void setUsuarioLogado(Usuario usuarioLogado) {
        this.usuarioLogado = usuarioLogado;
    }

}
