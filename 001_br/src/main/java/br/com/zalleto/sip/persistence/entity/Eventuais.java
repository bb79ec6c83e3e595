/*
 * JPA entity for one EVENTUAIS row, a dated entry tying a worker (EMPRESA plus REGISTRO) to an
 * event code. It also holds quantities, values, a control flag and document data served through
 * the Documento interface. The key columns are plain fields, and the trabalhador, evento, unidade,
 * tipoLegal and usuario associations reuse those columns read-only, so their setters copy related
 * keys into the fields that are actually written. EMPRESA is shared by the trabalhador and evento
 * joins. The JPQL constants hold lookups, duplicate checks and sums over these rows.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.ReferenciaSelecionada;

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
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "EVENTUAIS")
@Audited
public class Eventuais implements Serializable, GenericEntity, Documento {

    private static final long serialVersionUID = 1L;

    // QUERIES
    public static final String FIND_BY_TRABALHADOR_REF = "SELECT e FROM Eventuais e "
            + "JOIN e.trabalhador t "
            + "JOIN FETCH e.evento "
            + "WHERE t.trabalhadorPK = :trabalhadorPK "
            + "AND e.dataInicial BETWEEN :dataInicio AND :dataFim";
    /**
     * Finds the entries of one worker key recorded under a given unit code, the DEPDESPESA column.
     */
    public static final String FIND_BY_TRABALHADOR_UNIDADE = "SELECT e FROM Eventuais e "
            + "JOIN e.trabalhador t "
            + "WHERE t.trabalhadorPK = :trabalhadorPK "
            + "AND e.unidadeCodigo = :unidade";

    /**
     * True when the same worker already has an entry for this event that starts on :dataInicial,
     * or a closed entry whose inclusive range covers that date. For example, an entry from the 2nd
     * to the 10th makes the 5th a duplicate, while an entry with no end date only clashes on its
     * own start day.
     */
    public static final String IS_DUPLICATE_DATA_INICIAL
            = "SELECT CASE WHEN COALESCE(COUNT(e), 0) > 0 THEN true ELSE false END FROM Eventuais e "
            + "WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "AND e.eventoCodigo = :eventoCodigo "
            + "AND ( "
            + "(e.dataInicial = :dataInicial) "
            + "OR "
            + "(e.dataFinal IS NOT NULL AND :dataInicial BETWEEN e.dataInicial AND e.dataFinal)"
            + ")";

    /**
     * Same kind of check, but matched on the entidade and registro columns instead of the worker
     * association. Any entry for the event starting between the two bound days, both inclusive,
     * makes it true.
     */
    public static final String IS_DUPLICATE_ON_MONTH
            = "SELECT CASE WHEN COALESCE(COUNT(e), 0) > 0 THEN true ELSE false END FROM Eventuais e "
            + "WHERE e.entidade = :entidadeCodigo "
            + "AND e.registro = :registro "
            + "AND e.eventoCodigo = :eventoCodigo "
            + "AND e.dataInicial BETWEEN :primeiroDia AND :ultimoDia";

    /**
     * Total quantidade for the worker, event and inclusive date range, or 0 when nothing matches.
     * Entries of 2.0 and 3.5 give 5.5, and rows with a null quantity add nothing to the SUM.
     */
    public static final String GET_LIMITE_HORA_TRABLHADOR
            = "SELECT COALESCE(SUM(e.quantidade), 0) FROM Eventuais e "
            + "WHERE e.entidade = :entidadeCodigo "
            + "AND e.registro = :registro "
            + "AND e.eventoCodigo = :eventoCodigo "
            + "AND e.dataInicial BETWEEN :primeiroDia AND :ultimoDia";

    /**
     * Sums quantidade only where both bancoHorasTrabalhador and bancoHorasEvento are 'S'. The
     * WHERE tests on tr and eo drop any unmatched rows the LEFT JOINs would keep. The row with
     * :codigo is excluded, so checking a stored entry leaves out its own old quantity. If :codigo
     * is null, the <> comparison is unknown for every row and the result is 0.
     */
    public static final String SUM_QUANTIDADE
            = "SELECT COALESCE(SUM(eu.quantidade), 0) FROM Eventuais eu "
            + "LEFT JOIN eu.trabalhador tr "
            + "LEFT JOIN eu.evento eo "
            + "WHERE tr = :trabalhador "
            + "AND eu.dataInicial BETWEEN :dataInicio AND :dataFim "
            + "AND eo = :evento "
            + "AND tr.bancoHorasTrabalhador = 'S' "
            + "AND eo.bancoHorasEvento = 'S' "
            + "AND eu.codigo <> :codigo";

    /**
     * Returns start and end date pairs for the worker's entries with event classificacao '1' that
     * cover :data. A closed entry covers its start day up to, but not including, its end day, and
     * an open entry covers only its start day. An entry from the 1st to the 3rd therefore matches
     * the 2nd but not the 3rd.
     */
    public static final String FIND_HORAS_EXTRAS_BY_DATA
            = "SELECT eu.dataInicial AS dataInicial, eu.dataFinal AS dataFinal FROM Eventuais eu "
            + "LEFT JOIN eu.trabalhador tr "
            + "LEFT JOIN eu.evento eo "
            + "WHERE tr.trabalhadorPK = :trabalhador "
            + "AND ((:data >= eu.dataInicial AND (:data < eu.dataFinal AND eu.dataFinal IS NOT NULL)) "
            + "OR "
            + "(:data = eu.dataInicial AND eu.dataFinal IS NULL)) "
            + "AND eo.classificacao = '1'";

    /**
     * Name for a generator. The codigo field carries no generation annotation, so it must hold a
     * value before the entity is persisted.
     */
    public static final String GENERATOR = "GEN_EVENTUAIS";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * EMPRESA and REGISTRO are written through these two fields, which setTrabalhador fills from
     * the worker's key.
     */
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
    /**
     * EVENTO is written through this field, which setEvento fills. The evento join reads it
     * together with entidade.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTLANCTO")
    @Temporal(TemporalType.DATE)
    private Date dataInicial;
    /**
     * Optional end date. The queries above treat a null end as an entry that covers only its start
     * day.
     */
    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dataFinal;

    @Column(name = "QTDE")
    private Double quantidade;
    @Column(name = "VALORUNI")
    private Double valorUnitario;
    @Column(name = "PERCENTUAL")
    private Double percentual;
    @Size(max = 7)
    @Column(name = "REFERENCIA")
    private String referencia;
    @Column(name = "QTDHORAS")
    private Double quantidadeHoras;
    /**
     * Stored as a single character, but exposed only as a TipoControleEventuaisDiversos through
     * getControle and setControle.
     */
    @Column(name = "CONTROLE")
    private Character controle;

    @Type(type = "BooleanTypeSip")
    @Column(name = "QUITADO")
    private Boolean quitado;
    /**
     * DEPDESPESA is written from this field, which setTrabalhador copies from the worker. The
     * unidade association only reads the column.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;
    @Column(name = "TIPOREFERENCIA")
    private String referenciaTipo;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    /**
     * TIPOLEGAL is written from this field, which setTipoLegal keeps in step with the association.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    // relacionamentos
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidade;
    /**
     * The worker lookup lower-cases the typed text and matches it anywhere in matricula plus
     * registro plus the lower-cased name. It is limited to situacao '1' and the bound entidade.
     */
    @FilterConfig(label = "Trabalhador", blockCondition = true, condition = FilterCondition.IGUAL, inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * The event lookup matches the text case-insensitively against the event code plus name within
     * the entidade, sorted by name.
     */
    @FilterConfig(label = "Evento", condition = FilterCondition.IGUAL, blockCondition = true, inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Owned by the other side through its eventuais field. Cascade ALL passes every entity
     * operation on this record on to it.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "eventuais", fetch = FetchType.LAZY)
    private Sipimporteventuais sipImporteEventuais;
    /**
     * Many-to-many link to Movimento through MOVIMENTO_EVENTUAIS, keyed by this row's CODIGO.
     */
    @JoinTable(name = "MOVIMENTO_EVENTUAIS", joinColumns = {
        @JoinColumn(name = "ID_EVENTUAIS", referencedColumnName = "CODIGO")}, inverseJoinColumns = {
        @JoinColumn(name = "ID_MOVIMENTO", referencedColumnName = "CODIGO")})
    @ManyToMany(fetch = FetchType.LAZY)
    private List<Movimento> movimentoList;
    @JoinTable(name = "EVENTUAIS_MASSA_EVENTUAIS", joinColumns = {
        @JoinColumn(name = "CODEVENTUAIS", referencedColumnName = "CODIGO")}, inverseJoinColumns = {
        @JoinColumn(name = "CODMASSA", referencedColumnName = "CODIGO")})
    @ManyToMany(fetch = FetchType.LAZY)
    private List<EventuaisMassa> eventuaisMassaList;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "eventuais", fetch = FetchType.LAZY)
    private EventuaisObs eventuaisObs;
    /**
     * Read-only view of the USUARIO column, which is written from usuarioCodigo.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    private Usuario usuario;

    @Column(name = "USUARIO")
    private Integer usuarioCodigo;

    /**
     * Transient, so it is never stored or loaded and is null on any entity read from the database.
     */
    @Transient
    private ReferenciaSelecionada referenciaSelecionada;

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    public Eventuais() {
        // Construtor padrão requerido por framework JPA
    }

    public Eventuais(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Sets only the id and the start date. Every other field stays null, including the required
     * worker and event codes.
     */
    public Eventuais(Integer codigo, Date dtlancto) {
        this.codigo = codigo;
        this.dataInicial = dtlancto;
    }
    // </editor-fold>

    public MesAno getMesAno() {
        // Builds a new MesAno from the start date on each call; nothing is cached.
        return new MesAno(getDataInicial());
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dtlancto) {
        this.dataInicial = dtlancto;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double qtde) {
        this.quantidade = qtde;
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(Double valoruni) {
        this.valorUnitario = valoruni;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFim) {
        this.dataFinal = dataFim;
    }

    public Double getQuantidadeHoras() {
        return quantidadeHoras;
    }

    public void setQuantidadeHoras(Double qtdhoras) {
        this.quantidadeHoras = qtdhoras;
    }

    public TipoControleEventuaisDiversos getControle() {
        // When no flag is stored, the field is set to UNICO's id before converting. A missing
        // value therefore reads as UNICO and stays in the field afterwards.
        if (controle == null) {
            controle = TipoControleEventuaisDiversos.UNICO.getId();
        }
        return TipoControleEventuaisDiversos.getEntity(controle);
    }

    public void setControle(TipoControleEventuaisDiversos controle) {
        // Stores the constant's id. The argument must not be null, because getId() is called on
        // it.
        this.controle = controle.getId();
    }

    public Boolean getQuitado() {
        return quitado;
    }

    public void setQuitado(Boolean quitado) {
        this.quitado = quitado;
    }

    public List<Movimento> getMovimentoList() {
        return movimentoList;
    }

    public void setMovimentoList(List<Movimento> movimentoList) {
        this.movimentoList = movimentoList;
    }

    public List<EventuaisMassa> getEventuaisMassaList() {
        return eventuaisMassaList;
    }

    public void setEventuaisMassaList(List<EventuaisMassa> eventuaisMassaList) {
        this.eventuaisMassaList = eventuaisMassaList;
    }

    public EventuaisObs getEventuaisObs() {
        // Never returns null. When no observation exists it creates an empty EventuaisObs and
        // keeps it, so later calls return that same instance.
        if (eventuaisObs == null) {
            eventuaisObs = new EventuaisObs();
        }
        return eventuaisObs;
    }

    public void setEventuaisObs(EventuaisObs eventuaisObs) {
        this.eventuaisObs = eventuaisObs;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        // Keeps usuarioCodigo in step because the USUARIO join is neither insertable nor
        // updatable, so only usuarioCodigo reaches the column. Passing null clears both.
        if (usuario == null) {
            this.usuarioCodigo = null;
        } else {
            this.usuarioCodigo = usuario.getCodigo();
        }
        this.usuario = usuario;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        // Only the association changes. The DEPDESPESA value still comes from unidadeCodigo.
        this.unidade = unidade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // Copies registro, entidade and the unit code from the worker, since those columns are
        // written from the plain fields. A non-null worker must carry a trabalhadorPK. Passing
        // null clears all three fields.
        if (trabalhador != null) {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
            this.entidade = trabalhador.getTrabalhadorPK().getEntidade();
            this.unidadeCodigo = trabalhador.getUnidadeCodigo();
        } else {
            this.registro = null;
            this.entidade = null;
            this.unidadeCodigo = null;
        }
        this.trabalhador = trabalhador;
    }

    public ReferenciaTipo getReferenciaTipo() {
        // Converts the stored code with ReferenciaTipo.get on each call. The setter below stores
        // getCodigo() and so needs a non-null argument.
        return ReferenciaTipo.get(referenciaTipo);
    }

    public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
        this.referenciaTipo = referenciaTipo.getCodigo();
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        // Copies only the event code and leaves entidade unchanged, because EMPRESA is shared with
        // the worker join. After a reload, the event resolved is the one with this row's entidade
        // and that code.
        if (evento != null) {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        } else {
            this.eventoCodigo = null;
        }
        this.evento = evento;
    }

    public Sipimporteventuais getSipImporteEventuais() {
        return sipImporteEventuais;
    }

    public void setSipImporteEventuais(Sipimporteventuais sipimporteventuais) {
        this.sipImporteEventuais = sipimporteventuais;
    }

    @Override
    public int hashCode() {
        // Identity rests on codigo alone and every other field is ignored. A null codigo hashes to
        // 0.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Eventuais)) {
            return false;
        }
        Eventuais other = (Eventuais) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Eventuais[ codigo=" + codigo + " ]";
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

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String evento) {
        this.eventoCodigo = evento;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    @Override
    public String getHashId() {
        // String.valueOf on a null Integer gives the text "null".
        return String.valueOf(this.codigo);
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataCriacao) {
        this.dataDocumento = dataCriacao;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numDoc) {
        this.numeroDocumento = numDoc;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        // Keeps tipoLegalCodigo in step for the same reason as setUsuario, since TIPOLEGAL is
        // written only from that field. Passing null clears it.
        this.tipoLegal = tipoLegal;

        if (tipoLegal != null) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    public ReferenciaSelecionada getReferenciaSelecionada() {
        return referenciaSelecionada;
    }

    public void setReferenciaSelecionada(ReferenciaSelecionada referenciaSelecionada) {
        this.referenciaSelecionada = referenciaSelecionada;
    }

    @Override
    public Integer getAnoDocumento() {

        // Derived from numeroDocumento through SIPUtil on every call; no year is stored
        // separately.
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);

    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    @Override
    public Date getData() {
        // getData and setData are aliases for dataDocumento, serving the Documento interface.
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

    public Integer getUsuarioCodigo() {
        return usuarioCodigo;
    }

    public void setUsuarioCodigo(Integer usuarioCodigo) {
        this.usuarioCodigo = usuarioCodigo;
    }

}
