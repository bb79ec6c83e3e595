/*
 * List side of the municipal family-salary screen. It holds the filter controller for
 * SalarioFamiliaMunicipal, the chosen record, and a Crud state object that the edit bean reads and
 * resets. Init builds the filter controller from FilterService, wraps it in an AliquotaUtil and
 * applies the default year and month; a failure there becomes an error message instead of an
 * exception. Insert creates a new record tied to the session's entity code and switches to create
 * state. Edit only switches to update state, and remove deletes through CadastroAliquotasService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SalarioFamiliaMunicipal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "salarioFamiliaMunicipalGridMB")
public class CadastroSalarioFamiliaMunicipalGridMB implements Serializable{

    private static final long serialVersionUID = 3058397709747710590L;
    public static final String MB_NAME = "salarioFamiliaMunicipalGridMB";
    @EJB
    private CadastroAliquotasService aliquotasService;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<SalarioFamiliaMunicipal> filterController;
    /**
     * Shared with the edit bean through getCrud. The edit bean reads its state when it opens and
     * sets it back to read after a save or a cancel.
     */
    private Crud crud = new Crud();
    private AliquotaUtil aliquotaUtil;
    private SalarioFamiliaMunicipal salarioMunicipal;
        
    @ManagedProperty(value="#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(SalarioFamiliaMunicipal.class, filterService);
            aliquotaUtil = new AliquotaUtil(filterController);
            aliquotaUtil.carregarAnoMesPadrao();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }

    }  
    
    public void onInsert() {
        salarioMunicipal = new SalarioFamiliaMunicipal();
        // The key's entity is set from the session before the record is handed to AliquotaUtil, so
        // a new rate belongs to the selected entity.
        salarioMunicipal.getPk().setEntidade(entidadeCodigo);
        // Create state is set last, because the edit bean checks it in its init to decide whether
        // to call prepareAliquota.
        aliquotaUtil.carregarAliquotaComAnoMes(salarioMunicipal);
        crud.setCreateState();
    }

    public void onClear() {
        salarioMunicipal = null;
        aliquotaUtil.carregarAnoMesPadrao();
    }
       
    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            aliquotasService.deletarAliquota(salarioMunicipal);
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs whether the delete succeeded or failed, so the screen leaves any edit state after
        // every remove.
        crud.setReadState();
    }

    public FilterControllerEntity<SalarioFamiliaMunicipal> getFilterController() {
        return filterController;
    }

    public SalarioFamiliaMunicipal getSalarioMunicipal() {
        return salarioMunicipal;
    }

    public void setSalarioMunicipal(SalarioFamiliaMunicipal selectedItem) {
        this.salarioMunicipal = selectedItem;
    }    

    public Crud getCrud() {
        return crud;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
