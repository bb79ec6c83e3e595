/*
 * Backs a view-scoped JSF page that loads, edits and saves one bank layout record for the entity
 * selected in the user session. JSF injects the entity code before init runs. init fetches the
 * layout through the EJB service, and the page binds to it through getLayout and setLayout. onSave
 * persists the bound object, and onCancel discards edits by fetching it again. Service failures
 * become faces messages instead of propagating exceptions.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutCaixaEconomicaFederal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LayoutBancarioCaixaEconomicaFederalMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private LayoutCaixaEconomicaFederal layout;

    @EJB
    private CadastroLayoutBancarioService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    public LayoutBancarioCaixaEconomicaFederalMB() {
    }

    @PostConstruct
    private void init() {
        try {
            // If the lookup throws BusinessException, layout keeps its previous value (null on
            // first load) and only an error message is queued.
            layout = service.getLayoutCaixaEconomicaFederal(entidadeCodigo);
        } catch (BusinessException e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onSave() {
        try {
            // Every exception from the save is caught, not only BusinessException, and it is
            // reported as a commit error.
            service.saveLayoutBancario(layout);
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        // The empty instance survives only when init's lookup fails. Otherwise init replaces it
        // with the stored record.
        layout = new LayoutCaixaEconomicaFederal();
        init();
    }

    public LayoutCaixaEconomicaFederal getLayout() {
        return layout;
    }

    public void setLayout(LayoutCaixaEconomicaFederal layout) {
        this.layout = layout;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
