/*
 * Drives the visitor list screen: it holds the filter controller for PessoaPortaria rows, the
 * selected visitor and a Crud state object. onInsert, onEdit and onRemove act on the current
 * selection. The edit bean reads the selection and the Crud state through getVisitante and
 * getCrud, so an insert or edit here must come before that bean is built. Messages report success,
 * missing selection or business errors.
 */
package br.com.zalleto.sip.portaria.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.portaria.VisitanteService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.PessoaPortaria;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadVisitanteGridMB")
public class CadastroVisitanteGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Single Crud instance shared with the edit bean; its create, update or read state decides
     * what the view shows.
     */
    private Crud crud = new Crud();

    private FilterController<PessoaPortaria> controller;

    private PessoaPortaria visitante;

    @EJB
    private VisitanteService visitanteService;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @PostConstruct
    private void init() throws Exception {

        // Built in @PostConstruct because codigoUsuarioLogado is injected as a managed property
        // only after construction, and the controller needs it to save and load filters for that
        // user.
        controller = new FilterControllerEntity<>(PessoaPortaria.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.FERIADOS.getId());

    }

    /**
     * The new empty entity becomes the selection, so the edit bean starts from it and
     * isCreateState reports true.
     */
    public void onInsert() {
        crud.setCreateState();
        visitante = new PessoaPortaria();
    }

    /**
     * Without a selection the Crud state stays unchanged and only an error message is added.
     */
    public void onEdit() {
        if (visitante != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * The selection is not cleared after a delete; onClear does that separately.
     */
    public void onRemove() {
        if (visitante != null) {
            try {
                visitanteService.delete(visitante);
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        visitante = null;
    }

    public PessoaPortaria getVisitante() {
        return visitante;
    }

    public void setVisitante(final PessoaPortaria selectedItem) {
        this.visitante = selectedItem;
    }

    public FilterController<PessoaPortaria> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(final MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(final Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

}
