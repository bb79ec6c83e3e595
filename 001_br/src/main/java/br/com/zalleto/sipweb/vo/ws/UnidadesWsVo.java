/*
 * JAXB root element unidades holding a list of UnidadeWsVo entries for XML exchange.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="unidades")
public class UnidadesWsVo {
    
    private List<UnidadeWsVo> unidades;
    
    public UnidadesWsVo() {
    }

    public UnidadesWsVo(List<UnidadeWsVo> unidades) {
        this.unidades = unidades;
    }
    
    /**
     * Each list entry is marshalled as its own repeated unidade element, with no extra wrapper
     * element around them.
     */
    @XmlElement(name="unidade")
    public List<UnidadeWsVo> getUnidades() {
        return unidades;
    }
    
}
