/*
 * Manages a bank layout form scoped to a single JSF view. The selected entity's code comes from
 * the session bean by injection. init uses that code to load the layout through the EJB service,
 * the form edits the loaded object, and onSave stores it and reports success or failure. onCancel
 * throws away unsaved edits by reloading from the service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutNossaCaixa;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LayoutBancarioNossaCaixaMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private LayoutNossaCaixa layout;

    @EJB
    private CadastroLayoutBancarioService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    public LayoutBancarioNossaCaixaMB() {
    }

    @PostConstruct
    private void init() {
        try {
            // On BusinessException nothing is assigned, so layout stays null on first load or
            // keeps earlier edits, and the message is queued for display.
            layout = service.getLayoutNossaCaixa(entidadeCodigo);
        } catch (BusinessException e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onSave() {
        try {
            // Any exception type is caught here and passed whole to the error commit message
            // helper.
            service.saveLayoutBancario(layout);
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        // A blank instance is set first so the page has an object to bind even if the reload below
        // fails.
        layout = new LayoutNossaCaixa();
        init();
    }

    public LayoutNossaCaixa getLayout() {
        return layout;
    }

    public void setLayout(LayoutNossaCaixa layout) {
        this.layout = layout;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
