/*
 * Holds one per diem classification from the view-scope attribute DIARIA_CLASSIFICACAO and saves
 * it for the current request. The grid bean is found by its published name after injection. Save
 * and cancel both end by returning the grid's Crud to read state, but save reaches that step only
 * when the service throws no BusinessException.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacao;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean(name = "diariaClassificacaoEditMB")
public class CadastroDiariaClassificacaoEditMB {

    private CadastroDiariaClassificacaoGridMB gridMB;
    @ManagedProperty("#{viewScope['DIARIA_CLASSIFICACAO']}")
    private DiariaClassificacao classificacao;
    @EJB
    private CadastroDiariaService service;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroDiariaClassificacaoGridMB.MB_NAME);
    }

    public void onSave() {
        try {

            service.saveDiariaClassificacao(classificacao);

            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only after a successful save. On a BusinessException the error message is
            // added and the grid's Crud keeps its current state.
            setReadState();
        } catch (BusinessException fe) {
            UtilMB.getInstance().addErrorCommitMsg(fe);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    public DiariaClassificacao getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(DiariaClassificacao classificacao) {
        this.classificacao = classificacao;
    }
}
