/*
 * Maps one row of table CADPORTARIAFOTO, identified by the integer IDCADPORTARIA. The row holds a
 * photo as a large binary object. It also has a lazily loaded one-to-one link to PessoaPortaria
 * that shares the id column. Equality and hashing use only the id, never the photo bytes.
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
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "CADPORTARIAFOTO")
@Audited
public class Cadportariafoto implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "IDCADPORTARIA")
	private Integer idcadportaria;

	/**
	 * The accessors hand out and keep the same array object, so changing an array after passing it
	 * to setFoto also changes what the entity holds.
	 */
	@Lob
	@Column(name = "FOTO")
	private byte[] foto;
	
	/**
	 * Because the join column is not insertable or updatable, the id field decides which
	 * PessoaPortaria this photo belongs to, not cadportaria.
	 */
	@JoinColumn(name = "IDCADPORTARIA", referencedColumnName = "IDCADPORTARIA", insertable = false, updatable = false)
	@OneToOne(optional = false, fetch = FetchType.LAZY)
	private PessoaPortaria cadportaria;

	public Cadportariafoto() {
		
	}

	public Cadportariafoto(Integer idcadportaria) {
		this.idcadportaria = idcadportaria;
	}

	public Integer getIdcadportaria() {
		return idcadportaria;
	}

	public void setIdcadportaria(Integer idcadportaria) {
		this.idcadportaria = idcadportaria;
	}

	public byte[] getFoto(){
		return foto;
	}

	public void setFoto(byte[] foto){
		this.foto = foto;
	}

	public PessoaPortaria getCadportaria() {
		return cadportaria;
	}

	public void setCadportaria(PessoaPortaria cadportaria) {
		this.cadportaria = cadportaria;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idcadportaria != null ? idcadportaria.hashCode() : 0);
		return hash;
	}

	/**
	 * Instances with null ids compare equal, and equality ignores the photo contents entirely.
	 */
	@Override
	public boolean equals(Object object) {

		if (!(object instanceof Cadportariafoto)) {
			return false;
		}
		Cadportariafoto other = (Cadportariafoto) object;
		if ((this.idcadportaria == null && other.idcadportaria != null)
				|| (this.idcadportaria != null && !this.idcadportaria.equals(other.idcadportaria))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Cadportariafoto[ idcadportaria=" + idcadportaria + " ]";
	}

}
