/*
 * JPA entity for the EVENTOS_FOLHACOMPL table: one complementary payroll event for a worker on a
 * date, with optional quantity, value, percentage, reference and mass-entry links. Each foreign
 * key is held twice: as a plain column field (entidade, registro, eventoCodigo, usuarioCodigo,
 * unidadeCodigo), which is what gets written, and as a lazy association over the same column,
 * mapped read-only. The hand-written setters copy the key from an association into the column
 * field, so callers should assign through the association setters. Lombok @Data generates the
 * remaining accessors; equals and hashCode use the id alone. IS_DUPLICATE lets callers check for an existing row
 * with the same natural key before saving.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "EVENTOS_FOLHACOMPL")
@Audited
@Data
@EqualsAndHashCode(of = "id")
public class EventoFolhaComplementar implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_EVENTOS_FOLHACOMPL";

    /**
     * No generation strategy is mapped, so the id must be set before persisting.
     */
    @Id
    @NotNull
    @Column(name = "ID")
    private Integer id;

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
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * Exposed to the filter framework as a date-range condition, entered with a calendar input.
     */
    @FilterConfig(label = "Data", condition = FilterCondition.INTERVALO, inputType = FilterInputType.CALENDAR)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Column(name = "QTDE")
    private Double quantidade;

    @Column(name = "VALOR")
    private Double valor;

    @Column(name = "PERCENTUAL")
    private Double percentual;

    @Size(max = 7)
    @Column(name = "REFERENCIA")
    private String referencia;

    /**
     * The link table pairs this row's ID with CODMASSA; the collection stays unloaded until it is
     * first accessed.
     */
    @JoinTable(
            name = "EVENTUAIS_MASSA_EVCOMPL",
            joinColumns = @JoinColumn(name = "ID_EV_FOLHACOMPL"),
            inverseJoinColumns = @JoinColumn(name = "CODMASSA")
    )
    @OneToMany(fetch = FetchType.LAZY)
    private List<EventuaisMassa> eventuaisMassaList;

    @Column(name = "USUARIO")
    private Integer usuarioCodigo;

    /**
     * Read-only view of USUARIO; the stored value comes from usuarioCodigo.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Usuario usuario;

    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Unidade unidade;

    /**
     * EMPRESA and REGISTRO are written only through entidade and registro. The lookup query offers
     * only workers with situacao '1' from the current entidade, matched on matricula, registro or
     * lower-cased name.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE, blockCondition = true)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * EMPRESA is shared with the trabalhador join, so the event is always looked up within the
     * worker's entidade.
     */
    @FilterConfig(label = "Evento", inputType = FilterInputType.AUTO_COMPLETE, blockCondition = true)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    @Size(max = 512)
    @Column(name = "OBS")
    private String obs;

    // CONSTANTS
    public static final String IS_DUPLICATE = "SELECT CASE WHEN COALESCE(COUNT(ef.registro), 0) > 0 THEN TRUE ELSE FALSE END "
            + "FROM "
            + "        EventoFolhaComplementar ef "
            + "WHERE "
            + "        ef.entidade     = :entidade AND "
            + "    ef.registro     = :registro AND "
            + "    ef.eventoCodigo = :eventoCodigo AND "
            + "    ef.data         = :data";

    // SETTERS
    public void setUsuario(Usuario usuario) {
        // Keeps USUARIO in step with the association; passing null clears the stored code too.
        this.usuario = usuario;

        if (usuario != null) {
            this.usuarioCodigo = usuario.getCodigo();
        } else {
            this.usuarioCodigo = null;
        }
    }

    public void setUnidade(Unidade unidade) {
        // Same pattern as setUsuario, for DEPDESPESA.
        this.unidade = unidade;

        if (unidade != null) {
            this.unidadeCodigo = unidade.getCodigo();
        } else {
            this.unidadeCodigo = null;
        }
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // Copies both parts of the worker's key, for example entidade "001" and registro "000123",
        // into the columns that are actually persisted. Passing null clears both, which the
        // @NotNull constraints then reject on validation.
        if (trabalhador != null) {
            TrabalhadorPK pk = trabalhador.getTrabalhadorPK();

            this.setEntidade(pk.getEntidade());
            this.setRegistro(pk.getRegistro());
        } else {
            this.setEntidade(null);
            this.setRegistro(null);
        }

        // Assigned only after the codes are copied.
        this.trabalhador = trabalhador;
    }

    public void setEvento(Evento evento) {
        if (evento != null) {
            // Only the event code is copied. The event's entidade is not, so EMPRESA still comes
            // from setTrabalhador or setEntidade.
            this.setEventoCodigo(evento.getEventoPK().getCodigo());
        } else {
            this.setEventoCodigo(null);
        }

        // With a null event, eventoCodigo is also null and fails @NotNull on validation.
        this.evento = evento;
    }
}
