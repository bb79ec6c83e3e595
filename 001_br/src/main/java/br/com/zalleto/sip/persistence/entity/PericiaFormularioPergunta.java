/*
 * Persists one question of a PericiaFormulario, linked many-to-one to its form, together with a
 * list of PericiaFormularioPerguntaOpcao rows that are saved, merged and deleted along with it.
 * The add and remove helpers keep both sides of that link in step by changing the list and setting
 * or clearing the option's back reference. The mapping reads that back reference (mappedBy), so
 * editing only the list would not change the stored foreign key. The list is created on first
 * read, so callers never get null from its getter. FIND_BY_FORMULARIO returns a form's questions
 * in sequencia order.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PERICIA_FORM_PERGUNTA")
@Audited
public class PericiaFormularioPergunta implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Expects the named parameter formularioId; ordering by sequencia gives the order in which the
	 * questions are listed.
	 */
	public static final String FIND_BY_FORMULARIO = "SELECT p FROM PericiaFormularioPergunta p WHERE p.periciaFormulario.id = :formularioId ORDER BY p.sequencia";

	@Id
	@Column(unique = true, nullable = false)
	private int id;

	@Column(length = 512)
	private String enunciado;

	/**
	 * Stored through the custom Hibernate type BooleanTypeSip instead of the default boolean
	 * column mapping.
	 */
	@Type(type = "BooleanTypeSip")
	@Column
	private boolean texto;

	@Column(name = "TIPO_OPCAO", nullable = false)
	@Enumerated
	private PericiaFormularioTipoOpcao tipoOpcao;

	@Column(nullable = false)
	private int sequencia;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FORMULARIO_ID", nullable = false)
	private PericiaFormulario periciaFormulario;

	/**
	 * Options load eagerly with the question; orphanRemoval deletes an option row once it is
	 * dropped from this list on a managed question.
	 */
	@OneToMany(mappedBy = "periciaFormularioPergunta", fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST,
			CascadeType.MERGE, CascadeType.REMOVE }, orphanRemoval = true)
	private List<PericiaFormularioPerguntaOpcao> periciaFormularioPerguntaOpcoes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEnunciado() {
		return enunciado;
	}

	public void setEnunciado(String enunciado) {
		this.enunciado = enunciado;
	}

	public PericiaFormulario getPericiaFormulario() {
		return periciaFormulario;
	}

	public void setPericiaFormulario(PericiaFormulario periciaForm) {
		this.periciaFormulario = periciaForm;
	}

	/**
	 * Assigns an empty list to the field when it is null, so add and remove can always use it;
	 * this also changes hashCode, since a null list hashes as 0 and an empty ArrayList as 1.
	 */
	public List<PericiaFormularioPerguntaOpcao> getPericiaFormularioPerguntaOpcoes() {
		if (periciaFormularioPerguntaOpcoes == null) {
			periciaFormularioPerguntaOpcoes = new ArrayList<>();
		}
		return periciaFormularioPerguntaOpcoes;
	}

	public void setPericiaFormularioPerguntaOpcoes(List<PericiaFormularioPerguntaOpcao> periciaFormularioPerguntaOpcaos) {
		this.periciaFormularioPerguntaOpcoes = periciaFormularioPerguntaOpcaos;
	}

	public boolean getTexto() {
		return texto;
	}

	public void setTexto(boolean texto) {
		this.texto = texto;
	}

	public PericiaFormularioTipoOpcao getTipoOpcao() {
		return tipoOpcao;
	}

	public void setTipoOpcao(PericiaFormularioTipoOpcao tipoOpcao) {
		this.tipoOpcao = tipoOpcao;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	/**
	 * Adds the option and points its back reference at this question, returning the same option
	 * for chaining.
	 */
	public PericiaFormularioPerguntaOpcao addPericiaFormularioPerguntaOpcoes(PericiaFormularioPerguntaOpcao periciaFormPerguntaOpcao) {
		getPericiaFormularioPerguntaOpcoes().add(periciaFormPerguntaOpcao);
		periciaFormPerguntaOpcao.setPericiaFormularioPergunta(this);

		return periciaFormPerguntaOpcao;
	}

	/**
	 * Removes the option by equals and clears its back reference; with orphanRemoval the option
	 * row is then deleted.
	 */
	public PericiaFormularioPerguntaOpcao removePericiaFormularioPerguntaOpcoes(PericiaFormularioPerguntaOpcao periciaFormPerguntaOpcao) {
		getPericiaFormularioPerguntaOpcoes().remove(periciaFormPerguntaOpcao);
		periciaFormPerguntaOpcao.setPericiaFormularioPergunta(null);

		return periciaFormPerguntaOpcao;
	}

	/**
	 * Combines id with the option list's hash: for id 5 and a null list the result is
	 * 31*(31*1+5)+0 = 1116; because the list is mutable, the hash changes whenever options are
	 * added or removed.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + ((periciaFormularioPerguntaOpcoes == null) ? 0 : periciaFormularioPerguntaOpcoes.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PericiaFormularioPergunta other = (PericiaFormularioPergunta) obj;
		if (id != other.id) {
			return false;
		}
		if (periciaFormularioPerguntaOpcoes == null) {
			if (other.periciaFormularioPerguntaOpcoes != null) {
				return false;
			}
		} else if (!periciaFormularioPerguntaOpcoes.equals(other.periciaFormularioPerguntaOpcoes)) {
			return false;
		}
		return true;
	}
}
