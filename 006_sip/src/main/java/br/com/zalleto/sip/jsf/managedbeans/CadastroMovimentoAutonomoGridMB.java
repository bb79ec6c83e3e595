/*
 * Backs the list screen for MovimentoAutonomo records, tied to the entity chosen in the user's
 * session. The filter controller is built with a default entidade parameter taken from that
 * session. selectedItem and crudMB record the chosen row and the read, create or update state that
 * the edit bean reads. Extra actions recalculate movements through the service and switch the
 * screen into replication mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAutonomoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.MovimentoAutonomo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroMovimentoAutonomoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroAutonomoService service;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private FilterControllerEntity<MovimentoAutonomo> filterController;
    private MovimentoAutonomo selectedItem;

    private Crud crudMB;
    private List<MovimentoAutonomo> movimentoAutonomoList;
    /**
     * Starts false in the constructor; only onReplicar or the setter change it.
     */
    private Boolean replicar;

    public CadastroMovimentoAutonomoGridMB() {
        crudMB = new br.com.zalleto.sip.commmons.utils.Crud();
        movimentoAutonomoList = new ArrayList<>();
        replicar = false;
    }

    @PostConstruct
    private void init() {
        try {
            // The DefaultParam named entidade ties the grid's filter to entidadeCod. A failure
            // leaves filterController null and is shown as an error.
            filterController = new FilterControllerEntity<>(MovimentoAutonomo.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", entidadeCod).build());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onInsert() {
        selectedItem = new MovimentoAutonomo();
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // A null selection makes getCodigo throw, and that exception is shown as an error
            // message.
            service.deleteMovimentoAutonomo(selectedItem.getCodigo());
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        // Runs on both success and failure.
        crudMB.setReadState();
    }

    public void onRecalcular() {
        try {
            // The list is fetched with the arguments false, null and null, so no entity code is
            // passed. Each movement is then recalculated one by one. An exception stops the loop
            // at that movement, and only its message is shown.
            movimentoAutonomoList = service.getAllMovimentoAutonomo(false, null, null);
            for (MovimentoAutonomo ma : movimentoAutonomoList) {
                service.calcularMovimento(ma);
            }
        } catch (Exception e) {
            messages.addError(e.getMessage());
        }
    }

    public void onReplicar() {
        setReplicar(true);
        // After this, getCrudMB returns null until setCrudMB supplies a Crud. replicar stays true
        // because nothing else in this bean sets it back.
        crudMB = null;
    }

    public void onClear() {
        selectedItem = null;
    }

    public FilterControllerEntity<MovimentoAutonomo> getFilterController() {
        return filterController;
    }

    public br.com.zalleto.sip.commmons.utils.Crud getCrudMB() {
        return crudMB;
    }

    public MovimentoAutonomo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MovimentoAutonomo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Boolean getReplicar() {
        return replicar;
    }

    public void setReplicar(Boolean replicar) {
        this.replicar = replicar;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
