/*
 * Carries the options for the hour-balance-by-event report and turns the chosen event lists into a
 * readable filter description. The public getFiltroEventos joins the codes of the summed and the
 * discounted events through the private list formatter. getEventosFalta picks out the discounted
 * events that count as absences, with a special case for one entity. These methods dereference
 * eventosSoma, eventosDesconto and entidade, which start null, so those fields must be set first.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RelacaoSaldoHoraPorEventoParameters {
    
    private EntidadeMinVo entidade;
    private FilterEntity filter;
    /**
     * Defaults to the moment the object is created, so an unset limit means now.
     */
    private Date dataLimite = new Date();
    private List<Evento> eventosSoma;
    private List<Evento> eventosDesconto;
    private boolean detalharEventos;
    private boolean ocultarTrabalhadoresSemSaldo;

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public FilterEntity getFilter() {
        return filter;
    }

    public void setFilter(FilterEntity filter) {
        this.filter = filter;
    }

    public Date getDataLimite() {
        return dataLimite;
    }

    public void setDataLimite(Date dataLimite) {
        this.dataLimite = dataLimite;
    }

    public List<Evento> getEventosSoma() {
        return eventosSoma;
    }

    public void setEventosSoma(List<Evento> eventosSoma) {
        this.eventosSoma = eventosSoma;
    }

    public List<Evento> getEventosDesconto() {
        return eventosDesconto;
    }

    public void setEventosDesconto(List<Evento> eventosDesconto) {
        this.eventosDesconto = eventosDesconto;
    }

    public boolean isDetalharEventos() {
        return detalharEventos;
    }

    public void setDetalharEventos(boolean detalharEventos) {
        this.detalharEventos = detalharEventos;
    }

    public boolean isOcultarTrabalhadoresSemSaldo() {
        return ocultarTrabalhadoresSemSaldo;
    }

    public void setOcultarTrabalhadoresSemSaldo(boolean ocultarTrabalhadoresSemSaldo) {
        this.ocultarTrabalhadoresSemSaldo = ocultarTrabalhadoresSemSaldo;
    }
    
    /**
     * Joins the event codes as a spoken-style list: the first code alone, the last after " e ",
     * and the rest after ", ". For example, codes 10, 20 and 30 give "10, 20 e 30", a single code
     * 10 gives "10", and an empty list gives "".
     */
    private String getFiltroEventos(List<Evento> eventoList) {
        String filtro = "";
        for (Evento evento : eventoList) {
            final String mask = eventoList.indexOf(evento) > 0
                    ? (eventoList.indexOf(evento) == (eventoList.size() - 1) ? " e %s" : ", %s")
                    : "%s";
            filtro = filtro + String.format(mask, evento.getEventoPK().getCodigo());
        }
        return filtro;
    }
    
    /**
     * Builds text such as "Eventos para Soma (10 e 20); Eventos para Desconto (30)". A part whose
     * list is empty is left out, and "; " is added only when both parts are present, so with no
     * events at all the result is "".
     */
    public String getFiltroEventos() {
        String filtro = "";

        final String filtroEventosSoma = this.getFiltroEventosSoma();
        final String filtroEventosDesconto = this.getFiltroEventosDesconto();
        if (!filtroEventosSoma.equals("")) {
            filtro = filtro.concat(String.format("Eventos para Soma (%s)", filtroEventosSoma));
        }
        if (!filtroEventosDesconto.equals("")) {
            filtro = filtro.concat((( !filtro.equals("") ) ? "; " : "") + String.format("Eventos para Desconto (%s)", filtroEventosDesconto));
        }
        return filtro;
    }

    private String getFiltroEventosSoma() {
        // The result is the joined codes, or "" when the list is empty.
        final String filtroSoma = getFiltroEventos(this.eventosSoma);
        return ( !filtroSoma.equals("") ) ? filtroSoma : "";
    }

    private String getFiltroEventosDesconto() {
        final String filtroDesconto = getFiltroEventos(this.eventosDesconto);
        return ( !filtroDesconto.equals("") ) ? filtroDesconto : "";
    }

    public List<Evento> getEventosFalta() {
        // The list is always freshly created, so a caller gets an empty list, not null, when no
        // discount event is an absence.
        final List<Evento> eventosFalta = new ArrayList<>();
        if ( !eventosDesconto.isEmpty() ) {
            for (Evento evento : eventosDesconto) {
                if (evento.isFalta()) {
                    // Para a entidade Marau, apenas o evento 717 conta como falta
                    if (entidade.isMarau()) {
                        if (evento.getEventoPK().getCodigo().equals("717")) {
                            eventosFalta.add(evento);
                        }
                        // Skips the general add below, so for that entity every other absence
                        // event is left out.
                        continue;
                    }
                    eventosFalta.add(evento);
                }
            }
        }
        return eventosFalta;
    }
}
