/*
 * Wraps a list of FaltaWsVo as a faltas root, with one falta element each; the no-argument
 * constructor leaves the list null.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "faltas")
public class FaltasWsVo {

    private List<FaltaWsVo> faltas;

    public FaltasWsVo() {
    }

    public FaltasWsVo(List<FaltaWsVo> faltas) {
        this.faltas = faltas;
    }

    @XmlElement(name = "falta")
    public List<FaltaWsVo> getFaltas() {
        return faltas;
    }

}
