/*
 * Maps one JORNADA_EVENTUAL row, which assigns a schedule code to a worker for a bounded start/end
 * timestamp and can also link to an AgendamentoDeJornada and a JornadaColetiva. Each relationship
 * is stored twice. A scalar key field is the column JPA writes, and a lazy association is a
 * read-only view over the same columns. The association setters copy keys into the scalar fields
 * so the two stay in agreement. Filter annotations expose worker, schedule, start and end as
 * search criteria. A bean-validation check rejects a start later than the end, and a static
 * factory builds a whole-day record for one date.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.AssertTrue;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "JORNADA_EVENTUAL")
@FilterConfigType(autoFilter = true)
@Audited
public class JornadaEventual implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_JORNADA_EVENTUAL";

    /**
     * No generation strategy is declared on this field, so the caller must set the value before
     * validation, which requires it to be non-null.
     */
    @Id
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Together with registro this forms the worker key. The same EMPRESA column also feeds the
     * Jornada join, so this one value scopes both the worker and the schedule lookups.
     */
    @NotNull
    @Column(name = "EMPRESA")
    @Size(min = 1, max = 3)
    private String entidadeCodigo;

    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * This is the written column for the schedule. The jornada association only reads it, so
     * changing this value alone does not update an already loaded jornada object.
     */
    @NotNull
    @Column(name = "JORNADA")
    private Short jornadaCodigo;

    /**
     * Paired with the MENOR_IGUAL filter on dataHoraTermino, so the two calendar inputs bound a
     * period. Order 3 places it after the worker and schedule filters, which use orders 1 and 2.
     */
    @FilterConfig(label = "Per. Início", inputType = FilterInputType.CALENDAR, condition = FilterCondition.MAIOR_IGUAL, order = 3)
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DH_INICIO")
    private Date dataHoraInicio;

    @FilterConfig(label = "Per. Fim", inputType = FilterInputType.CALENDAR, condition = FilterCondition.MENOR_IGUAL, order = 4)
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DH_TERMINO")
    private Date dataHoraTermino;

    /**
     * This association is read-only over EMPRESA and REGISTRO, and JPA persists entidadeCodigo and
     * registro instead, so assign it through setTrabalhador. The autocomplete matches the typed
     * text anywhere in matricula, registro and the lowercased name joined together. It keeps only
     * rows with situacao '1' that belong to the current :entidadeCodigo.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE, order = 1)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * The autocomplete branches on input length. Up to 3 characters must equal the code as text,
     * so "12" finds code 12 but not 120. Longer input matches anywhere in the code joined to the
     * name, or as a prefix of '#' plus the apelido. Because "#AB" is only 3 long, an apelido
     * search needs at least 3 characters after '#'.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, order = 2)
    @FilterConfigSelect(query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand ((\t"
            + "\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Jornada jornada;

    /**
     * Null means no AgendamentoDeJornada is linked. This is the written column behind the
     * read-only agendamento association.
     */
    @Column(name = "AGENDAMENTO_ID")
    private Integer agendamentoId;

    @JoinColumn(name = "AGENDAMENTO_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private AgendamentoDeJornada agendamento;

    /**
     * This is the written column behind jornadaColetiva. It is declared non-optional, so every
     * persisted row needs a value here.
     */
    @Basic(optional = false)
    @Column(name = "JORNADA_COLETIVA")
    private Integer jornadaColetivaCodigo;

    @JoinColumn(name = "JORNADA_COLETIVA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private JornadaColetiva jornadaColetiva;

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

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    public Date getDataHoraInicio() {
        return dataHoraInicio;
    }

    public void setDataHoraInicio(Date dataHoraInicio) {
        this.dataHoraInicio = dataHoraInicio;
    }

    public Date getDataHoraTermino() {
        return dataHoraTermino;
    }

    public void setDataHoraTermino(Date dataHoraTermino) {
        this.dataHoraTermino = dataHoraTermino;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador == null) {
            this.entidadeCodigo = null;
            this.registro = null;
        } else {
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        }
        this.trabalhador = trabalhador;
    }

    public Jornada getJornada() {
        return jornada;
    }

    /**
     * Copies only the code. EMPRESA still comes from entidadeCodigo, so the join resolves to the
     * Jornada of this record's entity, which is not necessarily the object passed in.
     */
    public void setJornada(Jornada jornada) {
        if (jornada == null) {
            this.jornadaCodigo = null;
        } else {
            this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
        }
        this.jornada = jornada;
    }

    public AgendamentoDeJornada getAgendamento() {
        return agendamento;
    }

    /**
     * Same pattern as the other association setters. Null clears agendamentoId, so the link is
     * removed when the entity is saved.
     */
    public void setAgendamento(AgendamentoDeJornada agendamento) {
        if (agendamento == null) {
            this.agendamentoId = null;
        } else {
            this.agendamentoId = agendamento.getId();
        }
        this.agendamento = agendamento;
    }

    /**
     * Built only from the scalar columns, never from the lazy associations, so hashing loads no
     * relationships. agendamentoId and jornadaColetivaCodigo are left out, matching the fields
     * compared in equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dataHoraInicio == null) ? 0 : dataHoraInicio.hashCode());
        result = prime * result + ((dataHoraTermino == null) ? 0 : dataHoraTermino.hashCode());
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((jornadaCodigo == null) ? 0 : jornadaCodigo.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        JornadaEventual other = (JornadaEventual) obj;
        if (dataHoraInicio == null) {
            if (other.dataHoraInicio != null) {
                return false;
            }
        } else if (!dataHoraInicio.equals(other.dataHoraInicio)) {
            return false;
        }
        if (dataHoraTermino == null) {
            if (other.dataHoraTermino != null) {
                return false;
            }
        } else if (!dataHoraTermino.equals(other.dataHoraTermino)) {
            return false;
        }
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (jornadaCodigo == null) {
            if (other.jornadaCodigo != null) {
                return false;
            }
        } else if (!jornadaCodigo.equals(other.jornadaCodigo)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Associations are left out, so printing never triggers lazy loading.
        return "JornadaEventual [id=" + id + ", entidadeCodigo=" + entidadeCodigo + ", registro=" + registro + ", jornadaCodigo=" + jornadaCodigo + ", dataHoraInicio=" + dataHoraInicio + ", dataHoraTermino=" + dataHoraTermino + "]";
    }

    /**
     * Builds an unsaved whole-day record: the start is data with SIPDateUtil's first time of day
     * and the end is data with its last time of day, so isPeriodoValido holds. Fields are set
     * directly rather than through the setters. jornada must not be null, since its key code is
     * read. id, agendamentoId and jornadaColetivaCodigo stay null for the caller to fill.
     */
    public static JornadaEventual criarParaAgenda(String entidade, String registro, Date data, Jornada jornada) {
        JornadaEventual jornadaEventual = new JornadaEventual();
        jornadaEventual.entidadeCodigo = entidade;
        jornadaEventual.registro = registro;
        jornadaEventual.dataHoraInicio = SIPDateUtil.withFirstTimeOfDay(data);
        jornadaEventual.dataHoraTermino = SIPDateUtil.withLastTimeOfDay(data);
        jornadaEventual.jornada = jornada;
        jornadaEventual.jornadaCodigo = jornada.getJornadaPK().getCodigo();
        return jornadaEventual;
    }

    public Integer getJornadaColetivaCodigo() {
        return jornadaColetivaCodigo;
    }

    public void setJornadaColetivaCodigo(Integer jornadaColetivaCodigo) {
        this.jornadaColetivaCodigo = jornadaColetivaCodigo;
    }

    public JornadaColetiva getJornadaColetiva() {
        return jornadaColetiva;
    }

    /**
     * Keeps jornadaColetivaCodigo aligned with the association. Null clears the code, which leaves
     * the row without the value its column requires.
     */
    public void setJornadaColetiva(JornadaColetiva jornadaColetiva) {
        if (jornadaColetiva == null) {
            this.jornadaColetivaCodigo = null;
        } else {
            this.jornadaColetivaCodigo = jornadaColetiva.getCodigo();
        }
        this.jornadaColetiva = jornadaColetiva;
    }

    @AssertTrue(message = "A data de início é maior que a data de fim")
    public boolean isPeriodoValido() {
        return dataHoraInicio == null || dataHoraTermino == null || dataHoraInicio.getTime() <= dataHoraTermino.getTime();
    }

    public Integer getAgendamentoId() {
        return agendamentoId;
    }

    public void setAgendamentoId(Integer agendamentoId) {
        this.agendamentoId = agendamentoId;
    }

}
