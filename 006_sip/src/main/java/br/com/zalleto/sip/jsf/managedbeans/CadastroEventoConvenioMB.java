/*
 * Backs the bank-agreement part of the event form. It shares the event held by the "eventoEditMB"
 * view bean and offers bank lookups by code or name for a selection component. clearState drops
 * the cached event so the next read fetches it again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "eventoConvenioMB")
@ViewScoped
public class CadastroEventoConvenioMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroContasBancariasService contasBancariasService;

    private List<Banco> bancoList = new ArrayList<Banco>();

    private Evento evento;

    /**
     * Each query replaces the cached list, so getBancoList afterwards returns the last search
     * result.
     */
    public List<Banco> onFindBanco(String codigoOrNome) {
        bancoList = contasBancariasService.getBancoByCodigoNome(codigoOrNome);
        return bancoList;
    }

    public List<Banco> getBancoList() {
        return bancoList;
    }

    public void setBancoList(List<Banco> bancoList) {
        this.bancoList = bancoList;
    }

    public Evento getEvento() {
        // Only the first read after creation or clearState fetches the event. Later reads reset
        // bancoList to a fixed-size one-element list holding the event's bank.
        if (evento == null) {
            CadastroEventoEditMB editMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
            evento = editMB.getEvento();
        } else {
            bancoList = Arrays.asList(evento.getBanco());
        }
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    @Override
    public void clearState() {
        this.evento = null;
    }
}
