/*
 * JAXB root element batidas wrapping a list of BatidaExternaWsVo entries. Each entry is written as
 * a batida child directly under the root, and the constructor stores the list reference it is
 * given.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "batidas")
public class BatidaExternaWebserviceVo {

    private List<BatidaExternaWsVo> batidas;

    public BatidaExternaWebserviceVo() {
    }

    public BatidaExternaWebserviceVo(List<BatidaExternaWsVo> batidas) {
        this.batidas = batidas;
    }

    @XmlElement(name = "batida")
    public List<BatidaExternaWsVo> getBatidas() {
        return batidas;
    }

}
