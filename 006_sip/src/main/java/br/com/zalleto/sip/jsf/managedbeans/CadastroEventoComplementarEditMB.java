/*
 * Edits one complementary event taken from the grid bean "cadastroEventoComplementarGridMB", which
 * init finds in the view scope. Saving passes the item to the parameter service and posts a commit
 * message. A successful save or a cancel removes this bean from the view scope and sets the grid's
 * Crud back to read, while a failed save leaves both as they were. isCreateState reads the grid's
 * mode so the form can tell an insert from an update.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.EventoComplementar;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoComplementarEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroParametroService parametros;
 
    @EJB
    private EventoService eventoService;

    /**
     * init overwrites this injected value with the grid's selected item, so the grid decides which
     * record is edited.
     */
    @ManagedProperty(value = "#{viewScope['EVENTOCOMPLEMENTAR']}")
    private EventoComplementar selectedItem;

    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private CadastroEventoComplementarGridMB cadastroEventoComplementar;

    @PostConstruct
    private void init() {
        this.cadastroEventoComplementar = (CadastroEventoComplementarGridMB) UtilMB.getInstance().findViewManagedBean("cadastroEventoComplementarGridMB");
        this.selectedItem = cadastroEventoComplementar.getSelectedItem();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            parametros.saveEventoComplementar(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Returns true when no grid bean was found, so that case counts as create state.
     */
    public boolean isCreateState() {
        if (cadastroEventoComplementar != null) {
            return CrudState.CREATE.equals(cadastroEventoComplementar.getCrudMB().getCrudState());
        }
        return true;
    }

    public void setReadState() {
        // Removing this bean from the view scope means the next open builds a new instance, which
        // reads the grid's selection again.
        ViewScopeUtils.removeAttribute("cadastroEventoComplementarEditMB");
        if (cadastroEventoComplementar != null) {
            cadastroEventoComplementar.getCrudMB().setReadState();
        }
    }

    public EventoComplementar getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EventoComplementar selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

}
