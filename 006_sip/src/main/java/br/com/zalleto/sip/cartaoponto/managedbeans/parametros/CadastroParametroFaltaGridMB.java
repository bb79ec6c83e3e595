/*
 * Backs a view-scoped screen that lists ParametroFalta rows and drives create, edit, remove, clear
 * and replicate actions on them. The filter controller supplies the rows, and parametroFalta holds
 * either the row the page selects or a new blank entity. The Crud object records the screen mode.
 * Other beans can read both the mode and the selection through the public getters. Service
 * failures from remove become messages instead of exceptions.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadParametroFaltaGridMB")
public class CadastroParametroFaltaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Screen mode for this view. It lives as long as the view, and other beans reach it only
     * through the reference that getCrud returns.
     */
    private Crud crud = new Crud();
    /**
     * Holds the selected row, or the blank entity after onInsert. Null means nothing is selected,
     * and the edit, remove and replicate handlers check for that before acting.
     */
    private ParametroFalta parametroFalta;
    private FilterController<ParametroFalta> controller;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    /**
     * Injected from the session before init runs. It is used only to key the saved filter to the
     * logged-in user.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() throws Exception {
        // The filter controller is built here rather than in a field initializer because the
        // injected filterService and codigoUsuarioLogado are only set once construction is done; the
        // rows keep to the selected entity.
        this.controller = new FilterControllerEntity(ParametroFalta.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.FALTAS.getId(),
                new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
    }

    public void onInsert() {
        // Replaces any current selection with a new empty entity, so the form opens blank instead
        // of showing the last selected row.
        crud.setCreateState();
        parametroFalta = new ParametroFalta();
    }

    public void onEdit() {
        // Edit only switches the mode, and no reload happens here. With no selection, the mode
        // stays as it was and an error message is shown.
        if (parametroFalta != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() throws Exception {
        if (parametroFalta != null) {
            try {
                // Only the code of the selected row goes to the service. A BusinessException
                // becomes a user message; on success the selection is cleared.
                service.deleteParametroFalta(parametroFalta.getCodigo());
                messages.addSuccessRemove();
                parametroFalta = null;
            } catch (BusinessException ex) {
                messages.addError(ex);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        parametroFalta = null;
    }

    public void onReplicate() {
        // Replication needs a selection that has a jornada. Unlike a successful remove, this keeps
        // the selection afterwards.
        if (parametroFalta != null && parametroFalta.getJornada() != null) {
            this.service.replicarParametroFalta(parametroFalta);
            this.messages.addInfo("Sucesso", "Replicação Concluída com Sucesso");
        } else {
            this.messages.addError("Erro", "Selecione um registro coma uma jornada cadastrada");
        }
    }

    public Crud getCrud() {
        return crud;
    }

    public ParametroFalta getParametroFalta() {
        return parametroFalta;
    }

    public void setParametroFalta(ParametroFalta selectedItem) {
        this.parametroFalta = selectedItem;
    }

    public FilterController<ParametroFalta> getController() throws Exception {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
