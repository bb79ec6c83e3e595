/*
 * Lists units through a FilterControllerEntity restricted to units whose responsavelEntidade
 * equals the session's selected entity code, which is the value the edit bean stamps on creation.
 * The bean owns the Crud state that the edit bean reads. It also holds an AliquotaUtil, built on
 * the same filter controller, that loads a default year and fills new units. Deletion goes
 * straight to lotacaoService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroUnidadeCusteioGridMB implements Serializable {

    private static final long serialVersionUID = 880366752470070360L;

    private List<Unidade> items;

    @EJB
    private CadastroLotacaoService lotacaoService;

    @EJB
    private FilterService filterService;

    private FilterControllerEntity<Unidade> filterController;

    private Unidade selectedItem;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    private AliquotaUtil aliquotaUtil;

    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        // If setup fails, only an error message is shown, and filterController and aliquotaUtil
        // stay null for later calls.
        try {
            // sessionSip is injected before @PostConstruct runs, so the entity code is available
            // here.
            filterController = new FilterControllerEntity<>(Unidade.class, filterService, null, null,
                    new DefaultParam.Builder("responsavelEntidade", sessionSip.getEntidadeSelecionada().getCodigo()).build());
            this.aliquotaUtil = new AliquotaUtil(filterController);
            this.aliquotaUtil.carregarAnoPadrao();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public FilterControllerEntity<Unidade> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Unidade> filterController) {
        this.filterController = filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setSessionSip(SipUserSessionMB value) {
        this.sessionSip = value;
    }

    public List<Unidade> getItems() {
        return items;
    }

    public Unidade getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Unidade selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void onInsert() {
        selectedItem = new Unidade();
        crudMB.setCreateState();
        // Runs after the state change, so AliquotaUtil receives the new unit; create() below skips
        // this step.
        this.aliquotaUtil.carregarUnidadeComAno(this.selectedItem);
    }

    public void create() {
        crudMB.setCreateState();
        setSelectedItem(new Unidade());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by code only. The read state below is set whether or not the delete
            // succeeded, and selectedItem is kept.
            lotacaoService.deleteUnidade(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crudMB.setReadState();
    }

    public void onClear() {
        selectedItem = null;
        // Reloads the default year through AliquotaUtil after the selection is dropped.
        this.aliquotaUtil.carregarAnoPadrao();
    }

}
