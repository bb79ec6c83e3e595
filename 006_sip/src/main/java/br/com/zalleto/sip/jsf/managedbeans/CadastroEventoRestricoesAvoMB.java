/*
 * Edits, for one event, the rules under which a benefit avo is lost, each holding selected causes
 * and up to four absence kinds with quantities. The event comes lazily from the view bean
 * eventoEditMB, and the rules, causes and stored absence rows come lazily from EventoService,
 * cached in fields until clearState or getRowSelected nulls them. onInsert starts a new rule in
 * create state, and getRowSelected then onEdit load a stored rule in update state. onSave turns
 * form state into rows on the rule, puts it in the list and writes the list onto the event, and
 * onRemove drops it instead.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBenefFaltas;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBeneficio;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBeneficioCausas;
import br.com.zalleto.sip.persistence.entity.FaltaAvoBeneficio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eventoRestricoesAvoMB")
@ViewScoped
public class CadastroEventoRestricoesAvoMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService eventoService;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    /**
     * Rule being inserted or edited; onInsert and getRowSelected replace it, and the lazy getters
     * query the service for whichever rule it holds.
     */
    private EventoPerdeAvoBeneficio eventoAvoBeneficio;
    /**
     * Written by onSaveFaltas, where each of the four checks sets it to the row just built or to
     * null, so afterwards it reflects only the FALTA_DEMONSTRACAO check.
     */
    private EventoPerdeAvoBenefFaltas eventoAvoBeneficioFaltas;
    private EventoPerdeAvoBeneficioCausas eventoAvoBeneficioCausas;
    private List<Causa> listCausa;
    /**
     * Causes ticked for the current rule; null makes getCausasSelecionadas reload them from the
     * service, while an empty list stops that query.
     */
    private List<Causa> causasSelecionadas;
    /**
     * Rules of the current event; onSave and onRemove change this list and then hand it to the
     * event through setEventoPerdeAvoBeneficio.
     */
    private List<EventoPerdeAvoBeneficio> eventoPerdeAvoBeneficioList;
    private List<EventoPerdeAvoBenefFaltas> eventoAvoBeneficioFaltasList;
    private Evento evento;
    /**
     * Read, create or update state; onSave checks it to decide whether the rule must first be
     * taken out of the list.
     */
    private Crud crudMB = new Crud();
    private Short quantidadeFaltasInjustificadas;
    private Short quantidadeFaltasJustificadas;
    private Short quantidadeFaltasAbonadas;
    private Short quantidadeFaltasAbonadasDemonstracao;
    /**
     * Flags choosing which absence kinds onSaveFaltas turns into rows; they start false because
     * the if checks there unbox them, and unboxing null throws NullPointerException.
     */
    private Boolean faltasInjustificadas = false;
    private Boolean faltasJustificadas = false;
    private Boolean faltasAbonadas = false;
    private Boolean faltasAbonadasDemonstracao = false;

    public CadastroEventoRestricoesAvoMB() {
    }

    /**
     * Starts a new rule linked to the current event with no causes and every absence flag off,
     * then enters create state so onSave only appends.
     */
    public void onInsert() {
        eventoAvoBeneficio = new EventoPerdeAvoBeneficio();
        eventoAvoBeneficio.setEvento(getEvento());
        eventoAvoBeneficioCausas = new EventoPerdeAvoBeneficioCausas();
        eventoAvoBeneficioCausas.setEventoPerdeAvoBeneficio(eventoAvoBeneficio);
        // Empty rather than null, so getCausasSelecionadas returns it without asking the service
        // about a rule that is not stored yet.
        causasSelecionadas = new ArrayList<>();
        resetFaltas();
        crudMB.setCreateState();
    }

    /**
     * Both branches rebuild causes and absences from form state and append the rule; the update
     * branch removes it first.
     */
    public void onSave() {
        if (crudMB.isCreate()) {
            onSaveCausas();
            onSaveFaltas();
            getEventoPerdeAvoBeneficioList().add(eventoAvoBeneficio);
        } else {
            // Without this removal an edited rule already in the list would be appended a second
            // time; List.remove matches by equals and takes out the first match.
            getEventoPerdeAvoBeneficioList().remove(eventoAvoBeneficio);
            onSaveCausas();
            onSaveFaltas();
            getEventoPerdeAvoBeneficioList().add(eventoAvoBeneficio);
        }

        // Writes the changed list onto the event returned by getEvento, which is how the rule
        // change reaches the event.
        getEvento().setEventoPerdeAvoBeneficio(getEventoPerdeAvoBeneficioList());
        // Only returns to read state; form fields keep their values until the next onInsert or
        // onEdit resets them.
        onCancel();
    }

    /**
     * Replaces the rule's cause rows with one new row per selected cause, keyed by the rule's
     * entity and event key parts plus the cause code, so causes A and B give two rows differing
     * only in code. A null selection gives an empty list, clearing the causes.
     */
    public void onSaveCausas() {
        List<EventoPerdeAvoBeneficioCausas> listCausas = new ArrayList<>();
        if (causasSelecionadas != null) {
            String codigoCausa = null;
            for (Causa obj : causasSelecionadas) {
                codigoCausa = obj.getCodigo();
                EventoPerdeAvoBeneficioCausas eventoAvoBeneficioCausas = new EventoPerdeAvoBeneficioCausas();
                eventoAvoBeneficioCausas.getEventoPerdeAvoBeneficioCausasPK().setEntidade(eventoAvoBeneficio.getEventoPerdeAvoBeneficioPK().getEntidade());
                eventoAvoBeneficioCausas.getEventoPerdeAvoBeneficioCausasPK().setEvento(eventoAvoBeneficio.getEventoPerdeAvoBeneficioPK().getEvento());
                eventoAvoBeneficioCausas.getEventoPerdeAvoBeneficioCausasPK().setCausas(codigoCausa);
                listCausas.add(eventoAvoBeneficioCausas);
            }
        }
        eventoAvoBeneficio.setEventoPerdeAvoBeneficioCausas(listCausas);
    }

    /**
     * Replaces the rule's absence rows with one row per checked kind, with the quantity from the
     * matching field and the kind in the key. With injustificadas checked at 3 and abonadas at 1,
     * the rule gets FALTA_INJUSTIFICADA with 3, then FALTA_ABONADA with 1.
     */
    public void onSaveFaltas() {
        List<EventoPerdeAvoBenefFaltas> listFaltas = new ArrayList<>();
        if (faltasInjustificadas) {
            eventoAvoBeneficioFaltas = new EventoPerdeAvoBenefFaltas();
            eventoAvoBeneficioFaltas.setEventoPerdeAvoBeneficio(eventoAvoBeneficio);
            eventoAvoBeneficioFaltas.setQuantidade(quantidadeFaltasInjustificadas);
            eventoAvoBeneficioFaltas.getEventoPerdeAvoBenefFaltasPK().setFalta(FaltaAvoBeneficio.FALTA_INJUSTIFICADA);
            listFaltas.add(eventoAvoBeneficioFaltas);
        } else {
            setEventoAvoBeneficioFaltas(null);
        }

        if (faltasJustificadas) {
            eventoAvoBeneficioFaltas = new EventoPerdeAvoBenefFaltas();
            eventoAvoBeneficioFaltas.setEventoPerdeAvoBeneficio(eventoAvoBeneficio);
            eventoAvoBeneficioFaltas.setQuantidade(quantidadeFaltasJustificadas);
            eventoAvoBeneficioFaltas.getEventoPerdeAvoBenefFaltasPK().setFalta(FaltaAvoBeneficio.FALTA_JUSTIFICADA);
            listFaltas.add(eventoAvoBeneficioFaltas);
        } else {
            setEventoAvoBeneficioFaltas(null);
        }

        if (faltasAbonadas) {
            eventoAvoBeneficioFaltas = new EventoPerdeAvoBenefFaltas();
            eventoAvoBeneficioFaltas.setEventoPerdeAvoBeneficio(eventoAvoBeneficio);
            eventoAvoBeneficioFaltas.setQuantidade(quantidadeFaltasAbonadas);
            eventoAvoBeneficioFaltas.getEventoPerdeAvoBenefFaltasPK().setFalta(FaltaAvoBeneficio.FALTA_ABONADA);
            listFaltas.add(eventoAvoBeneficioFaltas);
        } else {
            setEventoAvoBeneficioFaltas(null);
        }

        if (faltasAbonadasDemonstracao) {
            eventoAvoBeneficioFaltas = new EventoPerdeAvoBenefFaltas();
            eventoAvoBeneficioFaltas.setEventoPerdeAvoBeneficio(eventoAvoBeneficio);
            eventoAvoBeneficioFaltas.setQuantidade(quantidadeFaltasAbonadasDemonstracao);
            eventoAvoBeneficioFaltas.getEventoPerdeAvoBenefFaltasPK().setFalta(FaltaAvoBeneficio.FALTA_DEMONSTRACAO);
            listFaltas.add(eventoAvoBeneficioFaltas);
        } else {
            setEventoAvoBeneficioFaltas(null);
        }

        eventoAvoBeneficio.setEventoPerdeBeneficioFaltas(listFaltas);
    }

    /**
     * Takes the current rule out of the list, unlinks it from the event and writes the shorter
     * list onto the event; crud state stays as it is.
     */
    public void onRemove() {
        getEventoPerdeAvoBeneficioList().remove(eventoAvoBeneficio);
        getEventoAvoBeneficio().setEvento(null);
        getEvento().setEventoPerdeAvoBeneficio(getEventoPerdeAvoBeneficioList());
    }

    /**
     * Expects getRowSelected to have set the rule and nulled the cached absence rows, so the load
     * inside fetches rows of the selected rule.
     */
    public void onEdit() {
        getBeneficiosFaltasFromEvento();
        crudMB.setUpdateState();
    }

    /**
     * Loads checkbox flags and quantities from the stored absence rows. Flags and quantities are
     * reset first, so kinds with no row are left unchecked.
     */
    public void getBeneficiosFaltasFromEvento() {
        resetFaltas();
        // The getter fetches rows from the service when its cache is null; with two rows of the
        // same kind the later quantity wins.
        for (EventoPerdeAvoBenefFaltas ef : getEventoAvoBeneficioFaltasList()) {
            switch (ef.getEventoPerdeAvoBenefFaltasPK().getFalta()) {
                case FALTA_INJUSTIFICADA:
                    setQuantidadeFaltasInjustificadas(ef.getQuantidade());
                    faltasInjustificadas = true;
                    break;
                case FALTA_JUSTIFICADA:
                    setQuantidadeFaltasJustificadas(ef.getQuantidade());
                    faltasJustificadas = true;
                    break;
                case FALTA_ABONADA:
                    setQuantidadeFaltasAbonadas(ef.getQuantidade());
                    faltasAbonadas = true;
                    break;
                case FALTA_DEMONSTRACAO:
                    setQuantidadeFaltasAbonadasDemonstracao(ef.getQuantidade());
                    faltasAbonadasDemonstracao = true;
                    break;
            }
        }

    }

    /**
     * Flags go to false, not null, so onSaveFaltas can unbox them; quantities go to null.
     */
    private void resetFaltas() {
        faltasInjustificadas = false;
        faltasJustificadas = false;
        faltasAbonadas = false;
        faltasAbonadasDemonstracao = false;
        quantidadeFaltasInjustificadas = null;
        quantidadeFaltasJustificadas = null;
        quantidadeFaltasAbonadas = null;
        quantidadeFaltasAbonadasDemonstracao = null;
    }

    /**
     * Row-select handler that takes the selected rule from the PrimeFaces event and nulls the
     * cached causes and absence rows so their getters reload them for this rule.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        eventoAvoBeneficio = (EventoPerdeAvoBeneficio) eventSelected.getObject();
        causasSelecionadas = null;
        eventoAvoBeneficioFaltasList = null;
    }

    /**
     * Builds a new array on each call with the four absence kinds in the order onSaveFaltas checks
     * them.
     */
    public FaltaAvoBeneficio[] getAllFaltas() {
        FaltaAvoBeneficio[] all = {FaltaAvoBeneficio.FALTA_INJUSTIFICADA, FaltaAvoBeneficio.FALTA_JUSTIFICADA,
                FaltaAvoBeneficio.FALTA_ABONADA, FaltaAvoBeneficio.FALTA_DEMONSTRACAO};
        return all;
    }

    /**
     * Drops the event and every cached list and row, resets the absence form and enters read
     * state, so the next use refetches everything.
     */
    @Override
    public void clearState() {
        evento = null;
        eventoAvoBeneficio = null;
        eventoAvoBeneficioFaltas = null;
        eventoAvoBeneficioCausas = null;
        eventoAvoBeneficioFaltasList = null;
        eventoPerdeAvoBeneficioList = null;
        causasSelecionadas = null;
        listCausa = null;
        resetFaltas();
        crudMB.setReadState();
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public EventoPerdeAvoBeneficio getEventoAvoBeneficio() {
        return eventoAvoBeneficio;
    }

    public void setEventoAvoBeneficio(EventoPerdeAvoBeneficio eventoAvoBeneficio) {
        this.eventoAvoBeneficio = eventoAvoBeneficio;
    }

    public EventoPerdeAvoBenefFaltas getEventoAvoBeneficioFaltas() {
        return eventoAvoBeneficioFaltas;
    }

    public void setEventoAvoBeneficioFaltas(EventoPerdeAvoBenefFaltas eventoAvoBeneficioFaltas) {
        this.eventoAvoBeneficioFaltas = eventoAvoBeneficioFaltas;
    }

    public EventoPerdeAvoBeneficioCausas getEventoAvoBeneficioCausas() {
        return eventoAvoBeneficioCausas;
    }

    public void setEventoAvoBeneficioCausas(EventoPerdeAvoBeneficioCausas eventoAvoBeneficioCausas) {
        this.eventoAvoBeneficioCausas = eventoAvoBeneficioCausas;
    }

    /**
     * Loads all causes on first call; a null result is not cached, so later calls query again.
     */
    public List<Causa> getListCausa() {
        if (listCausa == null) {
            listCausa = eventoService.getCausas();
        }
        return listCausa;
    }

    public void setListCausa(List<Causa> listCausa) {
        this.listCausa = listCausa;
    }

    public List<Causa> getCausasSelecionadas() {
        if (causasSelecionadas == null) {
            causasSelecionadas = eventoService.getCausasFromEventoAvoBeneficioCausas(eventoAvoBeneficio);
        }
        return causasSelecionadas;
    }

    public void setCausasSelecionadas(List<Causa> causasSelecionadas) {
        this.causasSelecionadas = causasSelecionadas;
    }

    public Short getQuantidadeFaltasInjustificadas() {
        return quantidadeFaltasInjustificadas;
    }

    public void setQuantidadeFaltasInjustificadas(Short quantidadeFaltasInjustificadas) {
        this.quantidadeFaltasInjustificadas = quantidadeFaltasInjustificadas;
    }

    public Short getQuantidadeFaltasJustificadas() {
        return quantidadeFaltasJustificadas;
    }

    public void setQuantidadeFaltasJustificadas(Short quantidadeFaltasJustificadas) {
        this.quantidadeFaltasJustificadas = quantidadeFaltasJustificadas;
    }

    public Short getQuantidadeFaltasAbonadas() {
        return quantidadeFaltasAbonadas;
    }

    public void setQuantidadeFaltasAbonadas(Short quantidadeFaltasAbonadas) {
        this.quantidadeFaltasAbonadas = quantidadeFaltasAbonadas;
    }

    public Short getQuantidadeFaltasAbonadasDemonstracao() {
        return quantidadeFaltasAbonadasDemonstracao;
    }

    public void setQuantidadeFaltasAbonadasDemonstracao(Short quantidadeFaltasAbonadasDemonstracao) {
        this.quantidadeFaltasAbonadasDemonstracao = quantidadeFaltasAbonadasDemonstracao;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<EventoPerdeAvoBenefFaltas> getEventoAvoBeneficioFaltasList() {
        if (eventoAvoBeneficioFaltasList == null) {
            eventoAvoBeneficioFaltasList = eventoService.getEventoBeneficioFaltasFromEvento(eventoAvoBeneficio);
        }
        return eventoAvoBeneficioFaltasList;
    }

    public void setEventoAvoBeneficioFaltasList(List<EventoPerdeAvoBenefFaltas> eventoAvoBeneficioFaltasList) {
        this.eventoAvoBeneficioFaltasList = eventoAvoBeneficioFaltasList;
    }

    public Boolean getFaltasInjustificadas() {
        return faltasInjustificadas;
    }

    public void setFaltasInjustificadas(Boolean faltasInjustificadas) {
        this.faltasInjustificadas = faltasInjustificadas;
    }

    public Boolean getFaltasJustificadas() {
        return faltasJustificadas;
    }

    public void setFaltasJustificadas(Boolean faltasJustificadas) {
        this.faltasJustificadas = faltasJustificadas;
    }

    public Boolean getFaltasAbonadas() {
        return faltasAbonadas;
    }

    public void setFaltasAbonadas(Boolean faltasAbonadas) {
        this.faltasAbonadas = faltasAbonadas;
    }

    public Boolean getFaltasAbonadasDemonstracao() {
        return faltasAbonadasDemonstracao;
    }

    public void setFaltasAbonadasDemonstracao(Boolean faltasAbonadasDemonstracao) {
        this.faltasAbonadasDemonstracao = faltasAbonadasDemonstracao;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    /**
     * Reads the event from the view bean eventoEditMB once and keeps it until clearState or
     * setEvento changes it.
     */
    public Evento getEvento() {
        if (evento == null) {
            CadastroEventoEditMB editMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
            evento = editMB.getEvento();
        }
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    /**
     * Loads the event's rules by its key on first call, which goes through getEvento and so needs
     * eventoEditMB's event.
     */
    public List<EventoPerdeAvoBeneficio> getEventoPerdeAvoBeneficioList() {
        if (eventoPerdeAvoBeneficioList == null) {
            eventoPerdeAvoBeneficioList = eventoService.getEventoPerdeAvoBeneficioByEventoPK(getEvento().getEventoPK());
        }
        return eventoPerdeAvoBeneficioList;
    }

    public void setEventoPerdeAvoBeneficioList(List<EventoPerdeAvoBeneficio> eventoPerdeAvoBeneficioList) {
        this.eventoPerdeAvoBeneficioList = eventoPerdeAvoBeneficioList;
    }

}
