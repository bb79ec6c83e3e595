/*
 * Maps a pericia form in PERICIA_FORM: a name, an optional owning medico, an ordered list of
 * questions and the pericias that use it. The form owns its questions, with every cascade and
 * orphan removal. The add and remove helpers keep both sides of that link in step.
 * FIND_BY_ID_FOR_EDIT loads a form ready for editing, and IS_FORMULARIO_EDITAVEL reports whether
 * any pericia uses it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "PERICIA_FORM")
@Audited
public class PericiaFormulario implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The LEFT JOIN FETCH on the questions still returns a form without questions. The LEFT
	 * JOIN on medico still returns forms that have no medico.
	 */
	public static final String FIND_BY_ID_FOR_EDIT = "SELECT fo FROM PericiaFormulario fo"
			+ " LEFT JOIN FETCH fo.periciaFormularioPerguntas pe" + " LEFT JOIN FETCH fo.medico"
			+ " WHERE fo.id = :id" + " ORDER BY pe.sequencia";

	/**
	 * Gives true when the count is 0. A form used by two pericias gives false. A form with no
	 * pericias joins to no rows, so the count is 0 and the result is true.
	 */
	public static final String IS_FORMULARIO_EDITAVEL = "SELECT CASE WHEN COUNT(pe.id) > 0 THEN false ELSE true END"
			+ " FROM PericiaFormulario"
			+ " fo JOIN fo.pericias pe" + " WHERE pe.formulario.id = :formularioId";

	@Id
	@Column(unique = true, nullable = false)
	private int id;

	/**
	 * Read-only here: MEDICO_ID is written from the medico association, so only setMedico changes
	 * the stored value.
	 */
	@Column(name = "MEDICO_ID", insertable = false, updatable = false)
	private Integer medicoId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MEDICO_ID")
	private Medico medico;

	@Column(nullable = false, length = 50)
	private String nome;

	/**
	 * Every operation on the form cascades to its questions, and a question removed from this list
	 * is deleted on flush.
	 */
	@OneToMany(mappedBy = "periciaFormulario", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	private List<PericiaFormularioPergunta> periciaFormularioPerguntas;

	/**
	 * Inverse side with no cascade: the formulario field on Pericia decides the stored link.
	 */
	@OneToMany(mappedBy = "formulario", fetch = FetchType.LAZY)
	private List<Pericia> pericias;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getMedicoId() {
		return medicoId;
	}

	public void setMedicoId(Integer medicoId) {
		this.medicoId = medicoId;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<PericiaFormularioPergunta> getPericiaFormularioPerguntas() {
		if (periciaFormularioPerguntas == null) {
			periciaFormularioPerguntas = new ArrayList<>();
		}
		return periciaFormularioPerguntas;
	}

	public void setPericiaFormularioPerguntas(List<PericiaFormularioPergunta> periciaFormularioPerguntas) {
		this.periciaFormularioPerguntas = periciaFormularioPerguntas;
	}

	/**
	 * Sets the back-reference as well as adding to the list, because the question's
	 * periciaFormulario field owns the foreign key.
	 */
	public PericiaFormularioPergunta addPericiaFormularioPergunta(PericiaFormularioPergunta periciaFormPergunta) {
		getPericiaFormularioPerguntas().add(periciaFormPergunta);
		periciaFormPergunta.setPericiaFormulario(this);

		return periciaFormPergunta;
	}

	public PericiaFormularioPergunta removePericiaFormularioPergunta(PericiaFormularioPergunta periciaFormPergunta) {
		// Clears the back-reference after taking the question out of the list; orphan removal then
		// deletes it on flush.
		getPericiaFormularioPerguntas().remove(periciaFormPergunta);
		periciaFormPergunta.setPericiaFormulario(null);

		return periciaFormPergunta;
	}

	public Medico getMedico() {
		return medico;
	}

	public void setMedico(Medico medico) {
		this.medico = medico;
	}

	public List<Pericia> getPericias() {
		return pericias;
	}

	public void setPericias(List<Pericia> pericias) {
		this.pericias = pericias;
	}

	@Override
	public int hashCode() {
		// Based only on the primitive id. For example, id 5 gives 31 + 5 = 36. Unsaved forms all
		// have id 0, so they hash and compare equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PericiaFormulario other = (PericiaFormulario) obj;
		if (id != other.id)
			return false;
		return true;
	}

}
