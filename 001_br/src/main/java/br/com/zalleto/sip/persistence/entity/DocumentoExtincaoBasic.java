/*
 * Embeds an extinction document (date, number and legal type) into the owning entity's table
 * through the *_EXTINCAO columns, and exposes it through the Documento interface.
 * TIPOLEGAL_EXTINCAO is mapped twice, as in DocumentoDigital: once as a read-only lazy association
 * and once as the written code, and setTipoLegal keeps the two in step. As a value object it
 * compares by content rather than by an id.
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
public class DocumentoExtincaoBasic implements Documento {

    private static final long serialVersionUID = 1L;

    @Column(name = "DATA_EXTINCAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 16)
    @Column(name = "NUMDOC_EXTINCAO")
    private String numeroDocumento;

    /**
     * Read-only view of TIPOLEGAL_EXTINCAO; only tipoLegalCodigo writes that column.
     */
    @JoinColumn(name = "TIPOLEGAL_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegalExtincao;

    @Column(name = "TIPOLEGAL_EXTINCAO")
    private Integer tipoLegalCodigo;

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipolegalExtincao;
    }

    /**
     * Copies the code because only tipoLegalCodigo is written. Passing null clears both the code
     * and the association.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if(value != null) {
            tipoLegalCodigo = value.getCodigo();
        } else {
            tipoLegalCodigo = null;
        }
        this.tipolegalExtincao = value;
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
     * The year and the number without year come from SIPUtil applied to numeroDocumento, so both
     * follow whatever number was stored.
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
     * Hash and equals use data, numeroDocumento and tipoLegalCodigo but not the tipolegalExtincao
     * object. Two values with the same code are therefore equal even if only one has the
     * association loaded.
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
        // Because this compares getClass, an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass())
            return false;
        DocumentoExtincaoBasic other = (DocumentoExtincaoBasic) obj;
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
        return "DocumentoExtincaoBasic [data=" + data + ", numeroDocumento="
                + numeroDocumento + ", tipolegalExtincao=" + tipolegalExtincao
                + ", tipoLegalCodigo=" + tipoLegalCodigo + "]";
    }

}
