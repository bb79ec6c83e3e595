/*
 * Gives the XML view of a postal address. It can be built from separate fields or copied from an
 * Endereco entity, and every field is written as an XML attribute. EntidadeWsVo builds one of
 * these from the entity whenever an address is present. The state is held as a UF enum and becomes
 * text only in getUf.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.UF;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "endereco")
@XmlType(propOrder = {"logradouro", "numero", "complemento", "bairro", "cep", "cidade", "uf"})
public class EnderecoWsVo {

    private String cep;
    private String logradouro;
    private String numero;
    private String bairro;
    private String complemento;
    private String cidade;
    private UF uf;

    public EnderecoWsVo() {
    }

    public EnderecoWsVo(String cep, String logradouro, String numero, String bairro, String complemento, String cidade, UF uf) {
        this.cep = cep;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.complemento = complemento;
        this.cidade = cidade;
        this.uf = uf;
    }

    // A null Endereco leaves every field null. The result is an empty address rather than an
    // exception.
    public EnderecoWsVo(Endereco endereco) {
        if (endereco != null) {
            this.cep = endereco.getCep();
            this.logradouro = endereco.getLogradouro();
            this.numero = endereco.getNumero();
            this.bairro = endereco.getBairro();
            this.complemento = endereco.getComplemento();
            this.cidade = endereco.getCidade();
            this.uf = endereco.getUf();
        }
    }

    @XmlAttribute
    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    @XmlAttribute
    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    @XmlAttribute
    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    @XmlAttribute
    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    @XmlAttribute
    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    @XmlAttribute
    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    // The enum constant name is marshalled, not a label. A missing state gives an empty uf
    // attribute instead of leaving it out, so uf is always present.
    @XmlAttribute
    public String getUf() {
        if (uf != null) {
            return uf.name();
        }
        return "";
    }

    // The setter takes the enum while the getter returns a String, so the stored state can only be
    // set as a UF value.
    public void setUf(UF uf) {
        this.uf = uf;
    }

}
