/*
 * Loads the bank layout of the session's selected entity into a view-scoped JSF bean, so a form
 * can edit it. The entity code arrives through managed-property injection, init reads the record
 * from the EJB service, and the form edits the exposed object. onSave sends it back to the
 * service. onCancel resets and reloads, and every outcome is surfaced as a faces message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutSicredi;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LayoutBancarioSicrediMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private LayoutSicredi layout;

    @EJB
    private CadastroLayoutBancarioService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    public LayoutBancarioSicrediMB() {
    }

    @PostConstruct
    private void init() {
        try {
            // If this throws BusinessException, layout is not assigned and the user only sees the
            // error message.
            layout = service.getLayoutSicredi(entidadeCodigo);
        } catch (BusinessException e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onSave() {
        try {
            // The broad catch turns any save failure into an error commit message, so the view
            // never receives the exception.
            service.saveLayoutBancario(layout);
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        // A successful reload replaces this empty object. It remains only when the service lookup
        // fails.
        layout = new LayoutSicredi();
        init();
    }

    public LayoutSicredi getLayout() {
        return layout;
    }

    public void setLayout(LayoutSicredi layout) {
        this.layout = layout;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
