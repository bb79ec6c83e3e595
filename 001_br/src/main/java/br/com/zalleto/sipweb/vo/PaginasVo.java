/*
 * Exports page links as a paginas element: a links wrapper holds one link element per entry, and a
 * total-paginas attribute gives the count.
 */
package br.com.zalleto.sipweb.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "paginas")
public class PaginasVo {

    private List<String> links;
    private int total;

    /**
     * total is taken from links.size() once and never recomputed, so links added later through
     * getLinks are not counted. links must not be null.
     */
    public PaginasVo(List<String> links) {
        this.links = links;
        total = links.size();
    }

    public PaginasVo() {
        this.links = new ArrayList<>();
        total = links.size();
    }

    @XmlElementWrapper(name = "links")
    @XmlElement(name = "link")
    public List<String> getLinks() {
        return links;
    }

    @XmlAttribute(name = "total-paginas")
    public int getTotal() {
        return total;
    }

}
