/*
 * JAXB-bound request body for IfPonto's afastamento operation, holding three optional credential
 * strings and a list of Afastamento2 entries. Field access plus propOrder fixes the marshalled
 * order: clientId, user, pass, then every funcionario entry. A credential field left null leaves
 * its element out of the XML.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Request envelope: credentials followed by the repeated "funcionario" entries, in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AfastamentoPack", propOrder = {
    "clientId",
    "user",
    "pass",
    "funcionario"
})
public class AfastamentoPack {

    // With @XmlElementRef, JAXB finds the element through an @XmlElementDecl with this name and
    // namespace in a registry class, such as the ObjectFactory in IfPonto's @XmlSeeAlso. The
    // JAXBElement stored here must carry that same qualified name.
    @XmlElementRef(name = "clientId", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> clientId;
    @XmlElementRef(name = "user", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> user;
    @XmlElementRef(name = "pass", namespace = "urn:ifPonto", type = JAXBElement.class, required = false)
    protected JAXBElement<String> pass;
    protected List<Afastamento2> funcionario;

    public JAXBElement<String> getClientId() {
        return clientId;
    }

    public void setClientId(JAXBElement<String> value) {
        this.clientId = value;
    }

    public JAXBElement<String> getUser() {
        return user;
    }

    public void setUser(JAXBElement<String> value) {
        this.user = value;
    }

    public JAXBElement<String> getPass() {
        return pass;
    }

    public void setPass(JAXBElement<String> value) {
        this.pass = value;
    }

    // Live list, created on first access; callers add entries to it.
    public List<Afastamento2> getFuncionario() {
        // The class has no setter for this list, so entries can only be added through the list
        // returned here.
        if (funcionario == null) {
            funcionario = new ArrayList<>();
        }
        return this.funcionario;
    }

}
