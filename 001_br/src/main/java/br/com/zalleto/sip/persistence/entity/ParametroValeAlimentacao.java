/*
 * Maps a row of PARAMVALEALIMENTACAO as a JPA entity that pairs a vinculo, jornada and event
 * within a company with a percentual. Its filter annotations feed an automatic search screen with
 * company-scoped autocompletes. Each relation setter copies the related key into the scalar column
 * that is actually written, because the join columns are read-only. Identity rests on codigo
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "PARAMVALEALIMENTACAO")
@Audited
public class ParametroValeAlimentacao implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_VALEALIMENTACAO";

    @Id
    private Integer codigo;
    @Column(name = "EMPRESA", length = 3)
    private String entidadeCodigo;
    /**
     * Required code. setVinculo writes it from the relation, and setVinculo(null) clears it.
     */
    @NotNull
    @Column(name = "VINCULO", length = 2)
    private String vinculoCodigo;
    @NotNull
    @Column(name = "JORNADA")
    private Short jornadaCodigo;
    @NotNull
    @Column(name = "EVENTO")
    private String eventoCodigo;
    /**
     * The filter order here puts Vínculo first, Jornada second and Evento third. The event search
     * ignores case and matches code plus name anywhere in the typed text.
     */
    @FilterConfig(label = "Evento", inputType = FilterInputType.AUTO_COMPLETE, order = 3)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento evento;
    /**
     * Up to three typed characters must equal the jornada code exactly. Longer input matches code
     * plus name as a substring, or '#' plus apelido as a prefix.
     */
    @FilterConfig(label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, order = 2)
    @FilterConfigSelect(query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand (("
            + "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Jornada jornada;
    /**
     * The vinculo search matches code plus name as a substring, without case folding, within the
     * entity's company.
     */
    @FilterConfig(label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, order = 1)
    @FilterConfigSelect(query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Vinculo vinculo;
    /**
     * Nullable, and no range is enforced on it in this class.
     */
    @Column(name = "PERCENTUAL")
    private Double percentual;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public void setVinculoCodigo(String vinculoCodigo) {
        this.vinculoCodigo = vinculoCodigo;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        // The EVENTO join column is insertable=false and updatable=false, so eventoCodigo is the
        // value persisted and setting the relation keeps it in step. Passing null clears it,
        // leaving the @NotNull field empty.
        if (evento != null) {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        } else {
            this.eventoCodigo = null;
        }
        this.evento = evento;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public void setJornada(Jornada jornada) {
        // Same syncing as setEvento, through getJornadaPK, for the JORNADA column.
        if (jornada != null) {
            this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
        } else {
            this.jornadaCodigo = null;
        }

        this.jornada = jornada;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    public void setVinculo(Vinculo vinculo) {
        // Same syncing as setEvento, through getVinculoPK, for the VINCULO column.
        if (vinculo != null) {
            this.vinculoCodigo = vinculo.getVinculoPK().getCodigo();
        } else {
            this.vinculoCodigo = null;
        }
        this.vinculo = vinculo;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    @Override
    public String toString() {
        // Prints only the key, so no lazy relation is touched.
        return "ParametroValeAlimentacao{" + "codigo=" + codigo + '}';
    }

    /**
     * A null codigo hashes as zero, so this may be called before a key is assigned.
     * equals likewise uses Objects.equals and accepts null keys.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + Objects.hashCode(codigo);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact runtime-class comparison, so only instances of the same concrete class can be
        // equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ParametroValeAlimentacao other = (ParametroValeAlimentacao) obj;
        // Two instances that both lack a codigo compare equal, as do any two with the same key
        // whatever their other fields.
        if (!Objects.equals(codigo, other.codigo)) {
            return false;
        }
        return true;
    }

}
