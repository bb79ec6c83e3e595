/*
 * Embeddable document that records the date, number and legal type of a concurso's prorrogação,
 * stored in columns of the owning entity's table and read through the Documento interface. The
 * legal type exists both as a writable integer code and as a read-only lazy association on the
 * same column, and setTipoLegal updates both. The year and bare number are derived from
 * numeroDocumento via SIPUtil. Equality, hashing and toString use only the date, number and code,
 * never the association.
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
import javax.xml.bind.annotation.XmlTransient;

@Embeddable
public class DocumentoProrrogacaoConcurso implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Data do documento.
     */
    @Column(name = "DTDOCPRORROGACAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * Número do documento.
     */
    @Size(max = 16)
    @Column(name = "NUMDOCPRORROGACAO")
    private String numeroDocumento;

    /**
     * Tipo de documento legal.
     */
    @Column(name = "TIPODOCPRORROGACAO")
    private Integer tipoDocumentoPorrogacaoCodigo;
    
    /**
     * Tipo de documento legal.
     */
    @JoinColumn(name = "TIPODOCPRORROGACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoDocumentoProrrogacao;

    @Override
    @XmlTransient
    public TipoDocumentoLegal getTipoLegal() {
        return tipoDocumentoProrrogacao;
    }

    /**
     * Copies the code before storing the association, because only tipoDocumentoPorrogacaoCodigo
     * is written to TIPODOCPRORROGACAO; the association's join column is neither insertable nor
     * updatable. A null value clears both fields.
     */
    @Override
    public void setTipoLegal(final TipoDocumentoLegal value) {
    	if (value != null) {
    		tipoDocumentoPorrogacaoCodigo = value.getCodigo();
    	} else {
    		tipoDocumentoPorrogacaoCodigo = null;
    	}
    	this.tipoDocumentoProrrogacao =value;
    }

    /**
     * Returns the stored code, which does not require loading the lazy association.
     */
    @Override
    public Integer getTipoLegalCodigo() {
    	return tipoDocumentoPorrogacaoCodigo;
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
     * Parsed from numeroDocumento on every call through SIPUtil rather than kept in a field.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    /**
     * Also derived on every call from numeroDocumento, giving the number without its year.
     */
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
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the date, number and code only, with null counting as 0. Leaving out the
		// association means two values with the same code hash alike whether or not their
		// association is loaded.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result + ((numeroDocumento == null) ? 0 : numeroDocumento.hashCode());
		result = prime * result + ((tipoDocumentoPorrogacaoCodigo == null) ? 0 : tipoDocumentoPorrogacaoCodigo.hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality uses the same three fields: the runtime class must match, then the date, number
		// and code must each be equal or both null.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DocumentoProrrogacaoConcurso other = (DocumentoProrrogacaoConcurso) obj;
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
		if (tipoDocumentoPorrogacaoCodigo == null) {
			if (other.tipoDocumentoPorrogacaoCodigo != null)
				return false;
		} else if (!tipoDocumentoPorrogacaoCodigo.equals(other.tipoDocumentoPorrogacaoCodigo))
			return false;
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "DocumentoProrrogacaoConcurso [data=" + data + ", numeroDocumento=" + numeroDocumento + ", tipoDocumentoPorrogacaoCodigo=" + tipoDocumentoPorrogacaoCodigo + "]";
	}

}
