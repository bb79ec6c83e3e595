/*
 * Wraps a list of internal contact records as a JAXB root element named trabalhadores, with each
 * entry written as a trabalhador child.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "trabalhadores")
public class TrabalhadoresContatoInternoVo {

    private List<TrabalhadorContatoInternoVo> contato;

    /**
     * JAXB builds the object through this no-argument constructor, and the list starts empty
     * rather than null.
     */
    public TrabalhadoresContatoInternoVo() {
        this.contato = new ArrayList<TrabalhadorContatoInternoVo>();
    }
    
    public TrabalhadoresContatoInternoVo(List<TrabalhadorContatoInternoVo> contato) {
        this.contato = contato;
    }

    /**
     * The list-returning constructor and the setter store the given list itself. Later changes to
     * that list show up when the object is marshalled.
     */
    @XmlElement(name = "trabalhador")
    public List<TrabalhadorContatoInternoVo> getContato() {
        return contato;
    }

    public void setContato(List<TrabalhadorContatoInternoVo> contato) {
        this.contato = contato;
    }
    
    
}
