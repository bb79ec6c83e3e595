/*
 * Request root element for the transferencia operation, with one optional pack of type
 * TransferenciaPack. Set it from ObjectFactory.createTransferenciaPack(value), whose name and
 * scope match this field's @XmlElementRef. Leaving the field null omits the element.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pack"
})
@XmlRootElement(name = "transferencia")
public class Transferencia {

    @XmlElementRef(name = "pack", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<TransferenciaPack> pack;

    public JAXBElement<TransferenciaPack> getPack() {
        return pack;
    }

    public void setPack(JAXBElement<TransferenciaPack> value) {
        this.pack = value;
    }

}
