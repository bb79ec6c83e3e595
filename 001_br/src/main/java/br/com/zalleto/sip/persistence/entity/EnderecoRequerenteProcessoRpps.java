/*
 * Address of the applicant of an RPPS process, stored in the REQUERENTE* columns of RPPS_PROCESSO.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

/**
 * The same kind of value object as Endereco, but mapped to the applicant columns of its owner and
 * holding the state as plain text rather than the UF enum.
 */
@Embeddable
public class EnderecoRequerenteProcessoRpps implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(max = 60)
    @Column(name = "REQUERENTEENDERECO")
    private String logradouro;

    @Size(max = 10)
    @Column(name = "REQUERENTENUMERO")
    private String numero;

    @Size(max = 40)
    @Column(name = "REQUERENTEBAIRRO")
    private String bairro;

    @Size(max = 40)
    @Column(name = "REQUERENTECIDADE")
    private String cidade;

    /**
     * Free text of at most two characters; nothing here ties it to a real state code.
     */
    @Size(max = 2)
    @Column(name = "REQUERENTEUF")
    private String uf;

    /**
     * Up to 8 characters. Unlike Endereco, this class has no complement field.
     */
    @Size(max = 8)
    @Column(name = "REQUERENTECEP")
    private String cep;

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

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    /**
     * All six fields take part, so two instances whose fields are all null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EnderecoRequerenteProcessoRpps)) {
            return false;
        }
        EnderecoRequerenteProcessoRpps other = (EnderecoRequerenteProcessoRpps) o;
        return Objects.equals(logradouro, other.logradouro)
                && Objects.equals(numero, other.numero)
                && Objects.equals(bairro, other.bairro)
                && Objects.equals(cidade, other.cidade)
                && Objects.equals(uf, other.uf)
                && Objects.equals(cep, other.cep);
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals, so changing any of them while the object sits in a
        // hash collection hides it there.
        return Objects.hash(logradouro, numero, bairro, cidade, uf, cep);
    }
}
