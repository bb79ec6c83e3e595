/*
 * Bean for one numbered band holding de, ate and aliquota as text, all written as XML attributes;
 * it has no root-element annotation of its own.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;

public class AliquotaNacionalFaixaXml {
	
	private short faixa;
	private String de;
	private String ate;
	private String aliquota;
	
	/**
	 * Written under the attribute name item rather than faixa.
	 */
	@XmlAttribute(name = "item")
	public short getFaixa() {
		return faixa;
	}
	public void setFaixa(short faixa) {
		this.faixa = faixa;
	}
	@XmlAttribute
	public String getDe() {
		return de;
	}
	public void setDe(String de) {
		this.de = de;
	}
	@XmlAttribute
	public String getAte() {
		return ate;
	}
	public void setAte(String ate) {
		this.ate = ate;
	}
	@XmlAttribute
	public String getAliquota() {
		return aliquota;
	}
	public void setAliquota(String aliquota) {
		this.aliquota = aliquota;
	}
	
	
	

}
