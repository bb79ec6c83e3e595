/*
 * Mutable JAXB bean for one numbered band of a rate table, written as a root element whose
 * attributes are item plus de, ate, aliquota, deducao, dependente and aposentado. All values
 * except item are kept as text, so any number formatting is left to whoever sets them.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AliquotaIRRFFaixaXml {
	
	private short faixa;
	private String de;
	private String ate;
	private String aliquota;
	private String deducao;
	private String dependente;
	private String aposentado;
	
	/**
	 * The faixa field is written under the attribute name item; being a primitive short, it is
	 * written as 0 when never set.
	 */
	@XmlAttribute(name = "item")
	public short getFaixa() {
		return faixa;
	}
	
	public void setFaixa(short faixa) {
		this.faixa = faixa;
	}
	
	/**
	 * String attributes left null are omitted from the XML output.
	 */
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
	
	@XmlAttribute
	public String getDeducao() {
		return deducao;
	}
	
	public void setDeducao(String deducao) {
		this.deducao = deducao;
	}
	
	@XmlAttribute
	public String getDependente() {
		return dependente;
	}
	
	public void setDependente(String dependente) {
		this.dependente = dependente;
	}

	@XmlAttribute
	public String getAposentado() {
		return aposentado;
	}

	public void setAposentado(String aposentado) {
		this.aposentado = aposentado;
	}
	
	
}
