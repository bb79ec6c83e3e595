/*
 * Four CRUD modes, each with a Portuguese label for display, plus predicates that test or group
 * them.
 */
package br.com.zalleto.sip.persistence.util;

public enum CrudState {

    CREATE("Incluir"), READ("Consultar"), UPDATE("Alterar"), DELETE("Excluir");

    private final String label;

    private CrudState(String label) {
        this.label = label;
    }

    public boolean isGridView() {
        return READ.equals(this);
    }

    /**
     * CREATE and UPDATE both count as the edit view, and DELETE is neither grid nor edit view.
     */
    public boolean isEditView() {
        return CREATE.equals(this) || UPDATE.equals(this);
    }

    public boolean isCreate() {
        return CREATE.equals(this);
    }

    public String getLabel() {
        return label;
    }

    public boolean isUpdate() {
        return UPDATE.equals(this);
    }

    public boolean isDelete() {
        return DELETE.equals(this);
    }

}
