/*
 * JPA entity for the audited table SIPMT_EVENTO, holding classification data for an Evento
 * identified by SipmtEventoPK (EMPRESA, EVENTO). The required one-character tipo is kept as is.
 * codTce is stored as an enum name, while natTce is stored as a one-character code that the
 * accessors map to and from ClassificacaoTceMt. The one-to-one link to Evento reuses the key
 * columns. FIND_BY_EVENTO loads a row together with its Evento in one query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMT_EVENTO")
@Audited
public class SipmtEvento implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * JPQL query that takes an Evento key as the :pk parameter. The fetch join fills eventos in
	 * the same query, so reading it afterwards does not trigger a lazy load. The WHERE clause on e
	 * keeps only rows whose Evento matches.
	 */
	public static final String FIND_BY_EVENTO = "SELECT mt FROM SipmtEvento mt " + "LEFT JOIN FETCH mt.eventos e WHERE e.eventoPK = :pk ";
	
	@EmbeddedId
	protected SipmtEventoPK sipmtEventoPK;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 1)
	@Column(name = "TIPO")
	private String tipo;
	/**
	 * Stored as the enum constant's name, so renaming a ClassificacaoTceMt constant leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "COD_TCE")
	private ClassificacaoTceMt codTce;
	@Size(max = 1)
	@Column(name = "NAT_TCE")
	private String natTce;
	/**
	 * The local EVENTO column points at Evento's CODIGO column, and both join columns are
	 * read-only because they form the key.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
	@OneToOne(optional = false, fetch = FetchType.LAZY)
	private Evento eventos;

	public SipmtEvento() {
	}

	public SipmtEvento(SipmtEventoPK sipmtEventoPK) {
		this.sipmtEventoPK = sipmtEventoPK;
	}

	public SipmtEvento(SipmtEventoPK sipmtEventoPK, String tipo) {
		this.sipmtEventoPK = sipmtEventoPK;
		this.tipo = tipo;
	}

	public SipmtEvento(String entidade, String evento) {
		this.sipmtEventoPK = new SipmtEventoPK(entidade, evento);
	}

	public SipmtEventoPK getSipmtEventoPK() {
		// The key is created on first access, as in SipmtCargos, so callers can set its fields
		// without a null check.
		if (sipmtEventoPK == null) {
			sipmtEventoPK = new SipmtEventoPK();
		}
		return sipmtEventoPK;
	}

	public void setSipmtEventoPK(SipmtEventoPK sipmtEventoPK) {
		this.sipmtEventoPK = sipmtEventoPK;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public ClassificacaoTceMt getCodTce() {
		return codTce;
	}

	public void setCodTce(ClassificacaoTceMt codTce) {
		this.codTce = codTce;
	}
	
	public ClassificacaoTceMt getNatTce() {
		// Both getters return ClassificacaoTceMt, but this one rebuilds the value from the
		// one-character natTce code through getValueNatTce, while codTce is mapped directly.
		return ClassificacaoTceMt.getValueNatTce(natTce);
	}

	public void setNatTce(ClassificacaoTceMt natTce) {
		// Only the value's getNatTce code is stored. A null argument clears the column.
		this.natTce = natTce == null ? null : natTce.getNatTce();
	}

	public Evento getEventos() {
		return eventos;
	}

	public void setEventos(Evento eventos) {
		this.eventos = eventos;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With prime 31 and a start of 1, the result is 31 plus the key's hash; a null key gives
		// 31.
		result = prime * result + ((sipmtEventoPK == null) ? 0 : sipmtEventoPK.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The runtime classes must match exactly, so an instance of a subclass, such as a runtime
		// proxy, never equals a plain instance. The other entities here use instanceof instead.
		if (getClass() != obj.getClass())
			return false;
		SipmtEvento other = (SipmtEvento) obj;
		if (sipmtEventoPK == null) {
			if (other.sipmtEventoPK != null)
				return false;
		} else if (!sipmtEventoPK.equals(other.sipmtEventoPK))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SipmtEvento [sipmtEventoPK=" + sipmtEventoPK + "]";
	}

}
