/*
 * Grid side of the Convenio maintenance. It keeps the filter controller, the selected Convenio and
 * the Crud state that convenioBancarioEmpresaEditMB reads through getCrud. Insert and edit only
 * change that state, with insert also starting a blank Convenio, while remove deletes by the
 * Convenio's PK and resets the state to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Convenio;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroConvenioBancarioEmpresaGridMB.MB_NAME)
public class CadastroConvenioBancarioEmpresaGridMB implements Serializable{

    private static final long serialVersionUID = 7721916027367679717L;
    
    /**
     * The edit bean finds this grid by this name.
     */
    public static final String MB_NAME = "convenioBancarioEmpresaGridMB";
    
    private Crud crud;
    
    /**
     * Holds the selection bound from the grid, or the blank Convenio created by onInsert; onClear
     * resets it to null.
     */
    private Convenio convenio;
    
    private FilterControllerEntity<Convenio> filterController;
    
    @EJB
    private CadastroContasBancariasService contasBancariasService;
    @EJB
    private FilterService filterService;

    /**
     * crud is built here, so getCrud never returns null to the edit bean.
     */
    public CadastroConvenioBancarioEmpresaGridMB() {
        crud = new Crud();
    }
    
    /**
     * Needs the injected filterService. On failure the message is shown and filterController stays
     * null.
     */
    @PostConstruct
    private void init(){
        try {
            filterController = new FilterControllerEntity(Convenio.class, filterService);
        } catch (Exception ex) {
             UtilMB.getInstance().addMessageError(ex.getMessage(), null);
        }
    }
    
    public void onInsert(){
        crud.setCreateState();
        convenio = new Convenio();
    }
    public void onEdit(){
        crud.setUpdateState();
    }
    /**
     * A null selection throws inside the try and is reported as a delete error; read state is
     * restored either way.
     */
    public void onRemove(){
        try {
            contasBancariasService.deleteConvenio(convenio.getConvenioPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crud.setReadState();
    }
    public void onClear(){
        convenio = null;
    }

    public FilterControllerEntity<Convenio> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public Convenio getConvenio() {
        return convenio;
    }

    public void setConvenio(Convenio selectedItem) {
        this.convenio = selectedItem;
    }
}
