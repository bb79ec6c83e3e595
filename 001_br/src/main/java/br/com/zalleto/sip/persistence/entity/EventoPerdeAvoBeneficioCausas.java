/*
 * A JPA entity for EVENTO_PERDE_AVO_BENEF_CAUSAS that links an EventoPerdeAvoBeneficio parent to a
 * Causa through a three-part key of EMPRESA, EVENTO and CAUSA. Both associations are read-only
 * over the key columns, so what is stored comes from the embedded key alone.
 * setEventoPerdeAvoBeneficio fills the parent's part of the key. The CAUSA part must be set on the
 * key directly or through the three-argument constructor.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTO_PERDE_AVO_BENEF_CAUSAS")
@Audited
public class EventoPerdeAvoBeneficioCausas implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	protected EventoPerdeAvoBeneficioCausasPK eventoPerdeAvoBeneficioCausasPK;

	@JoinColumns(value = { @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "EVENTO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
	})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private EventoPerdeAvoBeneficio eventoPerdeAvoBeneficio;

	/**
	 * CAUSA joins to Causa's CODIGO column. This mapping neither inserts nor updates the column,
	 * so setCausas changes only the in-memory link and leaves the key's causas value as it was.
	 */
	@JoinColumn(name = "CAUSA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Causa causas;

	public EventoPerdeAvoBeneficioCausas() {
	}

	public EventoPerdeAvoBeneficioCausas(EventoPerdeAvoBeneficioCausasPK eventoPerdeAvoBeneficioCausasPK) {
		this.eventoPerdeAvoBeneficioCausasPK = eventoPerdeAvoBeneficioCausasPK;
	}

	public EventoPerdeAvoBeneficioCausas(String entidade, String evento, String causas) {
		this.eventoPerdeAvoBeneficioCausasPK = new EventoPerdeAvoBeneficioCausasPK(entidade, evento, causas);
	}

	public EventoPerdeAvoBeneficioCausasPK getEventoPerdeAvoBeneficioCausasPK() {
		if (eventoPerdeAvoBeneficioCausasPK == null) {
			eventoPerdeAvoBeneficioCausasPK = new EventoPerdeAvoBeneficioCausasPK();
		}
		return eventoPerdeAvoBeneficioCausasPK;
	}

	public void setEventoPerdeAvoBeneficioCausasPK(EventoPerdeAvoBeneficioCausasPK eventoPerdeAvoBeneficioCausasPK) {
		this.eventoPerdeAvoBeneficioCausasPK = eventoPerdeAvoBeneficioCausasPK;
	}

	public EventoPerdeAvoBeneficio getEventoPerdeAvoBeneficio() {
		return eventoPerdeAvoBeneficio;
	}

	public void setEventoPerdeAvoBeneficio(EventoPerdeAvoBeneficio eventoPerdeAvoBeneficio) {
		// Copies entidade and evento from the parent's key and then links the parent. Passing null
		// clears those two parts and keeps causas unchanged.
		if (eventoPerdeAvoBeneficio != null) {
			this.getEventoPerdeAvoBeneficioCausasPK().setEntidade(eventoPerdeAvoBeneficio.getEventoPerdeAvoBeneficioPK().getEntidade());
			this.getEventoPerdeAvoBeneficioCausasPK().setEvento(eventoPerdeAvoBeneficio.getEventoPerdeAvoBeneficioPK().getEvento());
		} else {
			this.getEventoPerdeAvoBeneficioCausasPK().setEntidade(null);
			this.getEventoPerdeAvoBeneficioCausasPK().setEvento(null);
		}
		this.eventoPerdeAvoBeneficio = eventoPerdeAvoBeneficio;
	}

	public Causa getCausas() {
		return causas;
	}

	public void setCausas(Causa causas) {
		this.causas = causas;
	}

	@Override
	public int hashCode() {
		// Applies the factor-31 formula to the key alone. A null key gives 31, and an empty key
		// (all parts null, hash 29791) gives 31 + 29791 = 29822.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((eventoPerdeAvoBeneficioCausasPK == null) ? 0 : eventoPerdeAvoBeneficioCausasPK.hashCode());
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
		// Requires exactly the same runtime class, unlike the instanceof check used by the other
		// entities here, so a subclass instance never equals this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		EventoPerdeAvoBeneficioCausas other = (EventoPerdeAvoBeneficioCausas) obj;
		if (eventoPerdeAvoBeneficioCausasPK == null) {
			if (other.eventoPerdeAvoBeneficioCausasPK != null) {
				return false;
			}
		} else if (!eventoPerdeAvoBeneficioCausasPK.equals(other.eventoPerdeAvoBeneficioCausasPK)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "EventoPerdeAvoBeneficioCausas [eventoPerdeAvoBeneficioCausasPK=" + eventoPerdeAvoBeneficioCausasPK + "]";
	}

}
