/*
 * Holds seven nullable values, a name, two dates and four short strings, as an embeddable value
 * with no key of its own. Its columns are stored in the table of whichever entity embeds it.
 * Unlike the keyed entities, equality and hashing take every field into account, so two instances
 * with the same values are interchangeable. Changing any field changes the hash.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Embeddable
public class CertidaoNascimento {

	@Column(name = "NOMECARTORIO")
	@Size(max = 120)
	private String nomeCartorio;
	
	/**
	 * Mapped as DATE, so the stored value keeps no time of day, and a reloaded value can differ
	 * from a Date set with a time.
	 */
	@Column(name = "DTENTREGA")
	@Temporal(TemporalType.DATE)
	private Date dataEntrega;
	
	@Column(name = "NUMLIVRO")
	@Size(max = 10)
	private String numeroLivro;
	
	@Column(name = "NUMREGISTRO")
	@Size(max = 10)
	private String numeroRegistro;
	
	@Column(name = "NUMFOLHA")
	@Size(max = 10)
	private String numeroFolha;
	
	@Column(name = "DTDOCUMENTO")
	@Temporal(TemporalType.DATE)
	private Date dataDocumento;
	
	/**
	 * The longest text field, limited to 32 characters by bean validation rather than by a column
	 * length in the mapping.
	 */
	@Column(name = "MATRICULA")
	@Size(max = 32)
	private String matricula;

	public String getNomeCartorio() {
		return nomeCartorio;
	}

	public void setNomeCartorio(String nomeCartorio) {
		this.nomeCartorio = nomeCartorio;
	}

	public Date getDataEntrega() {
		return dataEntrega;
	}

	public void setDataEntrega(Date dataEntrega) {
		this.dataEntrega = dataEntrega;
	}

	public String getNumeroLivro() {
		return numeroLivro;
	}

	public void setNumeroLivro(String numeroLivro) {
		this.numeroLivro = numeroLivro;
	}

	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}

	public String getNumeroFolha() {
		return numeroFolha;
	}

	public void setNumeroFolha(String numeroFolha) {
		this.numeroFolha = numeroFolha;
	}

	public Date getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(Date dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	@Override
	public int hashCode() {
		// Uses the 31-multiplier hash over all seven fields in a fixed order, with null counting
		// as 0. With every field null the result is 31^7 = 27512614111, which wraps silently in
		// int arithmetic to 1742810335.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dataDocumento == null) ? 0 : dataDocumento.hashCode());
		result = prime * result + ((dataEntrega == null) ? 0 : dataEntrega.hashCode());
		result = prime * result + ((matricula == null) ? 0 : matricula.hashCode());
		result = prime * result + ((nomeCartorio == null) ? 0 : nomeCartorio.hashCode());
		result = prime * result + ((numeroFolha == null) ? 0 : numeroFolha.hashCode());
		result = prime * result + ((numeroLivro == null) ? 0 : numeroLivro.hashCode());
		result = prime * result + ((numeroRegistro == null) ? 0 : numeroRegistro.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The check uses instanceof, so an instance of a subclass holding the same values also
		// compares equal.
		if (!(obj instanceof CertidaoNascimento))
			return false;
		CertidaoNascimento other = (CertidaoNascimento) obj;
		// Each field is compared null-safely: both null matches, one null does not, and otherwise
		// the field's own equals decides. The first mismatch returns false.
		if (dataDocumento == null) {
			if (other.dataDocumento != null)
				return false;
		} else if (!dataDocumento.equals(other.dataDocumento))
			return false;
		if (dataEntrega == null) {
			if (other.dataEntrega != null)
				return false;
		} else if (!dataEntrega.equals(other.dataEntrega))
			return false;
		if (matricula == null) {
			if (other.matricula != null)
				return false;
		} else if (!matricula.equals(other.matricula))
			return false;
		if (nomeCartorio == null) {
			if (other.nomeCartorio != null)
				return false;
		} else if (!nomeCartorio.equals(other.nomeCartorio))
			return false;
		if (numeroFolha == null) {
			if (other.numeroFolha != null)
				return false;
		} else if (!numeroFolha.equals(other.numeroFolha))
			return false;
		if (numeroLivro == null) {
			if (other.numeroLivro != null)
				return false;
		} else if (!numeroLivro.equals(other.numeroLivro))
			return false;
		if (numeroRegistro == null) {
			if (other.numeroRegistro != null)
				return false;
		} else if (!numeroRegistro.equals(other.numeroRegistro))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Lists every field, with the dates in Date's default text form.
		return "CertidaoNascimento [nomeCartorio=" + nomeCartorio + ", dataEntrega=" + dataEntrega + ", numeroLivro="
				+ numeroLivro + ", numeroRegistro=" + numeroRegistro + ", numeroFolha=" + numeroFolha
				+ ", dataDocumento=" + dataDocumento + ", matricula=" + matricula + "]";
	}

}
