/*
 * Edit form for an alternating work schedule (JornadaAlternada) bound to the object chosen in
 * cadJornadaAlternadaGridMB. It saves through CartaoDePontoService with no duplicate check and
 * turns any failure into an error message. Screen mode is kept in the grid's Crud.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.JornadaAlternada;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadJornadaAlternadaEditMB")
public class CadastroJornadaAlternadaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private JornadaAlternada jornadaAlternada;
    @ManagedProperty("#{cadJornadaAlternadaGridMB}")
    private CadastroJornadaAlternadaGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private CartaoDePontoService service;

    @PostConstruct
    private void init() {
        // Takes the grid's current object when this view-scoped bean is built. The grid must have
        // set it through onInsert or selection beforehand.
        this.jornadaAlternada = gridMB.getJornadaAlternada();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        // The read state and the success message follow save, so a failing save skips both and
        // leaves the form open with the error shown.
        try {
            service.save(jornadaAlternada);
            setReadState();
            messages.addSuccessSave();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void setReadState() {
        // Changes the mode in the grid bean's Crud, which both pages share.
        gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public JornadaAlternada getJornadaAlternada() {
        return jornadaAlternada;
    }

    public void setJornadaAlternada(JornadaAlternada jornada) {
        this.jornadaAlternada = jornada;
    }

    public void setGridMB(CadastroJornadaAlternadaGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
