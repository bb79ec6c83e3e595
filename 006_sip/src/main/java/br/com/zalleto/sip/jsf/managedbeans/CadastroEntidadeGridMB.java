/*
 * View-scoped grid of the entities available to the logged-in user. It also owns the Crud state
 * that CadastroEntidadeEditMB reads to decide between creating and editing. Its lazy data model
 * does not page, sort or filter: both load variants return the whole list from the session bean
 * and set the row count to its size. Rows are keyed by entity code, which is also used to look a
 * row back up in the last loaded result. onInsert and onEdit only switch the Crud state, while
 * onRemove deletes the selected entity by code.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterLazyDataModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

/**
 * With no name given, JSF registers the bean as cadastroEntidadeGridMB, the name
 * CadastroEntidadeEditMB looks up.
 */
@ManagedBean
@ViewScoped
public class CadastroEntidadeGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private EntidadeMinVo selectedItem;

    private Crud crud = new Crud();

    private LazyDataModel<EntidadeMinVo> items;

    @EJB
    private CadastroEntidadeService entidadeService;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @PostConstruct
    private void init() {
        // result is not declared here, so it comes from FilterLazyDataModel; getRowData relies on
        // a load call having filled it.
        items = new FilterLazyDataModel<EntidadeMinVo>() {
            private static final long serialVersionUID = 1L;

            public List<EntidadeMinVo> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                // first, pageSize, sortField, sortOrder and filters are not used; for example,
                // with 25 available entities and pageSize 10, all 25 are returned and the row
                // count is 25.
                result = sessionSip.getEntidadesDisponiveis();
                setRowCount(result.size());
                return result;
            }

            @Override
            public List<EntidadeMinVo> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
                // The multi-sort variant behaves the same as the single-sort one, returning the
                // full session list.
                result = sessionSip.getEntidadesDisponiveis();
                setRowCount(result.size());
                return result;
            }

            @Override
            public EntidadeMinVo getRowData(String rowKey) {
                // Linear search by code over the last loaded list; returns null when no row has
                // the given key.
                for (EntidadeMinVo entidadeMinVo : result) {
                    if (entidadeMinVo.getCodigo().equals(rowKey)) {
                        return entidadeMinVo;
                    }
                }
                return null;
            }

            @Override
            public String getRowKey(EntidadeMinVo object) {
                // The code serves as the row key and must be unique among the available entities
                // for selection to find the right row.
                return object.getCodigo();
            }
        };
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onInsert() {
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Unlike onInsert and onEdit, this does not touch the Crud state.
     */
    public void onRemove() {
        try {
            // Needs a selected item; with none, the NullPointerException is caught and reported as
            // a delete error.
            entidadeService.deleteEntidade(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public Crud getCrud() {
        return crud;
    }

    public void setSessionSip(SipUserSessionMB value) {
        this.sessionSip = value;
    }

    public void setCrud(Crud crudMB) {
        this.crud = crudMB;
    }

    public EntidadeMinVo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EntidadeMinVo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public LazyDataModel<EntidadeMinVo> getItems() {
        return items;
    }

    public void setItems(FilterLazyDataModel<EntidadeMinVo> items) {
        this.items = items;
    }

    // </editor-fold>
}
