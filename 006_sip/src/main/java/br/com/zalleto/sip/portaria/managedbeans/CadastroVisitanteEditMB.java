/*
 * Backs the edit form for one visitor record, which belongs to the grid bean. At construction it
 * takes the grid's selected or new visitor by reference, so changes typed here show up in the
 * grid's object too. The grid must already hold a non-null visitor when this view-scoped bean is
 * built. Saving or cancelling moves the grid's shared Crud object back to read state, which ends
 * editing for both beans.
 */
package br.com.zalleto.sip.portaria.managedbeans;

import br.com.zalleto.sip.business.api.portaria.VisitanteService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.PessoaPortaria;
import br.com.zalleto.sip.persistence.enums.portaria.TipoPessoaEnum;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadVisitanteEditMB")
public class CadastroVisitanteEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManagedProperty(value = "#{cadVisitanteGridMB}")
    private CadastroVisitanteGridMB gridMB;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private VisitanteService service;

    private PessoaPortaria visitante;
    private List<TipoPessoaEnum> tipoPessoaList;

    @PostConstruct
    private void init() {
        // Lists every TipoPessoaEnum constant in declaration order for the person-type selector;
        // Arrays.asList gives a fixed-size list.
        tipoPessoaList = Arrays.asList(TipoPessoaEnum.values());
        visitante = gridMB.getVisitante();

        // Gives the form an Endereco to bind its address fields to, since a visitor can arrive
        // from the grid without one.
        if (visitante.getEndereco() == null) {
            visitante.setEndereco(new Endereco());
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * Only a successful save returns the screen to read state; on BusinessException the form stays
     * editable and shows the error.
     */
    public void onSave() {
        try {
            service.save(visitante);
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    /**
     * True after the grid's onInsert, which lets the form tell a new record from an existing one.
     */
    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public PessoaPortaria getVisitante() {
        return visitante;
    }

    public void setVisitante(final PessoaPortaria visitante) {
        this.visitante = visitante;
    }

    public List<TipoPessoaEnum> getTipoPessoaList() {
        return tipoPessoaList;
    }

    public void setGridMB(final CadastroVisitanteGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(final MessagesMB messages) {
        this.messages = messages;
    }

}
