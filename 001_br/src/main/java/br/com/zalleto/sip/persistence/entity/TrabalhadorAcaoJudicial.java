/*
 * JPA entity for SIPACAOJUDICIAL rows keyed by the Integer IDAJ, holding process identifiers,
 * dates, Double amounts and the ano/mes strings. It refers to Trabalhador twice: as trabalhador
 * over EMPRESAAJ/REGISTROAJ, and as procuradorAdvogado over the two PROCURADORADVOGADO columns.
 * For each reference, JPA writes a pair of scalar fields, while the lazy association reads the
 * same columns and is never written, and the association setters copy the Trabalhador key into the
 * pair. GET_FETCHED loads one row with both associations, and identity rests on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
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

@Entity
@Table(name = "SIPACAOJUDICIAL")
@Audited
public class TrabalhadorAcaoJudicial implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_SIPACAOJUDICIAL";

    /**
     * JPQL that loads one row by :id with both Trabalhador associations fetched in the same query.
     * LEFT JOIN keeps the row when either key pair is null, and fetching leaves both references
     * initialized and readable after the persistence context closes.
     */
    public static final String GET_FETCHED = "SELECT t FROM TrabalhadorAcaoJudicial t "
            + "LEFT JOIN FETCH t.trabalhador "
            + "LEFT JOIN FETCH t.procuradorAdvogado WHERE t.id = :id";

    /**
     * No generated value is declared, so id must be assigned before the entity is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDAJ")
    private Integer id;

    @FilterConfig(label = "Número Processo")
    @Size(max = 20)
    @Column(name = "NUMEROPROCESSOAJ")
    private String numeroProcesso;

    @FilterConfig(label = "Orgão de Origem")
    @Size(max = 60)
    @Column(name = "ORGAOORIGEMAJ")
    private String orgaoOrigem;

    @FilterConfig(label = "Número protocolo")
    @Size(max = 15)
    @Column(name = "NUMEROPROTOCOLOAJ")
    private String numeroProtocolo;

    /**
     * Searched as a date range with a calendar input; like the other TemporalType.DATE fields,
     * only the date part is stored.
     */
    @FilterConfig(label = "Data Protocolo", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Column(name = "DATAPROTOCOLOAJ")
    @Temporal(TemporalType.DATE)
    private Date dataProtocolo;

    @Column(name = "VALOROBJETOAJ")
    private Double valorObjeto;

    /**
     * Free text kept with trabalhadorAdvogadoOAB; unlike procuradorAdvogado, it is not linked to
     * any Trabalhador row.
     */
    @Size(max = 60)
    @Column(name = "ADVOGADOTRABALHADORAJ")
    private String trabalhadorAdvogado;

    @Size(max = 15)
    @Column(name = "OABADVOGADOTRABALHADORAJ")
    private String trabalhadorAdvogadoOAB;

    @Size(max = 5)
    @Column(name = "VARAJCJAJ")
    private String varaJCJ;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATAINICIOAJ")
    private Date dataInicio;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATATERMINOAJ")
    private Date dataTermino;

    @Column(name = "VALORINSSAJ")
    private Double valorINSS;

    @Column(name = "VALORIRRFAJ")
    private Double valorIRRF;

    @Column(name = "VALOROUTRASENTIDADESAJ")
    private Double valorOutrasEntidades;

    /**
     * Maps the COMPENSACAOVALORCORRIGIDOAJ column and, together with compensacaoPeriodoInicio and
     * compensacaoPeriodoTermino, makes up the COMPENSACAO column group.
     */
    @Column(name = "COMPENSACAOVALORCORRIGIDOAJ")
    private Double compensacaoValorCorregido;

    @Temporal(TemporalType.DATE)
    @Column(name = "COMPENSACAOPERIODOINICIOAJ")
    private Date compensacaoPeriodoInicio;

    @Temporal(TemporalType.DATE)
    @Column(name = "COMPENSACAOPERIODOTERMINOAJ")
    private Date compensacaoPeriodoTermino;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESAAJ")
    private String trabalhadorEntidade;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTROAJ")
    private String trabalhadorRegistro;

    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESAAJ", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTROAJ", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Writable side of the procuradorAdvogado key. Setting these two fields directly leaves the
     * procuradorAdvogado reference as it was.
     */
    @Size(min = 1, max = 3)
    @Column(name = "PROCURADORADVOGADOEMPRESAAJ")
    private String procuradorEntidade;

    @Size(min = 1, max = 6)
    @Column(name = "PROCURADORADVOGADOREGISTROAJ")
    private String procuradorRegistro;

    @JoinColumns({
        @JoinColumn(name = "PROCURADORADVOGADOEMPRESAAJ", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "PROCURADORADVOGADOREGISTROAJ", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador procuradorAdvogado;

    public String getTrabalhadorEntidade() {
        return trabalhadorEntidade;
    }

    public void setTrabalhadorEntidade(String trabalhadorEntidade) {
        this.trabalhadorEntidade = trabalhadorEntidade;
    }

    public String getTrabalhadorRegistro() {
        return trabalhadorRegistro;
    }

    public void setTrabalhadorRegistro(String trabalhadorRegistro) {
        this.trabalhadorRegistro = trabalhadorRegistro;
    }

    public String getProcuradorEntidade() {
        return procuradorEntidade;
    }

    public void setProcuradorEntidade(String procuradorEntidade) {
        this.procuradorEntidade = procuradorEntidade;
    }

    public String getProcuradorRegistro() {
        return procuradorRegistro;
    }

    public void setProcuradorRegistro(String procuradorRegistro) {
        this.procuradorRegistro = procuradorRegistro;
    }

    public TrabalhadorAcaoJudicial() {
    }

    public TrabalhadorAcaoJudicial(Integer idaj) {
        this.id = idaj;
    }

    /**
     * Fills id, ano and mes, the only fields validated as non-null; every other field may stay
     * null.
     */
    public TrabalhadorAcaoJudicial(Integer idaj, String ano, String mes) {
        this.id = idaj;
        this.ano = ano;
        this.mes = mes;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer idaj) {
        this.id = idaj;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroprocessoaj) {
        this.numeroProcesso = numeroprocessoaj;
    }

    public String getOrgaoOrigem() {
        return orgaoOrigem;
    }

    public void setOrgaoOrigem(String orgaoorigemaj) {
        this.orgaoOrigem = orgaoorigemaj;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroprotocoloaj) {
        this.numeroProtocolo = numeroprotocoloaj;
    }

    public Date getDataProtocolo() {
        return dataProtocolo;
    }

    public void setDataProtocolo(Date dataprotocoloaj) {
        this.dataProtocolo = dataprotocoloaj;
    }

    public Double getValorObjeto() {
        return valorObjeto;
    }

    public void setValorObjeto(Double valorobjetoaj) {
        this.valorObjeto = valorobjetoaj;
    }

    public String getTrabalhadorAdvogado() {
        return trabalhadorAdvogado;
    }

    public void setTrabalhadorAdvogado(String advogadotrabalhadoraj) {
        this.trabalhadorAdvogado = advogadotrabalhadoraj;
    }

    public String getTrabalhadorAdvogadoOAB() {
        return trabalhadorAdvogadoOAB;
    }

    public void setTrabalhadorAdvogadoOAB(String oabadvogadotrabalhadoraj) {
        this.trabalhadorAdvogadoOAB = oabadvogadotrabalhadoraj;
    }

    public String getVaraJCJ() {
        return varaJCJ;
    }

    public void setVaraJCJ(String varajcjaj) {
        this.varaJCJ = varajcjaj;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date datainicioaj) {
        this.dataInicio = datainicioaj;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public void setDataTermino(Date dataterminoaj) {
        this.dataTermino = dataterminoaj;
    }

    public Double getValorINSS() {
        return valorINSS;
    }

    public void setValorINSS(Double valorinssaj) {
        this.valorINSS = valorinssaj;
    }

    public Double getValorIRRF() {
        return valorIRRF;
    }

    public void setValorIRRF(Double valorirrfaj) {
        this.valorIRRF = valorirrfaj;
    }

    public Double getValorOutrasEntidades() {
        return valorOutrasEntidades;
    }

    public void setValorOutrasEntidades(Double valoroutrasentidadesaj) {
        this.valorOutrasEntidades = valoroutrasentidadesaj;
    }

    public Double getCompensacaoValorCorregido() {
        return compensacaoValorCorregido;
    }

    public void setCompensacaoValorCorregido(Double compensacaovalorcorrigidoaj) {
        this.compensacaoValorCorregido = compensacaovalorcorrigidoaj;
    }

    public Date getCompensacaoPeriodoInicio() {
        return compensacaoPeriodoInicio;
    }

    public void setCompensacaoPeriodoInicio(Date compensacaoperiodoinicioaj) {
        this.compensacaoPeriodoInicio = compensacaoperiodoinicioaj;
    }

    public Date getCompensacaoPeriodoTermino() {
        return compensacaoPeriodoTermino;
    }

    public void setCompensacaoPeriodoTermino(Date compensacaoperiodoterminoaj) {
        this.compensacaoPeriodoTermino = compensacaoperiodoterminoaj;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's TrabalhadorPK entidade and registro into trabalhadorEntidade and
     * trabalhadorRegistro, so a Trabalhador keyed ("001", "000123") writes EMPRESAAJ "001" and
     * REGISTROAJ "000123"; null clears both. Setting those scalar fields directly does not update
     * this reference.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.trabalhadorEntidade = trabalhador.getTrabalhadorPK().getEntidade();
            this.trabalhadorRegistro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.trabalhadorEntidade = null;
            this.trabalhadorRegistro = null;
        }
        this.trabalhador = trabalhador;
    }

    public Trabalhador getProcuradorAdvogado() {
        return procuradorAdvogado;
    }

    /**
     * Does the same copy as setTrabalhador, but into the procurador columns, so one Trabalhador
     * can be linked in either role, or in both, independently.
     */
    public void setProcuradorAdvogado(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.procuradorEntidade = trabalhador.getTrabalhadorPK().getEntidade();
            this.procuradorRegistro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.procuradorEntidade = null;
            this.procuradorRegistro = null;
        }
        this.procuradorAdvogado = trabalhador;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabalhadorAcaoJudicial)) {
            return false;
        }
        TrabalhadorAcaoJudicial other = (TrabalhadorAcaoJudicial) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.TrabalhadorAcaoJudicial[ idaj=" + id + " ]";
    }

}
