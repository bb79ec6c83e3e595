/*
 * Embeddable value mapping the unsuffixed document columns TIPOLEGAL, DTDOCUMENTO and NUMDOCUMENTO
 * through the Documento interface. It mirrors MovimentoSefipDocumentoRetorno except for those
 * column names. The type code in tipoLegalCodigo is the written column, the tipoLegal association
 * is a read-only view of it, and setTipoLegal keeps the two aligned. The year and the number
 * without year are computed from numeroDocumento through SIPUtil, and equals and hashCode compare
 * the code, the date and the number by value.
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
public class MovimentoSefipDocumentoSaida implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Written column for the type; tipoLegal maps TIPOLEGAL again with insertable and updatable
     * false.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    /**
     * DATE mapping: only the day is stored in DTDOCUMENTO.
     */
    @Column(name = "DTDOCUMENTO")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * At most 16 characters under Bean Validation.
     */
    @Size(max = 16)
    @Column(name = "NUMDOCUMENTO")
    private String numeroDocumento;

    public MovimentoSefipDocumentoSaida() {
    }

    /**
     * Uses setTipoLegal so the stored code matches the given type, with a null type giving a null
     * code.
     */
    public MovimentoSefipDocumentoSaida(TipoDocumentoLegal tipoLegal, Date data, String numeroDocumento) {
        this.setTipoLegal(tipoLegal);
        this.data = data;
        this.numeroDocumento = numeroDocumento;
    }    

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Copies value.getCodigo() into tipoLegalCodigo, or null for a null value, then keeps the
     * reference; only the code reaches the database.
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
     * Not stored: recomputed from numeroDocumento on every call.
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
     * Hashes the same three fields that equals compares, with 31 as the multiplier and 0 for a
     * null field; the association object is left out.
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
        // Compares with getClass, so a MovimentoSefipDocumentoRetorno holding identical values is
        // not equal.
        if (getClass() != obj.getClass())
            return false;
        MovimentoSefipDocumentoSaida other = (MovimentoSefipDocumentoSaida) obj;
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
        return "MovimentoSefipDocumentoSaida [tipoLegalCodigo="
                + tipoLegalCodigo + ", tipoLegal=" + tipoLegal + ", data="
                + data + ", numeroDocumento=" + numeroDocumento + "]";
    }
    
    
}
