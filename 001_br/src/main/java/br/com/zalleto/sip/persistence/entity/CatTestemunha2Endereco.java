/*
 * Address of the second witness of a CAT, stored in the TES2* columns of the CAT row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.Size;

@Embeddable
public class CatTestemunha2Endereco implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(max = 60)
    @Column(name = "TES2ENDERECO")
    private String logradouro;

    @Size(max = 40)
    @Column(name = "TES2BAIRRO")
    private String bairro;

    @Size(max = 40)
    @Column(name = "TES2CIDADE")
    private String cidade;

    /**
     * The UF constant is saved by name, not by ordinal, so the order of the enum's constants does
     * not matter to stored rows, but their names do.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "TES2UF")
    private UF uf;

    @Size(max = 8)
    @Column(name = "TES2CEP")
    private String cep;

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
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

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    /**
     * Nulls are compared with Objects.equals, so a missing city equals only another missing city.
     * Subclass instances also pass the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatTestemunha2Endereco)) {
            return false;
        }
        CatTestemunha2Endereco other = (CatTestemunha2Endereco) o;
        return Objects.equals(logradouro, other.logradouro)
                && Objects.equals(bairro, other.bairro)
                && Objects.equals(cidade, other.cidade)
                && Objects.equals(uf, other.uf)
                && Objects.equals(cep, other.cep);
    }

    @Override
    public int hashCode() {
        // The hash is built from exactly the fields equals compares. Changing one of them after
        // the object has been placed in a hashed collection makes it unfindable there.
        return Objects.hash(logradouro, bairro, cidade, uf, cep);
    }
}
