/*
 * Backs the grid of international daily-rate years for the entity chosen in the user session. init
 * builds a filter controller tied to that entity and seeds its "ano" filter with the current year.
 * onInsert reads that filter back, so a new record starts in the year being viewed. The Crud
 * object holds the create, update or read state that the actions switch, and
 * diariaInternacionalAno is the row they work on.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalAno;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDiariaInternacionalGridMB.MB_NAME)
public class CadastroDiariaInternacionalGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "diariaInternacionalGridMB";

    /**
     * Page state: onInsert and onEdit switch it, and getCrud exposes it so the page can read it
     * and set it back.
     */
    private Crud crud = new Crud();
    private DiariaInternacionalAno diariaInternacionalAno;
    private FilterControllerEntity<DiariaInternacionalAno> filterController;

    @EJB
    private CadastroDiariaService service;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        try {
            // The fixed default parameter restricts the filter on "entidade" to the injected
            // entity code, which must already be set when init runs. On any failure the message is
            // shown and filterController stays null.
            filterController = new FilterControllerEntity(DiariaInternacionalAno.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", entidadeCodigo).build());
            loadAno();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        diariaInternacionalAno = new DiariaInternacionalAno();
        diariaInternacionalAno.setEntidade(entidadeCodigo);

        // The new record takes the year the filter currently holds, which is not necessarily the
        // current year.
        String anoFiltrado = filterController.getFilterModelSingleValue("ano");
        diariaInternacionalAno.setAno(anoFiltrado);

        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // With no row selected, getId() throws a NullPointerException, which the catch turns
            // into the delete error message like any service failure.
            service.deleteDiariaInternacionalAno(diariaInternacionalAno.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        diariaInternacionalAno = null;
        // Clearing also puts the year filter back to the current year, undoing any year the user
        // picked.
        loadAno();
    }

    public void loadAno() {
        // The year is kept as a string, the same form onInsert reads back from the filter.
        String anoAtual = SIPDateUtil.getCurrentYear().toString();
        filterController.setFilterModelValue("ano", anoAtual);
    }

    public DiariaInternacionalAno getDiariaInternacionalAno() {
        return diariaInternacionalAno;
    }

    public void setDiariaInternacionalAno(DiariaInternacionalAno diariaInternacional) {
        this.diariaInternacionalAno = diariaInternacional;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<DiariaInternacionalAno> getFilterController() {
        return filterController;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
