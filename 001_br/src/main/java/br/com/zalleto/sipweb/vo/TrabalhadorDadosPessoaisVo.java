/*
 * Adapts a TrabalhadorDadosPessoais entity for JAXB output under a "dados-pessoais" root. The
 * scalar getters read the wrapped entity on each call and turn lookups into names or text. The
 * address and physical-characteristics parts are wrapped in their own VOs once, at construction.
 * The getters dereference dadosPessoais, so they rely on the one-argument constructor having run.
 */
package br.com.zalleto.sipweb.vo;

import static org.apache.commons.lang3.StringUtils.defaultString;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDadosPessoais;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "dados-pessoais")
@XmlType(propOrder = { "nacionalidade",
       "estadoCivil", "grauInstrucao", "email", "telefone", "celular",
       "endereco", "caracteristicasFisicas" })
class TrabalhadorDadosPessoaisVo {

    private TrabalhadorDadosPessoais dadosPessoais;
    private EnderecoVo endereco;
    private TrabalhadorCaracteristicasFisicasVo caracteristicasFisicas;

    public TrabalhadorDadosPessoaisVo() {
    }

    public TrabalhadorDadosPessoaisVo(TrabalhadorDadosPessoais dadosPessoais) {
	// A null entity is swapped for an empty one, so every getter and the nested VOs still work and
	// emit empty or absent values.
	if (dadosPessoais == null) {
	    dadosPessoais = new TrabalhadorDadosPessoais();
	}

	this.dadosPessoais = dadosPessoais;
	this.endereco = new EnderecoVo(dadosPessoais.getEndereco(), dadosPessoais.getCodigoCidadeIBGE());
	this.caracteristicasFisicas = new TrabalhadorCaracteristicasFisicasVo(dadosPessoais.getCaracteristicasFisicas());
    }

    @XmlAttribute
    public String getNacionalidade() {
	if (dadosPessoais.getNacionalidade() != null) {
	    return dadosPessoais.getNacionalidade().getNome();
	}

	// Returns null, not "", so a missing nacionalidade drops the attribute, whereas estado-civil
	// and grau-instrucao below still appear, empty.
	return null;
    }
    
    @XmlAttribute(name = "estado-civil")
    public String getEstadoCivil() {
	if (dadosPessoais.getEstadoCivil() != null) {
	    return dadosPessoais.getEstadoCivil().getNome();
	}

	return "";
    }

    @XmlAttribute(name = "grau-instrucao")
    public String getGrauInstrucao() {
	if (dadosPessoais.getInstrucao() != null) {
	    return dadosPessoais.getInstrucao().getNome();
	}

	return "";
    }

    @XmlAttribute
    public String getEmail() {
	return defaultString(dadosPessoais.getEmail());
    }

    @XmlAttribute
    public String getTelefone() {
	if (dadosPessoais.getTelefone() != null) {
	    // Uses the value's toString, so the telefone and celular text depends on that type's own
	    // formatting.
	    return dadosPessoais.getTelefone().toString();
	}

	return "";
    }

    @XmlAttribute
    public String getCelular() {
	if (dadosPessoais.getCelular() != null) {
	    return dadosPessoais.getCelular().toString();
	}

	return "";
    }

    @XmlElement
    public EnderecoVo getEndereco() {
	return endereco;
    }

    @XmlElement
    public TrabalhadorCaracteristicasFisicasVo getCaracteristicasFisicas() {
	return caracteristicasFisicas;
    }
    
}
