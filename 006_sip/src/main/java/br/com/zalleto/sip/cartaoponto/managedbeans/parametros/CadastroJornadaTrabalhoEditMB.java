/*
 * Edits one work schedule (Jornada) and its weekday entries for a JSF view, using the Jornada and
 * Crud mode held by CadastroJornadaTrabalhoGridMB. At construction the Jornada is taken from the
 * grid bean and, outside create state, reloaded with its days from CartaoDePontoService. Each day
 * goes through a form: onInsertJornadaDia or onAlterarJornadaDia opens it, onValidateDiaSemana
 * checks the weekday, and onAdicionarJornadaDia saves it and merges it into the Jornada's list.
 * The save actions first recompute horasNormais for every day, using the jornadaDia field as a
 * cursor, so a day open in the form is cleared.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaDSR;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.JornadaTipoLimiteDia;
import br.com.zalleto.sip.persistence.entity.PontoDiaSemana;
import br.com.zalleto.sip.persistence.enums.JornadaDiaPeriodo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@ViewScoped
@ManagedBean(name = "cadJornadaTrabalhoEditMB")
public class CadastroJornadaTrabalhoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set to true by onInsertJornadaDia and to false by onAlterarJornadaDia; onValidateDiaSemana
     * checks for weekday clashes only while it is true.
     */
    private boolean isNovaJornadaDia;
    /**
     * Holds the day in the form, and also serves as the cursor atualizaTodasHorasNormais walks the
     * list with; atualizarHorasNormais, the replicate actions and getJornadaDiaPeriodos all read
     * this field.
     */
    private JornadaDia jornadaDia;
    private JornadaDiaSemana[] jornadaDiasSemana = JornadaDiaSemana.values();
    private List<JornadaDiaDSR> daysOfDSR = JornadaDiaDSR.listValues();
    /**
     * Reused by getJornadaDiaPeriodos, which clears and refills it on each call, so callers always
     * get the same list instance back.
     */
    private List<JornadaDiaPeriodo> jornadaDiaPeriodos = new ArrayList<>();
    /**
     * Weekday chosen in the form; it is passed to service.save with the day, so it decides which
     * weekday the day is stored under.
     */
    private JornadaDiaSemana diaSelecionado;
    private Jornada jornada;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty("#{cadJornadaTrabalhoGridMB}")
    private CadastroJornadaTrabalhoGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private CartaoDePontoService service;
    /**
     * True while the day form is shown; the insert and alter actions open it, and add or cancel
     * closes it.
     */
    private boolean viewCadHoarios;

    @PostConstruct
    private void init() {
        // The grid bean's selected or new Jornada is read once here, so the grid must have set it
        // and its Crud mode before this view-scoped bean is created.
        jornada = gridMB.getJornada();
        if (!isCreateState()) {
            JornadaPK pk = jornada.getJornadaPK();
            // Outside create state the selection is replaced by a copy fetched by entity and code
            // together with its days, so edits start from stored data.
            jornada = service.getJornadaAndDias(pk.getEntidade(), pk.getCodigo());
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void salvarSemHorarios() {

        // Runs before the save so each stored day carries a horasNormais that matches its five
        // entry/exit pairs.
        atualizaTodasHorasNormais();

        // The entity code comes from the user session, not from the form, and overwrites whatever
        // the key held.
        jornada.getJornadaPK().setEntidade(entidadeCodigo);
        try {
            // isCreateState tells the service whether to insert or update; on a BusinessException
            // the Crud mode is left unchanged, so the form stays open.
            service.save(jornada, isCreateState());
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    public void salvarComHorarios() {

        atualizaTodasHorasNormais();

        jornada.getJornadaPK().setEntidade(entidadeCodigo);
        try {
            service.save(jornada, isCreateState());
            // After the save the Crud moves to update state, so later saves update this Jornada,
            // and the day form opens with the next weekday proposed.
            gridMB.getCrud().setUpdateState();
            onInsertJornadaDia();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            this.messages.addError(e);
        }

    }

    /**
     * Same steps as salvarSemHorarios.
     */
    public void onSave() {

        atualizaTodasHorasNormais();
        jornada.getJornadaPK().setEntidade(entidadeCodigo);
        try {
            service.save(jornada, isCreateState());
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    /**
     * Used by onAdicionarJornadaDia. Unlike the public saves, it recomputes horasNormais only for
     * the day in the form, and it leaves the Crud in update state.
     */
    private void salvarJornada() throws BusinessExceptionRollbackEJB {

        atualizarHorasNormais();

        jornada.getJornadaPK().setEntidade(entidadeCodigo);
        service.save(jornada, isCreateState());
        gridMB.getCrud().setUpdateState();

    }

    public void onInsertJornadaDia() {
        jornadaDia = new JornadaDia();
        viewCadHoarios = Boolean.TRUE;
        isNovaJornadaDia = true;
        List<JornadaDia> jornadasDias = jornada.getJornadasDias();
        JornadaDiaSemana proximoDia;
        // With no days the form proposes SEGUNDA_FEIRA. Otherwise it proposes what
        // getNextDiaSemana returns for the last entry in list order, which need not be the latest
        // weekday.
        if (jornadasDias.isEmpty()) {
            proximoDia = JornadaDiaSemana.SEGUNDA_FEIRA;
        } else {
            JornadaDia ultimaJornadaCadastrada = jornadasDias.get(jornadasDias.size() - 1);
            proximoDia = JornadaDiaSemana.getNextDiaSemana(ultimaJornadaCadastrada.getJornadaDiasPK().getDia());
        }
        diaSelecionado = proximoDia;
    }

    public void onAlterarJornadaDia() {
        viewCadHoarios = Boolean.TRUE;
        isNovaJornadaDia = false;
        // When the day has no key yet, the previous diaSelecionado is kept.
        if (jornadaDia != null && jornadaDia.getJornadaDiasPK() != null) {
            diaSelecionado = jornadaDia.getJornadaDiasPK().getDia();
        }
    }

    /**
     * Runs only for new days. A clash with an existing weekday throws a ValidatorException (via
     * messages.addValidationError) with an error message.
     */
    public void onValidateDiaSemana(FacesContext context, UIComponent component, Object value) throws ValidatorException {
        JornadaDiaSemana ds = (JornadaDiaSemana) value;
        if (isNovaJornadaDia) {
            List<JornadaDia> jornadasDias = jornada.getJornadasDias();
            for (JornadaDia j : jornadasDias) {
                if (j.getJornadaDiasPK().getDia().equals(ds)) {
                    messages.addValidationError("Erro de validação", "O dia da semana selecionado já está em uso");
                }
            }
        }
    }

    public void onAdicionarJornadaDia() {
        
        // A Jornada without a code is saved first so the day has a parent to attach to. If that
        // save fails, the error is shown as a message and the day is not saved.
        if (jornada.getJornadaPK() == null || jornada.getJornadaPK().getCodigo() == null) {
            try {
                this.salvarJornada();
            } catch (BusinessExceptionRollbackEJB e) {
                this.messages.addError(e);
                return;
            }
        }

        // isNew is taken from the day as sent, before service.save replaces jornadaDia with the
        // returned object. A day without a key is appended; a day with a key replaces the entry it
        // equals at the same index, so the list order is kept.
        boolean isNew = (jornadaDia.getJornadaDiasPK() == null);
        jornadaDia = service.save(jornadaDia, jornada, diaSelecionado);
        if (!isNew) {
            for (int i = 0; i < jornada.getJornadasDias().size(); i++) {
                JornadaDia jornadaDiaAtual = jornada.getJornadasDias().get(i);
                if (jornadaDia.equals(jornadaDiaAtual)) {
                    jornada.getJornadasDias().remove(i);
                    jornada.getJornadasDias().add(i, jornadaDia);
                    break;
                }
            }
        } else {
            jornada.addJornadaDia(jornadaDia);
        }

        // Clearing jornadaDia means a following replicate or remove action finds no day selected
        // until one is chosen again.
        viewCadHoarios = Boolean.FALSE;
        jornadaDia = null;
        messages.addSuccessSave();
    }

    public void onCancelarCadJornadaDia() {
        viewCadHoarios = Boolean.FALSE;
        jornadaDia = null;
    }

    public void onRemoveJornadaDia() {
        // Removal needs a selected day; without one an error message is shown and nothing changes.
        if (jornadaDia == null) {
            messages.addErrorNoEntity();
            return;
        }
        try {

            // The deletion check runs only when the day's key references a Jornada; a
            // BusinessException from the check or from delete leaves the in-memory list untouched.
            if (jornadaDia.getJornadaDiasPK().getJornada() != null) {
                service.verificaJornadaDiaExclusao(jornadaDia.getJornadaDiasPK());
            }

            service.delete(jornadaDia.getJornadaDiasPK());
            // A plain copy of the days drops the loaded list's snapshot, which still holds the
            // deleted day and would make the Jornada's merge look it up again.
            jornada.setJornadasDias(new ArrayList<>(jornada.getJornadasDias()));
            jornada.removeJornadaDia(jornadaDia);
            jornadaDia = null;
            messages.addSuccessRemove();

        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    public void onReplicarSegundaSexta() {
        onReplicar(JornadaDiaSemana.SEXTA_FEIRA);
    }

    public void onReplicarSegundaSabado() {
        onReplicar(JornadaDiaSemana.SABADO);
    }

    public void onReplicarTodosDias() {
        onReplicar(JornadaDiaSemana.DOMINGO);
    }

    /**
     * Copies the selected day onto each weekday for which isAfter(selected day) and
     * isBeforeOrEqual(ultimoDiaDaReplicacao) both hold; for example, onReplicarSegundaSexta passes
     * SEXTA_FEIRA. Existing days in that range are removed first so no weekday appears twice. The
     * changes are in memory only and nothing is sent to the service here.
     */
    private void onReplicar(JornadaDiaSemana ultimoDiaDaReplicacao) {

        // Without a selected day nothing is replicated and no message is shown.
        if (!isJornadaDiaSelecionada()) {
            return;
        }

        this.deleteJornadasDiasParaReplicacao(ultimoDiaDaReplicacao);

        for (JornadaDiaSemana diaDaSemana : JornadaDiaSemana.values()) {

            if (diaDaSemana.isBeforeOrEqual(ultimoDiaDaReplicacao) && diaDaSemana.isAfter(jornadaDia.getDiaDaSemana())) {
                JornadaDia jornadaDiaReplicada = jornadaDia.withDiaDaSemana(diaDaSemana);
                jornada.addJornadaDia(jornadaDiaReplicada);
            }

        }
    }

    /**
     * Matching days are collected first and removed afterwards, because removing while iterating
     * the list would throw ConcurrentModificationException; the range test is the same one
     * onReplicar uses.
     */
    private void deleteJornadasDiasParaReplicacao(JornadaDiaSemana ultimoDiaDaReplicacao) {

        List<JornadaDia> jornadasDiasToDelete = new ArrayList<>();
        for (JornadaDia jd : jornada.getJornadasDias()) {
            JornadaDiaSemana dia = jd.getDiaDaSemana();
            if (dia.isBeforeOrEqual(ultimoDiaDaReplicacao) && (dia.isAfter(jornadaDia.getDiaDaSemana()))) {
                jornadasDiasToDelete.add(jd);
            }
        }
        jornada.getJornadasDias().removeAll(jornadasDiasToDelete);
    }

    private boolean isJornadaDiaSelecionada() {
        return this.jornadaDia != null;
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public void onChangeTipoLimiteDia() {
        // When no limit type is chosen, the daily absence limit is set to an empty string rather
        // than null.
        if (jornada.getTipoLimiteDia().isNenhum()) {
            jornada.setLimiteDiarioFalta("");
        }
    }

    public JornadaTipoLimiteDia[] getTiposDeLimites() {
        return JornadaTipoLimiteDia.values();
    }

    /**
     * Builds HTML for display with the middle time in bold; for example, ("08:00", "12:00",
     * "18:00") gives "08:00 (<b>12:00</b>) 18:00". Null ends become empty, and a blank middle is
     * left out together with its brackets.
     */
    public String horariosToString(String inicio, String destaque, String fim) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.defaultString(inicio));
        if (StringUtils.isNotBlank(destaque)) {
            sb.append(" (<b>");
            sb.append(destaque);
            sb.append("</b>) ");
        }
        sb.append(StringUtils.defaultString(fim));
        return sb.toString();
    }

    /**
     * Sums the five entry/exit pairs of jornadaDia, each measured by getJornadaDiaPeriod, and
     * stores the total as text via TimeUtils; jornadaDia must not be null. For example,
     * 08:00-12:00 plus 13:00-17:00, with the other pairs blank, gives 8 hours.
     */
    public void atualizarHorasNormais() {

        Duration duration = Duration.ZERO;

        Period period = getJornadaDiaPeriod(jornadaDia.getEntrada1(), jornadaDia.getSaida1());
        duration = duration.plus(period.toStandardDuration().getMillis());

        period = getJornadaDiaPeriod(jornadaDia.getEntrada2(), jornadaDia.getSaida2());
        duration = duration.plus(period.toStandardDuration().getMillis());

        period = getJornadaDiaPeriod(jornadaDia.getEntrada3(), jornadaDia.getSaida3());
        duration = duration.plus(period.toStandardDuration().getMillis());

        period = getJornadaDiaPeriod(jornadaDia.getEntrada4(), jornadaDia.getSaida4());
        duration = duration.plus(period.toStandardDuration().getMillis());

        period = getJornadaDiaPeriod(jornadaDia.getEntrada5(), jornadaDia.getSaida5());
        duration = duration.plus(period.toStandardDuration().getMillis());

        jornadaDia.setHorasNormais(TimeUtils.durationToString(duration));
    }

    /**
     * Parses both times as HH:mm. A blank entry means 00:00 and a blank exit takes the entry's
     * value, so a fully blank pair gives zero. An exit earlier than the entry crosses midnight and
     * gets a day added: 22:00 to 06:00 gives 8 hours. Equal times other than 00:00 are also pushed
     * a day, so 08:00 to 08:00 gives 24 hours.
     */
    private Period getJornadaDiaPeriod(String entrada, String saida) {

        DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");

        if (StringUtils.isBlank(entrada)) {
            entrada = "00:00";
        }
        if (StringUtils.isBlank(saida)) {
            saida = entrada;
        }

        DateTime de = formatter.parseDateTime(entrada);
        DateTime ate = formatter.parseDateTime(saida);

        if (de.isAfter(ate) || (de.isEqual(ate) && !entrada.equals("00:00"))) {
            ate = ate.plusDays(1);
        }
        return new Period(de, ate);
    }

    /**
     * Walks each day through the jornadaDia field because atualizarHorasNormais reads that field;
     * the field is set to null at the end, which drops any day the form had open.
     */
    private void atualizaTodasHorasNormais() {
        for (JornadaDia j : jornada.getJornadasDias()) {
            jornadaDia = j;
            atualizarHorasNormais();
        }
        jornadaDia = null;
    }

    /**
     * @return the jornada
     */
    public Jornada getJornada() {
        return jornada;
    }

    /**
     * @param jornada the jornada to set
     */
    public void setJornada(Jornada jornada) {
        this.jornada = jornada;
    }

    /**
     * @param entidadeCodigo the entidadeCodigo to set
     */
    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    /**
     * @return the jornadaDiasSemana
     */
    public JornadaDiaSemana[] getJornadaDiasSemana() {
        return jornadaDiasSemana;
    }

    /**
     * @return the jornadaDia
     */
    public JornadaDia getJornadaDia() {
        return jornadaDia;
    }

    /**
     * @param jornadaDia the jornadaDia to set
     */
    public void setJornadaDia(JornadaDia jornadaDia) {
        this.jornadaDia = jornadaDia;
    }

    /**
     * @return the isNovaJornadaDia
     */
    public boolean isNovaJornadaDia() {
        return isNovaJornadaDia;
    }

    /**
     * @param gridMB the gridMB to set
     */
    public void setGridMB(CadastroJornadaTrabalhoGridMB gridMB) {
        this.gridMB = gridMB;
    }

    /**
     * @param messages the messages to set
     */
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public PontoDiaSemana[] getPontoDiaSemanas() {

        return PontoDiaSemana.values();

    }

    /**
     * Periods with a code below PERIODO2's are always offered. Later periods are offered only for
     * a day that has a key and whose matching periodo flag is true; for a new or missing day the
     * loop stops at the first such period.
     */
    public List<JornadaDiaPeriodo> getJornadaDiaPeriodos() {
        
        jornadaDiaPeriodos.clear();
        
        for (JornadaDiaPeriodo periodo : JornadaDiaPeriodo.values()) {
            
            
            if (periodo.getCodigo() < JornadaDiaPeriodo.PERIODO2.getCodigo()) {
                jornadaDiaPeriodos.add(periodo);
            } else if (jornadaDia != null && jornadaDia.getJornadaDiasPK() != null) {
            
                switch (periodo) {
                    case PERIODO2:
                        if (jornadaDia.getPeriodo2()) {
                            jornadaDiaPeriodos.add(periodo);
                        }
                        break;
                        
                    case PERIODO3:
                        if (jornadaDia.getPeriodo3()) {
                            jornadaDiaPeriodos.add(periodo);
                        }
                        break;
                        
                    case PERIODO4:
                        if (jornadaDia.getPeriodo4()) {
                            jornadaDiaPeriodos.add(periodo);
                        }
                        break;
                        
                    case PERIODO5:
                        if (jornadaDia.getPeriodo5()) {
                            jornadaDiaPeriodos.add(periodo);
                        }
                        break;
                        
                }
            } else {
                break;
            }
        }

        return jornadaDiaPeriodos;
    }

    public void changeHoraAtividade(){    
        
        // Turning the activity-hour flag off clears its period, so no stale period stays on the
        // day.
        if(jornadaDia != null && !jornadaDia.getHoraAtividade()){
            jornadaDia.setHoraAtividadePeriodo(null);
        }
    }
    
    /**
     * True only when both daily limits, absence and overtime, are set and neither is "00:00".
     */
    public boolean existsLimitDailly(){
        
        return jornada.getLimiteDiarioFalta() != null && 
                !jornada.getLimiteDiarioFalta().equals("00:00") && 
                
                jornada.getLimiteDiarioHoraExtra() != null &&
                !jornada.getLimiteDiarioHoraExtra().equals("00:00");
        
    }
    
    public List<JornadaDiaDSR> getDaysOfDSR() {
        return daysOfDSR;
    }

    public JornadaDiaSemana getDiaSelecionado() {
        return diaSelecionado;
    }

    public void setDiaSelecionado(JornadaDiaSemana diaSelecionado) {
        this.diaSelecionado = diaSelecionado;
    }

    public boolean isViewCadHoarios() {
        return viewCadHoarios;
    }

}
