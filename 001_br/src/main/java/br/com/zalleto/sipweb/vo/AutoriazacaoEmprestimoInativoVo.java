/*
 * Extends the inherited validation payload with a foto string and a score, marshalled as a
 * validacao root element.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "validacao")
@XmlType(propOrder = {"foto","score"})
public class AutoriazacaoEmprestimoInativoVo extends ValidacaoEmprestimoInativoVo {
	
	private String foto;
	// Boxed, so an absent score stays null and is left out of the XML.
	private Integer score;
	
	public String getFoto() {
		return foto;
	}
	
	public void setFoto(String foto) {
		this.foto = foto;
	}
	
	public Integer getScore() {
		return score;
	}
	
	public void setScore(Integer score) {
		this.score = score;
	}
}
