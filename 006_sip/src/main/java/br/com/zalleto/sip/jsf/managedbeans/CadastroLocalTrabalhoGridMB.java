/*
 * Backs the LocalTrabalho grid page: init builds a FilterControllerEntity that the page uses to
 * list and filter records, and the handlers act on localTrabalho, the selected row. onInsert and
 * onEdit switch the Crud state, which CadastroLocalTrabalhoEditMB reads to choose between insert
 * and update. onRemove deletes directly through CadastroLotacaoService by the row's key.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class CadastroLocalTrabalhoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Read and reset by the edit bean through getCrud.
     */
    private Crud crud = new Crud();
    private FilterControllerEntity<LocalTrabalho> filterController;
    private LocalTrabalho localTrabalho;
    @EJB
    private CadastroLotacaoService lotacaoService;
    @EJB
    private FilterService filterService;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        try {
            this.filterController = new FilterControllerEntity<LocalTrabalho>(LocalTrabalho.class, filterService);
        } catch (Exception e) {
            // If construction fails, filterController stays null and only a message is shown.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onClear() {
        this.localTrabalho = null;
    }

    public void onInsert() {
        this.crud.setCreateState();
        // The new record is built by LocalTrabalho.createNotNull from the session's selected
        // entity code.
        this.localTrabalho = LocalTrabalho.createNotNull(entidadeCodigo);
    }

    public void onEdit() {
        this.crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Success and failure each add their own delete message, and the Crud state is left
            // unchanged either way.
            this.lotacaoService.deleteLocalTrabalho(this.localTrabalho.getLocalTrabalhoPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public FilterControllerEntity<LocalTrabalho> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    public void setLocalTrabalho(LocalTrabalho selectedItem) {
        this.localTrabalho = selectedItem;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
