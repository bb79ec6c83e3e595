/*
 * Lets a DemissaoPack be marshalled or unmarshalled as a document of its own, under the root
 * element demissao. The empty type name makes its schema type anonymous.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of the dismissal (demissao) request, with a single pack built by ObjectFactory.createDemissaoPack.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pack"
})
@XmlRootElement(name = "demissao")
public class Demissao {

    // If this is left null, the root element is written with no pack child.
    @XmlElementRef(name = "pack", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<DemissaoPack> pack;

    public JAXBElement<DemissaoPack> getPack() {
        return pack;
    }

    public void setPack(JAXBElement<DemissaoPack> value) {
        this.pack = value;
    }

}
