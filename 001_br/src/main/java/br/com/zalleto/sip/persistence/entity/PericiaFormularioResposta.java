/*
 * Persists one answer that a Pericia gives to a PericiaFormularioPergunta, with a free-text obs.
 * The answer is one string; for multiple-choice questions it holds option numbers joined by
 * semicolons, which getMulpiplaResposta and setMulpiplaResposta convert to and from an int array.
 * perguntaEnunciado is never stored and lives only in memory. FIND_BY_PERICIA loads a Pericia's
 * answers with their questions fetched in the same query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Entity
@Table(name = "PERICIA_FORM_REPOSTA")
@Audited
public class PericiaFormularioResposta implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String FIND_BY_PERICIA = "SELECT re FROM PericiaFormularioResposta re JOIN FETCH re.periciaFormularioPergunta WHERE re.pericia.id = :periciaId";

	@Id
	@Column(unique = true, nullable = false)
	private int id;

	@Column(length = 512)
	private String resposta;

	@Column(length = 512)
	private String obs;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PERICIA_ID", nullable = false)
	private Pericia pericia;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PERGUNTA_ID", nullable = false)
	private PericiaFormularioPergunta periciaFormularioPergunta;

	@Transient
	private String perguntaEnunciado;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getResposta() {
		return resposta;
	}

	public void setResposta(String resposta) {
		this.resposta = resposta;
	}

	public Pericia getPericia() {
		return pericia;
	}

	public void setPericia(Pericia pericia) {
		this.pericia = pericia;
	}

	public PericiaFormularioPergunta getPericiaFormularioPergunta() {
		return periciaFormularioPergunta;
	}

	public void setPericiaFormularioPergunta(PericiaFormularioPergunta pergunta) {
		this.periciaFormularioPergunta = pergunta;
	}

	/**
	 * Returns null unless the question is MULTIPLA_ESCOLHA and the answer is not blank; otherwise
	 * it splits on ';', so "2;5;x" gives [2, 5, 0], because entries failing isNumber keep the
	 * default 0. It reads the lazy question, so that question must be loaded or fetched.
	 */
	public int[] getMulpiplaResposta() {
		int[] retorno = null;
		if (periciaFormularioPergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.MULTIPLA_ESCOLHA && StringUtils.isNotBlank(resposta)) {
			String[] opcoes = resposta.split(";");
			retorno = new int[opcoes.length];
			for (int i = 0; i < opcoes.length; i++) {
				if (NumberUtils.isNumber(opcoes[i])) {
					retorno[i] = Integer.parseInt(opcoes[i]);
				}
			}
		}
		return retorno;
	}

	/**
	 * Builds ";a;b" and then strips the first ';': [3, 7] becomes "3;7", and an empty array gives
	 * "".
	 */
	public void setMulpiplaResposta(int[] mulpiplaResposta) {
		this.resposta = "";
		for (int i = 0; i < mulpiplaResposta.length; i++) {
			this.resposta += ";" + mulpiplaResposta[i];
		}
		this.resposta = this.resposta.replaceFirst(";", "");
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public String getPerguntaEnunciado() {
		return perguntaEnunciado;
	}

	public void setPerguntaEnunciado(String perguntaEnunciado) {
		this.perguntaEnunciado = perguntaEnunciado;
	}

}
