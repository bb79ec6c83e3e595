/*
 * JAXB root element ambientesTrabalho that wraps a list of codigo/nome values. Each value is
 * written as a repeated ambienteTrabalho child, with no wrapper element. The constructor stores
 * the list reference it is given.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ambientesTrabalho")
public class AmbientesTrabalhoMinWsVo {

    private List<AmbienteTrabalhoMinWsVo> ambientesTrabalho;

    public AmbientesTrabalhoMinWsVo() {
    }

    public AmbientesTrabalhoMinWsVo(List<AmbienteTrabalhoMinWsVo> ambientesTrabalho) {
        this.ambientesTrabalho = ambientesTrabalho;
    }

    @XmlElement(name = "ambienteTrabalho")
    public List<AmbienteTrabalhoMinWsVo> getAmbientesTrabalho() {
        return ambientesTrabalho;
    }

}
