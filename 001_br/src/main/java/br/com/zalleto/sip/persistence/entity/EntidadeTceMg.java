/*
 * Maps one row of SIPMG_EMPRESA, keyed by the code of the Entidade it extends. Alongside the key
 * it carries the identifier and organ codes, the *OrgaoTeto and *LeiTeto fields, and
 * codigoTetoRem. The EMPRESA and TIPOLEGAL_LEI_TETO columns each appear twice: once as a writable
 * key or code field, and once as a read-only lazy association. Writes therefore go through the
 * string or integer field. Identity rests only on entidadeCodigo, and equals, hashCode and
 * toString ignore every other field.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMG_EMPRESA")
@Audited
public class EntidadeTceMg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key, shared through the EMPRESA column with the Entidade row. It must be set before
     * persisting, because nothing here generates it.
     */
    @Id
    @NotNull
    @Basic(optional = false)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * Read-only, so setting it persists nothing by itself; setEntidade copies the code into the
     * key.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(fetch = FetchType.LAZY)
    private Entidade entidade;

    @Basic(optional = false)
    @NotNull
    @Size(max = 5)
    @Column(name = "CODIGO_IDENTIFICADOR")
    private String codigoIdentificador;

    @Basic(optional = false)
    @NotNull
    @Size(max = 3)
    @Column(name = "CODIGO_ORGAO")
    private String codigoOrgao;

    @Size(max = 14)
    @Column(name = "CNPJ_ORGAO_TETO")
    private String cnpjOrgaoTeto;

    @Size(max = 60)
    @Column(name = "NOME_ORGAO_TETO")
    private String nomeOrgaoTeto;

    @Column(name = "DATA_LEI_TETO")
    @Temporal(TemporalType.DATE)
    private Date dataLeiTeto;

    @Size(max = 16)
    @Column(name = "NUMDOC_LEI_TETO")
    private String numeroDocumentoLeiTeto;

    /**
     * Read-only view of TIPOLEGAL_LEI_TETO; tipoLegalCodigo is the field that is actually written.
     */
    @JoinColumn(name = "TIPOLEGAL_LEI_TETO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegalLeiTeto;

    @Column(name = "TIPOLEGAL_LEI_TETO")
    private Integer tipoLegalCodigo;
    
    @Column(name = "CODIGO_TETO_REM")
    private Integer codigoTetoRem;

    public EntidadeTceMg() {

    }
    
    public String getCodigoIdentificador() {
        return codigoIdentificador;
    }

    public void setCodigoIdentificador(String codigo) {
        this.codigoIdentificador = codigo;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public void setCodigoOrgao(String codigoOrgao) {
        this.codigoOrgao = codigoOrgao;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String empresaCodigo) {
        this.entidadeCodigo = empresaCodigo;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public Integer getCodigoTetoRem() {
        return codigoTetoRem;
    }

    public void setCodigoTetoRem(Integer codigoTetoRem) {
        this.codigoTetoRem = codigoTetoRem;
    }

    public String getCnpjOrgaoTeto() {
        return cnpjOrgaoTeto;
    }

    public void setCnpjOrgaoTeto(String cnpjOrgaoTeto) {
        this.cnpjOrgaoTeto = cnpjOrgaoTeto;
    }

    public String getNomeOrgaoTeto() {
        return nomeOrgaoTeto;
    }

    public void setNomeOrgaoTeto(String nomeOrgaoTeto) {
        this.nomeOrgaoTeto = nomeOrgaoTeto;
    }

    public Date getDataLeiTeto() {
        return dataLeiTeto;
    }

    public void setDataLeiTeto(Date dataLeiTeto) {
        this.dataLeiTeto = dataLeiTeto;
    }

    public String getNumeroDocumentoLeiTeto() {
        return numeroDocumentoLeiTeto;
    }

    public void setNumeroDocumentoLeiTeto(String numeroDocumentoLeiTeto) {
        this.numeroDocumentoLeiTeto = numeroDocumentoLeiTeto;
    }

    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
        if (entidade != null) {
            this.entidadeCodigo = entidade.getCodigo();
        } else {
            this.entidadeCodigo = null;
        }
    }

    /**
     * Hashes only the key, so an instance with a null code hashes to 31 (31 * 1 + 0). Changing the
     * code after adding the instance to a hash-based collection leaves it under the old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        return result;
    }

    /**
     * Two instances are equal when their codes match, including when both are null; no other field
     * is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeTceMg other = (EntidadeTceMg) obj;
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
        return "TribunalContasMgEntidade [entidadeCodigo=" + entidadeCodigo + "]";
    }

}
