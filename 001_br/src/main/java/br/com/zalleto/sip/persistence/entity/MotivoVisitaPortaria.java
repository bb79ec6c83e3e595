/*
 * Maps CADPORTARIAMOTIVOVISITA, which holds the free-text reason of a gate visit (up to 250
 * characters). The row shares its primary key IDREGISTROVISITA with the VisitaPortaria it belongs
 * to. The one-to-one link reuses that key column and is read-only, so the id must be set to the
 * visit's id. Equality follows the id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CADPORTARIAMOTIVOVISITA")
@Audited
public class MotivoVisitaPortaria implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id is also the join column to the visit, so it must equal the related VisitaPortaria's
	 * IDREGISTROVISITA before the row is saved.
	 */
	@Id
	@NotNull
	@Column(name = "IDREGISTROVISITA")
	private Integer id;
	@Size(max = 250)
	@Column(name = "MOTIVO")
	private String motivo;
	/**
	 * The mapping is required and read-only; setting visitaPortaria never changes the stored key.
	 */
	@JoinColumn(name = "IDREGISTROVISITA", referencedColumnName = "IDREGISTROVISITA", insertable = false, updatable = false)
	@OneToOne(optional = false, fetch = FetchType.LAZY)
	private VisitaPortaria visitaPortaria;

	public MotivoVisitaPortaria() {
	}

	public MotivoVisitaPortaria(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer idregistrovisita) {
		this.id = idregistrovisita;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public VisitaPortaria getVisitaPortaria() {
		return visitaPortaria;
	}

	public void setVisitaPortaria(VisitaPortaria visitaPortaria) {
		this.visitaPortaria = visitaPortaria;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null id hashes to 0, consistent with equals treating two unsaved instances with null
		// ids as equal.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof also accepts subclasses, and a null argument fails this check, so it returns
		// false.
		if (!(object instanceof MotivoVisitaPortaria)) {
			return false;
		}
		MotivoVisitaPortaria other = (MotivoVisitaPortaria) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.MotivoVisitaPortaria[ idregistrovisita=" + id + " ]";
	}

}
