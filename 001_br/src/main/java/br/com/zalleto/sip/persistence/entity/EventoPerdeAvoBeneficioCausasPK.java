/*
 * A three-part composite key for EventoPerdeAvoBeneficioCausas, holding the parent's EMPRESA and
 * EVENTO codes plus the CAUSA code as strings. The NotNull and Size constraints apply only when
 * bean validation runs; the setters accept any value. equals and hashCode cover all three parts.
 * Two keys match only when every part is equal or null on both sides.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoPerdeAvoBeneficioCausasPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "EVENTO")
	private String evento;

	/**
	 * Limited to one or two characters by Size. This value is what fills the CAUSA column, since
	 * the Causa association in the owning entity never writes it.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 2)
	@Column(name = "CAUSA")
	private String causas;

	public EventoPerdeAvoBeneficioCausasPK() {
	}

	public EventoPerdeAvoBeneficioCausasPK(String entidade, String evento, String causas) {
		this.entidade = entidade;
		this.evento = evento;
		this.causas = causas;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getEvento() {
		return evento;
	}

	public void setEvento(String evento) {
		this.evento = evento;
	}

	public String getCausas() {
		return causas;
	}

	public void setCausas(String causas) {
		this.causas = causas;
	}

	@Override
	public int hashCode() {
		// Combines the parts in the order causas, entidade, evento using the factor 31. Unlike a
		// plain sum, swapping values between parts changes the hash. With all parts null the
		// result is 31 × 31 × 31 = 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((causas == null) ? 0 : causas.hashCode());
		result = prime * result + ((entidade == null) ? 0 : entidade.hashCode());
		result = prime * result + ((evento == null) ? 0 : evento.hashCode());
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
		EventoPerdeAvoBeneficioCausasPK other = (EventoPerdeAvoBeneficioCausasPK) obj;
		if (causas == null) {
			if (other.causas != null) {
				return false;
			}
		} else if (!causas.equals(other.causas)) {
			return false;
		}
		if (entidade == null) {
			if (other.entidade != null) {
				return false;
			}
		} else if (!entidade.equals(other.entidade)) {
			return false;
		}
		if (evento == null) {
			if (other.evento != null) {
				return false;
			}
		} else if (!evento.equals(other.evento)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("EventoPerdeAvoBeneficioCausasPK{");
		sb.append("entidade='").append(entidade).append('\'');
		sb.append(", evento='").append(evento).append('\'');
		sb.append(", causas='").append(causas).append('\'');
		sb.append('}');
		return sb.toString();
	}

}
