/*
 * Maps one row of the FALTAS table: an absence entry for a worker, identified by entity code and
 * registro, with an event code, a start date and a day count. It also holds the JPQL strings used
 * to query these rows. The scalar code columns are the ones that get written, while the
 * trabalhador, evento, unidade and entidade relations read the same columns, so setTrabalhador,
 * setEvento and setUnidade copy the related keys into those fields. Most queries treat an absence
 * as covering data through data plus trunc(dias - 1) days. Builder and ofData make copies by
 * writing fields directly, and FaltaSql holds the web-service projections.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;

/**
 * rootEntityAlias "fa" has to match the alias that FIND_FOR_FILTER gives Falta, and that query is
 * the one the filter runs. Each $P placeholder in that query refers by id to one of the parameters
 * declared below.
 */
@Entity
@Table(name = "FALTAS")
@FilterConfigType(
    autoFilter = true,
    rootEntityAlias = "fa",
    displayField = 4,
    query = Falta.FIND_FOR_FILTER
)
@FilterConfigParameters({
    // The order values list the inputs as data (1), evento (2), trabalhador (3) and cargo (4),
    // which is not the order they are declared in. The worker search lowercases only nome and the
    // typed text, not matricula or registro, and keeps only rows with situacao '1' in the current
    // entity. Evento and cargo match case-insensitively through UPPER and sort by name. The data
    // parameter takes an interval from a calendar input.
    @FilterConfigParameter(
        id = "trabalhador",
        label = "Trabalhador",
        fieldClass = Trabalhador.class,
        inputType = FilterInputType.AUTO_COMPLETE,
        query = "SELECT t FROM Trabalhador t WHERE " +
                "concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') " +
                "AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo",
        order = 3
    ),
    @FilterConfigParameter(
        id = "evento",
        label = "Evento",
        fieldClass = Evento.class,
        inputType = FilterInputType.AUTO_COMPLETE,
        query = "SELECT e FROM Evento e WHERE " +
                "UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) " +
                "AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome",
        order = 2
    ),
    @FilterConfigParameter(
        id = "cargo",
        label = "Cargo",
        fieldClass = Cargo.class,
        inputType = FilterInputType.AUTO_COMPLETE,
        query = "SELECT c FROM Cargo c WHERE " +
                "UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') " +
                "AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome",
        order = 4
    ),
    @FilterConfigParameter(
        id = "data",
        label = "Data",
        fieldClass = Date.class,
        inputType = FilterInputType.CALENDAR,
        condition = FilterCondition.INTERVALO,
        order = 1
    )
})
@Audited
public class Falta implements Serializable {


    private static final long serialVersionUID = 1L;

    // The $P ids evento, trabalhador, cargo and data are the parameter ids declared in the
    // annotations above. Cargo is matched against the worker's cargoAtual, not against the
    // absence. The fetch joins load the event and the worker together with each absence.
    public static final String FIND_FOR_FILTER =
        "SELECT $R{[fa.id], [fa]} "
    + "FROM Falta fa "
    + "LEFT JOIN FETCH fa.evento ev "
    + "LEFT JOIN FETCH fa.trabalhador tr "
    + "WHERE fa.entidadeCodigo = :entidadeCodigo "
    + "   AND $P{[evento], [ev], [:evento]} "
    + "   AND $P{[trabalhador], [tr], [:trabalhador]} "
    + "   AND $P{[cargo], [tr.cargoAtual], [:cargo]} "
    + "   AND $P{[data], [fa.data], [:data]} ";

    // Returns the distinct events of one worker whose span overlaps the requested period. The span
    // ends at data + trunc(coalesce(dias - 1, 0)): dias 3 from the 10th ends on the 12th, dias 2.5
    // ends on the 11th, and a null dias ends on the start day. For a period from the 10th to the
    // 20th, the three OR branches match, in turn, a start inside the period, an end inside it, or
    // an absence from the 5th to the 25th that covers the whole period.
    public static final String FIND_BY_PERIODO
            = "select distinct fa.eventoCodigo as eventoCodigo, ev.nome as eventoNome, fa.data as data, "
            + "fa.data + trunc(coalesce(fa.dias - 1, 0)) as dataFinal "
            + "from Falta fa "
            + "left join fa.evento ev "
            + "where fa.entidadeCodigo = :entidade "
            + "and fa.registro = :registro "
            + " and ev.classificacao IN (:classificacoes) "
            + "and ((fa.data between :dataInicial and :dataFinal) "
            + "   or (fa.data + trunc(coalesce(fa.dias - 1, 0)) between :dataInicial and :dataFinal) "
            + "   or ((fa.data < :dataInicial) and (fa.data + trunc(coalesce(fa.dias - 1, 0)) > :dataFinal))) ";

    /**
     * Informa se o trablahador esta de falta na data atual e se pertence a
     * classificacao de abonadas 07 e 23
     */
    public static final String IS_TRABALHADOR_EM_FALTA_ABONADA =
                  "SELECT CASE WHEN COALESCE(COUNT(f.registro), 0) > 0 THEN TRUE ELSE FALSE END "
                + "FROM Falta f LEFT JOIN f.evento ev "
                + "WHERE f.trabalhador.documentosPessoais.cpf = :cpf "
                + "AND CURRENT_DATE between f.data and (f.data + trunc(coalesce(f.dias - 1, 0))) "
                + "AND ev.classificacao IN ('07', '23')";

    /**
     * Procura por faltas com evento de classificacao 05 06 07 ou 23 de um
     * trabalhador que abranjam a data informada.
     */
    public static final String FIND_BY_DATA_AND_CLASSIFICACAO_05_06_07_23 = "SELECT ev.eventoPK.codigo AS eventoCodigo, ev.nome AS eventoNome, fa.data AS data "
            + "FROM Falta fa "
            + "LEFT JOIN fa.evento ev "
            + "WHERE fa.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "   and :data between fa.data and (fa.data + trunc(coalesce(fa.dias - 1, 0))) "
            + "AND ev.classificacao IN ('05', '06', '07', '23') "
            + "ORDER BY ev.eventoPK.codigo";

    // Adds up horasLancamento over every absence of the worker that starts on exactly that date,
    // and returns 0.0 when there are none. SUM ignores rows whose hours are null. Absences that
    // start earlier and only run into this date are not counted.
    public static final String VALIDATE_QUANTIDADE_HORAS_AND_HORAS_EFETIVAS = "SELECT COALESCE(SUM(fa.horasLancamento), 0.0) "
                                                                             + "FROM Falta fa LEFT JOIN fa.trabalhador tr "
                                                                             + "WHERE tr.trabalhadorPK = :trabalhadorPK "
                                                                             + "AND fa.data = :data";

    // Passing mes '00' counts the whole year. Otherwise mes must match the stored two-digit form,
    // so '05' matches and '5' does not, because setMes pads one-digit months.
    public static final String GET_TOTAL_FALTAS_ABONADAS = "SELECT COALESCE(COUNT(fa.registro), 0) "
                                                            + "FROM Falta fa LEFT JOIN fa.trabalhador tr LEFT JOIN fa.evento ev "
                                                            + "WHERE tr.trabalhadorPK = :trabalhadorPK "
                                                            + "   AND ev.classificacao IN ('07', '23') "
                                                            + "   AND fa.ano = :ano "
                                                            + "   AND (:mes = '00' OR fa.mes = :mes)";

    // Selects the worker's absences in classifications 07 and 23 for the year whose
    // protocoloSolicitacao is null or blank. The worker is fetched with each of them.
    public static final String GET_FALTAS_ABONADAS_SOLICITACAO = "SELECT fa "
                                            + "FROM Falta fa LEFT JOIN FETCH fa.trabalhador tr LEFT JOIN fa.evento ev "
                                            + "WHERE tr.trabalhadorPK = :trabalhadorPK "
                                            + "   AND ev.classificacao IN ('07', '23') "
                                            + "   AND fa.ano = :ano "
                                            + "  AND ((fa.protocoloSolicitacao is null) OR (trim(fa.protocoloSolicitacao) = ''))";

    // The fetch joins load the worker, the worker's vinculo and the event in the same query, even
    // though these relations are mapped LAZY. The id is matched only within the given entity.
    public static final String GET_FETCHED = "SELECT f FROM Falta f "
                                            + "LEFT JOIN FETCH f.trabalhador t "
                                            + "LEFT JOIN FETCH t.vinculo v "
                                            + "LEFT JOIN FETCH f.evento e "
                                            + "WHERE f.entidadeCodigo = :entidadeCodigo AND f.id = :id ";

    // The inner joins drop absences that have no matching event or worker. If the worker has a
    // dataImplantacaoCartao, only absences on or after that date are returned; otherwise every
    // absence with a date is returned. In both cases results stop at dataLimite and are sorted by
    // date, then by event code. Hours are passed as horasLancamentoMillis.
    public static final String FIND_BY_ENTIDADE_REGISTRO_EVENTOS_AS_PONTO_EVENTO =
        "SELECT new br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO "
        + "(f.data, e.eventoPK.codigo, e.nome, f.horasLancamentoMillis) "
        + "   FROM Falta f  "
        + " INNER JOIN f.evento e "
        + "   INNER JOIN f.trabalhador t "
        + "\tWHERE f.entidadeCodigo = :entidadeCodigo "
        + "\tAND f.registro = :registro "
        + "\tAND f.evento IN (:eventos) "
        + "\tAND ((t.ponto.dataImplantacaoCartao IS NOT NULL AND f.data >= t.ponto.dataImplantacaoCartao) OR (t.ponto.dataImplantacaoCartao IS NULL AND f.data IS NOT NULL)) "
        + "\tAND f.data <= :dataLimite "
        + "   ORDER BY f.data, e.eventoPK.codigo ASC ";

    // There is no generator, so the id comes from setId or from the loaded row. Both Builder and
    // the no-arg constructor leave it at 0.
    @Id
    private int id;

    // EMPRESA is shared with the trabalhador, evento and entidade joins. Those joins are
    // read-only, so this field is the value that gets written.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    // Shares the REGISTRO column with the trabalhador join. setTrabalhador fills it from the
    // worker's key.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    // Shares EVENTO with the evento join. setEvento keeps it in step, but setting it directly does
    // not change evento or classificacao.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Column(name = "QTDEHORAS")
    private Double quantidadeHoras;

    @Lob
    @Size(max = 2147483647)
    @Column(name = "MOTIVO")
    private String motivo;

    // May be fractional or null. The queries turn it into the last covered day with
    // trunc(coalesce(dias - 1, 0)).
    @Column(name = "DIAS")
    private Double dias;

    // DEPDESPESA is also the join column of unidade, which is read-only here, so this code is what
    // gets persisted.
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;

    // Kept as text with up to four characters. It is compared as a string in
    // GET_TOTAL_FALTAS_ABONADAS and GET_FALTAS_ABONADAS_SOLICITACAO.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    // Holds up to two characters. setMes left-pads a single digit with '0'.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;

    @Type(type = "BooleanTypeSip")
    @Column(name = "APENAS_CONTROLE_FREQUENCIA")
    private Boolean apenasControleFrequencia;

    @Column(name = "IDSIE")
    private Integer sieID;

    // The writable mapping of HORAS_LANCTO. horasLancamentoMillis reads the same column through
    // the DoubleAsMillis type and is never inserted or updated, so a value given to it through
    // Builder is not saved.
    @Column(name = "HORAS_LANCTO")
    private Double horasLancamento;

    @Type(type = "DoubleAsMillis")
    @Column(name = "HORAS_LANCTO", insertable = false, updatable = false)
    private Long horasLancamentoMillis;

    @Column(name = "USUARIO")
    private Integer codigoUsuario;

    // Read-only relation over DEPDESPESA. Changing it through setUnidade also updates
    // unidadeCodigo.
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidade;

    // The worker is found from EMPRESA and REGISTRO together. Because both columns are read-only
    // here, registro and entidadeCodigo decide which worker is stored.
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    // The event key is EMPRESA plus EVENTO, so an event is always looked up within the absence's
    // own entity.
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    // setEntidade only replaces this reference. The EMPRESA value written comes from
    // entidadeCodigo.
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEIO_DIA")
    private Boolean meioDia;

    @Column(name = "PERIODO")
    private Integer meioDiaPeriodo;

    @Column(name = "PROTOCOLO_SOLICITACAO")
    private String protocoloSolicitacao;

    // The event's classification, copied by setEvento: the change log's text names it
    // (CLASSIFICACAO=05), and the API's absence log routes select the absences by it.
    @Column(name = "CLASSIFICACAO")
    private String classificacao;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DT_INCLUSAO")
    private Date dataInclusao;

    public Falta() {
    }

    // Copies the builder fields directly and does not go through the setters. So mes is not
    // padded, and the code fields are not derived from trabalhador or evento, which means the
    // builder must set both the entity and its code for each relation. Only classificacao is
    // taken from evento, as setEvento does. id stays 0.
    public Falta(Builder builder) {
        this.entidadeCodigo = builder.entidadeCodigo;
        this.registro = builder.registro;
        this.eventoCodigo = builder.eventoCodigo;
        this.data = builder.data;
        this.quantidadeHoras = builder.quantidadeHoras;
        this.motivo = builder.motivo;
        this.dias = builder.dias;
        this.unidadeCodigo = builder.unidadeCodigo;
        this.ano = builder.ano;
        this.mes = builder.mes;
        this.apenasControleFrequencia = builder.apenasControleFrequencia;
        this.sieID = builder.sieID;
        this.horasLancamento = builder.horasLancamento;
        this.horasLancamentoMillis = builder.horasLancamentoMillis;
        this.trabalhador = builder.trabalhador;
        this.evento = builder.evento;
        this.classificacao = builder.evento != null ? builder.evento.getClassificacao().getId() : null;
    }

    // Declared final, like the other getters and setters for id and the codes, so subclasses
    // cannot override them.
    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public final void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public final String getEventoCodigo() {
        return eventoCodigo;
    }

    public final void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    // Builds a new MesAno from the current mes and ano strings on every call. Changing the
    // returned object does not change this entity.
    public MesAno getMesAno() {
        return new MesAno(getMes(), getAno());
    }

    // Goes through setMes, so a one-digit month from value is padded here as well.
    public void setMesAno(MesAno value) {
        setMes(value.getMesStr());
        setAno(value.getAnoStr());
    }

    public Double getQuantidadeHoras() {
        return quantidadeHoras;
    }

    public void setQuantidadeHoras(Double qtdehoras) {
        this.quantidadeHoras = qtdehoras;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Double getDias() {
        return dias;
    }

    public void setDias(Double dias) {
        this.dias = dias;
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
        // "5" becomes "05", while "12" and an empty string are kept as they are. The argument must
        // not be null, because length() is called on it.
        if (mes.length() == 1) {
            this.mes = "0" + mes;
        } else {
            this.mes = mes;
        }
    }

    public Integer getSieID() {
        return sieID;
    }

    public void setSieID(Integer idsie) {
        this.sieID = idsie;
    }

    public Double getHorasLancamento() {
        return horasLancamento;
    }

    public void setHorasLancamento(Double horasLancto) {
        this.horasLancamento = horasLancto;
    }

    // Formats horasLancamento with TimeUtils.toStringTime, which the string setter below parses
    // back.
    public String getHorasLancamentoLiteral() {
        return TimeUtils.toStringTime(this.horasLancamento);
    }

    // A blank string clears the value. Otherwise the colon becomes a decimal point, so "08:30" is
    // stored as 8.3 and "8:05" as 8.05. Text that is not numeric makes Double.valueOf throw
    // NumberFormatException.
    public void setHorasLancamento(String horasLancto) {
        if (StringUtils.isBlank(horasLancto)) {
            this.horasLancamento = null;
        } else {
            this.horasLancamento = Double.valueOf(horasLancto.replace(":", "."));
        }
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        // The unidade relation cannot write DEPDESPESA, so its code is copied here. Passing null
        // clears the code.
        if (unidade != null) {
            this.unidadeCodigo = unidade.getCodigo();
        } else {
            this.unidadeCodigo = null;
        }
        this.unidade = unidade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // Copies registro and entity from the worker's primary key, since the relation cannot
        // write them. A null worker clears both fields, and clearing entidadeCodigo also removes
        // the EMPRESA that the evento and entidade joins depend on.
        if (trabalhador != null) {
            this.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
            this.setEntidadeCodigo(trabalhador.getTrabalhadorPK().getEntidade());
        } else {
            this.setRegistro(null);
            this.setEntidadeCodigo(null);
        }
        this.trabalhador = trabalhador;
    }

    public Evento getEvento() {
        return evento;
    }

    // Also copies the event's apenasFrequencia flag (false when the event has none) and
    // classification. A null event clears only eventoCodigo and leaves apenasControleFrequencia
    // and classificacao unchanged.
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.setEventoCodigo(evento.getEventoPK().getCodigo());
            this.setApenasControleFrequencia(Boolean.TRUE.equals(evento.getApenasFrequencia()));
            this.classificacao = evento.getClassificacao().getId();
        } else {
            this.setEventoCodigo(null);
        }
        this.evento = evento;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    // Does not touch entidadeCodigo. Use setEntidadeCodigo or setTrabalhador to change which
    // EMPRESA is saved.
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public Boolean getApenasControleFrequencia() {
        return apenasControleFrequencia;
    }

    // setEvento overwrites this value with the event's apenasFrequencia flag, so if it is set
    // first, a later setEvento replaces it.
    public void setApenasControleFrequencia(Boolean apenasControleFrequencia) {
        this.apenasControleFrequencia = apenasControleFrequencia;
    }

    public Boolean getMeioDia() {
        return meioDia;
    }

    public void setMeioDia(Boolean meioDia) {
        this.meioDia = meioDia;
    }

    public Integer getMeioDiaPeriodo() {
        return meioDiaPeriodo;
    }

    public void setMeioDiaPeriodo(Integer meioDiaPeriodo) {
        this.meioDiaPeriodo = meioDiaPeriodo;
    }

    public String getProtocoloSolicitacao() {
        return protocoloSolicitacao;
    }

    public void setProtocoloSolicitacao(String protocoloSolicitacao) {
        this.protocoloSolicitacao = protocoloSolicitacao;
    }

    // Has no setter. The value is filled only from the loaded row or through the Builder
    // constructor.
    public Long getHorasLancamentoMillis() {
        return horasLancamentoMillis;
    }

    public Date getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(Date dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    @Override
    public int hashCode() {
        // Uses only id, so the result is 31 + id. Every unsaved instance with id 0 hashes the
        // same.
        int prime = 31;
        int result = 1;
        result = prime * result + id;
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
        // Compares exact runtime classes, so an instance equals only another instance of the very
        // same class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Falta other = (Falta) obj;
        // Identity is the id alone. Two unsaved entries both with id 0 compare equal, and so does
        // a copy from ofData compared with its source.
        if (id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "id: " + id;
    }

    // Returns a one-day copy that keeps the same id, so it compares equal to this entry. For an
    // entry on the 10th with dias 3, ofData(the 11th) gives data = the 11th and dias = 1.0. ano
    // and mes are copied unchanged, even when the new date falls in another month. trabalhador,
    // unidade, entidade, classificacao, meioDia, meioDiaPeriodo, protocoloSolicitacao,
    // codigoUsuario, dataInclusao and horasLancamentoMillis are not copied.
    public Falta ofData(Date dataDaFalta) {
        Falta falta = new Falta();
        falta.id = this.id;
        falta.ano = this.ano;
        falta.apenasControleFrequencia = this.apenasControleFrequencia;
        falta.data = dataDaFalta;
        falta.dias = 1.0;
        falta.entidadeCodigo = this.entidadeCodigo;
        falta.eventoCodigo = this.eventoCodigo;
        falta.horasLancamento = this.horasLancamento;
        falta.mes = this.mes;
        falta.motivo = this.motivo;
        falta.quantidadeHoras = this.quantidadeHoras;
        falta.registro = this.registro;
        falta.sieID = this.sieID;
        falta.unidadeCodigo = this.unidadeCodigo;
        falta.evento = this.evento;

        return falta;
    }

    public Integer getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(Integer codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    // Three JPQL projections into FrequenciaVO that pass the same constructor arguments in the
    // same order, including fixed literals, and differ only in their WHERE clauses. The composed
    // key joins entity, registro, event code and date with '-'; how the date appears in it depends
    // on the database. Only absences that start inside the period are matched, so an absence that
    // begins earlier and runs into the period is left out.
    public static class FaltaSql {

        /**
         * A registro of '000000' matches every worker of the entity. Classification 47 is accepted
         * here, in addition to the four used by the other queries.
         */
        public static final String FIND_BY_ENTIDADE_PERIODO_WS = "SELECT NEW "
                + FrequenciaVO.class.getCanonicalName() + "("
                + "fa.entidadeCodigo, "
                + "fa.registro, "
                + "fa.data, "
                + "fa.dias, "
                + "'3', "
                + "'', "
                + "fa.entidadeCodigo||'-'||fa.registro||'-'||fa.eventoCodigo||'-'||fa.data, "
                + "t.matricula, "
                + "t.contrato, "
                + "t.documentosPessoais.cpf, "
                + "fa.horasLancamento, "
                + "ev.eventoPK.codigo, "
                + "ev.nome, "
                + "0, "
                + "'',"
                + "fa.meioDia,"
                + "fa.meioDiaPeriodo) "
                + "FROM Falta fa "
                + "JOIN fa.evento ev "
                + "INNER JOIN fa.trabalhador t "
                + "WHERE fa.entidadeCodigo = :entidadeCodigo "
                + "   AND (fa.registro = :registro or :registro = '000000') "
                + "   AND ev.classificacao in('05','06','07','23','47') "
                + "   AND fa.data BETWEEN :periodoInicio AND :periodoFim ";

        /**
         * Same as FIND_BY_ENTIDADE_PERIODO_WS, but it has no entity condition, so matching
         * absences of every entity are returned.
         */
        public static final String FIND_BY_PERIODO_WS = "SELECT NEW "
                + FrequenciaVO.class.getCanonicalName() + "("
                + "fa.entidadeCodigo, "
                + "fa.registro, "
                + "fa.data, "
                + "fa.dias, "
                + "'3', "
                + "'', "
                + "fa.entidadeCodigo||'-'||fa.registro||'-'||fa.eventoCodigo||'-'||fa.data, "
                + "t.matricula, "
                + "t.contrato, "
                + "t.documentosPessoais.cpf, "
                + "fa.horasLancamento, "
                + "ev.eventoPK.codigo, "
                + "ev.nome, "
                + "0, "
                + "'', "
                + "fa.meioDia, "
                + "fa.meioDiaPeriodo) "
                + "FROM Falta fa "
                + "JOIN fa.evento ev "
                + "INNER JOIN fa.trabalhador t "
                + "WHERE (fa.registro = :registro or :registro = '000000') "
                + "   AND ev.classificacao in('05','06','07','23','47') "
                + "   AND fa.data BETWEEN :periodoInicio AND :periodoFim ";

        /**
         * Finds the worker by matricula and contrato within the entity instead of by registro.
         * This query has no '000000' wildcard.
         */
        public static final String FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS = "SELECT NEW "
                + FrequenciaVO.class.getCanonicalName() + "("
                + "fa.entidadeCodigo, "
                + "fa.registro, "
                + "fa.data, "
                + "fa.dias, "
                + "'3', "
                + "'', "
                + "fa.entidadeCodigo||'-'||fa.registro||'-'||fa.eventoCodigo||'-'||fa.data, "
                + "t.matricula, "
                + "t.contrato, "
                + "t.documentosPessoais.cpf, "
                + "fa.horasLancamento, "
                + "ev.eventoPK.codigo, "
                + "ev.nome, "
                + "0, "
                + "'', "
                + "fa.meioDia, "
                + "fa.meioDiaPeriodo) "
                + "FROM Falta fa "
                + "JOIN fa.evento ev "
                + "INNER JOIN fa.trabalhador t "
                + "WHERE fa.entidadeCodigo = :entidadeCodigo "
                + "   AND t.matricula = :matricula "
                + "   AND t.contrato = :contrato "
                + "   AND ev.classificacao in('05','06','07','23','47') "
                + "   AND fa.data BETWEEN :periodoInicio AND :periodoFim ";
    }

    // Holds only a subset of the entity's fields: id, unidade, entidade, meioDia, meioDiaPeriodo,
    // protocoloSolicitacao, codigoUsuario and dataInclusao cannot be set through it. Each com
    // method overwrites its field and returns the same builder, so the last call wins.
    public static class Builder {
        private String entidadeCodigo;
        private String registro;
        private String eventoCodigo;
        private Date data;
        private Double quantidadeHoras;
        private String motivo;
        private Double dias;
        private Integer unidadeCodigo;
        private String ano;
        private String mes;
        private Boolean apenasControleFrequencia;
        private Integer sieID;
        private Double horasLancamento;
        private Long horasLancamentoMillis;
        private Trabalhador trabalhador;
        private Evento evento;

        /**
         * Creates a new Falta from the current field values on every call, so one builder can
         * produce several entries.
         */
        public Falta build() {
            return new Falta(this);
        }

        public Builder comEntidadeCodigo(String entidadeCodigo) {
            this.entidadeCodigo = entidadeCodigo;
            return this;
        }

        public Builder comRegistro(String registro) {
            this.registro = registro;
            return this;
        }

        public Builder comEventoCodigo(String eventoCodigo) {
            this.eventoCodigo = eventoCodigo;
            return this;
        }

        public Builder comData(Date data) {
            this.data = data;
            return this;
        }

        public Builder comQuantidadeHoras(Double quantidadeHoras) {
            this.quantidadeHoras = quantidadeHoras;
            return this;
        }

        public Builder comMotivo(String motivo) {
            this.motivo = motivo;
            return this;
        }

        public Builder comDias(Double dias) {
            this.dias = dias;
            return this;
        }

        public Builder comUnidadeCodigo(Integer unidadeCodigo) {
            this.unidadeCodigo = unidadeCodigo;
            return this;
        }

        public Builder comAno(String ano) {
            this.ano = ano;
            return this;
        }

        public Builder comMes(String mes) {
            this.mes = mes;
            return this;
        }

        public Builder comApenasControleFrequencia(Boolean apenasControleFrequencia) {
            this.apenasControleFrequencia = apenasControleFrequencia;
            return this;
        }

        public Builder comSieID(Integer sieID) {
            this.sieID = sieID;
            return this;
        }

        public Builder comHorasLancamento(Double horasLancamento) {
            this.horasLancamento = horasLancamento;
            return this;
        }

        public Builder comHorasLancamentoMillis(Long horasLancamentoMillis) {
            this.horasLancamentoMillis = horasLancamentoMillis;
            return this;
        }

        /**
         * Only stores the worker. Unlike setTrabalhador, it does not fill registro or
         * entidadeCodigo, so comRegistro and comEntidadeCodigo must also be called.
         */
        public Builder comTrabalhador(Trabalhador trabalhador) {
            this.trabalhador = trabalhador;
            return this;
        }

        /**
         * The constructor reads the classification from this event but takes the event code from
         * comEventoCodigo only. An event whose getClassificacao() is null throws when build()
         * runs.
         */
        public Builder comEvento(Evento evento) {
            this.evento = evento;
            return this;
        }
    }
}
