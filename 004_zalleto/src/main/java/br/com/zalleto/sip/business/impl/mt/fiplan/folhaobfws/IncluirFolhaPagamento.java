package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper for the request. propOrder fixes the element order on the wire and must match the
 * WSDL sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder = {
    "usuario",
    "senha",
    "uoLogin",
    "exercicioLogin",
    "exercicioFolha",
    "mesFolha",
    "codgFolha",
    "dadosServidor"
})
@XmlRootElement(name = "incluirFolhaPagamento")
public class IncluirFolhaPagamento {

    // required plus nillable means a null value is written as xsi:nil rather than omitted, so
    // every element is always present.
    @XmlElement(required = true,
                nillable = true)
    protected String usuario;
    @XmlElement(required = true,
                nillable = true)
    protected String senha;
    @XmlElement(required = true,
                nillable = true)
    protected String uoLogin;
    @XmlElement(required = true,
                nillable = true)
    protected String exercicioLogin;
    @XmlElement(required = true,
                nillable = true)
    protected String exercicioFolha;
    @XmlElement(required = true,
                nillable = true)
    protected String mesFolha;
    @XmlElement(required = true,
                nillable = true)
    protected String codgFolha;
    // Holds the positional field list that FolhaOBFWSClient builds. The element order inside it is
    // meaningful to the server.
    @XmlElement(required = true,
                nillable = true)
    protected ArrayOfString dadosServidor;

    /**
     * Gets the value of the usuario property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * Sets the value of the usuario property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUsuario(String value) {
        this.usuario = value;
    }

    /**
     * Gets the value of the senha property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSenha() {
        return senha;
    }

    /**
     * Sets the value of the senha property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSenha(String value) {
        this.senha = value;
    }

    /**
     * Gets the value of the uoLogin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUoLogin() {
        return uoLogin;
    }

    /**
     * Sets the value of the uoLogin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUoLogin(String value) {
        this.uoLogin = value;
    }

    /**
     * Gets the value of the exercicioLogin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getExercicioLogin() {
        return exercicioLogin;
    }

    /**
     * Sets the value of the exercicioLogin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setExercicioLogin(String value) {
        this.exercicioLogin = value;
    }

    /**
     * Gets the value of the exercicioFolha property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getExercicioFolha() {
        return exercicioFolha;
    }

    /**
     * Sets the value of the exercicioFolha property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setExercicioFolha(String value) {
        this.exercicioFolha = value;
    }

    /**
     * Gets the value of the mesFolha property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMesFolha() {
        return mesFolha;
    }

    /**
     * Sets the value of the mesFolha property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMesFolha(String value) {
        this.mesFolha = value;
    }

    /**
     * Gets the value of the codgFolha property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCodgFolha() {
        return codgFolha;
    }

    /**
     * Sets the value of the codgFolha property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCodgFolha(String value) {
        this.codgFolha = value;
    }

    /**
     * Gets the value of the dadosServidor property.
     *
     * @return possible object is {@link ArrayOfString }
     *
     */
    public ArrayOfString getDadosServidor() {
        return dadosServidor;
    }

    /**
     * Sets the value of the dadosServidor property.
     *
     * @param value allowed object is {@link ArrayOfString }
     *
     */
    public void setDadosServidor(ArrayOfString value) {
        this.dadosServidor = value;
    }

}
