/*
 * Backs a list screen for GradeSubstituicao records. init builds a filter controller seeded with
 * the session's entity code. The on* handlers then move one Crud object between create, update and
 * read states while selectedItem holds the row being worked on. onInsert starts a blank record
 * stamped with that same entity code. onRemove deletes the selected record through the service and
 * reports the outcome as a message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroGradeSubstituicaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroGradeSubstituicaoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private GradeSubstituicao selectedItem;
    private FilterControllerEntity<GradeSubstituicao> filterController;
    @EJB
    private CadastroGradeSubstituicaoService service;
    @EJB
    private FilterService filterService;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // The entity code is passed as a default filter parameter named "entidade". If
            // construction throws, the exception's message is shown and filterController stays
            // null.
            this.filterController = new FilterControllerEntity(GradeSubstituicao.class, this.filterService, null, null,
                    new DefaultParam.Builder("entidade", this.entidadeCod).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Sets create state first, then replaces the selection with a new record, so the screen shows
     * an empty record in create mode.
     */
    public void onInsert() {
        this.crudMB.setCreateState();
        this.setSelectedItem(new GradeSubstituicao());
        // Stamping the new record with the session's entity code ties it to the same entity the
        // filter was built with.
        this.selectedItem.setEntidade(this.entidadeCod);
    }

    /**
     * Changes only the Crud state; the record being edited is whatever selectedItem already holds.
     */
    public void onEdit() {
        this.crudMB.setUpdateState();
    }

    public void onClear() {
        // Drops only the selection; the Crud state is left as it is.
        this.selectedItem = null;
    }

    public void onRemove() {
        try {
            // Needs a selected row, since the id is read from selectedItem; the service deletes by
            // that id.
            this.service.deleteGradeSubstituicao(selectedItem.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after both success and failure, so the screen returns to read state even when the
        // delete throws.
        this.crudMB.setReadState();
    }

    public GradeSubstituicao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(GradeSubstituicao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public FilterControllerEntity<GradeSubstituicao> getFilterController() {
        return this.filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public String getEntidadeCod() {
        return entidadeCod;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
