/*
 * Embeddable JPA value for the legal document behind a record's extinction. It holds the legal
 * type code, the document number and the date, mapped to the TIPOLEGAL_EXTINCAO, NUMDOC_EXTINCAO
 * and DTEXTINCAO columns of the owning entity. The code field and the lazy TipoDocumentoLegal
 * association map one column, and only the code is written, so setTipoLegal updates both together.
 * The year and the number without its year are derived through SIPUtil on each call. The
 * extinction date also carries a filter annotation, so filters built from this type offer it as a
 * calendar input in fourth position.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Embeddable
public class SalarioDocumentoExtincao implements Documento {

	private static final long serialVersionUID = -2004530539581260165L;

	/**
	 * Writable copy of the legal type key; this field alone supplies the value stored in
	 * TIPOLEGAL_EXTINCAO.
	 */
	@Column(name = "TIPOLEGAL_EXTINCAO")
	private Integer tipoLegalCodigo;

	/**
	 * Maps the same column read-only (insertable and updatable are false); changing only this
	 * field leaves the stored code untouched.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TIPOLEGAL_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	private TipoDocumentoLegal tipoLegal;

	@Size(max = 16)
	@Column(name = "NUMDOC_EXTINCAO")
	private String numeroDocumento;

	/**
	 * The filter shows this date as a calendar field labelled "Data Extinção", in fourth position.
	 */
	@FilterConfig(label = "Data Extinção", inputType = FilterInputType.CALENDAR, order = 4)
	@Column(name = "DTEXTINCAO")
	@Temporal(TemporalType.DATE)
	private Date data;

	@Override
	public TipoDocumentoLegal getTipoLegal() {
		return tipoLegal;
	}

	@Override
	public void setTipoLegal(final TipoDocumentoLegal value) {
		// Copies the code out of the given type so column and association agree; passing null
		// clears both.
		if (value != null)
			this.tipoLegalCodigo = value.getCodigo();
		else
			this.tipoLegalCodigo = null;

		this.tipoLegal = value;
	}

	@Override
	public Integer getTipoLegalCodigo() {
		return tipoLegalCodigo;
	}

	@Override
	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	@Override
	public void setNumeroDocumento(final String value) {
		this.numeroDocumento = value;
	}

	/**
	 * Not persisted; SIPUtil re-reads numeroDocumento on every call.
	 */
	@Override
	public Integer getAnoDocumento() {
		return SIPUtil.getAnoFromNumDoc(numeroDocumento);
	}

	@Override
	public String getNumDocSemAno() {
		return SIPUtil.getNumDocSemAno(numeroDocumento);
	}

	@Override
	public Date getData() {
		return data;
	}

	@Override
	public void setData(final Date value) {
		this.data = value;
	}

	/**
	 * Uses exactly the fields compared in equals (date, number, type code) and leaves out the lazy
	 * association, so hashing never triggers its loading.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (data == null ? 0 : data.hashCode());
		result = prime * result + (numeroDocumento == null ? 0 : numeroDocumento.hashCode());
		result = prime * result + (tipoLegalCodigo == null ? 0 : tipoLegalCodigo.hashCode());
		return result;
	}

	/**
	 * getClass is compared rather than instanceof, so only instances of this exact class can be
	 * equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final SalarioDocumentoExtincao other = (SalarioDocumentoExtincao) obj;
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		if (numeroDocumento == null) {
			if (other.numeroDocumento != null)
				return false;
		} else if (!numeroDocumento.equals(other.numeroDocumento))
			return false;
		if (tipoLegalCodigo == null) {
			if (other.tipoLegalCodigo != null)
				return false;
		} else if (!tipoLegalCodigo.equals(other.tipoLegalCodigo))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SalarioDocumentoExtincao [tipoLegalCodigo=" + tipoLegalCodigo + ", tipoLegal=" + tipoLegal
				+ ", numeroDocumento=" + numeroDocumento + ", data=" + data + "]";
	}

}
