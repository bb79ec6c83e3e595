/*
 * Edit form for a holiday (Feriado) that works on the object chosen in cadFeriadoGridMB. It saves
 * through CartaoDePontoService only after the service reports no existing holiday with the same
 * day and month. It switches the screen mode through the grid's Crud, which it does not own.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Feriado;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadFeriadoEditMB")
public class CadastroFeriadoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Feriado feriado;
    @ManagedProperty("#{cadFeriadoGridMB}")
    private CadastroFeriadoGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private CartaoDePontoService service;

    @PostConstruct
    private void init() {
        // Copies the grid's reference when this view-scoped bean is created. The grid must already
        // hold the new or selected holiday, or the form edits null.
        feriado = gridMB.getFeriado();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() throws BusinessException {
        // When a duplicate exists, nothing is saved and the Crud stays in its current state, so
        // the user can correct the day or month. A BusinessException from save propagates to the
        // caller.
        if (service.checkIfFeriadoExists(feriado) == false) {
            service.save(feriado);
            messages.addSuccessSave();
            setReadState();
        } else {
            messages.addWarning(String.format("Já existe o feriado cadastrado para o dia %s mês %s.", 
                    feriado.getDia(), feriado.getMes().getCodigo()));
        }
    }

    /**
     * Mode lives in the grid bean's Crud, so canceling or saving here also changes what the grid
     * page shows.
     */
    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public Feriado getFeriado() {
        return feriado;
    }

    public void setFeriado(Feriado feriado) {
        this.feriado = feriado;
    }

    public void setGridMB(CadastroFeriadoGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
