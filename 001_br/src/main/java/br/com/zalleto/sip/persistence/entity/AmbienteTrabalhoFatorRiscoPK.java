/*
 * Embeddable composite key for AMB_TRABALHO_FATOR_RISCO: company code, work environment code and
 * risk factor code. Bean Validation requires each part to be non-null and limits the string
 * lengths. Value equality and hashing over all three parts let it serve as an EmbeddedId.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class AmbienteTrabalhoFatorRiscoPK implements Serializable{

    /**
     * Maps to EMPRESA; the 1 to 3 character limit is enforced only when Bean Validation runs, not
     * by the setter.
     */
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @NotNull
    @Column(name = "CODIGO_AT")
    private Integer ambienteTrabalhoCodigo;

    @Column(name = "FATOR_RISCO")
    @NotNull
    @Size(max = 9)
    private String fatorRiscoCodigo;

    /**
     * No-argument constructor required by JPA; every part stays null until set.
     */
    public AmbienteTrabalhoFatorRiscoPK() {
    }

    public AmbienteTrabalhoFatorRiscoPK(String entidade, Integer ambienteTrabalhoCodigo, String fatorRiscoCodigo) {
        this.entidade = entidade;
        this.ambienteTrabalhoCodigo = ambienteTrabalhoCodigo;
        this.fatorRiscoCodigo = fatorRiscoCodigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getAmbienteTrabalhoCodigo() {
        return ambienteTrabalhoCodigo;
    }

    public void setAmbienteTrabalhoCodigo(Integer ambienteTrabalhoCodigo) {
        this.ambienteTrabalhoCodigo = ambienteTrabalhoCodigo;
    }

    public String getFatorRiscoCodigo() {
        return fatorRiscoCodigo;
    }

    public void setFatorRiscoCodigo(String fatorRiscoCodigo) {
        this.fatorRiscoCodigo = fatorRiscoCodigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AmbienteTrabalhoFatorRiscoPK that = (AmbienteTrabalhoFatorRiscoPK) o;
        // All three parts must match, each compared with Objects.equals, so a null part equals
        // only another null part.
        return Objects.equals(entidade, that.entidade) && Objects.equals(ambienteTrabalhoCodigo, that.ambienteTrabalhoCodigo) && Objects.equals(fatorRiscoCodigo, that.fatorRiscoCodigo);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal keys always hash alike.
        return Objects.hash(entidade, ambienteTrabalhoCodigo, fatorRiscoCodigo);
    }
}
