/*
 * Holds the CRUD mode of a screen, starting in READ, and derives from it which view to render: the
 * grid in READ, the edit form in CREATE or UPDATE.
 */
package br.com.zalleto.sip.commmons.utils;

import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

public class Crud implements Serializable {

    private static final long serialVersionUID = 1L;

    private CrudState crudState = CrudState.READ;

    public CrudState getCrudState() {
        return crudState;
    }

    public void setCreateState() {
        this.crudState = CrudState.CREATE;
    }

    public void setUpdateState() {
        this.crudState = CrudState.UPDATE;
    }

    public void setReadState() {
        this.crudState = CrudState.READ;
    }

    /**
     * Gives the same answer as renderEditView, since both test the same two states.
     */
    public boolean isCreateOrUpdate() {
        return CrudState.CREATE.equals(crudState) || CrudState.UPDATE.equals(crudState);
    }

    public boolean isRead() {
        return CrudState.READ.equals(crudState);
    }

    /**
     * Asks the CrudState constant itself, while isRead compares with equals.
     */
    public boolean isCreate() {
        return crudState.isCreate();
    }

    public boolean isUpdate() {
        return crudState.isUpdate();
    }

    public boolean renderGridView() {
        return crudState.equals(CrudState.READ);
    }

    public boolean renderEditView() {
        return crudState.equals(CrudState.CREATE) || crudState.equals(CrudState.UPDATE);
    }

}
