/*
 * Medical expense amount of the entity in one payroll reference (Referencia).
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
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "DESPMEDICA_ENTIDADE")
@Audited
public class DespmedicaEntidade implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Referencia referencia;

    @Column(name = "VALOR")
    private Double valor;

    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "EVENTO")
    private String eventoCodigo;

    @Column(name = "REGISTRO")
    private String registro;

    @Column(name = "IDADE")
    private Short idade;

    @JoinColumns({
        // The event is matched on EMPRESA plus EVENTO, and both columns are read-only here. Their
        // values therefore come only from entidadeCodigo and eventoCodigo.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "EVENTO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private EventoDespesaMedica eventosDespmedica;

    public DespmedicaEntidade() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DespmedicaEntidade)) {
            return false;
        }
        // Equality uses codigo alone, so two unsaved rows with null codes are equal.
        return Objects.equals(codigo, ((DespmedicaEntidade) o).getCodigo());
    }

    @Override
    public int hashCode() {
        // Hash of codigo only, matching equals, and 0 for null.
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "DespmedicaEntidade[ codigo=" + codigo + " ]";
    }
}
