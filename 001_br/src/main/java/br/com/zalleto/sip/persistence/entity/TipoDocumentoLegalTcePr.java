/*
 * TCE-PR code of a TipoDocumentoLegal (SIPPR_TIPO_DOCUMENTO_LEGAL), one row per document type
 * under the same CODIGO; the link to the document type is read-only over that key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Keyed by the caller-assigned CODIGO shared with TipoDocumentoLegal, so a TCE-PR code is looked
 * up with the document type's own key, with no key of its own.
 */
@Entity
@Table(name = "SIPPR_TIPO_DOCUMENTO_LEGAL")
@Audited
public class TipoDocumentoLegalTcePr implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * May be null, which leaves the document type with no TCE-PR code.
     */
    @Column(name = "CODIGO_TCE_PR")
    private Integer codigoTcePr;

    /**
     * This mapping reuses the CODIGO id column, so it is insertable=false and updatable=false to
     * keep the column from being written twice. Setting this field never changes which row is
     * linked; change codigo for that. LAZY is only a hint to the provider.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoDocumentoLegal;

    public TipoDocumentoLegalTcePr() {
    }

    /**
     * Builds a key-only instance; codigoTcePr and the link stay null.
     */
    public TipoDocumentoLegalTcePr(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoTcePr() {
        return codigoTcePr;
    }

    public void setCodigoTcePr(Integer codigoTcePr) {
        this.codigoTcePr = codigoTcePr;
    }

    public TipoDocumentoLegal getTipoDocumentoLegal() {
        return tipoDocumentoLegal;
    }

    public void setTipoDocumentoLegal(TipoDocumentoLegal tipoDocumentoLegal) {
        this.tipoDocumentoLegal = tipoDocumentoLegal;
    }

    /**
     * Only codigo counts, so two instances with the same key are equal even when their TCE-PR
     * codes differ; a null codigo hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoDocumentoLegalTcePr)) {
            return false;
        }
        return Objects.equals(this.codigo, ((TipoDocumentoLegalTcePr) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.TipoDocumentoLegalTcePr[ codigo=" + codigo + " ]";
    }
}
