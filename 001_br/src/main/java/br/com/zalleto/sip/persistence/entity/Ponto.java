/*
 * Maps one worker's time-clock day to the PONTO table. The day holds up to five entry and exit
 * punches, each stored as short time text plus an optional date of its own, along with duration
 * totals, day flags and links to the worker, month record, reference and work schedule.
 * getEntradas and getSaidas turn the text into Joda DateTime arrays on first use, pushing punches
 * that pass midnight to the next day. getIntervalOfEntradasAndSaidas pairs those arrays into
 * intervals. Both results are cached in transient fields that no setter clears, so punch changes
 * made after the first read are not reflected on that instance. JPQL query strings and a Builder
 * for new days are kept beside the mapping.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.AuditIdentifierField;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Punch slots are read and written both through their own accessors and through PontoMovimento,
 * whose get, getData and set work on an instance of this class. Identity is the codigo value alone
 * (see equals).
 */
@Entity
@Table(name = "PONTO")
@Audited(insert = false)
public class Ponto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gives true when at least one day for the entity uses the schedule. COUNT already yields 0
     * when no row matches, and the COALESCE keeps that zero explicit for the CASE.
     */
    public static final String EXISTS_BY_JORNADA = "SELECT CASE WHEN COALESCE(COUNT(p.codigo), 0) > 0 THEN TRUE ELSE FALSE END FROM Ponto p WHERE p.entidadeCodigo = :entidadeCodigo AND p.jornadaCodigo = :jornadaCodigo";
    /**
     * Same existence test as the one above, but matched on the full schedule-day key through the
     * jornadaDia association rather than on scalar codes.
     */
    public static final String EXISTS_BY_JORNADA_DIA = "SELECT CASE WHEN COALESCE(COUNT(p.codigo), 0) > 0 THEN TRUE ELSE FALSE END FROM Ponto p JOIN p.jornadaDia j WHERE j.jornadaDiaPK = :jornadaDiaPK";

    /**
     * Builds one export row per worker and day in the period, and the pis filter drops days whose
     * worker has no PIS. Null slot situations come back as 'O'. Motivos join only when their
     * motivo is not null. Because batidas and motivos multiply the rows, each per-slot column is a
     * max over CASE values, which folds them back into one. For example, two ENTRADA1 motivo rows
     * on the same date yield the larger horaBatida. The Numrep columns take the REP fabrication
     * number of the batida whose shora equals that slot's time. The positional group by covers the
     * first 22 select items: pis, data, the ten times and the ten situations.
     */
    public static final String FIND_REGISTRO_FOR_EXPORTACAO = "SELECT distinct "
            + "tr.documentosPessoais.pis AS pis, "
            + "pt.data AS data, "
            + "pt.entrada1 AS entrada1, "
            + "pt.saida1 AS saida1, "
            + "pt.entrada2 AS entrada2, "
            + "pt.saida2 AS saida2, "
            + "pt.entrada3 AS entrada3, "
            + "pt.saida3 AS saida3, "
            + "pt.entrada4 AS entrada4, "
            + "pt.saida4 AS saida4, "
            + "pt.entrada5 AS entrada5, "
            + "pt.saida5 AS saida5, "
            + "COALESCE(pt.entrada1Situacao, 'O') AS entrada1Situacao, "
            + "COALESCE(pt.saida1Situacao, 'O') AS saida1Situacao, "
            + "COALESCE(pt.entrada2Situacao, 'O') AS entrada2Situacao, "
            + "COALESCE(pt.saida2Situacao, 'O') AS saida2Situacao, "
            + "COALESCE(pt.entrada3Situacao, 'O') AS entrada3Situacao, "
            + "COALESCE(pt.saida3Situacao, 'O') AS saida3Situacao, "
            + "COALESCE(pt.entrada4Situacao, 'O') AS entrada4Situacao, "
            + "COALESCE(pt.saida4Situacao, 'O') AS saida4Situacao, "
            + "COALESCE(pt.entrada5Situacao, 'O') AS entrada5Situacao, "
            + "COALESCE(pt.saida5Situacao, 'O') AS saida5Situacao, "
            /* movimento */
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA1' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS entrada1Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA2' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS entrada2Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA3' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS entrada3Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA4' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS entrada4Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA5' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS entrada5Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA1' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS saida1Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA2' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS saida2Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA3' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS saida3Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA4' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS saida4Alteracao,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA5' AND pt.data = mo.data THEN mo.horaBatida ELSE null END) AS saida5Alteracao,"
            /* motivos */
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA1' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS entrada1Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA2' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS entrada2Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA3' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS entrada3Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA4' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS entrada4Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA5' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS entrada5Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA1' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS saida1Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA2' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS saida2Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA3' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS saida3Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA4' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS saida4Motivo,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA5' AND pt.data = mo.data THEN mo.motivo ELSE '' END) AS saida5Motivo,"
            /* ocorrencia */
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA1' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS entrada1Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA2' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS entrada2Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA3' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS entrada3Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA4' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS entrada4Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'ENTRADA5' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS entrada5Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA1' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS saida1Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA2' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS saida2Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA3' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS saida3Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA4' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS saida4Ocorrencia,"
            + "max(CASE WHEN mo IS NOT NULL AND mo.campo = 'SAIDA5' AND pt.data = mo.data THEN mo.ocorrencia ELSE '' END) AS saida5Ocorrencia, "
            /* Numero REP */
            + "max(case when pt.entrada1 = ba.shora then ca.numeroFabricacaoREP else null end) as entrada1Numrep,"
            + "max(case when pt.entrada2 = ba.shora then ca.numeroFabricacaoREP else null end) as entrada2Numrep,"
            + "max(case when pt.entrada3 = ba.shora then ca.numeroFabricacaoREP else null end) as entrada3Numrep,"
            + "max(case when pt.entrada4 = ba.shora then ca.numeroFabricacaoREP else null end) as entrada4Numrep,"
            + "max(case when pt.entrada5 = ba.shora then ca.numeroFabricacaoREP else null end) as entrada5Numrep,"
            + "max(case when pt.saida1 = ba.shora then ca.numeroFabricacaoREP else null end) as saida1Numrep,"
            + "max(case when pt.saida2 = ba.shora then ca.numeroFabricacaoREP else null end) as saida2Numrep,"
            + "max(case when pt.saida3 = ba.shora then ca.numeroFabricacaoREP else null end) as saida3Numrep,"
            + "max(case when pt.saida4 = ba.shora then ca.numeroFabricacaoREP else null end) as saida4Numrep,"
            + "max(case when pt.saida5 = ba.shora then ca.numeroFabricacaoREP else null end) as saida5Numrep "
            + "FROM Ponto pt "
            + "LEFT JOIN pt.batidas ba "
            + "LEFT JOIN ba.cabecalho ca "
            + "LEFT JOIN pt.trabalhador tr "
            + "LEFT JOIN pt.motivos mo WITH mo.motivo IS NOT NULL "
            + "WHERE pt.entidadeCodigo = :entidadeCodigo "
            + "AND tr.documentosPessoais.pis IS NOT NULL "
            + "AND pt.data BETWEEN :periodoInicio AND :periodoFim "
            + "group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22"
            + "ORDER BY  pt.data, tr.documentosPessoais.pis";

    /**
     * Lists every day of one reference with the keys and totals used for the ACJEF output, ordered
     * by worker register and then by date. The LEFT JOINs keep days without a worker or schedule
     * day, and pis is blank when missing.
     */
    public static final String FIND_ACJEF = "SELECT "
            + "pt.codigo AS pontoCodigo, "
            + "tr.trabalhadorPK AS trabalhadorPK, "
            + "COALESCE(tr.documentosPessoais.pis, '') AS pis, "
            + "pt.data AS data, "
            + "pt.entrada1 AS entrada1, "
            + "jd.jornadaDiaPK AS jornadaDiaPK, "
            + "pt.horasTrabalhadas AS horasTrabalhadas, "
            + "pt.horasNoturnas AS horasNoturnas "
            + "FROM Ponto pt "
            + "LEFT JOIN pt.trabalhador tr "
            + "LEFT JOIN pt.jornadaDia jd "
            + "WHERE pt.referencia.codigo = :referenciaCodigo "
            + "ORDER BY pt.registro, pt.data ";

    /**
     * Counts the same rows FIND_ACJEF selects, with the same single reference filter and no joins,
     * so both must change together.
     */
    public static final String FIND_ACJEF_COUNT = ""
            + "SELECT COALESCE(COUNT(pt.codigo), 0) "
            + "FROM Ponto pt "
            + "WHERE pt.referencia.codigo = :referenciaCodigo";

    /**
     * Days of one worker inside an inclusive date range, restricted further to one reference code.
     * The query fetches only the Ponto rows and joins nothing else.
     */
    public static final String FIND_BY_REGISTRO_AND_PERIODO_WITH_AVISOS = "SELECT DISTINCT pt "
            + "FROM Ponto pt "
            + "WHERE pt.entidadeCodigo = :entidadeCodigo "
            + "AND pt.registro = :registro "
            + "AND pt.data BETWEEN :dataInicial AND :dataFinal "
            + "AND pt.referencia.codigo = :referencia "
            + "ORDER BY pt.data";

    /**
     * Like the query above without the reference filter. BETWEEN includes both end dates.
     */
    public static final String FIND_BY_REGISTRO_AND_PERIODO = "SELECT distinct pt "
            + "FROM Ponto pt "
            + "WHERE pt.entidadeCodigo = :entidadeCodigo "
            + "AND pt.registro = :registro "
            + "AND pt.data BETWEEN :dataInicial AND :dataFinal "
            + "ORDER BY pt.data";

    /**
     * When :cpf is null, the OR makes the filter true for every worker. Otherwise only days whose
     * worker has that CPF match, reached through an implicit join on trabalhador.
     */
    public static final String FIND_TO_AEJ = "SELECT p "
            + "FROM Ponto p "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.data BETWEEN :dataInicial AND :dataFinal "
            + "   AND ((:cpf IS NULL) OR ((:cpf IS NOT NULL) AND (p.trabalhador.documentosPessoais.cpf = :cpf))) "
            + "ORDER BY p.data, p.registro";

    /**
     * The FETCH join loads the lazy referencia association in the same query, so it can be read
     * after the persistence context closes.
     */
    public static final String FIND_BY_CODIGO_WITH_REFERENCIA = "SELECT p "
            + "FROM Ponto p "
            + "LEFT JOIN FETCH p.referencia r "
            + "WHERE p.codigo = :codigo";

    /**
     * Finds the same worker's day one calendar day before :data. The subtraction is done on the
     * cast date inside the query.
     */
    public static final String FIND_PREVIOUS_FROM_DATA = "SELECT p FROM Ponto p "
            + "WHERE p.entidadeCodigo = :entidadeCodigo and p.registro = :registro and p.data = cast(:data as date) - 1 ";

    /**
     * The Id field declares no generated value, so codigo has to be assigned before persisting.
     * This constant only carries the generator's name for the code that does that.
     */
    public static final String GENERATOR = "GEN_PONTO";

    /**
     * Cache of the five entry times as DateTime, filled by loadMovimentos. A slot is null when its
     * text is absent or cannot be converted.
     */
    @Transient
    private DateTime[] entradas = null;

    /**
     * Companion cache of the five exit times, filled in the same pass as entradas and indexed the
     * same way.
     */
    @Transient
    private DateTime[] saidas = null;

    /**
     * Per-slot intervals built from the two arrays above. A slot stays null unless both its entry
     * and exit exist.
     */
    @Transient
    private Interval[] intervalOfEntradasAndSaidas;

    /**
     * Not persisted. Starts as FALSE and changes only through setDsr.
     */
    @Transient
    private Boolean dsr = Boolean.FALSE;

    /**
     * Not persisted. Set and read only through its accessors.
     */
    @Transient
    private boolean newPonto = false;

    @Id
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Calendar day of the record, stored without a time. setData also derives diaSemana from it.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * Time text of at most five characters, turned into a DateTime by TimeUtils.toDateTime
     * together with dataEntrada1, or with data when that is null. The other nine slot fields
     * follow the same rule with their own date field.
     */
    @Size(max = 5)
    @Column(name = "ENTRADA1")
    private String entrada1;

    @Size(max = 5)
    @Column(name = "ENTRADA2")
    private String entrada2;

    @Size(max = 5)
    @Column(name = "ENTRADA3")
    private String entrada3;

    @Size(max = 5)
    @Column(name = "ENTRADA4")
    private String entrada4;

    @Size(max = 5)
    @Column(name = "ENTRADA5")
    private String entrada5;

    @Size(max = 5)
    @Column(name = "SAIDA1")
    private String saida1;

    @Size(max = 5)
    @Column(name = "SAIDA2")
    private String saida2;

    @Size(max = 5)
    @Column(name = "SAIDA3")
    private String saida3;

    @Size(max = 5)
    @Column(name = "SAIDA4")
    private String saida4;

    @Size(max = 5)
    @Column(name = "SAIDA5")
    private String saida5;

    /**
     * Own date of the first entry punch. loadMovimentos and ordernarEntradasSaidas fall back to
     * data when it is null, but getFirstEntrada, getLastSaida, getIntervalsBeteewnBatidas and
     * removeBatida use the slot date exactly as stored.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_ENTRADA1")
    private Date dataEntrada1;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_ENTRADA2")
    private Date dataEntrada2;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_ENTRADA3")
    private Date dataEntrada3;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_ENTRADA4")
    private Date dataEntrada4;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_ENTRADA5")
    private Date dataEntrada5;

    /**
     * Own date of the first exit punch. It plays the same role for saida1 that dataEntrada1 plays
     * for entrada1.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_SAIDA1")
    private Date dataSaida1;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_SAIDA2")
    private Date dataSaida2;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_SAIDA3")
    private Date dataSaida3;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_SAIDA4")
    private Date dataSaida4;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_SAIDA5")
    private Date dataSaida5;

    /**
     * DoubleAsTime is a custom Hibernate type that maps this Duration to and from a numeric
     * column. Every Duration total in this class uses it.
     */
    @Type(type = "DoubleAsTime")
    @Column(name = "HRNORMAL")
    private Duration horasNormais;

    /**
     * Second stored copy of the normal hours in its own column. Nothing in this class writes it
     * except its setter.
     */
    @Type(type = "DoubleAsTime")
    @Column(name = "HRNORMAL_ANTIGA")
    private Duration horasNormaisAntigas;

    @Type(type = "DoubleAsTime")
    @Column(name = "HRTRABALHADA")
    private Duration horasTrabalhadas;

    @Type(type = "DoubleAsTime")
    @Column(name = "HRTRABALHADA_ANTIGA")
    private Duration horasTrabalhadasAntigas;

    @Type(type = "DoubleAsTime")
    @Column(name = "HRNOTURNA")
    private Duration horasNoturnas;

    @Type(type = "DoubleAsTime")
    @Column(name = "HRAULA")
    private Duration horasAulas;

    @Type(type = "DoubleAsTime")
    @Column(name = "HRCOMPENSACAO")
    private Duration horasCompensacao;

    /**
     * Kept as the raw one-character code. The typed accessors convert it through
     * PontoBatidaSituacao, and the export query reads a null code as 'O'.
     */
    @Column(name = "SITUACAO_ENTRADA1")
    private Character entrada1Situacao;

    @Column(name = "SITUACAO_SAIDA1")
    private Character saida1Situacao;

    @Column(name = "SITUACAO_ENTRADA2")
    private Character entrada2Situacao;

    @Column(name = "SITUACAO_SAIDA2")
    private Character saida2Situacao;

    @Column(name = "SITUACAO_ENTRADA3")
    private Character entrada3Situacao;

    @Column(name = "SITUACAO_SAIDA3")
    private Character saida3Situacao;

    @Column(name = "SITUACAO_ENTRADA4")
    private Character entrada4Situacao;

    @Column(name = "SITUACAO_SAIDA4")
    private Character saida4Situacao;

    @Column(name = "SITUACAO_ENTRADA5")
    private Character entrada5Situacao;

    @Column(name = "SITUACAO_SAIDA5")
    private Character saida5Situacao;

    /**
     * Abbreviation of the weekday, of at most three characters. setData rewrites it from the date,
     * and getDiaSemana turns it back into PontoDiaSemana.
     */
    @Size(max = 3)
    @Column(name = "DIASEMANA")
    private String diaSemana;

    /**
     * BooleanTypeSip is a custom Hibernate type that decides how these Boolean flags are stored in
     * their columns.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FERIADO")
    private Boolean feriado;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PONTO_FACULTATIVO")
    private Boolean pontoFacultativo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CONGELAR")
    private Boolean congelar;

    /**
     * Setting this to true through setCongelarCalculo also sets congelar to true. The bulk update
     * in PontoSql sets both flags together.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "CONGELAR_CALC")
    private Boolean congelarCalculo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "FAZ_PARTE_JORNADA")
    private Boolean fazParteJornada;

    /**
     * Stores the numeric code of PontoSituacao, which getSituacao and setSituacao convert.
     */
    @Column(name = "SITUACAO")
    private Short situacao;

    @Column(name = "OBS")
    private String obs;

    /**
     * This scalar is the writable REFERENCIA column. Every association that shares the column is
     * marked insertable and updatable false, so only this field's value reaches the database.
     */
    @Column(name = "REFERENCIA")
    @NotNull
    private Integer referenciaCodigo;

    /**
     * Read-only view of the REFERENCIA column. setReferencia copies the code into referenciaCodigo
     * so the written value matches the linked entity.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia referencia;

    /**
     * Read-only association keyed by EMPRESA, REGISTRO and REFERENCIA. setPontoMes copies those
     * three values into the scalar fields that own the columns.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private PontoMes pontoMes;

    /**
     * Worker register code, between one and six characters. It is written by setRegistro,
     * setPontoMes and setTrabalhador.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Owner code of the EMPRESA column, which several read-only associations also use as part of
     * their keys.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * Read-only association over EMPRESA and REGISTRO. optional=false lets Hibernate treat the
     * link as always present.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Writable JORNADA_DIA column. setJornadaDia fills it from the schedule-day key.
     */
    @Basic(optional = false)
    @Column(name = "JORNADA_DIA")
    private Integer jornadaDiaCodigo;

    /**
     * Read-only association whose key combines EMPRESA, JORNADA and JORNADA_DIA, the last one
     * matched against the DIA column.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "JORNADA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA_DIA", referencedColumnName = "DIA", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private JornadaDia jornadaDia;

    /**
     * Writable JORNADA column. setJornada fills it from the schedule's key.
     */
    @Basic(optional = false)
    @Column(name = "JORNADA")
    private Short jornadaCodigo;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Jornada jornada;

    /**
     * Calculation phase. A null value is reported as NAO_CALCUALDO by getFase.
     */
    @Column(name = "FASE_CALCULO")
    private CalculoPontoFase fase;

    /**
     * No cascade, so adding to or removing from this list never saves or deletes batida rows.
     */
    @OneToMany(mappedBy = "ponto", fetch = FetchType.LAZY)
    private List<PontoAfdBatidas> batidas;

    /**
     * Cascades every operation but does not remove orphans, so dropping an event from the list
     * leaves its row in place.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY)
    private List<PontoEvento> eventos;

    /**
     * orphanRemoval means removing an aviso from this list deletes its row when the context
     * flushes. motivos, colunasExtras and ocorrencias below follow the same rule.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoAviso> avisos;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoMotivo> motivos;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoColunaExtra> colunasExtras;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoTipoOcorrencia> ocorrencias;

    /**
     * Starts as an empty list, so addTrabAlteracao can add without a null check. There is no
     * setter to replace it.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoTrabAlteracao> trabAlteracoes = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "ponto", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoTrabOcorrencia> trabOcorrencias = new ArrayList<>();

    /**
     * Only merge cascades to the web punches, so new ones must be persisted separately.
     */
    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "ponto", fetch = FetchType.LAZY)
    private List<PontoWeb> pontosWeb;

    /**
     * Defaults to true. It is read through isManuallyAction, which carries the
     * AuditIdentifierField marker.
     */
    @Transient
    private boolean manuallyAction = true;

    @Transient
    private Duration horasInterjornada;

    /**
     * No-argument constructor required by JPA. It leaves every field at its default.
     */
    public Ponto() {
    }

    /**
     * With a null builder, this yields an empty instance. When pontoMes is given, setPontoMes
     * overwrites the entity, register and reference values set just before it with the month
     * record's key. setCongelarCalculo runs last, so congelar(false) followed by
     * congelarCalculo(true) still ends with congelar true.
     */
    public Ponto(Builder builder) {
        if (builder != null) {
            this.setEntidadeCodigo(builder.entidadeCodigo);
            this.setRegistro(builder.registro);
            this.setData(builder.data);
            this.setReferenciaCodigo(builder.referenciaCodigo);
            if (builder.pontoMes != null) {
                this.setPontoMes(builder.pontoMes);
            }
            this.setCongelar(builder.congelar);
            this.setCongelarCalculo(builder.congelarCalculo);
        }
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getData() {
        return data;
    }

    /**
     * Derives diaSemana through PontoDiaSemana.of before storing the date. A null date keeps the
     * previous weekday, and the cached DateTime arrays are not rebuilt.
     */
    public void setData(Date data) {
        if (data != null) {
            PontoDiaSemana diaSemana = PontoDiaSemana.of(data);
            this.setDiaSemana(diaSemana);
        }
        this.data = data;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public void setEntrada1(String entrada1) {
        this.entrada1 = entrada1;
    }

    public String getSaida1() {
        return saida1;
    }

    public void setSaida1(String saida1) {
        this.saida1 = saida1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public void setEntrada2(String entrada2) {
        this.entrada2 = entrada2;
    }

    public String getSaida2() {
        return saida2;
    }

    public void setSaida2(String saida2) {
        this.saida2 = saida2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public void setEntrada3(String entrada3) {
        this.entrada3 = entrada3;
    }

    public String getSaida3() {
        return saida3;
    }

    public void setSaida3(String saida3) {
        this.saida3 = saida3;
    }

    public Duration getHorasNormais() {
        return horasNormais;
    }

    public void setHorasNormais(Duration horasNormais) {
        this.horasNormais = horasNormais;
    }

    public Duration getHorasNoturnas() {
        return horasNoturnas;
    }

    public void setHorasNoturnas(Duration horasNoturnas) {
        this.horasNoturnas = horasNoturnas;
    }

    /**
     * Converts the stored code on every call, so changing the raw field is immediately visible
     * here.
     */
    public PontoBatidaSituacao getEntrada1Situacao() {
        return PontoBatidaSituacao.of(entrada1Situacao);
    }

    /**
     * Stores only the enum's code, and null clears it. The accessors for the other situation slots
     * follow the same pattern.
     */
    public void setEntrada1Situacao(PontoBatidaSituacao entrada1Situacao) {
        if (entrada1Situacao != null) {
            this.entrada1Situacao = entrada1Situacao.getCodigo();
        } else {
            this.entrada1Situacao = null;
        }
    }

    public PontoBatidaSituacao getSaida1Situacao() {
        return PontoBatidaSituacao.of(saida1Situacao);
    }

    public void setSaida1Situacao(PontoBatidaSituacao saida1Situacao) {
        if (saida1Situacao != null) {
            this.saida1Situacao = saida1Situacao.getCodigo();
        } else {
            this.saida1Situacao = null;
        }
    }

    public PontoBatidaSituacao getEntrada2Situacao() {
        return PontoBatidaSituacao.of(entrada2Situacao);
    }

    public void setEntrada2Situacao(PontoBatidaSituacao entrada2Situacao) {
        if (entrada2Situacao != null) {
            this.entrada2Situacao = entrada2Situacao.getCodigo();
        } else {
            this.entrada2Situacao = null;
        }
    }

    public PontoBatidaSituacao getSaida2Situacao() {
        return PontoBatidaSituacao.of(saida2Situacao);
    }

    public void setSaida2Situacao(PontoBatidaSituacao saida2Situacao) {
        if (saida2Situacao != null) {
            this.saida2Situacao = saida2Situacao.getCodigo();
        } else {
            this.saida2Situacao = null;
        }
    }

    public PontoDiaSemana getDiaSemana() {
        return PontoDiaSemana.of(diaSemana);
    }

    /**
     * Stores the three-letter abbreviation, or null.
     */
    public void setDiaSemana(PontoDiaSemana diaSemana) {
        if (diaSemana == null) {
            this.diaSemana = null;
        } else {
            this.diaSemana = diaSemana.getAbreviatura();
        }
    }

    public Duration getHorasTrabalhadas() {
        return horasTrabalhadas;
    }

    public void setHorasTrabalhadas(Duration horasTrabalhadas) {
        this.horasTrabalhadas = horasTrabalhadas;
    }

    public Boolean getFeriado() {
        return feriado;
    }

    public void setFeriado(Boolean feriado) {
        this.feriado = feriado;
    }

    public Boolean getCongelar() {
        return congelar;
    }

    public void setCongelar(Boolean congelar) {
        this.congelar = congelar;
    }

    public Boolean getFazParteJornada() {
        return fazParteJornada;
    }

    public void setFazParteJornada(Boolean fazParteJornada) {
        this.fazParteJornada = fazParteJornada;
    }

    public PontoSituacao getSituacao() {
        return PontoSituacao.of(situacao);
    }

    public void setSituacao(PontoSituacao situacao) {
        if (situacao != null) {
            this.situacao = situacao.getCodigo();
        } else {
            this.situacao = null;
        }
    }

    public List<PontoAfdBatidas> getBatidas() {
        return batidas;
    }

    public void setBatidas(List<PontoAfdBatidas> pontoAfdBatidasList) {
        this.batidas = pontoAfdBatidasList;
    }

    public List<PontoEvento> getEventos() {
        return eventos;
    }

    public void setEventos(List<PontoEvento> eventos) {
        this.eventos = eventos;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    /**
     * Keeps referenciaCodigo aligned with the association, since only the scalar is written.
     * Passing null clears both of them.
     */
    public void setReferencia(Referencia referencia) {
        if (referencia != null) {
            this.referenciaCodigo = referencia.getCodigo();
        } else {
            this.referenciaCodigo = null;
        }
        this.referencia = referencia;
    }

    public PontoMes getPontoMes() {
        return pontoMes;
    }

    /**
     * Copies entity, register and reference from the month record's composite key into the
     * writable fields. Passing null sets all three to null, and they are marked NotNull.
     */
    public void setPontoMes(PontoMes pontoMes) {
        if (pontoMes != null) {
            this.entidadeCodigo = pontoMes.getPontoMesPK().getEntidade();
            this.registro = pontoMes.getPontoMesPK().getRegistro();
            this.referenciaCodigo = pontoMes.getPontoMesPK().getReferencia();
        } else {
            this.entidadeCodigo = null;
            this.registro = null;
            this.referenciaCodigo = null;
        }
        this.pontoMes = pontoMes;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies only the register from the worker key. entidadeCodigo is left unchanged, so the two
     * must already agree.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.registro = null;
        }
        this.trabalhador = trabalhador;
    }

    public JornadaDia getJornadaDia() {
        return jornadaDia;
    }

    /**
     * Copies only the day code from the schedule-day key. jornadaCodigo must be set separately,
     * through setJornada or setJornadaCodigo.
     */
    public void setJornadaDia(JornadaDia jornadaDia) {
        if (jornadaDia != null) {
            this.jornadaDiaCodigo = jornadaDia.getJornadaDiasPK().getDia().getCodigo();
        } else {
            this.jornadaDiaCodigo = null;
        }
        this.jornadaDia = jornadaDia;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    public Integer getJornadaDiaCodigo() {
        return jornadaDiaCodigo;
    }

    public void setJornadaDiaCodigo(Integer jornadaDiaCodigo) {
        this.jornadaDiaCodigo = jornadaDiaCodigo;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public String getEntrada4() {
        return entrada4;
    }

    public void setEntrada4(String entrada4) {
        this.entrada4 = entrada4;
    }

    public String getSaida4() {
        return saida4;
    }

    public void setSaida4(String saida4) {
        this.saida4 = saida4;
    }

    public String getEntrada5() {
        return entrada5;
    }

    public void setEntrada5(String entrada5) {
        this.entrada5 = entrada5;
    }

    public String getSaida5() {
        return saida5;
    }

    public void setSaida5(String saida5) {
        this.saida5 = saida5;
    }

    public List<PontoMotivo> getMotivos() {
        return motivos;
    }

    public void setMotivos(List<PontoMotivo> motivos) {
        this.motivos = motivos;
    }

    public List<PontoAviso> getAvisos() {
        return avisos;
    }

    public void setAvisos(List<PontoAviso> avisos) {
        this.avisos = avisos;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Jornada getJornada() {
        return jornada;
    }

    /**
     * Copies the schedule code from its key, or clears it on null.
     */
    public void setJornada(Jornada jornada) {
        if (jornada != null) {
            this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
        } else {
            this.jornadaCodigo = null;
        }
        this.jornada = jornada;
    }

    /**
     * Creates the list on first use and sets the back reference that the mapping's owning side
     * reads. The aviso must not be null, because setPonto is called on it.
     */
    public void addAviso(PontoAviso aviso) {
        if (this.avisos == null) {
            this.avisos = new ArrayList<>();
        }
        this.avisos.add(aviso);
        aviso.setPonto(this);
    }

    /**
     * Returns false when the list was never created. The back reference is cleared only when the
     * list actually held the element, and that match uses PontoAviso's equals.
     */
    public boolean removeAviso(PontoAviso aviso) {
        if (this.avisos != null) {
            boolean remove = this.avisos.remove(aviso);
            if (remove) {
                aviso.setPonto(null);
            }
            return remove;
        }
        return false;
    }

    /**
     * Same lazy list creation and back-reference wiring as addAviso. Since only merge cascades,
     * saving a new web punch depends on that operation.
     */
    public void addPontoWeb(PontoWeb pontoWeb) {
        if (this.pontosWeb == null) {
            this.pontosWeb = new ArrayList<>();
        }
        this.pontosWeb.add(pontoWeb);
        pontoWeb.setPonto(this);

    }

    public Duration getHorasAulas() {
        return horasAulas;
    }

    public void setHorasAulas(Duration horasAulas) {
        this.horasAulas = horasAulas;
    }

    /**
     * Builds both arrays on the first call. Once a pass has allocated them, even a failed one,
     * they are never rebuilt for this instance.
     */
    public DateTime[] getEntradas() {
        if (this.entradas == null) {
            loadMovimentos();
        }
        return entradas;
    }

    /**
     * Triggers the same single build as getEntradas, so the two arrays always come from one pass.
     */
    public DateTime[] getSaidas() {
        if (this.saidas == null) {
            loadMovimentos();
        }
        return saidas;
    }

    /**
     * Carrega as Entradas e Saídas como DateTime.
     */
    private void loadMovimentos() {
        // Any exception in the whole pass is printed and swallowed. Slots from the failing index
        // onward stay null, and the caller gets no error.
        try {
            // The arrays are assigned before any slot is filled, so after a failure the getters
            // see non-null arrays and never try again.
            entradas = new DateTime[5];
            saidas = new DateTime[5];

            // The arrays returned here are indexed by slot, so index 0 is the first entry and exit
            // pair. The loop reads five positions from each.
            PontoMovimento[] movimentosOfEntrada = PontoMovimento.entradas();
            PontoMovimento[] movimentosOfSaida = PontoMovimento.saidas();

            for (int index = 0; index < 5; index++) {
                String entrada = movimentosOfEntrada[index].get(this);
                String saida = movimentosOfSaida[index].get(this);

                // A slot without its own date is placed on the record's day.
                Date dataEntrada = movimentosOfEntrada[index].getData(this);
                if (dataEntrada == null) {
                    dataEntrada = this.data;
                }

                Date dataSaida = movimentosOfSaida[index].getData(this);
                if (dataSaida == null) {
                    dataSaida = this.data;
                }

                // Both results may be null, and every later step checks for that before using
                // them.
                DateTime dateTimeEntrada = TimeUtils.toDateTime(dataEntrada, entrada);
                DateTime dateTimeSaida = TimeUtils.toDateTime(dataSaida, saida);

                try {
                    if (dateTimeEntrada != null && dateTimeSaida != null) {

                        // Pattern X formats each instant's offset in the JVM default time zone,
                        // giving whole-hour text for whole-hour offsets. A zero offset prints as
                        // Z, which parseInt rejects, so the inner catch prints the error and
                        // leaves this exit uncorrected.
                        SimpleDateFormat offsetFormat = new SimpleDateFormat("X");
                        String offsetEntrada = offsetFormat.format(dateTimeEntrada.toDate());
                        String offsetSaida = offsetFormat.format(dateTimeSaida.toDate());

                        // Correction runs only when the two punches fall under different
                        // default-zone offsets. The exit instant is shifted by the exit offset
                        // minus the entry offset. Example: entry 22:00 at -02 and exit 06:00 at
                        // -03 are nine real hours apart. The shift is -3 - (-2) = -1 hour, which
                        // brings the elapsed time to the eight-hour wall-clock gap.
                        if (!offsetEntrada.equals(offsetSaida)) {

                            int hourTimeZoneEnt = Integer.parseInt(offsetEntrada);
                            int hourTimeZoneSai = Integer.parseInt(offsetSaida);

                            // Moves the exit into a fixed zone equal to the entry's offset without
                            // changing its instant, so its field values read in the entry's
                            // offset.
                            dateTimeSaida = dateTimeSaida.withZone(DateTimeZone.forOffsetHours(hourTimeZoneEnt));

                            hourTimeZoneEnt = hourTimeZoneEnt * -1;
                            hourTimeZoneSai = hourTimeZoneSai * -1;

                            // After both offsets are negated, this branch picks minusHours when
                            // the exit offset is further west and plusHours otherwise. The amount
                            // in each case is the absolute difference in hours.
                            if (hourTimeZoneEnt < hourTimeZoneSai) {
                                dateTimeSaida = dateTimeSaida.minusHours(hourTimeZoneSai - hourTimeZoneEnt);
                            } else {
                                dateTimeSaida = dateTimeSaida.plusHours(hourTimeZoneEnt - hourTimeZoneSai);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Only the offset correction is abandoned here. The day-rollover handling
                    // below still runs with the uncorrected exit.
                    e.printStackTrace();
                }

                /*
                Tratamento de Hora Virada
                 */
                if (dateTimeEntrada != null) {
                    // Midnight handling for entries: scanning back from the previous slot, the
                    // first earlier punch that has time text decides. When that punch is later
                    // than this entry, the entry moves one day ahead. Example: saida1 23:00 and
                    // entrada2 00:30 on the same date put entrada2 on the next day.
                    if (index > 0) {
                        for (int t = index - 1; t >= 0; t--) {
                            // Within each earlier slot, the exit is checked before the entry,
                            // because it is the later punch of that pair.
                            String time = movimentosOfSaida[t].get(this);
                            Date _data = SIPDateUtil.coalesce(new Date[]{movimentosOfSaida[t].getData(this), this.data});

                            // The earlier punch is rebuilt from its own text and date, not read
                            // from the adjusted arrays. A day added to an earlier slot in this
                            // pass is therefore not part of the comparison.
                            if (time != null) {
                                DateTime dateTime = TimeUtils.toDateTime(_data, time);
                                if (dateTime != null) {
                                    if (dateTime.isAfter(dateTimeEntrada)) {
                                        dateTimeEntrada = dateTimeEntrada.plusDays(1);
                                    }
                                }
                                // Stops at the first earlier slot with text, even if its
                                // conversion returned null.
                                break;
                            }

                            time = movimentosOfEntrada[t].get(this);
                            _data = SIPDateUtil.coalesce(new Date[]{movimentosOfEntrada[t].getData(this), this.data});

                            if (time != null) {
                                DateTime dateTime = TimeUtils.toDateTime(_data, time);
                                if (dateTime != null) {
                                    if (dateTime.isAfter(dateTimeEntrada)) {
                                        dateTimeEntrada = dateTimeEntrada.plusDays(1);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                // Midnight handling for exits: when this slot has an entry, the exit is compared
                // with it. Otherwise the closest earlier punch with text is used, with one day
                // added when that punch is later than the exit.
                if (dateTimeSaida != null) {
                    for (int t = index; t >= 0; t--) {

                        // This branch has no break, so the same comparison repeats up to index+1
                        // times. After one added day it normally stops matching, and extra days
                        // are added only when the entry is more than a day past the exit.
                        if (dateTimeEntrada != null) {
                            if (dateTimeEntrada.isAfter(dateTimeSaida)) {
                                dateTimeSaida = dateTimeSaida.plusDays(1);
                            }
                        } else {
                            // For t equal to index, this reads the current slot's entry text,
                            // which was null or unconvertible. Text that fails conversion still
                            // ends the scan through the break.
                            String time = movimentosOfEntrada[t].get(this);
                            Date _data = SIPDateUtil.coalesce(new Date[]{movimentosOfEntrada[t].getData(this), this.data});

                            if (time != null) {
                                DateTime dateTime = TimeUtils.toDateTime(_data, time);
                                if (dateTime != null) {
                                    if (dateTime.isAfter(dateTimeSaida)) {
                                        dateTimeSaida = dateTimeSaida.plusDays(1);
                                    }
                                }
                                break;
                            }

                            // This slot's own exit is the value being placed, so it is skipped and
                            // only earlier exits are compared.
                            if (t != index) {
                                time = movimentosOfSaida[t].get(this);
                                _data = SIPDateUtil.coalesce(new Date[]{movimentosOfSaida[t].getData(this), this.data});
                                if (time != null) {
                                    DateTime dateTime = TimeUtils.toDateTime(_data, time);
                                    if (dateTime != null) {
                                        if (dateTime.isAfter(dateTimeSaida)) {
                                            dateTimeSaida = dateTimeSaida.plusDays(1);
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                    }
                }

                // The adjusted values are stored in order, so a later slot's scan never reads
                // these adjusted values and instead rebuilds its comparison punches from text.
                entradas[index] = dateTimeEntrada;
                saidas[index] = dateTimeSaida;
            }
        } catch (Exception exception) {
            // Failure is printed only, leaving the partially filled arrays as the cached result.
            exception.printStackTrace();
        }
    }

    public Boolean getPontoFacultativo() {
        return pontoFacultativo;
    }

    public void setPontoFacultativo(Boolean pontoFacultativo) {
        this.pontoFacultativo = pontoFacultativo;
    }

    /**
     * Built once and cached. An exception during the build leaves a partially filled array that
     * later calls return without rebuilding.
     */
    public Interval[] getIntervalOfEntradasAndSaidas() {
        if (this.intervalOfEntradasAndSaidas == null) {
            loadIntervalOfEntradasAndSaidas();
        }
        return intervalOfEntradasAndSaidas;
    }

    /**
     * The cache array is assigned before the loop, which is why a thrown exception still leaves a
     * non-null, partly filled result.
     */
    private void loadIntervalOfEntradasAndSaidas() {
        this.intervalOfEntradasAndSaidas = new Interval[5];

        // Each pass of the loop reads getEntradas and getSaidas, which also triggers
        // loadMovimentos when needed. Their length of five sets how many slots are filled.
        for (int index = 0; index < this.getEntradas().length; index++) {
            Interval intervalOfEntradaAndSaida = null;

            DateTime dateTimeEntrada = this.getEntradas()[index];
            DateTime dateTimeSaida = this.getSaidas()[index];

            // A slot missing either its entry or its exit gets a null interval rather than an
            // open-ended one.
            if (dateTimeEntrada != null && dateTimeSaida != null) {

                // An exit earlier than its entry, even after the midnight adjustment, stops the
                // build with the register, date and entry attached as context. Equal times pass
                // and give a zero-length interval.
                if (dateTimeSaida.isBefore(dateTimeEntrada)) {
                    throw new ContextedRuntimeException("Batida inconsistente")
                            .addContextValue("Registro: ", registro)
                            .addContextValue("Data", data)
                            .addContextValue("Batida", dateTimeEntrada);
                }

                intervalOfEntradaAndSaida = new Interval(dateTimeEntrada, dateTimeSaida);
            }

            this.intervalOfEntradasAndSaidas[index] = intervalOfEntradaAndSaida;
        }
    }

    /**
     * A null motivo fails in Validate.notNull with NullPointerException. Otherwise the back
     * reference is set and the motivo is added before the dates are compared.
     */
    public void addMotivo(PontoMotivo motivo) {
        Validate.notNull(motivo);

        if (this.motivos == null) {
            this.motivos = new ArrayList<>();
        }

        motivo.setPonto(this);
        this.motivos.add(motivo);

        // DateUtils.isSameDay rejects a null on either side with IllegalArgumentException, and by
        // this point the motivo is already in the list. When the days differ, the motivo's date is
        // written into its field's own date slot on this record.
        if (!DateUtils.isSameDay(this.data, motivo.getData())) {
            motivo.getCampo().setData(this, motivo.getData());
        }

    }

    public Date getDataEntrada1() {
        return dataEntrada1;
    }

    public void setDataEntrada1(Date dataEntrada1) {
        this.dataEntrada1 = dataEntrada1;
    }

    public Date getDataEntrada2() {
        return dataEntrada2;
    }

    public void setDataEntrada2(Date dataEntrada2) {
        this.dataEntrada2 = dataEntrada2;
    }

    public Date getDataEntrada3() {
        return dataEntrada3;
    }

    public void setDataEntrada3(Date dataEntrada3) {
        this.dataEntrada3 = dataEntrada3;
    }

    public Date getDataEntrada4() {
        return dataEntrada4;
    }

    public void setDataEntrada4(Date dataEntrada4) {
        this.dataEntrada4 = dataEntrada4;
    }

    public Date getDataEntrada5() {
        return dataEntrada5;
    }

    public void setDataEntrada5(Date dataEntrada5) {
        this.dataEntrada5 = dataEntrada5;
    }

    public Date getDataSaida1() {
        return dataSaida1;
    }

    public void setDataSaida1(Date dataSaida1) {
        this.dataSaida1 = dataSaida1;
    }

    public Date getDataSaida2() {
        return dataSaida2;
    }

    public void setDataSaida2(Date dataSaida2) {
        this.dataSaida2 = dataSaida2;
    }

    public Date getDataSaida3() {
        return dataSaida3;
    }

    public void setDataSaida3(Date dataSaida3) {
        this.dataSaida3 = dataSaida3;
    }

    public Date getDataSaida4() {
        return dataSaida4;
    }

    public void setDataSaida4(Date dataSaida4) {
        this.dataSaida4 = dataSaida4;
    }

    public Date getDataSaida5() {
        return dataSaida5;
    }

    public void setDataSaida5(Date dataSaida5) {
        this.dataSaida5 = dataSaida5;
    }

    public List<PontoColunaExtra> getColunasExtras() {
        return colunasExtras;
    }

    public List<PontoWeb> getPontosWeb() {
        return pontosWeb;
    }

    public void setPontosWeb(List<PontoWeb> pontosWeb) {
        this.pontosWeb = pontosWeb;
    }

    /**
     * A null argument is ignored. Because equality uses codigo only, two unsaved records both with
     * a null codigo count as equal, so an alteracao that already points at another unsaved record
     * keeps that reference.
     */
    public void addTrabAlteracao(PontoTrabAlteracao alteracao) {
        if (alteracao != null) {
            if (!this.equals(alteracao.getPonto())) {
                alteracao.setPonto(this);
            }
            this.trabAlteracoes.add(alteracao);
        }
    }

    /**
     * The transient flag is exposed for auditing through the AuditIdentifierField marker on this
     * getter.
     */
    @AuditIdentifierField
    public boolean isManuallyAction() {
        return manuallyAction;
    }

    public Duration getHorasInterjornada() {
        return horasInterjornada;
    }

    public void setHorasInterjornada(Duration horasInterjornada) {
        this.horasInterjornada = horasInterjornada;
    }

    /**
     * The exact class must match, and then only codigo is compared. All unsaved instances with a
     * null codigo are equal to one another, and a Hibernate lazy proxy, being a generated
     * subclass, never equals a loaded instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Ponto ponto = (Ponto) o;
        return Objects.equals(codigo, ponto.codigo);
    }

    /**
     * Matches equals: every instance with a null codigo has the same hash. Unsaved records
     * collapse into one element in a HashSet, and the hash changes once codigo is assigned.
     */
    @Override
    public int hashCode() {
        return Objects.hash(codigo);
    }

    /**
     * Uses only scalar fields, so printing never reaches a lazy association.
     */
    @Override
    public String toString() {
        return "Ponto{"
                + "codigo=" + codigo
                + ", data=" + data
                + ", entidadeCodigo='" + entidadeCodigo + '\''
                + ", referenciaCodigo=" + referenciaCodigo
                + ", registro='" + registro + '\''
                + '}';
    }

    public Boolean getDsr() {
        return dsr;
    }

    public void setDsr(Boolean dsr) {
        this.dsr = dsr;
    }

    /**
     * Clears time and date for every PontoMovimento value. The cached DateTime and interval arrays
     * are left as they were.
     */
    public void limparEntradasSaidas() {
        PontoMovimento[] values = PontoMovimento.values();

        for (PontoMovimento pontoMovimento : values) {
            pontoMovimento.set(this, null, null);
        }
    }

    /**
     * Rewrites the punches in chronological order: every slot with time text is converted, keyed
     * in a TreeMap and cleared. The sorted times are then written back into
     * PontoMovimento.values() order, each with an explicit date. Two punches at the same date and
     * time share one key, so one of them is dropped. Example: entrada1 08:00, saida1 12:00 and
     * entrada2 08:00 on one date leave two punches.
     */
    public void ordernarEntradasSaidas() {

        Map<DateTime, String> batidasMap = new TreeMap<>();

        for (PontoMovimento movimento : PontoMovimento.values()) {

            // Uses the record's date when the slot has none, so sorting works for slots without
            // their own date.
            Date dataOfPonto = SIPDateUtil.coalesce(new Date[]{movimento.getData(this), this.data});
            String hora = movimento.get(this);

            if (dataOfPonto == null) {
                continue;
            }

            if (hora == null) {
                continue;
            }

            batidasMap.put(TimeUtils.toDateTime(dataOfPonto, hora), hora);
            // Each slot is cleared as soon as its punch is captured, so slots left over after the
            // write-back stay empty.
            movimento.set(this, null, null);
        }

        int i = 0;
        for (DateTime dataOfBatida : batidasMap.keySet()) {
            // The i-th earliest punch goes into the i-th PontoMovimento value. Its date is taken
            // from the sorted key, so afterwards every filled slot has its own date set.
            PontoMovimento.values()[i].set(this, batidasMap.get(dataOfBatida), dataOfBatida.toDate());
            i++;
        }

    }

    public Boolean getCongelarCalculo() {
        return this.congelarCalculo;
    }

    /**
     * Unboxing means a null argument throws NullPointerException. True forces congelar to true,
     * while false leaves congelar unchanged.
     */
    public void setCongelarCalculo(Boolean congelarCalculo) {
        this.congelarCalculo = congelarCalculo;
        if (congelarCalculo) {
            this.congelar = true;
        }
    }

    /**
     * Returns the highest-numbered exit with text. It passes the slot's own date, which may be
     * null, with neither the record-date fallback nor the midnight adjustment of getSaidas.
     */
    public DateTime getLastSaida() {
        if (saida5 != null) {
            return TimeUtils.toDateTime(dataSaida5, saida5);
        } else if (saida4 != null) {
            return TimeUtils.toDateTime(dataSaida4, saida4);
        } else if (saida3 != null) {
            return TimeUtils.toDateTime(dataSaida3, saida3);
        } else if (saida2 != null) {
            return TimeUtils.toDateTime(dataSaida2, saida2);
        } else if (saida1 != null) {
            return TimeUtils.toDateTime(dataSaida1, saida1);
        } else {
            return null;
        }
    }

    /**
     * Returns the lowest-numbered entry with text, using the slot's stored date as given and no
     * midnight adjustment.
     */
    public DateTime getFirstEntrada() {
        if (entrada1 != null) {
            return TimeUtils.toDateTime(dataEntrada1, entrada1);
        } else if (entrada2 != null) {
            return TimeUtils.toDateTime(dataEntrada2, entrada2);
        } else if (entrada3 != null) {
            return TimeUtils.toDateTime(dataEntrada3, entrada3);
        } else if (entrada4 != null) {
            return TimeUtils.toDateTime(dataEntrada4, entrada4);
        } else if (entrada5 != null) {
            return TimeUtils.toDateTime(dataEntrada5, entrada5);
        } else {
            return null;
        }
    }

    /**
     * Collects the breaks from each exit to the next slot's entry. A pair is skipped when either
     * side is empty, so a missing entrada2 yields no break after saida1 even if entrada3 exists.
     */
    public List<Interval> getIntervalsBeteewnBatidas() {
        List<Interval> intervals = new ArrayList<>();

        Interval interval = null;

        interval = getIntervalBetweenBatidas(dataSaida1, saida1, dataEntrada2, entrada2);
        if (interval != null) {
            intervals.add(interval);
        }

        interval = getIntervalBetweenBatidas(dataSaida2, saida2, dataEntrada3, entrada3);
        if (interval != null) {
            intervals.add(interval);
        }

        interval = getIntervalBetweenBatidas(dataSaida3, saida3, dataEntrada4, entrada4);
        if (interval != null) {
            intervals.add(interval);
        }

        interval = getIntervalBetweenBatidas(dataSaida4, saida4, dataEntrada5, entrada5);
        if (interval != null) {
            intervals.add(interval);
        }

        return intervals;
    }

    /**
     * Empty or null text returns null. When the start is after the end, the end moves one day
     * ahead: an exit at 23:30 and an entry at 00:15 on the same date give a 45-minute break. Any
     * exception, including a failed conversion, also yields null.
     */
    private Interval getIntervalBetweenBatidas(Date dataSaida, String horaSaida, Date dataEntrada, String horaEntrada) {
        try {
            if (StringUtils.isAnyEmpty(horaSaida, horaEntrada)) {
                return null;
            }

            DateTime start = TimeUtils.toDateTime(dataSaida, horaSaida);
            DateTime end = TimeUtils.toDateTime(dataEntrada, horaEntrada);

            if (start.isAfter(end)) {
                end = end.plusDays(1);
            }

            return new Interval(start, end);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A record never assigned a phase reports NAO_CALCUALDO instead of null.
     */
    public CalculoPontoFase getFase() {
        if (this.fase == null) {
            return CalculoPontoFase.NAO_CALCUALDO;
        }
        return fase;
    }

    public void setFase(CalculoPontoFase fase) {
        this.fase = fase;
    }

    /**
     * Filters the null slots out of the cached intervals. This can throw ContextedRuntimeException
     * when the build meets an exit before its entry.
     */
    public List<Interval> getIntervals() {
        List<Interval> intervals = new ArrayList<>();

        for (Interval interval : this.getIntervalOfEntradasAndSaidas()) {
            if (interval != null) {
                intervals.add(interval);
            }
        }

        return intervals;
    }

    /**
     * Blank means null, empty or whitespace only, so a slot holding spaces counts as empty here
     * and in countBatidas.
     */
    public boolean isEmpty() {
        return StringUtils.isBlank(entrada1)
                && StringUtils.isBlank(saida1)
                && StringUtils.isBlank(entrada2) && StringUtils.isBlank(saida2)
                && StringUtils.isBlank(entrada3) && StringUtils.isBlank(saida3)
                && StringUtils.isBlank(entrada4) && StringUtils.isBlank(saida4)
                && StringUtils.isBlank(entrada5) && StringUtils.isBlank(saida5);
    }

    /**
     * Odd counts are true: three filled slots give 3 % 2 = 1.
     */
    public boolean isImpar() {
        return countBatidas() % 2 > 0;
    }

    public void setNewPonto(boolean newPonto) {
        this.newPonto = newPonto;
    }

    public boolean isNewPonto() {
        return newPonto;
    }

    /**
     * Clears the first slot whose time text and own date both match. shora and data must be
     * non-null. A slot with a null own date never matches, even when data equals the record's
     * date, and Date.equals requires the same millisecond.
     */
    public void removeBatida(String shora, Date data) {

        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (!shora.equals(movimento.get(this))) {
                continue;
            }

            if (!data.equals(movimento.getData(this))) {
                continue;
            }

            movimento.set(this, null, null);
            break;
        }

    }

    /**
     * Linear search by event code. It reads the lazy list, so it needs an open session when not
     * yet loaded, and fails if the list is null.
     */
    public PontoEvento getPontoEventoIfExists(String evento) {
        for (PontoEvento pontoEvento : this.getEventos()) {
            if (pontoEvento.getEventoCodigo().equals(evento)) {
                return pontoEvento;
            }
        }
        return null;
    }

    /**
     * Counts every non-blank slot separately, without checking that entries and exits pair up.
     */
    public int countBatidas() {
        int count = 0;

        if (StringUtils.isNotBlank(entrada1)) {
            count++;
        }

        if (StringUtils.isNotBlank(entrada2)) {
            count++;
        }

        if (StringUtils.isNotBlank(entrada3)) {
            count++;
        }

        if (StringUtils.isNotBlank(entrada4)) {
            count++;
        }

        if (StringUtils.isNotBlank(entrada5)) {
            count++;
        }

        if (StringUtils.isNotBlank(saida1)) {
            count++;
        }

        if (StringUtils.isNotBlank(saida2)) {
            count++;
        }

        if (StringUtils.isNotBlank(saida3)) {
            count++;
        }

        if (StringUtils.isNotBlank(saida4)) {
            count++;
        }

        if (StringUtils.isNotBlank(saida5)) {
            count++;
        }

        return count;
    }

    public Duration getHorasNormaisAntigas() {
        return horasNormaisAntigas;
    }

    public void setHorasNormaisAntigas(Duration horasNormaisAntigas) {
        this.horasNormaisAntigas = horasNormaisAntigas;
    }

    public Duration getHorasTrabalhadasAntigas() {
        return horasTrabalhadasAntigas;
    }

    public void setHorasTrabalhadasAntigas(Duration horasTrabalhadasAntigas) {
        this.horasTrabalhadasAntigas = horasTrabalhadasAntigas;
    }

    public Duration getHorasCompensacao() {
        return horasCompensacao;
    }

    public void setHorasCompensacao(Duration horasCompensacao) {
        this.horasCompensacao = horasCompensacao;
    }

    public List<PontoTrabAlteracao> getTrabAlteracoes() {
        return trabAlteracoes;
    }

    public List<PontoTrabOcorrencia> getTrabOcorrencias() {
        return trabOcorrencias;
    }

    public void setManuallyAction(boolean manuallyAction) {
        this.manuallyAction = manuallyAction;
    }

    /**
     * Holds more JPQL strings for lookups by worker and date, plus a bulk freeze update.
     */
    public static class PontoSql {

        /**
         * Counts records with at least one non-null punch. An empty string counts here, while
         * isEmpty and countBatidas treat blank text as absent.
         */
        public static final String COUNT_BY_ENTIDADE_REGISTRO_DATA_BATIDAS
                = " SELECT COUNT(p.codigo) "
                + " FROM Ponto p "
                + " WHERE p.entidadeCodigo = :entidade "
                + " AND p.registro = :registro "
                + " AND p.data = :data "
                + " AND (p.entrada1 IS NOT NULL "
                + " OR p.saida1 IS NOT NULL "
                + " OR p.entrada2 IS NOT NULL "
                + " OR p.saida2 IS NOT NULL "
                + " OR p.entrada3 IS NOT NULL "
                + " OR p.saida3 IS NOT NULL "
                + " OR p.entrada4 IS NOT NULL "
                + " OR p.saida4 IS NOT NULL "
                + " OR p.entrada5 IS NOT NULL "
                + " OR p.saida5 IS NOT NULL) ";

        /**
         * Looks up the day of one worker on one date within a given reference code.
         */
        public static final String FIND_BY_TRABALHADORPK_DATA_REFERENCIA = "SELECT "
                + "        p "
                + "FROM "
                + "        Ponto p "
                + "WHERE "
                + "        p.entidadeCodigo   = :entidade "
                + "AND     p.data             = :data "
                + "AND     p.referenciaCodigo = :referenciaCodigo "
                + "AND     p.registro         = :registro ";

        /**
         * The same lookup without the reference, so several references on one date can all match.
         */
        public static final String FIND_BY_TRABALHADORPK_DATA = "SELECT "
                + "        p "
                + "FROM "
                + "        Ponto p "
                + "WHERE "
                + "        p.entidadeCodigo   = :entidade "
                + "AND     p.registro         = :registro "
                + "AND     p.data             = :data ";
        
        /**
         * Sets both freeze flags for every listed codigo. As a JPA bulk update, it bypasses
         * entities already loaded in the persistence context, which keep their old values.
         */
        public static final String UPDATE_CONGELAR_BY_CODIGO = "UPDATE Ponto p SET p.congelar = true, p.congelarCalculo = true WHERE p.codigo IN :codigos ";
    }

    /**
     * Collects the keys for a new record. The two boolean flags are primitives, so they default to
     * false and can never reach setCongelarCalculo as null.
     */
    public static class Builder {

        private String entidadeCodigo;
        private String registro;
        private Date data;
        private Integer referenciaCodigo;
        private PontoMes pontoMes;
        private boolean congelar;
        private boolean congelarCalculo;

        /**
         * Each call creates a new instance from the current values, so one builder can produce
         * several records.
         */
        public Ponto build() {
            return new Ponto(this);
        }

        public Builder entidadeCodigo(String entidadeCodigo) {
            this.entidadeCodigo = entidadeCodigo;
            return this;
        }

        public Builder registro(String registro) {
            this.registro = registro;
            return this;
        }

        public Builder data(Date data) {
            this.data = data;
            return this;
        }

        public Builder referenciaCodigo(Integer referenciaCodigo) {
            this.referenciaCodigo = referenciaCodigo;
            return this;
        }

        /**
         * When set, this month record's key replaces the entity, register and reference values
         * given to the other methods.
         */
        public Builder pontoMes(PontoMes pontoMes) {
            this.pontoMes = pontoMes;
            return this;
        }

        public Builder congelar(boolean congelar) {
            this.congelar = congelar;
            return this;
        }

        /**
         * A true value here also turns congelar on in the built record, whatever congelar was set
         * to.
         */
        public Builder congelarCalculo(boolean congelarCalculo) {
            this.congelarCalculo = congelarCalculo;
            return this;
        }
    }
}
