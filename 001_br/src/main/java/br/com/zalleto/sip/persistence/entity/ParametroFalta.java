/*
 * JPA entity for rows of PARAMFALTAS, which tie a company, vinculo and jornada to two Evento codes
 * (hours and days) and a whole-period flag. Each related Evento, Jornada and Vinculo is mapped
 * read-only over the same columns as a plain code field, so the code fields are what get written.
 * The relation setters copy the related key's code into the matching code field to keep both in
 * step. Filter annotations give labels, order and lookup queries, each limited by :entidadeCodigo.
 * Equality and hashing rest on codigo alone.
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

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Type;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "PARAMFALTAS")
@Audited
public class ParametroFalta implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_FALTAS";

    @Id
    private Integer codigo;

    /**
     * EMPRESA is the only writable mapping of this column, and it is the first join column of all
     * four relations, so it also selects which company's Evento, Jornada and Vinculo get loaded.
     */
    @Column(name = "EMPRESA", length = 3)
    private String entidadeCodigo;

    /**
     * The not-null code fields are filled either directly or by the relation setters. Passing null
     * to a relation setter clears the code, which then fails validation.
     */
    @NotNull
    @Column(name = "VINCULO", length = 2)
    private String vinculoCodigo;

    @NotNull
    @Column(name = "JORNADA")
    private Short jornadaCodigo;

    @NotNull
    @Column(name = "EVENTO_HORAS")
    private String eventoHorasCodigo;

    @NotNull
    @Column(name = "EVENTO_DIAS")
    private String eventoDiasCodigo;

    /**
     * Stored through the Hibernate custom type named "BooleanTypeSip" rather than the default
     * Boolean mapping.
     */
    @FilterConfig(label = "Período Inteiro Evento Dia", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERIODO_INTEIRO_EVENTO_DIA")
    private Boolean periodoInteiroEventoDia;

    /**
     * Matches :param anywhere in the code joined to the name, with UPPER on both sides, within the
     * current company, sorted by name.
     */
    @FilterConfig(label = "Evento Dias", inputType = FilterInputType.AUTO_COMPLETE, order = 3)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // insertable and updatable are false because EMPRESA and EVENTO_DIAS are already written
        // by the plain code fields, and a column cannot carry two writable mappings.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO_DIAS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Evento eventoDias;

    @FilterConfig(label = "Evento Horas", inputType = FilterInputType.AUTO_COMPLETE, order = 4)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO_HORAS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Evento eventoHoras;

    /**
     * If :param has 3 characters or fewer, it must equal the jornada code as text, so "12" finds
     * only code 12. A longer :param matches as a substring of code plus name, or as a prefix of
     * '#' followed by apelido. No UPPER is applied here.
     */
    @FilterConfig(label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, order = 2)
    @FilterConfigSelect(query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\tor ((length(cast(:param as text)) > 3) and \t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t))")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Jornada jornada;

    /**
     * Substring match on code plus name within the company. Unlike the Evento lookups, it uses no
     * UPPER and no ORDER BY.
     */
    @FilterConfig(label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, order = 1)
    @FilterConfigSelect(query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Vinculo vinculo;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * The key code is copied into vinculoCodigo because only that field writes VINCULO. A non-null
     * vinculo must have a non-null getVinculoPK().
     */
    public void setVinculo(Vinculo vinculo) {
        if (vinculo != null) {
            vinculoCodigo = vinculo.getVinculoPK().getCodigo();
        } else {
            vinculoCodigo = null;
        }
        this.vinculo = vinculo;
    }

    public Evento getEventoDias() {
        return eventoDias;
    }

    /**
     * Same pattern as setVinculo: eventoDiasCodigo follows the chosen Evento's key code and is
     * cleared on null.
     */
    public void setEventoDias(Evento eventoDias) {
        if (eventoDias != null) {
            eventoDiasCodigo = eventoDias.getEventoPK().getCodigo();
        } else {
            eventoDiasCodigo = null;
        }
        this.eventoDias = eventoDias;
    }

    public Evento getEventoHoras() {
        return eventoHoras;
    }

    /**
     * Keeps eventoHorasCodigo, the writable EVENTO_HORAS value, equal to the chosen Evento's code.
     */
    public void setEventoHoras(Evento eventoHoras) {
        if (eventoHoras != null) {
            eventoHorasCodigo = eventoHoras.getEventoPK().getCodigo();
        } else {
            eventoHorasCodigo = null;
        }
        this.eventoHoras = eventoHoras;
    }

    public Jornada getJornada() {
        return jornada;
    }

    /**
     * The jornada key code is a Short, the same type as jornadaCodigo, which is the only writer of
     * JORNADA.
     */
    public void setJornada(Jornada jornada) {
        if (jornada != null) {
            jornadaCodigo = jornada.getJornadaPK().getCodigo();
        } else {
            jornadaCodigo = null;
        }
        this.jornada = jornada;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * Changing the company does not touch the loaded relation objects. After a reload they resolve
     * against the new company.
     */
    public void setEntidadeCodigo(String entidadeId) {
        this.entidadeCodigo = entidadeId;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    /**
     * Setting a code directly leaves any loaded related object unchanged, so the two can differ
     * until the entity is reloaded.
     */
    public void setVinculoCodigo(String vinculoId) {
        this.vinculoCodigo = vinculoId;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornadaId) {
        this.jornadaCodigo = jornadaId;
    }

    public String getEventoHorasCodigo() {
        return eventoHorasCodigo;
    }

    public void setEventoHorasCodigo(String eventoHorasId) {
        this.eventoHorasCodigo = eventoHorasId;
    }

    public String getEventoDiasCodigo() {
        return eventoDiasCodigo;
    }

    public void setEventoDiasCodigo(String eventoDiasId) {
        this.eventoDiasCodigo = eventoDiasId;
    }

    public Boolean getPeriodoInteiroEventoDia() {
        return periodoInteiroEventoDia;
    }

    public void setPeriodoInteiroEventoDia(Boolean periodoInteiroEventoDia) {
        this.periodoInteiroEventoDia = periodoInteiroEventoDia;
    }

    @Override
    public String toString() {
        // Only codigo is printed, so the lazy relations are never touched.
        return "ParametroFalta [codigo=" + codigo + "]";
    }

    /**
     * Only codigo is hashed. For example, codigo 5 gives 31*1+5 = 36, and null gives 31. Changing
     * codigo while the entity sits in a hash-based collection makes it unfindable.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((codigo == null) ? 0 : codigo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes are compared exactly, so an instance of any subclass is never equal to a
        // ParametroFalta.
        if (getClass() != obj.getClass())
            return false;
        ParametroFalta other = (ParametroFalta) obj;
        // Two instances that both have a null codigo count as equal.
        if (codigo == null) {
            if (other.codigo != null)
                return false;
        } else if (!codigo.equals(other.codigo))
            return false;
        return true;
    }
}
