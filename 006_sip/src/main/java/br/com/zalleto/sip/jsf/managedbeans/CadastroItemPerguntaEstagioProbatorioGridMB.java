/*
 * List bean for EstagioProbatorioPerguntaItem rows. The edit bean finds it under its default name
 * "cadastroItemPerguntaEstagioProbatorioGridMB". It holds the selected row and a Crud whose state
 * the edit bean reads to tell new items from existing ones. init builds a filter controller
 * without default parameters. onInsert starts a blank item, and onRemove deletes the selected one
 * by codigo.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPerguntaItem;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroItemPerguntaEstagioProbatorioGridMB implements Serializable {

    private static final long serialVersionUID = 4036229956802738658L;

    @EJB
    private CadastroEstagioProbatorioService estagioProbatorioService;

    @EJB
    private FilterService filterService;
    private FilterControllerEntity<EstagioProbatorioPerguntaItem> filterController;
    private EstagioProbatorioPerguntaItem selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // A failure shows the exception's message and leaves filterController null.
            this.filterController = new FilterControllerEntity(EstagioProbatorioPerguntaItem.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Create state makes the edit bean skip loading a pergunta for the blank item set next.
        this.crudMB.setCreateState();
        this.setSelectedItem(new EstagioProbatorioPerguntaItem());
    }

    public void onEdit() {
        this.crudMB.setUpdateState();
    }

    /**
     * Drops only the selection; the Crud keeps its state.
     */
    public void onClear() {
        this.selectedItem = null;
    }

    public void onRemove() {
        try {

            // Requires a selected row, because the codigo is read from it.
            this.estagioProbatorioService.deleteEstagioProbatorioPerguntaItem(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }

        // Runs after both success and failure, so the screen always leaves edit mode.
        this.crudMB.setReadState();
    }

    public FilterControllerEntity<EstagioProbatorioPerguntaItem> getFilterController() {
        return this.filterController;
    }

    public EstagioProbatorioPerguntaItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EstagioProbatorioPerguntaItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }
}
