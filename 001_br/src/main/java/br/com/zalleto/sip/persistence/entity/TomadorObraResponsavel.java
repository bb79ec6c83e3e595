/*
 * Person responsible for a TomadorObra (service taker or construction site), embedded in its row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

/**
 * Its fields map to RESPONSAVEL_ columns in the owning row. It has no equals or hashCode of its
 * own, so two instances are equal only when they are the same object.
 */
@Embeddable
public class TomadorObraResponsavel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(max = 60)
    @Column(name = "RESPONSAVEL_NOME")
    private String nome;

    @Size(max = 11)
    @Column(name = "RESPONSAVEL_CPF")
    private String cpf;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
