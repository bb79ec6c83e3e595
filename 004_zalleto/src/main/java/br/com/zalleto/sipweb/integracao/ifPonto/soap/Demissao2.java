/*
 * JAXB mapping for one entry of DemissaoPack's funcionario list. It holds matricula, chave and
 * valorChave, written in that order, each an optional string element in urn:ifPonto.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * One dismissal (demissao) of a worker, bound to the schema type "Demissao".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Demissao", propOrder = {
    "matricula",
    "chave",
    "valorChave"
})
public class Demissao2 {

    // Each field stays null until set, and a null field is simply not written.
    @XmlElementRef(name = "matricula", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> matricula;
    @XmlElementRef(name = "chave", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> chave;
    // The XML element name is valor_chave, with an underscore, while the Java field is
    // camel-cased. A JAXBElement put here must carry valor_chave as its name, not valorChave.
    @XmlElementRef(name = "valor_chave", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> valorChave;

    public JAXBElement<String> getMatricula() {
        return matricula;
    }

    public void setMatricula(JAXBElement<String> value) {
        this.matricula = value;
    }

    public JAXBElement<String> getChave() {
        return chave;
    }

    public void setChave(JAXBElement<String> value) {
        this.chave = value;
    }

    public JAXBElement<String> getValorChave() {
        return valorChave;
    }

    public void setValorChave(JAXBElement<String> value) {
        this.valorChave = value;
    }

}
