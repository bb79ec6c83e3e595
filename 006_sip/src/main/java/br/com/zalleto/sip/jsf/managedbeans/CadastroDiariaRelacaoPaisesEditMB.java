/*
 * Saves or cancels the edit of one international country rate, injected from the view-scope entry
 * 'PAIS'. Being request scoped, it is rebuilt and re-injected on every request and looks up the
 * grid bean by name each time. After a successful save or a cancel it only puts the grid's Crud
 * back to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalPais;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean(name = "diariaRelacaoPaisesEditMB")
public class CadastroDiariaRelacaoPaisesEditMB {

    private CadastroDiariaRelacaoPaisesGridMB gridMB;

    @ManagedProperty("#{viewScope['PAIS']}")
    private DiariaInternacionalPais pais;

    @EJB
    private CadastroDiariaService service;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroDiariaRelacaoPaisesGridMB.MB_NAME);
    }

    public void onSave() {
        try {
            // On a BusinessException the grid keeps its create or update state, so the form stays
            // open with the error.
            service.saveDiariaInternacionalPais(pais);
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

    public DiariaInternacionalPais getPais() {
        return pais;
    }

    public void setPais(DiariaInternacionalPais pais) {
        this.pais = pais;
    }
}
