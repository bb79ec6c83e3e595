/*
 * Maps one row of MOVTOSEFIP as a JPA entity and holds the JPQL strings that read it. Most
 * associations share their column with a plain code field and are read-only, so the code field is
 * what gets written. The association setters copy the related key into that field. Setting a code
 * field directly leaves the loaded association unchanged until the entity is reloaded. The Builder
 * collects required and optional values and passes them to a constructor that routes them through
 * those setters. The nested MovimentoSefipSql class holds a period filter fragment and an order
 * clause that the outer queries splice in, plus web-service queries that project rows into
 * FrequenciaVO.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "MOVTOSEFIP")
@Audited
public class MovimentoSefip implements Serializable {

    public static final String GENERATOR = "GEN_MOVTOSEFIP";

    /**
     * Plain lookup by key that leaves the lazy associations unloaded; use GET_FETCHED when the
     * caller will touch them after the persistence context closes.
     */
    public static final String FIND_BY_ID
            = "SELECT m FROM MovimentoSefip m "
            + "WHERE m.id = :id";

    /**
     * Loads one movement with the worker, cause, both movement codes, medico and perito, both Cid
     * entries and the tipoLegal of both embedded documents in a single query, so none of these
     * lazy links needs a later round trip. documentoSaida and documentoRetorno are embedded, so
     * only tipoLegal behind them is an actual join.
     */
    public static final String GET_FETCHED
            = "SELECT m FROM MovimentoSefip m "
            + "LEFT JOIN FETCH m.documentoSaida.tipoLegal "
            + "LEFT JOIN FETCH m.documentoRetorno.tipoLegal "
            + "LEFT JOIN FETCH m.medico "
            + "LEFT JOIN FETCH m.perito "
            + "LEFT JOIN FETCH m.cidmedico "
            + "LEFT JOIN FETCH m.cidperito "
            + "LEFT JOIN FETCH m.codigoMovimentoSefipSaida "
            + "LEFT JOIN FETCH m.codigoMovimentoSefipEntrada "
            + "LEFT JOIN FETCH m.trabalhador "
            + "LEFT JOIN FETCH m.causa "
            + "WHERE m.id = :id";

    /**
     * Returns only situacao '3' movements of the worker whose composite key equals :trabalhadorPK,
     * newest dataInicio first. The plain JOIN FETCH on trabalhador drops a row without a worker.
     * Every other link is a LEFT JOIN FETCH, so a missing cause, doctor or code still keeps the
     * row. No collection is fetched, so each movement appears once.
     */
    public static final String FIND_BY_TRABALHADOR
            = "SELECT mo FROM MovimentoSefip mo JOIN FETCH mo.trabalhador tr "
            + "LEFT JOIN FETCH mo.codigoAfastamento sr "
            + "LEFT JOIN FETCH mo.cidperito ci "
            + "LEFT JOIN FETCH mo.causa "
            + "LEFT JOIN FETCH mo.codigoMovimentoSefipEntrada "
            + "LEFT JOIN FETCH mo.codigoMovimentoSefipSaida "
            + "LEFT JOIN FETCH mo.medico "
            + "LEFT JOIN FETCH mo.perito "
            + "LEFT JOIN FETCH mo.documentoSaida.tipoLegal "
            + "LEFT JOIN FETCH mo.documentoRetorno.tipoLegal "
            + "LEFT JOIN FETCH mo.cidperito "
            + "LEFT JOIN FETCH mo.cidmedico "
            + "WHERE tr.trabalhadorPK = :trabalhadorPK AND mo.situacao IN ('3') ORDER BY mo.dataInicio DESC";

    /**
     * Builds MovimentoVo objects inside the query, in the constructor's argument order, so adding
     * or moving a select item means changing that constructor to match. CONCAT with '' turns the
     * integer exit-code id into text. When that gives null, COALESCE falls back to causaCodigo:
     * exit id 12 yields '12', and no exit id yields the causaCodigo. The spliced
     * WHERE_FIND_PERIODO brings in :periodoInicio and :periodoFim, which callers must bind
     * alongside :trabalhadorPK.
     */
    public static final String FIND_BY_TRABALHADOR_FOR_MOVIMENTOVO
            = "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo("
            + "m.situacao, "
            + "m.causaCodigo, "
            + "COALESCE(CONCAT(m.codigoMovimentoSefipSaidaCodigo, ''), m.causaCodigo), "
            + "CONCAT(m.codigoMovimentoSefipSaidaCodigo, ''), "
            + "m.dataInicio, "
            + "m.dataFim, s.nome, "
            + "e.nome, "
            + " c.nome, "
            + "m.codigoAfastamentoId, "
            + "r.nome, "
            + "tl, "
            + "m.documentoSaida.numeroDocumento, "
            + "m.documentoSaida.data) "
            + "FROM MovimentoSefip m "
            + "LEFT JOIN m.codigoMovimentoSefipSaida s "
            + "LEFT JOIN m.codigoMovimentoSefipEntrada e "
            + "LEFT JOIN m.causa c "
            + "LEFT JOIN m.codigoAfastamento r "
            + "LEFT JOIN m.documentoSaida.tipoLegal tl "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + " AND "
            + MovimentoSefipSql.WHERE_FIND_PERIODO
            + MovimentoSefipSql.ORDER_BY_PERIODO;

    /**
     * Answers one boolean for the worker with the given cpf: true when at least one situacao '3'
     * movement covers today. Coverage runs from dataInicio through the day before dataFim, with no
     * upper bound while dataFim is null. With dataInicio on the 10th and dataFim on the 15th, it
     * is true from the 10th to the 14th and false on the 15th.
     */
    public static final String IS_TRABALHADOR_AFASTADO
            = "SELECT CASE WHEN COALESCE(COUNT(mo.id), 0) > 0 THEN TRUE ELSE FALSE END "
            + "FROM MovimentoSefip mo "
            + "JOIN mo.trabalhador tr "
            + "WHERE tr.documentosPessoais.cpf = :cpf AND mo.situacao IN ('3') "
            + "AND CURRENT_DATE BETWEEN mo.dataInicio AND COALESCE((mo.dataFim - 1), CURRENT_DATE)";

    /**
     * Returns (causa, dataInicio, dataFim) rows, where causa is codigoAfastamentoId and the
     * codigoAfastamento nome joined by ' - '. A situacao '3' row counts when it overlaps the
     * range: open-ended and starting before :dataFim, starting inside the range, or ending after
     * :dataInicio while starting by :dataFim. A situacao '2', '4' or '5' row counts only if it
     * starts inside the range. The path m.codigoAfastamento.nome is an implicit inner join, so a
     * row without codigoAfastamento is left out.
     */
    public static final String FIND_BY_DATA
            = "SELECT concat(m.codigoAfastamentoId, ' - ', m.codigoAfastamento.nome) AS causa, "
            + "m.dataInicio AS dataInicio, "
            + "m.dataFim AS dataFim "
            + "FROM MovimentoSefip m WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND (\t"
            + "(m.situacao = '3' AND ((m.dataFim IS NULL AND m.dataInicio < :dataFim) OR (m.dataInicio BETWEEN :dataInicio AND :dataFim) OR (m.dataFim > :dataInicio AND m.dataInicio <= :dataFim) OR (m.dataFim > :dataFim AND m.dataInicio <= :dataFim)))"
            + " \tOR \t"
            + "(m.situacao IN ('2', '4', '5') AND m.dataInicio BETWEEN :dataInicio AND :dataFim))";

    /**
     * Applies the WHERE_FIND_PERIODO rule, bound through :periodoInicio and :periodoFim, and keeps
     * only movements whose codigoAfastamento has verificaFrequencia set. gozoFim is dataAlta when
     * present, otherwise the day before dataFim. A row with no dataAlta and dataFim on the 15th
     * ends on the 14th, and a row with neither yields null. The fragment ends with a space so the
     * following AND attaches cleanly.
     */
    public static final String FIND_BY_PERIODO
            = "SELECT concat(m.codigoAfastamentoId, ' - ', m.codigoAfastamento.nome) AS causa, "
            + "m.dataInicio AS gozoInicio, "
            + "coalesce(m.dataAlta, m.dataFim-1) AS gozoFim "
            + "FROM MovimentoSefip m "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND "
            + MovimentoSefipSql.WHERE_FIND_PERIODO
            + "AND m.codigoAfastamento.verificaFrequencia = true "
            + MovimentoSefipSql.ORDER_BY_PERIODO;

    /**
     * Finds situacao '2', '4' or '5' movements that end the day before :data, treating an open one
     * as ending today. A dataFim on the 20th matches :data on the 21st, and an open movement
     * matches only when :data is tomorrow.
     */
    public static final String FIND_AFASTAMENTO_APOS_FERIAS_BY_DATA
            = "SELECT m.dataInicio AS dataInicio, "
            + "m.dataFim AS dataFim "
            + "FROM MovimentoSefip m WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "AND m.situacao IN ('2', '4', '5') AND (COALESCE(m.dataFim, CURRENT_DATE) + 1) = :data";

    /**
     * Filters on the raw EMPRESA, REGISTRO and RAIS code fields rather than through associations,
     * so no join is generated. It returns several dates when more than one movement shares these
     * three codes.
     */
    public static final String FIND_DATA_INICIO_BY_ENTIDADE_REGISTRO_CAUSA = ""
            + " SELECT s.dataInicio "
            + " FROM MovimentoSefip s "
            + " WHERE s.entidadeCodigo = :empresa "
            + " AND s.registro = :registro "
            + " AND s.causaCodigo = :causa ";

    private static final long serialVersionUID = 1L;

    /**
     * ITEM has no generation annotation, so a value must be set before persisting; the no-argument
     * constructor and Builder.build both leave it null.
     */
    @Id
    @NotNull
    @Column(name = "ITEM", unique = true, nullable = false)
    private Integer id;

    /**
     * Stored as the raw code string. getSituacao and setSituacao convert it through
     * TrabalhadorSituacao, while the three-argument constructor writes the code exactly as passed.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "SITUACAO")
    private String situacao;

    /**
     * Writable owner of column RAIS. The causa association maps the same column read-only, so
     * saving uses this value, and setCausa copies the cause code here.
     */
    @NotNull
    @Column(name = "RAIS", length = 2)
    private String causaCodigo;

    /**
     * Read-only, lazily loaded view of RAIS; it changes only after causaCodigo is written and the
     * entity is reloaded.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RAIS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Causa causa;

    @FilterConfig(label = "Data Saida", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Column(name = "DTINI")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    /**
     * Embedded, so its columns live in MOVTOSEFIP, and queries reach tipoLegal through it.
     * getDocumentoSaida creates an empty instance on first access, so the getter never returns
     * null.
     */
    @Embedded
    private MovimentoSefipDocumentoSaida documentoSaida;

    /**
     * Queries treat a null value as an open movement. IS_TRABALHADOR_AFASTADO and FIND_BY_PERIODO
     * take the day before this date as the last covered day.
     */
    @FilterConfig(label = "Data Retorno", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    @Type(type = "BooleanTypeSip")
    @Column(name = "RECOLHEUGRFC")
    private Boolean recolheugrfc;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PERDE_13SAL_SAIDA")
    private Boolean perde13salSaida;

    @Column(name = "PERD_13SAL_RETORNO")
    private Character perd13salRetorno;

    /**
     * Takes precedence over dataFim in FIND_BY_PERIODO, and is the end date the web-service
     * queries in MovimentoSefipSql test against the period.
     */
    @Column(name = "DTALTA")
    @Temporal(TemporalType.DATE)
    private Date dataAlta;

    @Column(name = "TIPO_CONTRATO_MTE1621")
    private Short tipoContratoMte1621;

    @Size(max = 3)
    @Column(name = "CAUSA_TRCT_1057")
    private String causaTrct1057;

    /**
     * Inverse side of a one-to-one whose foreign key is held by
     * MovimentoSefipTransferencia.movtosefip. Every operation on this entity cascades to it, and
     * the web-service queries left-join it without selecting from it.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "movtosefip", fetch = FetchType.LAZY)
    private MovimentoSefipTransferencia movtosefipTransf;

    /**
     * Writable owner of EMPRESA, which the entidade, trabalhador and codigoAfastamento joins also
     * read. Changing it changes which worker and which codigoAfastamento those read-only links
     * resolve to after a reload.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    /**
     * Writable owner of REGISTRO, which pairs with EMPRESA for the trabalhador join;
     * setTrabalhador keeps both in step.
     */
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @Column(name = "DATA_LANCAMENTO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataLancamento;

    /**
     * The filter's autocomplete query lower-cases :param and matches it as a substring of
     * matricula, registro and lower-cased nome run together. Matches are limited to workers with
     * situacao '1' in :entidadeCodigo. For example, 'SIL' becomes 'sil' and matches a worker named
     * Silva.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE, blockCondition = true)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        // Both key columns are read-only here. EMPRESA and REGISTRO are written through
        // entidadeCodigo and registro, which setTrabalhador fills from the worker's composite key.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Embedded like documentoSaida; getDocumentoRetorno also creates an empty instance when none
     * is set.
     */
    @Embedded
    private MovimentoSefipDocumentoRetorno documentoRetorno;

    /**
     * Writable owner of REDUZIDO; setCodigoAfastamento copies the codigo of the association's
     * composite key here.
     */
    @Column(name = "REDUZIDO")
    private Integer codigoAfastamentoId;

    /**
     * Resolved through EMPRESA and REDUZIDO, both read-only here, so its company part comes from
     * entidadeCodigo as set by setTrabalhador. Fetched eagerly, so every load of a movement also
     * loads it.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REDUZIDO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.EAGER)
    private CodigoAfastamento codigoAfastamento;

    /**
     * Writable owner of REFERENCIA; the referencia association below is its read-only view, kept
     * in step by setReferencia.
     */
    @Column(name = "REFERENCIA")
    private Integer referenciaCodigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Referencia referencia;

    /**
     * The perito and medico pairs follow the same pattern: the Integer code owns the column and
     * the Medico association only reads it, so one Medico may appear in both roles.
     */
    @Column(name = "PERITO")
    private Integer peritoCodigo;

    @JoinColumn(name = "PERITO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Medico perito;

    @Column(name = "MEDICO")
    private Integer medicoCodigo;

    @JoinColumn(name = "MEDICO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Medico medico;

    /**
     * Both movement codes reference the ID column of CodigoMovimentoSefip and are fetched eagerly.
     * The period rules keep only rows that have an exit code or a causaCodigo of '97' or '99'.
     */
    @Column(name = "ID_SEFIP_ENT")
    private Integer codigoMovimentoSefipEntradaCodigo;

    @JoinColumn(name = "ID_SEFIP_ENT", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private CodigoMovimentoSefip codigoMovimentoSefipEntrada;

    @Column(name = "ID_SEFIP_SAI")
    private Integer codigoMovimentoSefipSaidaCodigo;

    @JoinColumn(name = "ID_SEFIP_SAI", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private CodigoMovimentoSefip codigoMovimentoSefipSaida;

    /**
     * Cid codes are strings. Each one owns its column, and the Cid association beside it is
     * read-only.
     */
    @Column(name = "CIDPERITO")
    private String cidPeritoCodigo;

    @JoinColumn(name = "CIDPERITO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Cid cidperito;

    @Column(name = "CIDMEDICO")
    private String cidMedicoCodigo;

    @JoinColumn(name = "CIDMEDICO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Cid cidmedico;

    /**
     * Unlike the other associations, this one owns ID_HISTTRABCARGO itself, so setting the object
     * is what writes the column.
     */
    @JoinColumn(name = "ID_HISTTRABCARGO", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private HistoricoTrabalhadorCargo historicoTrabalhadorCargo;

    @Size(max = 10)
    @Column(name = "NUMERO_BENEFICIO")
    private String numeroBeneficio;

    @Size(max = 512)
    @Column(name = "OBS")
    private String obs;

    @Column(name = "DT_PERICIA")
    @Temporal(TemporalType.DATE)
    private Date dataPericia;

    /**
     * The four WsInc and WsAlt fields record the web-service user and time of inclusion and
     * alteration; the Builder sets each through its own optional call.
     */
    @Column(name = "USER_WS_INC")
    @Size(max = 30)
    private String userWsInc;

    @Column(name = "DT_WS_INC")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataWsInc;

    @Column(name = "USER_WS_ALT")
    @Size(max = 30)
    private String userWsAlt;

    @Column(name = "DT_WS_ALT")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataWsAlt;

    /**
     * Owned by CidMovimentoSefip.movimentoSefip. Every operation cascades, and with orphanRemoval
     * an element removed from the list is deleted when the change is flushed.
     */
    @OneToMany(mappedBy = "movimentoSefip", fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, orphanRemoval = true)
    private List<CidMovimentoSefip> cids;

    /**
     * JPA needs this constructor to instantiate loaded rows; every field stays null.
     */
    public MovimentoSefip() {
    }

    /**
     * Key-only instance, enough for equals, hashCode and references to an existing row.
     */
    public MovimentoSefip(Integer id) {
        this.id = id;
    }

    /**
     * Sets causaCodigo but leaves the causa association null. causa must not be null, since its
     * code is read unconditionally.
     */
    public MovimentoSefip(Integer id, String situacao, Causa causa) {
        this.id = id;
        this.situacao = situacao;
        this.causaCodigo = causa.getCodigo();
    }

    /**
     * Routes every Builder value through the setters so each code field is derived from its
     * association; a null association just clears the matching code. setSituacao dereferences
     * builder.situacao, so it must be non-null. A trabalhador or sefipReduzido that is given needs
     * a non-null composite key. Fields the Builder has no slot for, such as id, referencia and
     * dataLancamento, stay null.
     */
    public MovimentoSefip(Builder builder) {
        setTrabalhador(builder.trabalhador);
        setCodigoAfastamento(builder.sefipReduzido);
        setCausa(builder.causa);
        setCodigoMovimentoSefipEntrada(builder.sefipEntrada);
        setCodigoMovimentoSefipSaida(builder.sefipSaida);
        setDataInicio(builder.dataSaida);
        setSituacao(builder.situacao);
        setDocumentoSaida(builder.documentacaoSaida);
        setMedico(builder.medico);
        setCidmedico(builder.cidMedico);
        setPerito(builder.perito);
        setCidperito(builder.cidPerito);
        setDataPericia(builder.dataPericia);
        setDocumentoRetorno(builder.documentacaoRetorno);
        setNumeroBeneficio(builder.numeroBenificioRetorno);
        setObs(builder.observacoes);
        setDataFim(builder.dataFim);
        setDataAlta(builder.dataAlta);
        setUserWsInc(builder.usuarioDeInclusaoNoWebService);
        setDataWsInc(builder.dataInclusaoNoWebService);
        setUserWsAlt(builder.usuarioDeAlteracaoNoWebService);
        setDataWsAlt(builder.dataAlteracaoNoWebService);
    }

    /**
     * Converts the stored code through TrabalhadorSituacao.get on each call; nothing is cached.
     */
    public TrabalhadorSituacao getSituacao() {
        return TrabalhadorSituacao.get(this.situacao);
    }

    /**
     * Stores only the code, so a null argument throws before anything changes.
     */
    public void setSituacao(TrabalhadorSituacao trabalhadorSituacao) {
        this.situacao = trabalhadorSituacao.getCodigo();
    }

    /**
     * @return the id
     */
    public int getId() {
        // Returns 0 while id is null, so an unsaved entity reports 0. setId takes an int, so id
        // cannot be reset to null through it.
        return id == null ? 0 : id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the dataInicio
     */
    public Date getDataInicio() {
        return dataInicio;
    }

    /**
     * @param dataInicio the dataInicio to set
     */
    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    /**
     * @return the dataFim
     */
    public Date getDataFim() {
        return dataFim;
    }

    /**
     * @param dataFim the dataFim to set
     */
    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    /**
     * @return the recolheugrfc
     */
    public Boolean getRecolheugrfc() {
        return recolheugrfc;
    }

    /**
     * @param recolheugrfc the recolheugrfc to set
     */
    public void setRecolheugrfc(Boolean recolheugrfc) {
        this.recolheugrfc = recolheugrfc;
    }

    /**
     * @return the perde13salSaida
     */
    public Boolean getPerde13salSaida() {
        return perde13salSaida;
    }

    /**
     * @param perde13salSaida the perde13salSaida to set
     */
    public void setPerde13salSaida(Boolean perde13salSaida) {
        this.perde13salSaida = perde13salSaida;
    }

    /**
     * @return the perd13salRetorno
     */
    public Character getPerd13salRetorno() {
        return perd13salRetorno;
    }

    /**
     * @param perd13salRetorno the perd13salRetorno to set
     */
    public void setPerd13salRetorno(Character perd13salRetorno) {
        this.perd13salRetorno = perd13salRetorno;
    }

    /**
     * @return the dataAlta
     */
    public Date getDataAlta() {
        return dataAlta;
    }

    /**
     * @param dtalta the dataAlta to set
     */
    public void setDataAlta(Date dtalta) {
        this.dataAlta = dtalta;
    }

    /**
     * @return the tipoContratoMte1621
     */
    public Short getTipoContratoMte1621() {
        return tipoContratoMte1621;
    }

    /**
     * @param tipoContratoMte1621 the tipoContratoMte1621 to set
     */
    public void setTipoContratoMte1621(Short tipoContratoMte1621) {
        this.tipoContratoMte1621 = tipoContratoMte1621;
    }

    /**
     * @return the causaTrct1057
     */
    public String getCausaTrct1057() {
        return causaTrct1057;
    }

    /**
     * @param causaTrct1057 the causaTrct1057 to set
     */
    public void setCausaTrct1057(String causaTrct1057) {
        this.causaTrct1057 = causaTrct1057;
    }

    /**
     * @return the movtosefipTransf
     */
    public MovimentoSefipTransferencia getMovtosefipTransf() {
        return movtosefipTransf;
    }

    /**
     * @param movtosefipTransf the movtosefipTransf to set
     */
    public void setMovtosefipTransf(MovimentoSefipTransferencia movtosefipTransf) {
        this.movtosefipTransf = movtosefipTransf;
    }

    public Trabalhador getTrabalhador() {
        return this.trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // The join columns are read-only, so registro and entidadeCodigo must be copied from the
        // worker's key before the worker is stored. A null worker clears both, which also clears
        // the EMPRESA that codigoAfastamento and entidade resolve against.
        if (trabalhador != null) {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
        } else {
            this.registro = null;
            this.entidadeCodigo = null;
        }
        this.trabalhador = trabalhador;
    }

    /**
     * @return the codigoAfastamento
     */
    public CodigoAfastamento getCodigoAfastamento() {
        return codigoAfastamento;
    }

    public void setCodigoAfastamento(CodigoAfastamento codigo) {
        if (codigo != null) {
            // Copies only the codigo part of the composite key; the company half of the join comes
            // from entidadeCodigo, which this setter does not touch.
            this.codigoAfastamentoId = codigo.getSefipReduzidoPK().getCodigo();
        } else {
            this.codigoAfastamentoId = null;
        }
        this.codigoAfastamento = codigo;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        // Same copy-then-store pattern: referencia's codigo becomes the written REFERENCIA value,
        // and null clears it.
        if (referencia != null) {
            this.referenciaCodigo = referencia.getCodigo();
        } else {
            this.referenciaCodigo = null;
        }
        this.referencia = referencia;
    }

    public Medico getPerito() {
        return perito;
    }

    public void setPerito(Medico perito) {
        if (perito != null) {
            this.peritoCodigo = perito.getCodigo();
        } else {
            this.peritoCodigo = null;
        }
        this.perito = perito;
    }

    public Medico getMedico() {
        return medico;
    }

    public void setMedico(Medico medico) {
        if (medico != null) {
            this.medicoCodigo = medico.getCodigo();
        } else {
            this.medicoCodigo = null;
        }
        this.medico = medico;
    }

    public CodigoMovimentoSefip getCodigoMovimentoSefipEntrada() {
        return codigoMovimentoSefipEntrada;
    }

    public void setCodigoMovimentoSefipEntrada(CodigoMovimentoSefip codigoMovimentoSefipEntrada) {
        if (codigoMovimentoSefipEntrada != null) {
            // A non-null exit or entry code object contributes its id, and null clears the stored
            // id. An exit id lets a row pass the period rules even when causaCodigo is neither
            // '97' nor '99'.
            this.codigoMovimentoSefipEntradaCodigo = codigoMovimentoSefipEntrada.getId();
        } else {
            this.codigoMovimentoSefipEntradaCodigo = null;
        }
        this.codigoMovimentoSefipEntrada = codigoMovimentoSefipEntrada;
    }

    public CodigoMovimentoSefip getCodigoMovimentoSefipSaida() {
        return codigoMovimentoSefipSaida;
    }

    public void setCodigoMovimentoSefipSaida(CodigoMovimentoSefip codigoMovimentoSefipSaida) {
        if (codigoMovimentoSefipSaida != null) {
            this.codigoMovimentoSefipSaidaCodigo = codigoMovimentoSefipSaida.getId();
        } else {
            this.codigoMovimentoSefipSaidaCodigo = null;
        }
        this.codigoMovimentoSefipSaida = codigoMovimentoSefipSaida;
    }

    public Cid getCidperito() {
        return cidperito;
    }

    public void setCidperito(Cid cidperito) {
        // Copies the Cid codigo string; the perito and medico Cid setters write separate columns.
        if (cidperito != null) {
            this.cidPeritoCodigo = cidperito.getCodigo();
        } else {
            this.cidPeritoCodigo = null;
        }
        this.cidperito = cidperito;
    }

    public Cid getCidmedico() {
        return cidmedico;
    }

    public void setCidmedico(Cid cidmedico) {
        if (cidmedico != null) {
            this.cidMedicoCodigo = cidmedico.getCodigo();
        } else {
            this.cidMedicoCodigo = null;
        }
        this.cidmedico = cidmedico;
    }

    /**
     * @return the reduzido
     */
    public Integer getCodigoAfastamentoId() {
        return codigoAfastamentoId;
    }

    /**
     * @param reduzido the reduzido to set
     */
    public void setCodigoAfastamentoId(Integer reduzido) {
        // Sets only the column value; the eagerly loaded codigoAfastamento keeps the old object
        // until the entity is reloaded.
        this.codigoAfastamentoId = reduzido;
    }

    /**
     * @return the causaCodigo
     */
    public String getCausaCodigo() {
        return causaCodigo;
    }

    /**
     * @param causaCodigo the causaCodigo to set
     */
    public void setCausaCodigo(String causaCodigo) {
        // Changes RAIS without updating the causa object, which stays stale until reload.
        this.causaCodigo = causaCodigo;
    }

    public Causa getCausa() {
        return causa;
    }

    public void setCausa(Causa causa) {
        if (causa != null) {
            this.causaCodigo = causa.getCodigo();
        } else {
            this.causaCodigo = null;
        }
        this.causa = causa;
    }

    /**
     * @return the entidadeCodigo
     */
    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * @param entidadeCodigo the entidadeCodigo to set
     */
    public void setEntidadeCodigo(String entidadeCodigo) {
        // Changes EMPRESA for every join that reads it, but leaves the trabalhador, entidade and
        // codigoAfastamento objects in memory as they were.
        this.entidadeCodigo = entidadeCodigo;
    }

    /**
     * @return the registro
     */
    public String getRegistro() {
        return registro;
    }

    /**
     * @param registro the registro to set
     */
    public void setRegistro(String registro) {
        this.registro = registro;
    }

    /**
     * @return the referenciaCodigo
     */
    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    /**
     * @param referenciaCodigo the referenciaCodigo to set
     */
    public void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    /**
     * @return the peritoCodigo
     */
    public Integer getPeritoCodigo() {
        return peritoCodigo;
    }

    /**
     * @param peritoCodigo the peritoCodigo to set
     */
    public void setPeritoCodigo(Integer peritoCodigo) {
        this.peritoCodigo = peritoCodigo;
    }

    /**
     * @return the medicoCodigo
     */
    public Integer getMedicoCodigo() {
        return medicoCodigo;
    }

    /**
     * @param medicoCodigo the medicoCodigo to set
     */
    public void setMedicoCodigo(Integer medicoCodigo) {
        this.medicoCodigo = medicoCodigo;
    }

    /**
     * @return the cidPeritoCodigo
     */
    public String getCidPeritoCodigo() {
        return cidPeritoCodigo;
    }

    /**
     * @param cidPeritoCodigo the cidPeritoCodigo to set
     */
    public void setCidPeritoCodigo(String cidPeritoCodigo) {
        this.cidPeritoCodigo = cidPeritoCodigo;
    }

    /**
     * @return the cidMedicoCodigo
     */
    public String getCidMedicoCodigo() {
        return cidMedicoCodigo;
    }

    /**
     * @param cidMedicoCodigo the cidMedicoCodigo to set
     */
    public void setCidMedicoCodigo(String cidMedicoCodigo) {
        this.cidMedicoCodigo = cidMedicoCodigo;
    }

    /**
     * @return the codigoMovimentoSefipEntradaCodigo
     */
    public Integer getCodigoMovimentoSefipEntradaCodigo() {
        return codigoMovimentoSefipEntradaCodigo;
    }

    /**
     * @param codigoMovimentoSefipEntradaCodigo the
     * codigoMovimentoSefipEntradaCodigo to set
     */
    public void setCodigoMovimentoSefipEntradaCodigo(Integer codigoMovimentoSefipEntradaCodigo) {
        this.codigoMovimentoSefipEntradaCodigo = codigoMovimentoSefipEntradaCodigo;
    }

    /**
     * @return the codigoMovimentoSefipSaidaCodigo
     */
    public Integer getCodigoMovimentoSefipSaidaCodigo() {
        return codigoMovimentoSefipSaidaCodigo;
    }

    /**
     * @param codigoMovimentoSefipSaidaCodigo the
     * codigoMovimentoSefipSaidaCodigo to set
     */
    public void setCodigoMovimentoSefipSaidaCodigo(Integer codigoMovimentoSefipSaidaCodigo) {
        this.codigoMovimentoSefipSaidaCodigo = codigoMovimentoSefipSaidaCodigo;
    }

    public final Date getDataLancamento() {
        return this.dataLancamento;
    }

    public final void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public HistoricoTrabalhadorCargo getHistoricoTrabalhadorCargo() {
        return historicoTrabalhadorCargo;
    }

    public void setHistoricoTrabalhadorCargo(HistoricoTrabalhadorCargo historicoTrabalhadorCargo) {
        this.historicoTrabalhadorCargo = historicoTrabalhadorCargo;
    }

    /**
     * The hash depends only on id, so id should be set before the entity goes into a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        // With id null, Objects.hashCode gives 0, so every unsaved instance hashes to 31 * 1 + 0 =
        // 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + Objects.hashCode(id);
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
        // Requires the exact same runtime class and then compares only id, so two instances whose
        // id is still null compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MovimentoSefip other = (MovimentoSefip) obj;
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only scalar fields, so calling it never triggers loading of a lazy association.
        return "MovimentoSefip [id=" + id + ", dataInicio=" + dataInicio + ", dataFim=" + dataFim + ", registro=" + registro + "]";
    }

    public MovimentoSefipDocumentoSaida getDocumentoSaida() {
        // A getter call on a new entity sets the field as a side effect, so the entity then
        // carries an empty embedded document.
        if (documentoSaida == null) {
            documentoSaida = new MovimentoSefipDocumentoSaida();
        }
        return documentoSaida;
    }

    public void setDocumentoSaida(MovimentoSefipDocumentoSaida documentoSaida) {
        this.documentoSaida = documentoSaida;
    }

    public MovimentoSefipDocumentoRetorno getDocumentoRetorno() {
        if (documentoRetorno == null) {
            documentoRetorno = new MovimentoSefipDocumentoRetorno();
        }
        return documentoRetorno;
    }

    public void setDocumentoRetorno(MovimentoSefipDocumentoRetorno documentoRetorno) {
        this.documentoRetorno = documentoRetorno;
    }

    public String getNumeroBeneficio() {
        return numeroBeneficio;
    }

    public void setNumeroBeneficio(String numeroBeneficio) {
        this.numeroBeneficio = numeroBeneficio;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Date getDataPericia() {
        return dataPericia;
    }

    public void setDataPericia(Date dataPericia) {
        this.dataPericia = dataPericia;
    }

    public String getUserWsInc() {
        return userWsInc;
    }

    public void setUserWsInc(String userWsInc) {
        this.userWsInc = userWsInc;
    }

    public Date getDataWsInc() {
        return dataWsInc;
    }

    public void setDataWsInc(Date dataWsInc) {
        this.dataWsInc = dataWsInc;
    }

    public String getUserWsAlt() {
        return userWsAlt;
    }

    public void setUserWsAlt(String userWsAlt) {
        this.userWsAlt = userWsAlt;
    }

    public Date getDataWsAlt() {
        return dataWsAlt;
    }

    public void setDataWsAlt(Date dataWsAlt) {
        this.dataWsAlt = dataWsAlt;
    }

    public List<CidMovimentoSefip> getCids() {
        return cids;
    }

    public void setCids(List<CidMovimentoSefip> cids) {
        this.cids = cids;
    }

    /**
     * The constructor takes the seven values every movement needs. The com methods set optional
     * ones and return the same Builder for chaining, and calling one twice keeps the later value.
     */
    public static class Builder {

        private Trabalhador trabalhador;
        private CodigoAfastamento sefipReduzido;
        private Causa causa;
        private CodigoMovimentoSefip sefipEntrada;
        private CodigoMovimentoSefip sefipSaida;
        private Date dataSaida;
        private TrabalhadorSituacao situacao;

        //Optional Fields
        private MovimentoSefipDocumentoSaida documentacaoSaida;
        private Medico medico;
        private Cid cidMedico;
        private Medico perito;
        private Cid cidPerito;
        private Date dataPericia;
        private MovimentoSefipDocumentoRetorno documentacaoRetorno;
        private String numeroBenificioRetorno;
        private String observacoes; // 512 Chars
        private Date dataFim;
        private Date dataAlta;

        //Auditoria
        private String usuarioDeInclusaoNoWebService;
        private Date dataInclusaoNoWebService;
        private String usuarioDeAlteracaoNoWebService;
        private Date dataAlteracaoNoWebService;

        public Builder comUsuarioDeInclusaoNoWebService(String usuarioDeInclusaoNoWebService) {
            this.usuarioDeInclusaoNoWebService = usuarioDeInclusaoNoWebService;
            return this;
        }

        public Builder comDataInclusaoNoWebService(Date dataInclusaoNoWebService) {
            this.dataInclusaoNoWebService = dataInclusaoNoWebService;
            return this;
        }

        public Builder comUsuarioDeAlteracaoNoWebService(String usuarioDeAlteracaoNoWebService) {
            this.usuarioDeAlteracaoNoWebService = usuarioDeAlteracaoNoWebService;
            return this;
        }

        public Builder comDataAlteracaoNoWebService(Date dataAlteracaoNoWebService) {
            this.dataAlteracaoNoWebService = dataAlteracaoNoWebService;
            return this;
        }

        /**
         * The seven values are stored without null checks; they are first dereferenced in the
         * entity constructor during build.
         */
        public Builder(Trabalhador trabalhador, CodigoAfastamento sefipReduzido, Causa causa, CodigoMovimentoSefip sefipEntrada, CodigoMovimentoSefip sefipSaida, Date dataSaida, TrabalhadorSituacao situacao) {
            this.trabalhador = trabalhador;
            this.sefipReduzido = sefipReduzido;
            this.causa = causa;
            this.sefipEntrada = sefipEntrada;
            this.sefipSaida = sefipSaida;
            this.dataSaida = dataSaida;
            this.situacao = situacao;
        }

        public Builder comDocumentacaoSaida(MovimentoSefipDocumentoSaida documentacaoSaida) {
            this.documentacaoSaida = documentacaoSaida;
            return this;
        }

        public Builder comMedico(Medico medico) {
            this.medico = medico;
            return this;
        }

        public Builder comCidMedico(Cid cidMedico) {
            this.cidMedico = cidMedico;
            return this;
        }

        public Builder comPerito(Medico perito) {
            this.perito = perito;
            return this;
        }

        public Builder comCidPerito(Cid cidPerito) {
            this.cidPerito = cidPerito;
            return this;
        }

        public Builder comDataPericia(Date dataPericia) {
            this.dataPericia = dataPericia;
            return this;
        }

        public Builder comDocumentacaoRetorno(MovimentoSefipDocumentoRetorno documentacaoRetorno) {
            this.documentacaoRetorno = documentacaoRetorno;
            return this;
        }

        /**
         * Feeds numeroBeneficio, whose column is validated to at most 10 characters.
         */
        public Builder comNumeroBeneficiarioRetorno(String numeroBenificioRetorno) {
            this.numeroBenificioRetorno = numeroBenificioRetorno;
            return this;
        }

        public Builder comObservacoes(String observacoes) {
            this.observacoes = observacoes;
            return this;
        }

        public Builder comDataFim(Date dataFim) {
            this.dataFim = dataFim;
            return this;
        }

        public Builder comDataAlta(Date dataAlta) {
            this.dataAlta = dataAlta;
            return this;
        }

        /**
         * Each call builds a new entity without an id. The id must be assigned before saving
         * or calling getId.
         */
        public MovimentoSefip build() {
            return new MovimentoSefip(this);
        }

    }

    /**
     * Holds the period fragment and order clause that the outer query constants splice in, plus
     * three web-service queries sharing one projection into FrequenciaVO.
     */
    public static class MovimentoSefipSql {

        /**
         * Names FrequenciaVO by its canonical class name. The literals '2', 0.0 and the two empty
         * strings fill constructor slots with fixed values, and m.id||'' passes the id as text.
         * Rows are limited to :entidadeCodigo and situacao '3'. A :registro of '000000' makes the
         * registro test true for every row, so the whole company is returned, while any other
         * value selects one worker. The period test uses dataAlta as the end date.
         */
        public static final String FIND_BY_ENTIDADE_PERIODO_WS
                = "SELECT NEW " + FrequenciaVO.class.getCanonicalName() + "("
                + "tr.trabalhadorPK.entidade, "
                + "tr.trabalhadorPK.registro, "
                + "m.dataInicio, "
                + "m.dataAlta, "
                + "'2', "
                + "m.causaCodigo, "
                + "m.id||'', "
                + "tr.matricula, "
                + "tr.contrato, "
                + "tr.documentosPessoais.cpf, "
                + "0.0, "
                + "'', "
                + "'', "
                + "sr.sefipReduzidoPK.codigo, "
                + "sr.nome, "
                + "med.codigo, "
                + "med.nome, "
                + "med.crm) "
                + "FROM MovimentoSefip m JOIN m.trabalhador tr LEFT JOIN m.movtosefipTransf mt "
                + "LEFT JOIN m.causa c "
                + "LEFT JOIN m.codigoAfastamento sr "
                + "LEFT JOIN m.medico med "
                + "WHERE m.trabalhador.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND m.situacao = '3' "
                + "AND (m.trabalhador.trabalhadorPK.registro = :registro or :registro = '000000') AND "
                + "((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) "
                + "and ((((m.situacao IN ('3')) AND ( ((m.dataAlta IS NULL) AND (m.dataInicio < :periodoFim)) OR "
                + "(m.dataInicio BETWEEN :periodoInicio AND :periodoFim) OR "
                + "((m.dataAlta > :periodoInicio) AND (m.dataInicio <= :periodoFim)) OR "
                + "((m.dataAlta > :periodoFim) AND (m.dataInicio <= :periodoFim))"
                + ")))) "
                + " ORDER BY m.dataInicio, m.dataFim ";

        /**
         * Assumes alias m and needs :periodoInicio and :periodoFim. Its top level is only AND, so
         * it can follow another AND. For a period of 1 to 31 March, a situacao '3' row from 20
         * February to 5 March passes because dataFim is after the start. A situacao '4' row
         * starting 20 February fails. An open situacao '3' row starting exactly on 31 March fails
         * the strict less-than but passes the inclusive BETWEEN.
         */
        public static final String WHERE_FIND_PERIODO = "((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) "
                + "and ((((m.situacao IN ('3')) AND ( ((m.dataFim IS NULL) AND (m.dataInicio < :periodoFim)) OR "
                + "(m.dataInicio BETWEEN :periodoInicio AND :periodoFim) OR "
                + "((m.dataFim > :periodoInicio) AND (m.dataInicio <= :periodoFim)) OR "
                + "((m.dataFim > :periodoFim) AND (m.dataInicio <= :periodoFim))"
                + "))) OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :periodoInicio AND :periodoFim))) ";

        /**
         * Uses the same projection, dataAlta-based period test and order as
         * FIND_BY_ENTIDADE_PERIODO_WS, with no company filter. A :registro of '000000' therefore
         * spans every company, and a situacao '3' row without dataAlta counts as open whatever its
         * dataFim.
         */
        public static final String FIND_BY_PERIODO_WS
                = "SELECT NEW " + FrequenciaVO.class.getCanonicalName() + "("
                + "tr.trabalhadorPK.entidade, "
                + "tr.trabalhadorPK.registro, "
                + "m.dataInicio, "
                + "m.dataAlta, "
                + "'2', "
                + "m.causaCodigo, "
                + "m.id||'', "
                + "tr.matricula, "
                + "tr.contrato, "
                + "tr.documentosPessoais.cpf, "
                + "0.0, "
                + "'', "
                + "'', "
                + "sr.sefipReduzidoPK.codigo, "
                + "sr.nome, "
                + "med.codigo, "
                + "med.nome, "
                + "med.crm) "
                + "FROM MovimentoSefip m JOIN m.trabalhador tr LEFT JOIN m.movtosefipTransf mt "
                + "LEFT JOIN m.causa c "
                + "LEFT JOIN m.codigoAfastamento sr "
                + "LEFT JOIN m.medico med "
                + "WHERE (m.trabalhador.trabalhadorPK.registro = :registro or :registro = '000000') "
                + "AND m.situacao = '3' "
                + "AND (m.trabalhador.trabalhadorPK.registro = :registro or :registro = '000000') AND "
                + "((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) "
                + "and ((((m.situacao IN ('3')) AND ( ((m.dataAlta IS NULL) AND (m.dataInicio < :periodoFim)) OR "
                + "(m.dataInicio BETWEEN :periodoInicio AND :periodoFim) OR "
                + "((m.dataAlta > :periodoInicio) AND (m.dataInicio <= :periodoFim)) OR "
                + "((m.dataAlta > :periodoFim) AND (m.dataInicio <= :periodoFim))"
                + ")))) "
                + " ORDER BY m.dataInicio, m.dataFim ";

        /**
         * Selects one worker contract by :entidadeCodigo, :matricula and :contrato instead of by
         * registro, with the same projection, dataAlta-based period test and ordering.
         */
        public static final String FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS
                = "SELECT NEW " + FrequenciaVO.class.getCanonicalName() + "("
                + "tr.trabalhadorPK.entidade, "
                + "tr.trabalhadorPK.registro, "
                + "m.dataInicio, "
                + "m.dataAlta, "
                + "'2', "
                + "m.causaCodigo, "
                + "m.id||'', "
                + "tr.matricula, "
                + "tr.contrato, "
                + "tr.documentosPessoais.cpf, "
                + "0.0, "
                + "'', "
                + "'', "
                + "sr.sefipReduzidoPK.codigo, "
                + "sr.nome, "
                + "med.codigo, "
                + "med.nome, "
                + "med.crm) "
                + "FROM MovimentoSefip m JOIN m.trabalhador tr LEFT JOIN m.movtosefipTransf mt "
                + "LEFT JOIN m.causa c "
                + "LEFT JOIN m.codigoAfastamento sr "
                + "LEFT JOIN m.medico med "
                + "WHERE m.trabalhador.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND m.trabalhador.matricula = :matricula "
                + "AND m.trabalhador.contrato = :contrato  "
                + "AND m.situacao = '3' "
                + "AND ((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) "
                + "and ((((m.situacao IN ('3')) AND ( ((m.dataAlta IS NULL) AND (m.dataInicio < :periodoFim)) OR "
                + "(m.dataInicio BETWEEN :periodoInicio AND :periodoFim) OR "
                + "((m.dataAlta > :periodoInicio) AND (m.dataInicio <= :periodoFim)) OR "
                + "((m.dataAlta > :periodoFim) AND (m.dataInicio <= :periodoFim))"
                + ")))) "
                + " ORDER BY m.dataInicio, m.dataFim ";

        /**
         * Leading and trailing spaces let it be appended straight after WHERE_FIND_PERIODO or any
         * other fragment without merging tokens.
         */
        public static final String ORDER_BY_PERIODO = " ORDER BY m.dataInicio, m.dataFim ";
    }
}
