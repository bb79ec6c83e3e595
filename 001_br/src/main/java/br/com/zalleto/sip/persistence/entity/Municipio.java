/*
 * Municipality of the IBGE/RAIS table, keyed by its seven-digit code. EntidadeRais points at it
 * through CODCIDADE.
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
 * Field names differ from column names: codigo maps COMUNICIPIO and nome maps NOMUNICIPIO in
 * GR_MUNICIPIO.
 */
@Entity
@Table(name = "GR_MUNICIPIO")
@Audited
public class Municipio implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * String key of 1 to 7 characters. Because it is text, leading zeros matter when keys are
     * compared.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 7)
    @Column(name = "COMUNICIPIO")
    private String codigo;

    /**
     * Optional name of up to 60 characters.
     */
    @Size(max = 60)
    @Column(name = "NOMUNICIPIO")
    private String nome;

    public Municipio() {
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Equality rests on codigo only, through instanceof. Null codes compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Municipio)) {
            return false;
        }
        return Objects.equals(codigo, ((Municipio) o).getCodigo());
    }

    /**
     * Matches equals and gives 0 for a null code.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "Municipio[ codigo=" + codigo + " ]";
    }
}
