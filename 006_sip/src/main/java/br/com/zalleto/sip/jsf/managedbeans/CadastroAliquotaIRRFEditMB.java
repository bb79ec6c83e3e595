/*
 * Backs the IRRF rate edit form and is paired with the IRRF grid bean, whose Crud state decides
 * between insert and update. The rate is taken from the view-scope key ALIQUOTA. In create mode,
 * init replaces it with the object that carregarAliquotaComFaixaDe returns. onSave and onCancel
 * both end in setReadState, which removes this bean's view-scope entry and puts the grid back in
 * read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.AliquotaIRRF;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAliquotaIRRFEditMB.MB_NAME)
public class CadastroAliquotaIRRFEditMB implements Serializable {


    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "aliquotaIRRFEditMB";
    
    private CadastroAliquotaIRRFGridMB gridMB;
   
    @ManagedProperty(value = "#{viewScope['ALIQUOTA']}")
    private AliquotaIRRF aliquota;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;

    @PostConstruct
    private void init() {
        // This lookup must happen before isCreateState is called, because that method reads the
        // grid's Crud state; with no grid bean it answers true.
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroAliquotaIRRFGridMB.MB_NAME);
        if (isCreateState()) {
            prepareAliquota();
        }
    }

    // EVENTOS
    public void prepareAliquota() {
        // Because of the cast, the service must hand back an AliquotaIRRF when given one.
        aliquota = (AliquotaIRRF) tabelaPrevidenciaService.carregarAliquotaComFaixaDe(aliquota);
    }

    /**
     * salvar
     */
    public void onSave() {
        try {
            tabelaPrevidenciaService.salvarAliquota(aliquota);
            UtilMB.getInstance().addSuccessCommitMsg();
            // Skipped when salvarAliquota throws, so the form keeps its data and shows the commit
            // error.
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
        ViewScopeUtils.removeAttribute(CadastroAliquotaIRRFEditMB.MB_NAME);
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
        return true;
    }

    // GETTERS E SETTERS
    public AliquotaIRRF getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaIRRF aliquota) {
        this.aliquota = aliquota;
    }

}
