/*
 * Edit form for a company transit-voucher record (ValeTransporteEmpresa) and its list of lines.
 * The record comes from the view-scope attribute VALE_TRANSPORTE. Create-or-update mode is read
 * from, and reset on, the grid bean found by name. Lines change only in memory: onCreateLinha
 * builds one, onAddLinha appends it, and onDeleteLinha flags it. onSave then hands the whole
 * record and the create flag to CadastroValeTransporteService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroValeTransporteService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.ValeTransporteEmpresa;
import br.com.zalleto.sip.persistence.entity.ValeTransporteLinha;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "valeTransporteEmpresaEditMB")
public class CadastroValeTransporteEmpresaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "valeTransporteEmpresaEditMB";

    private ValeTransporteLinha linhaSelecionada;
    /**
     * Found by name in init; when absent, isCreateState reports true and setReadState only clears
     * the view attribute.
     */
    private CadastroValeTransporteEmpresaGridMB gridMB;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("valeTransporteEmpresaGridMB");
        // The managed property is injected before @PostConstruct, so the record is already set
        // here; lines are loaded only for an existing record.
        if (!isCreateState()) {
            Integer codigo = valeTransporteEmpresa.getCodigo();
            List<ValeTransporteLinha> linhas = service.getTransporteLinhas(codigo);
            valeTransporteEmpresa.setLinhas(linhas);
        }
    }
    /**
     * Every IdentificadorTipo constant, for the form's type selector.
     */
    private IdentificadorTipo[] tipos = IdentificadorTipo.values();

    @EJB
    private CadastroValeTransporteService service;

    @ManagedProperty("#{viewScope['VALE_TRANSPORTE']}")
    private ValeTransporteEmpresa valeTransporteEmpresa;

    public void onSave() {
        try {
            service.saveValeTransporteEmpresa(valeTransporteEmpresa, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only after a successful save; on failure the form stays in its current mode.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        valeTransporteEmpresa = null;
        setReadState();
    }

    public void onCreateLinha() {
        // A new line gets the next code from the service but joins the record only via onAddLinha.
        int nextCodigo = service.getNextValeTransporteLinhaCodigo();
        linhaSelecionada = new ValeTransporteLinha();
        linhaSelecionada.setCodigo(nextCodigo);

    }

    public void onDeleteLinha() {
        // Marks the selected line instead of dropping it from the list, so it is still passed to
        // the service on save.
        linhaSelecionada.setRemoved(true);
    }

    public void onAddLinha() {
        // Tested with equals, so adding an already listed line again after editing it does not
        // duplicate it.
        boolean exists = valeTransporteEmpresa.getLinhas().contains(linhaSelecionada);
        if (!exists) {
            valeTransporteEmpresa.getLinhas().add(linhaSelecionada);
        }
    }

    public void onCancelLinha() {
        linhaSelecionada = null;
    }

    /**
     * Puts the grid back in read mode and drops this bean's name from the view scope.
     */
    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    /**
     * Defaults to true when the grid bean cannot be found.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return gridMB.getCrud().getCrudState().isCreate();
        }

        return true;
    }

    public ValeTransporteEmpresa getValeTransporteEmpresa() {
        return valeTransporteEmpresa;
    }

    public void setValeTransporteEmpresa(ValeTransporteEmpresa valeTransporteEmpresa) {
        this.valeTransporteEmpresa = valeTransporteEmpresa;
    }

    public ValeTransporteLinha getLinhaSelecionada() {
        return linhaSelecionada;
    }

    public void setLinhaSelecionada(ValeTransporteLinha linhaSelecionada) {
        this.linhaSelecionada = linhaSelecionada;
    }

    public IdentificadorTipo[] getTipos() {
        return tipos;
    }
}
