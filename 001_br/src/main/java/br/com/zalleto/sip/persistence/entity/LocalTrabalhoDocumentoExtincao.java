/*
 * Embeddable block with the extinction-document columns of a work place, laid out like the
 * creation block but on the *_EXTINCAO columns. Legal type and publication vehicle each have a
 * writable code field and a read-only lazy relation on the same column. The relation setters copy
 * the code across, so the relation and the persisted column stay consistent. The document year and
 * the number without the year come from SIPUtil, and equality and hashing cover only the plain
 * columns.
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

@Embeddable
public class LocalTrabalhoDocumentoExtincao implements Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Persisted copy of TIPOLEGAL_EXTINCAO. The tipoLegal relation maps the same column read-only.
     */
    @Column(name = "TIPOLEGAL_EXTINCAO")
    private Integer tipoLegalCodigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    @Column(name = "NUMDOC_EXTINCAO")
    private String numeroDocumento;

    @Column(name = "DTEXTINCAO")
    private Date data;

    @Column(name = "MOTIVO_EXTINCAO")
    private String motivo;

    @Column(name = "VEICULO_PUBLICACAO_EXTINCAO")
    private Integer veiculoPublicacaoCodigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "VEICULO_PUBLICACAO_EXTINCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private VeiculoPublicacao veiculoPublicacao;

    public LocalTrabalhoDocumentoExtincao() {
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Writes the type's code before storing the object, and null clears both, so the column
     * reflects the chosen type on flush.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            this.tipoLegalCodigo = value.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = value;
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
     * Derived from numeroDocumento on every call; a change to the number changes the result.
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

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    /**
     * Sets only the code, leaving any loaded veiculoPublicacao object untouched.
     */
    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    /**
     * Lazy relation, fetched eagerly only by queries such as GET_FULL_BY_PK.
     */
    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    /**
     * Copies the vehicle's code into veiculoPublicacaoCodigo, and null clears both fields.
     */
    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        if (veiculoPublicacao != null) {
            this.veiculoPublicacaoCodigo = veiculoPublicacao.getCodigo();
        } else {
            this.veiculoPublicacaoCodigo = null;
        }
        this.veiculoPublicacao = veiculoPublicacao;
    }

    @Override
    public int hashCode() {
        // Same 31-based fold over data, motivo, numeroDocumento and both codes. An all-null block
        // hashes to 28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((motivo == null) ? 0 : motivo.hashCode());
        result = prime * result + ((numeroDocumento == null) ? 0 : numeroDocumento.hashCode());
        result = prime * result + ((tipoLegalCodigo == null) ? 0 : tipoLegalCodigo.hashCode());
        result = prime * result + ((veiculoPublicacaoCodigo == null) ? 0 : veiculoPublicacaoCodigo.hashCode());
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
        // Exact class comparison keeps this block unequal to a creation block holding the same
        // values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LocalTrabalhoDocumentoExtincao other = (LocalTrabalhoDocumentoExtincao) obj;
        // Compares each plain field null-safely, treating two nulls as equal. The relations are
        // skipped, so a loaded and an unloaded relation with the same code do not differ.
        if (data == null) {
            if (other.data != null) {
                return false;
            }
        } else if (!data.equals(other.data)) {
            return false;
        }
        if (motivo == null) {
            if (other.motivo != null) {
                return false;
            }
        } else if (!motivo.equals(other.motivo)) {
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
        if (veiculoPublicacaoCodigo == null) {
            if (other.veiculoPublicacaoCodigo != null) {
                return false;
            }
        } else if (!veiculoPublicacaoCodigo.equals(other.veiculoPublicacaoCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "LocalTrabalhoDocumentoExtincao [tipoLegalCodigo=" + tipoLegalCodigo + ", tipoLegal=" + tipoLegal + ", numeroDocumento="
                + numeroDocumento + ", data=" + data + ", motivo=" + motivo + ", veiculoPublicacaoCodigo=" + veiculoPublicacaoCodigo
                + ", veiculoPublicacao=" + veiculoPublicacao + "]";
    }

}
