/*
 * Lists the selected entity's supplementary-payroll event entries through a filter controller. It
 * also holds the selected row and the Crud state that the edit bean reads. onInsert starts a new
 * entry owned by the logged-in user and switches to create state. onEdit switches to update state
 * for the row already selected, and onRemove deletes that row by id. The edit bean of the same
 * view takes selectedItem and crudMB from here and sets the Crud back to read when it closes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEventoFolhaComplementarService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EventoFolhaComplementar;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoFolhaComplementarGridMB implements Serializable {

    private static final long serialVersionUID = 362892117438437814L;
    @EJB
    private CadastroEventoFolhaComplementarService eventoFolhaComplementarService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip}")
    private Usuario user;

    private FilterControllerEntity<EventoFolhaComplementar> filterController;
    private EventoFolhaComplementar selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // The DefaultParam on entidade restricts the listing to the entity resolved when the
            // bean was created. If construction fails, the error is shown and filterController
            // stays null.
            filterController = new FilterControllerEntity<>(EventoFolhaComplementar.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", entidadeCod).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        selectedItem = new EventoFolhaComplementar();
        selectedItem.setUsuario(user);
        // The new entry gets both the user object and its code.
        selectedItem.setUsuarioCodigo(user.getCodigo());
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // The delete uses only the selected row's id.
            eventoFolhaComplementarService.deleteEventoFolhaComplementar(selectedItem.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Read state is restored whether the delete succeeded or failed.
        crudMB.setReadState();
    }

    /**
     * Clears only the selection and leaves the Crud state as it is.
     */
    public void onClear() {
        selectedItem = null;
    }

    public br.com.zalleto.filter.controller.FilterControllerEntity<EventoFolhaComplementar> getFilterController() {
        return filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public EventoFolhaComplementar getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EventoFolhaComplementar selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setUser(Usuario user) {
        this.user = user;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
