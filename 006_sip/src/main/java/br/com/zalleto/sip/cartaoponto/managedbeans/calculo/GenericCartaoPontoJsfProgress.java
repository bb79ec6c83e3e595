/*
 * Runs a batch calculation over worker registrations for the selected entity and month, and
 * reports its progress to a JSF page through the JsfProgress getters. onStartProcess resets the
 * counters and starts the stopwatch. It then resolves or creates the reference month, refuses a
 * closed month unless the parameters allow it, deletes the dismissed workers' month records, and
 * counts and fetches registrations through the subclass's progress service. It calls the
 * subclass's execute once per registration. The loop writes the counters, the text and the
 * stopwatch while the getters read them; onCancelProcess sets a volatile flag that the loop checks
 * before each registration. Failures become page messages and are not rethrown.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoPontoProgressService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoMesService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.api.JsfProgress;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.AppMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.jsf.util.SipLogMB;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.EJBTransactionRolledbackException;
import javax.faces.bean.ManagedProperty;
import javax.persistence.PersistenceException;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.omnifaces.util.Faces;

public abstract class GenericCartaoPontoJsfProgress implements JsfProgress {

    private final static Logger log = Logger.getLogger(GenericCartaoPontoJsfProgress.class.getName());

    /**
     * Shows the text of the registration being processed, taken from the map value for its key.
     */
    private String informations = "";
    private ReferenciaMinVo referencia;
    /**
     * Volatile so that a write made by onCancelProcess on another thread is seen by the loop while
     * it is running.
     */
    private volatile boolean cancelProcess;
    /**
     * index counts the registrations started so far, and total comes from countRegistros.
     * percentage is an integer from 0 to 100, and averageTime is in milliseconds per registration.
     */
    private long index = 0;
    private long total = 0;
    private long percentage = 0;
    private long averageTime = 0;

    @ManagedProperty("#{messages}")
    protected MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    protected SipUserSessionMB userSessionMB;

    @ManagedProperty("#{calculatorOfCartaoPontoMB}")
    protected CalculatorOfCartaoPontoMB manutencaoMB;

    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;

    @ManagedProperty("#{appMB}")
    private AppMB appMB;

    @ManagedProperty("#{sipLogMB}")
    private SipLogMB logger;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private PontoMesService pontoMesService;

    private SipwebParamsHelper parametro;

    private final StopWatch stopWatchExecution = new StopWatch();

    public void onStartProcess() {

        // Also resets the stopwatch, which a Commons Lang StopWatch needs before start can run
        // again after an earlier run stopped it.
        onClearInformations();

        stopWatchExecution.start();

        manutencaoMB.getController().getFilterEntity().clearDefaultParams();
        getProgressService().init();

        // Reset before any work so a cancel requested in an earlier run does not stop this one at
        // once, while a cancel requested during deletion or counting is still honoured.
        cancelProcess = false;

        try {
            appMB.setUsuarioDoCartaoDePontoWeb(true);
            // Fills the referencia field that the closed-month check, the deletion, the count, the
            // fetch and every execute call use.
            findReferencia();
            parametro = sipwebService.getParams();
            // The flags are compared with the Boolean constants, so a null flag counts as neither
            // TRUE nor FALSE and does not block the run.
            if (referencia.getEncerrado() == Boolean.TRUE
                    && parametro.getPermitirCalculoPontoReferenciaEncerrada() == Boolean.FALSE) {
                throw new BusinessException("A referência selecionada está encerrada.");
            }

            // Runs inside the try before counting, so a failure here goes to the catch blocks and
            // no registration is processed.
            pontoMesService.deleteDemitidosByReferencia(referencia);

            total = countRegistros();
            Map<String, String> registros = getRegistroMap();
            index = 0;

            for (String registro : registros.keySet()) {
                if (cancelProcess) {
                    break;
                }
                index++;
                // Integer division: at the 3rd of 8 registrations this gives 3 * 100 / 8 = 37. The
                // average includes the registration about to run: with 9000 ms elapsed at index 3
                // it is 3000.
                percentage = index * 100 / total;
                averageTime = stopWatchExecution.getTime() / index;
                informations = registros.get(registro);
                // Any exception from execute ends the whole run through the catch blocks below,
                // and no later registration is processed.
                execute(userSessionMB.getEntidadeSelecionada().getCodigo(), registro, referencia);
            }

            // The flag is checked again because the loop also ends normally when every
            // registration has run.
            if (cancelProcess) {
                messages.addInfo("Cancelado", "O processo foi cancelado.");
            } else {
                messages.addInfo("Sucesso", "O processo foi realizado com sucesso.");
            }

        } catch (BusinessException e) {
            messages.addError(e);
            log.log(Level.SEVERE, e.toString(), e);
            // Replaces the view-map entries named calculatorOfBatidasMB and encaixadorOfBatidasMB
            // with null, as the persistence branch also does.
            Faces.getViewMap().put("calculatorOfBatidasMB", null);
            Faces.getViewMap().put("encaixadorOfBatidasMB", null);
        } catch (PersistenceException | EJBTransactionRolledbackException e) {
            log.log(Level.SEVERE, e.toString(), e);
            // An exception with no message is treated as an empty message and gets the default error.
            String mensagem = e.getMessage() == null ? "" : e.getMessage().trim().toLowerCase();
            // The message was lowercased above, so "Deadlock detected" and "deadlock" both match.
            if (mensagem.contains("deadlock")
                    || mensagem.contains("cannot update erased record")) {
                messages.addError(new BusinessException("Alteração concomitante identificada. Favor tente novamente mais tarde."));
            } else {
                messages.addDefaultError();
            }
            Faces.getViewMap().put("calculatorOfBatidasMB", null);
            Faces.getViewMap().put("encaixadorOfBatidasMB", null);
        } catch (Exception e) {
            messages.addDefaultError();
            log.log(Level.SEVERE, e.toString(), e);
        }
        // The catches do not rethrow, so the clock stops after any handled failure as well, and
        // getTimeOfExecution then keeps showing the final duration.
        stopWatchExecution.stop();
    }

    /**
     * Year and month come from the exercise bean, the entity from the session. The service finds
     * the reference month or creates it.
     */
    private void findReferencia() throws BusinessException {
        String ano = sipExercicioMB.getAno();
        String mes = sipExercicioMB.getMes();
        String entidadeCodigo = userSessionMB.getEntidadeSelecionada().getCodigo();
        referencia = referenciaService.findOrCreateReferenciaMin(entidadeCodigo, ano, mes);
    }

    /**
     * Uses the same filter, entity and reference month as getRegistroMap, so the count and the
     * fetched map are built from the same criteria.
     */
    private long countRegistros() throws Exception {

        return getProgressService().countRegistros(manutencaoMB.getController().getFilterEntity(),
                userSessionMB.getEntidadeSelecionada().getCodigo(), referencia);

    }

    private Map<String, String> getRegistroMap() throws Exception {

        return getProgressService().findRegistros(manutencaoMB.getController().getFilterEntity(),
                userSessionMB.getEntidadeSelecionada().getCodigo(), referencia);

    }

    /**
     * The subclass supplies the service used to init, count and fetch registrations.
     */
    protected abstract CartaoPontoProgressService getProgressService();

    /**
     * Processes one registration of the given entity in the given reference month. Any exception
     * it throws stops the remaining registrations.
     */
    protected abstract void execute(String entidade, String registro, ReferenciaMinVo referencia) throws Exception;

    @Override
    public void onClearInformations() {
        informations = "";
        averageTime = 0;
        total = 0;
        percentage = 0;
        index = 0;
        stopWatchExecution.reset();
    }

    @Override
    public void onCancelProcess() {
        // The flag takes effect only at the next loop check, so the registration already in
        // execute runs to its end.
        logger.logAsExecutou("Cancelou Encaixe/Calculo");
        cancelProcess = true;
    }

    @Override
    public String getInformations() {
        return informations;
    }

    @Override
    public long getIndex() {
        return index;
    }

    @Override
    public long getPercentage() {
        return percentage;
    }

    @Override
    public long getTotal() {
        return total;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public void setManutencaoMB(CalculatorOfCartaoPontoMB manutencaoMB) {
        this.manutencaoMB = manutencaoMB;
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public SipExercicioMB getSipExercicioMB() {
        return sipExercicioMB;
    }

    public void setLogger(SipLogMB logger) {
        this.logger = logger;
    }

    public SipLogMB getLogger() {
        return logger;
    }

    public SipwebParamsHelper getParametro() {
        return parametro;
    }

    public void setParametro(SipwebParamsHelper parametro) {
        this.parametro = parametro;
    }

    private String formatDurationTime(final long time) {
        return DurationFormatUtils.formatDuration(time, "HH:mm:ss");
    }

    public String getTimeOfExecution() {
        return formatDurationTime(stopWatchExecution.getTime());
    }

    public String getTimeExpectedExecution() {
        // Expected total is elapsed plus average times remaining. With 9000 ms elapsed, an average
        // of 3000, total 8 and index 3, this gives 9000 + 3000 * 5 = 24000 ms, shown as
        // "00:00:24".
        return formatDurationTime(stopWatchExecution.getTime() + (averageTime * (total - index)));
    }

}
