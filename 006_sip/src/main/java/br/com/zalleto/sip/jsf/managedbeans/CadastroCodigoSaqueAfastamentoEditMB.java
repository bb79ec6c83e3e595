/*
 * Backs the form that links an absence cause (Causa) to a withdrawal code (CodigoSaque). The cause
 * comes from viewScope['CAUSA']. On construction the bean finds the view's
 * codigoSaqueAfastamentoGridMB and, when the cause already names a withdrawal code, loads that
 * code's entity through the absence service. An autocomplete method searches codes by code or
 * name, and a converter is created on first use for the view. onSave stores the cause and returns
 * the grid to read state; onCancel also returns the grid to read state after dropping the cause.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.CodigoSaque;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroCodigoSaqueAfastamentoEditMB.MB_NAME)
public class CadastroCodigoSaqueAfastamentoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "codigoSaqueAfastamentoEditMB";
    private CadastroCodigoSaqueAfastamentoGridMB gridMB;
    private List<CodigoSaque> codigoSaqueList;
    private CodigoSaqueConverter codigoSaqueConverter;
    @EJB
    private CadastroAfastamentoService afastamentoService;

    @ManagedProperty(value = "#{viewScope['CAUSA']}")
    private Causa causa;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("codigoSaqueAfastamentoGridMB");

        // Requires the CAUSA view-scope attribute to be set before this bean is built.
        String codigoSaque = causa.getCodigoSaque();
        if (codigoSaque != null) {
            CodigoSaque saque = afastamentoService.getCodigoAfastamentoByCodigo(codigoSaque);
            causa.setSaque(saque);
            causa = gridMB.getCausa();
        }

    }

    public List<CodigoSaque> onCodigoSaqueCompleteMethod(String value) {
        // The matches are kept in codigoSaqueList as well as returned, so its getter exposes the
        // last suggestions.
        codigoSaqueList = afastamentoService.getCodigosSaquesByCodigoOrNome(value);
        return codigoSaqueList;
    }

    public void onSave() {
        try {
            // No create flag is passed here, so isCreateState has no effect on how the cause is
            // saved.
            afastamentoService.saveCausa(causa);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();

        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        // Clearing the cause first means nothing edited on this form is kept after cancelling.
        causa = null;
        setReadState();
    }

    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
        ViewScopeUtils.removeAttribute(CadastroCodigoSaqueAfastamentoEditMB.MB_NAME);
    }

    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        } else {
            // Without a grid bean, the form counts as a new record.
            return true;
        }

    }

    public Causa getCausa() {
        return causa;
    }

    public void setCausa(Causa causa) {
        this.causa = causa;
    }

    public List<CodigoSaque> getCodigoSaqueList() {
        return codigoSaqueList;
    }

    public CodigoSaqueConverter getCodigoSaqueConverter() {
        // Built on first use and then reused for the life of the bean.
        if (codigoSaqueConverter == null) {
            codigoSaqueConverter = new CodigoSaqueConverter();
        }
        return codigoSaqueConverter;
    }

}
