/*
 * Embeddable JPA value for the legal document behind a record's creation. It holds the legal type
 * code, the document number and the date, mapped to the TIPOLEGAL_CRIACAO, NUMDOC_CRIACAO and
 * DTCRIACAO columns of the owning entity's table. The raw code field and the lazy
 * TipoDocumentoLegal association share one column, but only the code is ever written, so
 * setTipoLegal keeps the two in step. The year and the number without its year are not stored:
 * SIPUtil derives them from numeroDocumento on each call. Equality and hashing use the code,
 * number and date, never the association.
 */
package br.com.zalleto.sip.persistence.entity;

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
public class SalarioDocumentoCriacao implements Documento{

	private static final long serialVersionUID = 1L;

	/**
	 * Writable copy of the legal type key; this is the value persisted in TIPOLEGAL_CRIACAO.
	 */
	@Column(name = "TIPOLEGAL_CRIACAO")
	private Integer tipoLegalCodigo;
	
	/**
	 * Read-only view of the same column, since insertable and updatable are false. Assigning this
	 * field alone never changes the stored code, so go through setTipoLegal.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TIPOLEGAL_CRIACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	private TipoDocumentoLegal tipoLegal;
	
	/**
	 * Bean Validation rejects document numbers longer than 16 characters.
	 */
	@Size(max = 16)
	@Column(name = "NUMDOC_CRIACAO")
	private String numeroDocumento;
	
	@Column(name = "DTCRIACAO")
	@Temporal(TemporalType.DATE)
	private Date data;	

	@Override
	public TipoDocumentoLegal getTipoLegal() {
		return tipoLegal;
	}

	@Override
	public void setTipoLegal(TipoDocumentoLegal value) {
		// Takes the code from the given type so the persisted column matches the association; a
		// null type clears both the code and the association.
		if(value != null)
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
	public void setNumeroDocumento(String value) {
		this.numeroDocumento = value;
	}
	
	/**
	 * Recomputed from numeroDocumento on every call, so it follows any later setNumeroDocumento.
	 */
	@Override
	public Integer getAnoDocumento(){
		return SIPUtil.getAnoFromNumDoc(numeroDocumento);
	}
	
	@Override
	public String getNumDocSemAno(){
		return SIPUtil.getNumDocSemAno(numeroDocumento);
	}

	@Override
	public Date getData() {
		return data;
	}

	@Override
	public void setData(Date value) {
		this.data = value;
	}

	/**
	 * Hashes the same three fields that equals compares, so equal instances hash alike. The lazy
	 * association is not touched, so hashing never has to load it.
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

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final SalarioDocumentoCriacao other = (SalarioDocumentoCriacao) obj;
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
		return "SalarioDocumentoCriacao [tipoLegalCodigo=" + tipoLegalCodigo + ", tipoLegal=" + tipoLegal
				+ ", numeroDocumento=" + numeroDocumento + ", data=" + data + "]";
	}

}
