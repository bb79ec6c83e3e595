/*
 * Three-part composite key for PA_VINCULO_SITUACAO, joining the EMPRESA column, held in the field
 * entidade, with VINCULO and SITUACAO. PaVinculoSituacao embeds it, so two of those entities are
 * equal exactly when all three strings here are equal. Validation annotations bound the length of
 * each part, and toString lists all three in a fixed order.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PaVinculoSituacaoPK implements Serializable {

    private static final long serialVersionUID = -138435543952739199L;
    /**
     * EMPRESA takes 1 to 3 characters and is required, the same bounds as in the other key classes
     * of this package.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * VINCULO and SITUACAO below both take 1 to 2 characters; a one-character value passes, an
     * empty string does not.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "VINCULO")
    private String vinculo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "SITUACAO")
    private String situacao;

    public PaVinculoSituacaoPK() {
    }

    public PaVinculoSituacaoPK(String entidade, String vinculo, String situacao) {
        this.entidade = entidade;
        this.vinculo = vinculo;
        this.situacao = situacao;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getVinculo() {
        return vinculo;
    }

    public void setVinculo(String vinculo) {
        this.vinculo = vinculo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    @Override
    public int hashCode() {
        // Sum of three string hashes with null as 0; "1" (49) + "01" (1537) + "02" (1538) = 3124.
        // Int overflow wraps, which still gives equal keys equal hashes.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (vinculo != null ? vinculo.hashCode() : 0);
        hash += (situacao != null ? situacao.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaVinculoSituacaoPK)) {
            return false;
        }
        PaVinculoSituacaoPK other = (PaVinculoSituacaoPK) object;
        // All three parts are compared in turn; any mismatch returns false, and null matches only
        // null.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.vinculo == null && other.vinculo != null) || (this.vinculo != null && !this.vinculo.equals(other.vinculo))) {
            return false;
        }
        if ((this.situacao == null && other.situacao != null) || (this.situacao != null && !this.situacao.equals(other.situacao))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // e.g. PaVinculoSituacaoPK{entidade='1', vinculo='01', situacao='02'}.
        final StringBuilder sb = new StringBuilder("PaVinculoSituacaoPK{");
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", vinculo='").append(vinculo).append('\'');
        sb.append(", situacao='").append(situacao).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
