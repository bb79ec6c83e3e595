/*
 * Holds the data that punch placement reads for one entidade, registro and reference month, loaded
 * through EncaixadorDeBatidasDataService. It loads the Pontos, the basic jornada flags, a
 * date-to-Jornada agenda and the optional facultative days. The agenda starts with every date of
 * the vínculo period mapped to the registered jornada. Alternating jornadas then overwrite it, and
 * eventual jornadas overwrite last, so they take precedence. getBatidas picks a day's punches from
 * a lazily loaded date map under the jornada's day-limit rule, which can move punches between
 * neighbouring days and removes them from that shared map. Jornada and JornadaDia lookups are
 * cached by entidade and code.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.FrequenciaBusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaAlternada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalTime;

public class EncaixadorContextCommon {

    private EncaixadorDeBatidasDataService dataService;
    private String entidade;

    /**
     * Code of the registered jornada, taken from the basic-information tuple. Every agenda date
     * starts with this jornada.
     */
    private Short jornadaCodigo;
    /**
     * These flags are used as plain booleans in the if tests, so a null value would throw
     * NullPointerException on unboxing.
     */
    private Boolean hasJornadasEventuais;
    private Boolean hasJornadasAlternadas;
    private Boolean hasPontoFacultativo;
    private Boolean hasPontoFacultativoNominal;

    private PontoMes pontoMes;

    /**
     * The key is entidade joined with the jornada code. Entries stay across scope calls, yet
     * different entities never share an entry.
     */
    private Map<String, Jornada> jornadaCache;
    private Map<String, List<JornadaDia>> jornadaDiaCache;

    private Map<String, Ponto> pontosMap;
    /**
     * An empty map means not yet loaded, which getBatidasMap uses as its lazy-load test. load
     * clears it so a new scope fetches its own punches.
     */
    private Map<Date, List<PontoAfdBatidas>> batidasMap;
    private Map<Date, Jornada> agendaJornadaMap;
    private List<PontoFacultativo> pontosFacultativos;
    private List<Feriado> feriados;

    /**
     * Only the caches and the punch map are created here. pontosMap, agendaJornadaMap and the
     * lists remain null until scope runs load.
     */
    public EncaixadorContextCommon(EntityManager em) {
        this.dataService = new EncaixadorDeBatidasDataService(em);

        this.jornadaCache = new TreeMap<>();
        this.jornadaDiaCache = new TreeMap<>();

        this.batidasMap = new TreeMap<>();
    }

    /**
     * Must run before any getter. The data service is scoped first, then PontoMes is read, and
     * load depends on both.
     */
    public void scope(String entidade, String registro, ReferenciaMinVo referencia) {
        this.entidade = entidade;
        this.dataService.scope(entidade, registro, referencia);

        this.pontoMes = this.dataService.getPontoMes();

        load();
    }

    public void load() {
        // When the month is flagged to be incorporated into payroll calculation, nothing is
        // reloaded. Data from an earlier scope stays in place, or stays null on a first scope.
        if (!pontoMes.getIncorporarCalculoFolha()) {
            loadPontos();
            // Basic information must load before the agenda and the facultative days, because
            // those read jornadaCodigo and the has flags.
            loadBasicInformation();
            loadAgendaJornadas();
            loadPontosFacultativos();
            // Holidays are queried for the scope's own period.
            this.feriados = null;
            // Clearing makes the next getBatidasMap call fetch this scope's punches.
            this.batidasMap.clear();
        }
    }

    public void loadPontos() {
        this.pontosMap = this.dataService.getPontosMap();
    }

    /**
     * Both kinds can be added, so the list may hold general and nominal facultative days together.
     */
    public void loadPontosFacultativos() {
        this.pontosFacultativos = new LinkedList<>();
        if (hasPontoFacultativo) {
            this.pontosFacultativos.addAll(this.dataService.getPontosFacultativosSemNominais());
        }
        if (hasPontoFacultativoNominal) {
            this.pontosFacultativos.addAll(this.dataService.getPontosFacultativosComNominais());
        }
    }

    public void loadBasicInformation() {
        Tuple basicInformation = this.dataService.getBasicInformation();
        // JPA Tuple.get throws IllegalArgumentException if the alias is not in the query result.
        this.jornadaCodigo = basicInformation.get("jornadaCodigo", Short.class);
        this.hasJornadasEventuais = basicInformation.get("hasJornadasEventuais", Boolean.class);
        this.hasJornadasAlternadas = basicInformation.get("hasJornadasAlternadas", Boolean.class);
        this.hasPontoFacultativo = basicInformation.get("hasPontoFacultativo", Boolean.class);
        this.hasPontoFacultativoNominal = basicInformation.get("hasPontoFacultativoNominal", Boolean.class);
    }

    /**
     * The lookup needs a Date equal to a key built in createJornadaAgendaMap. A date outside the
     * period yields null.
     */
    public Jornada getJornada(Date data) {
        return this.agendaJornadaMap.get(data);
    }

    /**
     * A turno JornadaDia matches any date. Otherwise the first entry for the same weekday wins,
     * and null is returned when none matches. The date must have an agenda entry, since its
     * jornada's key is read directly.
     */
    public JornadaDia getJornadaDia(Date data) {
        Jornada jornada = getJornada(data);
        Short jornadaCodigo = jornada.getJornadaPK().getCodigo();
        JornadaDiaSemana diaSemana = JornadaDiaSemana.getByDate(data);
        for (JornadaDia jornadaDia : getJornadasDias(jornadaCodigo)) {
            if (jornadaDia.getJornadaDiasPK().getDia().isTurno()
                    || diaSemana == jornadaDia.getDiaDaSemana()) {
                return jornadaDia;
            }
        }
        return null;
    }

    /**
     * The cache is keyed by entidade plus code. A null list from the service is cached as well,
     * because containsKey is true afterwards.
     */
    public List<JornadaDia> getJornadasDias(Short jornadaCodigo) {
        String key = entidade + jornadaCodigo;

        if (!jornadaDiaCache.containsKey(key)) {
            jornadaDiaCache.put(key, dataService.getJornadasDias(jornadaCodigo));
        }

        return jornadaDiaCache.get(key);
    }

    /**
     * The call order sets precedence: the default jornada first, then alternating jornadas, then
     * eventual jornadas, so eventual ones override both.
     */
    public void loadAgendaJornadas() {
        this.agendaJornadaMap = createJornadaAgendaMap();
        mapAgendaJornadaPadrao();
        mapAgendaJornadasAlternadas();
        mapAgendaJornadasEventuais();
    }

    /**
     * Only the values of existing keys are replaced, so this step adds no dates beyond the period
     * map.
     */
    public void mapAgendaJornadaPadrao() {
        Jornada jornadaDeCadastro = getJornadaDeCadastro();
        for (Map.Entry<Date, Jornada> jornadaAgendaEntry : this.agendaJornadaMap.entrySet()) {
            jornadaAgendaEntry.setValue(jornadaDeCadastro);
        }
    }

    /**
     * For a date covered by several alternating jornadas, the one later in the list wins.
     */
    public void mapAgendaJornadasAlternadas() {
        if (hasJornadasAlternadas) {
            List<JornadaAlternada> jornadasAlternadas = this.dataService.getJornadasAlternadas();
            for (JornadaAlternada jornadaAlternada : jornadasAlternadas) {
                for (Date data : getDatasOnJornadaAlternadas(jornadaAlternada)) {
                    Jornada jornada = getJornada(jornadaAlternada.getJornadaCodigo());
                    this.agendaJornadaMap.put(data, jornada);
                }
            }
        }
    }

    public void mapAgendaJornadasEventuais() {
        if (hasJornadasEventuais) {
            List<JornadaEventual> jornadasEventuais = this.dataService.getJornadasEventuais();
            for (JornadaEventual jornadaEventual : jornadasEventuais) {
                // Both ends are truncated to the start of the day, so times of day do not shift
                // which dates are covered.
                Date dataInicio = DateUtils.truncate(jornadaEventual.getDataHoraInicio(), Calendar.DATE);
                Date dataFim = DateUtils.truncate(jornadaEventual.getDataHoraTermino(), Calendar.DATE);
                for (Date data : SIPDateUtil.getDatesBetween(dataInicio, dataFim)) {
                    Jornada jornada = getJornada(jornadaEventual.getJornadaCodigo());
                    this.agendaJornadaMap.put(data, jornada);
                }
            }
        }
    }

    /**
     * Example: the vínculo starts on the 20th and diaInicio is 5. Since 5 is less than 20, the
     * start moves to the 5th of the next month. diaInicio 30 or 31, or any day past the month's end,
     * becomes that month's last day, for example the 28th in a short February. A diaTermino longer
     * than the end month is clamped to its last day the same way. If the start still falls after
     * the end, the end moves into the start's year and month and keeps its day, clamped to that
     * month's last day.
     */
    public List<Date> getDatasOnJornadaAlternadas(JornadaAlternada jornadaAlternada) {
        DateTime dataInicio = new DateTime(this.dataService.getDataInicialVinculo());

        if (jornadaAlternada.getDiaInicio() < dataInicio.getDayOfMonth()) {
            dataInicio = dataInicio.plusMonths(1);
        }

        if (jornadaAlternada.getDiaInicio() == 31 || jornadaAlternada.getDiaInicio() == 30
                || jornadaAlternada.getDiaInicio() > dataInicio.dayOfMonth().getMaximumValue()) {
            dataInicio = dataInicio.dayOfMonth().withMaximumValue();
        } else {
            dataInicio = dataInicio.withDayOfMonth(jornadaAlternada.getDiaInicio());
        }

        DateTime dataFim = new DateTime(getDataService().getDataFinalVinculo());

        if (jornadaAlternada.getDiaTermino() > dataFim.dayOfMonth().withMaximumValue().getDayOfMonth()) {
            dataFim = dataFim.dayOfMonth().withMaximumValue();
        } else {
            dataFim = dataFim.withDayOfMonth(jornadaAlternada.getDiaTermino());
        }

        if (dataInicio.isAfter(dataFim)) {
            dataFim = new DateTime(dataInicio.get(DateTimeFieldType.year()),
                    dataInicio.get(DateTimeFieldType.monthOfYear()),
                    Math.min(dataFim.get(DateTimeFieldType.dayOfMonth()), dataInicio.dayOfMonth().getMaximumValue()),
                    0, 0);
        }
        return SIPDateUtil.getDatesBetween(dataInicio.toDate(), dataFim.toDate());
    }

    public Jornada getJornada(Short jornadaCodigo) {
        String key = entidade + jornadaCodigo;
        if (!jornadaCache.containsKey(key)) {
            jornadaCache.put(key, dataService.getJornada(jornadaCodigo));
        }

        return jornadaCache.get(key);
    }

    /**
     * Resolves the code read in loadBasicInformation through the same per-entidade cache.
     */
    public Jornada getJornadaDeCadastro() {
        return getJornada(this.jornadaCodigo);
    }

    /**
     * Every date of the vínculo period gets a null placeholder, which mapAgendaJornadaPadrao then
     * fills with the registered jornada.
     */
    public TreeMap<Date, Jornada> createJornadaAgendaMap() {
        TreeMap<Date, Jornada> map = new TreeMap<>();
        Date primeiroDiaFrequencia = this.dataService.getDataInicialVinculo();
        Date ultimoDiaFrequencia = this.dataService.getDataFinalVinculo();

        for (Date date : SIPDateUtil.getDatesBetween(primeiroDiaFrequencia, ultimoDiaFrequencia)) {
            map.put(SIPDateUtil.withFirstTimeOfDay(date), null);
        }

        return map;
    }

    public List<PontoFacultativo> getPontosFacultativos() {
        return this.pontosFacultativos;
    }

    /**
     * Loaded on first use after each load, for that scope's period.
     */
    public List<Feriado> getFeriados() {
        if (this.feriados == null) {
            this.feriados = this.dataService.getFeriados();
        }
        return this.feriados;
    }

    public PontoMes getPontoMes() {
        return this.pontoMes;
    }

    /**
     * Returns a new list, so callers can remove or reorder entries without changing pontosMap. The
     * Ponto objects themselves are shared.
     */
    public List<Ponto> getPontos() {
        return new LinkedList<>(this.pontosMap.values());
    }

    /**
     * pontosMap is keyed by the SIPDateUtil string form of the date, not by the Date itself.
     */
    public Ponto getPonto(Date data) {
        return this.pontosMap.get(SIPDateUtil.toString(data));
    }

    /**
     * If the service returns an empty map, it is fetched again on every call, because emptiness is
     * the load test.
     */
    public Map<Date, List<PontoAfdBatidas>> getBatidasMap() {
        if (batidasMap.isEmpty()) {
            batidasMap = dataService.getBatidas();
        }
        return batidasMap;
    }

    /**
     * With no day limit, punches come from the key on the same day as dataOfBatida. An initial
     * limit adds the previous day's punches at or after the limit, then this day's punches before
     * it. A final limit adds this day's punches after the limit, then the next day's punches at or
     * before it. The list is sorted by dataHora at the end, so the add order does not affect the
     * result order.
     */
    public List<PontoAfdBatidas> getBatidas(Date dataOfBatida, Jornada jornada) throws BusinessException {
        Map<Date, List<PontoAfdBatidas>> batidasMap = getBatidasMap();
        List<PontoAfdBatidas> batidasFiltradas = new ArrayList<>();
        if (jornada.isTipoLimiteDiaNenhum()) {
            Date dataOfBatidaReturn = SIPDateUtil.containsTheIsSameDay(dataOfBatida, batidasMap.keySet());
            if (dataOfBatidaReturn != null) {
                batidasFiltradas.addAll(batidasMap.get(dataOfBatidaReturn));
            }
        } else if (jornada.getTipoLimiteDia().isInicial()) {
            batidasFiltradas.addAll(getBatidasUsandoLimite(jornada, batidasMap, dataOfBatida));
            batidasFiltradas.addAll(getBatidasDaData(jornada, batidasMap, dataOfBatida));
        } else {
            batidasFiltradas.addAll(getBatidasDaData(jornada, batidasMap, dataOfBatida));
            batidasFiltradas.addAll(getBatidasUsandoLimite(jornada, batidasMap, dataOfBatida));
        }
        List<JornadaDia> jornadasDias = getJornadasDias(jornada.getJornadaPK().getCodigo());
        if (jornadasDias != null && !jornadasDias.isEmpty()) {
            final JornadaDia jornadaDiaTmp = jornadasDias.get(0);
            // Only the first JornadaDia is checked. A turno counts as a full-day shift when
            // entrada1 equals saida1 or saida1 plus one minute. Example: entrada1 07:00 and saida1
            // 06:59 match, because 06:59 plus one minute is 07:00.
            if (jornadaDiaTmp.getJornadaDiasPK().getDia().isTurno()) {
                final LocalTime entrada1 = TimeUtils.toLocalTime(jornadaDiaTmp.getEntrada1());
                final LocalTime saida1 = TimeUtils.toLocalTime(jornadaDiaTmp.getSaida1());

                if (saida1 != null && entrada1 != null) {
                    if (entrada1.isEqual(saida1) || entrada1.isEqual(saida1.plusMinutes(1))) {
                        final Date proximoDia = DateUtils.addDays(dataOfBatida, 1);
                        final Date dataOfBatidaReturn = SIPDateUtil.containsTheIsSameDay(proximoDia, batidasMap.keySet());
                        if (dataOfBatidaReturn != null) {
                            // Needs at least one punch already selected for today, so an empty day
                            // does not pull in tomorrow's punch. Removing the punch from the
                            // shared map stops the next day's call from counting it again.
                            if (!batidasMap.get(dataOfBatidaReturn).isEmpty() && !batidasFiltradas.isEmpty()) {
                                int primeiraBatidaDoProximoDia = 0;
                                final PontoAfdBatidas pontoAfdBatidas = batidasMap.get(dataOfBatidaReturn).get(primeiraBatidaDoProximoDia);
                                batidasFiltradas.add(pontoAfdBatidas);
                                batidasMap.get(dataOfBatidaReturn).remove(primeiraBatidaDoProximoDia);
                            }
                        }
                    }
                }
            }
        }

        Collections.sort(batidasFiltradas, new Comparator<PontoAfdBatidas>() {
            @Override
            public int compare(PontoAfdBatidas o1, PontoAfdBatidas o2) {
                return o1.getDataHora().compareTo(o2.getDataHora());
            }
        });
        return batidasFiltradas;
    }

    /**
     * Example: with a final limit of 03:00 and dataOfBatida on the 10th, punches on the 11th at or
     * before 03:00 belong to the 10th. The selected punches are then removed from every day's list
     * in the shared map, so they are not counted again for their own date.
     */
    public List<PontoAfdBatidas> getBatidasUsandoLimite(Jornada jornada, Map<Date, List<PontoAfdBatidas>> batidasOfRegistro, Date dataOfBatida) throws BusinessException {
        List<PontoAfdBatidas> batidasFiltradas = new ArrayList<>();
        Date dataAnalisada;
        if (jornada.getTipoLimiteDia().isInicial()) {
            dataAnalisada = DateUtils.addDays(dataOfBatida, -1);
        } else {
            dataAnalisada = DateUtils.addDays(dataOfBatida, 1);
        }

        // This is an exact Date key lookup, unlike the same-day search used when the jornada has
        // no limit.
        List<PontoAfdBatidas> batidasDaDataAnalisada = batidasOfRegistro.get(dataAnalisada);
        if (batidasDaDataAnalisada != null) {
            for (PontoAfdBatidas batida : batidasDaDataAnalisada) {
                DateTime dataHoraBatida = new DateTime(batida.getDataHora());
                // The check runs inside the loop, so a missing limit hour is only reported when
                // the analysed day has punches.
                if (jornada.getHoraLimiteDia() == null && jornada.getTipoLimiteDia() != null && !jornada.getTipoLimiteDia().isNenhum()) {
                    throw new BusinessException("Foi definido um tipo de limite diário para a jornada, mas nenhum valor foi definido, verifique no cadastro de jornadas. Jornada: " + jornada.getJornadaPK().getCodigo() + " - " + jornada.getNome());
                }
                DateTime dataHoraFechamento = TimeUtils.toDateTime(dataAnalisada, jornada.getHoraLimiteDia());
                // A punch exactly at the limit is taken here in both directions (<= and >=).
                // getBatidasDaData uses strict isAfter and isBefore, so a same-day punch exactly
                // at the limit is left out there.
                if (dataHoraBatida.getMillis() <= dataHoraFechamento.getMillis() && jornada.getTipoLimiteDia().isFinal()) {
                    batidasFiltradas.add(batida);
                }
                if (dataHoraBatida.getMillis() >= dataHoraFechamento.getMillis() && jornada.getTipoLimiteDia().isInicial()) {
                    batidasFiltradas.add(batida);
                }
            }
        }

        // removeAll compares by PontoAfdBatidas equality and changes the lists held by the shared
        // map directly.
        for (Date date : batidasOfRegistro.keySet()) {
            List<PontoAfdBatidas> pontoAfdBatidas = batidasOfRegistro.get(date);
            pontoAfdBatidas.removeAll(batidasFiltradas);
            batidasOfRegistro.put(date, pontoAfdBatidas);
        }
        return batidasFiltradas;
    }

    /**
     * A dataOfBatida without a list in the map gives an empty list.
     */
    public List<PontoAfdBatidas> getBatidasDaData(Jornada jornada, Map<Date, List<PontoAfdBatidas>> batidasOfRegistro, Date dataOfBatida) {
        List<PontoAfdBatidas> batidasFiltradas = new ArrayList<>();
        List<PontoAfdBatidas> batidasDaData = batidasOfRegistro.get(dataOfBatida);
        if (batidasDaData == null) {
            return batidasFiltradas;
        }
        for (PontoAfdBatidas batida : batidasDaData) {
            DateTime dataHoraBatida = new DateTime(batida.getDataHora());
            DateTime dataHoraLimite = TimeUtils.toDateTime(dataOfBatida, jornada.getHoraLimiteDia());
            if (dataHoraBatida.isAfter(dataHoraLimite) && jornada.getTipoLimiteDia().isFinal()) {
                batidasFiltradas.add(batida);
            }
            if (dataHoraBatida.isBefore(dataHoraLimite) && jornada.getTipoLimiteDia().isInicial()) {
                batidasFiltradas.add(batida);
            }
        }
        return batidasFiltradas;
    }

    /**
     * The exceptions are held by the data service; this context only passes them through.
     */
    public List<FrequenciaBusinessException> getFrequenciaExceptions() {
        return this.dataService.getFrequenciaExceptions();
    }

    public EncaixadorDeBatidasDataService getDataService() {
        return dataService;
    }

}
