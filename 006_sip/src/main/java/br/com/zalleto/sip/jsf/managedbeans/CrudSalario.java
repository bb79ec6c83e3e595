/*
 * Extends the inherited Crud view state with two extra modes, salary change and undoing a salary
 * change. The two state setters keep these modes mutually exclusive, and while either is on, both
 * the edit and grid views are hidden.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.commmons.utils.Crud;

public class CrudSalario extends Crud {

    private static final long serialVersionUID = 1L;

    private boolean alteracaoSalarial;
    private boolean desfazerAlteracaoSalarial;

    public void setAlteracaoSalarialState() {
        alteracaoSalarial = true;
        desfazerAlteracaoSalarial = false;
    }

    public boolean renderAlteracaoSalarial() {
        return alteracaoSalarial;
    }

    @Override
    public boolean renderEditView() {
        // Either salary mode takes over the screen, so the inherited edit decision is consulted
        // only when both flags are off.
        if (renderAlteracaoSalarial() || renderDesfazerAlteracaoSalarial()) {
            return false;
        }
        return super.renderEditView();
    }

    public boolean renderDesfazerAlteracaoSalarial() {
        return desfazerAlteracaoSalarial;
    }

    @Override
    public boolean renderGridView() {
        if (renderAlteracaoSalarial() || renderDesfazerAlteracaoSalarial()) {
            return false;
        }
        return super.renderGridView();
    }

    @Override
    public void setReadState() {
        // Both flags are cleared before delegating, so returning to read state never leaves a
        // salary mode rendered.
        alteracaoSalarial = false;
        desfazerAlteracaoSalarial = false;
        super.setReadState();
    }

    public void setDesfazerAlteracaoSalarialState() {
        desfazerAlteracaoSalarial = true;
        alteracaoSalarial = false;
    }
}
