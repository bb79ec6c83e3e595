/*
 * Edits one national daily rate, injected from the view-scope entry 'DIARIA_NACIONAL', alongside
 * the grid bean that init finds by name. onSave hands the rate to the service and, on success,
 * returns the grid to read state and removes this bean's view-scope entry. onCancel does the same
 * without saving. The group autocomplete searches per entity through the service and keeps the
 * result in diariaCargoList.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DiariaCargo;
import br.com.zalleto.sip.persistence.entity.DiariaNacional;
import br.com.zalleto.sip.persistence.entity.DiariaNacionalTipo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDiariaNacionalEditMB.MB_NAME)
public class CadastroDiariaNacionalEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "diariaNacionalEditMB";
    
    private CadastroDiariaNacionalGridMB gridMB;
    private List<DiariaCargo> diariaCargoList = new ArrayList<>();
    /**
     * Holds every value of the enum, offered as the choices for the rate's type.
     */
    private DiariaNacionalTipo[] tipos = DiariaNacionalTipo.values();

    @ManagedProperty("#{viewScope['DIARIA_NACIONAL']}")
    private DiariaNacional nacional;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroDiariaService service;

    @PostConstruct
    private void init() {
        // Null when no grid bean is in the view, which is why setReadState checks it before use.
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroDiariaNacionalGridMB.MB_NAME);
        // An opened rate's group is offered as the autocomplete's only known item, so an edit that
        // does not search again keeps it.
        if (nacional != null && nacional.getDiariaCargo() != null) {
            diariaCargoList.add(nacional.getDiariaCargo());
        }
    }

    public void onSave() {
        try {
            // A BusinessException leaves the state unchanged, so the form stays open with the
            // error message. Other exceptions are not caught here.
            service.saveDiariaNacional(nacional);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
        // Dropping the entry named MB_NAME discards this view-scoped bean, so the next edit builds
        // a new one and reads 'DIARIA_NACIONAL' again.
        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    public List<DiariaCargo> onDiariaCargoCompleteMethod(String ano) {
        // The typed query is passed on as ano together with the session entity code. The result
        // replaces the whole list, including the group seeded in init.
        diariaCargoList = service.getDiariasCargos(entidadeCodigo, ano);
        return diariaCargoList;
    }

    public DiariaNacional getNacional() {
        return nacional;
    }

    public void setNacional(DiariaNacional nacional) {
        this.nacional = nacional;
    }

    public List<DiariaCargo> getDiariaCargoList() {
        return diariaCargoList;
    }

    public DiariaNacionalTipo[] getTipos() {
        return tipos;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
