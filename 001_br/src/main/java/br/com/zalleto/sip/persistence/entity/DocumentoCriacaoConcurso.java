/*
 * Embeddable carrying a creation document's number, date and legal type in NUMDOC, DATADOC and
 * TIPOLEGAL, exposed through Documento. The legal type exists both as a lazy read-only relation
 * and as the writable Integer code that setTipoLegal derives from it. Equality and hashing use the
 * three column values only, not the related object, and the relation getter is kept out of JAXB
 * XML binding.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;

import java.util.Date;

import javax.persistence.Basic;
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
public class DocumentoCriacaoConcurso implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Required and one to sixteen characters long; it is also the input from which getAnoDocumento
     * and getNumDocSemAno derive their values.
     */
    @Basic(optional = false)
    @Size(min = 1, max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumentoCriacao;

    /**
     * Required date-only column; any time of day is dropped.
     */
    @Basic(optional = false)
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumentoCriacao;

    /**
     * Read-only mapping of TIPOLEGAL; changes reach the database only through
     * tipoDocumentoCriacaoCodigo.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegalCriacao;

    @Column(name = "TIPOLEGAL")
    private Integer tipoDocumentoCriacaoCodigo;

    /**
     * Copies value.getCodigo() into the writable code before storing the relation, so both
     * describe the same type; null clears both.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            tipoDocumentoCriacaoCodigo = value.getCodigo();
        } else {
            tipoDocumentoCriacaoCodigo = null;
        }
        tipoLegalCriacao = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoDocumentoCriacaoCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumentoCriacao;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numeroDocumentoCriacao = value;
    }

    /**
     * Recomputed from numeroDocumentoCriacao on every call; nothing extra is stored.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumentoCriacao);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumentoCriacao);
    }

    @Override
    public Date getData() {
        return dataDocumentoCriacao;
    }

    @Override
    public void setData(Date value) {
        this.dataDocumentoCriacao = value;
    }

    /**
     * XmlTransient makes JAXB leave the lazy relation out of XML; callers can still read the code
     * through getTipoLegalCodigo.
     */
    @Override
    @XmlTransient
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegalCriacao;
    }


    /**
     * Hashes date, number and code in that order with null counting 0; the relation is left out,
     * matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((dataDocumentoCriacao == null) ? 0 : dataDocumentoCriacao.hashCode());
        result = prime * result
                + ((numeroDocumentoCriacao == null) ? 0 : numeroDocumentoCriacao.hashCode());
        result = prime * result
                + ((tipoDocumentoCriacaoCodigo == null) ? 0 : tipoDocumentoCriacaoCodigo.hashCode());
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
        DocumentoCriacaoConcurso other = (DocumentoCriacaoConcurso) obj;
        if (dataDocumentoCriacao == null) {
            if (other.dataDocumentoCriacao != null) {
                return false;
            }
        } else if (!dataDocumentoCriacao.equals(other.dataDocumentoCriacao)) {
            return false;
        }
        if (numeroDocumentoCriacao == null) {
            if (other.numeroDocumentoCriacao != null) {
                return false;
            }
        } else if (!numeroDocumentoCriacao.equals(other.numeroDocumentoCriacao)) {
            return false;
        }
        // The last check is the code, not the TipoDocumentoLegal object, so two instances with the
        // same code are equal even if only one holds the relation.
        if (tipoDocumentoCriacaoCodigo == null) {
            if (other.tipoDocumentoCriacaoCodigo != null) {
                return false;
            }
        } else if (!tipoDocumentoCriacaoCodigo.equals(other.tipoDocumentoCriacaoCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoCriacaoConcurso [numeroDocumentoCriacao=" + numeroDocumentoCriacao
                + ", dataDocumentoCriacao=" + dataDocumentoCriacao + ", tipoDocumentoCriacaoCodigo="
                + tipoDocumentoCriacaoCodigo + "]";
    }
    
    

}
