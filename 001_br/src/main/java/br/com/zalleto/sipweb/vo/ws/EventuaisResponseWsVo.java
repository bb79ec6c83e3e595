/*
 * Wraps the eventual responses as the eventuais root element, writing each entry as an eventual
 * child element.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "eventuais")
public class EventuaisResponseWsVo {

    /**
     * Set only through the constructor, since there is no setter.
     */
    private List<EventualResponseWsVo> eventuais;

    public EventuaisResponseWsVo() {
    }

    public EventuaisResponseWsVo(List<EventualResponseWsVo> eventuais) {
        this.eventuais = eventuais;
    }

    @XmlElement(name = "eventual")
    public List<EventualResponseWsVo> getEventuais() {
        return eventuais;
    }
}
