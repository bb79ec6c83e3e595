/*
 * Maps one row of JORNADA_ALTERNADA, which ties a Trabalhador to a Jornada over the day range held
 * in diaInicio and diaTermino. The plain columns EMPRESA, REGISTRO and JORNADA are written through
 * the scalar fields. The trabalhador and jornada associations reuse those same columns read-only,
 * so their setters copy the key values into the scalars. The filter annotations expose the fields
 * to the filter engine, and each association gets an autocomplete query. equals and hashCode
 * compare every field, associations included.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "JORNADA_ALTERNADA")
@FilterConfigType(autoFilter = true)
@Audited
public class JornadaAlternada implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id below has no generation annotation, so JPA persists whatever value was set through
	 * setId; it must be assigned before persisting.
	 */
	public static final String GENERATOR = "GEN_JORNADA_ALTERNADA";

	@Id
	@NotNull
	@Column(name = "ID")
	private Integer id;

	/**
	 * EMPRESA is shared by both join column sets, so trabalhador and jornada are always resolved
	 * within this same entidade; only setTrabalhador writes it.
	 */
	@NotNull
	@Column(name = "EMPRESA")
	@Size(min = 1, max = 3)
	private String entidadeCodigo;

	/**
	 * Stored as a string of 1 to 6 characters even though the filter input is numeric.
	 */
	@FilterConfig(label = "Registro", inputType = FilterInputType.NUMBER)
	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;

	@FilterConfig(label = "Código da Jornada", inputType = FilterInputType.NUMBER)
	@NotNull
	@Column(name = "JORNADA")
	private Short jornadaCodigo;
	
	@FilterConfig(label = "Per. Início", inputType = FilterInputType.NUMBER)
	@NotNull
	@Column(name = "DIA_INICIO")
	private Short diaInicio;

	@FilterConfig(label = "Per. Fim", inputType = FilterInputType.NUMBER)
	@NotNull
	@Column(name = "DIA_TERMINO")
	private Short diaTermino;

	/**
	 * The autocomplete lowercases both sides and matches the text anywhere in matricula + registro
	 * + nome, so the input "ANA" becomes '%ana%'. It lists only workers whose situacao is '1'
	 * within the current entidade.
	 */
	@FilterConfigJoin(type = FilterJoinType.LEFT,
			fetch = true)
	@FilterConfig(label = "Nome do Trabalhador", inputType = FilterInputType.AUTO_COMPLETE)
	@FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
	@JoinColumns(value = {
			@JoinColumn(name = "EMPRESA",
					referencedColumnName = "EMPRESA",
					insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO",
					referencedColumnName = "REGISTRO",
					insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	/**
	 * The input length picks the match rule. Up to 3 characters, such as "12", it must equal the
	 * codigo as text exactly. Longer input matches anywhere in codigo + nome, or as a prefix of
	 * '#' + apelido, so "#abcd" finds an apelido starting with "abcd".
	 */
	@FilterConfigJoin(type = FilterJoinType.LEFT,
			fetch = true)
	@FilterConfig(label = "Nome da Jornada", inputType = FilterInputType.AUTO_COMPLETE)
	@FilterConfigSelect(query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
			+ "\tand ((" + 
			"\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))" + 
			"\t\tor ((length(cast(:param as text)) > 3) and " + 
			"\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) " + 
			"\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%'))"
			+ ")" + 
			"\t\t))")
	@JoinColumns(value = {
			@JoinColumn(name = "EMPRESA",
					referencedColumnName = "EMPRESA",
					insertable = false, updatable = false),
			@JoinColumn(name = "JORNADA",
					referencedColumnName = "CODIGO",
					insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Jornada jornada;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEntidadeCodigo() {
		return entidadeCodigo;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public Short getJornadaCodigo() {
		return jornadaCodigo;
	}

	public void setJornadaCodigo(Short jornadaCodigo) {
		this.jornadaCodigo = jornadaCodigo;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	/**
	 * Keeps the scalar keys in step with the read-only association. null clears both, otherwise
	 * both come from the Trabalhador's primary key, which must not be null.
	 */
	public void setTrabalhador(Trabalhador trabalhador) {
		if (trabalhador == null) {
			this.entidadeCodigo = null;
			this.registro = null;
		} else {
			this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
			this.registro = trabalhador.getTrabalhadorPK().getRegistro();
		}

		this.trabalhador = trabalhador;
	}
	
	public Jornada getJornada() {
		return jornada;
	}

	/**
	 * Copies only the jornada codigo; entidadeCodigo is left as set through setTrabalhador or
	 * setEntidadeCodigo.
	 */
	public void setJornada(Jornada jornada) {
		if (jornada == null) {
			this.jornadaCodigo = null;
		} else {
			this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
		}
		this.jornada = jornada;
	}

	public Short getDiaInicio() {
		return diaInicio;
	}

	public void setDiaInicio(Short diaInicio) {
		this.diaInicio = diaInicio;
	}

	public Short getDiaTermino() {
		return diaTermino;
	}

	public void setDiaTermino(Short diaTermino) {
		this.diaTermino = diaTermino;
	}
	

	@Override
	public String toString() {
		// Concatenates the associations, so their own toString runs too.
		return "JornadaAlternada [id=" + id + ", entidadeCodigo=" + entidadeCodigo + ", registro=" + registro
				+ ", jornadaCodigo=" + jornadaCodigo + ", diaInicio=" + diaInicio + ", diaTermino=" + diaTermino
				+ ", trabalhador=" + trabalhador + ", jornada=" + jornada + "]";
	}

	/**
	 * Every field feeds the hash, including both associations through their own hashCode, so
	 * changing any field changes the hash; don't mutate an instance while it sits in a hash-based
	 * collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((diaInicio == null) ? 0 : diaInicio.hashCode());
		result = prime * result + ((diaTermino == null) ? 0 : diaTermino.hashCode());
		result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((jornada == null) ? 0 : jornada.hashCode());
		result = prime * result + ((jornadaCodigo == null) ? 0 : jornadaCodigo.hashCode());
		result = prime * result + ((registro == null) ? 0 : registro.hashCode());
		result = prime * result + ((trabalhador == null) ? 0 : trabalhador.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of any subclass never equals an instance of
		// this class.
		if (getClass() != obj.getClass())
			return false;
		JornadaAlternada other = (JornadaAlternada) obj;
		if (diaInicio == null) {
			if (other.diaInicio != null)
				return false;
		} else if (!diaInicio.equals(other.diaInicio))
			return false;
		if (diaTermino == null) {
			if (other.diaTermino != null)
				return false;
		} else if (!diaTermino.equals(other.diaTermino))
			return false;
		if (entidadeCodigo == null) {
			if (other.entidadeCodigo != null)
				return false;
		} else if (!entidadeCodigo.equals(other.entidadeCodigo))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (jornada == null) {
			if (other.jornada != null)
				return false;
		} else if (!jornada.equals(other.jornada))
			return false;
		if (jornadaCodigo == null) {
			if (other.jornadaCodigo != null)
				return false;
		} else if (!jornadaCodigo.equals(other.jornadaCodigo))
			return false;
		if (registro == null) {
			if (other.registro != null)
				return false;
		} else if (!registro.equals(other.registro))
			return false;
		if (trabalhador == null) {
			if (other.trabalhador != null)
				return false;
		} else if (!trabalhador.equals(other.trabalhador))
			return false;
		return true;
	}

}
