/*
 * Embeddable recording a creation document's date in DTCRIACAO, number in NUMDOC_CRIACAO and legal
 * type in TIPOLEGAL_CRIACAO, exposed through Documento. The legal type is mapped as a lazy
 * read-only relation plus a writable Integer code, and setTipoLegal keeps the two aligned. Year
 * and number without year come from SIPUtil applied to the stored number. equals and hashCode
 * cover all four fields, including the related object.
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
public class DocumentoCriacaoLotacao implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Date-only column, so any time of day is lost on save.
     */
    @Column(name = "DTCRIACAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 16)
    @Column(name = "NUMDOC_CRIACAO")
    private String numeroDocumento;

    /**
     * Read-only; inserts and updates write TIPOLEGAL_CRIACAO from tipoLegalCodigo instead.
     */
    @JoinColumn(name = "TIPOLEGAL_CRIACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegalCriacao;

    @Column(name = "TIPOLEGAL_CRIACAO")
    private Integer tipoLegalCodigo;

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipolegalCriacao;
    }

    /**
     * Derives the stored code from the given type first, so the writable column and the relation
     * agree; passing null clears both.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            tipoLegalCodigo = value.getCodigo();
        } else {
            tipoLegalCodigo = null;
        }
        tipolegalCriacao = value;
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
     * Recomputed from numeroDocumento on each call; nothing extra is stored.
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

    @Override
    public String toString() {
        return "DocumentoCriacaoBasic [data=" + data + ", numeroDocumento=" + numeroDocumento
                + ", tipolegalCriacao=" + tipolegalCriacao + ", tipoLegalCodigo=" + tipoLegalCodigo + "]";
    }

    /**
     * Mixes data, numeroDocumento, tipoLegalCodigo and the related object in that order, with null
     * counting 0, so the result also depends on TipoDocumentoLegal's own hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((numeroDocumento == null) ? 0 : numeroDocumento.hashCode());
        result = prime * result + ((tipoLegalCodigo == null) ? 0 : tipoLegalCodigo.hashCode());
        result = prime * result + ((tipolegalCriacao == null) ? 0 : tipolegalCriacao.hashCode());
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
        DocumentoCriacaoLotacao other = (DocumentoCriacaoLotacao) obj;
        if (data == null) {
            if (other.data != null) {
                return false;
            }
        } else if (!data.equals(other.data)) {
            return false;
        }
        if (numeroDocumento == null) {
            if (other.numeroDocumento != null) {
                return false;
            }
        } else if (!numeroDocumento.equals(other.numeroDocumento)) {
            return false;
        }
        if (tipoLegalCodigo == null) {
            if (other.tipoLegalCodigo != null) {
                return false;
            }
        } else if (!tipoLegalCodigo.equals(other.tipoLegalCodigo)) {
            return false;
        }
        // Matching codes are not enough here: when this instance has no related object and the
        // other has one, the result is false.
        if (tipolegalCriacao == null) {
            if (other.tipolegalCriacao != null) {
                return false;
            }
        } else if (!tipolegalCriacao.equals(other.tipolegalCriacao)) {
            return false;
        }
        return true;
    }
    
}
