package br.com.zalleto.sipweb.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A national band table as imported from XML: the month and year it starts in, as attributes of
 * the root element, and one "faixa" element per band. Subclasses give the root element its name.
 */
public class AliquotaNacionalXml {

	private String mes;
	private String ano;
	private List<AliquotaNacionalFaixaXml> faixas;

	@XmlAttribute
	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	@XmlAttribute
	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	@XmlElement(name = "faixa")
	public List<AliquotaNacionalFaixaXml> getFaixas() {
		return faixas;
	}

	public void setFaixas(List<AliquotaNacionalFaixaXml> faixas) {
		this.faixas = faixas;
	}

}
