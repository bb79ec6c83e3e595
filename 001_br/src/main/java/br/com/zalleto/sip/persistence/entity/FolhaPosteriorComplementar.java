/*
 * Maps one row of FOLHA_POSTERIOR_COMPL. Each row is identified by a five-part composite key
 * (company, registration, reference code, year and month) held in FolhaPosteriorComplementarPK.
 * The key owns every column this entity writes. The two lazy many-to-one links reuse those same
 * columns read-only to reach the worker and the reference. Identity, hashing and equality all
 * depend on the key alone, so a row is only distinguishable once its pk is set.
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
@Table(name = "FOLHA_POSTERIOR_COMPL")
@Audited
public class FolhaPosteriorComplementar implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	protected FolhaPosteriorComplementarPK pk;

	/**
	 * EMPRESA and REGISTRO are also key columns, so this join can never insert or update them.
	 * Assigning a different Trabalhador does not change what is stored; only changing the pk does.
	 */
	@JoinColumns({ @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false), @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false) })
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	/**
	 * REFERENCIA is the numeric key part and is matched against Referencia.CODIGO. Like the worker
	 * link, it is read-only and follows whatever value the pk holds.
	 */
	@JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Referencia referencia;

	public FolhaPosteriorComplementar() {
	}

	public FolhaPosteriorComplementar(FolhaPosteriorComplementarPK folhaPosteriorComplPK) {
		this.pk = folhaPosteriorComplPK;
	}

	/**
	 * Arguments are passed straight to the key constructor in the same order. entidade maps to
	 * EMPRESA, registro to REGISTRO and referencia to REFERENCIA, followed by ano and mes.
	 */
	public FolhaPosteriorComplementar(String entidade, String registro, int referencia, String ano, String mes) {
		this.pk = new FolhaPosteriorComplementarPK(entidade, registro, referencia, ano, mes);
	}

	public FolhaPosteriorComplementarPK getPk() {
		return pk;
	}

	public void setPk(FolhaPosteriorComplementarPK folhaPosteriorComplPK) {
		this.pk = folhaPosteriorComplPK;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public Referencia getReferencia() {
		return referencia;
	}

	public void setReferencia(Referencia referencia) {
		this.referencia = referencia;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null pk contributes 0, which matches equals treating two null keys as the same.
		hash += (pk != null ? pk.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof FolhaPosteriorComplementar)) {
			return false;
		}
		FolhaPosteriorComplementar other = (FolhaPosteriorComplementar) object;
		// Two instances whose pk are both null compare equal. Otherwise equality is fully
		// delegated to the key's five-field comparison.
		if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.FolhaPosteriorCompl[ folhaPosteriorComplPK=" + pk + " ]";
	}

}
