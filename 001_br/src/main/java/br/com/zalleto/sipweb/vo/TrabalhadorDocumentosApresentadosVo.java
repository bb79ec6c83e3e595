/*
 * Holds four strings, documentosSelecionados, nomeArquivo, hash and pdf, and maps each to an
 * attribute of a "trabalhador" XML root through JAXB. The constructor and setters store values as
 * given, so nulls leave attributes out and nothing is checked or encoded here. Any hash or pdf
 * text must already be in its final form.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "documentosSelecionados", "nomeArquivo", "hash",
			"pdf" })
@XmlRootElement(name = "trabalhador")
public class TrabalhadorDocumentosApresentadosVo {
	
	private String documentosSelecionados;
	private String nomeArquivo;
	private String hash;
	private String pdf;
	
	// JAXB needs a no-argument constructor; fields start null until the setters run.
	public TrabalhadorDocumentosApresentadosVo() {
	}
	
	public TrabalhadorDocumentosApresentadosVo(
			String documentosSelecionados, 
			String nomeArquivo,
			String hash,
			String pdf) {		
		this.documentosSelecionados = documentosSelecionados;
		this.nomeArquivo = nomeArquivo;
		this.hash = hash;
		this.pdf = pdf;
	}
	
	@XmlAttribute
	public String getDocumentosSelecionados() {
		return documentosSelecionados;
	}
	
	public void setDocumentosSelecionados(String documentosSelecionados) {
		this.documentosSelecionados = documentosSelecionados;
	}
	
	@XmlAttribute
	public String getNomeArquivo() {
		return nomeArquivo;
	}
	
	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
	
	@XmlAttribute
	public String getHash() {
		return hash;
	}
	
	public void setHash(String hash) {
		this.hash = hash;
	}
	
	@XmlAttribute
	public String getPdf() {
		return pdf;
	}
	
	public void setPdf(String pdf) {
		this.pdf = pdf;
	}
	
}
