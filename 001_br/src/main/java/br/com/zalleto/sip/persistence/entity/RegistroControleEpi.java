/*
 * JPA entity, audited, that records the handing of a protective-equipment item (Epi) to a worker,
 * with quantity, delivery date and optional return date. The worker association is read-only over
 * the composite key EMPRESA and REGISTRO; those columns are written through entidade and registro,
 * which setTrabalhador keeps in step with the worker's key. The EPI column is written directly
 * through the epi association. Filter annotations expose worker, EPI, delivery date and return
 * date to the auto filter, in that order. Identity rests on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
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

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "CONTROLE_EPI")
@Audited
public class RegistroControleEpi implements Serializable {

    private static final long serialVersionUID = 7075756764007948471L;

    /**
     * JOIN FETCH loads the lazy worker in the same query, and DISTINCT keeps each record once; it
     * needs the parameter trabalhadorPK.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT DISTINCT c FROM RegistroControleEpi c JOIN FETCH c.trabalhador WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * Loads one record by codigo together with both lazy associations, so they can be read after
     * the persistence context closes.
     */
    public static final String GET_FETCHED_BY_ID = "SELECT c FROM RegistroControleEpi c LEFT JOIN FETCH c.trabalhador LEFT JOIN FETCH c.epi WHERE c.codigo = :codigo";

    /**
     * codigo carries no generation annotation, so a value must be assigned before persisting.
     */
    public static final String GENERATOR = "GEN_CONTROLEEPI";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * A primitive short: it defaults to 0 when never set and cannot exceed 32767.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "QTD")
    private short qtd;
    @FilterConfig(label = "Dt.Entrega", order = 3, inputType = FilterInputType.CALENDAR)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTENTREGA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dtentrega;
    @FilterConfig(label = "Dt.Devolução", order = 4, inputType = FilterInputType.CALENDAR)
    @Column(name = "DTDEVOLUCAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dtdevolucao;
    /**
     * Exactly three characters. This field, not the trabalhador association, persists the EMPRESA
     * column.
     */
    @NotNull
    @Size(min = 3, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Exactly six characters. It persists the REGISTRO column of the worker link.
     */
    @NotNull
    @Size(min = 6, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * The select query matches the typed text against the concatenation of matricula, registro and
     * the lower-cased name. It keeps only workers with situacao '1' in the current entity and
     * needs the parameters param and entidadeCodigo.
     */
    @FilterConfig(label = "Trabalhador", order = 1, condition = FilterCondition.IGUAL)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * This join column is writable, so the chosen Epi's key is stored directly in the EPI column.
     */
    @FilterConfig(label = "EPI", order = 2, condition = FilterCondition.IGUAL)
    @JoinColumn(name = "EPI", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Epi epi;

    public RegistroControleEpi() {
    }

    public RegistroControleEpi(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Leaves the worker, the EPI and the return date unset.
     */
    public RegistroControleEpi(Integer codigo, short qtd, Date dtentrega) {
        this.codigo = codigo;
        this.qtd = qtd;
        this.dtentrega = dtentrega;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public short getQtd() {
        return qtd;
    }

    public void setQtd(short qtd) {
        this.qtd = qtd;
    }

    public Date getDtentrega() {
        return dtentrega;
    }

    public void setDtentrega(Date dtentrega) {
        this.dtentrega = dtentrega;
    }

    public Date getDtdevolucao() {
        return dtdevolucao;
    }

    public void setDtdevolucao(Date dtdevolucao) {
        this.dtdevolucao = dtdevolucao;
    }

    /**
     * Never returns null: when no worker is set, it stores and returns a new empty Trabalhador
     * without touching entidade or registro.
     */
    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            trabalhador = new Trabalhador();
        }
        return trabalhador;
    }

    /**
     * A non-null worker must have a non-null TrabalhadorPK, whose entity and registration are
     * copied into the key columns. Passing null clears both columns.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            this.entidade = trabalhador.getTrabalhadorPK().getEntidade();
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.entidade = null;
            this.registro = null;
        }
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    /**
     * Never returns null. A missing EPI is replaced by a new empty Epi that stays in the field, so
     * a later persist would carry it.
     */
    public Epi getEpi() {
        if (epi == null) {
            epi = new Epi();
        }
        return epi;
    }

    public void setEpi(Epi epi) {
        this.epi = epi;
    }

    /**
     * Built from codigo only, so every record without a codigo hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Only codigo is compared: two records with codigo 5 are equal whatever their dates or
     * quantities, and instanceof lets subclasses match.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RegistroControleEpi)) {
            return false;
        }
        RegistroControleEpi other = (RegistroControleEpi) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ControleEpi[ codigo=" + codigo + " ]";
    }

}
