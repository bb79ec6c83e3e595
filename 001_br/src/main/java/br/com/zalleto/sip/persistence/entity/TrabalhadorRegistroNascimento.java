/*
 * Birth certificate of a worker, embedded in TrabalhadorDadosPessoais: registry number, book,
 * sheet and the registry office's city and state (the RN_ columns the worker queries read).
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.Size;

/**
 * A value object in the owner's row; equality covers all five fields.
 */
@Embeddable
public class TrabalhadorRegistroNascimento implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The registry number as text of up to 15 characters.
     */
    @Size(max = 15)
    @Column(name = "RN_REGISTRO_NASCIMENTO")
    private String numero;

    /**
     * Book reference as text of up to ten characters, so leading zeros are kept.
     */
    @Size(max = 10)
    @Column(name = "RN_LIVRO")
    private String livro;

    /**
     * Sheet reference as text of up to ten characters, not a number.
     */
    @Size(max = 10)
    @Column(name = "RN_FOLHA")
    private String folha;

    /**
     * Free-text city name of up to 30 characters, not a code.
     */
    @Size(max = 30)
    @Column(name = "RN_CIDADE")
    private String cidade;

    /**
     * Stored by constant name, so renaming a UF constant breaks rows already stored.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "RN_UF")
    private UF uf;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getLivro() {
        return livro;
    }

    public void setLivro(String livro) {
        this.livro = livro;
    }

    public String getFolha() {
        return folha;
    }

    public void setFolha(String folha) {
        this.folha = folha;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public UF getUf() {
        return uf;
    }

    public void setUf(UF uf) {
        this.uf = uf;
    }

    /**
     * getClass is compared rather than instanceof, so subclasses never match. Each field is
     * compared null-safely, so two empty certificates are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorRegistroNascimento that = (TrabalhadorRegistroNascimento) o;
        return Objects.equals(numero, that.numero)
                && Objects.equals(livro, that.livro)
                && Objects.equals(folha, that.folha)
                && Objects.equals(cidade, that.cidade)
                && Objects.equals(uf, that.uf);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal instances share a hash.
        return Objects.hash(numero, livro, folha, cidade, uf);
    }
}
