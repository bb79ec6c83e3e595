/*
 * Wraps MovimentoWsVo results under a calculos root. The getter's @XmlElement writes each item as
 * a calculo child with no wrapper, and JAXB fills the list through the setter when unmarshalling.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "calculos")
public class MovimentosWsVo {

    private List<MovimentoWsVo> movimentos;

    public MovimentosWsVo() {
    }

    public MovimentosWsVo(List<MovimentoWsVo> movimentos) {
        this.movimentos = movimentos;
    }

    @XmlElement(name = "calculo")
    public List<MovimentoWsVo> getMovimentos() {
        return movimentos;
    }

    public void setMovimentos(List<MovimentoWsVo> movimentos) {
        this.movimentos = movimentos;
    }

}
