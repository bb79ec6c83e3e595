/*
 * Embeddable composite key of the CODMOVIMENTO, EMPRESA, REGISTRO and DEPENDENTE columns, mapped
 * onto codmovimento, entidade, registro and dependente. It has only the implicit no-argument
 * constructor, so every part is filled through setters. equals and hashCode combine all four
 * parts, so keys can be matched in collections and by the persistence provider.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class DespesaMedicaDependentePK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @NotNull
    @Column(name = "CODMOVIMENTO")
    private int codmovimento;

    /**
     * The EMPRESA column is mapped onto the field entidade, limited by validation to 1 to 3
     * characters, just as registro is limited to 1 to 6.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @Basic(optional = false)
    @NotNull
    @Column(name = "DEPENDENTE")
    private short dependente;

    public int getCodmovimento() {
        return codmovimento;
    }

    public void setCodmovimento(int codmovimento) {
        this.codmovimento = codmovimento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public short getDependente() {
        return dependente;
    }

    public void setDependente(short dependente) {
        this.dependente = dependente;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof DespesaMedicaDependentePK))
            return false;

        DespesaMedicaDependentePK castOther = (DespesaMedicaDependentePK) other;
        // entidade and registro are dereferenced directly on this key, so both must be set before
        // comparing; a null on the other key only makes the result false.
        return (this.codmovimento == castOther.codmovimento)
                && (this.entidade.equals(castOther.entidade))
                && (this.registro.equals(castOther.registro))
                && (this.dependente == castOther.dependente);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Each part is multiplied in with 31 from a seed of 17, so order matters, unlike a plain
        // sum. Like equals, this requires entidade and registro to be non-null.
        int hash = 17;
        hash = hash * prime + this.codmovimento;
        hash = hash * prime + this.entidade.hashCode();
        hash = hash * prime + this.registro.hashCode();
        hash = hash * prime + this.dependente;

        return hash;
    }

    @Override
    public String toString() {
        return "DespesaMedicaDependentePK{" +
                "codmovimento=" + codmovimento +
                ", entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", dependente=" + dependente +
                '}';
    }
}
