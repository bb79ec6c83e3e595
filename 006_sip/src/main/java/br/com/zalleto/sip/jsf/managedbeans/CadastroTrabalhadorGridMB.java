/*
 * Backs the worker search grid, which allows only editing. init builds a filter controller over
 * Trabalhador through FilterService and presets the situacao filter to NORMAL, so the grid opens
 * with workers in that situation. Insert and remove only show an error message, edit moves the
 * Crud state to update, and onClear drops the selected worker.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTrabalhadorGridMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorGridMB";
    private Trabalhador selectedItem;
    private FilterControllerEntity<Trabalhador> filterController;
    /**
     * Crud state for the page, which only onEdit changes in this bean.
     */
    private Crud crudMB = new Crud();
    @EJB
    private CadastroTrabalhadorService cadastro;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private FilterService filterService;

    /**
     * Runs after JSF has injected messages and the EJBs, so a failure while building the filter
     * can still be reported to the page.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(Trabalhador.class, filterService);
            
            filterController.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onInsert() {
        messages.addError("Incluir", "Não é possível criar um novo registro, apenas atualizações são permitidas");
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Throwing and catching the BusinessException sends the refusal through the same
     * addError(Exception) path as other errors.
     */
    public void onRemove() {
        try {
            throw new BusinessException("Não é possível excluir trabalhadores pelo Cartão de Ponto por enquanto");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onClear() {
        selectedItem = null;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setSessionSip(SipUserSessionMB value) {
        this.sessionSip = value;
    }

    public Trabalhador getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Trabalhador selectedItem) {
        this.selectedItem = selectedItem;
    }

    public FilterControllerEntity<Trabalhador> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Trabalhador> filterController) {
        this.filterController = filterController;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
