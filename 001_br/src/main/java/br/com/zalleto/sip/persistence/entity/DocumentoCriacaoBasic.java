/*
 * Embeddable holding the date, number and legal type of a creation document, exposed through the
 * Documento interface. The legal type is mapped twice on TIPOLEGAL_CRIACAO: as a lazy read-only
 * relation and as a writable Integer code, which setTipoLegal keeps in step. Year and number
 * without year are not stored but derived on each call from numeroDocumento by SIPUtil.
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
public class DocumentoCriacaoBasic implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Date-only column, so any time of day is dropped on save.
     */
    @Column(name = "DATA_CRIACAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 16)
    @Column(name = "NUMDOC_CRIACAO")
    private String numeroDocumento;

    /**
     * Read-only view of TIPOLEGAL_CRIACAO; the column is written from tipoLegalCodigo, so the
     * relation alone never reaches the database.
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
     * Takes the code from value.getCodigo() before storing the object, so the writable column
     * follows the relation; null clears both.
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
     * Computed from numeroDocumento each time rather than stored; what a null or unusual number
     * yields is decided by SIPUtil.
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
     * Leaves out the tipolegalCriacao object but includes its code, so objects that equals accepts
     * still hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((numeroDocumento == null) ? 0 : numeroDocumento.hashCode());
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
        DocumentoCriacaoBasic other = (DocumentoCriacaoBasic) obj;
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
        // Also compares the related TipoDocumentoLegal objects, relying on that class's own
        // equals, so matching codes alone are not enough.
        if (tipolegalCriacao == null) {
            if (other.tipolegalCriacao != null) {
                return false;
            }
        } else if (!tipolegalCriacao.equals(other.tipolegalCriacao)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoCriacaoBasic [data=" + data + ", numeroDocumento=" + numeroDocumento
                + ", tipolegalCriacao=" + tipolegalCriacao + ", tipoLegalCodigo="
                + tipoLegalCodigo + "]";
    }

}
