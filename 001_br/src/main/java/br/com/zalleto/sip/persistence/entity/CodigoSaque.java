/*
 * JPA entity for the CODSAQUE table keyed by a one- or two-character code, with its description
 * held as LOB bytes and decoded to text on each read. Equality and hashing use only codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CODSAQUE")
@Audited
public class CodigoSaque implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "CODIGO")
    private String codigo;
    @Lob
    @Column(name = "DESCRICAO")
    private byte[] nome;

    public CodigoSaque() {
    }

    public CodigoSaque(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Decodes with the platform default charset and keeps at most 50 characters: an 80-character
     * description gives its first 50, a 20-character one is returned whole. A null nome makes new
     * String throw NullPointerException, here and in getNomeCompleto.
     */
    public String getNomeReduzido() {
        String nomeCompleto = new String(this.nome);
        // trunca em no máximo 50 caracteres
        return nomeCompleto.substring(0, Math.min(50, nomeCompleto.length()));
    }

    public String getNomeCompleto() {
        return new String(this.nome);
    }

    /**
     * Returns the stored array itself, so writes into it change the entity's state.
     */
    public byte[] getNome() {
        return this.nome;
    }

    /**
     * Hash of codigo, or 0 when it is null, consistent with equals below.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CodigoSaque)) {
            return false;
        }
        CodigoSaque other = (CodigoSaque) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Codsaque[ codigo=" + codigo + " ]";
    }
    
}
