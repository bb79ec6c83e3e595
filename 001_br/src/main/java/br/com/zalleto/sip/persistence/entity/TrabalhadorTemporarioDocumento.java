/*
 * Embeddable value holding a worker's legal document: its number, date and type, exposed through
 * the Documento interface. The type is mapped twice onto the same DOCTEMP_TIPO column, as a lazy
 * read-only association and as a writable Integer code, and setTipoLegal keeps the two in step.
 * The document year and the number without its year are not stored; they are derived from numero
 * through SIPUtil on every call.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorTemporarioDocumento implements Documento {

    private static final long serialVersionUID = 1L;

    @Size(max = 16)
    @Column(name = "DOCTEMP_NUMERO")
    private String numero;
    @Column(name = "DOCTEMP_DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * Marked insertable=false and updatable=false, so this association never writes DOCTEMP_TIPO;
     * only tipoDocumentoLegalCodigo does.
     */
    @JoinColumn(name = "DOCTEMP_TIPO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoDocumentoLegal;

    @Column(name = "DOCTEMP_TIPO")
    private Integer tipoDocumentoLegalCodigo;


    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoDocumentoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        // Copying the code is what makes the new type persist, since the association itself is
        // read-only; passing null clears both fields together.
        if (value != null) {
            tipoDocumentoLegalCodigo = value.getCodigo();
        } else {
            tipoDocumentoLegalCodigo = null;
        }
        tipoDocumentoLegal = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoDocumentoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return numero;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numero = value;
    }

    /**
     * Recomputed from numero on every call with nothing cached, so it follows any later
     * setNumeroDocumento.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(this.numero);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numero);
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
     * Compares all four fields, including the association object, so two documents with the same
     * code are unequal when only one of them has the association set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrabalhadorTemporarioDocumento that = (TrabalhadorTemporarioDocumento) o;
        return Objects.equals(numero, that.numero) &&
                Objects.equals(data, that.data) &&
                Objects.equals(tipoDocumentoLegal, that.tipoDocumentoLegal) &&
                Objects.equals(tipoDocumentoLegalCodigo, that.tipoDocumentoLegalCodigo);
    }

    /**
     * Built from the same four fields as equals, so equal documents always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(numero, data, tipoDocumentoLegal, tipoDocumentoLegalCodigo);
    }
}
