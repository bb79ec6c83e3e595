/*
 * Holds the composite key of the posterior complementary payroll table as five columns, each
 * checked for length by Bean Validation before persisting. equals and hashCode both use the same
 * five fields and handle nulls. This keeps them consistent, so instances work as hash keys and as
 * the entity identity in the persistence context.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class FolhaPosteriorComplementarPK implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Length limits on the text columns are: EMPRESA 1 to 3 characters, REGISTRO 1 to 6, ANO 1 to
	 * 4 and MES 1 to 2. An empty string fails the minimum of 1.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;
	@Basic(optional = false)
	@NotNull
	@Column(name = "REFERENCIA")
	private int referencia;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "ANO")
	private String ano;
	/**
	 * Year and month are kept and compared as text, so "2" and "02" make two different keys.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 2)
	@Column(name = "MES")
	private String mes;

	public FolhaPosteriorComplementarPK() {
	}

	public FolhaPosteriorComplementarPK(String entidade, String registro, int referencia, String ano, String mes) {
		this.entidade = entidade;
		this.registro = registro;
		this.referencia = referencia;
		this.ano = ano;
		this.mes = mes;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public int getReferencia() {
		return referencia;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	@Override
	public int hashCode() {
		// Adds the field hashes together, wrapping around on int overflow, with null fields adding
		// 0 and referencia added as its own value. Because addition ignores order, swapping the
		// ano and mes values gives the same hash, while equals still tells the two apart.
		int hash = 0;
		hash += (entidade != null ? entidade.hashCode() : 0);
		hash += (registro != null ? registro.hashCode() : 0);
		hash += referencia;
		hash += (ano != null ? ano.hashCode() : 0);
		hash += (mes != null ? mes.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof FolhaPosteriorComplementarPK)) {
			return false;
		}
		FolhaPosteriorComplementarPK other = (FolhaPosteriorComplementarPK) object;
		// Each text field is compared without failing on null: both null counts as a match, and
		// exactly one null counts as a mismatch.
		if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
			return false;
		}
		if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
			return false;
		}
		// referencia is primitive, so == compares the actual values.
		if (this.referencia != other.referencia) {
			return false;
		}
		if ((this.ano == null && other.ano != null) || (this.ano != null && !this.ano.equals(other.ano))) {
			return false;
		}
		if ((this.mes == null && other.mes != null) || (this.mes != null && !this.mes.equals(other.mes))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "FolhaPosteriorComplementarPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", referencia=" + referencia + ", ano='" + ano + '\'' + ", mes='" + mes + '\'' + '}';
	}

}
