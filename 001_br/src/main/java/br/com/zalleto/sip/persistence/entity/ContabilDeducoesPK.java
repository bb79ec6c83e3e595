/*
 * Embeddable composite key of four string columns (EMPRESA, DEPDESPESA, ANO, EVENTO) with bean
 * accessors and value-based equality. equals and hashCode both read all four fields and treat null
 * fields safely. Two instances holding the same four values are therefore interchangeable as keys
 * in hash-based collections and in a persistence context. The validation annotations limit
 * entidade to 1–3 characters, departamentoDespesa to 1–6, and ano and evento to 1–4 each. All four
 * must be non-null before validation passes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class ContabilDeducoesPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "DEPDESPESA")
    private String departamentoDespesa;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    public ContabilDeducoesPK() {
    }

    /**
     * Every argument is a String, so the compiler will not catch swapped arguments. The order
     * entidade, department, year, event must match the field order, or a different key results.
     */
    public ContabilDeducoesPK(String entidade, String depdespesa, String ano, String evento) {
        this.entidade = entidade;
        this.departamentoDespesa = depdespesa;
        this.ano = ano;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public void setDepartamentoDespesa(String depdespesa) {
        this.departamentoDespesa = depdespesa;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        // The hash is the plain sum of the field hashes, and a null field adds 0. A key with every
        // field null therefore hashes to 0. Keys whose values are permuted across fields collide,
        // but equals still compares field by field, so they stay unequal.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (departamentoDespesa != null ? departamentoDespesa.hashCode() : 0);
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Verifica se o objeto é de uma classe compatível
        if (!(object instanceof ContabilDeducoesPK)) {
            return false;
        }

        ContabilDeducoesPK other = (ContabilDeducoesPK) object;

        // Compara cada campo, tratando valores nulos
        if (this.entidade == null && other.entidade != null || this.entidade != null && !this.entidade.equals(other.entidade)) {
            return false;
        }
        if (this.departamentoDespesa == null && other.departamentoDespesa != null || this.departamentoDespesa != null && !this.departamentoDespesa.equals(other.departamentoDespesa)) {
            return false;
        }
        if (this.ano == null && other.ano != null || this.ano != null && !this.ano.equals(other.ano)) {
            return false;
        }
        if (this.evento == null && other.evento != null || this.evento != null && !this.evento.equals(other.evento)) {
            return false;
        }

        // Todos os campos obrigatórios são iguais
        return true;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'. The output is
        // for logs and debugging only and is never parsed back.
        return "ContabilDeducoesPK{"
                + "entidade='" + entidade + '\''
                + ", departamentoDespesa='" + departamentoDespesa + '\''
                + ", ano='" + ano + '\''
                + ", evento='" + evento + '\''
                + '}';
    }

}
