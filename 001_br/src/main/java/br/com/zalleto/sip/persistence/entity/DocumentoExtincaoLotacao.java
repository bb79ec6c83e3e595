/*
 * Embeddable value that holds the date, number and legal-document type of the document that
 * extinguishes a lotação. It is stored in columns of the owning entity's table and read through
 * the Documento interface. The legal type is kept twice on the same TIPOLEGAL_EXTINCAO column:
 * once as a read-only lazy association and once as a writable integer code. setTipoLegal keeps the
 * two aligned, while the year and bare-number getters derive their values from numeroDocumento
 * through SIPUtil.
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

/**
 * Componente que representa as informações relativas ao documento de extinção
 * relacionado a uma lotação.
 * <p/>
 */
@Embeddable
public class DocumentoExtincaoLotacao implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Data do documento de extinção da lotação.
     */
    @Column(name = "DTEXTINCAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * Número do documento de extinção da lotação.
     */
    @Size(max = 16)
    @Column(name = "NUMDOC_EXTINCAO")
    private String numeroDocumento;

    /**
     * Tipo de documento legal relacionado ao documento de extinção da lotação.
     */
    @JoinColumn(name = "TIPOLEGAL_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegalExtincao;

    /**
     * Código do tipo de documento legal relacionado ao documento de extinção da lotação.
     */
    @Column(name = "TIPOLEGAL_EXTINCAO")
    private Integer tipoLegalCodigo;

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipolegalExtincao;
    }

    /**
     * Stores the association and copies its code into tipoLegalCodigo. Only the integer field is
     * written to TIPOLEGAL_EXTINCAO, because the association's join column is neither insertable
     * nor updatable. Passing null clears both fields, so the stored column becomes null.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipolegalExtincao) {
        this.tipolegalExtincao = tipolegalExtincao;
        if (tipolegalExtincao != null) {
            this.tipoLegalCodigo = tipolegalExtincao.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    /**
     * Returns the integer copy, which setTipoLegal or the persistence provider fills on load, so
     * callers get the code without touching the lazy association.
     */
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
     * The year is not stored in its own field; SIPUtil parses it from numeroDocumento on every
     * call, so it follows any change made through setNumeroDocumento.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    /**
     * Also computed on every call from numeroDocumento, giving the number part without its year.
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
    public void setData(Date value) {
        this.data = value;
    }

    @Override
    public String toString() {
        return "DocumentoExtincaoBasic [data=" + data + ", numeroDocumento=" + numeroDocumento + ", tipolegalExtincao=" + tipolegalExtincao + ", tipoLegalCodigo=" + tipoLegalCodigo + "]";
    }

    /**
     * Mixes all four fields with the usual multiply-by-31 scheme, where null adds 0, matching the
     * fields that equals compares. The association's own hashCode is included, so an instance with
     * the association set can hash differently from one that holds only the code.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((numeroDocumento == null) ? 0 : numeroDocumento.hashCode());
        result = prime * result + ((tipoLegalCodigo == null) ? 0 : tipoLegalCodigo.hashCode());
        result = prime * result + ((tipolegalExtincao == null) ? 0 : tipolegalExtincao.hashCode());
        return result;
    }

    /**
     * Two values are equal only when they have the same runtime class and equal date, number, code
     * and association, with two nulls counting as equal. An instance that has only the code set
     * therefore differs from one where setTipoLegal filled both fields.
     */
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
        DocumentoExtincaoLotacao other = (DocumentoExtincaoLotacao) obj;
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
        if (tipolegalExtincao == null) {
            if (other.tipolegalExtincao != null) {
                return false;
            }
        } else if (!tipolegalExtincao.equals(other.tipolegalExtincao)) {
            return false;
        }
        return true;
    }

}
