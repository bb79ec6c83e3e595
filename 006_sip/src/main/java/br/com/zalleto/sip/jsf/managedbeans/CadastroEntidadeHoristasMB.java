/*
 * View-scoped bean behind a single event autocomplete in the hourly-worker part of the entity
 * form. Each call queries the event service by code or name with the fixed first argument "000"
 * and the typed text. The result is stored in eventoList and then returned. An EventoConverter is
 * exposed for the same component.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeHoristasMB")
public class CadastroEntidadeHoristasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Evento> eventoList;
    private EventoConverter eventoConverter = new EventoConverter();

    @EJB
    private EventoService eventoService;

    public CadastroEntidadeHoristasMB() {
    }

    /**
     * Overwrites the previous suggestions on every call, so getEventoList reflects only the latest
     * query.
     */
    public List<Evento> onEventoCompleteMethod(String valor) {
        eventoList = eventoService.getEventosByCodigoNome("000", valor);
        return eventoList;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public List<Evento> getEventoList() {
        return eventoList;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }
    // </editor-fold>
}
