/*
 * Presents a worker's bank account as a conta element, with type, number and check digit as
 * attributes and agency and bank as nested elements built once in the constructor from the account
 * entity.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement(name="conta")
@XmlType(propOrder = { "tipo", "numero", "digito", "banco", "agencia" })
class TrabalhadorContaVo {

	private TrabalhadorConta conta;
	private AgenciaVo agencia;
	private BancoVo banco;
	
    public TrabalhadorContaVo() {
        super();
    }

	// A null account becomes an empty entity, so callers may pass null and still get an element
	// with agencia and banco children.
	public TrabalhadorContaVo(TrabalhadorConta conta) {
		if (conta == null) {
			conta = new TrabalhadorConta();
		}
		this.conta = conta;
		this.agencia = new AgenciaVo(conta.getAgenciaCodigo(), conta.getAgenciaDigitoVerificador());
		this.banco = new BancoVo(conta.getBanco());
	}
	
	// A null type is written as an empty string; numero and digito are returned as stored, and
	// JAXB omits any attribute whose value is null.
	@XmlAttribute
	public String getTipo() {
		return StringUtils.defaultString(conta.getTipo());
	}

	@XmlAttribute
	public String getNumero() {
		return conta.getContaCodigo();
	}

	@XmlAttribute
	public String getDigito() {
		return conta.getContaDigitoVerificador();
	}

	@XmlElement
	public AgenciaVo getAgencia() {
		return agencia;
	}

	@XmlElement
	public BancoVo getBanco() {
		return banco;
	}
	
	
}
