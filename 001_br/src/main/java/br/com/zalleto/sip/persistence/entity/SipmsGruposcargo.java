/*
 * Maps a SIPMS_GRUPOSCARGO row: a named group of positions under a legal regime, keyed by entity
 * and group id, with an optional legal document given by type, number and date. Identity comes
 * only from the embedded SipmsGruposcargoPK, so equals and hashCode ignore every other field.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMS_GRUPOSCARGO")
@Audited
public class SipmsGruposcargo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike in SipmsEvento, the getter returns this field as it is, so it stays null until a
	 * constructor or setter supplies it.
	 */
	@EmbeddedId
	protected SipmsGruposcargoPK sipmsGruposcargoPK;
	/**
	 * Required, and limited to 1 to 60 characters when validated.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 60)
	@Column(name = "NM_GRUPOCARGO")
	private String nmGrupocargo;
	@Basic(optional = false)
	@NotNull
	@Column(name = "REGIME_JURIDICO")
	private int regimeJuridico;
	/**
	 * DATE keeps only the day of the document.
	 */
	@Column(name = "GRUPOCARGO_DT_TIPODOC")
	@Temporal(TemporalType.DATE)
	private Date grupocargoDtTipodoc;
	@Size(max = 16)
	@Column(name = "GRUPOCARGO_NR_TIPODOC")
	private String grupocargoNrTipodoc;
	/**
	 * A writable join, unlike the read-only ones in SipmsEvento and Siplog: the CODIGO of the
	 * referenced TipoDocumentoLegal is what gets stored in GRUPOCARGO_ID_TIPODOC, and setting null
	 * clears it.
	 */
	@JoinColumn(name = "GRUPOCARGO_ID_TIPODOC", referencedColumnName = "CODIGO")
	@ManyToOne(fetch = FetchType.LAZY)
	private TipoDocumentoLegal grupocargoIdTipodoc;

	public SipmsGruposcargo() {
	}

	public SipmsGruposcargo(SipmsGruposcargoPK sipmsGruposcargoPK) {
		this.sipmsGruposcargoPK = sipmsGruposcargoPK;
	}

	public SipmsGruposcargo(SipmsGruposcargoPK sipmsGruposcargoPK,
			String nmGrupocargo, int regimeJuridico) {
		this.sipmsGruposcargoPK = sipmsGruposcargoPK;
		this.nmGrupocargo = nmGrupocargo;
		this.regimeJuridico = regimeJuridico;
	}

	/**
	 * Builds the key from its parts and leaves the name and regime unset.
	 */
	public SipmsGruposcargo(String entidade, int idGrupocargo) {
		this.sipmsGruposcargoPK = new SipmsGruposcargoPK(entidade, idGrupocargo);
	}

	public SipmsGruposcargoPK getSipmsGruposcargoPK() {
		return sipmsGruposcargoPK;
	}

	public void setSipmsGruposcargoPK(SipmsGruposcargoPK sipmsGruposcargoPK) {
		this.sipmsGruposcargoPK = sipmsGruposcargoPK;
	}

	public String getNmGrupocargo() {
		return nmGrupocargo;
	}

	public void setNmGrupocargo(String nmGrupocargo) {
		this.nmGrupocargo = nmGrupocargo;
	}

	public int getRegimeJuridico() {
		return regimeJuridico;
	}

	public void setRegimeJuridico(int regimeJuridico) {
		this.regimeJuridico = regimeJuridico;
	}

	public Date getGrupocargoDtTipodoc() {
		return grupocargoDtTipodoc;
	}

	public void setGrupocargoDtTipodoc(Date grupocargoDtTipodoc) {
		this.grupocargoDtTipodoc = grupocargoDtTipodoc;
	}

	public String getGrupocargoNrTipodoc() {
		return grupocargoNrTipodoc;
	}

	public void setGrupocargoNrTipodoc(String grupocargoNrTipodoc) {
		this.grupocargoNrTipodoc = grupocargoNrTipodoc;
	}

	public TipoDocumentoLegal getGrupocargoIdTipodoc() {
		return grupocargoIdTipodoc;
	}

	public void setGrupocargoIdTipodoc(TipoDocumentoLegal grupocargoIdTipodoc) {
		this.grupocargoIdTipodoc = grupocargoIdTipodoc;
	}

	/**
	 * Uses the key's hash, or 0 when no key is set. Two entities that both have null keys compare
	 * equal.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (sipmsGruposcargoPK != null ? sipmsGruposcargoPK.hashCode()
				: 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof SipmsGruposcargo)) {
			return false;
		}
		SipmsGruposcargo other = (SipmsGruposcargo) object;
		if ((this.sipmsGruposcargoPK == null && other.sipmsGruposcargoPK != null)
				|| (this.sipmsGruposcargoPK != null && !this.sipmsGruposcargoPK
						.equals(other.sipmsGruposcargoPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.SipmsGruposcargo[ sipmsGruposcargoPK="
				+ sipmsGruposcargoPK + " ]";
	}

}
