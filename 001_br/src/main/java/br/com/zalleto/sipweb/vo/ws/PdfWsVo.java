package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A PDF document carried as Base64 text.
 */
@XmlRootElement(name = "pdf")
public class PdfWsVo {

	private String pdf;

	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

}
