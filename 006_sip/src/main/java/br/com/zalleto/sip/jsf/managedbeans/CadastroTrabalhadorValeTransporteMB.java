/*
 * Edits the worker's TrabalhadorValeTransporte entries in memory. The list is loaded lazily by the
 * worker's key, and onInsert, getRowSelected and onEdit pick an item and set the Crud state.
 * onSave and onRemove change the list and hand it back to the worker with setValeTransporte, and
 * this bean calls no service to persist them. Each of those actions ends in onCancel, which drops
 * the selection and returns to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroValeTransporteService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorValeTransporte;
import br.com.zalleto.sip.persistence.entity.TrabalhadorValeTransportePK;
import br.com.zalleto.sip.persistence.entity.ValeTransporteLinha;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroTrabalhadorValeTransporteMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorValeTransporteMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorValeTransporteMB";

    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroValeTransporteService valeTransporteService;
    /**
     * This annotation applies to the messages field below, and JSF injects the value through
     * setMessages.
     */
    @ManagedProperty("#{messages}")

    private MessagesMB messages;
    private TrabalhadorValeTransporte selectedItem;
    /**
     * Starts empty and is refreshed only when getLinhas runs, so onSave matches against whatever
     * it last held.
     */
    private List<ValeTransporteLinha> linhas = new ArrayList<>();
    private List<TrabalhadorValeTransporte> list;
    private Crud crudMB = new Crud();
    private Trabalhador trabalhador;

    /**
     * The new item gets an empty key and points at the current worker; the line code in the key is
     * filled in only on save.
     */
    public void onInsert() {
        selectedItem = new TrabalhadorValeTransporte(new TrabalhadorValeTransportePK());
        selectedItem.setTrabalhador(getTrabalhador());
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            // Relies on TrabalhadorValeTransporte.equals to find the entry; if nothing matches,
            // the list is unchanged and the steps below still run.
            getList().remove(selectedItem);
            getSelectedItem().setTrabalhador(null);
            this.getTrabalhador().setValeTransporte(getList());
            messages.addSuccessRemove();

        } catch (Exception e) {
            messages.addError(e);
        }
        // Runs after success and after failure alike, so the selection is always dropped.
        onCancel();
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Copies the code of the line picked on the form into the key (what VTLINHA is written from),
     * then resolves the line by matching that code against the loaded lines.
     */
    public void onSave() {
        try {
            // Throws if no line was picked, and the catch below reports that as an error message.
            selectedItem.getTrabalhadorValeTransportePK().setValeTransporteLinhaCodigo(selectedItem.getValeTransporteLinha().getCodigo());
            // When codes are duplicated the last match wins; when nothing matches, the picked line
            // stays.
            for (ValeTransporteLinha v : linhas) {
                if (selectedItem.getTrabalhadorValeTransportePK().getValeTransporteLinhaCodigo().equals(v.getCodigo())) {
                    selectedItem.setValeTransporteLinha(v);
                }
            }
            // Removing and then adding replaces an equal entry with this one and moves it to the
            // end. The field is read directly, so getList must already have loaded it.
            if (list.contains(selectedItem)) {
                list.remove(selectedItem);
                list.add(selectedItem);
            } else {
                list.add(selectedItem);
            }
            this.getTrabalhador().setValeTransporte(getList());
        } catch (Exception e) {
            messages.addError(e);
        }
        onCancel();
    }

    /**
     * Row-selection listener: takes the chosen entry from the event and leaves the Crud state
     * untouched.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (TrabalhadorValeTransporte) eventSelected.getObject();
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public TrabalhadorValeTransporte getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TrabalhadorValeTransporte selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<ValeTransporteLinha> getLinhas() {
        // Queries the service on every read of the property and overwrites the list that onSave
        // matches against.
        linhas = valeTransporteService.getAllLinhas();
        return linhas;
    }

    public void setLinhas(List<ValeTransporteLinha> linhas) {
        this.linhas = linhas;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Resets everything tied to the worker, so the next getList loads entries for whichever worker
     * getTrabalhador then returns.
     */
    public void clearState() {
        this.selectedItem = null;
        this.list = null;
        this.trabalhador = null;
        this.crudMB.setReadState();
    }

    public List<TrabalhadorValeTransporte> getList() {
        // Loaded once per worker by its TrabalhadorPK; later edits change this cached list, not
        // the service.
        if (list == null) {
            list = this.trabalhadorService.getTrabalhadorValesTransportes(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<TrabalhadorValeTransporte> list) {
        this.list = list;
    }

}
