/*
 * Holds the credentials and employee list of a registrarFuncionario request, written in the order
 * clientId, user, pass, funcionario. The three strings are required but nillable, so a null field
 * is still written, as a nil element, not left out.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrarFuncionarioPack", propOrder = {
    "clientId",
    "user",
    "pass",
    "funcionario"
})
public class RegistrarFuncionarioPack {

    @XmlElement(required = true, nillable = true)
    protected String clientId;
    @XmlElement(required = true, nillable = true)
    protected String user;
    @XmlElement(required = true, nillable = true)
    protected String pass;
    protected List<Funcionario> funcionario;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String value) {
        this.pass = value;
    }

    // There is no setter, so callers add to the live list this returns. It is created on first
    // access and is never null, and an empty list writes no funcionario elements.
    public List<Funcionario> getFuncionario() {
        if (funcionario == null) {
            funcionario = new ArrayList<Funcionario>();
        }
        return this.funcionario;
    }

}
