/*
 * Holds a list of DependenteWsVo so that JAXB can marshal it under a root element named
 * dependentes.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "dependentes")
public class DependentesWsVo {

    private List<DependenteWsVo> dependentes;

    public DependentesWsVo() {
    }

    public DependentesWsVo(List<DependenteWsVo> dependentes) {
        this.dependentes = dependentes;
    }

    /**
     * Each dependent is written as a repeated dependente element, with its data held in
     * attributes.
     */
    @XmlElement(name = "dependente")
    public List<DependenteWsVo> getDependentes() {
        return dependentes;
    }
}
