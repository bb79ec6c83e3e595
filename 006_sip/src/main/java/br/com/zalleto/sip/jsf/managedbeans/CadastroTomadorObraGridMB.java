/*
 * Backs the grid of TomadorObra records, listing rows through a filter controller and holding the
 * chosen row and a Crud object. The edit bean looks this bean up by name and reads getCrudMB to
 * learn whether it is creating or updating, and it resets that state to read when done. onInsert
 * seeds a new entity keyed by the selected entity code, and onRemove deletes by primary key.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTomadorObraService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.TomadorObra;
import br.com.zalleto.sip.persistence.entity.TomadorObraPK;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroTomadorObraGridMB implements Serializable {

    private static final long serialVersionUID = 5031974971180830259L;

    @EJB
    private CadastroTomadorObraService tomadorObraService;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private FilterControllerEntity<TomadorObra> filterController;

    private TomadorObra selectedItem;

    private Crud crudMB;

    public CadastroTomadorObraGridMB() {
        crudMB = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(TomadorObra.class, filterService);
        } catch (Exception e) {
            // Only the exception message is shown; getFilterController then returns null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // The key must exist before its entity code is set just below; an empty address is
        // attached alongside it.
        selectedItem = new TomadorObra(new TomadorObraPK());
        selectedItem.setEndereco(new Endereco());
        // The entity code is sipUserSessionMB's selected entity, injected as entidadeCod.
        selectedItem.getTomadorObraPK().setEntidade(entidadeCod);
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            tomadorObraService.deleteTomadorObra(selectedItem.getTomadorObraPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after the try, so the grid returns to read state whether the delete succeeded or
        // failed.
        crudMB.setReadState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public FilterControllerEntity<TomadorObra> getFilterController() {
        return filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public TomadorObra getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TomadorObra selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

}
