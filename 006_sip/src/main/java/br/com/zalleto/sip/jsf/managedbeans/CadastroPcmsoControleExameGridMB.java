/*
 * View-scoped JSF bean behind the PCMSO exam-control grid. It builds a filter controller for
 * PcmsoFilterVo rows, tracks the row the user selected, and holds a Crud state that moves between
 * create, update and read. Other beans can read that state through getCrudMB. init runs after
 * injection, so sipUserSessionMB is already set when the controller reads the selected entity.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroPcmsoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.vo.PcmsoFilterVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroPcmsoControleExameGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroPcmsoService pcmsoService;
    private PcmsoFilterVo selectedItem;
    @EJB
    private FilterService filterService;

    private FilterControllerEntity<PcmsoFilterVo> filterController;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sipUserSessionMB;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // The default parameter passes the selected entity's codigo to the filter under the
            // name entidadeCodigo, bound to the field entidade. If anything throws here, such as a
            // null selected entity, the error is only shown as a message and filterController
            // stays null.
            filterController = new FilterControllerEntity<>(PcmsoFilterVo.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", sipUserSessionMB.getEntidadeSelecionada().getCodigo()).nameOfParameter("entidadeCodigo").build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // A null selectedItem throws here, and the catch reports it as a delete error.
            pcmsoService.deletePcmso(selectedItem.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after both success and failure, so the grid always goes back to read state after a
        // removal attempt.
        crudMB.setReadState();
    }

    public void onClear() {
        // Clears only the selection. The Crud state is left as it was.
        selectedItem = null;
    }

    public FilterControllerEntity<PcmsoFilterVo> getFilterController() {
        return filterController;
    }

    public PcmsoFilterVo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(PcmsoFilterVo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public SipUserSessionMB getSipUserSessionMB() {
        return sipUserSessionMB;
    }

    public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
        this.sipUserSessionMB = sipUserSessionMB;
    }

}
