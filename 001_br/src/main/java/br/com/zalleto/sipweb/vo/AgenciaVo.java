/*
 * JAXB value that writes a branch number and its check digit as the numero and digito attributes
 * of an agencia element, in that order.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "agencia")
@XmlType(propOrder = {"numero", "digito"})
class AgenciaVo {

	private String agencia;
	private String digito;
	
	public AgenciaVo(){}
	
	public AgenciaVo(String agencia, String digito) {
		this.agencia = agencia;
		this.digito = digito;
	}

	// The attribute name numero comes from this getter, not from the agencia field.
	@XmlAttribute
	public String getNumero() {
		return agencia;
	}
	
	@XmlAttribute
	public String getDigito() {
		return digito;
	}

}
