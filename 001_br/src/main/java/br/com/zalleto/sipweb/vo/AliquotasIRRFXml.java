package br.com.zalleto.sipweb.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Income-tax band table as imported from XML: the month and year it starts in, as attributes of
 * the root element, and one "faixa" element per band.
 */
@XmlRootElement(name = "FaixasIRRF")
public class AliquotasIRRFXml {

	private String mes;
	private String ano;
	private List<AliquotaIRRFFaixaXml> faixas;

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
	public List<AliquotaIRRFFaixaXml> getFaixas() {
		return faixas;
	}

	public void setFaixas(List<AliquotaIRRFFaixaXml> faixas) {
		this.faixas = faixas;
	}
}
