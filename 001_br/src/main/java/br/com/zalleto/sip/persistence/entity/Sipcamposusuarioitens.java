/*
 * Maps one option of a user-defined field: its own numeric code, a name of up to 60 characters and
 * a required, lazily loaded link to the owning Sipcamposusuario. That link is the side that writes
 * the foreign key behind the parent's item list. Equality, hashing and toString use only
 * codigoItem.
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

@Entity
@Table(name = "SIPCAMPOSUSUARIOITENS")
@Audited
public class Sipcamposusuarioitens implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO_ITEM")
    private Integer codigoItem;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * Writes CODIGO_CAMPO from the parent's CODIGO. optional=false means an item with no parent is
     * rejected when it is saved.
     */
    @JoinColumn(name = "CODIGO_CAMPO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipcamposusuario codigoCampo;

    public Sipcamposusuarioitens() {
    }

    public Sipcamposusuarioitens(Integer codigoItem) {
        this.codigoItem = codigoItem;
    }

    public Integer getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(Integer codigoItem) {
        this.codigoItem = codigoItem;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Sipcamposusuario getCodigoCampo() {
        return codigoCampo;
    }

    public void setCodigoCampo(Sipcamposusuario codigoCampo) {
        this.codigoCampo = codigoCampo;
    }

    /**
     * Reduces to codigoItem's hash, or 0 when it is null, which agrees with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigoItem != null ? codigoItem.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sipcamposusuarioitens)) {
            return false;
        }
        Sipcamposusuarioitens other = (Sipcamposusuarioitens) object;
        // A null code matches only another null code; the parent link and the name play no part.
        if ((this.codigoItem == null && other.codigoItem != null) || (this.codigoItem != null && !this.codigoItem.equals(other.codigoItem))) {
            return false;
        }
        return true;
    }

    /**
     * Only the code is printed, so the lazy parent is not loaded.
     */
    @Override
    public String toString() {
        return "entity.Sipcamposusuarioitens[ codigoItem=" + codigoItem + " ]";
    }
}
