/*
 * Manages ScpiWsConfig records on a view-scoped list-and-form page. showList switches between the
 * filtered list and the form for config. novaConfiguracao and alterar open the form, and salvar
 * stores config and immediately opens a blank form for the next entry. excluir deletes config
 * through the service and from the controller's loaded results. tiposWs supplies each TipoWsScpi
 * constant for a selection input.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.ScpiWsConfig;
import br.com.zalleto.sip.persistence.enums.admin.TipoWsScpi;
import br.com.zalleto.sipweb.impl.admin.ScpiWsConfigService;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class ScpiWsConfigMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ScpiWsConfigService scpiWsConfigService;
    @EJB
    private FilterService filterServiceImpl;

    private FilterControllerEntity<ScpiWsConfig> filterController;
    /**
     * The page starts on the list.
     */
    private boolean showList = Boolean.TRUE;
    private ScpiWsConfig config;
    private List<TipoWsScpi> tiposWs;

    @PostConstruct
    public void init() {
        filterController = new FilterControllerEntity<>(ScpiWsConfig.class, filterServiceImpl);
        // Arrays.asList gives a fixed-size list in enum declaration order.
        tiposWs = Arrays.asList(TipoWsScpi.values());
    }

    public void novaConfiguracao() {
        config = new ScpiWsConfig();
        showList = Boolean.FALSE;
    }

    public void salvar() {
        scpiWsConfigService.save(config);
        UtilMB.getInstance().addSuccessCommitMsg();
        // Replacing config with a new entity keeps the form open for another entry instead of
        // returning to the list.
        novaConfiguracao();
    }

    public void alterar() {
        // The form edits the config instance already selected.
        showList = Boolean.FALSE;
    }

    public void excluir() {
        // If delete throws, the exception propagates and the list update, message and clearing
        // below are skipped.
        scpiWsConfigService.delete(config);
        filterController.getLazyList().getResult().remove(config);
        UtilMB.getInstance().addSuccessDeleteMsg();
        config = null;
    }

    /**
     * Cancel leaves the form and returns to the list.
     */
    public void cancelar() {
        showList = Boolean.TRUE;
    }

    public FilterControllerEntity<ScpiWsConfig> getFilterController() {
        return filterController;
    }

    public boolean isShowList() {
        return showList;
    }

    public ScpiWsConfig getConfig() {
        return config;
    }

    public void setConfig(ScpiWsConfig config) {
        this.config = config;
    }

    public List<TipoWsScpi> getTiposWs() {
        return tiposWs;
    }

}
