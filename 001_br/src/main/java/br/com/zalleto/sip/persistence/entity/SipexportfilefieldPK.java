/*
 * Embeddable four-part key for Sipexportfilefield, made of EMPRESA (1 to 3 characters), CODIGO
 * (int), PARTE (a single char) and NOME (1 to 31 characters). The first two parts repeat
 * SipexportfilePK's values so that a field row can locate its export file. parte and nome tell
 * fields apart within one file.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipexportfilefieldPK implements Serializable {

    private static final long serialVersionUID = -1393724447761719539L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;
    /**
     * parte is a primitive char, so an unset key holds the zero character instead of null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "PARTE")
    private char parte;
    /**
     * nome must be 1 to 31 characters, so an empty name fails validation.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 31)
    @Column(name = "NOME")
    private String nome;

    public SipexportfilefieldPK() {
    }

    public SipexportfilefieldPK(String entidade, int codigo, char parte, String nome) {
        this.entidade = entidade;
        this.codigo = codigo;
        this.parte = parte;
        this.nome = nome;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public char getParte() {
        return parte;
    }

    public void setParte(char parte) {
        this.parte = parte;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash sums all four parts, so different keys can collide. For example, with null
        // strings, codigo 2 and parte 'C' (67) give 69, and codigo 3 and parte 'B' (66) also give
        // 69. equals still tells them apart.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += codigo;
        hash += parte;
        hash += (nome != null ? nome.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipexportfilefieldPK)) {
            return false;
        }
        SipexportfilefieldPK other = (SipexportfilefieldPK) object;
        // Parts are checked in declaration order, and the first mismatch returns false.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if (this.codigo != other.codigo) {
            return false;
        }
        if (this.parte != other.parte) {
            return false;
        }
        // The field name is compared case-sensitively, so "Nome" and "NOME" are different keys.
        if ((this.nome == null && other.nome != null) || (this.nome != null && !this.nome.equals(other.nome))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints all four key parts, which is useful for telling apart fields that share a file.
        return "SipexportfilefieldPK{" +
                "entidade='" + entidade + '\'' +
                ", codigo=" + codigo +
                ", parte=" + parte +
                ", nome='" + nome + '\'' +
                '}';
    }
}
