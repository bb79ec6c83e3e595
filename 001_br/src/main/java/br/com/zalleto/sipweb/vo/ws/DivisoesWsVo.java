package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root wrapper whose entries are written as repeated "divisao" elements.
 */
@XmlRootElement(name = "divisoes")
public class DivisoesWsVo {

    private List<DivisaoWsVo> divisoes;

    public DivisoesWsVo() {
    }

    public DivisoesWsVo(List<DivisaoWsVo> divisoes) {
        this.divisoes = divisoes;
    }
    
    @XmlElement(name = "divisao")
    public List<DivisaoWsVo> getDivisoes() {
        return divisoes;
    }

}
