/*
 * Backs the edit panel that works alongside the ignored-messages grid bean in the same JSF view.
 * On creation it finds the grid bean and copies its selected item. It then loads the current
 * user's ignored messages, and the four navigation methods move selectedItem through that list.
 * Cancelling removes this bean from the view scope and puts the grid back into read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.ManutencaoControleMensagensIgnoradasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.MsgIgnorar;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "manutencaoControleMensagensIgnoradasEditMB")
public class ManutencaoControleMensagensIgnoradasEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private ManutencaoControleMensagensIgnoradasGridMB gridMB;

    private List<MsgIgnorar> listaMsgIgnoradas;

    /**
     * The injected view-scope value is overwritten in init with the grid's selection, so the grid,
     * not this attribute, decides the initial item.
     */
    @ManagedProperty("#{viewScope['MENSAGEMIGNORADA']}")
    private MsgIgnorar selectedItem;

    @EJB
    private ManutencaoControleMensagensIgnoradasService msgIgnoradaService;

    @PostConstruct
    private void init() {
        // init needs the grid bean to exist already under this name in the view scope. Its user
        // space also provides the user code for the list.
        gridMB = UtilMB.getInstance().findViewManagedBean("manutencaoControleMensagensIgnoradasGridMB");
        selectedItem = gridMB.getSelectedItem();
        listaMsgIgnoradas = msgIgnoradaService.getMensagensIgnoradasByUser(gridMB.getUserSpace().getUsuarioSip().getCodigo());
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {
        // Removing this bean from the view scope makes the next access create a new instance, so
        // init runs again with the grid's current selection.
        ViewScopeUtils.removeAttribute("manutencaoControleMensagensIgnoradasEditMB");
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
            gridMB.onClear();
        }
    }

    public void toFirst() {
        // Throws IndexOutOfBoundsException when the user has no ignored messages.
        selectedItem = listaMsgIgnoradas.get(0);
    }

    public void toPrevious() {
        // indexOf compares with equals. Example: with three items, index 0 stays at 0. If
        // selectedItem is not in the list, indexOf gives -1, and get(-1) throws.
        int indexMsg = listaMsgIgnoradas.indexOf(selectedItem);
        if (indexMsg - 1 < 0) {
            selectedItem = listaMsgIgnoradas.get(indexMsg);
        } else {
            selectedItem = listaMsgIgnoradas.get(indexMsg - 1);
        }
    }

    public void toNext() {
        int indexMsg = listaMsgIgnoradas.indexOf(selectedItem);
        // Stops at the end. With three items, index 2 stays at 2. A missing selectedItem gives -1,
        // so it moves to index 0.
        if (indexMsg + 1 >= listaMsgIgnoradas.size()) {
            selectedItem = listaMsgIgnoradas.get(indexMsg);
        } else {
            selectedItem = listaMsgIgnoradas.get(indexMsg + 1);
        }
    }

    public void toLast() {
        // size() - 1 is -1 for an empty list, and get then throws.
        selectedItem = listaMsgIgnoradas.get(listaMsgIgnoradas.size() - 1);
    }

    public ManutencaoControleMensagensIgnoradasGridMB getGridMB() {
        return gridMB;
    }

    public void setGridMB(ManutencaoControleMensagensIgnoradasGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public MsgIgnorar getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MsgIgnorar selectedItem) {
        this.selectedItem = selectedItem;
    }
}
