package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the schema type "Transferencia", not to the class name, and through fields, not
 * getters. Renaming a field therefore changes binding, and propOrder must list field names, not
 * XML names. propOrder fixes the element sequence written to the wire, so reordering it changes
 * the message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Transferencia", propOrder = {
    "matricula",
    "idCargo",
    "cargo",
    "idDepto",
    "depto",
    "idEmpresa",
    "empresa",
    "chave",
    "valorChave"
})
public class Transferencia2 {

    // Each field is a JAXBElement so that a null field (element left out) can be told apart from
    // an element that is present but empty or nil. required = false allows the element to be
    // absent. The element name and namespace must match a registered element declaration, or JAXB
    // fails when it builds the context.
    @XmlElementRef(name = "matricula", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> matricula;
    // The XML name uses a hyphen ("id-cargo") while the field is camelCase. Only the name in this
    // annotation reaches the wire.
    @XmlElementRef(name = "id-cargo", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> idCargo;
    @XmlElementRef(name = "cargo", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> cargo;
    @XmlElementRef(name = "id-depto", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> idDepto;
    @XmlElementRef(name = "depto", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> depto;
    @XmlElementRef(name = "id-empresa", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> idEmpresa;
    @XmlElementRef(name = "empresa", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> empresa;
    @XmlElementRef(name = "chave", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> chave;
    // The XML name uses an underscore ("valor_chave"), unlike the hyphenated "id-" names above.
    // Keep it exactly as the service expects.
    @XmlElementRef(name = "valor_chave", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> valorChave;

    /**
     * Obtém o valor da propriedade matricula.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMatricula() {
        // Returns null when the element was absent. Call getValue() only after a null check.
        return matricula;
    }

    /**
     * Define o valor da propriedade matricula.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMatricula(JAXBElement<String> value) {
        // Passing null removes the element from the marshalled output. It does not send an empty
        // value.
        this.matricula = value;
    }

    /**
     * Obtém o valor da propriedade idCargo.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getIdCargo() {
        return idCargo;
    }

    /**
     * Define o valor da propriedade idCargo.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setIdCargo(JAXBElement<String> value) {
        this.idCargo = value;
    }

    /**
     * Obtém o valor da propriedade cargo.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCargo() {
        return cargo;
    }

    /**
     * Define o valor da propriedade cargo.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setCargo(JAXBElement<String> value) {
        this.cargo = value;
    }

    /**
     * Obtém o valor da propriedade idDepto.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getIdDepto() {
        return idDepto;
    }

    /**
     * Define o valor da propriedade idDepto.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setIdDepto(JAXBElement<String> value) {
        this.idDepto = value;
    }

    /**
     * Obtém o valor da propriedade depto.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getDepto() {
        return depto;
    }

    /**
     * Define o valor da propriedade depto.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setDepto(JAXBElement<String> value) {
        this.depto = value;
    }

    /**
     * Obtém o valor da propriedade idEmpresa.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * Define o valor da propriedade idEmpresa.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setIdEmpresa(JAXBElement<String> value) {
        this.idEmpresa = value;
    }

    /**
     * Obtém o valor da propriedade empresa.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getEmpresa() {
        return empresa;
    }

    /**
     * Define o valor da propriedade empresa.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setEmpresa(JAXBElement<String> value) {
        this.empresa = value;
    }

    /**
     * Obtém o valor da propriedade chave.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getChave() {
        return chave;
    }

    /**
     * Define o valor da propriedade chave.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setChave(JAXBElement<String> value) {
        this.chave = value;
    }

    /**
     * Obtém o valor da propriedade valorChave.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getValorChave() {
        return valorChave;
    }

    /**
     * Define o valor da propriedade valorChave.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setValorChave(JAXBElement<String> value) {
        this.valorChave = value;
    }

}
