/*
 * Loads everything the time-card calculation needs for one worker and one period, reading it
 * through a JPA EntityManager. A caller first picks the worker with one of the setTarget
 * overloads, which fixes the entity code, the registration, the reference code and the start and
 * end dates. The query methods read those shared fields for their filters. Lookups by jornada and
 * vinculo, such as work schedules, schedule days, overtime, absence and meal-voucher parameters
 * and events, are kept in per-instance maps. getBaseData builds the main summary, including the
 * list of schedule periods, and the other getters return the detail rows for the same period.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.VinculoPeriodoPonto;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.JornadaPeriodoVO;
import br.com.zalleto.sipweb.vo.BasePontoData;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.Tuple;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.Duration;

public class CalculePontoData {

    private EntityManager em;

    /**
     * Class-hour divisor cached after the first getHoraAulaDivisor call; it stays null until then.
     */
    private Duration horaDivisor = null;

    /**
     * Lookup caches filled on first access. Nothing in this class clears them, so entries,
     * including cached nulls, last as long as the instance and carry over between setTarget calls.
     */
    private Map<Short, Jornada> jornadaCache = new TreeMap<>();
    private Map<Short, List<JornadaDia>> jornadaDiaCache = new TreeMap<>();
    /**
     * Keys for the parameter caches are built as vinculoCodigo + "-" + jornadaCodigo.
     */
    private Map<String, ParametroHoraExtra> parametroAdicionalNoturnoCache = new TreeMap<>();
    private Map<String, List<ParametroHoraExtra>> parametroHoraExtraCache = new TreeMap<>();
    private Map<String, ParametroFalta> parametroFaltaCache = new TreeMap<>();
    private Map<String, ParametroValeAlimentacao> parametroValeAlimentacaoCache = new TreeMap<>();
    private Map<String, Evento> eventoCache = new TreeMap<>();

    /**
     * Target fields written by setTarget and read as query parameters by almost every method
     * below.
     */
    private String entidadeCodigo;
    private String registro;
    private ReferenciaMinVo referencia;
    private int referenciaCodigo;
    private Usuario usuarioLogado;
    private VinculoPeriodoPonto vinculoPeriodoPonto;
    private Date dataInicial;
    private Date dataFinal;

    public CalculePontoData(EntityManager em) {
        this.em = em;
    }

    /**
     * Reads the worker's vinculo periodoPonto and maps it with VinculoPeriodoPonto.getBy. Any
     * failure, including no row or several rows, falls back to getBy(null) after printing the
     * stack trace, so the field is set on every path.
     */
    private void setVinculoPeriodoPonto() {
        try {
            String jpql = "SELECT v.periodoPonto FROM Trabalhador t JOIN t.vinculo v "
                    + "WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro ";
            Short periodoPonto = em.createQuery(jpql, Short.class)
                    .setParameter("entidade", this.entidadeCodigo)
                    .setParameter("registro", this.registro)
                    .getSingleResult();
            vinculoPeriodoPonto = VinculoPeriodoPonto.getBy(periodoPonto);
        } catch (Exception e) {
            vinculoPeriodoPonto = VinculoPeriodoPonto.getBy(null);
            e.printStackTrace();
        }
    }

    /**
     * Targets a worker with a known reference. setVinculoPeriodoPonto must run before the date
     * choice, because isFrequencia decides whether the reference's normal month bounds or its
     * frequency bounds become the query period.
     */
    public void setTarget(String entidadeCodigo, String registro,
            ReferenciaMinVo referencia, Usuario usuarioLogado) {

        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.referencia = referencia;
        this.referenciaCodigo = referencia.getCodigo();
        this.usuarioLogado = usuarioLogado;
        setVinculoPeriodoPonto();
        if (!vinculoPeriodoPonto.isFrequencia()) {
            this.dataInicial = referencia.getPrimeiroDia();
            this.dataFinal = referencia.getUltimoDia();
        } else {
            this.dataInicial = referencia.getPrimeiroDiaFrequencia();
            this.dataFinal = referencia.getUltimoDiaFrequencia();
        }
    }

    /**
     * Targets a worker by explicit dates and looks the reference up. The order matters:
     * dataInicial and vinculoPeriodoPonto must both be set before findReferenciaCodigo, because
     * that query uses the start date as its parameter and picks its column pair from isFrequencia.
     * The referencia object itself stays unchanged here.
     */
    public void setTarget(String entidadeCodigo, String registro,
            Date primeiroDiaFrequencia, Date ultimoDiaFrequencia,
            Usuario usuarioLogado) {
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.dataInicial = primeiroDiaFrequencia;
        this.dataFinal = ultimoDiaFrequencia;
        setVinculoPeriodoPonto();
        this.referenciaCodigo = findReferenciaCodigo();
        this.usuarioLogado = usuarioLogado;
    }

    /**
     * Targets a worker with explicit dates and an explicit reference code, so no reference query
     * runs. The referencia object is not set by this overload either.
     */
    public void setTarget(String entidadeCodigo, String registro,
            Date primeiroDiaFrequencia, Date ultimoDiaFrequencia,
            Usuario usuarioLogado, 
            Integer referenciaCodigo) {
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.referenciaCodigo = referenciaCodigo;
        this.usuarioLogado = usuarioLogado;
        setVinculoPeriodoPonto();
        this.dataInicial = primeiroDiaFrequencia;
        this.dataFinal = ultimoDiaFrequencia;
    }

    /**
     * Finds the FOLHA_MENSAL reference of the entity whose range contains dataInicial. Frequency
     * vinculos compare against the primeiroDiaFreq/ultimoDiaFreq range and the others against
     * primeiroDia/ultimoDia. setMaxResults(1) keeps getSingleResult from failing when ranges
     * overlap. No match becomes a BusinessRuntimeException.
     */
    private int findReferenciaCodigo() {
        final String ql
                = "select r.codigo from Referencia r "
                + "where r.entidadeCodigo = :entidadeCodigo "
                + "and :data between "
                + (vinculoPeriodoPonto.isFrequencia()
                        ? "r.primeiroDiaFreq and r.ultimoDiaFreq "
                        : "r.primeiroDia and r.ultimoDia ")
                + "and r.tipoReferencia = :tipo";
        try {
            return em.createQuery(ql, Integer.class)
                    .setParameter("entidadeCodigo", this.entidadeCodigo)
                    .setParameter("data", this.dataInicial)
                    .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            throw new BusinessRuntimeException("Referencia não encontrada");
        }
    }

    /**
     * Returns the Evento for the current entity, caching it under a fixed prefix plus the event
     * code. A missing event is cached as null, because containsKey, not a null check, decides
     * whether to query again.
     */
    public Evento getEvento(String evento) {
        String key = "entidade" + evento;
        if (!eventoCache.containsKey(key)) {
            eventoCache.put(key, em.find(Evento.class,
                    new EventoPK(this.entidadeCodigo, evento)));
        }
        return eventoCache.get(key);
    }

    /**
     * Returns the absence parameter for a jornada and vinculo, fetching its day and hour events in
     * the same query. When several rows match, setMaxResults(1) keeps only one. When none match,
     * null is cached so the query is not repeated.
     */
    public ParametroFalta getParametroFalta(Short jornadaCodigo, String vinculoCodigo) {

        final String keyCache = vinculoCodigo + "-" + jornadaCodigo;

        if (!parametroFaltaCache.containsKey(keyCache)) {
            try {
                final String jpql = "SELECT p FROM ParametroFalta p "
                        + "left join fetch p.eventoDias ed "
                        + "left join fetch p.eventoHoras eh "
                        + "WHERE p.entidadeCodigo = :entidadeCodigo "
                        + "AND p.jornadaCodigo = :jornadaCodigo "
                        + "AND p.vinculoCodigo = :vinculoCodigo ";

                final ParametroFalta parametroFalta = em.createQuery(jpql, ParametroFalta.class)
                        .setParameter("entidadeCodigo", this.entidadeCodigo)
                        .setParameter("jornadaCodigo", jornadaCodigo)
                        .setParameter("vinculoCodigo", vinculoCodigo)
                        .setMaxResults(1)
                        .getSingleResult();
                parametroFaltaCache.put(keyCache, parametroFalta);
            } catch (NoResultException e) {
                parametroFaltaCache.put(keyCache, null);
            }
        }
        return parametroFaltaCache.get(keyCache);
    }

    /**
     * Returns one ParametroHoraExtra whose event classification is '24' for this vinculo and
     * jornada, or null when none exists. The null result is cached just like a found row.
     */
    public ParametroHoraExtra getFirstAdicionalNoturno(String vinculoCodigo, Short jornadaCodigo) {
        String keyCache = vinculoCodigo + "-" + jornadaCodigo;
        if (!parametroAdicionalNoturnoCache.containsKey(keyCache)) {
            try {
                final String jpql = "SELECT p FROM ParametroHoraExtra p "
                        + "LEFT JOIN FETCH p.evento e "
                        + "WHERE p.entidadeCodigo = :entidadeCodigo "
                        + "AND p.vinculoCodigo = :vinculoCodigo "
                        + "AND p.jornadaCodigo = :jornadaCodigo "
                        + "AND e.classificacao = '24'";

                ParametroHoraExtra parametroAdicionalNoturno = em.createQuery(jpql, ParametroHoraExtra.class)
                        .setMaxResults(1)
                        .setParameter("entidadeCodigo", this.entidadeCodigo)
                        .setParameter("vinculoCodigo", vinculoCodigo)
                        .setParameter("jornadaCodigo", jornadaCodigo)
                        .getSingleResult();

                parametroAdicionalNoturnoCache.put(keyCache, parametroAdicionalNoturno);
            } catch (NoResultException e) {
                parametroAdicionalNoturnoCache.put(keyCache, null);
            }
        }
        return parametroAdicionalNoturnoCache.get(keyCache);
    }

    /**
     * Returns the overtime parameters for a jornada and vinculo, excluding event classifications
     * '24' and '25'. Rows with intervalo true come first, because a null intervalo counts as false
     * and the sort is descending. An empty list is cached as well, so repeated calls never query
     * again for that key.
     */
    public List<ParametroHoraExtra> getParametroHoraExtras(Short jornadaCodigo, String vinculoCodigo) {

        String keyCache = vinculoCodigo + "-" + jornadaCodigo;

        if (!parametroHoraExtraCache.containsKey(keyCache)) {

            final String jpql = "SELECT p FROM ParametroHoraExtra p "
                    + "LEFT JOIN FETCH p.evento e "
                    + "WHERE p.entidadeCodigo = :entidadeCodigo "
                    + "AND p.jornadaCodigo = :jornadaCodigo "
                    + "AND p.vinculoCodigo = :vinculoCodigo "
                    + "AND e.classificacao NOT IN ( '24', '25') "
                    + "ORDER BY coalesce(p.intervalo, false) DESC ";

            List<ParametroHoraExtra> resultList = em.createQuery(jpql, ParametroHoraExtra.class)
                    .setParameter("entidadeCodigo", this.entidadeCodigo)
                    .setParameter("jornadaCodigo", jornadaCodigo)
                    .setParameter("vinculoCodigo", vinculoCodigo)
                    .getResultList();

            parametroHoraExtraCache.put(keyCache, resultList);
        }
        return parametroHoraExtraCache.get(keyCache);
    }

    /**
     * Returns the meal-voucher parameter with its event fetched. It keeps the first match if there
     * are several, and caches null when there are none.
     */
    public ParametroValeAlimentacao getParametroValeAlimentacao(Short jornadaCodigo, String vinculoCodigo) {

        String keyCache = vinculoCodigo + "-" + jornadaCodigo;
        if (!parametroValeAlimentacaoCache.containsKey(keyCache)) {
            try {
                final String jpql = "SELECT p FROM ParametroValeAlimentacao p left join fetch p.evento e "
                        + "WHERE p.entidadeCodigo = :entidadeCodigo "
                        + "AND p.jornadaCodigo = :jornadaCodigo "
                        + "AND p.vinculoCodigo = :vinculoCodigo ";

                final ParametroValeAlimentacao parametroValeAlimentacao = em.createQuery(jpql, ParametroValeAlimentacao.class)
                        .setParameter("entidadeCodigo", this.entidadeCodigo)
                        .setParameter("jornadaCodigo", jornadaCodigo)
                        .setParameter("vinculoCodigo", vinculoCodigo)
                        .setMaxResults(1)
                        .getSingleResult();

                parametroValeAlimentacaoCache.put(keyCache, parametroValeAlimentacao);
            } catch (NoResultException e) {
                parametroValeAlimentacaoCache.put(keyCache, null);
            }
        }
        return parametroValeAlimentacaoCache.get(keyCache);
    }

    /**
     * Reads divisorHoraAula from the first parameter whose event classification is '25' and
     * converts it with TimeUtils.toDuration. No such row yields Duration.ZERO, which is non-null,
     * so the lookup is not retried.
     */
    public Duration getHoraAulaDivisor() {
        if (horaDivisor == null) {
            final String ql = "SELECT e.divisorHoraAula FROM ParametroHoraExtra p "
                    + "LEFT JOIN p.evento e "
                    + "WHERE p.entidadeCodigo = :entidadeCodigo AND e.classificacao = '25'";

            try {
                String divisor = em.createQuery(ql, String.class)
                        .setParameter("entidadeCodigo", this.entidadeCodigo)
                        .setMaxResults(1)
                        .getSingleResult();

                horaDivisor = TimeUtils.toDuration(divisor);
            } catch (NoResultException e) {
                horaDivisor = Duration.ZERO;
            }
        }
        return horaDivisor;
    }

    /**
     * Finds a Jornada by entity and code, caching the result by code. em.find returns null for a
     * missing schedule, and that null is cached too.
     */
    public Jornada getJornada(final Short jornadaCodigo) {
        if (!jornadaCache.containsKey(jornadaCodigo)) {
            Jornada jornada = em.find(Jornada.class, new JornadaPK(this.entidadeCodigo, jornadaCodigo));
            jornadaCache.put(jornadaCodigo, jornada);
        }
        return jornadaCache.get(jornadaCodigo);
    }

    /**
     * Loads every JornadaDia row of a schedule, cached by schedule code. An empty list is cached
     * when the schedule has no days.
     */
    public List<JornadaDia> getJornadasDias(Short jornadaCodigo) {
        if (!jornadaDiaCache.containsKey(jornadaCodigo)) {
            final List<JornadaDia> jornadaDias = em.createQuery("select jd from JornadaDia jd "
                    + "where jd.jornadaDiaPK.entidade = :entidade and jd.jornadaDiaPK.jornada = :jornadaCodigo", JornadaDia.class)
                    .setParameter("entidade", this.entidadeCodigo)
                    .setParameter("jornadaCodigo", jornadaCodigo)
                    .getResultList();
            jornadaDiaCache.put(jornadaCodigo, jornadaDias);
        }
        return jornadaDiaCache.get(jornadaCodigo);
    }

    /**
     * Builds optional-holiday rows for days where this worker has a nominal entry. A nominal
     * entry's own start and end periods override the general ones through coalesce. The
     * constructor expression does not load the event, so each row then gets its Evento through a
     * separate em.find, one lookup per row.
     */
    public List<PontoFacultativo> getPontosFacultativosPorNominais() {
        final String className = PontoFacultativo.class.getName();
        final String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(")
                .append("p.pontofacultativoPK, ")
                .append("p.motivo, ")
                .append("coalesce(pn.periodoInicial, p.periodoInicial), ")
                .append("coalesce(pn.periodoFinal, p.periodoFinal), ")
                .append("p.dataDocumento, ")
                .append("p.tipoLegalCodigo, ")
                .append("p.numeroDocumento, ")
                .append("p.eventoCodigo,")
                .append("p.pagarHorasNormais)")
                .append("from PontoFacultativoNominal pn ")
                .append("left join pn.pontoFacultativo p ")
                .append("where p.pontofacultativoPK.entidade = :entidadeCodigo ")
                .append("and p.pontofacultativoPK.data between :dataInicio and :dataFim ")
                .append("and pn.registro = :registro ")
                .toString();

        final List<PontoFacultativo> resultList = em.createQuery(ql, PontoFacultativo.class)
                .setParameter("entidadeCodigo", this.entidadeCodigo)
                .setParameter("registro", this.registro)
                .setParameter("dataInicio", this.dataInicial)
                .setParameter("dataFim", this.dataFinal)
                .getResultList();

        for (PontoFacultativo pontoFacultativo : resultList) {
            EventoPK pk = new EventoPK(this.entidadeCodigo, pontoFacultativo.getEventoCodigo());
            pontoFacultativo.setEvento(em.find(Evento.class, pk));
        }
        return resultList;
    }
    
    /**
     * Returns general optional holidays in the period that are not limited to named workers
     * (apenasNominais false or null). Days where this worker already has a nominal entry are
     * dropped by the not-exists subquery, so such a day comes from
     * getPontosFacultativosPorNominais and not from here.
     */
    public List<PontoFacultativo> getPontosFacultativosSemNominais() {
        final String ql = "select distinct p from PontoFacultativo p left join fetch p.evento "
                + "where p.pontofacultativoPK.entidade = :entidadeCodigo "
                + "and p.pontofacultativoPK.data between :dataInicio and :dataFim "
                + "and (p.apenasNominais = false or p.apenasNominais is null)"
                + "and not exists ("
                + "\tselect distinct 'S' from PontoFacultativoNominal pn "
                + "\twhere pn.entidadeCodigo = p.pontofacultativoPK.entidade "
                + "\tand p.pontofacultativoPK.data = pn.data "
                + "\tand pn.registro = :registro ) "
                + "";
        return em.createQuery(ql, PontoFacultativo.class)
                .setParameter("entidadeCodigo", this.entidadeCodigo)
                .setParameter("registro", this.registro)
                .setParameter("dataInicio", this.dataInicial)
                .setParameter("dataFim", this.dataFinal)
                .getResultList();
    }

    /**
     * Carrega todos os dados básicos para calculo
     */
    public BasePontoData getBaseData() {
        // Each boolean column comes from a case over a count subquery, so it is always true or
        // false, never null. This matters because the Boolean values are unboxed below. Absences
        // overlap the period when their start or their last day falls inside it, or when they span
        // it. The last day is data + dias - 1; for example, data on day 10 with dias 3 ends on day
        // 12.
        String qlBase = "select t.vinculoCodigo as vinculo, t.ponto.limiteHoraExtra as limite, "
                + "coalesce(p.dataImplantacaoCartao, t.dataAdmissao) as dataBaseDsr, "
                + "t.jornadaCodigo as jornada, "
                + "("
                + "\tselect case when coalesce(count(je.id), 0) > 0 then true else false end"
                + "\tfrom JornadaEventual je "
                + "\twhere je.trabalhador = t "
                + "\tand ("
                + "\t\tje.dataHoraInicio <= :inicio and je.dataHoraTermino >= :inicio "
                + "\t\tor je.dataHoraInicio between :inicio and :fim"
                + "        or je.dataHoraTermino between :inicio and :fim "
                + "\t) "
                + ") as jornadasEventuais, "
                + "("
                + "\tselect case when coalesce(count(ja.id), 0) > 0 then true else false end "
                + "\tfrom JornadaAlternada ja where ja.trabalhador = t "
                + ") as jornadasAlternadas,"
                + "("
                + "\tselect v.descontarDsrInjustificada from Vinculo v "
                + "\twhere v = t.vinculo"
                + ") as descontarDsrInjustificada, "
                + "("
                + "\tselect v.eventoDescontoDSRFaltaInjustificadaCodigo from Vinculo v "
                + "\twhere v = t.vinculo"
                + ") as eventoDescontoDSRFaltaInjustificada,"
                + "("
                + "\tselect "
                + "\t\tcase when coalesce(count(c.id.item), 0) > 0 then "
                + "\t\t\ttrue "
                + "\t\telse "
                + "\t\t\tfalse "
                + "\t\tend "
                + "\tfrom CompensacaoHoras c "
                + "\twhere c.trabalhador = t "
                + "\tand c.dataReferente between :inicio and :fim"
                + ") as hasCompensacoes,"
                + "("
                + "\tselect "
                + "\t\tcase when coalesce(count(f.id), 0) > 0 then "
                + "\t\t\ttrue "
                + "\t\telse "
                + "\t\t\tfalse "
                + "\t\tend "
                + "\tfrom Falta f "
                + "\twhere f.trabalhador = t "
                + "\tand ((f.data between :inicio and :fim)"
                + "        or (f.data + trunc(coalesce(f.dias - 1, 0)) between :inicio and :fim)"
                + "       or ((f.data < :inicio) and (f.data + trunc(coalesce(f.dias - 1, 0)) > :fim))"
                + ") "
                + ") as hasFaltas,"
                + "("
                + "\tselect "
                + "\t\tcase when coalesce(count(sb.id), 0) > 0 then "
                + "\t\t\ttrue "
                + "\t\telse "
                + "\t\t\tfalse "
                + "\t\tend "
                + "\tfrom PontoSobreAviso sb "
                + "\twhere sb.trabalhador = t "
                + "\tand ("
                + "\t\tsb.dataInicio between :inicio and :fim "
                + "\t\tor "
                + "\t\tsb.dataFim between :inicio and :fim"
                + "\t\tor "
                + "\t\t(sb.dataInicio < :inicio and sb.dataFim > :fim)"
                + "\t)"
                + ") as hasSobreaviso,"
                + "("
                + "\tselect "
                + "\t\tcase when coalesce(count(ptt.id), 0) > 0 then "
                + "\t\t\ttrue "
                + "\t\telse "
                + "\t\t\tfalse "
                + "\t\tend "
                + "\tfrom PontoTrocaTurno ptt "
                + "\twhere ptt.trabalhador = t "
                + ") as hasTrocaDeTurno,"
                + "("
                + "\tselect "
                + "\t\tcase when coalesce(count(pf.id.entidade), 0) > 0 then "
                + "\t\t\ttrue "
                + "\t\telse "
                + "\t\t\tfalse "
                + "\t\tend "
                + "\tfrom PontoFacultativo  pf "
                + "\twhere pf.entidadeCodigo = :entidade "
                + "\tand pf.id.data between :inicio and :fim "
                + ") as hasPontoFacultativo, "
                + "("
                + "\tselect "
                + "\t\tcase when coalesce(count(pf.id.entidadeCodigo), 0) > 0 then "
                + "\t\t\ttrue "
                + "\t\telse "
                + "\t\t\tfalse "
                + "\t\tend "
                + "\tfrom PontoFacultativoNominal  pf "
                + "\twhere pf.entidadeCodigo = :entidade "
                + "\tand pf.registro = :registro "
                + "\tand pf.id.data between :inicio and :fim "
                + ") as hasPontoFacultativoNominal, "
                + "t.dataAdmissao as dataAdmissao "
                + "from Trabalhador t "
                + "left join t.jornada j "
                + "left join t.ponto p "
                + "where t.trabalhadorPK.entidade = :entidade "
                + "and t.trabalhadorPK.registro = :registro";

        // getSingleResult throws when the entity and registration match no worker.
        final Tuple base = em.createQuery(qlBase, Tuple.class)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("inicio", dataInicial)
                .setParameter("fim", dataFinal)
                .getSingleResult();

        final List<JornadaPeriodoVO> jornadasPeriodo = new ArrayList<>();

        // The flag query decides whether the detailed schedule queries run at all, which avoids
        // them for workers with no eventual or alternating schedules.
        if (base.get("jornadasEventuais", Boolean.class)) {
            jornadasPeriodo.addAll(getJornadasEventuais());
        }
        if (base.get("jornadasAlternadas", Boolean.class)) {
            jornadasPeriodo.addAll(getJornadasAlternadas());
        }

        // The regular schedule is always added last and covers the whole period, after any
        // eventual and alternating periods.
        Short jornadaCodigo = (Short) base.get("jornada");
        jornadasPeriodo.add(new JornadaPeriodoVO(getJornada(jornadaCodigo), this.dataInicial, this.dataFinal, getJornadasDias(jornadaCodigo)));

        return new BasePontoData(
                base.get("vinculo", String.class),
                base.get("limite", String.class),
                base.get("dataBaseDsr", Date.class),
                base.get("descontarDsrInjustificada", String.class),
                base.get("eventoDescontoDSRFaltaInjustificada", String.class),
                base.get("hasCompensacoes", Boolean.class),
                base.get("hasFaltas", Boolean.class),
                base.get("hasSobreaviso", Boolean.class),
                base.get("hasTrocaDeTurno", Boolean.class),
                base.get("hasPontoFacultativo", Boolean.class),
                base.get("hasPontoFacultativoNominal", Boolean.class),
                jornadasPeriodo,
                base.get("dataAdmissao", Date.class));
    }

    /**
     * Loads the eventual schedules that overlap the period: those starting on or before the start
     * and ending on or after it, or starting or ending inside the period. Each becomes a
     * JornadaPeriodoVO with its own start and end and the schedule days. The schedule days come
     * from the cache, while the Jornada itself comes from a direct em.find.
     */
    private List<JornadaPeriodoVO> getJornadasEventuais() {
        final String ql = "select je.jornadaCodigo as jornada, j.jornadaLivre as jornadaLivre, je.dataHoraInicio as dataHoraInicio, "
                + "je.dataHoraTermino as dataHoraTermino from JornadaEventual je left join je.jornada j where je.entidadeCodigo = :entidade and je.registro = :registro and ("
                + "\t\tje.dataHoraInicio <= :inicio and je.dataHoraTermino >= :inicio "
                + "\t\tor je.dataHoraInicio between :inicio and :fim"
                + "        or je.dataHoraTermino between :inicio and :fim )";

        List<Tuple> resultList = em.createQuery(ql, Tuple.class)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("inicio", dataInicial)
                .setParameter("fim", dataFinal)
                .getResultList();

        final List<JornadaPeriodoVO> jornadasPeriodos = new LinkedList<>();

        for (Tuple result : resultList) {
            DateTime dataInicio = new DateTime(result.get("dataHoraInicio"));
            DateTime dataTermino = new DateTime(result.get("dataHoraTermino"));
            Short jornadaCodigo = (Short) result.get("jornada");
            List<JornadaDia> jornadasDias = getJornadasDias(jornadaCodigo);
            jornadasPeriodos.add(new JornadaPeriodoVO(
                    em.find(Jornada.class, new JornadaPK(this.entidadeCodigo, jornadaCodigo)),
                    dataInicio.toDate(),
                    dataTermino.toDate(),
                    jornadasDias));
        }
        return jornadasPeriodos;
    }

    /**
     * Turns each alternating schedule's start and end day-of-month into concrete dates around the
     * target period. The query has no date filter, so every alternating schedule of the worker
     * produces one period.
     */
    private List<JornadaPeriodoVO> getJornadasAlternadas() {
        final String ql = "select a.jornadaCodigo as jornada, j.jornadaLivre as jornadaLivre, a.diaInicio as diaInicio, a.diaTermino as diaTermino from JornadaAlternada a "
                + "left join a.jornada j where a.entidadeCodigo = :entidade and a.registro = :registro ";

        List<Tuple> resultList = em.createQuery(ql, Tuple.class)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("registro", registro)
                .getResultList();

        final List<JornadaPeriodoVO> jornadasPeriodos = new ArrayList<>();
        for (Tuple result : resultList) {
            DateTime dataInicio = new DateTime(this.dataInicial);
            short diaInicio = result.get("diaInicio", Short.class);
            // A start day earlier than the period's first day moves to the next month. For
            // example, a period starting on day 21 with diaInicio 10 gives day 10 of the following
            // month.
            if (diaInicio < dataInicio.getDayOfMonth()) {
                dataInicio = dataInicio.plusMonths(1);
            }

            // Start days 30 and 31 both mean the last day of the month. Other days are capped at
            // the month's length, so 29 in a 28-day month becomes 28.
            if (diaInicio != 31 && diaInicio != 30) {
                dataInicio = dataInicio.withDayOfMonth(Math.min(diaInicio, dataInicio.dayOfMonth().getMaximumValue()));
            } else {
                dataInicio = dataInicio.dayOfMonth().withMaximumValue();
            }

            DateTime dataTermino = new DateTime(this.dataFinal);
            short diaTermino = result.get("diaTermino", Short.class);
            // An end day later than the period's last day moves back one month. For example, a
            // period ending on day 20 with diaTermino 25 gives day 25 of the previous month. Days
            // 30 and 31 again mean the month's last day.
            if (diaTermino != 31 && diaTermino != 30) {
                if (diaTermino > dataTermino.getDayOfMonth()) {
                    dataTermino = dataTermino.minusMonths(1);
                }
                dataTermino = dataTermino.withDayOfMonth(Math.min(diaTermino, dataTermino.dayOfMonth().getMaximumValue()));
            } else {
                dataTermino = dataTermino.dayOfMonth().withMaximumValue();
            }

            // When the computed start still falls after the end, the end is rebuilt in the start's
            // year and month, keeping its day-of-month, at midnight.
            if (dataInicio.isAfter(dataTermino)) {
                dataTermino = new DateTime(
                        dataInicio.get(DateTimeFieldType.year()),
                        dataInicio.get(DateTimeFieldType.monthOfYear()),
                        dataTermino.get(DateTimeFieldType.dayOfMonth()),
                        0,
                        0);
            }

            Short jornadaCodigo = (Short) result.get("jornada");
            List<JornadaDia> jornadasDias = getJornadasDias(jornadaCodigo);
            jornadasPeriodos.add(new JornadaPeriodoVO(
                    em.find(Jornada.class, new JornadaPK(this.entidadeCodigo, jornadaCodigo)),
                    dataInicio.toDate(),
                    dataTermino.toDate(),
                    jornadasDias
            ));
        }
        return jornadasPeriodos;
    }

    /**
     * Returns the worker's hour compensations whose dataReferente lies within the period, bounds
     * included.
     */
    public List<CompensacaoHoras> getCompensacoes() {

        String jpql = "SELECT ch FROM CompensacaoHoras ch WHERE ch.compensacaoHorasPK.entidade = :entidadeCodigo "
                + "AND ch.compensacaoHorasPK.registro = :registro "
                + "AND ch.dataReferente BETWEEN :dataInicio AND :dataFim";

        final List<CompensacaoHoras> resultList = em.createQuery(jpql, CompensacaoHoras.class)
                .setParameter("entidadeCodigo", this.entidadeCodigo)
                .setParameter("registro", this.registro)
                .setParameter("dataInicio", this.dataInicial)
                .setParameter("dataFim", this.dataFinal)
                .getResultList();
        return resultList;
    }

    /**
     * Returns the non-unjustified absences overlapping the period, using the same overlap rule as
     * hasFaltas in getBaseData. Each absence with dias of at least 2 also gets one copy per extra
     * day, appended after the loaded rows.
     */
    public List<Falta> getFaltasJustificadas() {
        String ql = "select f from Falta f join f.evento e where f.entidadeCodigo = :entidadeCodigo "
                + "and f.registro = :registro "
                + "and ((f.data between :inicio and :fim)"
                + "       or (f.data + trunc(coalesce(f.dias - 1, 0)) between :inicio and :fim)"
                + "       or ((f.data < :inicio) and (f.data + trunc(coalesce(f.dias - 1, 0)) > :fim))) "
                + "and e.classificacao <> :classificacao";
        List<Falta> resultList = em.createQuery(ql, Falta.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("inicio", dataInicial)
                .setParameter("fim", dataFinal)
                .setParameter("classificacao", EventoClassificacao.FALTA_INJUSTIFICADA.getId())
                .getResultList();

        // The copies are collected in a separate list and added after the loop, because adding to
        // resultList while iterating over it would fail.
        List<Falta> novasFaltas = new ArrayList<>();
        for (Falta falta : resultList) {
            if (falta.getDias() != null
                    && falta.getDias() >= 2D) {
                novasFaltas.addAll(createFaltasMaisDeUmDia(falta));
            }
        }
        resultList.addAll(novasFaltas);

        return resultList;
    }

    /**
     * Makes a copy of the absence for each day after its first through Falta.ofData. The count is
     * floor(dias) - 1, so dias 3 yields copies on the next two days and dias 2.5 yields one. The
     * start date is cloned so the loop never changes the original's Date.
     */
    private List<Falta> createFaltasMaisDeUmDia(final Falta falta) {
        List<Falta> faltaList = new ArrayList<>();
        Date dataDaFalta = new Date(falta.getData().getTime());
        for (int i = 2; i <= falta.getDias(); i++) {
            dataDaFalta = DateUtils.addDays(dataDaFalta, 1);
            faltaList.add(falta.ofData(dataDaFalta));
        }
        return faltaList;
    }

    /**
     * Returns the worker's distinct punch records in the period, ordered by date.
     */
    public List<Ponto> getPontos() {
        return em.createQuery("SELECT distinct pt FROM Ponto pt WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.registro = :registro "
                + "AND pt.data BETWEEN :dataInicial AND :dataFinal ORDER BY pt.data", Ponto.class)
                .setParameter("entidadeCodigo", this.entidadeCodigo)
                .setParameter("registro", this.registro)
                .setParameter("dataInicial", this.dataInicial)
                .setParameter("dataFinal", this.dataFinal)
                .getResultList();
    }

    /**
     * Returns every shift swap of the worker, with no period filter.
     */
    public List<PontoTrocaTurno> getTrocasDeTurno() {
        String ql = "select t from PontoTrocaTurno t where t.entidadeCodigo = :entidade and t.registro = :registro ";
        return em.createQuery(ql, PontoTrocaTurno.class)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("registro", registro)
                .getResultList();
    }

    /**
     * Returns on-call records that start or end inside the period or span it entirely, matching
     * the hasSobreaviso flag in getBaseData.
     */
    public List<PontoSobreAviso> getSobreAvisos() {
        String ql = "select sb from PontoSobreAviso sb where sb.entidadeCodigo = :entidadeCodigo and sb.registro = :registro "
                + "and (sb.dataInicio between :inicio and :fim or sb.dataFim between :inicio and :fim "
                + "or (sb.dataInicio < :inicio and sb.dataFim > :fim))";
        return em.createQuery(ql, PontoSobreAviso.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("inicio", dataInicial)
                .setParameter("fim", dataFinal)
                .getResultList();
    }

    /**
     * Reads the SipwebParam row with id 75. Only the exact string "true" gives true. A missing row
     * makes getSingleResult throw instead of returning false.
     */
    public boolean getParametroFiscalizarHoraExtra() {
        final String ql
                = " SELECT s.keyvalue FROM SipwebParam s "
                + " WHERE s.id = 75 ";

        String value = em.createQuery(ql, String.class)
                .getSingleResult();
        return (value != null && "true".equals(value));
    }

    /**
     * Same rule as above, applied to the SipwebParam row with id 77.
     */
    public boolean getParametroBatidasImpares() {
        final String ql
                = " SELECT s.keyvalue FROM SipwebParam s "
                + " WHERE s.id = 77 ";

        String value = em.createQuery(ql, String.class)
                .getSingleResult();
        return (value != null && "true".equals(value));
    }

    /**
     * Runs the two queries defined on FeriasMovimento and MovimentoSefip with the same four named
     * parameters, and joins their rows into one list. The vacation rows come first.
     */
    public List<FrequenciaVO> getFrequenciasByRegistroAndPeriod() {
        final String jpqls[] = {
            FeriasMovimento.FeriasMovimentoSql.FIND_BY_ENTIDADE_PERIODO_WS,
            MovimentoSefip.MovimentoSefipSql.FIND_BY_ENTIDADE_PERIODO_WS
        };

        List<FrequenciaVO> frequencias = new ArrayList<>();
        for (String jpql : jpqls) {
            final Query query = em.createQuery(jpql);
            query.setParameter("entidadeCodigo", this.entidadeCodigo);
            query.setParameter("registro", this.registro);
            query.setParameter("periodoInicio", this.dataInicial);
            query.setParameter("periodoFim", this.dataFinal);
            frequencias.addAll(query.getResultList());
        }
        return frequencias;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public Usuario getUsuarioLogado() {
        return usuarioLogado;
    }

    public VinculoPeriodoPonto getVinculoPeriodoPonto() {
        return vinculoPeriodoPonto;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    /**
     * Narrows or extends the end used by later queries. Values already cached, and the schedule
     * periods built earlier, keep the old end.
     */
    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Loads the punch record for the day before the given date; the cast drops any time part
     * before the day is subtracted. Any exception, including no row or more than one row, returns
     * null, so callers must handle a missing previous day.
     */
    public Ponto getPontoAnterior(Date data) {
        try {
            return em.createQuery("SELECT p FROM Ponto p WHERE p.entidadeCodigo = :entidadeCodigo "
                    + "and p.registro = :registro and p.data = cast(:data as date) - 1 ", Ponto.class)
                    .setParameter("entidadeCodigo", this.entidadeCodigo)
                    .setParameter("registro", this.registro)
                    .setParameter("data", data)
                    .getSingleResult();
        } catch (Exception e) {
            return null;
        }
    }

}
