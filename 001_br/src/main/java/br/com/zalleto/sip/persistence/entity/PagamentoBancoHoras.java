/*
 * Persists one banco-de-horas payment row of SIPBH_SALDO_PAGTO, which holds an hours amount for a
 * worker, a year and month, an event and a vigencia. Only the plain columns entidadeCodigo,
 * registro, eventoCodigo and vigencia are written. The evento, trabalhador and
 * bancoHorasParametros associations map those same columns read-only and only load the related
 * rows. Callers take the next id from GET_NEXT_ITEM, and set hours either directly or through the
 * time-string accessors, which convert through TimeUtils.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.TimeUtils;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;

@FilterConfigType(autoFilter = true, rootQueryType = PagamentoBancoHoras.class)
@Entity
@Table(name = "SIPBH_SALDO_PAGTO")
@Audited
public class PagamentoBancoHoras implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The next id is max(id) + 1 among all rows, since id alone is the key, and coalesce makes it 1
     * when the table has no rows yet. With ids 1, 2 and 5 it yields 6.
     */
    public static final String GET_NEXT_ITEM = "SELECT coalesce(max(p.id), 0) + 1 FROM PagamentoBancoHoras p";
    /**
     * JOIN FETCH loads the lazy trabalhador together with each row, so it can be read without a
     * further query. Both parameters match the worker's composite key.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT DISTINCT p FROM PagamentoBancoHoras p JOIN FETCH p.trabalhador "
            + "WHERE p.trabalhador.trabalhadorPK.entidade = :entidade AND p.trabalhador.trabalhadorPK.registro = :registro";
    /**
     * This is the same pattern for evento, and it loads the lazy event with each row matched by
     * its composite key.
     */
    public static final String FIND_BY_EVENTO = "SELECT DISTINCT p FROM PagamentoBancoHoras p JOIN FETCH p.evento "
            + "WHERE p.evento.eventoPK.entidade = :entidade AND p.evento.eventoPK.codigo = :codigo";

    @Id
    @NotNull
    @Basic(optional = false)
    private Integer id;

    @FilterConfig(label = "Ano", order = 3)
    @Size(max = 4)
    @NotNull
    @Basic(optional = false)
    @Column(name = "ANO")
    private String ano;

    /**
     * The value is stored as a plain double, and getHorasString and setHorasString convert it to
     * and from a time string.
     */
    @NotNull
    @Basic(optional = false)
    @Column(name = "HORAS")
    private double horas;

    @FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
    @Size(max = 2)
    @NotNull
    @Basic(optional = false)
    @Column(name = "MES")
    private String mes;

    @NotNull
    @Basic(optional = false)
    @Column(name = "TIPOREFERENCIA")
    private String tiporeferencia;

    /**
     * Both join columns are read-only, so assigning evento alone does not write EVENTO. setEvento
     * copies the code into eventoCodigo, which owns that column. The autocomplete lookup matches
     * the typed text anywhere inside code plus name, uppercasing both sides, and only within the
     * current entidadeCodigo.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(inputType = FilterInputType.AUTO_COMPLETE, label = "Evento", order = 5)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @JoinColumns({@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Like evento, this association maps EMPRESA and REGISTRO read-only, and setTrabalhador does
     * not touch entidadeCodigo or registro, so those two fields must be set for the row to carry
     * the worker. The lookup lowercases the parameter and the name, but not matricula or registro,
     * and keeps only workers with situacao '1'.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(inputType = FilterInputType.AUTO_COMPLETE, label = "Nome", order = 1)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @NotNull
    @JoinColumns({@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * This is the writable EMPRESA column, shared with the evento and trabalhador joins.
     */
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * This is the writable EVENTO column, one to four characters long. setEvento keeps it equal to
     * evento's code, but setEventoCodigo changes it without updating an evento that is already
     * loaded.
     */
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    @FilterConfig(label = "Registro", condition = FilterCondition.IGUAL, order = 2)
    @Column(name = "REGISTRO")
    private String registro;

    @Column(name = "DTLANCTO")
    @Temporal(TemporalType.DATE)
    private Date dataLancamento;

    /**
     * This is the writable VIGENCIA column, and bancoHorasParametros reads the same column matched
     * against its CODIGO.
     */
    @NotNull
    @Column(name = "VIGENCIA")
    private Integer vigencia;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "VIGENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private BancoHorasParametros bancoHorasParametros;

    public PagamentoBancoHoras() {
    }

    public PagamentoBancoHoras(Integer id) {
        this.id = id;
    }

    public PagamentoBancoHoras(Integer id, String ano, double horas, String mes, String tiporeferencia) {
        this.id = id;
        this.ano = ano;
        this.horas = horas;
        this.mes = mes;
        this.tiporeferencia = tiporeferencia;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public double getHoras() {
        return horas;
    }

    public void setHoras(double horas) {
        this.horas = horas;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getTiporeferencia() {
        return tiporeferencia;
    }

    public void setTiporeferencia(String tiporeferencia) {
        this.tiporeferencia = tiporeferencia;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        // keeps the EVENTO column in sync, since the join column is read-only
        if (evento != null){
            this.eventoCodigo = evento.eventoPK.getCodigo();
        } else {
            // A null evento also clears eventoCodigo, which then violates its @NotNull constraint
            // until a code is set again.
            this.eventoCodigo = null;
        }

        this.evento = evento;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // Only the association changes here. Unlike setEvento, it does not copy registro or
        // entidadeCodigo from the worker.
        this.trabalhador = trabalhador;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public Integer getVigencia() {
        return vigencia;
    }

    public void setVigencia(Integer vigencia) {
        this.vigencia = vigencia;
    }

    public BancoHorasParametros getBancoHorasParametros() {
        return bancoHorasParametros;
    }

    public void setBancoHorasParametros(BancoHorasParametros bancoHorasParametros) {
        this.bancoHorasParametros = bancoHorasParametros;
    }

    public String getHorasString() {
        try {
            // Formats horas through TimeUtils with argument 3 and left-pads the result with '0' to
            // at least six characters. Any exception makes the method return an empty string
            // instead.
            return StringUtils.leftPad(TimeUtils.toStringTime(horas, 3), 6, '0');
        } catch (Exception e) {
        }
        return "";
    }

    public void setHorasString(String horasString) {
        try {
            this.horas = TimeUtils.toDoubleTime(horasString);
        } catch (Exception e) {
            // Any exception from the parse sets horas to 0 rather than keeping the previous value.
            this.horas = 0;
        }
    }
    
    @Override
    public int hashCode() {
        // Hash and equality depend on id alone. Id 7 hashes to 31 + 7 = 38, and any two instances
        // with a null id hash to 31 and are equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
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
        // The check uses instanceof, not getClass, so subclass instances with the same id also
        // compare equal.
        if (!(obj instanceof PagamentoBancoHoras)) {
            return false;
        }
        PagamentoBancoHoras other = (PagamentoBancoHoras) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PagamentoBancoHoras [id=" + id + "]";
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
    
}
