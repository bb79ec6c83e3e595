/*
 * Maps the MES table, one row per month of a year for an entity. The row is keyed by the composite
 * MesPK built from entity, year and month strings. Each row records the predominant CNAE and the
 * INSS accident rate for that month. It also links read-only to the Meses catalogue row for its
 * month number. CestaBasica and Referencia rows point back to it, and equality follows the key
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "MES")
@Audited
public class Mes implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	protected MesPK mesPK;
	@Size(max = 7)
	@Column(name = "CNAE_PREPONDERANTE")
	private String cnaePreponderante;
	@Column(name = "TAXAINSSACIDENTE")
	private Double taxaInssAcidente;
	/**
	 * Read-only join through the MES column of the key. Changing meses never alters the key; set
	 * mesPK instead.
	 */
	@JoinColumn(name = "MES", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Meses meses;
	/**
	 * Inverse side of CestaBasica.mes. The collection is loaded by the persistence provider and is
	 * not maintained by this class.
	 */
	@OneToMany(mappedBy = "mes")
	private List<CestaBasica> cestaBasicaList;
	@OneToMany(mappedBy = "mes")
	private List<Referencia> referenciaList;

	public Mes() {
	}

	public Mes nextMes() {
		return null;
	}

	public Mes previousMes() {
		return null;
	}

	public Mes(MesPK mesPK) {
		this.mesPK = mesPK;
	}

	/**
	 * Convenience constructor that builds the composite key from its three string parts in entity,
	 * year, month order.
	 */
	public Mes(String entidade, String ano, String mes) {
		this.mesPK = new MesPK(entidade, ano, mes);
	}

	public MesPK getMesPK() {
		return mesPK;
	}

	public void setMesPK(MesPK mesPK) {
		this.mesPK = mesPK;
	}

	public String getCnaePreponderante() {
		return cnaePreponderante;
	}

	public void setCnaePreponderante(String cnaePreponderante) {
		this.cnaePreponderante = cnaePreponderante;
	}

	public Double getTaxaInssAcidente() {
		return taxaInssAcidente;
	}

	public void setTaxaInssAcidente(Double taxainssacidente) {
		this.taxaInssAcidente = taxainssacidente;
	}

	public Meses getMeses() {
		return meses;
	}

	public void setMeses(Meses meses) {
		this.meses = meses;
	}

	public List<CestaBasica> getCestaBasicaList() {
		return cestaBasicaList;
	}

	public void setCestaBasicaList(List<CestaBasica> cestaBasicaList) {
		this.cestaBasicaList = cestaBasicaList;
	}

	public List<Referencia> getReferenciaList() {
		return referenciaList;
	}

	public void setReferenciaList(List<Referencia> referenciaList) {
		this.referenciaList = referenciaList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null key hashes to 0, which is consistent with equals treating two null keys as equal.
		hash += (mesPK != null ? mesPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is used here, so subclasses of Mes may compare equal to a Mes with the same
		// key.
		if (!(object instanceof Mes)) {
			return false;
		}
		Mes other = (Mes) object;
		if ((this.mesPK == null && other.mesPK != null) || (this.mesPK != null && !this.mesPK.equals(other.mesPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Mes[ mesPK=" + mesPK + " ]";
	}

}
