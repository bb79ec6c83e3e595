/*
 * Backs a view-scoped page that lists LDAP configurations and edits one at a time. The list is
 * loaded once at construction and then kept in step by hand after each save or delete, instead of
 * being reloaded. A selected item acts as the edit buffer: it is created for an insert, persisted
 * or deleted through the service, and then cleared. A separate action saves the application
 * parameters held by the application bean.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.LdapConfigService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.LdapConfig;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LdapConfigMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<LdapConfig> items;
    private LdapConfig selectedItem;

    @EJB
    private LdapConfigService ldapConfigService;

    @ManagedProperty(value = "#{sessionSipUserMB}")
    private SessionSipUserMB sipuserMB;
    @ManagedProperty(value = "#{appMB}")
    private AppMB appMB;

    @PostConstruct
    private void init() {
        // Loaded only here; later changes appear in the list only through the manual updates in
        // onSalvar and onExcluir.
        items = ldapConfigService.getItems();
    }

    public void saveLdapCheckbox() {
        // Delegates to the application bean, which owns the parameters that the checkbox is bound
        // to.
        appMB.saveParams();
    }

    public void onIncluir() {
        setSelectedItem(new LdapConfig());
    }

    public void onExcluir() {
        ldapConfigService.excluir(getSelectedItem());
        // The contains check relies on LdapConfig equality, so a selection that matches no listed
        // entry leaves the list unchanged.
        if (getItems().contains(getSelectedItem())) {
            items.remove(getSelectedItem());
        }
        setSelectedItem(null);
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public void onSalvar() {
        ldapConfigService.salvar(getSelectedItem());
        // A newly included item is appended after saving; an edited item already in the list is
        // not appended again.
        if (!getItems().contains(getSelectedItem())) {
            items.add(getSelectedItem());
        }
        setSelectedItem(null);
        UtilMB.getInstance().addSuccessCommitMsg();
    }

    public void onCancelar() {
        setSelectedItem(null);
    }

    public List<LdapConfig> getItems() {
        return items;
    }

    public void setItems(List<LdapConfig> items) {
        this.items = items;
    }

    public LdapConfig getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(LdapConfig selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }

    public void setSipuserMB(SessionSipUserMB sipuserMB) {
        this.sipuserMB = sipuserMB;
    }

}
