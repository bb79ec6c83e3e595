/*
 * Edits one EPI record from the EPI grid. During init it finds the view bean "cadastroEpiGridMB"
 * and takes its selected item, so edits change that same object, and saving goes through the
 * parameter service. Cancel and a successful save both remove this bean from the view scope and
 * put the grid back in read state. The next edit therefore builds a new bean that reads whatever
 * item is selected then.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Epi;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEpiEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroParametroService parametros;
 
    private Epi selectedItem;

    private CadastroEpiGridMB gridMB;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroEpiGridMB");
        this.selectedItem = gridMB.getSelectedItem();
    }

    public void onCancel() {
        ViewScopeUtils.removeAttribute("cadastroEpiEditMB");
        gridMB.getCrud().setReadState();
    }

    public void onSave() {
        try {
            parametros.saveEpi(selectedItem);
            messages.addSuccessSave();
            ViewScopeUtils.removeAttribute("cadastroEpiEditMB");
            gridMB.getCrud().setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
