/*
 * Holds the list state and selection for EPI records and runs the insert, edit and remove actions.
 * The shared Crud object records the form's mode. The edit bean "cadastroEpiEditMB" reads
 * selectedItem from here and sets the mode back to read when it finishes. The filter controller,
 * built in init over Epi with the injected FilterService, supplies the filtered grid.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.EpiTipoProtecao;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEpiGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroParametroService parametros;

    @EJB
    private FilterService filterService;

    private FilterControllerEntity<Epi> filterController;

    
    private Epi selectedItem;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    /**
     * This mode is shared with the edit bean through getCrud. onInsert and onEdit switch it, while
     * onRemove and the edit bean set it back to read.
     */
    private Crud crud = new Crud();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    
    /**
     * Built from EpiTipoProtecao.values() as a fixed-size list for the protection-type selector.
     */
    private List<EpiTipoProtecao> tiposProtecao;

    /**
     * An exception here becomes an error message instead of stopping the bean's creation. If the
     * controller's constructor throws, filterController stays null.
     */
    @PostConstruct
    private void init() {
        try {
            tiposProtecao = Arrays.asList(EpiTipoProtecao.values());
            filterController = new FilterControllerEntity<>(Epi.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public Epi getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Epi selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void onInsert() {
        // A new empty Epi becomes the selection, and the edit bean created after this picks it up
        // as the item to fill.
        this.crud.setCreateState();
        setSelectedItem(new Epi());
    }

    public void onEdit() {
        this.crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the selected item's codigo. The grid returns to read state whether the
            // deletion worked or not, with a success or error message.
            parametros.deleteEpi(selectedItem.getCodigo());
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        this.crud.setReadState();
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public FilterControllerEntity<Epi> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Epi> filterController) {
        this.filterController = filterController;
    }

    /**
     * Only clears the selection; the Crud mode does not change.
     */
    public void onClear() {
        selectedItem = null;
    }

    public List<EpiTipoProtecao> getTiposProtecao() {
        return tiposProtecao;
    }

    public void setTiposProtecao(List<EpiTipoProtecao> tiposProtecao) {
        this.tiposProtecao = tiposProtecao;
    }
    
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
