/*
 * A JAXB data holder for one leave record. Fields are read directly through FIELD access and
 * written in propOrder order, each as an optional element reference in namespace urn:ifPonto.
 * Every value is a String wrapped in a JAXBElement, so dates and ids travel as text and the
 * wrapper holds each element's name.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * One leave (afastamento) of a worker, bound to the schema type "Afastamento"; element names use
 * hyphens and "valor_chave" as the service expects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Afastamento", propOrder = {
    "matricula",
    "idAfastamento",
    "descAfastamento",
    "dtinicio",
    "dtfim",
    "chave",
    "valorChave"
})
public class Afastamento2 {

    // The JAXBElement wrapper lets a value be missing (null field) or present with an explicit
    // nil, which a plain String field cannot show.
    @XmlElementRef(name = "matricula", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> matricula;
    // propOrder lists the Java field names, not the element names, so renaming a field means
    // updating propOrder too.
    @XmlElementRef(name = "id-afastamento", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> idAfastamento;
    @XmlElementRef(name = "desc-afastamento", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> descAfastamento;
    // The start and end dates are plain strings, and this class does not check their format.
    @XmlElementRef(name = "dtinicio", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> dtinicio;
    @XmlElementRef(name = "dtfim", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> dtfim;
    @XmlElementRef(name = "chave", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> chave;
    @XmlElementRef(name = "valor_chave", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> valorChave;

    // Accessors hand over the wrapper as it is, with no checks; setting null removes the element
    // from the XML.
    public JAXBElement<String> getMatricula() {
        return matricula;
    }

    public void setMatricula(JAXBElement<String> value) {
        this.matricula = value;
    }

    public JAXBElement<String> getIdAfastamento() {
        return idAfastamento;
    }

    public void setIdAfastamento(JAXBElement<String> value) {
        this.idAfastamento = value;
    }

    public JAXBElement<String> getDescAfastamento() {
        return descAfastamento;
    }

    public void setDescAfastamento(JAXBElement<String> value) {
        this.descAfastamento = value;
    }

    public JAXBElement<String> getDtinicio() {
        return dtinicio;
    }

    public void setDtinicio(JAXBElement<String> value) {
        this.dtinicio = value;
    }

    public JAXBElement<String> getDtfim() {
        return dtfim;
    }

    public void setDtfim(JAXBElement<String> value) {
        this.dtfim = value;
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
