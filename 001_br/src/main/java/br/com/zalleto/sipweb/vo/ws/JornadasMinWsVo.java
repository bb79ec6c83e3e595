/*
 * Wraps a list of JornadaMinWsVo as the jornadas root element, writing each entry as a repeated
 * jornada child; a null list writes an empty root.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "jornadas")
public class JornadasMinWsVo {

    private List<JornadaMinWsVo> jornadas;

    public JornadasMinWsVo() {
    }

    public JornadasMinWsVo(List<JornadaMinWsVo> jornadas) {
        this.jornadas = jornadas;
    }

    @XmlElement(name = "jornada")
    public List<JornadaMinWsVo> getJornadas() {
        return jornadas;
    }

}
