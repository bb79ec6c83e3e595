/*
 * JPA entity for the PONTO_EVENTOS table. Each row records a quantity of time for one event
 * (Evento) on one time record (Ponto) of a worker, identified by the embedded key PontoEventoPK.
 * Most associations are read-only mappings. Their setters copy the codes into plain columns or
 * into the key, and those are what gets written. The quantity is held as a Joda Duration and also
 * in milliseconds, and setQuantidade derives the fraction of a day from the Ponto's normal hours,
 * so the Ponto must be attached before the quantity is set. Lifecycle callbacks stamp inclusion
 * and alteration dates and refresh the key's original event. A nested Builder assembles instances,
 * and string constants hold the JPQL that callers run against this entity.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.AuditIdentifierField;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.enums.ponto.PontoEventoDestino;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;
import org.joda.time.Duration;

/**
 * The filter parameters drive an automatic filter screen; the ones with a fieldPath of
 * "trabalhador." reach through the worker join. The Jornada query switches on the typed length:
 * with 3 characters or fewer, "12" matches only jornada code 12 exactly. With more than 3, the
 * text is matched anywhere in code plus name, or as a prefix of the nickname after a leading '#',
 * so "#abcd" finds nicknames starting with "abcd".
 */
@Entity
@Table(name = "PONTO_EVENTOS")
@FilterConfigType(autoFilter = true, displayField = 5)
@FilterConfigParameters(value = {
        @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
        @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", fieldPath = "trabalhador.", label = "Matricula", inputType = FilterInputType.NUMBER, order = 2),
        @FilterConfigParameter(fieldClass = Short.class, id = "contrato", fieldPath = "trabalhador.", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
        @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", fieldPath = "trabalhador.", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo", order = 4),
        @FilterConfigParameter(fieldClass = Evento.class, id = "evento", label = "Evento", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome", order = 5),
        @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", fieldPath = "trabalhador.", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
                                + "\tand (("
                                + "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
                                + "\t\tor ((length(cast(:param as text)) > 3) and "
                                + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
                                + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
                                + "\t\t))"),
        @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", fieldPath = "trabalhador.", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", fieldPath = "trabalhador.", label = "SubDivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", fieldPath = "trabalhador.", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo")
})

@Audited
public class PontoEvento implements Serializable {

    // Projection query for a period report. COALESCE(:matricula, t.matricula) = t.matricula makes
    // the matricula filter optional: a null parameter compares each row with itself and keeps
    // every worker. Only events with the fixed classificacao code '01' are included, and results
    // are ordered by matricula.
    public static final String FIND_HORAS_EXTRAS_VO = "SELECT t.matricula, t.nome, d.nome, e.nome, pt.data, p.quantidade FROM Ponto pt "
            + "JOIN pt.eventos p JOIN p.trabalhador t JOIN p.evento e JOIN t.divisao d WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND e.classificacao = '01' AND pt.data BETWEEN :periodoInicio AND :periodoFim AND COALESCE(:matricula, t.matricula) = t.matricula  ORDER BY t.matricula";

    // Returns 0 rather than null when no row matches, so callers can add the result directly. Rows
    // count only when both the worker and the event carry the 'S' flag for the hours bank, and the
    // date range is inclusive on both ends.
    public static final String SUM_QUANTIDADE = "SELECT COALESCE(SUM(pe.quantidade), 0) FROM PontoEvento pe LEFT JOIN pe.ponto po LEFT JOIN po.trabalhador tr LEFT JOIN pe.evento ev "
            + "WHERE tr = :trabalhador AND po.data BETWEEN :dataInicio AND :dataFim AND ev = :evento "
            + "AND tr.bancoHorasTrabalhador = 'S' AND ev.bancoHorasEvento = 'S'";
    // Aliased tuple query over an inclusive range of ponto codes, ordered by worker registro. A
    // null formula percentage comes back as 0.0, so consumers never see a null percentual.
    public static final String FIND_ACJEF = "SELECT pe.pontoEventoPK.ponto AS pontoCodigo, ev.classificacao AS classificacao, pe.quantidade AS quantidade, "
            + "COALESCE(ev.formula.percentual, 0.0) AS percentual "
            + "FROM PontoEvento pe LEFT JOIN pe.evento ev WHERE pe.pontoEventoPK.ponto BETWEEN :de AND :ate ORDER BY pe.registro ";

    // Runs once before the first insert; later saves keep this date, because only alteraAuditoria
    // runs on updates.
    @PrePersist
    public void insereAuditoria() {
        this.dataInclusao = new Date();
    }

    // mantém o evento original da chave após carregar ou gravar, para detectar troca de evento
    @PostLoad
    @PostPersist
    @PostUpdate
    protected void updateEventoOriginal() {
        // Delegates to the key, so after any of these callbacks getChaveOriginal reflects the
        // evento as stored in the database.
        pontoEventoPK.updateEventoOriginal();
    }

    // Stamps every managed update; the JPQL bulk UPDATE constants below bypass this callback
    // because bulk statements skip entity lifecycle events.
    @PreUpdate
    public void alteraAuditoria() {
        this.dataAlteracao = new Date();
    }

    private static final long serialVersionUID = 1L;

    // Composite key of ponto code and evento code. setPonto, setEvento and setEventoCodigo mutate
    // it in place rather than replacing it.
    @EmbeddedId
    protected PontoEventoPK pontoEventoPK;
    // QTDE and QUANTIDADE_MILLIS are two representations of the same amount. setQuantidade and
    // setQuantidadeMillis keep them in step, so write through those setters rather than assigning
    // either field.
    @Type(type = "DoubleAsTime")
    @Column(name = "QTDE")
    private Duration quantidade;
    @Column(name = "QUANTIDADE_MILLIS")
    private Long quantidadeMillis;
    // Not synchronised with quantidade or quantidadeMillis; it changes only through its own
    // setter.
    @Type(type = "DoubleAsTime")
    @Column(name = "QTD_ANTIGA")
    private Duration quantidadeAntiga;
    // One-character type code, normally derived by updateTipo from the event's classification
    // whenever setEvento receives a non-null event.
    @Column(name = "TIPO")
    private Character tipo;
    // Worker registration, 1 to 6 characters. It is the writable REGISTRO column behind the
    // read-only trabalhador and pontoMes joins, and setTrabalhador fills it.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    // Writable EMPRESA column. Every join on EMPRESA is read-only, so this field alone decides the
    // company stored.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    // Required writable REFERENCIA column; setReferencia copies the code here, and the pontoMes
    // join reads it.
    @Basic(optional = false)
    @NotNull
    @Column(name = "REFERENCIA")
    private Integer referenciaCodigo;
    // Read-only mirror of the EVENTO column. The column itself is written through the key, which
    // is why setEventoCodigo updates both.
    @Size(min = 1, max = 3)
    @Column(name = "EVENTO", insertable = false, updatable = false)
    private String eventoCodigo;
    // Lazy join on company plus registration. Assigning it through setTrabalhador is what actually
    // changes the stored columns.
    @JoinColumns(value = {
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    @FilterConfigJoin(type = FilterJoinType.INNER, fetch = true)
    private Trabalhador trabalhador;
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private Referencia referencia;
    // Lazy join through CODPONTO. setPonto copies the ponto code into the key, and setQuantidade
    // reads this association's normal hours.
    @JoinColumn(name = "CODPONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    @FilterConfigJoin(type = FilterJoinType.INNER, fetch = true)
    private Ponto ponto;

    @JoinColumns(value = {
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    @FilterConfigJoin(type = FilterJoinType.INNER, fetch = true)
    private Evento evento;
    // Joined on three columns that are owned by other fields. setPontoMes replaces only the
    // association and leaves registro, entidadeCodigo and referenciaCodigo as they are.
    @JoinColumns(value = {
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private PontoMes pontoMes;
    @Type(type = "BooleanTypeSip")
    @Column(name = "INSERIDO_MANUAL")
    private Boolean inseridoManual;

    @Column(name = "STATUS")
    private String status;

    @Column(name = "IDDOCDIGITAL")
    private Integer idDocDigital;

    @Column(name = "DATA_INCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataInclusao;

    @Column(name = "DATA_ALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataAlteracao;

    // Each user reference comes as a read-only association paired with a writable code column.
    // setUsuarioInclusao and setUsuarioAlteracao fill both at once.
    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioInclusao;
    @Column(name = "USUARIO_INCLUSAO")
    private Integer usuarioInclusaoCodigo;

    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlteracao;
    @Column(name = "USUARIO_ALTERACAO")
    private Integer usuarioAlteracaoCodigo;

    // Quantity expressed as a fraction of the ponto's normal day, for example 120 minutes over 480
    // normal minutes gives 0.25.
    @Column(name = "QUANTIDADE_DIA")
    private Double quantidadeDia;

    @Type(type = "DoubleAsTime")
    @Column(name = "HORAS_REPROVADAS")
    private Duration quantidadeHorasReprovadas;

    // Writable column behind referenciaPagto. setReferenciaPagto does not copy the code, so the
    // stored value changes only through this field.
    @Basic
    @Column(name = "REFERENCIA_PAGTO")
    private Integer referenciaPagtoCodigo;

    @JoinColumn(name = "REFERENCIA_PAGTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private Referencia referenciaPagto;

    @Basic
    @Column(name = "DESTINO")
    private Short destino;

    // Writable column behind bancoHorasVigencia, which is read-only, so set this code to change
    // the stored vigencia.
    @Column(name = "VIGENCIA")
    private Integer vigencia;

    @ManyToOne
    @JoinColumn(name = "VIGENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private BancoHorasParametros bancoHorasVigencia;

    // Not persisted. It lets callers flag an action as manual without changing inseridoManual;
    // isManuallyAction reads both.
    @Transient
    private boolean manuallyAction;

    // Built once at class load from the enum ids. It moves matching overtime rows from :status to
    // the rejected status for one company, one referencia and a list of registros. Being a bulk
    // update, it neither runs @PreUpdate nor touches dataAlteracao.
    public static final String UPDATE_STATUS_OF_HORA_EXTRA_TO_REPROVADO_LIST_BY
            = new StringBuilder()
            .append("UPDATE         PontoEvento pe SET ")
            .append("        pe.status = '").append(StatusEventosPonto.REPROVADO.getId()).append("'")
            .append("WHERE ")
            .append("        pe.entidadeCodigo   = :entidadeCodigo ")
            .append("AND     pe.status           = :status ")
            .append("AND     pe.referenciaCodigo = :referencia ")
            .append("AND     pe.registro IN :registros ")
            .append("AND     pe.tipo = '").append(PontoEventoTipo.HORA_EXTRA.getId()).append("'")
            .toString();

    // Same filter as the rejection statement above, but writes the approved status id.
    public static final String UPDATE_STATUS_OF_HORA_EXTRA_TO_APROVADO_LIST_BY
            = new StringBuilder()
            .append("UPDATE         PontoEvento pe SET ")
            .append("        pe.status = '").append(StatusEventosPonto.APROVADO.getId()).append("'")
            .append("WHERE ")
            .append("        pe.entidadeCodigo   = :entidadeCodigo ")
            .append("AND     pe.status           = :status ")
            .append("AND     pe.referenciaCodigo = :referencia ")
            .append("AND     pe.registro IN :registros ")
            .append("AND     pe.tipo = '").append(PontoEventoTipo.HORA_EXTRA.getId()).append("'")
            .toString();

    // Targets a single row by its key. Because it is a bulk statement, it sets dataAlteracao
    // itself with CURRENT_TIMESTAMP. Callers must pass quantidade and quantidadeMillis describing
    // the same amount, since nothing here keeps them in step.
    public static final String UPDATE_STATUS_AND_DOCDIGITAL_AND_REFERENCIA_PAGTO_AND_DESTINO_BY_PARAMS
            = "UPDATE "
            + "        PontoEvento pe SET "
            + "        pe.status                 = :status      ,"
            + "        pe.idDocDigital           = :idDocDigital,"
            + "        pe.usuarioAlteracaoCodigo = :idUsuario   ,"
            + "        pe.dataAlteracao          = CURRENT_TIMESTAMP,"
            + "        pe.quantidade             = :quantidade,"
            + "        pe.quantidadeMillis        = :quantidadeMillis,"
            + "        pe.quantidadeHorasReprovadas = :quantidadeHorasReprovadas,"
            + "        pe.referenciaPagtoCodigo = :referencia,"
            + "        pe.destino = :destino,"
            + "        pe.vigencia = :vigencia"
            + " WHERE "
            + "        pe.pontoEventoPK.ponto  = :codPonto "
            + "AND     pe.pontoEventoPK.evento = :codEvento";

    // Changes only the document id of one row, leaving the alteration user and date untouched.
    public static final String UPDATE_IDDOCDIGITAL_BY_PK
            = "UPDATE "
            + "        PontoEvento p SET "
            + "        p.idDocDigital = :idDocDigital"
            + " WHERE "
            + "        p.pontoEventoPK.ponto  = :codPonto "
            + "AND     p.pontoEventoPK.evento = :codEvento";

    public PontoEvento() {
        // Starts with an empty key, so setPonto, setEvento and setEventoCodigo can write into it
        // without a null check.
        this.pontoEventoPK = new PontoEventoPK();
    }

    public PontoEvento(PontoEventoPK pontoEventosPK) {
        // Stores the given key reference as is. With a null key, setPonto, setEvento and
        // setEventoCodigo would throw NullPointerException.
        this.pontoEventoPK = pontoEventosPK;
    }

    // Key from ponto code and evento code, with associations and other columns left unset.
    public PontoEvento(int codponto, String evento) {
        this.pontoEventoPK = new PontoEventoPK(codponto, evento);
    }

    // Assembles the entity from the builder. builder.tipo and builder.status are dereferenced, so
    // both must be non-null; status has no default, so build() fails with NullPointerException
    // unless status() was called.
    public PontoEvento(PontoEvento.Builder builder) {
        pontoEventoPK = new PontoEventoPK();
        pontoEventoPK.setEvento(builder.eventoCodigo);
        pontoEventoPK.setPonto(builder.pontoCodigo);
        this.eventoCodigo = builder.eventoCodigo;
        this.entidadeCodigo = builder.entidade;
        this.registro = builder.registro;
        this.referenciaCodigo = builder.referencia;
        // ponto is still null at this point, so setQuantidade sets only the Duration and millis;
        // quantidadeDia comes from the builder two lines below.
        this.setQuantidade(builder.quantidade);
        // Overwrites the millis just derived by setQuantidade with the builder's own value; the
        // builder's quantidade and quantidadeMillis setters keep the two in agreement.
        this.quantidadeMillis = builder.quantidadeMillis;
        this.tipo = builder.tipo.getId();
        this.inseridoManual = builder.inseridoManualmente;
        this.status = builder.status.getId();
        this.setUsuarioInclusao(builder.usuarioInclusao);
        this.setUsuarioAlteracao(builder.usuarioAlteracao);
        this.setQuantidadeDia(builder.quantidadeDia);
        this.quantidadeHorasReprovadas = builder.quantidadeHorasReprovadas;
        // A non-null Evento overrides the key's evento, eventoCodigo and the builder's tipo with
        // values taken from the event. With a null Evento, the code set from builder.eventoCodigo
        // stays.
        this.setEvento(builder.evento);
        this.setPonto(builder.ponto);
    }

    // quantidade must be non-null. The sum goes through setQuantidade, so millis and quantidadeDia
    // are refreshed too; 1h plus 30min gives 1h30, stored as 5,400,000 ms.
    public void addQuantidade(Duration duration) {
        this.setQuantidade(quantidade.plus(duration));
    }

    // Clamps at zero instead of going negative: 2h minus 3h yields ZERO, and 2h minus 30min yields
    // 1h30. quantidade must be non-null.
    public void removeQuantidade(Duration duration) {
        if (quantidade.getMillis() <= duration.getMillis()) {
            this.setQuantidade(Duration.ZERO);
        } else {
            this.setQuantidade(quantidade.minus(duration));
        }
    }

    // Caps the quantity at the given ceiling: 10h capped at 8h becomes 8h, while 6h stays
    // unchanged.
    public void setMaxQuantidade(Duration duration) {
        if (quantidade.getMillis() > duration.getMillis()) {
            this.setQuantidade(duration);
        }
    }

    public PontoEventoPK getPontoEventoPK() {
        return pontoEventoPK;
    }

    public void setPontoEventoPK(PontoEventoPK pontoEventosPK) {
        this.pontoEventoPK = pontoEventosPK;
    }

    public Duration getQuantidade() {
        return quantidade;
    }

    // Keeps millis and the day fraction in step with the Duration. A null quantity clears millis
    // but leaves quantidadeDia as it was, and so does a missing ponto. Minutes are whole standard
    // minutes, so seconds are truncated. Example: 2h with 8h normal hours gives 120 / 480 = 0.25.
    // Null or zero normal hours gives 0.0, and any exception while reading the ponto also resolves
    // to 0.0.
    public void setQuantidade(Duration qtde) {
        if (qtde == null) {
            this.quantidadeMillis = null;
        } else {
            this.quantidadeMillis = qtde.getMillis();
            try {
                if (ponto != null) {
                    Long qtdeMinutes = qtde.getStandardMinutes();
                    Long diaMinutes = ponto.getHorasNormais() != null ? ponto.getHorasNormais().getStandardMinutes() : 0L;
                    setQuantidadeDia(diaMinutes > 0 ? qtdeMinutes.doubleValue() / diaMinutes.doubleValue() : 0.0d);
                }
            } catch (Exception e) {
                setQuantidadeDia(0.0D);
            }
        }
        this.quantidade = qtde;
    }

    public Character getTipo() {
        return tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    // Copies registration and company from the worker's key into the writable columns, because the
    // association itself is read-only; null clears both.
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
        } else {
            this.registro = null;
            this.entidadeCodigo = null;
        }
        this.trabalhador = trabalhador;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    // Copies the referencia code into the writable column, and null clears it.
    public void setReferencia(Referencia referencia) {
        if (referencia != null) {
            this.referenciaCodigo = referencia.getCodigo();
        } else {
            this.referenciaCodigo = null;
        }
        this.referencia = referencia;
    }

    public Ponto getPonto() {
        return ponto;
    }

    // A null ponto leaves the key's ponto code unchanged and only drops the association.
    public void setPonto(Ponto ponto) {
        if (ponto != null) {
            this.pontoEventoPK.setPonto(ponto.getCodigo());
        }
        this.ponto = ponto;
    }

    public Evento getEvento() {
        return evento;
    }

    // A null evento leaves the key, eventoCodigo and tipo unchanged and only drops the
    // association.
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.pontoEventoPK.setEvento(evento.getEventoPK().getCodigo());
            this.eventoCodigo = evento.getEventoPK().getCodigo();
            updateTipo(evento);
        }
        this.evento = evento;
    }

    // The first matching classification wins, tested in this order. Any classification matching
    // none of the four checks falls through to the HORA_AULA type.
    private void updateTipo(Evento evento) {
        if (evento.getClassificacao().isHoraExtra()) {
            this.tipo = PontoEventoTipo.HORA_EXTRA.getId();
        } else if (evento.getClassificacao().isFalta()) {
            this.tipo = PontoEventoTipo.FALTA.getId();
        } else if (evento.getClassificacao().isAdicionalNoturno()) {
            this.tipo = PontoEventoTipo.ADICIONAL_NOTURNO.getId();
        } else if (evento.getClassificacao().isValeAlimentacao()) {
            this.tipo = PontoEventoTipo.VALE_ALIMENTACAO.getId();
        } else {
            this.tipo = PontoEventoTipo.HORA_AULA.getId();
        }
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public PontoMes getPontoMes() {
        return pontoMes;
    }

    public void setPontoMes(PontoMes pontoMes) {
        this.pontoMes = pontoMes;
    }

    public Long getQuantidadeMillis() {
        return quantidadeMillis;
    }

    // Mirror of setQuantidade from the millisecond side. It does not recompute quantidadeDia.
    public void setQuantidadeMillis(Long quantidadeMillis) {
        if (quantidadeMillis == null) {
            this.quantidade = null;
        } else {
            this.quantidade = Duration.millis(quantidadeMillis);
        }
        this.quantidadeMillis = quantidadeMillis;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    // Updates both places, since the EVENTO column is written through the key and not through
    // eventoCodigo.
    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
        this.pontoEventoPK.setEvento(eventoCodigo);
    }

    // Returns a new key pairing the current ponto code with the evento code recorded by the last
    // load, persist or update. The live key is not exposed through this method.
    public PontoEventoPK getChaveOriginal() {
        return new PontoEventoPK(pontoEventoPK.getPonto(), pontoEventoPK.getEventoOriginal());
    }

    public Boolean getInseridoManual() {
        return inseridoManual;
    }

    public void setInseridoManual(Boolean inseridoManual) {
        this.inseridoManual = inseridoManual;
    }

    // Compares the stored type code with the overtime id that updateTipo or the builder assigns.
    public boolean isHoraExtra() {
        return this.tipo == PontoEventoTipo.HORA_EXTRA.getId();
    }

    public boolean isFalta() {
        return this.tipo == PontoEventoTipo.FALTA.getId();
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // A null status gives null; otherwise the lookup is delegated to StatusEventosPonto.getBy.
    public StatusEventosPonto getStatusEnum() {
        return this.status != null ? StatusEventosPonto.getBy(this.status) : null;
    }

    // A null argument is ignored, so status cannot be cleared through this setter; use
    // setStatus(null) for that.
    public void setStatusEnum(StatusEventosPonto status) {
        if (status != null) {
            this.setStatus(status.getId());
        }
    }

    public Integer getIdDocDigital() {
        return idDocDigital;
    }

    public void setIdDocDigital(Integer idDocDigital) {
        this.idDocDigital = idDocDigital;
    }

    public Date getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(Date dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public Usuario getUsuarioInclusao() {
        return usuarioInclusao;
    }

    // Keeps the writable code column in step with the association, and null clears both.
    public void setUsuarioInclusao(Usuario usuarioInclusao) {
        if (usuarioInclusao != null) {
            this.setUsuarioInclusaoCodigo(usuarioInclusao.getCodigo());
        } else {
            this.setUsuarioInclusaoCodigo(null);
        }
        this.usuarioInclusao = usuarioInclusao;
    }

    public Usuario getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    // Same pairing as setUsuarioInclusao, applied to the alteration user.
    public void setUsuarioAlteracao(Usuario usuarioAlteracao) {
        if (usuarioAlteracao != null) {
            this.setUsuarioAlteracaoCodigo(usuarioAlteracao.getCodigo());
        } else {
            this.setUsuarioAlteracaoCodigo(null);
        }
        this.usuarioAlteracao = usuarioAlteracao;
    }

    public Integer getUsuarioInclusaoCodigo() {
        return usuarioInclusaoCodigo;
    }

    public void setUsuarioInclusaoCodigo(Integer usuarioInclusaoCodigo) {
        this.usuarioInclusaoCodigo = usuarioInclusaoCodigo;
    }

    public Integer getUsuarioAlteracaoCodigo() {
        return usuarioAlteracaoCodigo;
    }

    // A null quantity formats as "00:00"; otherwise formatting is delegated to TimeUtils.
    public String getQuantidadeString() {
        return quantidade == null ? "00:00" : TimeUtils.durationToString(quantidade);
    }

    public void setUsuarioAlteracaoCodigo(Integer usuarioAlteracaoCodigo) {
        this.usuarioAlteracaoCodigo = usuarioAlteracaoCodigo;
    }

    public Duration getQuantidadeAntiga() {
        return quantidadeAntiga;
    }

    public void setQuantidadeAntiga(Duration quantidadeAntiga) {
        this.quantidadeAntiga = quantidadeAntiga;
    }

    public Double getQuantidadeDia() {
        return quantidadeDia;
    }

    public void setQuantidadeDia(Double quantidadeDia) {
        this.quantidadeDia = quantidadeDia;
    }

    public Duration getQuantidadeHorasReprovadas() {
        return quantidadeHorasReprovadas;
    }

    public void setQuantidadeHorasReprovadas(Duration quantidadeHorasReprovadas) {
        this.quantidadeHorasReprovadas = quantidadeHorasReprovadas;
    }

    public Integer getReferenciaPagtoCodigo() {
        return referenciaPagtoCodigo;
    }

    public void setReferenciaPagtoCodigo(Integer referenciaPagtoCodigo) {
        this.referenciaPagtoCodigo = referenciaPagtoCodigo;
    }

    public Referencia getReferenciaPagto() {
        return referenciaPagto;
    }

    // Replaces only the association; the stored REFERENCIA_PAGTO column follows
    // referenciaPagtoCodigo.
    public void setReferenciaPagto(Referencia referenciaPagto) {
        this.referenciaPagto = referenciaPagto;
    }

    public Short getDestino() {
        return destino;
    }

    public void setDestino(Short destino) {
        this.destino = destino;
    }

    public PontoEventoDestino getDestinoEnum() {
        return PontoEventoDestino.getBy(destino);
    }

    public Integer getVigencia() {
        return vigencia;
    }

    public void setVigencia(Integer vigencia) {
        this.vigencia = vigencia;
    }

    public BancoHorasParametros getBancoHorasVigencia() {
        return bancoHorasVigencia;
    }

    // Replaces only the association; the stored VIGENCIA column follows vigencia.
    public void setBancoHorasVigencia(BancoHorasParametros bancoHorasVigencia) {
        this.bancoHorasVigencia = bancoHorasVigencia;
    }

    @AuditIdentifierField
    public boolean isManuallyAction() {
        // True when the transient flag is set or inseridoManual is Boolean.TRUE; a null
        // inseridoManual counts as false.
        return this.manuallyAction || Boolean.TRUE.equals(this.inseridoManual);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PontoEvento that = (PontoEvento) o;
        // Identity rests only on the embedded key, which setPonto, setEvento and setEventoCodigo
        // change in place.
        return pontoEventoPK.equals(that.pontoEventoPK);
    }

    @Override
    public int hashCode() {
        // Hashed from the key alone, consistent with equals.
        return Objects.hash(pontoEventoPK);
    }

    @Override
    public String toString() {
        // Lists only scalar columns, so printing an instance never touches its lazy associations.
        return "PontoEvento{"
                + "entidadeCodigo='" + entidadeCodigo + '\''
                + ", referenciaCodigo=" + referenciaCodigo
                + ", eventoCodigo='" + eventoCodigo + '\''
                + ", registro='" + registro + '\''
                + ", quantidade=" + quantidade
                + ", tipo=" + tipo
                + ", inseridoManual=" + inseridoManual
                + '}';
    }

    public void setManuallyAction(boolean manuallyAction) {
        this.manuallyAction = manuallyAction;
    }

    // Fluent assembler for new rows. Defaults are zero quantity, HORA_EXTRA type and not manual,
    // and status must be supplied before build().
    public static class Builder {

        private Integer pontoCodigo;
        private String eventoCodigo;
        private String registro;
        private String entidade;
        private Integer referencia;
        private Duration quantidade = Duration.ZERO;
        /**
         * Starts at 0 to match the ZERO quantity default on the line above.
         */
        private Long quantidadeMillis = 0l;
        private PontoEventoTipo tipo = PontoEventoTipo.HORA_EXTRA;
        private boolean inseridoManualmente = false;
        private StatusEventosPonto status;
        private Usuario usuarioInclusao;
        private Usuario usuarioAlteracao;
        private Double quantidadeDia;
        private Duration quantidadeHorasReprovadas = Duration.ZERO;
        private Evento evento;
        private Ponto ponto;

        public Builder() {
        }

        public PontoEvento build() {
            return new PontoEvento(this);
        }

        public Builder pontoCodigo(Integer pontoCodigo) {
            this.pontoCodigo = pontoCodigo;
            return this;
        }

        public Builder ponto(Ponto ponto) {
            // ponto must be non-null, since its code is read immediately. Call this before
            // quantidade() so that the day fraction can be computed.
            this.pontoCodigo = ponto.getCodigo();
            this.ponto = ponto;
            return this;
        }

        /**
         * Sets only the code. The Evento overload below sets only the object, and when both are
         * given the constructor lets the object's code win.
         */
        public Builder evento(String eventoCodigo) {
            this.eventoCodigo = eventoCodigo;
            return this;
        }

        public Builder evento(Evento evento) {
            this.evento = evento;
            return this;
        }

        public Builder registro(String registro) {
            this.registro = registro;
            return this;
        }

        public Builder entidade(String entidade) {
            this.entidade = entidade;
            return this;
        }

        public Builder referencia(Integer referencia) {
            this.referencia = referencia;
            return this;
        }

        /**
         * Same derivation as the entity's setQuantidade, but it uses the builder's ponto only if
         * ponto() was called earlier. For example, ponto() with 8h normal hours followed by
         * quantidade(4h) gives quantidadeDia 0.5. A later quantidadeDia() call overrides the
         * result.
         */
        public Builder quantidade(Duration quantidade) {
            if (quantidade == null) {
                this.quantidadeMillis = null;
            } else {
                this.quantidadeMillis = quantidade.getMillis();
                try {
                    if (ponto != null) {
                        Long qtdeMinutes = quantidade.getStandardMinutes();
                        Long diaMinutes = ponto.getHorasNormais() != null ? ponto.getHorasNormais().getStandardMinutes() : 0L;
                        this.quantidadeDia = diaMinutes > 0 ? qtdeMinutes.doubleValue() / diaMinutes.doubleValue() : 0.0d;
                    }
                } catch (Exception e) {
                    this.quantidadeDia = 0.0D;
                }
            }
            this.quantidade = quantidade;
            return this;
        }

        /**
         * Rebuilds the Duration from the millis; it does not touch quantidadeDia.
         */
        public Builder quantidadeMillis(Long quantidadeMillis) {
            this.quantidadeMillis = quantidadeMillis;
            if (quantidadeMillis == null) {
                this.quantidade = null;
            } else {
                this.quantidade = new Duration(quantidadeMillis);
            }
            return this;
        }

        public Builder status(StatusEventosPonto status) {
            this.status = status;
            return this;
        }

        public Builder tipo(PontoEventoTipo tipo) {
            this.tipo = tipo;
            return this;
        }

        /**
         * These type shortcuts are overridden by the constructor when an Evento object is also
         * given, because setEvento re-derives tipo from the event's classification.
         */
        public Builder asHoraExtra() {
            this.tipo = PontoEventoTipo.HORA_EXTRA;
            return this;
        }

        public Builder asFalta() {
            this.tipo = PontoEventoTipo.FALTA;
            return this;
        }

        public Builder asAdicionalNoturno() {
            this.tipo = PontoEventoTipo.ADICIONAL_NOTURNO;
            return this;
        }

        public Builder asValeAlimentacao() {
            this.tipo = PontoEventoTipo.VALE_ALIMENTACAO;
            return this;
        }

        /**
         * There is no way to reset this flag to false once it has been set.
         */
        public Builder isInseridoManualmente() {
            this.inseridoManualmente = true;
            return this;
        }

        public Builder usuarioInclusao(Usuario usuarioInclusao) {
            this.usuarioInclusao = usuarioInclusao;
            return this;
        }

        public Builder usuarioAlteracao(Usuario usuarioAlteracao) {
            this.usuarioAlteracao = usuarioAlteracao;
            return this;
        }

        public Builder quantidadeDia(Double quantidadeDia) {
            this.quantidadeDia = quantidadeDia;
            return this;
        }

        /**
         * This value is kept on the builder and copied by the PontoEvento(Builder) constructor.
         */
        public Builder quantidadeHorasReprovadas(Duration quantidadeHorasReprovadas) {
            // A null argument replaces the ZERO default and reaches the entity as null.
            this.quantidadeHorasReprovadas = quantidadeHorasReprovadas;
            return this;
        }
    }
}
