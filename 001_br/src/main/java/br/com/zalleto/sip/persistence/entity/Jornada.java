/*
 * JPA entity for the JORNADA table, keyed by the composite JornadaPK (entity plus code), that
 * carries a work journey's flags, time strings and eSocial fields. It also holds named JPQL
 * strings that search, count, list, fetch with days, and find codes not yet covered by
 * ParametroHoraExtra, ParametroFalta or ParametroValeAlimentacao rows. Its JornadaDia rows are
 * owned through a cascaded list with orphan removal, and getJornadaDiaByDate picks from that list
 * the row for a date's weekday. Equality, hashing and the ids given to Filterable and
 * GenericEntity all derive from the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;

/**
 * autoFilter lets the filter library build conditions from the FilterConfig and FilterConfigJoin
 * annotations on the fields below; getHashId meets the GenericEntity contract.
 */
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "JORNADA")
@Audited
public class Jornada implements Serializable, GenericEntity, Filterable {

    /**
     * Search scoped to one entity. A param of three characters or fewer must equal the code as
     * text, so "12" finds only code 12. A longer param is matched anywhere in code and name joined
     * together, or as a prefix of '#' plus apelido. So "2Not" finds code 12 named "Noturno", and
     * "#ABCD" finds apelido "ABCDE". A three-character "#AB" falls into the code branch and
     * matches nothing by apelido.
     */
    public static final String FIND_FOR_FILTER = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo " +
            "\tand ((" +
            "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))" +
            "\t\tor ((length(cast(:param as text)) > 3) and " +
            "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) " +
            "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))" +
            "\t\t))";

    /**
     * Gives TRUE when at least one row has the given key, otherwise FALSE, so callers get a
     * boolean instead of a count.
     */
    public static final String EXISTS_BY_PK = "SELECT CASE WHEN COALESCE(COUNT(j.jornadaPK.codigo), 0) > 0 THEN TRUE ELSE FALSE END FROM Jornada j WHERE j.jornadaPK = :pk";
    /**
     * The LEFT JOIN FETCH fills the lazy jornadasDias list in the same query, and a journey with
     * no day rows is still returned.
     */
    public static final String GET_JORNADA_AND_DIAS = "SELECT j FROM Jornada j LEFT JOIN FETCH j.jornadasDias WHERE j.jornadaPK.entidade = :entidade AND j.jornadaPK.codigo = :codigo";
    /**
     * Codes of the entity's journeys that have no ParametroHoraExtra row for the given vinculo and
     * evento. The subquery filters on the same entity parameter as the outer query.
     */
    public static final String FIND_FOR_REPLICATE_HORA_EXTRA = "SELECT j.jornadaPK.codigo FROM Jornada j WHERE j.jornadaPK.entidade = :entidadeCodigo " +
                                                          "AND j.jornadaPK.codigo NOT IN (SELECT p.jornadaCodigo FROM ParametroHoraExtra p " +
                                                          "WHERE p.entidadeCodigo = :entidadeCodigo  " +
                                                          " AND p.vinculoCodigo = :vinculoCodigo  " +
                                                          " AND p.eventoCodigo = :eventoCodigo)";
    /**
     * Same idea for ParametroFalta. The subquery is tied to the outer row's entity, and a
     * parameter row counts only if both the hours and the days event codes match.
     */
    public static final String FIND_FOR_REPLICATE_FALTA              = "SELECT j.jornadaPK.codigo FROM Jornada j WHERE j.jornadaPK.entidade = :entidadeCodigo "
                                                                       + "AND j.jornadaPK.codigo NOT IN (SELECT p.jornadaCodigo FROM ParametroFalta p "
                                                                       + "WHERE p.entidadeCodigo = j.jornadaPK.entidade  "
                                                                       + " AND p.vinculoCodigo = :vinculoCodigo  "
                                                                       + " AND p.eventoHorasCodigo = :eventoHorasCodigo  "
                                                                       + " AND p.eventoDiasCodigo = :eventoDiasCodigo) ";
    /**
     * Same pattern as the absence query, checked against ParametroValeAlimentacao rows with a
     * single event code.
     */
    public static final String FIND_FOR_REPLICATE_VALE_ALIMENTACAO   = "SELECT j.jornadaPK.codigo FROM Jornada j WHERE j.jornadaPK.entidade = :entidadeCodigo "
                                                                       + "AND j.jornadaPK.codigo NOT IN (SELECT p.jornadaCodigo FROM ParametroValeAlimentacao p "
                                                                       + "WHERE p.entidadeCodigo = j.jornadaPK.entidade  "
                                                                       + " AND p.vinculoCodigo = :vinculoCodigo  "
                                                                       + " AND p.eventoCodigo = :eventoCodigo) ";
    /**
     * Starts from the worker, so the left joins keep the worker row even when it has no journey,
     * in which case the selected value is null. Day rows are fetched together with the journey.
     */
    public static final String FIND_BY_REGISTRO                      = "SELECT jo FROM Trabalhador tr LEFT JOIN tr.jornada jo LEFT JOIN FETCH jo.jornadasDias "
                                                                       + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
                                                                       + "  AND tr.trabalhadorPK.registro = :registro";

    /**
     * Constructor expression that builds one JornadaMinWsVo per journey of the entity from just
     * its code and name, without loading whole entities.
     */
    public static final String FIND_BY_ENTIDADE_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.JornadaMinWsVo(j.jornadaPK.codigo, j.nome)" +
            "FROM Jornada j WHERE j.jornadaPK.entidade = :entidade ";

    /**
     * Hands the whole managed entity to the JornadaWsVo constructor for the single row with the
     * given key.
     */
    public static final String FIND_BY_PK_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.JornadaWsVo(j) FROM Jornada j WHERE j.jornadaPK = :pk";

    /**
     * Next code within one entity: highest code plus one, with COALESCE making the first code 1.
     * Codes 1, 2 and 5 give 6, so gaps are not reused.
     */
    public static final String GET_NEXT_CODIGO = "SELECT COALESCE(MAX(j.jornadaPK.codigo), 0) + 1 FROM Jornada j WHERE j.jornadaPK.entidade = :entidadeCodigo ";

    private static final long serialVersionUID = 1L;
    /**
     * Composite key. Entity and code together identify a row, and equals, hashCode and the item
     * ids below all read it.
     */
    @EmbeddedId
    protected JornadaPK jornadaPK;
    /**
     * Display name, at most 60 characters. It is offered to the filter as a "contains" condition
     * and is the label returned by getItemLabel.
     */
    @SearchNome
    @FilterConfig(label = "Nome", order = 2, condition = FilterCondition.CONTENHA)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * Every Boolean column here is converted by the custom BooleanTypeSip Hibernate type. Each of
     * the five entry and five exit slots has its own column.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENTRADA1_AUTOMATICA")
    private Boolean entrada1Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENTRADA2_AUTOMATICA")
    private Boolean entrada2Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENTRADA3_AUTOMATICA")
    private Boolean entrada3Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENTRADA4_AUTOMATICA")
    private Boolean entrada4Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENTRADA5_AUTOMATICA")
    private Boolean entrada5Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SAIDA1_AUTOMATICA")
    private Boolean saida1Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SAIDA2_AUTOMATICA")
    private Boolean saida2Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SAIDA3_AUTOMATICA")
    private Boolean saida3Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SAIDA4_AUTOMATICA")
    private Boolean saida4Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SAIDA5_AUTOMATICA")
    private Boolean saida5Automatica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENCAIXARBATIDAS")
    private Boolean encaixarBatidas;
    @Type(type = "BooleanTypeSip")
    @Column(name = "IGNORAR_INTERVALOS")
    private Boolean ignorarIntervalos;
    @Enumerated
    @Column(name = "TIPO_LIMITE_DIA")
    private JornadaTipoLimiteDia tipoLimiteDia;
    /**
     * Five-character time text, normalised by setHoraLimiteDia so that input made only of blanks
     * and colons is stored as null.
     */
    @Size(max = 5)
    @Column(name = "HORA_LIMITE_DIA")
    private String horaLimiteDia;
    @Type(type = "BooleanTypeSip")
    @Column(name = "JORNADA_LIVRE")
    private Boolean jornadaLivre;
    /**
     * Field name and column name differ: this maps LIMITE_DIARIO.
     */
    @Size(max = 5)
    @Column(name = "LIMITE_DIARIO")
    private String limiteDiarioFalta;
    /**
     * Stored in the HRCOMPENSACAO column as text of up to five characters.
     */
    @Size(max = 5)
    @Column(name = "HRCOMPENSACAO")
    private String toleranciaCompensacao;
    /**
     * Required by bean validation. Only the no-argument constructor fills it (with the current
     * moment); the other constructors leave it null.
     */
    @Column(name = "ESOCIAL_VIGENCIA_INI")
    @NotNull
    @Temporal(TemporalType.DATE)
    private Date eSocialDataVigenciaInicial;
    @Column(name = "ESOCIAL_VIGENCIA_FIM")
    @Temporal(TemporalType.DATE)
    private Date eSocialDataVigenciaFinal;
    /**
     * Unique column of up to five characters. FIND_FOR_FILTER searches it with a leading '#'.
     */
    @Size(max = 5)
    @Column(name = "APELIDO", unique = true)
    private String apelido;

    /**
     * JornadaDia owns the relationship through its jornada field. Cascade ALL with orphanRemoval
     * means a day removed from this list is deleted at flush, and new days are saved with the
     * journey.
     */
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "jornada", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<JornadaDia> jornadasDias;
    /**
     * Inverse side only, with no cascade: the list is read from ParametroHoraExtra rows and
     * changing it here writes nothing.
     */
    @OneToMany(mappedBy = "jornada", fetch = FetchType.LAZY)
    private List<ParametroHoraExtra> parametrosHoraExtra;
    /**
     * Inverse side only, like parametrosHoraExtra, filled from ParametroFalta rows.
     */
    @OneToMany(mappedBy = "jornada", fetch = FetchType.LAZY)
    private List<ParametroFalta> parametrosFalta;
    /**
     * insertable and updatable are false, so JPA never writes EMPRESA through this association; it
     * only reads the owning Entidade lazily.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;
    @Type(type = "BooleanTypeSip")
    @Column(name = "JORNADA_GENERICA")
    private Boolean generica;
    @Size(max = 5)
    @Column(name = "HORA_TRABALHADA_MAXIMA")
    private String horaTrabalhadaMaxima;
    @Size(max = 5)
    @Column(name = "PERIODO_INICIO")
    private String periodoInicio;
    @Size(max = 5)
    @Column(name = "PERIODO_FIM")
    private String periodoFim;
    @Type(type = "BooleanTypeSip")
    @Column(name = "IGNORAR_FERIADOS")
    private Boolean ignorarFeriados;
    @Type(type = "BooleanTypeSip")
    @Column(name = "IGNORAR_PONTOS_FACULTATIVOS")
    private Boolean ignorarPontosFacultativos;
    @Type(type = "BooleanTypeSip")
    @Column(name = "IGNORAR_TOLERANCIA_FALTAS")
    private Boolean ignorarToleranciaFaltas;

    /**
     * Maps DESC_DIA_ATRASO, a name unlike the field's.
     */
    @Type(type="BooleanTypeSip")
    @Column(name = "DESC_DIA_ATRASO")
    private Boolean descontarODiaTodo;
    @Type(type="BooleanTypeSip")
    @Column(name = "DESC_UMTERCO")
    private Boolean descontarUmTerco;
    @Type(type="BooleanTypeSip")
    @Column(name = "DESC_DOISTERCOS")
    private Boolean descontarDoisTerco;
    @Type(type = "BooleanTypeSip")
    @Column(name = "HORAS_COMPENSADAS")
    private Boolean horasCompensadas;
    @Column(name = "DH_ALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;
    /**
     * Raw integer status with no conversion in this class.
     */
    @Column(name = "STATUS_ESOCIAL")
    private Integer statusEsocial;
    @Column(name = "TP_JORNADA")
    private Integer tpJornada;

    @Size(max = 30)
    @Column(name = "CODIGO_ESOCIAL")
    private String codigoEsocial;

    @Type(type = "BooleanTypeSip")
    @Column(name = "APURAR_HORA_EXTRA_DIA")
    private Boolean apurarHoraExtraDia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INTERVALO_JORNADA_FIXA")
    private Boolean intervaloJornadaFixa;

    @Size(max = 5)
    @Column(name = "LIMITE_DIARIO_HE")
    private String limiteDiarioHoraExtra;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INTERVALO_LIVRE_FALTA")
    private Boolean intervaloLivreFalta;
    
    /**
     * Plain integer column with no conversion here.
     */
    @Column(name = "COD_HOR_REP")
    private Integer codHorRep;

    /**
     * Stored as a short code and required both by JPA and by validation. No constructor sets it,
     * so setDiaSemanaDSR must be called before persisting; the getter's DOMINGO default is not
     * written back.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DIA_SEMANA_DSR")
    private Short diaSemanaDSR;

    @Size(max = 5)
    @Column(name = "INTERVALO_MINIMO_HE")
    private String intervaloMinimoHoraExtra;

    @Type(type = "BooleanTypeSip")
    @Column(name = "FALTAJUSTIFICADA_HORATRABALHADA")
    private Boolean considerarfaltaJustificadaHoraTrabalhada;

    @Type(type = "BooleanTypeSip")
    @Column(name = "HORA_FECHAMENTO_DIA")
    private Boolean horaFechamentoDia;

    /**
     * Five-character time text kept exactly as given, unlike horaLimiteDia.
     */
    @Size(max = 5)
    @Column(name = "HORA_FECHAMENTO")
    private String horaFechamento;

    /**
     * Prepares a new record: an empty key to fill in, an empty day list that addJornadaDia can use
     * at once, and today as the eSocial start date.
     */
    public Jornada() {
        this.jornadaPK = new JornadaPK();
        this.jornadasDias = new ArrayList<>();
        this.eSocialDataVigenciaInicial = new Date();
    }

    /**
     * Leaves jornadasDias null, so addJornadaDia and getJornadaDiaByDate need setJornadasDias
     * first.
     */
    public Jornada(JornadaPK jornadaPK) {
        this.jornadaPK = jornadaPK;
    }

    /**
     * Builds the key from entity and code. Like the key-only constructor, it leaves the day list
     * and the start date unset.
     */
    public Jornada(String entidade, short codigo) {
        this.jornadaPK = new JornadaPK(entidade, codigo);
    }

    /**
     * Only appends to the list. Because JornadaDia owns the mapping, the day's own jornada must
     * point here for the link to be stored; cascade then saves it with the journey.
     */
    public boolean addJornadaDia(JornadaDia e) {
        return jornadasDias.add(e);
    }

    /**
     * Matches with JornadaDia.equals. Thanks to orphanRemoval, a removed day that was already
     * stored is deleted at the next flush.
     */
    public boolean removeJornadaDia(JornadaDia o) {
        return jornadasDias.remove(o);
    }

    public JornadaPK getJornadaPK() {
        return jornadaPK;
    }

    public void setJornadaPK(JornadaPK jornadaPK) {
        this.jornadaPK = jornadaPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getEntrada1Automatica() {
        return entrada1Automatica;
    }

    public void setEntrada1Automatica(Boolean entrada1Automatica) {
        this.entrada1Automatica = entrada1Automatica;
    }

    public Boolean getSaida1Automatica() {
        return saida1Automatica;
    }

    public void setSaida1Automatica(Boolean saida1Automatica) {
        this.saida1Automatica = saida1Automatica;
    }

    public Boolean getEntrada2Automatica() {
        return entrada2Automatica;
    }

    public void setEntrada2Automatica(Boolean entrada2Automatica) {
        this.entrada2Automatica = entrada2Automatica;
    }

    public Boolean getSaida2Automatica() {
        return saida2Automatica;
    }

    public void setSaida2Automatica(Boolean saida2Automatica) {
        this.saida2Automatica = saida2Automatica;
    }

    public Boolean getEncaixarBatidas() {
        return encaixarBatidas;
    }

    public void setEncaixarBatidas(Boolean encaixarbatidas) {
        this.encaixarBatidas = encaixarbatidas;
    }

    public Boolean getJornadaLivre() {
        return jornadaLivre;
    }

    public void setJornadaLivre(Boolean jornadaLivre) {
        this.jornadaLivre = jornadaLivre;
    }

    /**
     * Returns the live list, so changes made through it go straight into the managed collection.
     */
    public List<JornadaDia> getJornadasDias() {
        return jornadasDias;
    }

    public void setJornadasDias(List<JornadaDia> jornadasDias) {
        this.jornadasDias = jornadasDias;
    }

    public Boolean getSaida3Automatica() {
        return saida3Automatica;
    }

    public void setSaida3Automatica(Boolean saida3Automatica) {
        this.saida3Automatica = saida3Automatica;
    }

    public Boolean getEntrada3Automatica() {
        return entrada3Automatica;
    }

    public void setEntrada3Automatica(Boolean entrada3Automatica) {
        this.entrada3Automatica = entrada3Automatica;
    }

    public String getLimiteDiarioFalta() {
        return limiteDiarioFalta;
    }

    public void setLimiteDiarioFalta(String limiteDiarioFalta) {
        this.limiteDiarioFalta = limiteDiarioFalta;
    }

    public List<ParametroHoraExtra> getParametrosHoraExtra() {
        return parametrosHoraExtra;
    }

    public void setParametrosHoraExtra(List<ParametroHoraExtra> parametrosHoraExtra) {
        this.parametrosHoraExtra = parametrosHoraExtra;
    }

    public List<ParametroFalta> getParametrosFalta() {
        return parametrosFalta;
    }

    public void setParametrosFalta(List<ParametroFalta> parametrosFalta) {
        this.parametrosFalta = parametrosFalta;
    }

    public Boolean getEntrada4Automatica() {
        return entrada4Automatica;
    }

    public void setEntrada4Automatica(Boolean entrada4Automatica) {
        this.entrada4Automatica = entrada4Automatica;
    }

    public Boolean getEntrada5Automatica() {
        return entrada5Automatica;
    }

    public void setEntrada5Automatica(Boolean entrada5Automatica) {
        this.entrada5Automatica = entrada5Automatica;
    }

    public Boolean getSaida4Automatica() {
        return saida4Automatica;
    }

    public void setSaida4Automatica(Boolean saida4Automatica) {
        this.saida4Automatica = saida4Automatica;
    }

    public Boolean getSaida5Automatica() {
        return saida5Automatica;
    }

    public void setSaida5Automatica(Boolean saida5Automatica) {
        this.saida5Automatica = saida5Automatica;
    }

    public String getToleranciaCompensacao() {
        return toleranciaCompensacao;
    }

    public void setToleranciaCompensacao(String toleranciaCompensacao) {
        this.toleranciaCompensacao = toleranciaCompensacao;
    }

    public Date geteSocialDataVigenciaInicial() {
        return eSocialDataVigenciaInicial;
    }

    public void seteSocialDataVigenciaInicial(Date eSocialDataVigenciaInicial) {
        this.eSocialDataVigenciaInicial = eSocialDataVigenciaInicial;
    }

    public Date geteSocialDataVigenciaFinal() {
        return eSocialDataVigenciaFinal;
    }

    public void seteSocialDataVigenciaFinal(Date eSocialDataVigenciaFinal) {
        this.eSocialDataVigenciaFinal = eSocialDataVigenciaFinal;
    }

    public JornadaTipoLimiteDia getTipoLimiteDia() {
        return tipoLimiteDia;
    }

    public void setTipoLimiteDia(JornadaTipoLimiteDia tipoLimiteDia) {
        this.tipoLimiteDia = tipoLimiteDia;
    }

    public String getHoraLimiteDia() {
        return horaLimiteDia;
    }

    /**
     * Colons are stripped only for the blank test, and the kept value still has its colons.
     * "08:00" is stored as is, while null, "" and " : " all become null.
     */
    public void setHoraLimiteDia(String horaLimiteDia) {
        if (StringUtils.isNotBlank(StringUtils.replace(horaLimiteDia, ":", ""))) {
            this.horaLimiteDia = horaLimiteDia;
        } else {
            this.horaLimiteDia = null;
        }
    }

    /**
     * A missing type counts the same as NENHUM_LIMITE, so callers need no separate null check.
     */
    public boolean isTipoLimiteDiaNenhum() {
        return this.tipoLimiteDia == null || this.tipoLimiteDia == JornadaTipoLimiteDia.NENHUM_LIMITE;
    }

    /**
     * Converts the stored short to the enum through JornadaDiaDSR.get, and reports DOMINGO while
     * the field is still null.
     */
    public JornadaDiaDSR getDiaSemanaDSR() {
        return diaSemanaDSR != null ? JornadaDiaDSR.get(diaSemanaDSR.intValue()) : JornadaDiaDSR.DOMINGO;
    }

    /**
     * A null argument stores DOMINGO's code, so once this is called the required column always has
     * a value.
     */
    public void setDiaSemanaDSR(JornadaDiaDSR diaSemanaDSR) {
        if (diaSemanaDSR == null) {
            this.diaSemanaDSR = JornadaDiaDSR.DOMINGO.getCodigo().shortValue();
        } else {
            this.diaSemanaDSR = diaSemanaDSR.getCodigo().shortValue();
        }
    }

    public String getIntervaloMinimoHoraExtra() {
        return intervaloMinimoHoraExtra;
    }

    public void setIntervaloMinimoHoraExtra(String intervaloMinimoHoraExtra) {
        this.intervaloMinimoHoraExtra = intervaloMinimoHoraExtra;
    }

    public Boolean getConsiderarfaltaJustificadaHoraTrabalhada() {
        return considerarfaltaJustificadaHoraTrabalhada;
    }

    public void setConsiderarfaltaJustificadaHoraTrabalhada(Boolean considerarfaltaJustificadaHoraTrabalhada) {
        this.considerarfaltaJustificadaHoraTrabalhada = considerarfaltaJustificadaHoraTrabalhada;
    }

    /**
     * Identity is the key only; name, flags and day rows are ignored. getClass is compared
     * exactly, so an instance of a subclass is never equal to a plain Jornada.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Jornada jornada = (Jornada) o;

        return Objects.equals(jornadaPK, jornada.jornadaPK);
    }

    /**
     * Matches equals by hashing just the key. Changing the key while the object sits in a
     * hash-based set or map leaves it under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(jornadaPK);
    }

    /**
     * Prints only the key and the name, so logging never touches the lazy associations.
     */
    @Override
    public String toString() {
        return "Jornada{" +
                "jornadaPK=" + jornadaPK +
                ", nome='" + nome + '\'' +
                '}';
    }

    /**
     * Derived from hashCode, so objects with equal keys share a hash id, while different keys may
     * still collide.
     */
    @Override
    public String getHashId() {
        return String.valueOf(hashCode());
    }

    /**
     * Uses only the code, not the entity, so journeys with the same code in two entities get the
     * same item id. Needs a non-null key.
     */
    public String getItemId() {
        return String.valueOf(this.jornadaPK.getCodigo());
    }

    public String getItemLabel() {
        return this.nome;
    }

    public Boolean getIgnorarIntervalos() {
        return ignorarIntervalos;
    }

    public void setIgnorarIntervalos(Boolean ignorarIntervalos) {
        this.ignorarIntervalos = ignorarIntervalos;
    }

    /**
     * Looks up the weekday for the date, then scans the day rows in list order and returns the
     * first whose key's day is that same value, or null if none matches. It reads the lazy list,
     * so the days must be loadable, for example through GET_JORNADA_AND_DIAS or FIND_BY_REGISTRO,
     * which fetch them.
     */
    public JornadaDia getJornadaDiaByDate(Date data) {
        JornadaDiaSemana diaSemana = JornadaDiaSemana.getByDate(data);

        for (JornadaDia jornadasDia : jornadasDias) {
            if (jornadasDia.jornadaDiaPK.getDia() == diaSemana) {
                return jornadasDia;
            }
        }

        return null;
    }

    public String getApelido() {
        return apelido;
    }

    /**
     * Stored without trimming or case changes, and the unique constraint is checked by the
     * database at flush.
     */
    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public Boolean getGenerica() {
        return generica;
    }

    public void setGenerica(Boolean generica) {
        this.generica = generica;
    }

    public String getHoraTrabalhadaMaxima() {
        return this.horaTrabalhadaMaxima;
    }

    public void setHoraTrabalhadaMaxima(String horaTrabalhadaMaxima) {
        this.horaTrabalhadaMaxima = horaTrabalhadaMaxima;
    }

    public String getPeriodoInicio() {
        return this.periodoInicio;
    }

    public void setPeriodoInicio(String periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public String getPeriodoFim() {
        return this.periodoFim;
    }

    public void setPeriodoFim(String periodoFim) {
        this.periodoFim = periodoFim;
    }

    public Boolean getIgnorarFeriados() {
        return ignorarFeriados;
    }

    public void setIgnorarFeriados(Boolean ignorarFeriados) {
        this.ignorarFeriados = ignorarFeriados;
    }

    public Boolean getIgnorarPontosFacultativos() {
        return ignorarPontosFacultativos;
    }

    public void setIgnorarPontosFacultativos(Boolean ignorarPontosFacultativos) {
        this.ignorarPontosFacultativos = ignorarPontosFacultativos;
    }

    /**
     * Returns the stored Boolean as is, so null means the flag was never set.
     */
    public Boolean getIgnorarToleranciaFaltas(){
        return this.ignorarToleranciaFaltas;
    }

    public void setIgnorarToleranciaFaltas(Boolean ignorarToleranciaFaltas) {
        this.ignorarToleranciaFaltas = ignorarToleranciaFaltas;
    }

    /**
     * Backed by the DESC_DIA_ATRASO column. DESC_UMTERCO and DESC_DOISTERCOS are separate Boolean
     * columns, and nothing in this class keeps the three flags apart.
     */
    public Boolean getDescontarODiaTodo(){
        return this.descontarODiaTodo;
    }

    public void setDescontarODiaTodo(Boolean descontarODiaTodo) {
        this.descontarODiaTodo = descontarODiaTodo;
    }

    public Boolean getDescontarUmTerco() {
        return descontarUmTerco;
    }

    public void setDescontarUmTerco(Boolean descontarUmterco) {
        this.descontarUmTerco = descontarUmterco;
    }

    public Boolean getDescontarDoisTerco() {
        return descontarDoisTerco;
    }

    public void setDescontarDoisTerco(Boolean descontarDoisTerco) {
        this.descontarDoisTerco = descontarDoisTerco;
    }

    public Boolean getHorasCompensadas(){
        return this.horasCompensadas;
    }

    public void setHorasCompensadas(Boolean horasCompensadas){
        this.horasCompensadas = horasCompensadas;
    }

    /**
     * Flag stored apart from horaFechamento, and neither accessor checks the other.
     */
    public Boolean getHoraFechamentoDia() {
        return horaFechamentoDia;
    }

    public void setHoraFechamentoDia(Boolean horaFechamentoDia) {
        this.horaFechamentoDia = horaFechamentoDia;
    }

    public String getHoraFechamento() {
        return horaFechamento;
    }

    /**
     * Stored unchanged; no check here that the text has a time format or at most five characters
     * before validation runs.
     */
    public void setHoraFechamento(String horaFechamento) {
        this.horaFechamento = horaFechamento;
    }

    public Integer getStatusEsocial() {
        return statusEsocial;
    }

    public void setStatusEsocial(Integer statusEsocial) {
        this.statusEsocial = statusEsocial;
    }

    /**
     * Raw integer column with no conversion or range check in this class.
     */
    public Integer getTpJornada() {
        return tpJornada;
    }

    public void setTpJornada(Integer tpJornada) {
        this.tpJornada = tpJornada;
    }

    public String getCodigoEsocial() {
        return codigoEsocial;
    }

    public void setCodigoEsocial(String codigoEsocial) {
        this.codigoEsocial = codigoEsocial;
    }

    public Boolean getApurarHoraExtraDia() {
        return apurarHoraExtraDia;
    }

    public void setApurarHoraExtraDia(Boolean apurarHoraExtraDia) {
        this.apurarHoraExtraDia = apurarHoraExtraDia;
    }

    public Boolean getIntervaloJornadaFixa() {
        return intervaloJornadaFixa;
    }

    public void setIntervaloJornadaFixa(Boolean intervaloJornadaFixa) {
        this.intervaloJornadaFixa = intervaloJornadaFixa;
    }

    public String getLimiteDiarioHoraExtra() {
        return this.limiteDiarioHoraExtra;
    }

    /**
     * Five-character text written as given, with no blank-to-null handling.
     */
    public void setLimiteDiarioHoraExtra(String limiteDiarioHoraExtra) {
        this.limiteDiarioHoraExtra = limiteDiarioHoraExtra;
    }

    public Boolean getIntervaloLivreFalta() {
        return this.intervaloLivreFalta;
    }

    public void setIntervaloLivreFalta(Boolean intervaloLivreFalta) {
        this.intervaloLivreFalta = intervaloLivreFalta;
    }

    public Integer getCodHorRep() {
        return codHorRep;
    }

    /**
     * Passed through unchanged to the COD_HOR_REP column.
     */
    public void setCodHorRep(Integer codHorRep) {
        this.codHorRep = codHorRep;
    }
    
}
