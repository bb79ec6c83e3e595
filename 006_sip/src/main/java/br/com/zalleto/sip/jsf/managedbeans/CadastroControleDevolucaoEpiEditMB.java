/*
 * Request-scoped edit form for RegistroControleEpi records that takes its mode from
 * cadastroControleDevolucaoEpiGridMB. On every request init either starts a blank record or
 * reloads the grid's selection through getRegistroControleEpiFetched, and it loads the full Epi
 * list for selection. Saving or cancelling returns the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.ControleEpiService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.RegistroControleEpi;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class CadastroControleDevolucaoEpiEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ControleEpiService service;
    
    private CadastroControleDevolucaoEpiGridMB gridMB;
    
    private List<Epi> epiList;
    
    private RegistroControleEpi selectedItem;
    
    /**
     * Expects the grid bean to be present in the view, since unlike setRealState this method does
     * not check it for null. In update mode the record is fetched by the codigo of the grid's
     * selected row.
     */
    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroControleDevolucaoEpiGridMB");
        
        if (gridMB.getCrudMB().isCreate()) {
            setSelectedItem(new RegistroControleEpi());
        } else {
            setSelectedItem(service.getRegistroControleEpiFetched(gridMB.getSelectedItem().getCodigo()));
        }
        
        epiList = service.getEpiAll();
    }
    
    /**
     * Does nothing when no grid bean was found; otherwise it switches the grid's Crud back to
     * read.
     */
    public void setRealState() {
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }
    
    public void onCancel() {
        setRealState();
    }
    
    /**
     * On failure the error is shown and the grid stays in its current state.
     */
    public void onSave() {
        try {
            service.saveControleEpi(getSelectedItem());
            UtilMB.getInstance().addSuccessCommitMsg();
            setRealState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public List<Epi> getEpiList() {
        return epiList;
    }

    public void setEpiList(List<Epi> epiList) {
        this.epiList = epiList;
    }

    public RegistroControleEpi getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(RegistroControleEpi selectedItem) {
        this.selectedItem = selectedItem;
    }
}
