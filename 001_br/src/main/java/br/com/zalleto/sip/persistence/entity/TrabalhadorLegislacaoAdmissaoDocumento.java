/*
 * Embeds a legal document in the owning entity's row under LEGADM_ columns: a number, a date and a
 * document type. It serves as the Documento interface for admission legislation. The type column
 * is mapped twice, once as a lazy TipoDocumentoLegal link that is never written and once as the
 * integer code that is written, and setTipoLegal keeps the two in step. The year and the number
 * without the year are derived from the number string through SIPUtil.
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
public class TrabalhadorLegislacaoAdmissaoDocumento implements Documento {
    private static final long serialVersionUID = 1L;

    @Size(max = 16)
    @Column(name = "LEGADM_NUMERO")
    private String legadmNumero;

    @Column(name = "LEGADM_DATA")
    @Temporal(TemporalType.DATE)
    private Date legadmData;

    /**
     * Read-only view of LEGADM_TIPODOC; tipoLegalCodigo below is the mapping that actually writes
     * the column.
     */
    @JoinColumn(name = "LEGADM_TIPODOC", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal legadmTipodoc;

    @Column(name = "LEGADM_TIPODOC")
    private Integer tipoLegalCodigo;

    @Override
    public Integer getTipoLegalCodigo() {
	// Returns the stored code even when the lazy relation has not been loaded.
	return tipoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
	return legadmNumero;
    }

    @Override
    public void setNumeroDocumento(String value) {
	this.legadmNumero = value;
    }

    @Override
    public Integer getAnoDocumento() {
	// Computed from legadmNumero on every call, so it always tracks the current number.
	return SIPUtil.getAnoFromNumDoc(legadmNumero);
    }

    @Override
    public String getNumDocSemAno() {
	// Also derived from the number string, so changing the number changes this result too.
	return SIPUtil.getNumDocSemAno(legadmNumero);
    }

    @Override
    public Date getData() {
	return legadmData;
    }

    @Override
    public void setData(Date value) {
	this.legadmData = value;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
	return legadmTipodoc;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
	// Copies the code first so the written column follows the relation; a null argument clears
	// both, so no stale code stays behind.
	if (value != null) {
	    this.tipoLegalCodigo = value.getCodigo();
	} else {
	    this.tipoLegalCodigo = null;
	}

	this.legadmTipodoc = value;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	// Hashes all four fields, so with the two type fields in step, a change to the number, date or
	// type gives a different hash.
	result = prime * result + ((legadmData == null) ? 0 : legadmData.hashCode());
	result = prime * result + ((legadmNumero == null) ? 0 : legadmNumero.hashCode());
	result = prime * result + ((legadmTipodoc == null) ? 0 : legadmTipodoc.hashCode());
	result = prime * result + ((tipoLegalCodigo == null) ? 0 : tipoLegalCodigo.hashCode());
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
	TrabalhadorLegislacaoAdmissaoDocumento other = (TrabalhadorLegislacaoAdmissaoDocumento) obj;
	// Each field is compared with null on both sides counted as equal, in the same field order
	// hashCode uses.
	if (legadmData == null) {
	    if (other.legadmData != null) {
		return false;
	    }
	} else if (!legadmData.equals(other.legadmData)) {
	    return false;
	}
	if (legadmNumero == null) {
	    if (other.legadmNumero != null) {
		return false;
	    }
	} else if (!legadmNumero.equals(other.legadmNumero)) {
	    return false;
	}
	if (legadmTipodoc == null) {
	    if (other.legadmTipodoc != null) {
		return false;
	    }
	} else if (!legadmTipodoc.equals(other.legadmTipodoc)) {
	    return false;
	}
	if (tipoLegalCodigo == null) {
	    if (other.tipoLegalCodigo != null) {
		return false;
	    }
	} else if (!tipoLegalCodigo.equals(other.tipoLegalCodigo)) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	return "TrabalhadorLegislacaoAdmissaoDocumento [legadmNumero=" + legadmNumero + ", legadmData=" + legadmData
		+ ", legadmTipodoc=" + legadmTipodoc + ", tipoLegalCodigo=" + tipoLegalCodigo + "]";
    }

}
