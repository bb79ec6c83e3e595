/*
 * Entity for table DIRFWEB that stores a PDF as a large object under a three-part DirfwebPK of
 * entidade, cpf and exercicio. Identity is the key alone, since equals and hashCode delegate to
 * DirfwebPK. The Entidade association only reads EMPRESA, and setEntidade copies the chosen
 * Entidade's codigo into the key to keep the two consistent.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DIRFWEB")
@Audited
public class Dirfweb implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DirfwebPK dirfwebPK;
    /**
     * Joins EMPRESA to Entidade.CODIGO without writing it. The column value comes from
     * dirfwebPK.entidade.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;
    /**
     * The getter and setter hand over this same array reference, so changing the returned array
     * changes the entity's content.
     */
    @Lob
    @Column(name = "PDF")
    private byte[] pdf;

    public Dirfweb() {
    }

    public Dirfweb(DirfwebPK dirfwebPK) {
        this.dirfwebPK = dirfwebPK;
    }

    public Dirfweb(String entidade, String cpf, String exercicio) {
        this.dirfwebPK = new DirfwebPK(entidade, cpf, exercicio);
    }

    public DirfwebPK getDirfwebPK() {
        return dirfwebPK;
    }

    public void setDirfwebPK(DirfwebPK dirfwebPK) {
        this.dirfwebPK = dirfwebPK;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key contributes, so the PDF content never affects equality or hashing.
        hash += (dirfwebPK != null ? dirfwebPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dirfweb)) {
            return false;
        }
        Dirfweb other = (Dirfweb) object;
        if ((this.dirfwebPK == null && other.dirfwebPK != null) || (this.dirfwebPK != null && !this.dirfwebPK.equals(other.dirfwebPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Dirfweb[ dirfwebPK=" + dirfwebPK + " ]";
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        // If the key is null, only the association is set and the key stays null. Otherwise a null
        // Entidade clears the key's entidade, which @NotNull rejects when validated.
        if (dirfwebPK != null) {
            if (entidade != null) {
                dirfwebPK.setEntidade(entidade.getCodigo());
            } else {
                dirfwebPK.setEntidade(null);
            }
        }

        this.entidade = entidade;
    }
}
