/*
 * Persists a per-user binary blob for a named component, keyed by an embedded user-and-component
 * key. The user association is read-only, so the owning user is set only through the key. Equality
 * and hashing use only that key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIP_GRID")
@Audited
public class SipGrid implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	protected SipGridPK sipGridPK;
	/**
	 * The raw bytes are stored as a large object and are never interpreted here.
	 */
	@Lob
	@Column(name = "STREAM")
	private byte[] stream;
	/**
	 * Insertable and updatable are false, so the USUARIO column is written only through the
	 * embedded key. Setting this field alone never changes the stored owner.
	 */
	@JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Usuario usuario1;

	public SipGrid() {
	}

	public SipGrid(SipGridPK sipGridPK) {
		this.sipGridPK = sipGridPK;
	}

	/**
	 * Builds the composite key directly from the user code and the component name.
	 */
	public SipGrid(String usuario, String componente) {
		sipGridPK = new SipGridPK(usuario, componente);
	}

	public SipGridPK getSipGridPK() {
		return sipGridPK;
	}

	public void setSipGridPK(SipGridPK sipGridPK) {
		this.sipGridPK = sipGridPK;
	}

	public byte[] getStream() {
		return stream;
	}

	public void setStream(byte[] stream) {
		this.stream = stream;
	}

	public Usuario getUsuario1() {
		return usuario1;
	}

	public void setUsuario1(Usuario usuario1) {
		this.usuario1 = usuario1;
	}

	@Override
	public int hashCode() {
		// The hash depends only on the key, so an entity with a null key hashes to 0.
		int hash = 0;
		hash += (sipGridPK != null ? sipGridPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof SipGrid)) {
			return false;
		}
		SipGrid other = (SipGrid) object;
		// Two instances that both have a null key count as equal. The stream and user are ignored,
		// so entities with the same key but different bytes are equal.
		if ((this.sipGridPK == null && other.sipGridPK != null) || (this.sipGridPK != null && !this.sipGridPK.equals(other.sipGridPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.SipGrid[ sipGridPK=" + sipGridPK + " ]";
	}

}
