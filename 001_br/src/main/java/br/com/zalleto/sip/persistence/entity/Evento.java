/*
 * JPA entity for one row of EVENTOS, keyed by an entity code plus an event code, with the JPQL
 * strings that other code runs against it. Several columns are mapped twice: a read-only raw field
 * beside a writable typed field, or a writable id beside a read-only association. Some setters
 * keep such pairs in step, and getters turn stored codes into enum-like types. Getters for the
 * key, the entity, the embedded parts and the tribunal detail rows create an empty object when the
 * field is null, so they never return null. Equality and hashing depend only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.ws.FaltaEventoWsVo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.hibernate.annotations.Type;

@FilterConfigType(rootQueryType = Evento.class)
@Entity
@Table(name = "EVENTOS")
@Audited
public class Evento implements Serializable, Filterable, GenericEntity {

    private static final long serialVersionUID = -396067823825838923L;

    /**
     * Orders by the text code, so codes sort lexically: "10" comes before "9".
     */
    public static final String QUERY_FIND_POR_ENTIDADE = "SELECT e FROM Evento e WHERE e.eventoPK.entidade = :entidadeId ORDER BY e.eventoPK.codigo";
    /**
     * Passing '000' as entidadeId makes the OR true for every row, so names from all entities
     * match. The nome parameter goes into LIKE unchanged, so the caller must add its own
     * wildcards, as in "%SAL%".
     */
    public static final String FIND_BY_ENTIDADE_NOME = "SELECT DISTINCT e FROM Evento e WHERE (e.eventoPK.entidade = :entidadeId OR :entidadeId = '000') AND e.nome LIKE :nome ORDER BY e.nome";
    /**
     * With '000' the entity test is skipped, so one code can return one event per entity that uses
     * it.
     */
    public static final String FIND_BY_ENTIDADE_CODIGO = "SELECT DISTINCT e FROM Evento e WHERE (e.eventoPK.entidade = :entidadeId OR :entidadeId = '000') AND e.eventoPK.codigo = :codigo ORDER BY e.eventoPK.codigo";
    /**
     * Matches the parameter anywhere in the code joined to the name, ignoring case. For code "12"
     * and name "Salario" the text is "12SALARIO", so "sal", "12" and also "2s", which spans the
     * join, all match.
     */
    public static final String FIND_FOR_FILTER = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome";
    /**
     * Entity and code together fix the whole key, so this returns at most one event, and only if
     * its classification is in the given collection.
     */
    public static final String FIND_BY_CODIGO_CLASSIFICACOES = "SELECT e FROM Evento e WHERE e.eventoPK.entidade = :entidadeCodigo AND e.eventoPK.codigo = :codigo AND e.classificacao IN (:classificacoes)";
    /**
     * Returns the highest code of the entity by the column's own ordering, and 0 when the entity
     * has no events.
     */
    public static final String GET_NEXT_ITEM = "SELECT coalesce(max(e.eventoPK.codigo), 0) FROM Evento e where e.eventoPK.entidade = :entidadeCodigo";

    /**
     * Only the FETCH joins load their targets with the event; the plain LEFT JOINs on collections
     * do not initialise those lists. Each of them still adds rows, so one key can return the same
     * entity several times.
     */
    public static final String GET_EVENTO_COMPLETO = "SELECT e "
        + "FROM Evento e "
        + "LEFT JOIN e.eventosGatilho eg "
        + "LEFT JOIN e.eventosAritimeticas ca "
        + "LEFT JOIN e.eventosAlteracoes ea "
        + "LEFT JOIN e.adicTempoServico ad "
        + "LEFT JOIN e.eventosExclusao ee "
        + "LEFT JOIN ee.eventoExclusao "
        + "LEFT JOIN ee.eventoMestre "
        + "LEFT JOIN eg.eventoGatilho "
        + "LEFT JOIN eg.eventoMestre "
        + "LEFT JOIN ca.eventos "
        + "LEFT JOIN ca.eventos1 "
        + "LEFT JOIN FETCH e.banco "
        + "LEFT JOIN FETCH e.criacao.tipolegalCriacao "
        + "LEFT JOIN FETCH e.extincao.tipolegalExtincao "
        + "LEFT JOIN FETCH e.tceMs ms "
        + "LEFT JOIN FETCH e.tcePe pe "
        + "LEFT JOIN FETCH e.tceMt mt "
        + "LEFT JOIN FETCH e.tcePr pr "
        + "LEFT JOIN FETCH e.classificacaoESocial "
        + "LEFT JOIN FETCH e.processoAdminitrativoPREV "
        + "LEFT JOIN FETCH e.processoAdminitrativoIRRF "
        + "LEFT JOIN FETCH e.processoContribuicaoSindical "
        + "LEFT JOIN FETCH e.eventoPerdeAvoBeneficio "
        + "WHERE e.eventoPK = :eventoPK";

    /**
     * The condition on pe drops events that have no permission row, so the LEFT JOIN acts as an
     * inner join. With no DISTINCT, an event matching two of the given permissions is returned
     * twice.
     */
    public static final String FIND_PK_BY_ENTIDADE_PERMISSOES_CLASSIFICACOES = " SELECT e.eventoPK "
        + " FROM Evento e "
        + " LEFT JOIN e.permissoesEventos pe "
        + " WHERE e.eventoPK.entidade = :entidade "
        + " AND pe.permissoesPerfilEventoPK IN :permissoes "
        + " AND e.classificacao IN :classificacoes ";

    /**
     * The join on permissions is not used in the filter; DISTINCT keeps each key once even with
     * several permission rows.
     */
    public static final String FIND_PK_BY_ENTIDADE_CLASSIFICACOES = " SELECT DISTINCT e.eventoPK "
        + " FROM Evento e "
        + " LEFT JOIN e.permissoesEventos pe "
        + " WHERE e.eventoPK.entidade = :entidade "
        + " AND e.classificacao IN :classificacoes ";

    /**
     * Has no condition on ativo, so inactive events are returned too, unlike the two queries
     * below.
     */
    public static final String FIND_BY_ENTIDADE_CLASSIFICACOES = " SELECT e "
        + " FROM Evento e "
        + " WHERE e.eventoPK.entidade = :entidade "
        + " AND e.classificacao IN :classificacoes ";

    /**
     * Takes a single classification, not a collection, and keeps only active events.
     */
    public static final String FIND_BY_ENTIDADE_CLASSIFICACAO = "SELECT e FROM Evento e WHERE e.eventoPK.entidade = :entidade " +
        "   AND e.classificacao = :classificacao" +
        "   AND e.ativo = true ";

    /**
     * Builds a FaltaEventoWsVo per row from code and name, in that order. The class name is read
     * from the class itself, so the query follows if that class moves, but its constructor must
     * still accept these two values in this order.
     */
    public static final String FIND_FALTAS_BY_ENTIDADE_TO_WS = new StringBuilder()
        .append("SELECT new ").append(FaltaEventoWsVo.class.getCanonicalName()).append("(")
        .append("e.eventoPK.codigo,")
        .append("e.nome")
        .append(")")
        .append("FROM Evento e ")
        .append("WHERE e.eventoPK.entidade = :entidade ")
        .append("   AND e.classificacao IN :classificacoes")
        .append("   AND e.ativo = true ")
        .toString();

    /**
     * Sets only the entity part of the key and leaves the event code empty for the caller to fill
     * before saving.
     */
    public static Evento createInitialized(String codigoEntidade) {
        Evento e = new Evento();
        e.setEventoPK(new EventoPK());
        e.getEventoPK().setEntidade(codigoEntidade);

        return e;
    }

    /**
     * Entity code and event code. Every query above filters on eventoPK.entidade, and equals and
     * hashCode use only this key.
     */
    @EmbeddedId
    protected EventoPK eventoPK;

    /**
     * Bean validation rejects names longer than 60 characters.
     */
    @SearchNome
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * Read-only copy of NATUREZA as raw text. setNatureza changes only this object, and
     * naturezaEvento is the field that writes the column.
     */
    @Size(max = 1)
    @Column(name = "NATUREZA", insertable = false, updatable = false)
    private String natureza;

    /**
     * Writable mapping of NATUREZA, converted by the custom Hibernate type "NaturezaEvento".
     */
    @Column(name = "NATUREZA")
    @Type(type = "NaturezaEvento")
    private EventoNatureza naturezaEvento;

    /**
     * Read-only, so setAtivo changes only the loaded object and nothing is written for ATIVO from
     * here. The queries above that filter on ativo see only the stored value.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ATIVO", insertable = false, updatable = false)
    private Boolean ativo;

    /**
     * Stored as the id of a TipoCalculoEvento; getVantagem and setVantagem convert in each
     * direction.
     */
    @Column(name = "VANTAGEM")
    private String vantagem;

    /**
     * The embedded parts can come back null from Hibernate when all their columns are null, so
     * their getters replace null with an empty instance that callers can fill directly.
     */
    @Embedded
    private EventoFormula formula;

    @Embedded
    private EventoTempoServico tempoServico;

    @Embedded
    private FiltroEvento filtro;

    @Embedded
    private EventoIncidencia incidencia;

    @Embedded
    private DocumentoCriacaoBasic criacao;

    @Embedded
    private DocumentoExtincaoBasic extincao;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPREV")
    private Boolean siprev;

    /**
     * Validation allows at most two characters.
     */
    @Size(max = 2)
    @Column(name = "SIPREVBENEFICIO")
    private String siprevBeneficio;

    /**
     * Read-only raw CLASSIFICACAO. The queries filter on it, and getClassificacao, isFalta and
     * isHoraExtra parse it. setClassificacao changes only this object, and classificacaoEvento is
     * the field that writes the column.
     */
    @Column(name = "CLASSIFICACAO", insertable = false, updatable = false)
    private String classificacao;

    /**
     * Writable mapping of CLASSIFICACAO through the custom type "EventoClassificacao". Setting it
     * does not update the raw classificacao field above until the row is reloaded.
     */
    @Column(name = "CLASSIFICACAO")
    @Type(type = "EventoClassificacao")
    private EventoClassificacao classificacaoEvento;

    /**
     * Validation allows at most six characters.
     */
    @Size(max = 6)
    @Column(name = "CONTACONTABIL")
    private String contaContabil;

    /**
     * Stored as the integer id of a ClassificacaoContabilEvento.
     */
    @Column(name = "CLASSIFICACAOCONTABIL")
    private Integer classificacaoContabil;

    @Type(type = "BooleanTypeSip")
    @Column(name = "DESCONTAR_DO_TOTAL_A_EMPENHAR")
    private Boolean descontarDoTotalAEmpenhar;

    @Column(name = "INFORMERENDIMENTOS")
    private Short informeRendimentos;

    @Column(name = "BASEVALOR")
    private Double basevalor;

    /**
     * Single-character code of a TipoMediaEvento.
     */
    @Column(name = "TIPOMEDIA")
    private Character tipoMedia;

    /**
     * Held in column TIPOCORTE and exposed as a CriterioResultado through its character id.
     */
    @Column(name = "TIPOCORTE")
    private Character criterioResultado;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PAGAR_SEM_VENCTO")
    private Boolean pagarSemVencto;

    @Type(type = "BooleanTypeSip")
    @Column(name = "EXCLUIR_SALDO_ZERAR")
    private Boolean excluirSaldoZerar;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PROPORCIONAL_DATA")
    private Boolean proporcionalData;

    @Type(type = "BooleanTypeSip")
    @Column(name = "BASE_EXERCICIO")
    private Boolean baseExercicio;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CONSIDERAR_ESTOURO")
    private Boolean considerarEstouro;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PORTAL_TRANSPARENCIA")
    private Boolean portalTransparencia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PROP_CONFORME_FALTA_JUSTIF")
    private Boolean proporcionalFaltaJustificada;

    @Column(name = "TIPOLANCAMENTO")
    private Short tipoLancamento;

    @Column(name = "LIMITE_HORAS")
    private Double limiteHoras;

    @Column(name = "RATEIO")
    private Short rateio;

    @Column(name = "BASE_COMPOSICAO")
    private Integer baseComposicao;

    @Type(type = "BooleanTypeSip")
    @Column(name = "BANCO_HORAS_EVENTO")
    private Boolean bancoHorasEvento;

    @Column(name = "QTDMESESMEDIA")
    private Short qtdmesesmedia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "APENAS_FREQUENCIA")
    private Boolean apenasFrequencia;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATE_TEMPO_SERVICO")
    private Boolean abateTempoServico;

    @Column(name = "FORMA_ACUMULACAO")
    private Integer formaAcumulacao;

    @Column(name = "SIOPE_UNIDADE")
    private Double siopeUnidade;

    /**
     * Inverse side only, with no cascade, so changes to this list are not saved from here.
     * FIND_PK_BY_ENTIDADE_PERMISSOES_CLASSIFICACOES joins it to test the profile permissions.
     */
    @OneToMany(mappedBy = "evento", fetch = FetchType.LAZY)
    private List<PermissoesPerfilEvento> permissoesEventos;

    // The absence devolutions of this event, which the vacation's absence counts subtract.
    @OneToMany(mappedBy = "evento", fetch = FetchType.LAZY)
    private List<FaltaDevolucao> faltaDevolucaoList;

    /**
     * Owned by the event: saving or deleting the event cascades to these rows. Orphan removal
     * deletes any row taken out of the loaded list, and Hibernate rejects replacing that loaded
     * list with another instance on a managed entity, so edit it in place.
     */
    @OneToMany(mappedBy = "eventoMestre", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventosGatilho> eventosGatilho;

    @OneToMany(mappedBy = "eventoMestre", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventosExclusao> eventosExclusao;

    /**
     * Joined through eventoPrincipal. GET_EVENTO_COMPLETO also joins the eventos and eventos1
     * sides of each row.
     */
    @OneToMany(mappedBy = "eventoPrincipal", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventosAritimetica> eventosAritimeticas;

    @OneToMany(mappedBy = "evento", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventosAlteracoes> eventosAlteracoes;

    /**
     * The inverse side here is the target's eventos property.
     */
    @OneToMany(mappedBy = "eventos", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Adicltemposervico> adicTempoServico;

    @OneToMany(mappedBy = "evento", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventoPerdeAvoBeneficio> eventoPerdeAvoBeneficio;

    @OneToMany(mappedBy = "evento", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventoDespesaMedica> eventoDespesaMedica;

    /**
     * The tribunal detail rows join on the same EMPRESA and CODIGO columns as the key, read-only,
     * so these links are never written from this side; each target is saved on its own. An event
     * without a tribunal's row reads that link as null.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private EventoTceMg tceMg;

    /**
     * Same read-only composite join as tceMg; the getter creates an empty SipmsEvento when no row
     * exists.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private SipmsEvento tceMs;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private SippeEvento tcePe;

    /**
     * Unlike the other tribunal links, this one cascades REMOVE, so deleting the event also
     * deletes its SiproEvento row.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    private SiproEvento tceRo;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private SipmtEvento tceMt;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private SiprnEvento tceRn;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private SipprEvento tcePr;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private EventoTCESP tceSP;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EVENTO", insertable = false, updatable = false)
    })
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY)
    private EventoTcmgo tcmgo;

    /**
     * Kept as text even though the column holds a quantity.
     */
    @Column(name = "QTDE_HORAAULA")
    private String divisorHoraAula;

    @Column(name = "QTDE_ADICIONALNOTURNO")
    private Double quantidadeAdicionalNoturno;

    /**
     * Writable id of the eSocial classification. The association below reads the same column
     * read-only, so only this id is saved.
     */
    @Column(name = "classificacao_esocial")
    private Integer classificacaoESocialId;

    /**
     * Read-only view of the same column. setClassificacaoESocial keeps it and the id in step.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "classificacao_esocial", insertable = false, updatable = false)
    private ESocialClassificacaoRubrica classificacaoESocial;

    /**
     * Read-only link through EMPRESA. The entity code written to that column comes from the key,
     * not from this object.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * Both this id and the association below are read-only, so neither setter changes
     * PROCESSO_IRRF_NAO_INCIDE_ID in the database.
     */
    @Column(name = "PROCESSO_IRRF_NAO_INCIDE_ID", insertable = false, updatable = false)
    private Integer processoIrrfId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PROCESSO_IRRF_NAO_INCIDE_ID", insertable = false, updatable = false)
    private ProcessoAdmJudicial processoAdminitrativoIRRF;

    /**
     * Read-only like the IRRF pair; setting this id or processoAdminitrativoPREV is not saved.
     */
    @Column(name = "PROCESSO_PREV_NAO_INCIDE_ID", insertable = false, updatable = false)
    private Integer processoPrevidenciaId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PROCESSO_PREV_NAO_INCIDE_ID", insertable = false, updatable = false)
    private ProcessoAdmJudicial processoAdminitrativoPREV;

    /**
     * Read-only like the other process pairs; setting it or the association is not saved.
     */
    @Column(name = "PROCESSO_CS_NAO_INCIDE_ID", insertable = false, updatable = false)
    private Integer processoContribuicaoSindicalId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PROCESSO_CS_NAO_INCIDE_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    private ProcessoAdmJudicial processoContribuicaoSindical;

    /**
     * Read-only view of BANCO; codigoBanco below is the field that writes the column.
     */
    @JoinColumn(name = "BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Banco banco;

    /**
     * Writable bank code. setBanco copies the code here, while setCodigoBanco leaves banco
     * unchanged until the row is reloaded.
     */
    @Column(name = "BANCO")
    private String codigoBanco;

    @Column(name = "TIPODEMONSTRACAO_FALTA")
    private Integer tipoDemonstracaoFalta;

    /**
     * Read-only text of column FORMULA; setUtilizarFormula changes only the loaded object.
     */
    @Column(name = "FORMULA", insertable = false, updatable = false)
    private String utilizarFormula;

    /**
     * Cascades all operations with orphan removal, so deleting the event deletes its time-bank
     * entries too.
     */
    @OneToMany(mappedBy = "evento", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<BancoHorasLancamento> bancoHorasLancamentos;

    public Evento() {
    }

    /**
     * Uses the given key object as it is, without copying it.
     */
    public Evento(EventoPK eventoPK) {
        this.eventoPK = eventoPK;
    }

    /**
     * Builds the key from the entity code and the event code, in that order.
     */
    public Evento(String entidade, String codigo) {
        this.eventoPK = new EventoPK(entidade, codigo);
    }

    /**
     * Creates an empty key on first access, so callers can set its parts directly. equals,
     * hashCode and getItemId read the field itself and do not get this default.
     */
    public EventoPK getEventoPK() {
        if (eventoPK == null) {
            eventoPK = new EventoPK();
        }

        return eventoPK;
    }

    public void setEventoPK(EventoPK eventoPK) {
        this.eventoPK = eventoPK;
    }

    /**
     * Returns a new, unsaved Entidade when none is loaded. Because the join column is read-only,
     * assigning it here never changes EMPRESA.
     */
    public Entidade getEntidade() {
        if (entidade == null) {
            entidade = new Entidade();
        }

        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNatureza() {
        return natureza;
    }

    public void setNatureza(String natureza) {
        this.natureza = natureza;
    }

    public final EventoNatureza getNaturezaEvento() {
        return naturezaEvento;
    }

    public final void setNaturezaEvento(EventoNatureza naturezaEnum) {
        this.naturezaEvento = naturezaEnum;
    }

    /**
     * Converts the stored code on every call. The setter calls getId on its argument, so it cannot
     * take null; the same holds for every setter here that converts through getId or getCodigo.
     */
    public TipoCalculoEvento getVantagem() {
        return TipoCalculoEvento.toEntity(vantagem);
    }

    public void setVantagem(TipoCalculoEvento vantagem) {
        this.vantagem = vantagem.getId();
    }

    public String getSiprevBeneficio() {
        return siprevBeneficio;
    }

    public void setSiprevBeneficio(String siprevBeneficio) {
        this.siprevBeneficio = siprevBeneficio;
    }

    /**
     * Parses the read-only raw column, so it returns the stored value or whatever setClassificacao
     * last set. It ignores setClassificacaoEvento.
     */
    public EventoClassificacao getClassificacao() {
        return EventoClassificacao.parse(classificacao);
    }

    /**
     * Changes only the in-memory raw text. Use setClassificacaoEvento to change what is saved.
     */
    public void setClassificacao(EventoClassificacao classificacao) {
        this.classificacao = classificacao.getId();
    }

    public String getContaContabil() {
        return contaContabil;
    }

    public void setContaContabil(String contaContabil) {
        this.contaContabil = contaContabil;
    }

    /**
     * The stored integer is turned into a ClassificacaoContabilEvento by its of method.
     */
    public ClassificacaoContabilEvento getClassificacaoContabil() {
        return ClassificacaoContabilEvento.of(classificacaoContabil);
    }

    public void setClassificacaoContabil(ClassificacaoContabilEvento classificacaoContabil) {
        this.classificacaoContabil = classificacaoContabil.getId();
    }

    public ClassificacaoInformeRendimentosEvento getInformeRendimentos() {
        return ClassificacaoInformeRendimentosEvento.toEntity(informeRendimentos);
    }

    public void setInformeRendimentos(ClassificacaoInformeRendimentosEvento informeRendimentos) {
        this.informeRendimentos = informeRendimentos.getId();
    }

    public Double getBasevalor() {
        return this.basevalor;
    }

    public void setBasevalor(Double basevalor) {
        this.basevalor = basevalor;
    }

    public Boolean getAtivo() {
        return this.ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Both directions go through the single-character id of TipoMediaEvento.
     */
    public TipoMediaEvento getTipoMedia() {
        return TipoMediaEvento.toEntity(tipoMedia);
    }

    public void setTipoMedia(TipoMediaEvento tipoMedia) {
        this.tipoMedia = tipoMedia.getId();
    }

    /**
     * The value comes from column TIPOCORTE through the CriterioResultado character id.
     */
    public CriterioResultado getCriterioResultado() {
        return CriterioResultado.toEntity(criterioResultado);
    }

    public void setCriterioResultado(CriterioResultado criterioResultado) {
        this.criterioResultado = criterioResultado.getId();
    }

    public Boolean getExcluirSaldoZerar() {
        return this.excluirSaldoZerar;
    }

    public void setExcluirSaldoZerar(Boolean excluirSaldoZerar) {
        this.excluirSaldoZerar = excluirSaldoZerar;
    }

    public Boolean getProporcionalData() {
        return this.proporcionalData;
    }

    public void setProporcionalData(Boolean proporcionalData) {
        this.proporcionalData = proporcionalData;
    }

    /**
     * The short stored code becomes a TipoLancamentoEvento through its toEntity method.
     */
    public TipoLancamentoEvento getTipoLancamento() {
        return TipoLancamentoEvento.toEntity(tipoLancamento);
    }

    public void setTipoLancamento(TipoLancamentoEvento tipoLancamento) {
        this.tipoLancamento = tipoLancamento.getId();
    }

    public Double getLimiteHoras() {
        return this.limiteHoras;
    }

    public void setLimiteHoras(Double limiteHoraExtra) {
        this.limiteHoras = limiteHoraExtra;
    }

    /**
     * The short stored code becomes an EventoRateio through its toEntity method.
     */
    public EventoRateio getRateio() {
        return EventoRateio.toEntity(rateio);
    }

    public void setRateio(EventoRateio rateio) {
        this.rateio = rateio.getId();
    }

    public Integer getBaseComposicao() {
        return this.baseComposicao;
    }

    public void setBaseComposicao(Integer baseComposicao) {
        this.baseComposicao = baseComposicao;
    }

    public Short getQtdmesesmedia() {
        return this.qtdmesesmedia;
    }

    public void setQtdmesesmedia(Short qtdmesesmedia) {
        this.qtdmesesmedia = qtdmesesmedia;
    }

    /**
     * Lazily creates the embedded part so callers can write into it at once; the same holds for
     * getFiltro, getFormula, getIncidencia, getCriacao and getExtincao.
     */
    public EventoTempoServico getTempoServico() {
        if (tempoServico == null) {
            tempoServico = new EventoTempoServico();
        }

        return tempoServico;
    }

    public void setTempoServico(EventoTempoServico tempoServico) {
        this.tempoServico = tempoServico;
    }

    public FiltroEvento getFiltro() {
        if (filtro == null) {
            filtro = new FiltroEvento();
        }

        return filtro;
    }

    public void setFiltro(FiltroEvento filtro) {
        this.filtro = filtro;
    }

    public EventoFormula getFormula() {
        if (formula == null) {
            formula = new EventoFormula();
        }

        return formula;
    }

    public void setFormula(EventoFormula formula) {
        this.formula = formula;
    }
    
    /**
     * Looks the integer up with EventoFormaAcumulada.get; setFormaAcumulacao stores the enum's
     * getCodigo value, not an id.
     */
    public EventoFormaAcumulada getFormaAcumulacao() {
        return EventoFormaAcumulada.get(formaAcumulacao);
    }

    public Boolean getSiprev() {
        return siprev;
    }

    public void setSiprev(Boolean siprev) {
        this.siprev = siprev;
    }

    public Boolean getDescontarDoTotalAEmpenhar() {
        return descontarDoTotalAEmpenhar;
    }

    public void setDescontarDoTotalAEmpenhar(Boolean descontarDoTotalAEmpenhar) {
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
    }

    public Boolean getPagarSemVencto() {
        return pagarSemVencto;
    }

    public void setPagarSemVencto(Boolean pagarSemVencto) {
        this.pagarSemVencto = pagarSemVencto;
    }

    public Boolean getBaseExercicio() {
        return baseExercicio;
    }

    public void setBaseExercicio(Boolean baseExercicio) {
        this.baseExercicio = baseExercicio;
    }

    public Boolean getBancoHorasEvento() {
        return bancoHorasEvento;
    }

    public void setBancoHorasEvento(Boolean bancoHorasEvento) {
        this.bancoHorasEvento = bancoHorasEvento;
    }

    public Boolean getAbateTempoServico() {
        return abateTempoServico;
    }

    public void setAbateTempoServico(Boolean abateTempoServico) {
        this.abateTempoServico = abateTempoServico;
    }

    public void setFormaAcumulacao(EventoFormaAcumulada formaAcumulacao) {
        this.formaAcumulacao = formaAcumulacao.getCodigo();
    }

    public List<BancoHorasLancamento> getBancoHorasLancamentos() {
        return bancoHorasLancamentos;
    }

    public void setBancoHorasLancamentos(List<BancoHorasLancamento> bancoHorasLancamentos) {
        this.bancoHorasLancamentos = bancoHorasLancamentos;
    }

    /**
     * Uses only the key: it is 0 while the key field is null and changes once a key is set. Assign
     * the key before putting the event in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventoPK != null ? eventoPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two events are equal when their keys are equal. Two events that both have a null key field
     * also compare equal, for example two plain new Evento() objects.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Evento)) {
            return false;
        }
        Evento other = (Evento) object;
        if ((this.eventoPK == null && other.eventoPK != null) || (this.eventoPK != null && !this.eventoPK.equals(other.eventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Eventos[ eventoPK=" + eventoPK + " ]";
    }

    public List<PermissoesPerfilEvento> getPermissoesEventos() {
        return permissoesEventos;
    }

    public void setPermissoesEventos(List<PermissoesPerfilEvento> permissoesEventos) {
        this.permissoesEventos = permissoesEventos;
    }

    /**
     * The label shown for this event is its name.
     */
    public String getItemLabel() {
        return nome;
    }

    /**
     * Reads the key field directly rather than through getEventoPK, so the key must already be
     * set, or this throws NullPointerException.
     */
    public String getItemId() {
        return eventoPK.getCodigo();
    }

    /**
     * Derived from hashCode, so it depends only on the key, and events with the same key share it.
     */
    @Override
    public String getHashId() {
        return String.valueOf(hashCode());
    }

    /**
     * Final, and like the other tribunal getters it returns a new empty object when no row was
     * loaded. Because the join columns are read-only, that object is not saved through this event.
     */
    public final EventoTceMg getTceMg() {
        if (tceMg == null) {
            tceMg = new EventoTceMg();
        }

        return tceMg;
    }

    public final void setTceMg(EventoTceMg tceMg) {
        this.tceMg = tceMg;
    }

    public String getDivisorHoraAula() {
        return divisorHoraAula;
    }

    public void setDivisorHoraAula(String divisorHoraAula) {
        this.divisorHoraAula = divisorHoraAula;
    }

    public Double getQuantidadeAdicionalNoturno() {
        return quantidadeAdicionalNoturno;
    }

    /**
     * Reads the same field as getQuantidadeAdicionalNoturno; there is no separate column behind
     * it.
     */
    public Double getQuantidadeAdicionalNoturnoHorarioVerao() {
        return quantidadeAdicionalNoturno;
    }

    public void setQuantidadeAdicionalNoturno(Double quantidadeAdicionalNoturno) {
        this.quantidadeAdicionalNoturno = quantidadeAdicionalNoturno;
    }

    public Integer getClassificacaoESocialId() {
        return classificacaoESocialId;
    }

    public void setClassificacaoESocialId(Integer classificacaoESocialId) {
        this.classificacaoESocialId = classificacaoESocialId;
    }

    /**
     * Read-only view; changes made through the setter reach the database only through the id it
     * copies.
     */
    public ESocialClassificacaoRubrica getClassificacaoESocial() {
        return classificacaoESocial;
    }

    /**
     * Copies the code into the writable id; passing null clears both the association and the id,
     * so the stored classification is removed.
     */
    public void setClassificacaoESocial(ESocialClassificacaoRubrica classificacaoESocial) {
        if (classificacaoESocial != null) {
            this.classificacaoESocialId = classificacaoESocial.getCodigo();
        } else {
            this.classificacaoESocialId = null;
        }

        this.classificacaoESocial = classificacaoESocial;
    }

    public EventoIncidencia getIncidencia() {
        if (incidencia == null) {
            incidencia = new EventoIncidencia();
        }

        return incidencia;
    }

    public void setIncidencia(EventoIncidencia incidencia) {
        this.incidencia = incidencia;
    }

    public DocumentoCriacaoBasic getCriacao() {
        if (criacao == null) {
            criacao = new DocumentoCriacaoBasic();
        }

        return criacao;
    }

    public void setCriacao(DocumentoCriacaoBasic criacao) {
        this.criacao = criacao;
    }

    public DocumentoExtincaoBasic getExtincao() {
        if (extincao == null) {
            extincao = new DocumentoExtincaoBasic();
        }

        return extincao;
    }

    public void setExtincao(DocumentoExtincaoBasic extincao) {
        this.extincao = extincao;
    }

    public List<EventosGatilho> getEventosGatilho() {
        return eventosGatilho;
    }

    public void setEventosGatilho(List<EventosGatilho> eventosGatilho) {
        this.eventosGatilho = eventosGatilho;
    }

    public List<EventosAritimetica> getEventosAritimeticas() {
        return eventosAritimeticas;
    }

    public void setEventosAritimeticas(List<EventosAritimetica> eventosAritimeticas) {
        this.eventosAritimeticas = eventosAritimeticas;
    }

    public List<EventosAlteracoes> getEventosAlteracoes() {
        return eventosAlteracoes;
    }

    public void setEventosAlteracoes(List<EventosAlteracoes> eventosAlteracoes) {
        this.eventosAlteracoes = eventosAlteracoes;
    }

    public List<Adicltemposervico> getAdicTempoServico() {
        return adicTempoServico;
    }

    public void setAdicTempoServico(List<Adicltemposervico> adicTempoServico) {
        this.adicTempoServico = adicTempoServico;
    }

    public List<EventosExclusao> getEventosExclusao() {
        return eventosExclusao;
    }

    public void setEventosExclusao(List<EventosExclusao> eventosExclusao) {
        this.eventosExclusao = eventosExclusao;
    }

    public List<EventoPerdeAvoBeneficio> getEventoPerdeAvoBeneficio() {
        return eventoPerdeAvoBeneficio;
    }

    public void setEventoPerdeAvoBeneficio(List<EventoPerdeAvoBeneficio> eventoPerdeAvoBeneficio) {
        this.eventoPerdeAvoBeneficio = eventoPerdeAvoBeneficio;
    }

    public ProcessoAdmJudicial getProcessoAdminitrativoIRRF() {
        return processoAdminitrativoIRRF;
    }

    public void setProcessoAdminitrativoIRRF(ProcessoAdmJudicial processoAdminitrativoIRRF) {
        this.processoAdminitrativoIRRF = processoAdminitrativoIRRF;
    }

    public ProcessoAdmJudicial getProcessoAdminitrativoPREV() {
        return processoAdminitrativoPREV;
    }

    public void setProcessoAdminitrativoPREV(ProcessoAdmJudicial processoAdminitrativoPREV) {
        this.processoAdminitrativoPREV = processoAdminitrativoPREV;
    }

    /**
     * Creates an empty SipmsEvento when no row exists. getTcePe, getTceRo, getTceMt, getTceRn and
     * getTcePr do the same for their own types.
     */
    public SipmsEvento getTceMs() {
        if (tceMs == null) {
            tceMs = new SipmsEvento();
        }

        return tceMs;
    }

    public void setTceMs(SipmsEvento tceMs) {
        this.tceMs = tceMs;
    }

    public SippeEvento getTcePe() {
        if (tcePe == null) {
            tcePe = new SippeEvento();
        }

        return tcePe;
    }

    public void setTcePe(SippeEvento tcePe) {
        this.tcePe = tcePe;
    }

    public SiproEvento getTceRo() {
        if (tceRo == null) {
            tceRo = new SiproEvento();
        }

        return tceRo;
    }

    public void setTceRo(SiproEvento tceRo) {
        this.tceRo = tceRo;
    }

    public SipmtEvento getTceMt() {
        if (tceMt == null) {
            tceMt = new SipmtEvento();
        }

        return tceMt;
    }

    public void setTceMt(SipmtEvento tceMt) {
        this.tceMt = tceMt;
    }

    public SiprnEvento getTceRn() {
        if (tceRn == null) {
            tceRn = new SiprnEvento();
        }

        return tceRn;
    }

    public void setTceRn(SiprnEvento tceRn) {
        this.tceRn = tceRn;
    }

    public SipprEvento getTcePr() {
        if (tcePr == null) {
            tcePr = new SipprEvento();
        }

        return tcePr;
    }

    public void setTcePr(SipprEvento tcePr) {
        this.tcePr = tcePr;
    }

    public Banco getBanco() {
        return banco;
    }

    /**
     * Keeps the writable codigoBanco in step with the association. Passing null clears both, so
     * the stored bank code becomes null.
     */
    public void setBanco(Banco banco) {
        this.banco = banco;

        if (banco != null) {
            this.codigoBanco = banco.getCodigo();
        } else {
            this.codigoBanco = null;
        }
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    /**
     * Changes only the code that is saved; getBanco keeps returning the previously loaded bank.
     */
    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public Boolean getApenasFrequencia() {
        return apenasFrequencia;
    }

    public void setApenasFrequencia(Boolean apenasFrequencia) {
        this.apenasFrequencia = apenasFrequencia;
    }

    public Boolean getConsiderarEstouro() {
        return considerarEstouro;
    }

    public void setConsiderarEstouro(Boolean considerarEstouro) {
        this.considerarEstouro = considerarEstouro;
    }

    /**
     * Read-only column: this value and the two ids below can be set in memory but are never
     * written.
     */
    public Integer getProcessoIrrfId() {
        return processoIrrfId;
    }

    public void setProcessoIrrfId(Integer processoIrrfId) {
        this.processoIrrfId = processoIrrfId;
    }

    public Integer getProcessoPrevidenciaId() {
        return processoPrevidenciaId;
    }

    public void setProcessoPrevidenciaId(Integer processoPrevidenciaId) {
        this.processoPrevidenciaId = processoPrevidenciaId;
    }

    public Integer getProcessoContribuicaoSindicalId() {
        return processoContribuicaoSindicalId;
    }

    public void setProcessoContribuicaoSindicalId(Integer processoContribuicaoSindicalId) {
        this.processoContribuicaoSindicalId = processoContribuicaoSindicalId;
    }

    public ProcessoAdmJudicial getProcessoContribuicaoSindical() {
        return processoContribuicaoSindical;
    }

    public void setProcessoContribuicaoSindical(ProcessoAdmJudicial processoContribuicaoSindical) {
        this.processoContribuicaoSindical = processoContribuicaoSindical;
    }

    /**
     * The integer stored in TIPODEMONSTRACAO_FALTA is converted by
     * TipoDemonstracaoFaltas.toEntity.
     */
    public TipoDemonstracaoFaltas getTipoDemonstracaoFalta() {
        return TipoDemonstracaoFaltas.toEntity(tipoDemonstracaoFalta);
    }

    public void setTipoDemonstracaoFalta(TipoDemonstracaoFaltas tipoDemonstracaoFalta) {
        this.tipoDemonstracaoFalta = tipoDemonstracaoFalta.getId();
    }

    /**
     * Writable typed classification; it can differ from getClassificacao until the row is
     * reloaded.
     */
    public final EventoClassificacao getClassificacaoEvento() {
        return classificacaoEvento;
    }

    public final void setClassificacaoEvento(EventoClassificacao classificacaoEvento) {
        this.classificacaoEvento = classificacaoEvento;
    }

    public Boolean getPortalTransparencia() {
        return portalTransparencia;
    }

    public void setPortalTransparencia(Boolean portalTransparencia) {
        this.portalTransparencia = portalTransparencia;
    }

    public Boolean getProporcionalFaltaJustificada() {
        return proporcionalFaltaJustificada;
    }

    public void setProporcionalFaltaJustificada(Boolean proporcionalFaltaJustificada) {
        this.proporcionalFaltaJustificada = proporcionalFaltaJustificada;
    }

    public List<EventoDespesaMedica> getEventoDespesaMedica() {
        return eventoDespesaMedica;
    }

    public void setEventoDespesaMedica(List<EventoDespesaMedica> eventoDespesaMedica) {
        this.eventoDespesaMedica = eventoDespesaMedica;
    }

    public Double getSiopeUnidade() {
        return siopeUnidade;
    }

    public void setSiopeUnidade(Double siopeUnidade) {
        this.siopeUnidade = siopeUnidade;
    }

    /**
     * Depends on the raw classification text through getClassificacao, so it reflects the loaded
     * value or setClassificacao, not setClassificacaoEvento.
     */
    public boolean isHoraExtra() {
        return getClassificacao().isHoraExtra();
    }

    /**
     * Uses the same raw classification as isHoraExtra, with the same limits on which setter it
     * sees.
     */
    public boolean isFalta() {
        return getClassificacao().isFalta();
    }

    /**
     * Returns the read-only FORMULA text as loaded or as last set in memory.
     */
    public String getUtilizarFormula() {
        return utilizarFormula;
    }

    public void setUtilizarFormula(String utilizarFormula) {
        this.utilizarFormula = utilizarFormula;
    }

}
