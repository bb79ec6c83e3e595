/*
 * One item of a service reply: optional matricula and descricao elements, then an int codigo, in
 * that order.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Result", propOrder = {
    "matricula",
    "descricao",
    "codigo"
})
public class Result {

    // Read the text with getValue(). The field is null when the element was absent, and the value
    // is null when the element came as nil.
    @XmlElementRef(name = "matricula", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> matricula;
    @XmlElementRef(name = "descricao", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> descricao;
    // This is a primitive int, so a reply without codigo leaves it at 0.
    protected int codigo;

    public JAXBElement<String> getMatricula() {
        return matricula;
    }

    public void setMatricula(JAXBElement<String> value) {
        this.matricula = value;
    }

    public JAXBElement<String> getDescricao() {
        return descricao;
    }

    public void setDescricao(JAXBElement<String> value) {
        this.descricao = value;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int value) {
        this.codigo = value;
    }

}
