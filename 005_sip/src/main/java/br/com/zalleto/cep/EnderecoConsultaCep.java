/*
 * Holds an address read from XML by JAXB; the getters only expose fields that unmarshalling fills.
 */
package br.com.zalleto.cep;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Endereço devolvido em XML pelo webservice de consulta de CEP (numero/{cep}).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EnderecoConsultaCep {

    /**
     * Field access lets JAXB fill these private fields without setters, matching child element
     * names; an absent element leaves its field null.
     */
    private String logradouro;
    private String complemento;
    private String bairro;
    private String cidade;
    private String uf;

    public String getLogradouro() {
        return logradouro;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public String getUf() {
        return uf;
    }
}
