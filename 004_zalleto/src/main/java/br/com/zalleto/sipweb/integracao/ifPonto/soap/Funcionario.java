/*
 * JAXB mapping of the schema type Funcionario: three optional string elements, matricula, nome and
 * rg, written in that order in urn:ifPonto. Each is held as a JAXBElement, so a field left null
 * drops its element. Any value set must carry the matching qualified name for the element
 * reference to resolve.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * One worker sent to registrarFuncionario.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Funcionario", propOrder = {
    "matricula",
    "nome",
    "rg"
})
public class Funcionario {

    // The accessors only store and return the wrapper; nothing in this class trims or checks the
    // string.
    @XmlElementRef(name = "matricula", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> matricula;
    @XmlElementRef(name = "nome", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> nome;
    @XmlElementRef(name = "rg", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> rg;

    public JAXBElement<String> getMatricula() {
        return matricula;
    }

    public void setMatricula(JAXBElement<String> value) {
        this.matricula = value;
    }

    public JAXBElement<String> getNome() {
        return nome;
    }

    public void setNome(JAXBElement<String> value) {
        this.nome = value;
    }

    public JAXBElement<String> getRg() {
        return rg;
    }

    public void setRg(JAXBElement<String> value) {
        this.rg = value;
    }

}
