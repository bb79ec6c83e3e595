/*
 * Persists an exam row that belongs to one PericiaSima. The PERICIASIMA column is written from
 * periciaSimaId, and the periciaSima relation on the same column is read-only, so the id must be
 * set for the row to be linked. Equality and hash use only the primitive id, which stays 0 until
 * assigned.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERICIA_SIMA_EXAME")
@Audited
public class PericiaSimaExame implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSIMAEXAME", unique = true, nullable = false)
	private int id;

	/**
	 * The required foreign key to IDPERICIASIMA, held as a Long.
	 */
	@Column(name = "PERICIASIMA", nullable = false)
	private Long periciaSimaId;

	@ManyToOne
	@JoinColumn(name = "PERICIASIMA", referencedColumnName = "IDPERICIASIMA", insertable = false, updatable = false)
	private PericiaSima periciaSima;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public PericiaSima getPericiaSima() {
		return periciaSima;
	}

	public void setPericiaSima(PericiaSima periciaSima) {
		this.periciaSima = periciaSima;
	}

	public Long getPericiaSimaId() {
		return periciaSimaId;
	}

	public void setPericiaSimaId(Long periciaSimaId) {
		this.periciaSimaId = periciaSimaId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PericiaSimaExame that = (PericiaSimaExame) o;
		return id == that.id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	/**
	 * Prints the parent PericiaSima, which in turn prints its PericiaResposta.
	 */
	@Override
	public String toString() {
		return "PericiaSimaExame{" +
				"id=" + id +
				", periciaSimaId=" + periciaSimaId +
				", periciaSima=" + periciaSima +
				'}';
	}
}
