/*
 * Backs a JSF view-scoped grid of Divisao records. init builds a filter controller over Divisao
 * from the injected filter service. The page drives the Crud state through onInsert, onEdit and
 * onRemove, and selectedItem carries the row being worked on. onInsert keys a new Divisao by the
 * entity selected in the user session, and onRemove deletes through the lotacao service by the
 * selected row's key.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.Endereco;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroDivisaoGridMB implements Serializable {

    private static final long serialVersionUID = -8089936668549711515L;

    @EJB
    private CadastroLotacaoService lotacaoService;

    @EJB
    private FilterService filterService;

    private FilterControllerEntity<Divisao> filterController;

    private Divisao selectedItem;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    /**
     * Crud state read by the page. It is created in the constructor, so it exists before init and
     * before any action runs.
     */
    private Crud crudMB;

    public CadastroDivisaoGridMB() {
        crudMB = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            // If construction throws, the error is shown to the page as a message and
            // filterController stays null, so getFilterController returns null.
            this.filterController = new FilterControllerEntity<>(Divisao.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public Divisao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Divisao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void onInsert() {
        crudMB.setCreateState();

        setSelectedItem(new Divisao());
        // Needs sessionSip and its selected entity to be non-null. The new key is built from that
        // entity's code alone.
        selectedItem.setDivisaoPK(new DivisaoPK(sessionSip.getEntidadeSelecionada().getCodigo()));
        // An empty Endereco is attached up front, so form fields bound to the address have an
        // object to write into.
        selectedItem.setEndereco(new Endereco());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {

            // Needs a selected row. A null selectedItem throws here, and that exception is
            // reported through the delete error message.
            lotacaoService.deleteDivisao(selectedItem.getDivisaoPK());

            UtilMB.getInstance().addSuccessDeleteMsg();

        } catch (Exception e) {

            UtilMB.getInstance().addErrorDeleteMsg(e);
        }

        // Runs after both success and failure, so the grid returns to read state either way.
        crudMB.setReadState();
    }

    public FilterControllerEntity<Divisao> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Divisao> filterController) {
        this.filterController = filterController;
    }

    public void onClear() {
        // Only drops the selection. The Crud state is left as it was.
        selectedItem = null;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

}
