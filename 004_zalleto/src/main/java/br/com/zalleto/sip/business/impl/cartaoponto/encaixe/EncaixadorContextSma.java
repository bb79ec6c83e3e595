/*
 * Holds the data that fitting punches into a Ponto needs for one entidade, registro and
 * referencia, read through EncaixadorDeBatidasDataService. scope must come first: it sets the
 * target and calls load, which reads the Ponto records, the basic flags, the per-day Jornada
 * agenda and the pontos facultativos. Jornada and JornadaDia lookups are cached under entidade
 * plus code, and those caches are kept across scope calls. Punches are read lazily by
 * getBatidasMap, and getBatidas changes that shared map: punches taken from a neighbouring day are
 * removed from it, so the order in which days are asked for matters.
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
import br.com.zalleto.sip.persistence.entity.JornadaTipoLimiteDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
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

public class EncaixadorContextSma {

    /**
     * Built once from the EntityManager; its scope call decides which registro and period every
     * later query returns.
     */
    private EncaixadorDeBatidasDataService dataService;
    private String entidade;
    private Short jornadaCodigo;
    /**
     * These four flags stay null until loadBasicInformation runs, and the methods that test them
     * unbox them, so calling those methods earlier throws a NullPointerException.
     */
    private Boolean hasJornadasEventuais;
    private Boolean hasJornadasAlternadas;
    private Boolean hasPontoFacultativo;
    private Boolean hasPontoFacultativoNominal;
    private PontoMes pontoMes;
    /**
     * Keyed by the string entidade + jornadaCodigo, so one context can serve several entidades
     * without mixing their jornadas.
     */
    private Map<String, Jornada> jornadaCache;
    private Map<String, List<JornadaDia>> jornadaDiaCache;
    private Map<String, Ponto> pontosMap;
    /**
     * An empty map means the punches are not loaded yet; getBatidasMap fills it on demand, and
     * load empties it so that a new scope reads again.
     */
    private Map<Date, List<PontoWeb>> batidasMap;
    /**
     * One key per day of the vínculo period, built by createJornadaAgendaMap; the value is the
     * Jornada that applies on that day.
     */
    private Map<Date, Jornada> agendaJornadaMap;
    private List<PontoFacultativo> pontosFacultativos;
    private List<Feriado> feriados;

    public EncaixadorContextSma(EntityManager em) {
        this.dataService = new EncaixadorDeBatidasDataService(em);
        this.jornadaCache = new TreeMap();
        this.jornadaDiaCache = new TreeMap();
        this.batidasMap = new TreeMap();
    }

    /**
     * entidade is stored before load because the cache keys built during load are made from it.
     */
    public void scope(String entidade, String registro, ReferenciaMinVo referencia) {
        this.entidade = entidade;
        dataService.scope(entidade, registro, referencia);
        pontoMes = dataService.getPontoMes();
        load();
    }

    /**
     * The order of calls matters. loadBasicInformation must come before loadAgendaJornadas and
     * loadPontosFacultativos, because those two read jornadaCodigo and the has* flags. When
     * incorporarCalculoFolha is true, nothing is reloaded and the fields keep their earlier
     * values, or stay null.
     */
    public void load() {
        //não faz o processo para pontos mes com calculo indicado
        //com folha.incorporarCalculo = 1
        if (!pontoMes.getIncorporarCalculoFolha()) {
            loadPontos();
            loadBasicInformation();
            loadAgendaJornadas();
            loadPontosFacultativos();
            // Holidays are queried for the scope's own period.
            feriados = null;
            batidasMap.clear();
        }
    }

    public void loadPontos() {
        pontosMap = dataService.getPontosMap();
    }

    /**
     * Builds a new list on each call from the parts enabled by the flags. When both flags are
     * false, the list is empty, not null.
     */
    public void loadPontosFacultativos() {
        pontosFacultativos = new LinkedList<>();
        if (hasPontoFacultativo) {
            List<PontoFacultativo> pontosFacultativosSemNominais = dataService.getPontosFacultativosSemNominais();
            pontosFacultativos.addAll(pontosFacultativosSemNominais);
        }
        if (hasPontoFacultativoNominal) {
            List<PontoFacultativo> pontosFacultativosComNominais = dataService.getPontosFacultativosComNominais();
            pontosFacultativos.addAll(pontosFacultativosComNominais);
        }
    }

    /**
     * Tuple.get by alias throws IllegalArgumentException when the projection lacks the alias or
     * its value is not of the requested type.
     */
    public void loadBasicInformation() {
        Tuple basicInformation = dataService.getBasicInformation();
        jornadaCodigo = basicInformation.get("jornadaCodigo", Short.class);
        hasJornadasEventuais = basicInformation.get("hasJornadasEventuais", Boolean.class);
        hasJornadasAlternadas = basicInformation.get("hasJornadasAlternadas", Boolean.class);
        hasPontoFacultativo = basicInformation.get("hasPontoFacultativo", Boolean.class);
        hasPontoFacultativoNominal = basicInformation.get("hasPontoFacultativoNominal", Boolean.class);
    }

    /**
     * Only days present in the agenda return a Jornada. Any other Date, including one with a
     * different time part, gives null.
     */
    public Jornada getJornada(Date data) {
        return agendaJornadaMap.get(data);
    }

    /**
     * Walks the day's JornadaDia list in the order it is stored and returns the first entry that
     * is either a turno day, which fits any weekday, or has the same weekday as data. For example,
     * for a Wednesday with entries [Monday, Wednesday] it returns the Wednesday entry, but a turno
     * entry placed first would be returned instead. It returns null when nothing fits, and data
     * must be in the agenda, because the Jornada is dereferenced.
     */
    public JornadaDia getJornadaDia(Date data) {
        Jornada jornada = getJornada(data);
        Short jornadaCodigo = jornada.getJornadaPK().getCodigo();
        JornadaDiaSemana diaSemana = JornadaDiaSemana.getByDate(data);

        for (JornadaDia jornadaDia : getJornadasDias(jornadaCodigo)) {
            if (!jornadaDia.getJornadaDiasPK().getDia().isTurno()) {
                // Dias que não são de turno só valem
                // para o mesmo dia da semana da data.
                if (diaSemana != jornadaDia.getDiaDaSemana()) {
                    continue;
                }
            }
            return jornadaDia;
        }

        return null;
    }

    /**
     * Queries once per key. A null result is cached as well, since containsKey is then true, so it
     * is not queried again.
     */
    public List<JornadaDia> getJornadasDias(Short jornadaCodigo) {
        String key = entidade + jornadaCodigo;

        if (!jornadaDiaCache.containsKey(key)) {
            jornadaDiaCache.put(key, dataService.getJornadasDias(jornadaCodigo));
        }

        return jornadaDiaCache.get(key);
    }

    /**
     * Each step overwrites the previous one, so an eventual jornada wins over an alternate one,
     * and both win over the registered default.
     */
    public void loadAgendaJornadas() {
        agendaJornadaMap = createJornadaAgendaMap();
        // adiciona a jornada de cadastro em toda a agenda
        mapAgendaJornadaPadrao();

        // adiciona jornadas alterandas na agenda
        mapAgendaJornadasAlterandas();

        // adiciona jornadas eventuais na agenda
        mapAgendaJornadasEventuais();
    }

    /**
     * Replaces the null placeholders on every agenda day with the registered Jornada; days added
     * later by the other steps are not covered here.
     */
    public void mapAgendaJornadaPadrao() {
        Jornada jornadaDeCadastro = getJornadaDeCadastro();
        for (Map.Entry<Date, Jornada> jornadaAgendaEntry : agendaJornadaMap.entrySet()) {
            jornadaAgendaEntry.setValue(jornadaDeCadastro);
        }
    }

    /**
     * Each date produced for an alternate entry is overwritten with that entry's Jornada. put adds
     * the date as a new key if it is not already in the agenda.
     */
    public void mapAgendaJornadasAlterandas() {
        if (hasJornadasAlternadas) {
            List<JornadaAlternada> jornadasAlternadas = dataService.getJornadasAlternadas();
            for (JornadaAlternada jornadaAlternada : jornadasAlternadas) {
                for (Date date : getDatasOnJornadaAlteranda(jornadaAlternada)) {
                    Jornada jornada = getJornada(jornadaAlternada.getJornadaCodigo());
                    agendaJornadaMap.put(date, jornada);
                }
            }
        }
    }

    /**
     * Both ends are truncated to the day so that the dates line up with the agenda keys whatever
     * time the eventual jornada starts or ends.
     */
    public void mapAgendaJornadasEventuais() {
        if (hasJornadasEventuais) {
            List<JornadaEventual> jornadasEventuais = dataService.getJornadasEventuais();
            for (JornadaEventual jornadaEventual : jornadasEventuais) {
                Date dataInicio = DateUtils.truncate(jornadaEventual.getDataHoraInicio(), Calendar.DAY_OF_MONTH);
                Date dataFim = DateUtils.truncate(jornadaEventual.getDataHoraTermino(), Calendar.DAY_OF_MONTH);
                for (Date date : SIPDateUtil.getDatesBetween(dataInicio, dataFim)) {
                    Jornada jornada = getJornada(jornadaEventual.getJornadaCodigo());
                    agendaJornadaMap.put(date, jornada);
                }
            }
        }
    }

    /**
     * Turns the day numbers of the alternate entry into a date range inside the vínculo period. If
     * the period starts on day 16 and diaInicio is 5, the start moves to day 5 of the next month;
     * with diaInicio 20 it stays in the starting month. The end works the other way: a diaTermino
     * above the period's last day moves back one month. If the start still ends up after the end,
     * the end keeps its day but takes the start's year and month. A day the month lacks, such as
     * 31 in a 30-day month, becomes that month's last day.
     */
    public List<Date> getDatasOnJornadaAlteranda(JornadaAlternada jornadaAlternada) {
        DateTime dataInicio = new DateTime(dataService.getDataInicialVinculo());
        if (jornadaAlternada.getDiaInicio() < dataInicio.getDayOfMonth()) {
            dataInicio = dataInicio.plusMonths(1);
        }
        dataInicio = dataInicio.withDayOfMonth(Math.min(jornadaAlternada.getDiaInicio(), dataInicio.dayOfMonth().getMaximumValue()));

        DateTime dataFim = new DateTime(dataService.getDataFinalVinculo());
        if (jornadaAlternada.getDiaTermino() > dataFim.getDayOfMonth()) {
            dataFim = dataFim.minusMonths(1);
        }
        dataFim = dataFim.withDayOfMonth(Math.min(jornadaAlternada.getDiaTermino(), dataFim.dayOfMonth().getMaximumValue()));

        if (dataInicio.isAfter(dataFim)) {
            dataFim = new DateTime(dataInicio.get(DateTimeFieldType.year()), dataInicio.get(DateTimeFieldType.monthOfYear()), Math.min(dataFim.get(DateTimeFieldType.dayOfMonth()), dataInicio.dayOfMonth().getMaximumValue()), 0, 0);
        }

        return SIPDateUtil.getDatesBetween(dataInicio.toDate(), dataFim.toDate());
    }

    /**
     * Cached in the same way as getJornadasDias, keyed by entidade plus code.
     */
    public Jornada getJornada(Short jornadaCodigo) {
        String key = entidade + jornadaCodigo;
        if (!jornadaCache.containsKey(key)) {
            jornadaCache.put(key, dataService.getJornada(jornadaCodigo));
        }
        return jornadaCache.get(key);
    }

    public Jornada getJornadaDeCadastro() {
        return getJornada(jornadaCodigo);
    }

    /**
     * Each day of the vínculo period, set to midnight, becomes a key. Values start as null, and
     * mapAgendaJornadaPadrao fills them.
     */
    public TreeMap<Date, Jornada> createJornadaAgendaMap() {
        TreeMap<Date, Jornada> map = new TreeMap<>();
        Date primeiroDiaFrequencia = dataService.getDataInicialVinculo();
        Date ultimoDiaFrequencia = dataService.getDataFinalVinculo();

        for (Date date : SIPDateUtil.getDatesBetween(primeiroDiaFrequencia, ultimoDiaFrequencia)) {
            map.put(SIPDateUtil.withFirstTimeOfDay(date), null);
        }

        return map;
    }

    public List<PontoFacultativo> getPontosFacultativos() {
        return pontosFacultativos;
    }

    /**
     * Loaded on the first call after each load, for that scope's period.
     */
    public List<Feriado> getFeriados() {
        if (feriados == null) {
            feriados = dataService.getFeriados();
        }

        return feriados;
    }

    public PontoMes getPontoMes() {
        return pontoMes;
    }

    /**
     * Returns a new list, so callers can add to it or remove from it without changing pontosMap,
     * though the Ponto objects are the same.
     */
    public List<Ponto> getPontos() {
        return new LinkedList<>(pontosMap.values());
    }

    public Ponto getPonto(Date data) {
        return pontosMap.get(SIPDateUtil.toString(data));
    }

    /**
     * If the service returns an empty map, the query runs again on every call.
     */
    public Map<Date, List<PontoWeb>> getBatidasMap() {
        if (batidasMap.isEmpty()) {
            batidasMap = dataService.getBatidasSma();
        }
        return batidasMap;
    }

    /**
     * With no daily limit, only the punches of dataOfBatida are returned. With an initial limit at
     * 22:00, it takes the previous day's punches at or after 22:00, then the same day's punches
     * before 22:00. With a final limit, it takes the same day's punches after the limit, then the
     * next day's punches up to it. The result is sorted by dataHora, and punches borrowed from
     * neighbour days are removed from the shared map.
     */
    public List<PontoWeb> getBatidas(Date dataOfBatida, Jornada jornada) throws BusinessException {
        Map<Date, List<PontoWeb>> batidasOfRegistro = getBatidasMap();
        List<PontoWeb> batidasFiltradas = new ArrayList<>();

        if (jornada.isTipoLimiteDiaNenhum()) {
            if (batidasOfRegistro.containsKey(dataOfBatida)) {
                batidasFiltradas.addAll(batidasOfRegistro.get(dataOfBatida));
            }
        } else {
            if (jornada.getTipoLimiteDia().isInicial()) {
                batidasFiltradas.addAll(getBatidasUsandoLimite(jornada, batidasOfRegistro, dataOfBatida));
                batidasFiltradas.addAll(getBatidasDaData(jornada, batidasOfRegistro, dataOfBatida));
            } else {
                batidasFiltradas.addAll(getBatidasDaData(jornada, batidasOfRegistro, dataOfBatida));
                batidasFiltradas.addAll(getBatidasUsandoLimite(jornada, batidasOfRegistro, dataOfBatida));
            }
        }

        // Se for jornada de turno,
        // adiciona a primeira batida do dia seguinte no final do dia
        List<JornadaDia> jornadasDias = getJornadasDias(jornada.getJornadaPK().getCodigo());
        // Only the first JornadaDia decides whether the jornada is a turno one.
        if (jornadasDias != null && !jornadasDias.isEmpty()) {
            JornadaDia jornadaDia = jornadasDias.get(0);
            if (jornadaDia.getJornadaDiasPK().getDia().isTurno()) {
                LocalTime entrada1 = TimeUtils.toLocalTime(jornadaDia.getEntrada1());
                LocalTime saida1 = TimeUtils.toLocalTime(jornadaDia.getSaida1());
                // The check matches when the first entry equals the first exit, or equals the exit
                // plus one minute. For example, 00:00 with 23:59 passes, since 23:59 plus one
                // minute is 00:00, and 23:59 with 23:59 passes too.
                if (
                        saida1 != null 
                        && entrada1 != null
                        && (entrada1.isEqual(saida1) 
                        || entrada1.isEqual(saida1.plusMinutes(1)))) {
                    // Caso a primeira entrada e ou primeira saida seja nula
                    // Não adiciona a primeira batida do dia seguinte
                    // Ex:
                    //     1ª ENT 	1ª SAI 
                    //         00:00 	23:59 / 00:00

                    //     1ª ENT 	    1ª SAI 
                    //         23:59 	23:59 / 00:00
                    Date primeiroDiaDoProximoDia = DateUtils.addDays(dataOfBatida, 1);

                    //verificar se o dia seguinte tem batidas
                    // & se o dia atual apresenta batidas

                    //Para não adicionar batida no dia seguinte
                    //quando o dia atual estiver vazio
                    
                    if (batidasOfRegistro.containsKey(primeiroDiaDoProximoDia)
                            && !batidasOfRegistro.get(primeiroDiaDoProximoDia).isEmpty()
                            && !batidasFiltradas.isEmpty()) {

                        // The first element of the next day's list is taken in that list's order.
                        int primeiraBatidaDoProximoDia = 0;
                        PontoWeb pontoWeb
                                = batidasOfRegistro
                                        .get(primeiroDiaDoProximoDia)
                                        .get(primeiraBatidaDoProximoDia);

                        batidasFiltradas.add(pontoWeb);

                        // Remove a primeira batida do dia seguinte
                        // que foi adicionada na lista
                        // e deve ser removida da lista geral
                        // para não duplicar.
                        batidasOfRegistro
                                .get(primeiroDiaDoProximoDia)
                                .remove(primeiraBatidaDoProximoDia);
                    }
                }
            }
        }

        // Sorts by dataHora so the punches from the neighbour days fall into time order. A null
        // dataHora would make compareTo throw.
        Collections.sort(batidasFiltradas, new Comparator<PontoWeb>() {
            @Override
            public int compare(PontoWeb o1, PontoWeb o2) {
                return o1.getDataHora().compareTo(o2.getDataHora());
            }
        });

        return batidasFiltradas;
    }

    /**
     * Works on the previous day for an initial limit and on the next day for a final limit. The
     * comparison includes the limit itself, so a punch at exactly 22:00 on that day is taken. Only
     * a final limit with no time set throws.
     */
    private List<PontoWeb> getBatidasUsandoLimite(Jornada jornada, Map<Date, List<PontoWeb>> batidasOfRegistro, Date dataOfBatida) throws BusinessException {
        List<PontoWeb> batidasFiltradas = new ArrayList<PontoWeb>();
        Date dataAnalisada;
        if (jornada.getTipoLimiteDia().isInicial()) {
            dataAnalisada = DateUtils.addDays(dataOfBatida, -1);
        } else {
            dataAnalisada = DateUtils.addDays(dataOfBatida, 1);
        }

        List<PontoWeb> batidasDaDataAnalisada = batidasOfRegistro.get(dataAnalisada);
        if (batidasDaDataAnalisada != null) {
            for (PontoWeb batida : batidasDaDataAnalisada) {
                DateTime dataHoraBatida = new DateTime(batida.getDataHora());

                if (jornada.getHoraLimiteDia() == null && jornada.getTipoLimiteDia() == JornadaTipoLimiteDia.FINAL) {
                    throw new BusinessException("Foi definido um tipo de limite diário para a jornada como 'Limite Final', mas nenhum valor foi definido, verifique no cadastro de jornadas. Jornada: "
                            + jornada.getJornadaPK().getCodigo() + " - " + jornada.getNome());
                }

                DateTime dataHoraFechamento = TimeUtils.toDateTime(dataAnalisada, jornada.getHoraLimiteDia());

                if (dataHoraBatida.getMillis() <= dataHoraFechamento.getMillis() && jornada.getTipoLimiteDia().isFinal()) {
                    batidasFiltradas.add(batida);
                }

                if (dataHoraBatida.getMillis() >= dataHoraFechamento.getMillis() && jornada.getTipoLimiteDia().isInicial()) {
                    batidasFiltradas.add(batida);
                }
            }
        }

        // The chosen punches are removed from every day's list, which relies on PontoWeb equality,
        // so no later call hands them out again.
        for (Date date : batidasOfRegistro.keySet()) {
            List<PontoWeb> pontoAfdBatidas = batidasOfRegistro.get(date);
            pontoAfdBatidas.removeAll(batidasFiltradas);
            batidasOfRegistro.put(date, pontoAfdBatidas);
        }

        return batidasFiltradas;
    }

    /**
     * Uses strict before/after against the limit, so a punch exactly at the limit on dataOfBatida
     * is not taken here. This method does not remove anything from the map, and a dataOfBatida
     * without an entry in it gives an empty list.
     */
    private List<PontoWeb> getBatidasDaData(Jornada jornada, Map<Date, List<PontoWeb>> batidasOfRegistro, Date dataOfBatida) {
        List<PontoWeb> batidasFiltradas = new ArrayList<PontoWeb>();
        List<PontoWeb> batidasDaData = batidasOfRegistro.get(dataOfBatida);
        if (batidasDaData == null) {
            return batidasFiltradas;
        }
        for (PontoWeb batida : batidasDaData) {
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

    public List<FrequenciaBusinessException> getFrequenciaExceptions() {
        return dataService.getFrequenciaExceptions();
    }

    public EncaixadorDeBatidasDataService getDataService() {
        return dataService;
    }

}
