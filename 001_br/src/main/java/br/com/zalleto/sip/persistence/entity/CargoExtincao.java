/*
 * Holds the extinction record of a Cargo as an embedded value in the owning entity's table: a
 * date, a document number, a note, and the codes of the legal document type and the publication
 * vehicle. Each reference is stored as a writable Integer code plus a read-only lazy association
 * on the same column. The object setters keep the code in step with the object. Splitting the
 * document number into year and number is delegated to SIPUtil. Unlike the creation record, it
 * keeps no reference to its parent.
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
public class CargoExtincao implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    @Column(name = "DTEXTINCAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 16)
    @Column(name = "NUMDOC_EXTINCAO")
    private String numeroDocumento;

    @Size(max = 512)
    @Column(name = "OBS_EXTINCAO")
    private String observacao;

    @Column(name = "VEICULO_PUBLICACAO_EXTINCAO")

    private Integer veiculoPublicacaoCodigo;

    /**
     * Mapped read-only. Only veiculoPublicacaoCodigo writes VEICULO_PUBLICACAO_EXTINCAO, so use
     * setVeiculoPublicacao or the code setter to change the stored value.
     */
    @JoinColumn(name = "VEICULO_PUBLICACAO_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    @Column(name = "TIPOLEGAL_EXTINCAO")
    private Integer tipoLegalCodigo;

    @JoinColumn(name = "TIPOLEGAL_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    @Override
    public Date getData() {
        return data;
    }

    @Override
    public void setData(Date dtextincao) {
        this.data = dtextincao;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    @Override
    public void setNumeroDocumento(String numdocExtincao) {
        this.numeroDocumento = numdocExtincao;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    /**
     * A null argument also clears the stored code, so removing the vehicle empties the column when
     * the entity is saved.
     */
    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacaoExtincao) {
        this.veiculoPublicacao = veiculoPublicacaoExtincao;
        if (veiculoPublicacaoExtincao != null) {
            this.veiculoPublicacaoCodigo = veiculoPublicacaoExtincao.getCodigo();
        } else {
            this.veiculoPublicacaoCodigo = null;
        }
    }

    /**
     * Declared final, so subclasses cannot replace the note accessors.
     */
    public final String getObservacao() {
        return observacao;
    }

    public final void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegalExtincao) {
        this.tipoLegal = tipoLegalExtincao;
        if (tipoLegalExtincao != null) {
            this.tipoLegalCodigo = tipoLegalExtincao.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    /**
     * Changes only the stored code. tipoLegal still holds whatever object it had, so getTipoLegal
     * and getTipoLegalCodigo can disagree until the association is set again.
     */
    public void setTipoLegalCodigo(Integer tipoLegalExtincaoCodigo) {
        this.tipoLegalCodigo = tipoLegalExtincaoCodigo;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoExtincaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoExtincaoCodigo;
    }

    /**
     * True only when the date, both code fields and both text fields are unset, with the text
     * fields judged by SIPUtil.isEmptyWithSpace. The associations themselves are not checked.
     */
    public boolean isEmpty() {
        return data == null && SIPUtil.isEmptyWithSpace(numeroDocumento) && SIPUtil.isEmptyWithSpace(observacao) && tipoLegalCodigo == null
                && veiculoPublicacaoCodigo == null;
    }

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String toString() {
        return "Tipo: " + tipoLegalCodigo + ", número: " + numeroDocumento + ", data: " + data;
    }

}
