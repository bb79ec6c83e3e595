/*
 * Wraps SubdivisaoWsVo items under a subdivisoes root, one subdivisao element each. The list is
 * set only through the constructor, and the no-argument constructor that JAXB requires leaves it
 * null.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "subdivisoes")
public class SubdivisoesWsVo {

    private List<SubdivisaoWsVo> subdivisoes;

    public SubdivisoesWsVo() {
    }

    public SubdivisoesWsVo(List<SubdivisaoWsVo> subdivisoes) {
        this.subdivisoes = subdivisoes;
    }

    @XmlElement(name = "subdivisao")
    public List<SubdivisaoWsVo> getSubdivisoes() {
        return subdivisoes;
    }
}
