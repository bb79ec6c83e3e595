/*
 * Maps one row of SIPBH_PARAMETROS, a set of hour-bank parameters for one entity that applies from
 * a start date to an optional end date. GET_BY_DATA picks the parameter set in force on a given
 * day, and getLimiteHorasExtrasTipo/setLimiteHorasExtrasTipo convert the stored limit-type
 * character to and from TipoLimiteHoraExtra. The EMPRESA column is written only through
 * entidadeCodigo, while entidade is a lazy read-only view of the same column. Persist and remove
 * operations cascade to the movement, entry, event and payment lists.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Type;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "SIPBH_PARAMETROS")
@Audited
public class BancoHorasParametros implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A null dataVigenciaTermino is replaced by CURRENT_DATE, so an open-ended row matches any
     * :data from its start up to today, but not a :data after today. When several rows match, the
     * descending order puts the one with the highest codigo first.
     */
    public static final String GET_BY_DATA = "SELECT b FROM BancoHorasParametros b WHERE b.entidadeCodigo = :entidadeCodigo AND :data BETWEEN b.dataVigenciaInicio AND COALESCE(b.dataVigenciaTermino, CURRENT_DATE) ORDER BY b.codigo DESC";
    public static final String GENERATOR = "GEN_SIPBHPARAMETROS";

    /**
     * There is no generation annotation, so codigo must be assigned, through the constructor or
     * setCodigo, before the entity is persisted. It is also the only field that equals and
     * hashCode use.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    private Integer codigo;

    /**
     * Inclusive lower bound of the validity period tested by GET_BY_DATA.
     */
    @Column(name = "VIGENCIADATAINICIO")
    @Temporal(TemporalType.DATE)
    @FilterConfig(label = "Início da Vigência", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    private Date dataVigenciaInicio;

    /**
     * Inclusive upper bound of the validity period; when null, GET_BY_DATA treats the period as
     * running up to the current date.
     */
    @Column(name = "VIGENCIADATATERMINO")
    @Temporal(TemporalType.DATE)
    @FilterConfig(label = "Fim da Vigência", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    private Date dataVigenciaTermino;

    /**
     * Holds only the character code; callers read and write it as a TipoLimiteHoraExtra through
     * getLimiteHorasExtrasTipo and setLimiteHorasExtrasTipo.
     */
    @FilterConfig(label = "Tipo de Limite das Horas Extras", inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = TipoLimiteHoraExtra.class, enumId = "codigo", itemLabel = "descricao")
    @Column(name = "LIMITEHORASEXTRASTIPO")
    private Character tipoLimiteHorasExtras;

    @Column(name = "LIMITEHORASEXTRASQTDE")
    private Short quantidadeLimiteHorasExtras;

    /**
     * The conversion between Boolean and the column value is done by the Hibernate type registered
     * as BooleanTypeSip, which the other two flag columns use as well.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERMITIRAUMENTARGOZOFERIAS")
    private Boolean permitirAumentarGozoFerias;

    @Type(type = "BooleanTypeSip")
    @Column(name = "DESCONTARHORASFOLGANARESCISAO")
    private Boolean descontarHorasFolgaRescisao;

    @Column(name = "PORCENTAGEMARMAZENAMENTO")
    private Double porcentagemarmazenamento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CONTROLARSALDOPORHORAREAL")
    private Boolean controlarSaldoPorHoraReal;

    /**
     * This is the writable mapping of EMPRESA, and it is the field that GET_BY_DATA filters on.
     */
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "MESES_DE_VALIDADE")
    private Integer mesesDeValidade;

    /**
     * insertable and updatable are false, so assigning entidade changes nothing in the database;
     * to move the row to another entity, set entidadeCodigo instead.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * mappedBy makes the child's sipbhParametros field the owner of the foreign key. Adding to
     * this list alone does not link a child, but CascadeType.ALL means that persisting or removing
     * this row also persists or removes the listed children.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipbhParametros", fetch = FetchType.LAZY)
    private List<BancoHoraMovimento> sipbhSaldoList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipbhParametros", fetch = FetchType.LAZY)
    private List<BancoHorasLancamento> bancoHorasLancamentos;

    /**
     * Here the owning field on PontoEvento is named bancoHorasVigencia rather than
     * sipbhParametros.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "bancoHorasVigencia", fetch = FetchType.LAZY)
    private List<PontoEvento> pontoEventos;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "bancoHorasParametros", fetch = FetchType.LAZY)
    private List<PagamentoBancoHoras> bancoHorasPagamentos;

    public BancoHorasParametros() {
        
    }

    public BancoHorasParametros(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataVigenciaInicio() {
        return dataVigenciaInicio;
    }

    public void setDataVigenciaInicio(Date vigenciadatainicio) {
        this.dataVigenciaInicio = vigenciadatainicio;
    }

    public Date getDataVigenciaTermino() {
        return dataVigenciaTermino;
    }

    public void setDataVigenciaTermino(Date vigenciadatatermino) {
        this.dataVigenciaTermino = vigenciadatatermino;
    }

    /**
     * Converts the stored character through TipoLimiteHoraExtra.get on every call; nothing is
     * cached.
     */
    public TipoLimiteHoraExtra getLimiteHorasExtrasTipo() {
        return TipoLimiteHoraExtra.get(tipoLimiteHorasExtras);
    }

    /**
     * A null argument clears the column; otherwise the enum's codigo is what gets stored.
     */
    public void setLimiteHorasExtrasTipo(TipoLimiteHoraExtra limitehorasextrastipo) {
        if (limitehorasextrastipo != null) {
            this.tipoLimiteHorasExtras = limitehorasextrastipo.getCodigo();
        } else {
            this.tipoLimiteHorasExtras = null;
        }
    }

    public Short getQuantidadeLimiteHorasExtras() {
        return quantidadeLimiteHorasExtras;
    }

    public void setQuantidadeLimiteHorasExtras(Short limitehorasextrasqtde) {
        this.quantidadeLimiteHorasExtras = limitehorasextrasqtde;
    }

    public Boolean getPermitirAumentarGozoFerias() {
        return permitirAumentarGozoFerias;
    }

    public void setPermitirAumentarGozoFerias(Boolean permitirAumentarGozoFerias) {
        this.permitirAumentarGozoFerias = permitirAumentarGozoFerias;
    }

    public Boolean getDescontarHorasFolgaRescisao() {
        return descontarHorasFolgaRescisao;
    }

    public void setDescontarHorasFolgaRescisao(Boolean descontarHorasFolgaRescisao) {
        this.descontarHorasFolgaRescisao = descontarHorasFolgaRescisao;
    }

    public Boolean getControlarSaldoPorHoraReal() {
        return controlarSaldoPorHoraReal;
    }

    public void setControlarSaldoPorHoraReal(Boolean controlarSaldoPorHoraReal) {
        this.controlarSaldoPorHoraReal = controlarSaldoPorHoraReal;
    }

    public Double getPorcentagemarmazenamento() {
        return porcentagemarmazenamento;
    }

    public void setPorcentagemarmazenamento(Double porcentagemarmazenamento) {
        this.porcentagemarmazenamento = porcentagemarmazenamento;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public List<BancoHoraMovimento> getSipbhSaldoList() {
        return sipbhSaldoList;
    }

    public void setSipbhSaldoList(List<BancoHoraMovimento> sipbhSaldoList) {
        this.sipbhSaldoList = sipbhSaldoList;
    }

    public List<BancoHorasLancamento> getBancoHorasLancamentos() {
        return bancoHorasLancamentos;
    }

    public void setBancoHorasLancamentos(List<BancoHorasLancamento> bancoHorasLancamentos) {
        this.bancoHorasLancamentos = bancoHorasLancamentos;
    }

    public List<PontoEvento> getPontoEventos() {
        return pontoEventos;
    }

    public void setPontoEventos(List<PontoEvento> pontoEventos) {
        this.pontoEventos = pontoEventos;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
    
    /**
     * Both period dates are set to the same instant, Date(0), instead of being left null, so code
     * that reads this object gets non-null dates. All other fields stay null.
     */
    public static BancoHorasParametros newBlank() {
        BancoHorasParametros blank = new BancoHorasParametros();
        blank.dataVigenciaInicio = new Date(0);
        blank.dataVigenciaTermino = new Date(0);
        return blank;
    }

    public Integer getMesesDeValidade() {
        return mesesDeValidade;
    }

    public void setMesesDeValidade(Integer mesesDeValidade) {
        this.mesesDeValidade = mesesDeValidade;
    }

    public List<PagamentoBancoHoras> getBancoHorasPagamentos() {
        return bancoHorasPagamentos;
    }

    public void setBancoHorasPagamentos(List<PagamentoBancoHoras> bancoHorasPagamentos) {
        this.bancoHorasPagamentos = bancoHorasPagamentos;
    }
    
    @Override
    public String toString() {
        return "BancoHorasParametros [codigo=" + codigo + "]";
    }

    /**
     * The hash depends only on codigo. For example, codigo 5 gives 31 * 1 + 5 = 36, and no codigo gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (codigo == null ? 0 : codigo);
        return result;
    }

    /**
     * Identity is the key alone: two instances of exactly the same class are equal when their
     * codigo values match, whatever their other fields hold.
     */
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
        BancoHorasParametros other = (BancoHorasParametros) obj;
        // Two instances whose codigo is null on both sides count as equal.
        if (codigo == null ? other.codigo != null : !codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

}
