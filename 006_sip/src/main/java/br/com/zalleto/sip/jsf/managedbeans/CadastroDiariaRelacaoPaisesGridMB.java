/*
 * Backs the grid of international country rates for the session entity; unlike the year grids, it
 * sets no year filter. onInsert creates a record already tied to the entity code. The Crud state
 * it exposes through getCrud is set back to read by the edit bean after a save or cancel, and pais
 * is the row the actions work on.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalPais;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDiariaRelacaoPaisesGridMB.MB_NAME)
public class CadastroDiariaRelacaoPaisesGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "diariaRelacaoPaisesGridMB";

    private Crud crud = new Crud();
    private DiariaInternacionalPais pais;
    private FilterControllerEntity<DiariaInternacionalPais> filterController;

    @EJB
    private CadastroDiariaService service;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        try {
            // Restricts the filter on 'entidade' to the injected entity code. On failure the error
            // becomes a message and filterController stays null.
            filterController = new FilterControllerEntity(DiariaInternacionalPais.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", entidadeCodigo).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Create state is set first, then the new record is stamped with the session entity, so a
        // saved row belongs to the same entity the grid filters on.
        crud.setCreateState();
        pais = new DiariaInternacionalPais();
        pais.setEntidade(entidadeCodigo);
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // With no row selected, getId() throws a NullPointerException, which the catch turns
            // into the delete error message.
            service.deleteDiariaInternacionalPais(pais.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        pais = null;
    }

    public DiariaInternacionalPais getPais() {
        return pais;
    }

    public void setPais(DiariaInternacionalPais pais) {
        this.pais = pais;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public FilterControllerEntity<DiariaInternacionalPais> getFilterController() {
        return filterController;
    }
}
