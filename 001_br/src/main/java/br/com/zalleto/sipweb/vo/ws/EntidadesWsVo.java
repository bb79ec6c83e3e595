/*
 * Holds a list of EntidadeWsVo so that JAXB can marshal it under a root element named entidades.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "entidades")
public class EntidadesWsVo {

    List<EntidadeWsVo> entidades;

    public EntidadesWsVo() {
    }

    public EntidadesWsVo(List<EntidadeWsVo> entidades) {
        this.entidades = entidades;
    }

    /**
     * Each entity is written as a repeated entidade element, and its address is nested in it.
     */
    @XmlElement(name = "entidade")
    public List<EntidadeWsVo> getEntidades() {
        return entidades;
    }

}
