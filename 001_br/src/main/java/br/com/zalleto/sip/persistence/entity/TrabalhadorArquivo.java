/*
 * Maps a row of table TRABARQUIVO. The row is identified by an embedded composite key built from
 * an entidade and a codigo, and it carries a name of 1 to 60 characters. Instances come from the
 * constructors or from createInitialized, which prepares a key holding only the entidade. Equality
 * and hashing depend on the key alone, so the key should be set before an instance goes into a
 * hash-based collection. The filter framework shows codigo and nome as search fields, in that
 * order.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = TrabalhadorArquivo.class)
@Entity
@Table(name = "TRABARQUIVO")
@Audited
public class TrabalhadorArquivo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that lists every record whose key entidade equals the named parameter entidadeId, which
     * the caller must bind before running the query.
     */
    public static final String QUERY_FIND_POR_ENTIDADE = "SELECT a FROM TrabalhadorArquivo a where a.trabalhadorArquivoPK.entidade = :entidadeId";

    @EmbeddedId
    protected TrabalhadorArquivoPK trabalhadorArquivoPK;

    /**
     * Left out of generated INSERT and UPDATE statements, so setCodigo changes only the in-memory
     * value. When validation runs, a non-null value must be made of digits only, and null passes.
     */
    @FilterConfig(label = "Código", order = 1)
    @Column(name = "CODIGO", insertable = false, updatable = false)
    @Pattern(regexp = "\\d+")
    private String codigo;

    @FilterConfig(label = "Nome", order = 2)
    @Basic(optional = false)
    @NotNull @Size(min = 1, max = 60)
    @Column(name = "NOME")
    private String nome;

    public TrabalhadorArquivo() {
    }

    public TrabalhadorArquivo(TrabalhadorArquivoPK trabalhadorArquivoPK) {
        this.trabalhadorArquivoPK = trabalhadorArquivoPK;
    }

    public TrabalhadorArquivo(TrabalhadorArquivoPK trabalhadorArquivoPK, String nome) {
        this.trabalhadorArquivoPK = trabalhadorArquivoPK;
        this.nome = nome;
    }

    /**
     * Only the key receives codigo here; the separate codigo field and nome stay null until they
     * are loaded or set.
     */
    public TrabalhadorArquivo(String entidade, String codigo) {
        this.trabalhadorArquivoPK = new TrabalhadorArquivoPK(entidade, codigo);
    }

    public TrabalhadorArquivoPK getTrabalhadorArquivoPK() {
        return trabalhadorArquivoPK;
    }

    public void setTrabalhadorArquivoPK(TrabalhadorArquivoPK trabalhadorArquivoPK) {
        this.trabalhadorArquivoPK = trabalhadorArquivoPK;
    }

    /**
     * @return the codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, so every instance without a key falls into the same bucket;
        // otherwise the key's own hash is returned unchanged.
        int hash = 0;
        hash += (trabalhadorArquivoPK != null ? trabalhadorArquivoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TrabalhadorArquivo)) {
            return false;
        }
        TrabalhadorArquivo other = (TrabalhadorArquivo) object;
        // Two instances whose keys are both null pass this test and are equal, while a null
        // argument has already failed the instanceof check above.
        if ((this.trabalhadorArquivoPK == null && other.trabalhadorArquivoPK != null) || (this.trabalhadorArquivoPK != null && !this.trabalhadorArquivoPK.equals(other.trabalhadorArquivoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Trabarquivo[ trabalhadorArquivoPK=" + trabalhadorArquivoPK + " ]";
    }

    /**
     * The returned instance never has a null key, so callers can fill in the codigo through
     * getTrabalhadorArquivoPK() without a null check; nome and the codigo field remain unset.
     */
    public static TrabalhadorArquivo createInitialized(String codigoEntidade) {
        TrabalhadorArquivo trabalhadorArquivo = new TrabalhadorArquivo();
        trabalhadorArquivo.setTrabalhadorArquivoPK(new TrabalhadorArquivoPK());
        trabalhadorArquivo.getTrabalhadorArquivoPK().setEntidade(codigoEntidade);
        return trabalhadorArquivo;
    }

}
