/*
 * Two view modes, grid and edit, each with its own boolean test.
 */
package br.com.zalleto.sip.jsf.components;

public enum PlanoCargoViewState {

    GRID,
    EDIT;

    public boolean isGrid() {
        return this.equals(GRID);
    }

    public boolean isEdit() {
        return this.equals(EDIT);
    }

}
