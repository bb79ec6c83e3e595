/*
 * Holds the per-company SIPGO_EMPRESA settings: municipality and organ codes, plus the metadata
 * and content of a legal document file. The row is keyed by the EMPRESA code, which also serves as
 * the read-only join column to Entidade, so entidadeCodigo alone decides which company the row
 * belongs to. Equality and hashing use only that code, and equals also requires the exact same
 * runtime class.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPGO_EMPRESA")
@Audited
public class EntidadeTcmGo {

    @Id
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "CODIGO_MUNICIPIO")
    private String codigoMunicipio;

    @Basic
    @Column(name = "CODIGO_ORGAO", length = 2)
    private String codigoOrgao;

    @Basic
    @Column(name = "TIPO_ORGAO", length = 2)
    private String tipoOrgao;
    @Column(name = "DATADOC")
    private Date dataDocumento;
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalDoc;
    /**
     * Bean Validation rejects a document number longer than 16 characters; null passes.
     */
    @Column(name = "NUMDOC")
    @Size(max = 16)
    private String numeroDocumento;
    /**
     * Holds the file content as a boxed Byte array, and nomeArquivo, up to 512 characters, holds
     * the file's name.
     */
    @Column(name = "ARQUIVO")
    private Byte[] arquivo;
    @Column(name = "NOMEARQ")
    @Size(max = 512)
    private String nomeArquivo;

    /**
     * Shares the EMPRESA column with the key but is neither inserted nor updated through it, so
     * the loaded entity always follows entidadeCodigo.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Only changes the in-memory reference; to point the row at another company, change
     * entidadeCodigo instead.
     */
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 plus the code's hash, or 31 when the code is null; for example, code "1" (hash
        // 49) gives 31*1+49 = 80.
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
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
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // EntidadeTcmGo even when the codes are the same.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeTcmGo other = (EntidadeTcmGo) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EntidadeTcmGo [entidade=" + entidadeCodigo + ", codigoMunicipio=" + codigoMunicipio + "]";
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public Integer getTipoLegalDoc() {
        return tipoLegalDoc;
    }

    public void setTipoLegalDoc(Integer tipoLegalDoc) {
        this.tipoLegalDoc = tipoLegalDoc;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Byte[] getArquivo() {
        return arquivo;
    }

    public void setArquivo(Byte[] arquivo) {
        this.arquivo = arquivo;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }
}
