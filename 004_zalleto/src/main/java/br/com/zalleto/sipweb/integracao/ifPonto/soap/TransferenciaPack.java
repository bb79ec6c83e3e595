package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Request envelope: credentials followed by a repeated list of Transferencia2 entries, in the
 * order set by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransferenciaPack", propOrder = {
    "clientId",
    "user",
    "pass",
    "funcionario"
})
public class TransferenciaPack {

    // Same JAXBElement pattern as in Transferencia2. A null field means the element is not written
    // at all.
    @XmlElementRef(name = "clientId", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> clientId;
    @XmlElementRef(name = "user", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> user;
    // The value is held and marshalled as plain text.
    @XmlElementRef(name = "pass", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> pass;
    // Carries no annotation, so it maps to a repeated element named "funcionario" in the package
    // namespace. There is no setter, and JAXB fills the field directly.
    protected List<Transferencia2> funcionario;

    /**
     * Obtém o valor da propriedade clientId.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getClientId() {
        return clientId;
    }

    /**
     * Define o valor da propriedade clientId.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setClientId(JAXBElement<String> value) {
        this.clientId = value;
    }

    /**
     * Obtém o valor da propriedade user.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUser() {
        return user;
    }

    /**
     * Define o valor da propriedade user.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUser(JAXBElement<String> value) {
        this.user = value;
    }

    /**
     * Obtém o valor da propriedade pass.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPass() {
        return pass;
    }

    /**
     * Define o valor da propriedade pass.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setPass(JAXBElement<String> value) {
        this.pass = value;
    }

    
    // Creates the list on first access, so this never returns null. Callers add entries to the
    // returned live list. While nobody calls this, the field stays null and no "funcionario"
    // elements are written.
    public List<Transferencia2> getFuncionario() {
        if (funcionario == null) {
            funcionario = new ArrayList<>();
        }
        return this.funcionario;
    }

}
