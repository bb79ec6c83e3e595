/*
 * Wraps DiariaWsVo items as the diarias root, one diaria child per item; the list is stored as
 * passed in, not copied, and the setter lets JAXB replace it on unmarshal.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "diarias")
public class ListDiariaWsVo {
    
    private List<DiariaWsVo> diarias;
    
    public ListDiariaWsVo() {
    }

    public ListDiariaWsVo(List<DiariaWsVo> diarias) {
        this.diarias = diarias;
    }
    
    @XmlElement(name = "diaria")
    public List<DiariaWsVo> getDiarias() {
        return diarias;
    }

    public void setDiarias(List<DiariaWsVo> diarias) {
        this.diarias = diarias;
    }
        
}
