/*
 * JPA entity for table SIPEXPORTFILE, identified by a composite key made of an entity code and an
 * integer code. It stores a name, a file name, a type, an extension, a one-character separator,
 * and three SQL texts for header, body and footer. Two child collections, param-sql rows and field
 * rows, join back on the same EMPRESA and CODIGO columns and are cascaded from here. The Entidade
 * link reuses the EMPRESA column that the key already writes, so the key alone decides which
 * Entidade is stored. Equality and hashing rest only on the embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPEXPORTFILE")
@Audited
public class Sipexportfile implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The embedded key supplies the EMPRESA and CODIGO columns and must be set before persisting.
     * Changing it on a managed instance changes the row's identity.
     */
    @EmbeddedId
    protected SipexportfilePK sipexportfilePK;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 20)
    @Column(name = "NOMEARQ")
    private String nomearq;
    @Size(max = 3)
    @Column(name = "TIPO")
    private String tipo;
    @Size(max = 4)
    @Column(name = "EXTENSAO")
    private String extensao;
    /**
     * Bean Validation rejects header, body or footer SQL texts longer than 8196 characters before
     * they reach the database.
     */
    @Size(max = 8196)
    @Column(name = "SQLCABECALHO")
    private String sqlcabecalho;
    @Size(max = 8196)
    @Column(name = "SQLCORPO")
    private String sqlcorpo;
    @Size(max = 8196)
    @Column(name = "SQLRODAPE")
    private String sqlrodape;
    @Size(max = 1)
    @Column(name = "SEPARADOR")
    private String separador;
    /**
     * Each Sipexportfileparamsql owns this link through its sipexportfile field. Cascade ALL means
     * removing the export file also removes the loaded param rows.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipexportfile", fetch = FetchType.LAZY)
    private List<Sipexportfileparamsql> sipexportfileparamsqlList;
    /**
     * EMPRESA is neither inserted nor updated through this link, so pointing entidade1 at a
     * different Entidade does not change the stored column. Only sipexportfilePK.entidade writes
     * it. optional=false requires a matching Entidade row.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipexportfile", fetch = FetchType.LAZY)
    private List<Sipexportfilefield> sipexportfilefieldList;

    public Sipexportfile() {
    }

    public Sipexportfile(SipexportfilePK sipexportfilePK) {
        this.sipexportfilePK = sipexportfilePK;
    }

    /**
     * Builds the key directly; for example, ("A1", 5) gives a key with EMPRESA "A1" and CODIGO 5.
     */
    public Sipexportfile(String entidade, int codigo) {
        this.sipexportfilePK = new SipexportfilePK(entidade, codigo);
    }

    public SipexportfilePK getSipexportfilePK() {
        return sipexportfilePK;
    }

    public void setSipexportfilePK(SipexportfilePK sipexportfilePK) {
        this.sipexportfilePK = sipexportfilePK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomearq() {
        return nomearq;
    }

    public void setNomearq(String nomearq) {
        this.nomearq = nomearq;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getExtensao() {
        return extensao;
    }

    public void setExtensao(String extensao) {
        this.extensao = extensao;
    }

    public String getSqlcabecalho() {
        return sqlcabecalho;
    }

    public void setSqlcabecalho(String sqlcabecalho) {
        this.sqlcabecalho = sqlcabecalho;
    }

    public String getSqlcorpo() {
        return sqlcorpo;
    }

    public void setSqlcorpo(String sqlcorpo) {
        this.sqlcorpo = sqlcorpo;
    }

    public String getSqlrodape() {
        return sqlrodape;
    }

    public void setSqlrodape(String sqlrodape) {
        this.sqlrodape = sqlrodape;
    }

    public String getSeparador() {
        return separador;
    }

    public void setSeparador(String separador) {
        this.separador = separador;
    }

    public List<Sipexportfileparamsql> getSipexportfileparamsqlList() {
        return sipexportfileparamsqlList;
    }

    public void setSipexportfileparamsqlList(List<Sipexportfileparamsql> sipexportfileparamsqlList) {
        this.sipexportfileparamsqlList = sipexportfileparamsqlList;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    public List<Sipexportfilefield> getSipexportfilefieldList() {
        return sipexportfilefieldList;
    }

    public void setSipexportfilefieldList(List<Sipexportfilefield> sipexportfilefieldList) {
        this.sipexportfilefieldList = sipexportfilefieldList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to SipexportfilePK.hashCode, and gives 0 when no key is set.
        hash += (sipexportfilePK != null ? sipexportfilePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sipexportfile)) {
            return false;
        }
        Sipexportfile other = (Sipexportfile) object;
        // Two instances are equal when both keys are null or the keys match by
        // SipexportfilePK.equals. Names, SQL texts and children are ignored.
        if ((this.sipexportfilePK == null && other.sipexportfilePK != null) || (this.sipexportfilePK != null && !this.sipexportfilePK.equals(other.sipexportfilePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Embeds the key's own toString, which prints entidade and codigo.
        return "entity.Sipexportfile[ sipexportfilePK=" + sipexportfilePK + " ]";
    }
    
}
