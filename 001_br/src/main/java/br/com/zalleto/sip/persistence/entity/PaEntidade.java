/*
 * Maps table PA_EMPRESA, with one row per EMPRESA value, which is the single-string @Id here.
 * Besides short optional text columns (TIPOUNIDADE, NOMEARQUIVO, EXTENSAOARQUIVO, VERSAOLAYOUT,
 * ORGAOUF), a row may link to a PaOrgao and a PaCidades through foreign-key columns, both loaded
 * lazily. The composite keys of the other PA_ tables carry the same EMPRESA column in their
 * entidade field, but no mapping here joins to them. Equality and hashing depend only on entidade.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Entidade modelada a partir da tabela "PA_EMPRESA".
 *
 */
@Entity
@Table(name = "PA_EMPRESA")
@Audited
public class PaEntidade implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Size(max = 2)
    @Column(name = "TIPOUNIDADE")
    private String tipounidade;
    /**
     * Each length limit is checked by Bean Validation only when a value is present; null passes.
     */
    @Size(max = 8)
    @Column(name = "NOMEARQUIVO")
    private String nomearquivo;
    @Size(max = 3)
    @Column(name = "EXTENSAOARQUIVO")
    private String extensaoarquivo;
    @Size(max = 10)
    @Column(name = "VERSAOLAYOUT")
    private String versaolayout;
    @Size(max = 5)
    @Column(name = "ORGAOUF")
    private String orgaouf;
    /**
     * Unlike the join in PaDiarias, this column is writable: assigning orgao stores its CODORGAO
     * in ORGAO, and a null orgao leaves ORGAO null, since the relationship is optional by default.
     * The organ is fetched on first access.
     */
    @JoinColumn(name = "ORGAO", referencedColumnName = "CODORGAO")
    @ManyToOne(fetch = FetchType.LAZY)
    private PaOrgao orgao;

    /**
     * Same pattern for the city: CIDADE holds the CODIGO of the linked PaCidades, which may be
     * null and is fetched on first access.
     */
    @JoinColumn(name = "CIDADE", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private PaCidades cidade;

    public PaEntidade() {
    }

    public PaEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getTipounidade() {
        return tipounidade;
    }

    public void setTipounidade(String tipounidade) {
        this.tipounidade = tipounidade;
    }

    public String getNomearquivo() {
        return nomearquivo;
    }

    public void setNomearquivo(String nomearquivo) {
        this.nomearquivo = nomearquivo;
    }

    public String getExtensaoarquivo() {
        return extensaoarquivo;
    }

    public void setExtensaoarquivo(String extensaoarquivo) {
        this.extensaoarquivo = extensaoarquivo;
    }

    public String getVersaolayout() {
        return versaolayout;
    }

    public void setVersaolayout(String versaolayout) {
        this.versaolayout = versaolayout;
    }

    public String getOrgaouf() {
        return orgaouf;
    }

    public void setOrgaouf(String orgaouf) {
        this.orgaouf = orgaouf;
    }

    public PaOrgao getOrgao() {
        return orgao;
    }

    public void setOrgao(PaOrgao orgao) {
        this.orgao = orgao;
    }

    public PaCidades getCidade() {
        return cidade;
    }

    public void setCidade(PaCidades cidade) {
        this.cidade = cidade;
    }

    @Override
    public int hashCode() {
        // Uses the id alone, so changing a linked organ, city or text column never moves an
        // instance inside a hash-based set.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaEntidade)) {
            return false;
        }
        PaEntidade other = (PaEntidade) object;
        // Instances that both have a null entidade compare equal; assign the id before relying on
        // equality.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // The output labels the instance PaEmpresa, after the mapped table, rather than with the
        // class name, so log searches should use that label.
        return "entity.PaEmpresa[ entidade=" + entidade + " ]";
    }
    
}
