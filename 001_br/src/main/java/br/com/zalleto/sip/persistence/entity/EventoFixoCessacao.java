/*
 * Embeds a document reference into an owning entity's table through the columns suffixed
 * _CESSACAO: a legal-type code, a document date and a document number. The legal type is held
 * twice on one column, as a writable code and as a read-only lazy reference, and setTipoLegal
 * keeps the two in step. The year and the number without year are not stored but are worked out
 * from numeroDocumento through SIPUtil on each call.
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
public class EventoFixoCessacao implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    /**
     * The only writable mapping of TIPOLEGAL_CESSACAO; JPA persists the legal type from this
     * field, not from tipoLegal.
     */
    @Column(name = "TIPOLEGAL_CESSACAO")
    private Integer tipoLegalCodigo;

    /**
     * Mapped to the same column as tipoLegalCodigo but with insert and update disabled, so
     * assigning it alone never changes what is saved; it is loaded lazily.
     */
    @JoinColumn(name = "TIPOLEGAL_CESSACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    @Column(name = "DATADOC_CESSACAO")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    @Size(max = 16)
    @Column(name = "NUMDOC_CESSACAO")
    private String numeroDocumento;

    /**
     * Changes only the stored code; an already loaded tipoLegal reference is left as it was, so
     * the two can disagree after this call.
     */
    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Copies the code of the given type into tipoLegalCodigo so the persisted column follows the
     * reference; null clears both.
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

    /**
     * Not a stored column: derived from numeroDocumento by SIPUtil each time it is called.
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
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

    /**
     * Compares the code instead of the lazy tipoLegal, so equality does not depend on loading the
     * association; the getClass check means a subclass instance is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventoFixoCessacao that = (EventoFixoCessacao) o;

        if (tipoLegalCodigo != null ? !tipoLegalCodigo.equals(that.tipoLegalCodigo) : that.tipoLegalCodigo != null) {
            return false;
        }
        if (dataDocumento != null ? !dataDocumento.equals(that.dataDocumento) : that.dataDocumento != null) {
            return false;
        }
        return numeroDocumento != null ? numeroDocumento.equals(that.numeroDocumento) : that.numeroDocumento == null;
    }

    /**
     * Uses the same three fields as equals, with nulls counted as 0; for example, code 5 with a
     * null date and a null number gives 5, then 155, then 4805.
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
        return "EventoFixoCessacao{"
                + "tipoLegalCodigo=" + tipoLegalCodigo
                + ", dataDocumento=" + dataDocumento
                + ", numeroDocumento='" + numeroDocumento + '\''
                + '}';
    }

}
