/*
 * Wraps a list of FaltaEventoWsVo as a faltas root, with one falta element per item.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "faltas")
public class FaltaEventosWsVo {

    private final List<FaltaEventoWsVo> faltas;
    
    /**
     * The final list starts empty here, while the other constructor stores the caller's list as
     * given.
     */
    public FaltaEventosWsVo() {
        this.faltas = new ArrayList<>();
    }
    
    public FaltaEventosWsVo(List<FaltaEventoWsVo> faltas) {
        this.faltas = faltas;
    }
    
    @XmlElement(name = "falta")
    public List<FaltaEventoWsVo> getFaltas() {
        return faltas;
    }
    
}
