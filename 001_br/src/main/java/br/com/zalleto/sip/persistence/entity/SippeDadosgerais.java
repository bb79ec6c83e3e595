/*
 * JPA entity for the audited table SIPPE_DADOSGERAIS, with one row per company identified by a
 * simple string key, EMPRESA, of 1 to 3 characters. Each row holds an audited-unit code of up to
 * 10 characters and a one-character company abbreviation. Equality and hashing use the company
 * code only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPPE_DADOSGERAIS")
@Audited
public class SippeDadosgerais implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;
	@Size(max = 10)
	@Column(name = "CODIGO_UNIDADE_AUDITADA")
	private String codigoUnidadeAuditada;
	/**
	 * The field siglaEntidade maps the column SIGLA_EMPRESA and holds at most one character.
	 */
	@Size(max = 1)
	@Column(name = "SIGLA_EMPRESA")
	private String siglaEntidade;

	public SippeDadosgerais() {
		super();
	}

	public SippeDadosgerais(String entidade) {
		this.entidade = entidade;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getCodigoUnidadeAuditada() {
		return codigoUnidadeAuditada;
	}

	public void setCodigoUnidadeAuditada(String codigoUnidadeAuditada) {
		this.codigoUnidadeAuditada = codigoUnidadeAuditada;
	}

	public String getSiglaEntidade() {
		return siglaEntidade;
	}

	public void setSiglaEntidade(String siglaEntidade) {
		this.siglaEntidade = siglaEntidade;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the company code's hash, or 0 while it is null.
		hash += (entidade != null ? entidade.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof SippeDadosgerais)) {
			return false;
		}
		SippeDadosgerais other = (SippeDadosgerais) object;
		// Two instances are equal when their company codes are equal, including when both are
		// null; a null argument returns false through instanceof.
		if ((this.entidade == null && other.entidade != null)
				|| (this.entidade != null && !this.entidade.equals(other.entidade))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.SippeDadosgerais[ entidade=" + entidade + " ]";
	}

}
