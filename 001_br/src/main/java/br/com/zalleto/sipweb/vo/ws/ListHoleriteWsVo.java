/*
 * Wraps HoleriteWsVo items under a root named ListHoleriteWsVo, one HoleriteWsVo child per item;
 * unlike the sibling wrappers, these XML names copy the Java class names, so renaming them changes
 * the output.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ListHoleriteWsVo")
public class ListHoleriteWsVo {

    private List<HoleriteWsVo> holerites;

    public ListHoleriteWsVo() {
    }

    public ListHoleriteWsVo(List<HoleriteWsVo> holerites) {
        this.holerites = holerites;
    }

    @XmlElement(name = "HoleriteWsVo")
    public List<HoleriteWsVo> getHolerites() {
        return holerites;
    }

    public void setHolerites(List<HoleriteWsVo> holerites) {
        this.holerites = holerites;
    }
}
