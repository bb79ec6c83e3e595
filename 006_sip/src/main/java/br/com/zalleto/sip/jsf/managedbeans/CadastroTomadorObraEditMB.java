/*
 * Backs the edit form for a TomadorObra record, which arrives from the view-scope entry
 * TOMADOROBRA. At startup it finds the grid bean in the same view and reads create versus update
 * from that bean's Crud state. When the state is not create, the stored GPS payment option is
 * copied into a separate field bound to the form. onSave writes that field back onto the entity
 * before the service saves it. After a successful save, and on cancel, the grid returns to read
 * state and this bean's view-scope entry is dropped.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTomadorObraService;
import br.com.zalleto.sip.jsf.converter.TipoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.PagamentoGps;
import br.com.zalleto.sip.persistence.entity.TomadorObra;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroTomadorObraEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTomadorObraService tomadorObraService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @ManagedProperty(value = "#{viewScope['TOMADOROBRA']}")
    private TomadorObra selectedItem;

    private TipoConverter tipoConverter = new TipoConverter();

    private CadastroTomadorObraGridMB gridMB;

    private PagamentoGps pagamentoGps;

    /**
     * Option lists for the view; each values() call returns a new array, so each bean holds its
     * own copy.
     */
    private final IdentificadorTipo[] tipoIdentificador = IdentificadorTipo.values();

    private final PagamentoGps[] pagamentoGpsList = PagamentoGps.values();

    private final IdentificadorTipo cei = IdentificadorTipo.CEI;

    private final IdentificadorTipo cnpj = IdentificadorTipo.CNPJ;

    public CadastroTomadorObraEditMB() {
    }

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroTomadorObraGridMB");
        // Skipped in create state; a missing grid bean also counts as create, so selectedItem is
        // not read then.
        if (!isCreateState()) {
            pagamentoGps = selectedItem.getPagamentoGps();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // Copied back first because the form edits the separate field, not the entity
            // directly.
            selectedItem.setPagamentoGps(pagamentoGps);
            tomadorObraService.saveTomadorObra(selectedItem, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        // Drops the view-scope entry under this bean's default managed-bean name, then resets the
        // grid's Crud state only if the grid was found.
        ViewScopeUtils.removeAttribute(("cadastroTomadorObraEditMB"));
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public boolean isCreateState() {
        // With no grid bean in the view, create is assumed, so the service is told to create.
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        } else {
            return true;
        }
    }

    public TomadorObra getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TomadorObra selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public IdentificadorTipo[] getTipoIdentificador() {
        return tipoIdentificador;
    }

    public PagamentoGps[] getPagamentoGpsList() {
        return pagamentoGpsList;
    }

    public PagamentoGps getPagamentoGps() {
        return pagamentoGps;
    }

    public void setPagamentoGps(PagamentoGps pagamentoGps) {
        this.pagamentoGps = pagamentoGps;
    }

    public IdentificadorTipo getCei() {
        return cei;
    }

    public IdentificadorTipo getCnpj() {
        return cnpj;
    }

    public TipoConverter getTipoConverter() {
        return tipoConverter;
    }

}
