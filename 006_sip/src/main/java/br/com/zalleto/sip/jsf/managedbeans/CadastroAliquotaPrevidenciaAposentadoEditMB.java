/*
 * Backs the edit form for retiree pension rates and is linked to the matching grid bean, which
 * holds the Crud state. In create mode, init builds the rate through carregarAliquotaComFaixaDe
 * before the form shows it. In update mode, the rate injected from the view-scope key ALIQUOTA is
 * edited as given. onSave and onCancel both finish through setReadState, which removes this bean's
 * view-scope entry and sets the grid to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaAposentado;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAliquotaPrevidenciaAposentadoEditMB.MB_NAME)
public class CadastroAliquotaPrevidenciaAposentadoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "aliquotaPrevidenciaAposentadoEditMB";

    private CadastroAliquotaPrevidenciaAposentadoGridMB gridMB;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;

    /**
     * JSF sets this before init runs; in update mode this is the rate the form edits.
     */
    @ManagedProperty(value = "#{viewScope['ALIQUOTA']}")
    private AliquotaPrevidenciaAposentado aliquota;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroAliquotaPrevidenciaAposentadoGridMB.MB_NAME);
        // If no grid bean is found, isCreateState returns true and the view-scope value is kept.
        if (isCreateState()) {
            // Starts from the grid's selected object, which prepareAliquota then completes.
            if (gridMB != null) {
                aliquota = gridMB.getAliquota();
            }
            prepareAliquota();
        }
    }

    // EVENTOS

    public void prepareAliquota() {
        // The returned object replaces the field and is cast, so the service must return the same
        // rate type it received.
        aliquota = (AliquotaPrevidenciaAposentado) tabelaPrevidenciaService.carregarAliquotaComFaixaDe(aliquota);
    }

    /**
     * salvar
     */
    public void onSave() {
        try {
            tabelaPrevidenciaService.salvarAliquota(aliquota);
            UtilMB.getInstance().addSuccessCommitMsg();
            // Runs only after a normal save; a thrown exception leaves the form open with the
            // commit error shown.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * cancelar edição
     */
    public void onCancel() {
        setReadState();
    }

    /**
     * Modo visualização
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute(CadastroAliquotaPrevidenciaAposentadoEditMB.MB_NAME);
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    /**
     * Modo inserção ativado?
     * 
     * @return
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        }
        // Without a grid bean there is no Crud state to read, so the bean treats itself as
        // inserting.
        return true;
    }

    // GETTERS E SETTERS
    public AliquotaPrevidenciaAposentado getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaPrevidenciaAposentado aliquota) {
        this.aliquota = aliquota;
    }

}
