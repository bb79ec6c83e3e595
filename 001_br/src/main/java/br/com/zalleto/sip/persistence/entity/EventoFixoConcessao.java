/*
 * Embeds a document reference into an owning entity's table through the columns TIPOLEGAL, DATADOC
 * and NUMDOC, with the same layout and behaviour as EventoFixoCessacao but without the _CESSACAO
 * suffix. The legal type lives on one column as a writable code and as a read-only lazy reference,
 * kept in step by setTipoLegal. The year and the number without year come from numeroDocumento
 * through SIPUtil.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;

import java.io.Serializable;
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
public class EventoFixoConcessao implements Serializable, Documento {

	private static final long serialVersionUID = 1L;

	@Column(name = "TIPOLEGAL")
	private Integer tipoLegalCodigo;

	/**
	 * Read-only twin of tipoLegalCodigo on TIPOLEGAL; writes go through the code field only.
	 */
	@JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private TipoDocumentoLegal tipoLegal;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is not
	 * stored.
	 */
	@Column(name = "DATADOC")
	@Temporal(TemporalType.DATE)
	private Date dataDocumento;

	@Size(max = 16)
	@Column(name = "NUMDOC")
	private String numeroDocumento;

	/**
	 * Sets the column value without touching tipoLegal, so a loaded reference may no longer match
	 * the code.
	 */
	public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
		this.tipoLegalCodigo = tipoLegalCodigo;
	}

	@Override
	public TipoDocumentoLegal getTipoLegal() {
		return tipoLegal;
	}

	/**
	 * Sets the code and the reference together; passing null leaves both empty.
	 */
	@Override
	public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
		if (tipoLegal != null) {
			this.tipoLegalCodigo = tipoLegal.getCodigo();
		} else {
			this.tipoLegalCodigo = null;
		}
		this.tipoLegal = tipoLegal;
	}

	@Override
	public Integer getTipoLegalCodigo() {
		return tipoLegalCodigo;
	}

	public Date getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(Date dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	@Override
	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	@Override
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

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
		return getDataDocumento();
	}

	/**
	 * getData and setData are aliases of the dataDocumento accessors, so both names act on one
	 * field.
	 */
	@Override
	public void setData(Date value) {
		setDataDocumento(value);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		EventoFixoConcessao that = (EventoFixoConcessao) o;

		if (tipoLegalCodigo != null ? !tipoLegalCodigo.equals(that.tipoLegalCodigo) : that.tipoLegalCodigo != null) {
			return false;
		}
		if (dataDocumento != null ? !dataDocumento.equals(that.dataDocumento) : that.dataDocumento != null) {
			return false;
		}
		return numeroDocumento != null ? numeroDocumento.equals(that.numeroDocumento) : that.numeroDocumento == null;
	}

	/**
	 * Folds code, date and number with the multiplier 31, treating null as 0, over exactly the
	 * fields that equals compares.
	 */
	@Override
	public int hashCode() {
		int result = tipoLegalCodigo != null ? tipoLegalCodigo.hashCode() : 0;
		result = 31 * result + (dataDocumento != null ? dataDocumento.hashCode() : 0);
		result = 31 * result + (numeroDocumento != null ? numeroDocumento.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "EventoFixoConcessao{" + "tipoLegalCodigo=" + tipoLegalCodigo + ", dataDocumento=" + dataDocumento + ", numeroDocumento='" + numeroDocumento + '\'' + '}';
	}

}
