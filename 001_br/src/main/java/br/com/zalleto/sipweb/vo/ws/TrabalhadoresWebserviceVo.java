/*
 * Wraps TrabalhadorWebserviceMiniVo items under a trabalhadores root, one trabalhador element
 * each. The list is set only through the constructor, and the no-argument constructor that JAXB
 * needs to build instances leaves it null.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "trabalhadores")
public class TrabalhadoresWebserviceVo {

    private List<TrabalhadorWebserviceMiniVo> trabalhadores;

    public TrabalhadoresWebserviceVo() {
    }

    public TrabalhadoresWebserviceVo(List<TrabalhadorWebserviceMiniVo> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }
    
    @XmlElement(name = "trabalhador")
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadores() {
        return trabalhadores;
    }
}
