/*
 * Backs the INSS rate edit form and is linked to the INSS grid bean, which owns the Crud state.
 * The rate comes from the view-scope key ALIQUOTA. In create mode, init passes it through
 * carregarAliquotaComFaixaDe before the form shows it. Saving and cancelling both drop this bean's
 * view-scope entry and put the grid back in read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.AliquotaINSS;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAliquotaINSSEditMB.MB_NAME)
public class CadastroAliquotaINSSEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "aliquotaINSSEditMB";

    private CadastroAliquotaINSSGridMB gridMB;

    @ManagedProperty(value = "#{viewScope['ALIQUOTA']}")
    private AliquotaINSS aliquota;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;

    @PostConstruct
    private void init() {

        // The grid lookup must come first, because isCreateState depends on it and answers true
        // when no grid bean is found.
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroAliquotaINSSGridMB.MB_NAME);
        if (isCreateState()) {
            prepareAliquota();
        }

    }

    // EVENTOS
    public void prepareAliquota() {
        // The service's result replaces the field and is cast back, so the service must return an
        // AliquotaINSS when given an INSS rate.
        aliquota = (AliquotaINSS) tabelaPrevidenciaService.carregarAliquotaComFaixaDe(aliquota);
    }

    /**
     * salvar
     */
    public void onSave() {
        try {
            tabelaPrevidenciaService.salvarAliquota(aliquota);
            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only when salvarAliquota returns normally; on an error the form stays in its
            // current mode.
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
        ViewScopeUtils.removeAttribute(CadastroAliquotaINSSEditMB.MB_NAME);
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
    public AliquotaINSS getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaINSS aliquota) {
        this.aliquota = aliquota;
    }

}
