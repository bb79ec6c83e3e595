/*
 * Embeddable value mapping the document columns with the _RETORNO suffix (legal document type,
 * date and number) and exposing them through the Documento interface. The type is stored as
 * tipoLegalCodigo, and the tipoLegal association over the same column is read-only, so
 * setTipoLegal, also used by the constructor, keeps both in step. The year and the number without
 * year are not stored but derived from numeroDocumento by SIPUtil on each call. Equality is by
 * value over the code, the date and the number.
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
public class MovimentoSefipDocumentoRetorno implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Written column for the document type; the tipoLegal association below reuses it read-only.
     */
    @Column(name = "TIPOLEGAL_RETORNO")
    private Integer tipoLegalCodigo;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL_RETORNO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    /**
     * Stored as a DATE, so any time of day in the value is not kept in the column.
     */
    @Column(name = "DTDOCUMENTO_RETORNO")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * Bean Validation rejects numbers longer than 16 characters.
     */
    @Size(max = 16)
    @Column(name = "NUMDOCUMENTO_RETORNO")
    private String numeroDocumento;

    public MovimentoSefipDocumentoRetorno() {
    }

    /**
     * Goes through setTipoLegal so tipoLegalCodigo is derived from the given type; a null type
     * leaves the code null.
     */
    public MovimentoSefipDocumentoRetorno(TipoDocumentoLegal tipoLegal, Date data, String numeroDocumento) {
        this.setTipoLegal(tipoLegal);
        this.data = data;
        this.numeroDocumento = numeroDocumento;
    }    

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Takes the code from value.getCodigo(), or null when value is null, before storing the
     * reference; a type with code 3 stores 3 in TIPOLEGAL_RETORNO.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            this.tipoLegalCodigo = value.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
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
     * Derived on each call from numeroDocumento; the result depends on how SIPUtil reads that
     * number.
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
    public void setData(Date value) {
        this.data = value;
    }

    /**
     * Uses the code rather than the tipoLegal object, so two values with the same code, date and
     * number hash alike whether or not the association is loaded.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result
                + ((numeroDocumento == null) ? 0 : numeroDocumento.hashCode());
        result = prime * result
                + ((tipoLegalCodigo == null) ? 0 : tipoLegalCodigo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check: a MovimentoSefipDocumentoSaida holding the same values is never equal
        // to this one.
        if (getClass() != obj.getClass())
            return false;
        MovimentoSefipDocumentoRetorno other = (MovimentoSefipDocumentoRetorno) obj;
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
        return "MovimentoSefipDocumentoRetorno [tipoLegalCodigo="
                + tipoLegalCodigo + ", tipoLegal=" + tipoLegal + ", data="
                + data + ", numeroDocumento=" + numeroDocumento + "]";
    }
    
    
}
