/*
 * Return of absence days (FALTA_DEVOLUCAO): a period, between dataInicio and dataFim, in which days
 * of an absence event of a worker are given back. The vacation rules subtract these days from the
 * absences of the same event (Evento.faltaDevolucaoList), and tipoFalta holds the FaltaTipo code.
 * Codes come from GEN_EVENTUAIS. EMPRESA, REGISTRO and EVENTO are written through the plain code
 * fields, which setTrabalhador and setEvento keep in step; both associations only read them.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = FaltaDevolucao.class, autoFilter = true)
@Entity
@Table(name = "FALTA_DEVOLUCAO")
@Audited
public class FaltaDevolucao implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation strategy is declared, so codigo must be set before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * This is the only writable mapping of EMPRESA; both links read it. It is capped at 3
     * characters, like the entity code of EventoPK.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * Filter input 1, labelled "Registro". It is also written by setTrabalhador and capped at 6
     * characters.
     */
    @FilterConfig(label = "Registro", order = 1)
    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * This is the only writable mapping of EVENTO, capped at 4 characters like EventoPK's code.
     */
    @Size(max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * Filter input 2 is a calendar range over the start date. The time part is dropped by the DATE
     * mapping.
     */
    @FilterConfig(label = "Data Início", order = 2, condition = FilterCondition.INTERVALO, inputType = FilterInputType.CALENDAR)
    @Column(name = "DATA_INICIO")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    /**
     * Nothing here checks that dataFim falls on or after dataInicio, and dataFim is not offered as
     * a filter.
     */
    @Column(name = "DATA_FIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    /**
     * FaltaTipo code (1 injustificada, 2 justificada, 3 abonada).
     */
    @Column(name = "TIPO_FALTA")
    private Integer tipoFalta;

    /**
     * A LEFT join keeps returns whose EMPRESA and REGISTRO match no Trabalhador in filter results,
     * with the link left null.
     */
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * A LEFT join keeps rows whose event code matches no Evento in filter results.
     */
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    public FaltaDevolucao() {
    }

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

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    /**
     * A null column gives null without calling FaltaTipo.get. Otherwise the stored integer is
     * turned back into the enum constant by FaltaTipo.get.
     */
    public FaltaTipo getTipoFalta() {
        return tipoFalta == null ? null : FaltaTipo.get(tipoFalta);
    }

    public void setTipoFalta(FaltaTipo tipoFalta) {
        // Only the integer code is stored. Passing null clears the column.
        this.tipoFalta = tipoFalta == null ? null : tipoFalta.getCodigo();
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's entity and registration. For example, a worker keyed ("001", "000123")
     * sets entidadeCodigo "001" and registro "000123". A null argument clears only the link.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        }
        this.trabalhador = trabalhador;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Both this and setTrabalhador write entidadeCodigo, so when the worker and the event carry
     * different entity codes, the setter called last decides the stored EMPRESA.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.entidadeCodigo = evento.getEventoPK().getEntidade();
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        }
        this.evento = evento;
    }

    @Override
    public String getItemId() {
        // String.valueOf on a null Integer yields the text "null", so an unsaved row reports that
        // as its id.
        return String.valueOf(codigo);
    }

    @Override
    public String getItemLabel() {
        // The label is the registration alone, so several returns of the same worker show the same
        // label; it is null if registro is unset.
        return registro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaltaDevolucao)) {
            return false;
        }
        // Equality and the hash use only codigo; unsaved rows with a null codigo compare equal.
        return Objects.equals(codigo, ((FaltaDevolucao) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "FaltaDevolucao[ codigo=" + codigo + " ]";
    }
}
