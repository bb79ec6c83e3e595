/*
 * Drives the list screen of Cat records and owns the Crud state that the edit bean reads to tell
 * create from update. Filtering goes through a FilterControllerEntity built at startup. onInsert
 * switches to create state and prepares an empty record, onEdit switches to update, and onRemove
 * deletes the selected record's key through the service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroCatService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cat;
import br.com.zalleto.sip.persistence.entity.CatPK;
import br.com.zalleto.sip.persistence.entity.CatTestemunha1Endereco;
import br.com.zalleto.sip.persistence.entity.CatTestemunha2Endereco;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroComunicacaoAcidenteTrabalhoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroCatService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private FilterControllerEntity<Cat> filterController;
    private Cat selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {

            // If construction fails, only an error message is shown and filterController stays
            // null.
            filterController = new FilterControllerEntity<>(Cat.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crudMB.setCreateState();
        // The new Cat gets an empty CatPK, whose entity is set below and whose registro the edit
        // bean fills on save. Both witness addresses are created so their form fields bind to
        // non-null objects.
        setSelectedItem(new Cat(new CatPK()));
        selectedItem.setEnderecoTestemunha1(new CatTestemunha1Endereco());
        selectedItem.setEnderecoTestemunha2(new CatTestemunha2Endereco());
        // Taken from the session's selected entity.
        selectedItem.getCatPK().setEntidade(entidadeCod);
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            service.deleteCat(selectedItem.getCatPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs whether the delete succeeded or failed.
        crudMB.setReadState();
    }

    public void onClear() {
        // Only forgets the selection. The Crud state is left unchanged.
        selectedItem = null;
    }

    //GETS E SETS NORMAIS
    public FilterControllerEntity<Cat> getFilterController() {
        return filterController;
    }

    public Cat getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Cat selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
