/*
 * Backs the grid of national daily rates. The grid is filtered to rates whose group belongs to the
 * session's entity and, at start, to the current year. onInsert, onEdit and onRemove act on the
 * rate in nacional and move the shared Crud state. The edit bean sets that state back to read
 * through getCrud after a save or cancel.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaNacional;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDiariaNacionalGridMB.MB_NAME)
public class CadastroDiariaNacionalGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "diariaNacionalGridMB";
    
    @EJB
    private CadastroDiariaService service;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    private Crud crud = new Crud();
    private DiariaNacional nacional;


    private FilterControllerEntity<DiariaNacional> filterController;

    @PostConstruct
    private void init() {
        try {
            // The default parameter filters through the path 'diariaCargo.entidade' and is named
            // 'entidadeCodigo'. entidadeCodigo must be injected before init runs, or the filter is
            // built with null.
            filterController = new FilterControllerEntity(DiariaNacional.class, filterService, null, null,
                    new DefaultParam.Builder("diariaCargo.entidade", entidadeCodigo).nameOfParameter("entidadeCodigo").build());
            
            String anoAtual = SIPDateUtil.getCurrentYear().toString();
            // Seeds the year as a string. Unlike the international grid, onClear here does not
            // reset it, so a year the user picked survives clearing.
            filterController.setFilterModelValue("ano", anoAtual);
        } catch (Exception e) {
            // A failure in either step becomes an error message instead of stopping the bean. If
            // the constructor threw, filterController stays null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crud.setCreateState();
        nacional = new DiariaNacional();
        // The new rate takes the year the filter currently shows. No entity is set on it, because
        // the entity is reached through its group.
        String ano = filterController.getFilterModelSingleValue("ano");
        nacional.setAno(ano);
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // With no rate selected, getId() throws a NullPointerException, which the catch
            // reports as the delete error message.
            service.deleteDiariaNacional(nacional.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        nacional = null;
    }

    public DiariaNacional getNacional() {
        return nacional;
    }

    public void setNacional(DiariaNacional nacional) {
        this.nacional = nacional;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<DiariaNacional> getFilterController() {
        return filterController;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
