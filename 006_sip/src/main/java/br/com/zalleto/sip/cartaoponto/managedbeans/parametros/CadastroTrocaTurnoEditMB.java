/*
 * Backs the edit form for a PontoTrocaTurno and takes the record and the Crud state from the
 * injected grid bean, so the grid must hold a record when this bean is built. In create state the
 * record receives the session's entity code. onSave stores the record through CartaoDePontoService
 * and returns the grid to read state, and onCancel returns it without saving.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadTrocaTurnoEditMB")
public class CadastroTrocaTurnoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date data;

    @EJB
    private CartaoDePontoService service;

    @ManagedProperty("#{cadTrocaTurnoGridMB}")
    private CadastroTrocaTurnoGridMB gridMB;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private PontoTrocaTurno trocaTurno;

    @PostConstruct
    private void init() {
        trocaTurno = gridMB.getTrocaTurno();
        // Only new records get the session's entity code; an edited record keeps its own.
        if (isCreateState()) {
            trocaTurno.setEntidadeCodigo(entidadeCodigo);
        }
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public void onCancel() {
        gridMB.getCrud().setReadState();
    }

    public void onSave() {
        try {
            // The single-argument save is used for both create and update, so no state flag is
            // passed.
            service.save(trocaTurno);
            messages.addSuccessSave();
            // Reached only when save throws nothing. A BusinessException keeps the form open and
            // shows its message.
            gridMB.getCrud().setReadState();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public PontoTrocaTurno getTrocaTurno() {
        return trocaTurno;
    }

    public void setTrocaTurno(PontoTrocaTurno trocaTurno) {
        this.trocaTurno = trocaTurno;
    }

    public void setGridMB(CadastroTrocaTurnoGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }
}
