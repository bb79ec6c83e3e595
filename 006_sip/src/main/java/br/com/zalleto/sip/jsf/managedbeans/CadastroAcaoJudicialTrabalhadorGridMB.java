/*
 * View-scoped list bean for workers' judicial actions. It builds a filter controller limited to
 * the session's entity through the default parameter "trabalhadorEntidade" and keeps the selected
 * row. It also owns the Crud state that the edit bean reads in init and resets after a save or
 * cancel.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAcaoJudicialService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TrabalhadorAcaoJudicial;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroAcaoJudicialTrabalhadorGridMB implements Serializable {

    private static final long serialVersionUID = 6600115023965798674L;

    @EJB private CadastroAcaoJudicialService acaoJudicialService;
    @EJB private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    private FilterControllerEntity<TrabalhadorAcaoJudicial> filterController;

    private TrabalhadorAcaoJudicial selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // entidadeCod is injected before @PostConstruct runs, so the default parameter carries
            // it; if construction fails, only a message is shown and filterController stays null.
            this.filterController = new FilterControllerEntity<>(TrabalhadorAcaoJudicial.class, filterService, null, null,
                    new DefaultParam.Builder("trabalhadorEntidade", entidadeCod).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Create state makes the edit bean skip its reload by id.
        selectedItem = new TrabalhadorAcaoJudicial();
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // Read state is set below whether or not the delete succeeds, and the selection is
            // kept.
            acaoJudicialService.deleteAcaoJudicial(selectedItem.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crudMB.setReadState();
    }

    public void onClear() {
        // Clears only the selection; the crud state is left as it is.
        selectedItem = null;
    }

    public FilterControllerEntity<TrabalhadorAcaoJudicial> getFilterController() {
        return filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public TrabalhadorAcaoJudicial getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TrabalhadorAcaoJudicial selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
