/*
 * Wraps a list of FrequenciaVO as a frequencias root, with one frequencia element per item; the
 * no-argument constructor leaves the list null.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "frequencias")
public class FrequenciasWsVo {

    private List<FrequenciaVO> frequencias;

    public FrequenciasWsVo() {
    }

    public FrequenciasWsVo(List<FrequenciaVO> frequencias) {
        this.frequencias = frequencias;
    }

    @XmlElement(name = "frequencia")
    public List<FrequenciaVO> getFrequencias() {
        return frequencias;
    }

}
