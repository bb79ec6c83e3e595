/*
 * Wraps a list of EventoMinWsVo as the eventos root element for the web service.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "eventos")
public class EventosMinWsVo {
    private List<EventoMinWsVo> eventos;

    public EventosMinWsVo() {
    }

    public EventosMinWsVo(List<EventoMinWsVo> eventos) {
        this.eventos = eventos;
    }

    /**
     * Each list entry is written as its own evento element; a null list produces no child
     * elements.
     */
    @XmlElement(name = "evento")
    public List<EventoMinWsVo> getEventos() {
        return eventos;
    }

    public void setEventos(List<EventoMinWsVo> eventos) {
        this.eventos = eventos;
    }
}
