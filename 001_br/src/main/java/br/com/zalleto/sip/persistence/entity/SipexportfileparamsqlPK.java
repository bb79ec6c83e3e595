/*
 * Key of Sipexportfileparamsql: company (EMPRESA) and export file code (CODIGO), which also join
 * to the export file, plus the file part (PARTE) and the parameter name (NOME).
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Embeddable composite key of four columns. equals requires exactly the same class and all four
 * parts equal. hashCode combines the same four values through Objects.hash, so equal keys always
 * hash alike in maps and in the persistence context.
 */
@Embeddable
public class SipexportfileparamsqlPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Bean Validation limits the company code to between one and three characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "PARTE")
    private char parte;
    @Basic(optional = false)
    @NotNull
    @Column(name = "NOME")
    private String nome;

    /**
     * No-arg constructor that JPA uses to instantiate the embeddable. Fields stay unset until the
     * setters or the provider fill them.
     */
    public SipexportfileparamsqlPK() {
    }

    public SipexportfileparamsqlPK(String entidade, int codigo, char parte, String nome) {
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass comparison rather than instanceof, so an instance of any subclass never
        // equals this key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipexportfileparamsqlPK that = (SipexportfileparamsqlPK) o;
        // Objects.equals boxes codigo and parte. Integer and Character compare by value, so for
        // these two parts it behaves like ==.
        return Objects.equals(entidade, that.entidade)
                && Objects.equals(codigo, that.codigo)
                && Objects.equals(parte, that.parte)
                && Objects.equals(nome, that.nome);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entidade, codigo, parte, nome);
    }

    @Override
    public String toString() {
        return "SipexportfileparamsqlPK{entidade='" + entidade + '\'' + ", codigo=" + codigo + ", parte=" + parte + ", nome='" + nome + '\'' + '}';
    }
}
