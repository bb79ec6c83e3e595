/*
 * Holds the legal-act details of the rate in force (date, document number, notes, publication
 * vehicle and legal document type) as columns embedded in the owning entity's table. Each lookup
 * is mapped twice over one column: a writable Integer code and a lazily loaded, read-only
 * association. The code field is what gets persisted, while the association is only read back.
 */
package br.com.zalleto.sip.persistence.entity;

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
public class VinculoAliquotaVigente implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "DTALIQVIGENTE")
    @Temporal(TemporalType.DATE)
    private Date data;
    /**
     * Bean Validation rejects document numbers longer than 16 characters before they reach the
     * column. The notes field below allows up to 512.
     */
    @Size(max = 16)
    @Column(name = "NUMDOC_ALIQVIGENTE")
    private String numeroDocumento;
    @Size(max = 512)
    @Column(name = "OBS_ALIQVIGENTE")
    private String observacao;

    /**
     * This code is the only writable mapping of VEICULO_PUBLICACAO_ALIQVIGENTE, so change it, not
     * veiculoPublicacao, to alter what is stored.
     */
    @Column(name = "VEICULO_PUBLICACAO_ALIQVIGENTE")
    private Integer veiculoPublicacaoCodigo;

    /**
     * Shares the column above but is not insertable or updatable, so assigning another object here
     * leaves the stored code unchanged, and the two can disagree until the entity is reloaded.
     */
    @JoinColumn(name = "VEICULO_PUBLICACAO_ALIQVIGENTE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    @Column(name = "TIPOLEGAL_ALIQVIGENTE")
    private Integer tipoLegalCodigo;

    /**
     * Starts as an empty TipoDocumentoLegal, so on a new instance the getter returns an object
     * rather than null until setTipoLegal replaces it. Like veiculoPublicacao it is read-only, and
     * tipoLegalCodigo drives the column.
     */
    @JoinColumn(name = "TIPOLEGAL_ALIQVIGENTE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal = new TipoDocumentoLegal();

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        this.veiculoPublicacao = veiculoPublicacao;
    }

    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        this.tipoLegal = tipoLegal;
    }

    @Override
    public String toString() {
        // Prints only the scalar fields and the codes, leaving out both lazy associations so that
        // printing this object does not touch them.
        return "VinculoAliquotaVigente{" +
                "data=" + data +
                ", numeroDocumento='" + numeroDocumento + '\'' +
                ", observacao='" + observacao + '\'' +
                ", veiculoPublicacaoCodigo=" + veiculoPublicacaoCodigo +
                ", tipoLegalCodigo=" + tipoLegalCodigo +
                '}';
    }
}
