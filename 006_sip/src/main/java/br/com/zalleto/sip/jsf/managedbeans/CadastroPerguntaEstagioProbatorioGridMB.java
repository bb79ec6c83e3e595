/*
 * Grid bean for probation-period questions. The edit bean finds it by MB_NAME and reads its Crud
 * state to choose between create and update. onInsert switches to create and selects a new, empty
 * question. onEdit switches to update and keeps the selected row. onRemove deletes by the selected
 * row's codigo and always returns to read state. If building the filter controller in init fails,
 * a message is shown and the controller stays null.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPergunta;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroPerguntaEstagioProbatorioGridMB.MB_NAME)
public class CadastroPerguntaEstagioProbatorioGridMB implements Serializable {

    private static final long serialVersionUID = 5955812872657701996L;
    /**
     * CadastroPerguntaEstagioProbatorioEditMB looks this bean up through this constant. Its value
     * must match the ManagedBean name, or the editor cannot find its grid.
     */
    public static final String MB_NAME = "cadastroPerguntaEstagioProbatorioGridMB";

    @EJB
    private CadastroEstagioProbatorioService estagioProbatorioService;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<EstagioProbatorioPergunta> filterController;
    private EstagioProbatorioPergunta selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(EstagioProbatorioPergunta.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crudMB.setCreateState();
        // A new entity is selected so the editor has an object to bind to. The editor skips its
        // reload in create state.
        setSelectedItem(new EstagioProbatorioPergunta());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onRemove() {
        try {
            // A null selection throws here, and the catch reports it as a delete error. The state
            // is still reset below.
            estagioProbatorioService.deleteEstagioProbatorioPergunta(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crudMB.setReadState();
    }

    public FilterControllerEntity<EstagioProbatorioPergunta> getFilterController() {
        return filterController;
    }

    public EstagioProbatorioPergunta getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EstagioProbatorioPergunta selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

}
