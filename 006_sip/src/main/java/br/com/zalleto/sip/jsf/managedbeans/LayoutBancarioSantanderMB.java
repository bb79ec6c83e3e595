/*
 * View-scoped JSF bean that edits one bank layout record of the session's selected entity and
 * offers the layout type choices to the page. The entity code is injected before init, which loads
 * the record through the EJB service. The form binds to getLayout and getTipos. onSave persists
 * the record with a faces message for the outcome, and onCancel reloads it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutBancarioTipo;
import br.com.zalleto.sip.persistence.entity.LayoutBanespa;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LayoutBancarioSantanderMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private LayoutBanespa layout;
    /**
     * values() returns a new array on every call, so filling it once here gives each bean instance
     * one array, which getTipos returns unchanged.
     */
    private LayoutBancarioTipo[] tipos = LayoutBancarioTipo.values();

    @EJB
    private CadastroLayoutBancarioService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    public LayoutBancarioSantanderMB() {
    }

    @PostConstruct
    private void init() {
        try {
            // A BusinessException is reported as a message. Layout is then left as it was, null on
            // first load.
            layout = service.getLayoutBanespa(entidadeCodigo);
        } catch (BusinessException e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onSave() {
        try {
            // Both business and unexpected exceptions from the save are caught and shown as a
            // commit error.
            service.saveLayoutBancario(layout);
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        // This blank object stays bound only if the following lookup fails. A successful init
        // overwrites it.
        layout = new LayoutBanespa();
        init();
    }

    public LayoutBanespa getLayout() {
        return layout;
    }

    public void setLayout(LayoutBanespa layout) {
        this.layout = layout;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public LayoutBancarioTipo[] getTipos() {
        return tipos;
    }
}
