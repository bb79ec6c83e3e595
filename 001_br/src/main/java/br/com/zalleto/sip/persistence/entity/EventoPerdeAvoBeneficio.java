/*
 * The parent JPA entity for EVENTO_PERDE_AVO_BENEFICIO, with one row per EMPRESA and EVENTO pair,
 * holding day counts and a GOZO_LICENCA_PREMIO flag. It links read-only to Evento through the same
 * key columns. It owns two child lists, EventoPerdeAvoBenefFaltas and
 * EventoPerdeAvoBeneficioCausas, whose keys repeat this entity's EMPRESA and EVENTO. Every
 * persistence operation on this entity cascades to both lists. setEvento is how the key is bound
 * to an Evento, so that the stored columns match the association.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "EVENTO_PERDE_AVO_BENEFICIO")
@Audited
public class EventoPerdeAvoBeneficio implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A JPQL query that loads the rows for one Evento key and fetches the Evento in the same
	 * query. The :pk parameter must be bound to an Evento key object, the type that
	 * Evento.getEventoPK returns.
	 */
	public final static String FIND_BY_EVENTO = "SELECT e FROM EventoPerdeAvoBeneficio e LEFT JOIN FETCH e.evento WHERE e.evento.eventoPK = :pk";

	@EmbeddedId
	protected EventoPerdeAvoBeneficioPK eventoPerdeAvoBeneficioPK;

	@Column(name = "DIAS_AFASTAMENTO")
	private Short diasAfastamento;

	@Column(name = "DIAS_FALTA")
	private Short diasFalta;

	/**
	 * Mapped through the Hibernate custom type registered as BooleanTypeSip, not through the
	 * default Boolean mapping.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "GOZO_LICENCA_PREMIO")
	private Boolean gozoLicencaPremio;

	/**
	 * EVENTO here joins to Evento's CODIGO column. Both columns are written only from the embedded
	 * key, because this join is insertable and updatable false.
	 */
	@JoinColumns(value = { @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Evento evento;

	/**
	 * The child side owns the link through its eventoPerdeAvoBeneficio field, so a child added
	 * here must also have that field set, which also fills the child's key. Because of
	 * orphanRemoval, a child taken out of the list is deleted when the session flushes. The list
	 * starts empty so a new parent can be filled without a null check.
	 */
	@OneToMany(mappedBy = "eventoPerdeAvoBeneficio", fetch = FetchType.LAZY, cascade = {
		CascadeType.ALL }, orphanRemoval = true)
	private List<EventoPerdeAvoBenefFaltas> eventoPerdeBeneficioFaltas = new ArrayList<>();

	@OneToMany(mappedBy = "eventoPerdeAvoBeneficio", fetch = FetchType.LAZY, cascade = {
		CascadeType.ALL }, orphanRemoval = true)
	private List<EventoPerdeAvoBeneficioCausas> eventoPerdeAvoBeneficioCausas = new ArrayList<>();

	public EventoPerdeAvoBeneficio() {
	}

	public EventoPerdeAvoBeneficio(EventoPerdeAvoBeneficioPK eventoPerdeAvoBeneficioPK) {
		this.eventoPerdeAvoBeneficioPK = eventoPerdeAvoBeneficioPK;
	}

	public EventoPerdeAvoBeneficio(String entidade, String evento) {
		this.eventoPerdeAvoBeneficioPK = new EventoPerdeAvoBeneficioPK(entidade, evento);
	}

	public EventoPerdeAvoBeneficioPK getEventoPerdeAvoBeneficioPK() {
		if (eventoPerdeAvoBeneficioPK == null) {
			eventoPerdeAvoBeneficioPK = new EventoPerdeAvoBeneficioPK();
		}
		return eventoPerdeAvoBeneficioPK;
	}

	public void setEventoPerdeAvoBeneficioPK(EventoPerdeAvoBeneficioPK eventoPerdeAvoBeneficioPK) {
		this.eventoPerdeAvoBeneficioPK = eventoPerdeAvoBeneficioPK;
	}

	public Short getDiasAfastamento() {
		return diasAfastamento;
	}

	public void setDiasAfastamento(Short diasAfastamento) {
		this.diasAfastamento = diasAfastamento;
	}

	public Short getDiasFalta() {
		return diasFalta;
	}

	public void setDiasFalta(Short diasFalta) {
		this.diasFalta = diasFalta;
	}

	public Boolean getGozoLicencaPremio() {
		return gozoLicencaPremio;
	}

	public void setGozoLicencaPremio(Boolean gozoLicencaPremio) {
		this.gozoLicencaPremio = gozoLicencaPremio;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (eventoPerdeAvoBeneficioPK != null ? eventoPerdeAvoBeneficioPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof EventoPerdeAvoBeneficio)) {
			return false;
		}
		EventoPerdeAvoBeneficio other = (EventoPerdeAvoBeneficio) object;
		if ((this.eventoPerdeAvoBeneficioPK == null && other.eventoPerdeAvoBeneficioPK != null) || (this.eventoPerdeAvoBeneficioPK != null && !this.eventoPerdeAvoBeneficioPK.equals(other.eventoPerdeAvoBeneficioPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.EventoPerdeAvoBeneficio[ eventoPerdeAvoBeneficioPK=" + eventoPerdeAvoBeneficioPK + " ]";
	}

	public Evento getEvento() {
		return evento;
	}

	/**
	 * Copies Evento's entidade and codigo into this key's entidade and evento before linking; null
	 * clears both parts. Children already linked keep the strings they copied earlier, so set the
	 * Evento before attaching children.
	 */
	public void setEvento(Evento evento) {
		if (evento != null) {
			this.getEventoPerdeAvoBeneficioPK().setEntidade(evento.getEventoPK().getEntidade());
			this.getEventoPerdeAvoBeneficioPK().setEvento(evento.getEventoPK().getCodigo());
		} else {
			this.getEventoPerdeAvoBeneficioPK().setEntidade(null);
			this.getEventoPerdeAvoBeneficioPK().setEvento(null);
		}
		this.evento = evento;
	}

	public List<EventoPerdeAvoBenefFaltas> getEventoPerdeBeneficioFaltas() {
		return eventoPerdeBeneficioFaltas;
	}

	/**
	 * Replaces the list reference outright and does not relink the given children to this parent.
	 */
	public void setEventoPerdeBeneficioFaltas(List<EventoPerdeAvoBenefFaltas> eventoPerdeBeneficioFaltas) {
		this.eventoPerdeBeneficioFaltas = eventoPerdeBeneficioFaltas;
	}

	public List<EventoPerdeAvoBeneficioCausas> getEventoPerdeAvoBeneficioCausas() {
		return eventoPerdeAvoBeneficioCausas;
	}

	public void setEventoPerdeAvoBeneficioCausas(List<EventoPerdeAvoBeneficioCausas> eventoPerdeAvoBeneficioCausas) {
		this.eventoPerdeAvoBeneficioCausas = eventoPerdeAvoBeneficioCausas;
	}

}
