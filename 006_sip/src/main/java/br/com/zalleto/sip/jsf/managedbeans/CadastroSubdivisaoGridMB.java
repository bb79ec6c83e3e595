/*
 * View-scoped JSF bean behind a grid of Subdivisao records. After injection it builds a filter
 * controller over the entity. Insert, edit and remove move a Crud object between create, update
 * and read states. Insert also prepares a blank Subdivisao with an empty composite key as the
 * selected item. Remove deletes the selected item's key through the lotacao service and reports
 * the result as a faces message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoPK;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroSubdivisaoGridMB implements Serializable {

    private static final long serialVersionUID = 4263395108130624268L;

    private List<Subdivisao> items;

    @EJB
    private CadastroLotacaoService lotacaoService;
    
    @EJB
    private FilterService filterService;
    
    private FilterControllerEntity<Subdivisao> filterController;

    private Subdivisao selectedItem;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    /**
     * Created with the bean, so getCrudMB never returns null; the page reads its state to decide
     * which mode to show.
     */
    private Crud crudMB = new Crud();

    public Crud getCrudMB() {
        return crudMB;
    }
    
    @PostConstruct
    private void init(){
    	try{
    		filterController = new FilterControllerEntity(Subdivisao.class, filterService);
    	} catch (Exception e){
    		UtilMB.getInstance().addMessageError(e.getMessage(), null);
    	}
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setSessionSip(SipUserSessionMB value) {
        this.sessionSip = value;
    }

    public List<Subdivisao> getItems() {
        return items;
    }

    public Subdivisao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Subdivisao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void onInsert() {
        crudMB.setCreateState();
        // The new Subdivisao is stored first, and the empty SubdivisaoPK is then set on that same
        // instance. Code reading getSubdivisaoPK() on a freshly inserted item therefore gets an
        // object, not null.
        setSelectedItem(new Subdivisao());
        selectedItem.setSubdivisaoPK(new SubdivisaoPK());

    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Needs selectedItem to be set, since its key is passed straight to the service. setReadState
     * runs after both success and failure, so the grid leaves edit mode either way.
     */
    public void onRemove() {
        try {
            lotacaoService.deleteSubdivisao(selectedItem.getSubdivisaoPK());
            UtilMB.getInstance().addSuccessDeleteMsg();

        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crudMB.setReadState();
    }

	public FilterControllerEntity<Subdivisao> getFilterController() {
		return filterController;
	}

	public void setFilterController(
			FilterControllerEntity<Subdivisao> filterController) {
		this.filterController = filterController;
	}

	/**
	 * Drops only the selection; the Crud state and the filter controller are left as they are.
	 */
	public void onClear(){
	    selectedItem = null;
	}
}
