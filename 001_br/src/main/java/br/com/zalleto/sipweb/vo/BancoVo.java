/*
 * JAXB view over a Banco entity that exposes only its codigo and nome as the attributes of a banco
 * element.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.Banco;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "banco")
@XmlType(propOrder = {"codigo", "nome"})
class BancoVo {

	private Banco banco;

	public BancoVo() {
	}

	public BancoVo(Banco banco) {
		// A null argument is replaced by a fresh Banco, so both getters read from an object rather
		// than from null.
		if (banco == null) {
			banco = new Banco();
		}
		this.banco = banco;
	}

	@XmlAttribute
	public String getCodigo() {
		return banco.getCodigo();
	}

	@XmlAttribute
	public String getNome() {
		return banco.getNome();
	}

}
