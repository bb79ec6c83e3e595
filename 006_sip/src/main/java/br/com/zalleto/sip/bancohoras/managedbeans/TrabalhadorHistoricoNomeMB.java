/*
 * Keeps the name-change history of the worker being edited in another view bean, and lets the user
 * add, edit and remove history entries in memory. The worker comes from the view bean
 * "trabalhadorEditMB" and its history list from the service, both loaded on first use and then
 * cached until clearState. Each entry gets a sequence number one above the highest in the list.
 * Only the highest-numbered entry drives the worker's current name: saving it copies its new name
 * onto the worker, and removing it restores the name it replaced. Changes are written onto the
 * Trabalhador object and are not persisted here.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.managedbeans.CadastroTrabalhadorEditMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorNome;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorNomePK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * View scoped, so the cached worker, list and selection survive postbacks of the same view and are
 * dropped with it.
 */
@ManagedBean(name = TrabalhadorHistoricoNomeMB.MB_NAME)
@ViewScoped
public class TrabalhadorHistoricoNomeMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "trabalhadorHistoricoNomeMB";

    @EJB
    private CadastroHistoricoTrabalhadorService service;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Holds the read, create or update mode; onSave relies on it to tell a new entry from an
     * edited one.
     */
    private Crud crud = new Crud();

    private List<HistoricoTrabalhadorNome> list;

    private Trabalhador trabalhador;

    private HistoricoTrabalhadorNome selectedItem;

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onInsert() {
        // Builds an unsaved entry numbered after the current highest, stamped with the current
        // time and the session user, and with the worker's current name as its previous name. For
        // example, with entries 1 and 2 the new one is item 3. It joins the list only in onSave.
        selectedItem = new HistoricoTrabalhadorNome(new HistoricoTrabalhadorNomePK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getHistoricoTrabalhadorNomePK().setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setUsuario(sessionSip.getUsuarioSip());
        selectedItem.setNomeAnterior(getTrabalhador().getNome());

        crud.setCreateState();
    }

    /**
     * Reads the list field directly, so getList must have loaded it first. For items 1, 2 and 5 it
     * returns 6, and for an empty list it returns 1.
     */
    private short getNewItem() {
        int i = 0;

        for (HistoricoTrabalhadorNome item : list) {
            if (i < item.getHistoricoTrabalhadorNomePK().getItem()) {
                i = item.getHistoricoTrabalhadorNomePK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        if (crud.isCreate()) {
            getList().add(selectedItem);
        }

        getTrabalhador().setHistoricoNome(getList());

        // After a new entry is added, getNewItem() - 1 is that entry's number, so the worker is
        // renamed. Editing an older entry leaves the worker's name unchanged.
        if (getSelectedItem().getHistoricoTrabalhadorNomePK().getItem() == getNewItem() - 1) {
            getTrabalhador().setNome(getSelectedItem().getNomeAtual());
        }

        crud.setReadState();
    }

    public void onCancel() {
        crud.setReadState();
    }

    public void onRemove() {
        // Only the latest entry may go. For example, with items 1 to 3, item 3 passes because 4 -
        // 1 = 3, and item 2 is refused with a warning.
        if (getSelectedItem().getHistoricoTrabalhadorNomePK().getItem() != (getNewItem() - 1)) {
            messages.addWarning("Validação", "Apenas o último item pode ser excluído");
        } else {
            getTrabalhador().setNome(getSelectedItem().getNomeAnterior());
            getList().remove(getSelectedItem());
            // Clears the removed entry's link back to the worker once it has left the list.
            getSelectedItem().setTrabalhador(null);
            getTrabalhador().setHistoricoNome(getList());
        }
    }

    @Override
    public void clearState() {
        // Clearing these makes the next getter calls reload the worker and its history.
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public List<HistoricoTrabalhadorNome> getList() {
        if (list == null) {
            // Needs the worker to be resolvable first, because its key selects the history.
            list = service.getHistoricoTrabalhadorNomes(getTrabalhador().getTrabalhadorPK());
        }

        return list;
    }

    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            // Takes whatever item the edit bean has selected.
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }

        return trabalhador;
    }

    public HistoricoTrabalhadorNome getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorNome selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
