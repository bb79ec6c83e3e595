/*
 * Wraps a list of TrabalhadorAlteradoVo as the trabalhadores XML root, writing each item as a
 * trabalhador element; the list is stored as given, not copied.
 */
package br.com.zalleto.sipweb.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="trabalhadores")
public class TrabalhadoresAlteradosVo {
    
    private List<TrabalhadorAlteradoVo> trabalhadores;

    public TrabalhadoresAlteradosVo() {
    }

    public TrabalhadoresAlteradosVo(List<TrabalhadorAlteradoVo> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }
    
    @XmlElement(name="trabalhador")
    public List<TrabalhadorAlteradoVo> getTrabalhadores() {
        return trabalhadores;
    }
}
