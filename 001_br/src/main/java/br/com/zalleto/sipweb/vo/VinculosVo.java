/*
 * Wraps a list of VinculoVo as the vinculos XML root, writing each item as a vinculo element; the
 * list is kept as passed.
 */
package br.com.zalleto.sipweb.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "vinculos")
public class VinculosVo {

    private List<VinculoVo> vinculos;

    public VinculosVo() {
    }

    public VinculosVo(List<VinculoVo> vinculos) {
        this.vinculos = vinculos;
    }

    @XmlElement(name = "vinculo")
    public List<VinculoVo> getVinculos() {
        return vinculos;
    }
}
