/*
 * Edits a worker's complementary payroll events in memory. The entries are loaded lazily from the
 * service by the worker's primary key and cached. After each save or remove, the list is assigned
 * back onto the Trabalhador through setEventoFolhaComplementar; no call in this bean persists the
 * entries itself. The service validates by throwing BusinessException, which the bean turns into
 * error or warning messages. Event search for the form is limited to the worker's entidade.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroEventoFolhaComplementarService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoFolhaComplementar;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorEventoFolhaComplementarMB")
@ViewScoped
public class CadastroTrabalhadorEventoFolhaComplementarMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroEventoFolhaComplementarService eventoFolhaComplementarService;

    @EJB
    private EventoService eventoService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    private Crud crud = new Crud();

    private Trabalhador trabalhador;

    private EventoFolhaComplementar selectedItem;

    private List<Evento> eventoList = new ArrayList<Evento>();

    private List<EventoFolhaComplementar> list;

    /**
     * A new entry is tied to the worker, the worker's unit and the current session user, with
     * value, quantity and percentage starting at zero.
     */
    public void onInsert() {
        this.selectedItem = new EventoFolhaComplementar();
        this.selectedItem.setTrabalhador(getTrabalhador());
        this.selectedItem.setUnidade(getTrabalhador().getUnidade());
        this.selectedItem.setUsuario(sessionSip.getUsuarioSip());
        this.selectedItem.setValor(0.0);
        this.selectedItem.setQuantidade(0.0);
        this.selectedItem.setPercentual(0.0);
        this.crud.setCreateState();
    }

    public void onEdit() {
        this.crud.setUpdateState();
    }

    public void onSave() {
        try {

            // validateBeforeSave, and isDuplicate for new entries, report problems by throwing;
            // the catch shows the error and skips onCancel, so the form keeps its input.
            eventoFolhaComplementarService.validateBeforeSave(selectedItem);

            if (isCreateState()) {
                eventoFolhaComplementarService.isDuplicate(selectedItem);
                this.getList().add(selectedItem);
            } else {
                // In update state the entry is removed and re-added by equals, which moves it to
                // the end of the list.
                this.getList().remove(selectedItem);
                this.getList().add(selectedItem);
            }

            // Hands the same list instance back to the worker, so the worker's collection mirrors
            // the edits.
            getTrabalhador().setEventoFolhaComplementar(getList());

            this.onCancel();
        } catch (BusinessException e) {
            messages.addError(e);
        }

    }

    public void onRemove() {
        // Removes the entry from the list and detaches it from its worker; the selection and Crud
        // state are left as they were.
        this.getList().remove(this.getSelectedItem());
        this.getSelectedItem().setTrabalhador(null);
        
        getTrabalhador().setEventoFolhaComplementar(getList());
    }

    public void onCancel() {
        this.selectedItem = null;
        this.crud.setReadState();
    }

    /**
     * Searches events by code or name within the worker's entidade and keeps the result as the
     * selectable event list.
     */
    public List<Evento> onFindEvento(String codigoOrNome) {
        this.eventoList = eventoService.getEventoByCodigoNome(getTrabalhador().getTrabalhadorPK().
                getEntidade(), codigoOrNome);
        return eventoList;
    }

    /**
     * A null Crud counts as create state, so duplicate checks still run.
     */
    public boolean isCreateState() {
        if (crud != null) {
            return CrudState.CREATE.equals(crud.getCrudState());
        }
        return true;
    }

    public void getRowSelected(SelectEvent eventSelected) {
        this.selectedItem = (EventoFolhaComplementar) eventSelected.getObject();
    }

    @Override
    public void clearState() {
        this.trabalhador = null;
        this.selectedItem = null;
        this.list = null;
        this.crud.setReadState();
    }

    /**
     * Ajax Listener, quando o evento é mudado
     */
    public void validateEvento() {

        try {
            eventoFolhaComplementarService.validateEvento(selectedItem);
        } catch (BusinessExceptionList e) {
            messages.addError(e);
        }

        // Runs after validation whether or not validation reported an error.
        renderedLabelsFormula();
    }

    /**
     * Applies only to new entries and reports a duplicate as a warning, not an error; onSave
     * repeats the check and blocks on it there.
     */
    public void validateDuplicidade() {
        if (isCreateState()) {
            try {
                eventoFolhaComplementarService.isDuplicate(selectedItem);
            } catch (BusinessException e) {
                this.messages.addWarning("Usuário:", e.getMessage());
            }
        }
    }

    /**
     * Returns false only when all three hold: the formula flag is not TRUE, the tempo de serviço
     * flag is not TRUE (null counts as not TRUE), and the event code is 900 or less. For example,
     * code 150 with both flags null gives false, and code 901 gives true whatever the flags are.
     */
    public Boolean renderedLabelsFormula() {
        if (!Boolean.TRUE.equals(selectedItem.getEvento().getFormula().getAtivo()) && !Boolean.TRUE.equals(selectedItem.getEvento().getTempoServico().getAtivo()) && Integer.valueOf(selectedItem.getEventoCodigo()) <= 900) {
            return false;
        } else {
            return true;
        }
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public EventoFolhaComplementar getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EventoFolhaComplementar selectedItem) {
        this.selectedItem = selectedItem;
        // A non-null selection narrows the event list to that item's own event, as a fixed-size
        // single-element list.
        if (selectedItem != null) {
            this.eventoList = Arrays.asList(selectedItem.getEvento());
        }
    }

    /**
     * Loaded from the service once per worker and cached until clearState sets it to null.
     */
    public List<EventoFolhaComplementar> getList() {
        if (this.list == null) {
            this.list = this.eventoFolhaComplementarService.getEventoFolhaComplementarByTrabalhadorPK(this.getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<EventoFolhaComplementar> list) {
        this.list = list;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public SipUserSessionMB getSessionSip() {
        return sessionSip;
    }
}
