/*
 * Edits the vacation-duration parameters and their faixa entries for one RAIS code taken from view
 * scope. init loads the parameter record and its faixas from the service. It then attaches the
 * faixa list to the record, so entries added here are part of what onSave sends. On save or
 * cancel, the grid bean found at init goes back to read state and this bean's view-scope entry is
 * removed.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDuracaoGozoFaltaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasFaixa;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasParamFaltas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDuracaoGozoFaltaFeriasEditMB.MB_NAME)
public class CadastroDuracaoGozoFaltaFeriasEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "duracaoGozoFaltaFeriasEditMB";
    
    private DuracaoFeriasParamFaltas duracaoFerias;

    private DuracaoFeriasFaixa faixaSelecionada;

    private List<DuracaoFeriasFaixa> faixaList;

    private CadastroDuracaoGozoFaltaGridMB gridMB;

    @EJB
    private CadastroDuracaoGozoFaltaService service;

    @ManagedProperty(value = "#{viewScope['VINCULO_RAIS']}")
    private String vinculoRais;

    @PostConstruct
    private void init() {

        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroDuracaoGozoFaltaGridMB.MB_NAME);

        duracaoFerias = service.getDuracaoFeriasParamFalta(vinculoRais);
        faixaList = service.getDuracaoFeriasFaixas(vinculoRais);

        // A null list from the service becomes an empty one, so onAdicionarFaixa can always add to
        // it.
        if (faixaList == null) {
            faixaList = new ArrayList<>();
        }
        // Because this list instance is shared, later adds show up in duracaoFerias without
        // another set call.
        duracaoFerias.setFaixaList(faixaList);
    }

    public void onIncluirFaixa() {
        faixaSelecionada = new DuracaoFeriasFaixa();
        faixaSelecionada.getPk().setRais(vinculoRais);
    }

    public void onAdicionarFaixa() {
        // contains goes by equals, so an entry already listed, or one equal to it, is not added
        // twice. faixaSelecionada stays set afterwards.
        if (!faixaList.contains(faixaSelecionada)) {
            faixaList.add(faixaSelecionada);
        }
    }

    public void onExcluirFaixa() {
        if (faixaSelecionada != null) {
            // Only flags the faixa. It stays in faixaList and is still sent on save.
            faixaSelecionada.setRemover(true);
        }
    }

    public void onCancelarInclusao() {
        faixaSelecionada = null;
    }

    public void onSave() {

        try {

            service.saveDuracaoFerias(duracaoFerias);

            UtilMB.getInstance().addSuccessCommitMsg();

            // Reached only on success. After a BusinessException the edit stays open with the
            // error shown. Other exception types are not caught here.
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

        // Removes the view-scope entry under this bean's name, so a later reference builds a fresh
        // instance that reloads from the service.
        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    public DuracaoFeriasParamFaltas getDuracaoFerias() {
        return duracaoFerias;
    }

    public void setDuracaoFerias(DuracaoFeriasParamFaltas duracaoFerias) {
        this.duracaoFerias = duracaoFerias;
    }

    public DuracaoFeriasFaixa getFaixaSelecionada() {
        return faixaSelecionada;
    }

    public void setFaixaSelecionada(DuracaoFeriasFaixa faixaSelecionada) {
        this.faixaSelecionada = faixaSelecionada;
    }

    public List<DuracaoFeriasFaixa> getFaixaList() {
        return faixaList;
    }

    public void setVinculoRais(String vinculoRais) {
        this.vinculoRais = vinculoRais;
    }

}
