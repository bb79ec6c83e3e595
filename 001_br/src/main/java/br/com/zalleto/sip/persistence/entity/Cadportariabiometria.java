/*
 * Maps one row of table CADPORTARIABIOMETRIA, identified by the integer IDCADPORTARIA. The row
 * stores an optional key string of up to 128 characters. It also holds a lazily loaded one-to-one
 * link to PessoaPortaria through that same column. Equality and hashing use only the id, so the
 * link is made by setting idcadportaria rather than cadportaria.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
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
@Table(name = "CADPORTARIABIOMETRIA")
@Audited
public class Cadportariabiometria implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "IDCADPORTARIA")
	private Integer idcadportaria;
	/**
	 * No minimum length is given, so null and the empty string both pass validation.
	 */
	@Size(max = 128)
	@Column(name = "CHAVE")
	private String chave;
	/**
	 * The join column is the primary key column itself; because it is not insertable or updatable,
	 * assigning cadportaria writes nothing and the stored link follows idcadportaria.
	 */
	@JoinColumn(name = "IDCADPORTARIA", referencedColumnName = "IDCADPORTARIA", insertable = false, updatable = false)
	@OneToOne(optional = false, fetch = FetchType.LAZY)
	private PessoaPortaria cadportaria;

	public Cadportariabiometria() {
		
	}

	public Cadportariabiometria(Integer idcadportaria) {
		this.idcadportaria = idcadportaria;
	}

	public Integer getIdcadportaria() {
		return idcadportaria;
	}

	public void setIdcadportaria(Integer idcadportaria) {
		this.idcadportaria = idcadportaria;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public PessoaPortaria getCadportaria() {
		return cadportaria;
	}

	public void setCadportaria(PessoaPortaria cadportaria) {
		this.cadportaria = cadportaria;
	}

	/**
	 * An unset id hashes to 0, so all new, unsaved instances share one hash bucket.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idcadportaria != null ? idcadportaria.hashCode() : 0);
		return hash;
	}

	/**
	 * Two instances whose ids are both null compare equal.
	 */
	@Override
	public boolean equals(Object object) {

		if (!(object instanceof Cadportariabiometria)) {
			return false;
		}
		Cadportariabiometria other = (Cadportariabiometria) object;
		if ((this.idcadportaria == null && other.idcadportaria != null)
				|| (this.idcadportaria != null && !this.idcadportaria.equals(other.idcadportaria))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Cadportariabiometria[ idcadportaria=" + idcadportaria + " ]";
	}

}
