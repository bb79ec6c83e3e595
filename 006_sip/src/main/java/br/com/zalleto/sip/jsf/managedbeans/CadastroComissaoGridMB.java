/*
 * Backs the committee listing for the entity chosen in the user session. Its filter controller is
 * built at construction with a default 'entidade' parameter set to the injected entity code, so
 * the grid only covers that entity's committees. onInsert creates an empty committee and sets
 * create state, and onEdit sets update state. The edit bean reads both the selection and the
 * shared Crud. onRemove deletes the selected committee by code and reports the outcome as a
 * message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroComissaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Comissao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroComissaoGridMB.MB_NAME)
public class CadastroComissaoGridMB implements Serializable {

    private static final long serialVersionUID = 3039293149966248437L;
    public static final String MB_NAME = "comissaoGridMB";

    /**
     * Shared with the edit bean, which checks it for create state and resets it to read state on
     * save or cancel.
     */
    private Crud crud = new Crud();
    private Comissao comissao;
    private FilterControllerEntity<Comissao> filterController;
    @EJB
    private CadastroComissaoService comissaoService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @PostConstruct
    private void init() {
        try {
            // Any failure while building the controller or its parameter is caught and shown as an
            // error, which leaves filterController null.
            filterController = new FilterControllerEntity<>(Comissao.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", entidadeCod).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }

    }

    public void onInsert() {
        // A new committee without a code; the edit bean keeps it as it is because it skips the
        // reload in create state.
        comissao = new Comissao();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // comissao must hold the selected row; both success and failure are reported only
            // through messages.
            comissaoService.deleteComissao(comissao.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        comissao = null;
    }

    public FilterControllerEntity<Comissao> getFilterController() {
        return filterController;
    }

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao selectedItem) {
        this.comissao = selectedItem;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crudMB) {
        this.crud = crudMB;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
