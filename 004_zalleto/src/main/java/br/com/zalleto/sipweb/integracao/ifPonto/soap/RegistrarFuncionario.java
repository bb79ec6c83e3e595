/*
 * Request root element for the registrarFuncionario operation, holding at most one optional pack.
 * The pack is carried as a JAXBElement, so a null field (element left out) differs from a wrapper
 * whose value is null (element sent as nil). Build it with
 * ObjectFactory.createRegistrarFuncionarioPack(value).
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
@XmlRootElement(name = "registrarFuncionario")
public class RegistrarFuncionario {

    @XmlElementRef(name = "pack", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<RegistrarFuncionarioPack> pack;

    public JAXBElement<RegistrarFuncionarioPack> getPack() {
        return pack;
    }

    public void setPack(JAXBElement<RegistrarFuncionarioPack> value) {
        this.pack = value;
    }

}
