/*
 * Postal address embedded in the table of its owner (Entidade, Divisao, LocalTrabalho, Sindicato,
 * Dependente, TrabalhadorDadosPessoais and others). The CEP lookup fills it field by field.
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
 * A value type: two addresses are equal when all seven fields match, not through any database key.
 */
@Embeddable
public class Endereco implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Up to 8 characters, the digits of the postal code.
     */
    @Size(max = 8)
    @Column(name = "CEP")
    private String cep;

    @Size(max = 60)
    @Column(name = "ENDERECO")
    private String logradouro;

    @Size(max = 10)
    @Column(name = "NUMERO")
    private String numero;

    @Size(max = 30)
    @Column(name = "COMPLEMENTO")
    private String complemento;

    @Size(max = 40)
    @Column(name = "BAIRRO")
    private String bairro;

    @Size(max = 40)
    @Column(name = "CIDADE")
    private String cidade;

    /**
     * Stored as the constant's name, so renaming a UF constant makes rows holding the old name
     * fail to load, while reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "UF")
    private UF uf;

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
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
     * Uses instanceof, so a subclass instance can equal an Endereco. Every field takes part, so
     * two addresses that differ only in complemento or numero are different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Endereco)) {
            return false;
        }
        Endereco other = (Endereco) o;
        return Objects.equals(cep, other.cep)
                && Objects.equals(logradouro, other.logradouro)
                && Objects.equals(numero, other.numero)
                && Objects.equals(complemento, other.complemento)
                && Objects.equals(bairro, other.bairro)
                && Objects.equals(cidade, other.cidade)
                && Objects.equals(uf, other.uf);
    }

    @Override
    public int hashCode() {
        // Built from the same seven fields as equals, so changing any field after the object sits
        // in a hash set or map key strands it in the wrong bucket.
        return Objects.hash(cep, logradouro, numero, complemento, bairro, cidade, uf);
    }
}
