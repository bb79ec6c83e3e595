/*
 * Basic-education entry of a curriculum (Curriculo).
 * The CPF column is written through cpf; curriculo only reads it. Codes are the highest codigo
 * plus one, given by the curriculum service.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPCURRICULO_ENS_BASICO")
@Audited
public class CurriculoEnsinoBasico implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Curriculo curriculo;

    public CurriculoEnsinoBasico() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Curriculo getCurriculo() {
        return curriculo;
    }

    public void setCurriculo(Curriculo curriculo) {
        this.curriculo = curriculo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CurriculoEnsinoBasico)) {
            return false;
        }
        // Compares codigo only, so two entries that both lack a code are equal. That affects sets
        // and list removal.
        return Objects.equals(codigo, ((CurriculoEnsinoBasico) o).getCodigo());
    }

    @Override
    public int hashCode() {
        // Uses only codigo, consistent with equals, and yields 0 when the code is null.
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "CurriculoEnsinoBasico[ codigo=" + codigo + " ]";
    }
}
