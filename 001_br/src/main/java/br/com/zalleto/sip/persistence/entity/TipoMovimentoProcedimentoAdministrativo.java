/*
 * Kind of movement of an administrative procedure (TIPO_MOV_PROC_ADM), owned by one company and
 * edited on the worker portal; MovimentoProcedimentoAdministrativo points at it by codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The key is a primitive int, so an instance never holds a null key; one that has not been
 * assigned a key holds 0.
 */
@Entity
@Table(name = "TIPO_MOV_PROC_ADM")
@Audited
public class TipoMovimentoProcedimentoAdministrativo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator: the caller must assign a distinct codigo before persisting. Because the
     * default is 0, a value of 0 cannot mean "not yet set".
     */
    @Id
    @Column(name = "CODIGO", unique = true, nullable = false)
    private int codigo;

    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String empresa;

    /**
     * Also required in the column, up to 60 characters, again with no Bean Validation check.
     */
    @Column(name = "NOME", nullable = false, length = 60)
    private String nome;

    public TipoMovimentoProcedimentoAdministrativo() {
    }

    public TipoMovimentoProcedimentoAdministrativo(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Integer.hashCode returns the value itself, so codigo 7 hashes to 7.
     */
    @Override
    public int hashCode() {
        return Integer.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        // Compares the primitive key with ==, so every instance still holding codigo 0 is equal to
        // every other one.
        if (!(object instanceof TipoMovimentoProcedimentoAdministrativo)) {
            return false;
        }
        return this.codigo == ((TipoMovimentoProcedimentoAdministrativo) object).codigo;
    }

    @Override
    public String toString() {
        return "entity.TipoMovimentoProcedimentoAdministrativo[ codigo=" + codigo + " ]";
    }
}
