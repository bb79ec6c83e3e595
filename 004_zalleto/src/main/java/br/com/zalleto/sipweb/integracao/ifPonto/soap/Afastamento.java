/*
 * JAXB reads the pack field directly through FIELD access and binds it as an element reference in
 * namespace urn:ifPonto. The JAXBElement wrapper holds the element's name together with its value.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of the leave (afastamento) request, with a single pack built by ObjectFactory.createAfastamentoPack.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pack"
})
@XmlRootElement(name = "afastamento")
public class Afastamento {

    // With required = false, a null pack leaves the element out of the XML.
    @XmlElementRef(name = "pack", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<AfastamentoPack> pack;

    public JAXBElement<AfastamentoPack> getPack() {
        return pack;
    }

    public void setPack(JAXBElement<AfastamentoPack> value) {
        this.pack = value;
    }

}
