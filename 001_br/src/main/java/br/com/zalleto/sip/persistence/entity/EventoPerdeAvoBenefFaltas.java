/*
 * A JPA entity for one row of EVENTO_PERDE_AVO_BENEF_FALTAS. It is a child of
 * EventoPerdeAvoBeneficio, keyed by EMPRESA, EVENTO and FALTA, and it carries a QUANTIDADE value.
 * The parent link uses the same EMPRESA and EVENTO columns as the embedded key but never writes
 * them, so those columns are always written from the key. For that reason,
 * setEventoPerdeAvoBeneficio copies the parent's key parts into this key. Equality and hashing
 * rest on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTO_PERDE_AVO_BENEF_FALTAS")
@Audited
public class EventoPerdeAvoBenefFaltas implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	protected EventoPerdeAvoBenefFaltasPK eventoPerdeAvoBenefFaltasPK;

	/**
	 * Both join columns are insertable and updatable false because the key owns these columns.
	 * Assigning the parent field alone would not change what is stored, which is why the setter
	 * also updates the key.
	 */
	@JoinColumns(value = { @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "EVENTO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
	})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private EventoPerdeAvoBeneficio eventoPerdeAvoBeneficio;

	@Column(name = "QUANTIDADE")
	private Short quantidade;

	public EventoPerdeAvoBenefFaltas() {
	}

	public EventoPerdeAvoBenefFaltas(EventoPerdeAvoBenefFaltasPK eventoPerdeAvoBenefFaltasPK) {
		this.eventoPerdeAvoBenefFaltasPK = eventoPerdeAvoBenefFaltasPK;
	}

	public EventoPerdeAvoBenefFaltas(String entidade, String evento, short falta) {
		this.eventoPerdeAvoBenefFaltasPK = new EventoPerdeAvoBenefFaltasPK(entidade, evento, falta);
	}

	/**
	 * Creates an empty key on first access, so the relationship setter can fill key parts without
	 * a null check. hashCode and equals read the field directly. An entity whose key was never
	 * touched therefore does not equal one holding an empty key, although both hash to 0.
	 */
	public EventoPerdeAvoBenefFaltasPK getEventoPerdeAvoBenefFaltasPK() {
		if (eventoPerdeAvoBenefFaltasPK == null) {
			eventoPerdeAvoBenefFaltasPK = new EventoPerdeAvoBenefFaltasPK();
		}
		return eventoPerdeAvoBenefFaltasPK;
	}

	public void setEventoPerdeAvoBenefFaltasPK(EventoPerdeAvoBenefFaltasPK eventoPerdeAvoBenefFaltasPK) {
		this.eventoPerdeAvoBenefFaltasPK = eventoPerdeAvoBenefFaltasPK;
	}

	public EventoPerdeAvoBeneficio getEventoPerdeAvoBeneficio() {
		return eventoPerdeAvoBeneficio;
	}

	public void setEventoPerdeAvoBeneficio(EventoPerdeAvoBeneficio eventoPerdeAvoBeneficio) {
		// Copies entidade and evento from the parent's key before linking the parent. Passing null
		// clears those two parts and leaves falta unchanged.
		if (eventoPerdeAvoBeneficio != null) {
			this.getEventoPerdeAvoBenefFaltasPK().setEntidade(eventoPerdeAvoBeneficio.getEventoPerdeAvoBeneficioPK().getEntidade());
			this.getEventoPerdeAvoBenefFaltasPK().setEvento(eventoPerdeAvoBeneficio.getEventoPerdeAvoBeneficioPK().getEvento());
		} else {
			this.getEventoPerdeAvoBenefFaltasPK().setEntidade(null);
			this.getEventoPerdeAvoBenefFaltasPK().setEvento(null);
		}
		this.eventoPerdeAvoBeneficio = eventoPerdeAvoBeneficio;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (eventoPerdeAvoBenefFaltasPK != null ? eventoPerdeAvoBenefFaltasPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof EventoPerdeAvoBenefFaltas)) {
			return false;
		}
		EventoPerdeAvoBenefFaltas other = (EventoPerdeAvoBenefFaltas) object;
		if ((this.eventoPerdeAvoBenefFaltasPK == null && other.eventoPerdeAvoBenefFaltasPK != null) || (this.eventoPerdeAvoBenefFaltasPK != null && !this.eventoPerdeAvoBenefFaltasPK.equals(other.eventoPerdeAvoBenefFaltasPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.EventoPerdeAvoBenefFaltas[ eventoPerdeAvoBenefFaltasPK=" + eventoPerdeAvoBenefFaltasPK + " ]";
	}

	public Short getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Short quantidade) {
		this.quantidade = quantidade;
	}

}
