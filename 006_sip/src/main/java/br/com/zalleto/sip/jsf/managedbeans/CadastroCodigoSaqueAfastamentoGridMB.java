/*
 * Backs the list of absence causes (Causa), which can only be altered: insert and remove just post
 * an error that points the user to Alterar. A filter controller built at construction feeds the
 * grid. onEdit switches the shared Crud to update state, and the edit bean reads that state
 * together with the selected cause.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Causa;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroCodigoSaqueAfastamentoGridMB.MB_NAME)
public class CadastroCodigoSaqueAfastamentoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "codigoSaqueAfastamentoGridMB";

    private Causa causa;

    @PostConstruct
    private void init() {
        try {
            // Uses filterService, which is injected before @PostConstruct runs even though its
            // field is declared further down; on failure, filterController stays null and an error
            // message is shown.
            filterController = new FilterControllerEntity<>(Causa.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Inserting is refused, and the message sends the user to the Alterar action instead.
        UtilMB.getInstance().addMessageError("Operação Inválida. Clique em Alterar", null);
    }

    /**
     * Shared with the edit bean, which reads this state and sets it back to read state on save or
     * cancel.
     */
    private Crud crud = new Crud();
    private FilterControllerEntity<Causa> filterController;

    /**
     * Code of the entity selected in the user session, injected through setEntidadeCodigo.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroAfastamentoService afastamentoService;
    @EJB
    private FilterService filterService;

    public void onRemove() {
        UtilMB.getInstance().addMessageError("Operação Inválida. Clique em Alterar", null);
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onClear() {
        causa = null;
    }

    /**
     * Exposed under the general FilterController type, although the field holds the
     * entity-specific controller.
     */
    public FilterController<Causa> getFilterController() {
        return filterController;
    }

    public Causa getCausa() {
        return causa;
    }

    public void setCausa(Causa causa) {
        this.causa = causa;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
