/*
 * Holds the complementary-payroll settings that a containing entity embeds in its own table. These
 * are two Boolean flags converted by the custom Hibernate type BooleanTypeSip, two code columns
 * exposed as FolhaComplementarTipo and FolhaComplementarSalario, and two Evento references. Each
 * Evento is mapped twice over one column: once as a writable String code and once as a lazy,
 * read-only association. The code string is what gets persisted, and the Evento setters keep the
 * two in step.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;

import org.hibernate.Hibernate;
import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeFolhaComplementar implements Serializable {

	private static final long serialVersionUID = 1L;
	@Type(type = "BooleanTypeSip")
	@Column(name = "DISCRIMINAR_FOLHACOMPL")
	private Boolean discriminar;

	@Type(type = "BooleanTypeSip")
	@Column(name = "FOLHACOMPLEMENTAR_EXISTEDOIS")
	private Boolean comparar;

	@Column(name = "FOLHACOMPLEMENTAR")
	private String tipo;

	@Column(name = "FOLHACOMPLEMENTAR_SALARIO")
	private String considerarSalario;

	/**
	 * The EVENTOCOMPLDESC column is written only through this String, because the association
	 * below is mapped insertable and updatable false. Changing only the association would not
	 * reach the database.
	 */
	@Column(name = "EVENTOCOMPLDESC")
	private String eventoDemonstracaoDescontoCodigo;

	/**
	 * Joins on two columns: EVENTOCOMPLDESC against Evento's CODIGO, and the owner's CODIGO column
	 * against Evento's EMPRESA. With LAZY fetch, the Evento is loaded on first access.
	 */
	@JoinColumns(value = {
			@JoinColumn(name = "EVENTOCOMPLDESC", referencedColumnName = "CODIGO", insertable = false, updatable = false),
			@JoinColumn(name = "CODIGO", referencedColumnName = "EMPRESA", insertable = false, updatable = false) })
	@ManyToOne(fetch = FetchType.LAZY)
	private Evento eventoDemonstracaoDesconto;
	
	@Column(name = "EVENTOCOMPLPROV")
	private String eventoDemonstracaoVencimentoCodigo;
	
	/**
	 * Same two-column, read-only lazy join as the discount event, driven by EVENTOCOMPLPROV.
	 */
	@JoinColumns(value = {
			@JoinColumn(name = "EVENTOCOMPLPROV", referencedColumnName = "CODIGO", insertable = false, updatable = false),
			@JoinColumn(name = "CODIGO", referencedColumnName = "EMPRESA", insertable = false, updatable = false) })
	@ManyToOne(fetch = FetchType.LAZY)
	private Evento eventoDemonstracaoVencimento;

	public EntidadeFolhaComplementar() {
		super();
	}

	public Boolean getDiscriminar() {
		return discriminar;
	}

	public void setDiscriminar(Boolean discriminar) {
		this.discriminar = discriminar;
	}
	
	public Boolean getComparar() {
		return comparar;
	}

	public void setComparar(Boolean comparar) {
		this.comparar = comparar;
	}

	/**
	 * Converts the stored code with FolhaComplementarTipo.get on every call; only the code string
	 * is held.
	 */
	public FolhaComplementarTipo getTipo() {
		return FolhaComplementarTipo.get(this.tipo);
	}

	/**
	 * Stores only tipo.getCodigo(), so a null argument throws NullPointerException instead of
	 * clearing the column.
	 */
	public void setTipo(FolhaComplementarTipo tipo) {
		this.tipo = tipo.getCodigo();
	}

	public FolhaComplementarSalario getConsiderarSalario() {
		return FolhaComplementarSalario.get(this.considerarSalario);
	}

	/**
	 * Same rule as setTipo: only the code is kept, and null fails with NullPointerException.
	 */
	public void setConsiderarSalario(FolhaComplementarSalario considerarSalario) {
		this.considerarSalario = considerarSalario.getCodigo();
	}
	
	public String getEventoDemonstracaoDescontoCodigo() {
		return eventoDemonstracaoDescontoCodigo;
	}

	/**
	 * Sets the code alone and leaves eventoDemonstracaoDesconto untouched, so in memory the code
	 * and the loaded Evento can disagree.
	 */
	public void setEventoDemonstracaoDescontoCodigo(String eventoDemonstracaoDescontoCodigo) {
		this.eventoDemonstracaoDescontoCodigo = eventoDemonstracaoDescontoCodigo;
	}

	public Evento getEventoDemonstracaoDesconto() {
		return eventoDemonstracaoDesconto;
	}

	/**
	 * Copies the Evento's primary-key code into the persisted field before keeping the reference.
	 * Null clears both, and a non-null Evento must have a non-null EventoPK.
	 */
	public void setEventoDemonstracaoDesconto(Evento eventoDemonstracaoDesconto) {
		if (eventoDemonstracaoDesconto != null) {
			this.eventoDemonstracaoDescontoCodigo = eventoDemonstracaoDesconto.getEventoPK().getCodigo();
		} else {
			this.eventoDemonstracaoDescontoCodigo = null;
		}
		this.eventoDemonstracaoDesconto = eventoDemonstracaoDesconto;
	}

	public String getEventoDemonstracaoVencimentoCodigo() {
		return eventoDemonstracaoVencimentoCodigo;
	}

	public void setEventoDemonstracaoVencimentoCodigo(String eventoDemonstracaoVencimentoCodigo) {
		this.eventoDemonstracaoVencimentoCodigo = eventoDemonstracaoVencimentoCodigo;
	}
	
	public Evento getEventoDemonstracaoVencimento() {
		return eventoDemonstracaoVencimento;
	}

	public void setEventoDemonstracaoVencimento(Evento eventoDemonstracaoVencimento) {
		if (eventoDemonstracaoVencimento != null) {
			this.eventoDemonstracaoVencimentoCodigo = eventoDemonstracaoVencimento.getEventoPK().getCodigo();
		} else {
			this.eventoDemonstracaoVencimentoCodigo = null;
		}
		this.eventoDemonstracaoVencimento = eventoDemonstracaoVencimento;
	}

	/**
	 * Hashes comparar, considerarSalario, discriminar and tipo in that order with multiplier 31,
	 * null counting as 0. With all four null, the result is 31^4 = 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.comparar == null ? 0 : this.comparar.hashCode());
		result = prime * result + (this.considerarSalario == null ? 0 : this.considerarSalario.hashCode());
		result = prime * result + (this.discriminar == null ? 0 : this.discriminar.hashCode());
		result = prime * result + (this.tipo == null ? 0 : this.tipo.hashCode());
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
		EntidadeFolhaComplementar other = (EntidadeFolhaComplementar) obj;
		if (this.comparar == null) {
			if (other.comparar != null) {
				return false;
			}
		} else if (!this.comparar.equals(other.comparar)) {
			return false;
		}
		if (this.considerarSalario == null) {
			if (other.considerarSalario != null) {
				return false;
			}
		} else if (!this.considerarSalario.equals(other.considerarSalario)) {
			return false;
		}
		if (this.discriminar == null) {
			if (other.discriminar != null) {
				return false;
			}
		} else if (!this.discriminar.equals(other.discriminar)) {
			return false;
		}
		if (this.tipo == null) {
			if (other.tipo != null) {
				return false;
			}
		} else if (!this.tipo.equals(other.tipo)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "EntidadeFolhaComplementar{" + "discriminar=" + discriminar + ", comparar=" + comparar + ", tipo='"
				+ tipo + '\'' + ", considerarSalario='" + considerarSalario + '\''
				+ ", eventoDemonstracaoDescontoCodigo='" + eventoDemonstracaoDescontoCodigo + '\''
				+ ", eventoDemonstracaoDesconto=" + (Hibernate.isInitialized(eventoDemonstracaoDesconto) ? eventoDemonstracaoDesconto : "<lazy>") +
				", eventoDemonstracaoVencimentoCodigo='" + eventoDemonstracaoVencimentoCodigo + '\'' +
				", eventoDemonstracaoVencimento=" + (Hibernate.isInitialized(eventoDemonstracaoVencimento) ? eventoDemonstracaoVencimento : "<lazy>") +
				'}';
	}
}
