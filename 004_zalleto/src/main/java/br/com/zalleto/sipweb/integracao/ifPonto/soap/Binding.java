/*
 * JAXB mapping of the schema type Binding: an optional key element followed by an optional val
 * element, both strings in urn:ifPonto.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Key and value pair of the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Binding", propOrder = {
    "key",
    "val"
})
public class Binding {

    // A null key or val leaves its element out, while a JAXBElement marked nil writes the element
    // with xsi:nil instead.
    @XmlElementRef(name = "key", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> key;
    @XmlElementRef(name = "val", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> val;

    public JAXBElement<String> getKey() {
        return key;
    }

    public void setKey(JAXBElement<String> value) {
        this.key = value;
    }

    public JAXBElement<String> getVal() {
        return val;
    }

    public void setVal(JAXBElement<String> value) {
        this.val = value;
    }

}
