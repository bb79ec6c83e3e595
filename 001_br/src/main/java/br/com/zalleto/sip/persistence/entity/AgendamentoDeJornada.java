/*
 * Maps one row of AGENDAMENTO_JORNADAS, linking a worker (company code plus registro) and a
 * reference code to a list of JornadaEventual children. The three scalar key fields are the
 * writable columns. The Trabalhador and Referencia associations reuse those same columns read-only
 * and load lazily. Children are attached through add, which sets the back-reference so the child
 * side writes the link. The cascade makes saving or deleting this row carry its children along.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "AGENDAMENTO_JORNADAS")
@Audited
public class AgendamentoDeJornada implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_AGENDAMENTO_JORNADAS";

    /**
     * No generated-value strategy is declared on this field, so the id must be assigned before
     * persisting.
     */
    @Id
    @Column(name = "ID")
    private Integer id;

    /**
     * Up to three characters. It is the only writer of EMPRESA, which is also the first half of
     * the trabalhador join.
     */
    @NotNull
    @Column(name = "EMPRESA")
    @Size(min = 1, max = 3)
    private String entidadeCodigo;

    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @NotNull
    @Column(name = "REFERENCIA")
    private Integer referenciaCodigo;

    /**
     * Both join columns are insertable=false and updatable=false, so the stored EMPRESA and
     * REGISTRO come only from entidadeCodigo and registro. Setting a different Trabalhador changes
     * nothing in the row until those two strings change too.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Read-only view of REFERENCIA; the stored value comes only from referenciaCodigo.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia referencia;

    /**
     * The child's agendamento field owns the link. With orphanRemoval, taking an item out of this
     * list deletes that JornadaEventual row on flush.
     */
    @OneToMany(mappedBy = "agendamento", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<JornadaEventual> jornadaEventuais;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    /**
     * Creates the list on first access so callers and add never see null. The returned list is the
     * live field, so edits to it reach the database through the cascade.
     */
    public List<JornadaEventual> getJornadaEventuais() {
        if (this.jornadaEventuais == null) {
            this.jornadaEventuais = new ArrayList<>();
        }
        return jornadaEventuais;
    }

    /**
     * Sets the child's back-reference first, because this side is mappedBy and a child added
     * without it would be stored without its agendamento link. Returns the result of List.add,
     * which for an ArrayList is always true.
     */
    public boolean add(JornadaEventual jornadaEventual) {
        jornadaEventual.setAgendamento(this);
        return this.getJornadaEventuais().add(jornadaEventual);
    }

    /**
     * Equality rests on id alone, so two instances whose id is still null compare equal. hashCode
     * follows the same single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgendamentoDeJornada that = (AgendamentoDeJornada) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Prints the two lazy associations through their own toString, so calling it reaches them.
     */
    @Override
    public String toString() {
        return "AgendamentoDeJornada{" +
                "id=" + id +
                ", entidadeCodigo='" + entidadeCodigo + '\'' +
                ", registro='" + registro + '\'' +
                ", referenciaCodigo=" + referenciaCodigo +
                ", trabalhador=" + trabalhador +
                ", referencia=" + referencia +
                '}';
    }
}
