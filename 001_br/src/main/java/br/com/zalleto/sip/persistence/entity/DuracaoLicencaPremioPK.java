/*
 * Composite primary key embedded in DuracaoLicencaPremio, combining the EMPRESA column (held as
 * entidade), the rais code, an integer absence type and an item number. Bean validation requires
 * all four fields and bounds the lengths of the two strings. The type is stored as a raw integer
 * but exposed as DuracaoLicencaPremioTipo, converted on each get and set. equals and hashCode use
 * all four fields, and the entity's own equality builds on them.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class DuracaoLicencaPremioPK implements Serializable {

	private static final long serialVersionUID = 5687068393308918689L;
	/**
	 * Named entidade but mapped to EMPRESA, the column the entity's JPQL reaches through
	 * duracaoLicencaPremioPK.entidade. Holds 1 to 3 characters.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 2)
	@Column(name = "RAIS")
	private String rais;
	@Basic(optional = false)
	@NotNull
	@Column(name = "TIPO_FALTA")
	private Integer tipoFalta;
	/**
	 * Can be null in memory before validation, since both constructors accept that.
	 * DuracaoLicencaPremio.equals then compares de, ate and dias instead.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "ITEM")
	private Short item;

	public DuracaoLicencaPremioPK() {
	}

	public DuracaoLicencaPremioPK(String pEmpresa, String pRais, Integer pTipoFalta, Short pItem) {
		this.entidade = pEmpresa;
		this.rais = pRais;
		this.tipoFalta = pTipoFalta;
		this.item = pItem;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getRais() {
		return rais;
	}

	public void setRais(String rais) {
		this.rais = rais;
	}

	public DuracaoLicencaPremioTipo getTipoFalta() {
		// Unknown codes and a null field both come back as FALTA_INJUSTIFICADA, so this getter
		// never reveals a stored code outside the enum.
		return DuracaoLicencaPremioTipo.get(tipoFalta);
	}

	public void setTipoFalta(DuracaoLicencaPremioTipo tipoFalta) {
		// Stores the enum's code, for example 5 for FALTA_JUSTIFICADA. A null argument throws
		// NullPointerException.
		this.tipoFalta = tipoFalta.getCodigo();
	}

	public Short getItem() {
		return item;
	}

	public void setItem(Short item) {
		this.item = item;
	}

	@Override
	public String toString() {
		return "DuracaoLicencaPremioPK{" + "entidade='" + entidade + '\'' + ", rais='" + rais + '\'' + ", tipoFalta=" + tipoFalta + ", item=" + item + '}';
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entidade == null) ? 0 : entidade.hashCode());
		// The field order here differs from the constructor. It only has to cover the same four
		// fields that equals checks.
		result = prime * result + ((item == null) ? 0 : item.hashCode());
		result = prime * result + ((rais == null) ? 0 : rais.hashCode());
		result = prime * result + ((tipoFalta == null) ? 0 : tipoFalta.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DuracaoLicencaPremioPK other = (DuracaoLicencaPremioPK) obj;
		if (entidade == null) {
			if (other.entidade != null) {
				return false;
			}
		} else if (!entidade.equals(other.entidade)) {
			return false;
		}
		if (item == null) {
			if (other.item != null) {
				return false;
			}
		} else if (!item.equals(other.item)) {
			return false;
		}
		if (rais == null) {
			if (other.rais != null) {
				return false;
			}
		} else if (!rais.equals(other.rais)) {
			return false;
		}
		if (tipoFalta == null) {
			if (other.tipoFalta != null) {
				return false;
			}
		} else if (!tipoFalta.equals(other.tipoFalta)) {
			return false;
		}
		return true;
	}

}
