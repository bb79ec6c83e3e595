/*
 * Drives the form for creating or editing one MovimentoAutonomo, paired with the grid bean stored
 * as cadastroMovimentoAutonomoGridMB. The record arrives from the view-scope entry
 * MOVIMENTOAUTONOMO. In update state, init reloads it through the service and seeds the two option
 * lists behind the autocomplete fields. The autocomplete methods look up Autonomo and Unidade
 * records for the entity selected in the user's session. Save or cancel removes this bean's
 * view-scope entry and puts the grid back in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAutonomoService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Autonomo;
import br.com.zalleto.sip.persistence.entity.MovimentoAutonomo;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * No name is given, so JSF registers this bean as cadastroMovimentoAutonomoEditMB. setReadState
 * removes the view-scope entry under that same literal.
 */
@ManagedBean
@ViewScoped
public class CadastroMovimentoAutonomoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroAutonomoService service;

    @EJB
    private CadastroLotacaoService lotacaoService;

    @ManagedProperty("#{viewScope['MOVIMENTOAUTONOMO']}")
    private MovimentoAutonomo selectedItem;

    private CadastroMovimentoAutonomoGridMB gridMB;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sipUserSessionMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private List<Autonomo> autonomoList;
    private List<Unidade> unidadeList;

    @PostConstruct
    private void init() {
        // Matches the default JSF name of CadastroMovimentoAutonomoGridMB, which declares no
        // explicit name.
        final String name = "cadastroMovimentoAutonomoGridMB";
        gridMB = UtilMB.getInstance().findViewManagedBean(name);
        // The item is reloaded only in update state. In create state the injected item is used as
        // it is, and both option lists stay null until the user types in an autocomplete field. In
        // update state the view-scope entry must hold an item, because its code is read.
        if (gridMB != null && gridMB.getCrudMB().getCrudState() == CrudState.UPDATE) {
            selectedItem = service.getMovimentoAutonomoFetched(selectedItem.getCodigo());
            initConverterList();
        }
    }

    private void initConverterList() {
        // Each list starts with the single Autonomo and Unidade already on the record, so the
        // current values are among the options before any search.
        autonomoList = Arrays.asList(selectedItem.getAutonomo());
        unidadeList = Arrays.asList(selectedItem.getUnidade());
    }

    public void setReadState() {
        ViewScopeUtils.removeAttribute("cadastroMovimentoAutonomoEditMB");
        // Assumes init found the grid bean. If gridMB is null, this throws.
        gridMB.getCrudMB().setReadState();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            service.saveMovimentoAutonomo(selectedItem);
            messages.addSuccessSave();
            // Reached only after a successful save, so on failure the form stays open and the
            // error is shown.
            setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public List<Autonomo> onAutonomoCompleteMethod(String nome) {
        // The results are kept as well as returned, so the list the getter exposes matches the
        // options last offered.
        autonomoList = service.getAutonomosByCodigoNome(sipUserSessionMB.getEntidadeSelecionada().getCodigo(), nome);
        return autonomoList;
    }

    public List<Unidade> onUnidadeCompleteMethod(String nome) {
        unidadeList = lotacaoService.getUnidadesByNome(sipUserSessionMB.getEntidadeSelecionada().getCodigo(), nome);
        return unidadeList;
    }

    public MovimentoAutonomo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MovimentoAutonomo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Autonomo> getAutonomoList() {
        return autonomoList;
    }

    public void setAutonomoList(List<Autonomo> autonomoList) {
        this.autonomoList = autonomoList;
    }

    public List<Unidade> getUnidadeList() {
        return unidadeList;
    }

    public void setUnidadeList(List<Unidade> unidadeList) {
        this.unidadeList = unidadeList;
    }

    public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
        this.sipUserSessionMB = sipUserSessionMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setGridMB(CadastroMovimentoAutonomoGridMB gridMB) {
        this.gridMB = gridMB;
        // Swapping the grid also replaces the selected item with the grid's current selection.
        setSelectedItem(gridMB.getSelectedItem());
    }

    public CadastroMovimentoAutonomoGridMB getGridMB() {
        return gridMB;
    }

}
