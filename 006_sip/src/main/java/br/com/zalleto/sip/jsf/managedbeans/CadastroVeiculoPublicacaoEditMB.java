/*
 * Request-scoped save and cancel handler for the publication-outlet form (VeiculoPublicacao); the
 * page passes the record into onSave. Create versus update comes from the Crud state of the
 * view-scoped grid bean veiculoPublicacaoGridMB, and it defaults to create when that bean is not
 * found. Both save and cancel end by putting the grid back in read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean(name = "veiculloPublicacaoEditMB")
public class CadastroVeiculoPublicacaoEditMB {
    private CadastroVeiculoPublicacaoGridMB gridMB;

    @EJB
    private CadastroPublicacaoService service;

    @PostConstruct
    private void init() {
        // Request scope reruns this lookup on every request, so it picks up the grid bean of the
        // current view.
        gridMB = UtilMB.getInstance().findViewManagedBean("veiculoPublicacaoGridMB");
    }

    public void onSave(VeiculoPublicacao veiculoPublicacao) {
        try {
            // After a BusinessException the grid keeps its current mode, so the form stays open
            // with the error.
            service.saveVeiculoPublicacao(veiculoPublicacao, isCreate());
            UtilMB.getInstance().addSuccessCommitMsg();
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

    /**
     * Without a grid bean the record is treated as new.
     */
    public boolean isCreate() {
        if (gridMB != null) {
            return gridMB.getCrud().getCrudState().isCreate();
        }
        return true;
    }
}
