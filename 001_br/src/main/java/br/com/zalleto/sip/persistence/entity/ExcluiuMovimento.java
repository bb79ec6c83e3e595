/*
 * Maps EXCLUIU_MOVIMENTO, one row per entity, worker registration and reference, keyed by
 * ExcluiuMovimentoPK and tied to the user in the USUARIO column. The worker and reference
 * associations reuse the key's columns read-only, so only the embedded key decides which worker
 * and reference a row points to; all three associations load lazily. Equality and hashing depend
 * only on the key.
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
@Table(name = "EXCLUIU_MOVIMENTO")
@Audited
public class ExcluiuMovimento implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	protected ExcluiuMovimentoPK excluiuMovimentoPK;

	/**
	 * Unlike the other two associations, this one owns its column, so the user is saved from
	 * whatever Usuario is set here.
	 */
	@JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Usuario usuario;

	/**
	 * Read-only over the EMPRESA and REGISTRO key columns; setting a different worker here changes
	 * nothing in the database unless the key is changed too.
	 */
	@JoinColumns(
		value = {
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
		}
	)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	/**
	 * Read-only over the REFERENCIA key column, so the key's referencia value is what is saved.
	 */
	@JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Referencia referencia1;

	public ExcluiuMovimento() {
	}

	public ExcluiuMovimento(ExcluiuMovimentoPK excluiuMovimentoPK) {
		this.excluiuMovimentoPK = excluiuMovimentoPK;
	}

	/**
	 * Builds the composite key directly from its three parts.
	 */
	public ExcluiuMovimento(String entidade, String registro, int referencia) {
		this.excluiuMovimentoPK = new ExcluiuMovimentoPK(entidade, registro, referencia);
	}

	public ExcluiuMovimentoPK getExcluiuMovimentoPK() {
		return excluiuMovimentoPK;
	}

	public void setExcluiuMovimentoPK(ExcluiuMovimentoPK excluiuMovimentoPK) {
		this.excluiuMovimentoPK = excluiuMovimentoPK;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public Referencia getReferencia1() {
		return referencia1;
	}

	public void setReferencia1(Referencia referencia1) {
		this.referencia1 = referencia1;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (excluiuMovimentoPK != null ? excluiuMovimentoPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// Two rows whose keys are both null compare equal, because only a null key on this side
		// facing a non-null one is rejected.
		if (!(object instanceof ExcluiuMovimento)) {
			return false;
		}
		ExcluiuMovimento other = (ExcluiuMovimento) object;
		if ((this.excluiuMovimentoPK == null && other.excluiuMovimentoPK != null) || (this.excluiuMovimentoPK != null && !this.excluiuMovimentoPK.equals(other.excluiuMovimentoPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.ExcluiuMovimento[ excluiuMovimentoPK=" + excluiuMovimentoPK + " ]";
	}

}
