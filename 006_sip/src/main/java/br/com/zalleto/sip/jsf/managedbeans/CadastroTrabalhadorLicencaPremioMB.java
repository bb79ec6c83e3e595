/*
 * Manages the premium leave periods (LicencaPremio) of the worker open in the same view, keeping
 * them in memory and handing them to that worker rather than writing them here. The worker comes
 * lazily from the trabalhadorEditMB bean, and the list comes lazily from
 * CadastroTrabalhadorService, which also preselects its last leave. Each leave is keyed by a
 * LicencaPremioPK whose item number runs within the worker's list. onSave accepts only an end date
 * after the start, draws a codigo for new leaves and sets the list on the worker. Row selection
 * feeds the movements bean, and clearState drops the list, worker and selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.LicencaPremioPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.hibernate.Hibernate;
import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorLicencaPremioMB")
@ViewScoped
public class CadastroTrabalhadorLicencaPremioMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroTrabalhadorService service;
    @EJB
    private GenIdService genIdService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private LicencaPremio selectedItem;
    private Crud crud = new Crud();
    private Trabalhador trabalhador;
    private List<LicencaPremio> list;

    public void onInsert() {
        // getNewItem reads the list field directly, so getList must have loaded it before an
        // insert.
        selectedItem = new LicencaPremio(new LicencaPremioPK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getLicencaPremioPK().setItem(getNewItem());
        selectedItem.setPago(false);
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Returns one more than the highest item number. With items 2 and 5 it gives 6, and an empty
     * list gives 1.
     */
    private short getNewItem() {
        int i = 0;
        for (LicencaPremio item : list) {
            if (i < item.getLicencaPremioPK().getItem()) {
                i = item.getLicencaPremioPK().getItem();
            }
            
        }
        i = i + 1;
        return (short) i;
    }

    public void onSave() {
    	 
    	// Only a strictly later end date is accepted. With both dates on the same day the
    	// equal-date error is shown, and with the end a day earlier the earlier-date error is
    	// shown.
    	if (selectedItem.getAquisitivoFim().after(selectedItem.getAquisitivoInicio())){
        if (getList().contains(selectedItem)) {
            getList().remove(selectedItem);
            getList().add(selectedItem);
        } else {
            // New leaves, recognised by not being in the list, draw a codigo from the
            // GEN_LICENCAPREMIO generator. The codigo then keeps onCancel from dropping the
            // selection.
            selectedItem.setCodigo(genIdService.getNext("GEN_LICENCAPREMIO").intValue());
            getList().add(selectedItem);
        }
        getTrabalhador().setLicencaPremioList(getList());
        onCancel();
    } else{
    	if(selectedItem.getAquisitivoInicio().equals(selectedItem.getAquisitivoFim())){
			messages.addError("Usuário: ", "Data Final não pode ser Igual a Data Inicial");
    	}else{
    	messages.addError("Usuário: ", "Data Final não pode ser Menor que Data Inicial");
    }}}

    /**
     * A new period that was not stored (no code yet) is dropped, so the grid has no row without a key.
     */
    public void onCancel() {
        crud.setReadState();
        if (selectedItem != null && selectedItem.getCodigo() == null) {
            selectedItem = null;
        }
    }

    /**
     * Unlinks the removed leave from the worker before the list is set on it again. The selection
     * still points to the removed leave.
     */
    public void onRemove() {
        getList().remove(getSelectedItem());
        getSelectedItem().setTrabalhador(null);
        getTrabalhador().setLicencaPremioList(getList());
    }

    /**
     * Hands the chosen leave and its movements to the movements bean: the movements hung on the
     * leave before in this view (they hold the cancellations confirmed under them), else its stored
     * ones; false is passed on to the service unchanged. A movement not being edited is no longer
     * selected, so no other leave's movement stays under the cancellations.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (LicencaPremio) eventSelected.getObject();
        CadastroTrabalhadorMovimentoLicencaPremioMB movimentoEditMB = UtilMB.getInstance().findViewManagedBean("trabalhadorMovimentoLicencaPremioMB");
        movimentoEditMB.setLicencaPremio(selectedItem);
        if (selectedItem.getMovimentoList() != null && Hibernate.isInitialized(selectedItem.getMovimentoList())) {
            movimentoEditMB.setList(selectedItem.getMovimentoList());
        } else {
            movimentoEditMB.setList(service.getLicencasPremiosMovimentos(selectedItem.getLicencaPremioPK(), false));
        }
        if (movimentoEditMB.getCrudMB().isRead()) {
            movimentoEditMB.setSelectedItem(null);
        }
    }

    public Crud getCrudMB() {
        return crud;
    }

    public void setCrudMB(Crud crudMB) {
        this.crud = crudMB;
    }

    /**
     * Cached after the first call. Only setTrabalhador and clearState change it.
     */
    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return this.trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public LicencaPremio getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(LicencaPremio selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Loading also replaces the selection with the last leave in the returned list.
     */
    public List<LicencaPremio> getList() {
        if (this.list == null) {
            list = service.getLicencaPremioByTrabalhadorPK(getTrabalhador().getTrabalhadorPK());
            if (!list.isEmpty() && list != null) {
                selectedItem = list.get(list.size() - 1);
            }
        }
        return list;
    }

    public void setList(List<LicencaPremio> list) {
        this.list = list;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
