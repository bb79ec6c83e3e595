/*
 * Retirement rule (REGRA_APOSENTADORIA) that an Aposentado record follows, with an integer code and
 * a name; listed whole and through the code-or-name autocomplete.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Equality and hashing use codigo only. A lookup built from the one-argument constructor therefore
 * matches a fully loaded row with the same code.
 */
@Entity
@Table(name = "REGRA_APOSENTADORIA")
@Audited
public class RegraAposentadoria implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    /** Kind of pay the rule grants (RegraAposentadoriaProventos code), read by the AUDESP retiree export. */
    @Column(name = "ESPECIE_PROVENTOS")
    private Integer especieProventos;

    public RegraAposentadoria() {
    }

    /**
     * Builds an instance that carries only the key, with nome and especieProventos left null. It
     * suits setting a reference by code.
     */
    public RegraAposentadoria(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Returns the raw stored code. RegraAposentadoriaProventos.getBy turns it into a constant and
     * gives null for a null or unknown code.
     */
    public Integer getEspecieProventos() {
        return especieProventos;
    }

    public void setEspecieProventos(Integer especieProventos) {
        this.especieProventos = especieProventos;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without any explicit null
        // check.
        if (!(object instanceof RegraAposentadoria)) {
            return false;
        }
        return Objects.equals(this.codigo, ((RegraAposentadoria) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.RegraAposentadoria[ codigo=" + codigo + " ]";
    }
}
