/*
 * Adapts an Endereco entity for JAXB as an endereco element with eight attributes in propOrder
 * sequence, plus a codigoCidadeIbge that the caller supplies separately. Getters backed by the
 * entity return an empty string for missing values.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.Endereco;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement(name = "endereco")
@XmlType(propOrder = {"logradouro", "numero", "complemento", "bairro", "cep", "cidade", "uf", "codigoCidadeIbge"})
class EnderecoVo {

    private Endereco endereco;
    private String codigoCidadeIbge;

    public EnderecoVo() {
    }

    public EnderecoVo(Endereco endereco, String codigoCidadeIbge) {
        // Substitutes an empty Endereco for null, so every getter can dereference it.
        if (endereco == null) {
            endereco = new Endereco();
        }
        this.endereco = endereco;
        this.codigoCidadeIbge = codigoCidadeIbge;
    }

    @XmlAttribute
    public String getCep() {
        return StringUtils.defaultString(endereco.getCep());
    }

    @XmlAttribute
    public String getLogradouro() {
        return StringUtils.defaultString(endereco.getLogradouro());
    }

    @XmlAttribute
    public String getNumero() {
        return StringUtils.defaultString(endereco.getNumero());
    }

    @XmlAttribute
    public String getBairro() {
        return StringUtils.defaultString(endereco.getBairro());
    }

    @XmlAttribute
    public String getComplemento() {
        return StringUtils.defaultString(endereco.getComplemento());
    }

    @XmlAttribute
    public String getCidade() {
        return StringUtils.defaultString(endereco.getCidade());
    }

    // Writes the enum constant name, or "" when uf is unset.
    @XmlAttribute
    public String getUf() {
        if (endereco.getUf() != null) {
            return endereco.getUf().name();
        }
        return "";
    }

    // Returned as given, without the empty-string default the other attributes get, so a null code
    // leaves this attribute out of the output.
    @XmlAttribute(name = "codigo-cidade-ibge")
    public String getCodigoCidadeIbge() {
        return codigoCidadeIbge;
    }
}
