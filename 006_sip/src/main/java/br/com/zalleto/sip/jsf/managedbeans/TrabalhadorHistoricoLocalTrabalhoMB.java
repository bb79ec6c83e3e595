/*
 * Backs a view-scoped JSF screen for the workplace (LocalTrabalho) history of the Trabalhador
 * selected in the "trabalhadorEditMB" view bean. The worker and the history list are fetched on
 * first use and cached, and inserts, edits and removals change that list and the same worker
 * object in memory. The newest row, the one with the highest item number in its key, sets the
 * worker's current workplace. Only that row can be removed, which restores the workplace it
 * replaced. Crud holds the form mode, and clearState resets everything for the next use.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalho;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = TrabalhadorHistoricoLocalTrabalhoMB.MB_NAME)
public class TrabalhadorHistoricoLocalTrabalhoMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    
    public static final String MB_NAME = "trabalhadorHistoricoLocalTrabalhoMB";

    @EJB
    private CadastroHistoricoTrabalhadorService service;

    @EJB
    private CadastroLotacaoService lotacaoService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Tracks create, update or read mode for the form.
     */
    private Crud crud = new Crud();

    private Trabalhador trabalhador;
    private HistoricoTrabalhadorLocalTrabalho selectedItem;
    
    private List<HistoricoTrabalhadorLocalTrabalho> list;

    private List<LocalTrabalho> localTrabalhoList = new ArrayList<>();

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Builds a row with an empty key whose item is one past the current maximum, stamped with the
     * current time and the session user; it is added to the list only on save. The list field must
     * already be loaded.
     */
    public void onInsert() {
        selectedItem = new HistoricoTrabalhadorLocalTrabalho(new HistoricoTrabalhadorLocalTrabalhoPK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getHistoricoTrabalhadorLocalTrabalhoPK().setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());
        crud.setCreateState();
    }

    /**
     * Scans the list field for the highest key item and adds one, so an empty list yields 1 and
     * items 1 and 4 yield 5. The result is cast to short.
     */
    private short getNewItem() {
        int i = 0;
        for (HistoricoTrabalhadorLocalTrabalho item : list) {
            if (i < item.getHistoricoTrabalhadorLocalTrabalhoPK().getItem()) {
                i = item.getHistoricoTrabalhadorLocalTrabalhoPK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        if (getSelectedItem().getTipoLegal() == null) {
            messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
        } else {
            // A row is new when List.contains, using the entity's equals, does not find it.
            boolean novo = !getList().contains(selectedItem);
            if (novo) {
                getList().add(selectedItem);
            }
            getTrabalhador().setHistoricoLocalTrabalho(getList());
            // After the add, getNewItem() - 1 is the top item, so this holds only for the newest
            // row. Only on its first save is the old workplace kept on it, which lets a later
            // removal restore it.
            if (getSelectedItem().getHistoricoTrabalhadorLocalTrabalhoPK().getItem() == (getNewItem() - 1)) {
                if (novo) {
                    getSelectedItem().setLocalTrabalhoAnterior(getTrabalhador().getLocalTrabalho());
                }
                getTrabalhador().setLocalTrabalho(getSelectedItem().getLocalTrabalho());
            }
            // Same effect as onCancel: the form goes back to read mode.
            crud.setReadState();
        }
    }

    public void onCancel() {
        crud.setReadState();
    }

    /**
     * Rejects removal of any row but the newest with a warning. Otherwise the worker's workplace
     * reverts to the one stored on the row, the row is removed and unlinked, and the worker gets
     * the updated list.
     */
    public void onRemove() {
        if (getSelectedItem().getHistoricoTrabalhadorLocalTrabalhoPK().getItem() != (getNewItem() - 1)) {
            messages.addWarning("Validação", "Apenas o último item pode ser excluído");
        } else {
            getTrabalhador().setLocalTrabalho(getSelectedItem().getLocalTrabalhoAnterior());

            getList().remove(getSelectedItem());
            getSelectedItem().setTrabalhador(null);
            getTrabalhador().setHistoricoLocalTrabalho(getList());
        }
    }

    /**
     * Finds workplaces of the worker's entity by the typed code or name and keeps the result in
     * localTrabalhoList.
     */
    public List<LocalTrabalho> onFindLocalTrabalho(String codigoOrNome) {
        localTrabalhoList = lotacaoService.getLocalTrabalhoByCodigoNome(
            getTrabalhador().getTrabalhadorPK().getEntidade(), 
            codigoOrNome
        );
        return localTrabalhoList;
    }

    /**
     * Sets the row chosen in the PrimeFaces table as the current item.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (HistoricoTrabalhadorLocalTrabalho) eventSelected.getObject();
    }

    /**
     * Clears the cached worker, list and selection so the next getters fetch them again.
     */
    @Override
    public void clearState() {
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

    /**
     * Loads the history by the worker's key once; every later call shares that list.
     */
    public List<HistoricoTrabalhadorLocalTrabalho> getList() {
        if (list == null) {
            list = service.getHistoricoTrabalhadorLocalTrabalho(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<HistoricoTrabalhadorLocalTrabalho> list) {
        this.list = list;
    }

    /**
     * Takes the Trabalhador selected in the "trabalhadorEditMB" view bean on first use and keeps
     * it, so edits here change that object.
     */
    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean(
                    "trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public HistoricoTrabalhadorLocalTrabalho getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorLocalTrabalho selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<LocalTrabalho> getLocalTrabalhoList() {
        return localTrabalhoList;
    }

    public void setLocalTrabalhoList(List<LocalTrabalho> localTrabalhoList) {
        this.localTrabalhoList = localTrabalhoList;
    }


}
