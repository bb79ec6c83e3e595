/*
 * Wraps a list of EventoVo for XML under the root EventosWsVo, writing each item as an evento
 * element. Field access lets JAXB fill the list without a setter, and the constructor keeps the
 * given list itself.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sipweb.vo.EventoVo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EventosWsVo")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventosHoleriteWsVo {

    @XmlElement(name = "evento")
    private List<EventoVo> eventos;

    public List<EventoVo> getEventos() {
        return eventos;
    }

    public EventosHoleriteWsVo() {
    }

    public EventosHoleriteWsVo(List<EventoVo> eventos) {
        this.eventos = eventos;
    }
}
