/*
 * View-scoped bean for the general-options part of the entity form. It exposes the
 * EventoOrdemExclusaoConvenio and EventoTipoExclusaoConvenio values and backs two event
 * autocompletes that share one EventoConverter. onEventoConvenioTetoCompleteMethod queries events
 * by calculation base, and onEventoEmprestimoFebrabamCompleteMethod queries events by consignment
 * agreement. Both pass the fixed first argument "000" with the typed text, and each keeps its
 * latest result in its own list.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoOrdemExclusaoConvenio;
import br.com.zalleto.sip.persistence.entity.EventoTipoExclusaoConvenio;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeOpcoesGeraisMB")
public class CadastroEntidadeOpcoesGeraisMB implements Serializable {

    private static final long serialVersionUID = 1L;

    // <editor-fold defaultstate="collapsed" desc="ATRIBUTOS EVENTOS">
    private EventoConverter eventoConverter = new EventoConverter();
    private List<Evento> eventoConvenioTetoList;
    private List<Evento> eventoEmprestimoFebrabamList;

    //Atributos enum
    private EventoOrdemExclusaoConvenio[] ordemExclusaoConvenios = EventoOrdemExclusaoConvenio.values();
    /**
     * Both enum arrays are built once per bean instance and handed to the view without copying.
     */
    private EventoTipoExclusaoConvenio[] tipoExclusaoConvenios = EventoTipoExclusaoConvenio.values();
    // </editor-fold>
    @EJB
    private EventoService eventoService;

    public CadastroEntidadeOpcoesGeraisMB() {
    }

    /**
     * Filters through getEventosByBaseCalculo, unlike the other autocomplete, which uses the
     * consignment-agreement query.
     */
    public List<Evento> onEventoConvenioTetoCompleteMethod(String value) {
        eventoConvenioTetoList = eventoService.getEventosByBaseCalculo("000", value);
        return eventoConvenioTetoList;
    }

    /**
     * The result replaces eventoEmprestimoFebrabamList, so its getter returns the suggestions from
     * the latest query.
     */
    public List<Evento> onEventoEmprestimoFebrabamCompleteMethod(String value) {
        eventoEmprestimoFebrabamList = eventoService.getEventosByConvenioConsignacao("000", value);
        return eventoEmprestimoFebrabamList;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public List<Evento> getEventoConvenioTetoList() {
        return eventoConvenioTetoList;
    }

    public List<Evento> getEventoEmprestimoFebrabamList() {
        return eventoEmprestimoFebrabamList;
    }

    public EventoOrdemExclusaoConvenio[] getOrdemExclusaoConvenios() {
        return ordemExclusaoConvenios;
    }

    public EventoTipoExclusaoConvenio[] getTipoExclusaoConvenios() {
        return tipoExclusaoConvenios;
    }
    // </editor-fold>
}
