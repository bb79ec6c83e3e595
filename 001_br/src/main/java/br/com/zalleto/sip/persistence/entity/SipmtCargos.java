/*
 * JPA entity for the audited table SIPMT_CARGOS, holding data for a Cargo identified by
 * SipmtCargosPK (EMPRESA, CODIGO). The type and movement codes are stored as raw strings, and the
 * accessors turn them into TipoCargoTceMt and TipoMovimentoTceMt values in both directions. The
 * link to Cargo is required and lazy and reuses the key columns, so it is read-only.
 * getSipmtCargosPK creates an empty key on first use, so callers can fill in its fields without a
 * null check.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMT_CARGOS")
@Audited
public class SipmtCargos implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	protected SipmtCargosPK sipmtCargosPK;
	/**
	 * Holds the id string of a TipoCargoTceMt rather than the value itself; getTipo and setTipo do
	 * the conversion.
	 */
	@Column(name = "TIPO")
	private String tipo;
	@Size(max = 2)
	@Column(name = "ESCOLA")
	private String escola;
	@Size(max = 10)
	@Column(name = "CODIGO_UG")
	private String codigoUg;
	/**
	 * Same pattern as tipo: the raw id of a TipoMovimentoTceMt, converted in getTipoMovim and
	 * setTipoMovim.
	 */
	@Column(name = "TIPO_MOVIM")
	private String tipoMovim;
	@Column(name = "DT_CONTROLE")
	@Temporal(TemporalType.DATE)
	private Date dtControle;
	@Column(name = "REGIMECARGO")
	private RegimeCargoTceMt regimecargo;
	/**
	 * EMPRESA and CODIGO are also the key columns, so the association is read-only. optional false
	 * tells JPA that every row has a matching Cargo.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Cargo cargos;

	public SipmtCargos() {
	}

	public SipmtCargos(SipmtCargosPK sipmtCargosPK) {
		this.sipmtCargosPK = sipmtCargosPK;
	}

	public SipmtCargos(String entidade, String codigo) {
		this.sipmtCargosPK = new SipmtCargosPK(entidade, codigo);
	}

	public SipmtCargosPK getSipmtCargosPK() {
		// The key is created on first access. After that the field is never null, so hashCode and
		// equals from then on compare an empty key rather than a null one.
		if (sipmtCargosPK == null) {
			sipmtCargosPK = new SipmtCargosPK();
		}
		return sipmtCargosPK;
	}

	public void setSipmtCargosPK(SipmtCargosPK sipmtCargosPK) {
		this.sipmtCargosPK = sipmtCargosPK;
	}

	public TipoCargoTceMt getTipo() {
		// The stored string is turned back into a TipoCargoTceMt by TipoCargoTceMt.toEntity. What
		// comes back for a null or unknown id depends on that method.
		return TipoCargoTceMt.toEntity(tipo);
	}

	public void setTipo(TipoCargoTceMt tipo) {
		// A null argument stores null, which clears the column.
		this.tipo = tipo == null ? null : tipo.getId();
	}

	public String getEscola() {
		return escola;
	}

	public void setEscola(String escola) {
		this.escola = escola;
	}

	public String getCodigoUg() {
		return codigoUg;
	}

	public void setCodigoUg(String codigoUg) {
		this.codigoUg = codigoUg;
	}

	public TipoMovimentoTceMt getTipoMovim() {
		return TipoMovimentoTceMt.toEntity(tipoMovim);
	}

	public void setTipoMovim(TipoMovimentoTceMt tipoMovim) {
		// Unlike setTipo, a null argument throws NullPointerException because getId is called on
		// it.
		this.tipoMovim = tipoMovim.getId();
	}

	public Date getDtControle() {
		return dtControle;
	}

	public void setDtControle(Date dtControle) {
		this.dtControle = dtControle;
	}

	public RegimeCargoTceMt getRegimecargo() {
		return regimecargo;
	}

	public void setRegimecargo(RegimeCargoTceMt regimecargo) {
		this.regimecargo = regimecargo;
	}

	public Cargo getCargos() {
		return cargos;
	}

	public void setCargos(Cargo cargos) {
		this.cargos = cargos;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the key's hash, or 0 while the key field is still null.
		hash += (sipmtCargosPK != null ? sipmtCargosPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof SipmtCargos)) {
			return false;
		}
		SipmtCargos other = (SipmtCargos) object;
		// Compares by key only. Two instances whose key was never set or read count as equal.
		if ((this.sipmtCargosPK == null && other.sipmtCargosPK != null)
				|| (this.sipmtCargosPK != null && !this.sipmtCargosPK.equals(other.sipmtCargosPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.SipmtCargos[ sipmtCargosPK=" + sipmtCargosPK + " ]";
	}

}
