/*
 * Wraps a list of CargoWsVo so that JAXB can marshal it as a single root element named cargos.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cargos")
public class CargosWsVo {

    private List<CargoWsVo> cargos;

    public CargosWsVo() {
    }

    public CargosWsVo(List<CargoWsVo> cargos) {
        this.cargos = cargos;
    }

    /**
     * Each list entry is written as its own cargo element directly under the root. There is no
     * extra wrapper element.
     */
    @XmlElement(name = "cargo")
    public List<CargoWsVo> getCargos() {
        return cargos;
    }
}
