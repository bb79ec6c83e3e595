/*
 * Drives the bank-branch grid. It holds the row the user selected, a filter controller for
 * searching Agencia rows, and the Crud object whose state the edit bean reads to choose between
 * insert and update. The buttons move that state: onInsert builds a new branch for the current
 * entity and enters create mode, onEdit enters update mode, and onRemove deletes the selection and
 * returns to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Agencia;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAgenciaBancariaGridMB.MB_NAME)
public class CadastroAgenciaBancariaGridMB implements Serializable {

    private static final long serialVersionUID = 4023517466558529071L;
    public static final String MB_NAME = "agenciaBancariaGridMB";

    @EJB
    private CadastroContasBancariasService contasBancariasService;
    @EJB
    private FilterService filterService;

    private Crud crud = new Crud();

    private Agencia agencia;

    private FilterControllerEntity<Agencia> filterController;

    /**
     * Injected from the session bean's selected entity, so each new branch is tied to the entity
     * the user is working in.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(Agencia.class, filterService);
        } catch (Exception e) {
            // If this fails, only an error message is shown and filterController stays null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }

    }

    // EVENTOS
    /**
     * Ação do botão novo
     */
    public void onInsert() {
        agencia = new Agencia();
        agencia.getAgenciaPK().setEntidade(entidadeCodigo);
        crud.setCreateState();
    }

    /**
     * Ação do botão editar
     */
    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Ação do botão remover
     */
    public void onRemove() {
        try {
            contasBancariasService.deleteAgencia(agencia.getAgenciaPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after both success and failure, so the grid leaves any edit mode once a removal has
        // been attempted.
        crud.setReadState();
    }

    /**
     * Ação do botão limpar
     */
    public void onClear() {
        // Only the selection is cleared; the Crud state is left as it is.
        agencia = null;
    }

    // GETTERS E SETTERS

    public Agencia getAgencia() {
        return agencia;
    }

    public void setAgencia(Agencia selectedItem) {
        this.agencia = selectedItem;
    }

    public FilterControllerEntity<Agencia> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
