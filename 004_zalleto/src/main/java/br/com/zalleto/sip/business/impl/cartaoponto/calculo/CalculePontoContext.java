/*
 * Holds the working state of one time-card calculation run for a single worker, built from a
 * CalculePontoData whose base data, schedules, parameters and reference lists it loads eagerly in
 * the constructor. Before loading, it may push the data's final date forward one day when the last
 * day's schedule crosses midnight. After construction, callers pick a current day record with
 * setPonto, which also refreshes that day's optional holiday and hour compensations. Most getters
 * then resolve schedule and parameters against that ponto's date, and the add methods gather
 * events and warnings in lists shared across every day of the run.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.entity.PontoDiaSemana;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoPK;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoPK;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.cartaoponto.JornadaPeriodoVO;
import br.com.zalleto.sipweb.vo.BasePontoData;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * One instance serves a whole run: ponto, pontoFacultativo and compensacoesOfDay change on each
 * setPonto, while avisos, eventos, durationHorasNoturnas and dataDemissao keep what earlier days
 * left in them.
 */
public class CalculePontoContext {

    /**
     * Source of every loaded list and parameter; loadData may change its final date before the
     * other loads read from it.
     */
    private final CalculePontoData calculeData;

    /**
     * The four parameter maps are filled once by loadParametros, one entry per schedule period, in
     * insertion order so lookups test periods in the order informacoes returned them; a value can
     * be null when calculeData found nothing.
     */
    private final Map<JornadaPeriodoVO, ParametroHoraExtra> adicionaisNoturnosMap = new LinkedHashMap<>();
    private final Map<JornadaPeriodoVO, List<ParametroHoraExtra>> parametrosHorasExtrasMap = new LinkedHashMap<>();
    private final Map<JornadaPeriodoVO, ParametroFalta> parametrosFaltasMap = new LinkedHashMap<>();
    private final Map<JornadaPeriodoVO, ParametroValeAlimentacao> parametrosValeAlimentacaoMap = new LinkedHashMap<>();

    /**
     * Current day record; it stays null until setPonto, and every method that reads its date or
     * code needs it set first.
     */
    private Ponto ponto;
    /**
     * Base DSR date taken from informacoes; getDataBaseDsr returns it only when no shift change
     * applies.
     */
    private DateTime dataBaseDsr;
    private Duration divisorOfHoraAula;
    private PontoFacultativo pontoFacultativo;
    private CompensacaoHoras parametroCompensacao;
    private List<CompensacaoHoras> compensacoesOfDay;
    private List<JornadaPeriodoVO> jornadaPeriodos;
    /**
     * Replaced in the constructor by loadTrocaDeTurno and again by setTrocasDeTurno; an empty list
     * makes getDataBaseDsr return the base date directly.
     */
    private List<PontoTrocaTurno> trocasDeTurno = new ArrayList<>(0);
    private boolean useOnlyPontoToDSR = false;
    private BasePontoData informacoes;
    /**
     * Night-hour milliseconds summed over every addHoraNoturna call of the run; nothing here
     * resets it.
     */
    private long durationHorasNoturnas = 0;
    private List<PontoAviso> avisos = new ArrayList<>();
    private List<PontoEvento> eventos = new ArrayList<>();
    private List<PontoFacultativo> pontosFacultativos;
    private List<CompensacaoHoras> compensacoesHoras;
    private List<Falta> faltasJustificadas;
    private List<Ponto> pontos;
    private List<PontoSobreAviso> sobreavisos;
    /**
     * Set by isPontoCalculable once it sees a ponto with DEMISSAO situation, and kept for every
     * later ponto checked.
     */
    private Date dataDemissao;
    private boolean fiscalizarHoraExtra;
    private boolean condicionarBatidasImpares;
    private Usuario usuarioLogado;
    private boolean ignoreFeriadoAndDsr = Boolean.FALSE;
    private List<FrequenciaVO> afastamentos;

    /**
     * Loading happens here, so a badly configured schedule fails construction with a
     * BusinessException, and the passed CalculePontoData may leave with a later final date.
     */
    public CalculePontoContext(CalculePontoData calculeData) throws BusinessException {
        this.calculeData = calculeData;
        loadData();
    }

    /**
     * loadBaseData runs first because the loop reads informacoes; the remaining loaders run after
     * the loop so they read data already extended to the new final date.
     */
    private void loadData() throws BusinessException {
        loadBaseData();
        // The for-each keeps walking the period list it got at the start, even when loadBaseData
        // inside the loop replaces informacoes.
        for (JornadaPeriodoVO jornadaTmp : informacoes.getJornadaPeriodos()) {
            // Re-read on each pass from calculeData, so after one extension the later periods are
            // checked on the new last day; with a final date of the 31st extended to the 1st, the
            // next period's schedule is taken for the 1st.
            LocalDate ultimoDiaFrequencia = new LocalDate(calculeData.getDataFinal().getTime());
            JornadaDia jornadaDia = jornadaTmp.getJornadaDia(ultimoDiaFrequencia);
            // Turno days and days off (no entry time) are skipped, since they have no fixed entry
            // and exit to compare.
            if (jornadaDia != null && !jornadaDia.getJornadaDiasPK().getDia().isTurno()
                    && !StringUtils.isAllEmpty(jornadaDia.getEntrada1(), jornadaDia.getEntrada1a())) {
                // When both entry fields are filled, the entry time comes from entrada1a rather
                // than entrada1.
                LocalTime horaEntrada = null;
                if (!StringUtils.isEmpty(jornadaDia.getEntrada1a())) {
                    horaEntrada = LocalTime.parse(jornadaDia.getEntrada1a());
                } else {
                    horaEntrada = LocalTime.parse(jornadaDia.getEntrada1());
                }
                LocalTime horaSaida;
                // The exit is taken from the last period marked on the day: period 1 when periodo2
                // is false, otherwise the first of periods 5, 4 and 3 that is set, else period 2.
                // Each branch prefers the "a" field when it is filled, and a null or unparsable
                // time becomes a BusinessException naming the schedule and weekday.
                if (!jornadaDia.getPeriodo2()) {
                    try {
                        horaSaida = StringUtils.isEmpty(jornadaDia.getSaida1a()) ? LocalTime.parse(jornadaDia.getSaida1()) : LocalTime.parse(jornadaDia.getSaida1a());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        throw new BusinessException("A jornada não está configurada corretamente. Foi marcado que existe o primeiro periodo, mas não foi definido nenhum horário para o primeiro periodo.\n"
                                + "Jornada: " + jornadaTmp.getJornadaCodigo() + " - " + jornadaTmp.getJornada().getNome() + "\n"
                                + "Dia: " + jornadaDia.getDiaDaSemana().getNome());
                    }
                } else if (jornadaDia.getPeriodo5()) {
                    try {
                        horaSaida = StringUtils.isEmpty(jornadaDia.getSaida5a()) ? LocalTime.parse(jornadaDia.getSaida5()) : LocalTime.parse(jornadaDia.getSaida5a());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        throw new BusinessException("A jornada não está configurada corretamente. Foi marcado que existe o quinto periodo, mas não foi definido nenhum horário para o quinto periodo.\n"
                                + "Jornada: " + jornadaTmp.getJornadaCodigo() + " - " + jornadaTmp.getJornada().getNome() + "\n"
                                + "Dia: " + jornadaDia.getDiaDaSemana().getNome());
                    }
                } else if (jornadaDia.getPeriodo4()) {
                    try {
                        horaSaida = StringUtils.isEmpty(jornadaDia.getSaida4a()) ? LocalTime.parse(jornadaDia.getSaida4()) : LocalTime.parse(jornadaDia.getSaida4a());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        throw new BusinessException("A jornada não está configurada corretamente. Foi marcado que existe o quarto periodo, mas não foi definido nenhum horário para o quarto periodo.\n"
                                + "Jornada: " + jornadaTmp.getJornadaCodigo() + " - " + jornadaTmp.getJornada().getNome() + "\n"
                                + "Dia: " + jornadaDia.getDiaDaSemana().getNome());
                    }
                } else if (jornadaDia.getPeriodo3()) {
                    try {
                        horaSaida = StringUtils.isEmpty(jornadaDia.getSaida3a()) ? LocalTime.parse(jornadaDia.getSaida3()) : LocalTime.parse(jornadaDia.getSaida3a());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        throw new BusinessException("A jornada não está configurada corretamente. Foi marcado que existe o terceiro periodo, mas não foi definido nenhum horário para o terceiro periodo.\n"
                                + "Jornada: " + jornadaTmp.getJornadaCodigo() + " - " + jornadaTmp.getJornada().getNome() + "\n"
                                + "Dia: " + jornadaDia.getDiaDaSemana().getNome());
                    }
                } else {
                    try {
                        horaSaida = StringUtils.isEmpty(jornadaDia.getSaida2a()) ? LocalTime.parse(jornadaDia.getSaida2()) : LocalTime.parse(jornadaDia.getSaida2a());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        throw new BusinessException("A jornada não está configurada corretamente. Foi marcado que existe o segundo periodo, mas não foi definido nenhum horário para o segundo periodo.\n"
                                + "Jornada: " + jornadaTmp.getJornadaCodigo() + " - " + jornadaTmp.getJornada().getNome() + "\n"
                                + "Dia: " + jornadaDia.getDiaDaSemana().getNome());
                    }
                }
                // Jornada que termina no dia seguinte: estende a data final em um dia
                if (horaSaida.isBefore(horaEntrada) || horaSaida.isEqual(horaEntrada)) {
                    ultimoDiaFrequencia = ultimoDiaFrequencia.plusDays(1);
                    calculeData.setDataFinal(ultimoDiaFrequencia.toDate());
                    // Reloading after moving the final date makes informacoes cover the extra day.
                    loadBaseData();
                }
            }
        }
        // Everything below reads the informacoes left by the loop, so it uses the final base data.
        loadPontosFacultativos();
        loadCompensasoesHoras();
        loadFaltasJustificadas();
        loadPontos();
        loadDivisorDeHoraAula();
        loadDataBaseParaDsr();
        loadJornadasPeriodos();
        loadTrocaDeTurno();
        loadParametros();
        loadSobreavisos();
        loadFiscalizacaoHoraExtra();
        loadBatidasImpares();
        laodAfastamentos();
        usuarioLogado = this.calculeData.getUsuarioLogado();
    }

    private void loadBaseData() {
        informacoes = calculeData.getBaseData();
    }

    /**
     * Nominal entries are added only when both flags are set, and they go in before the
     * non-nominal ones. Because loadPontoFacultativo keeps the last match for a date, a
     * non-nominal entry beats a nominal one on the same day.
     */
    private void loadPontosFacultativos() {
        pontosFacultativos = new ArrayList<>();
        if (informacoes.hasPontoFacultativo()) {
            if (informacoes.hasPontoFacultativoNominal()) {
                pontosFacultativos.addAll(calculeData.getPontosFacultativosPorNominais());
            }
            pontosFacultativos.addAll(calculeData.getPontosFacultativosSemNominais());
        }
    }

    /**
     * Querying only when informacoes reports absences, and falling back to an empty list, lets
     * getFaltasJustificadasOfDay and addEvento loop without null checks.
     */
    private void loadFaltasJustificadas() {
        if (informacoes.hasFaltas()) {
            faltasJustificadas = calculeData.getFaltasJustificadas();
        } else {
            faltasJustificadas = new ArrayList<>();
        }
    }

    /**
     * Same pattern as the absences: compensations are fetched only when flagged, else an empty
     * list keeps loadCompensacaoHoras loop-safe.
     */
    private void loadCompensasoesHoras() {
        if (informacoes.hasCompensacoes()) {
            compensacoesHoras = calculeData.getCompensacoes();
        } else {
            compensacoesHoras = new ArrayList<>();
        }
    }

    private void laodAfastamentos() {
        // A null calculeData yields an empty list.
        this.afastamentos = calculeData != null ? calculeData.getFrequenciasByRegistroAndPeriod() : new ArrayList<>();
    }

    private void loadPontos() {
        pontos = calculeData.getPontos();
    }

    private void loadDivisorDeHoraAula() {
        divisorOfHoraAula = calculeData.getHoraAulaDivisor();
    }

    private void loadDataBaseParaDsr() {
        dataBaseDsr = new DateTime(getInformacoes().getDataBaseDsr());
    }

    private void loadJornadasPeriodos() {
        jornadaPeriodos = getInformacoes().getJornadaPeriodos();
    }

    /**
     * An empty list here makes getDataBaseDsr skip the shift-change search.
     */
    private void loadTrocaDeTurno() {
        if (informacoes.hasTrocaDeTurno()) {
            trocasDeTurno = calculeData.getTrocasDeTurno();
        } else {
            trocasDeTurno = new ArrayList<>();
        }
    }

    /**
     * For each schedule period, four lookups by worker link and schedule code fill the maps; null
     * results are stored as they are.
     */
    private void loadParametros() {
        for (JornadaPeriodoVO jornadaPeriodo : informacoes.getJornadaPeriodos()) {
            ParametroHoraExtra adicionalNoturno = calculeData.getFirstAdicionalNoturno(informacoes.getVinculoCodigo(), jornadaPeriodo.getJornadaCodigo());
            addAdicionalNoturno(jornadaPeriodo, adicionalNoturno);
            List<ParametroHoraExtra> parametroHoraExtraList = calculeData.getParametroHoraExtras(jornadaPeriodo.getJornadaCodigo(), informacoes.getVinculoCodigo());
            addParametrosHorasExtras(jornadaPeriodo, parametroHoraExtraList);
            ParametroFalta parametroFalta = calculeData.getParametroFalta(jornadaPeriodo.getJornadaCodigo(), informacoes.getVinculoCodigo());
            addParametroFalta(jornadaPeriodo, parametroFalta);
            ParametroValeAlimentacao parametroValeAlimentacao = calculeData.getParametroValeAlimentacao(jornadaPeriodo.getJornadaCodigo(), informacoes.getVinculoCodigo());
            addParametroValeAlimentacao(jornadaPeriodo, parametroValeAlimentacao);
        }
    }

    /**
     * Empty when informacoes reports no stand-by records, so callers can iterate without a null
     * check.
     */
    private void loadSobreavisos() {
        if (informacoes.hasSobreaviso()) {
            this.sobreavisos = calculeData.getSobreAvisos();
        } else {
            this.sobreavisos = new ArrayList<>();
        }
    }

    /**
     * Also called from the constructor; calling it again re-reads the flag from calculeData.
     */
    public void loadFiscalizacaoHoraExtra() {
        this.fiscalizarHoraExtra = this.calculeData.getParametroFiscalizarHoraExtra();
    }

    public void loadBatidasImpares() {
        this.condicionarBatidasImpares = this.calculeData.getParametroBatidasImpares();
    }

    public List<Ponto> getPontos() {
        return pontos;
    }

    public List<PontoFacultativo> getPontosFacultativos() {
        return pontosFacultativos;
    }

    public Ponto getPonto() {
        return ponto;
    }

    /**
     * The optional holiday and compensations are refreshed only when the new ponto is calculable;
     * otherwise the values from the previously set ponto stay in pontoFacultativo and
     * compensacoesOfDay. isPontoCalculable may also record a dismissal date here.
     */
    public void setPonto(Ponto ponto) {
        this.ponto = ponto;
        if (isPontoCalculable()) {
            loadPontoFacultativo();
            loadCompensacaoHoras();
        }
    }

    /**
     * Scans every loaded optional holiday for the ponto's day and keeps the last match. A match
     * missing its start, end or event code adds a CALCULO warning and is dropped, and the warning
     * text says whether hours were worked that day.
     */
    public void loadPontoFacultativo() {
        pontoFacultativo = null;
        for (PontoFacultativo pf : pontosFacultativos) {
            PontoFacultativoPK pk = pf.getPontofacultativoPK();
            if (DateUtils.isSameDay(pk.getData(), ponto.getData())) {
                pontoFacultativo = pf;
            }
        }
        if (pontoFacultativo != null && (pontoFacultativo.getPeriodoInicial() == null
                || pontoFacultativo.getPeriodoFinal() == null
                || pontoFacultativo.getEventoCodigo() == null)) {
            String msg = ponto != null
                    ? ponto.getHorasTrabalhadas().isLongerThan(Duration.ZERO)
                            ? "Houve horas trabalhadas no dia do Ponto Facultativo, mas a configuração do Ponto Facultativo está incompleta."
                            : "A configuração do Ponto Facultativo está incompleta"
                    : "A configuração do Ponto Facultativo está incompleta";
            add(new PontoAviso.Builder(ponto)
                    .msg(msg)
                    .fase(PontoAvisoFase.CALCULO)
                    .build()
            );
            pontoFacultativo = null;
        }
    }

    /**
     * Same search for any given date, but the warning is always built for the current ponto and
     * always uses the worked-hours message.
     */
    public void loadPontoFacultativoFrom(Date data) {
        pontoFacultativo = null;
        for (PontoFacultativo pf : pontosFacultativos) {
            PontoFacultativoPK pk = pf.getPontofacultativoPK();
            if (DateUtils.isSameDay(pk.getData(), data)) {
                pontoFacultativo = pf;
            }
        }
        if (pontoFacultativo != null && (pontoFacultativo.getPeriodoInicial() == null
                || pontoFacultativo.getPeriodoFinal() == null
                || pontoFacultativo.getEventoCodigo() == null)) {
            String msg = "Houve horas trabalhadas no dia do Ponto Facultativo, mas a configuração do Ponto Facultativo está incompleta.";
            add(new PontoAviso.Builder(ponto)
                    .msg(msg)
                    .fase(PontoAvisoFase.CALCULO)
                    .build()
            );
            pontoFacultativo = null;
        }
    }

    /**
     * The list instance is cleared and refilled rather than replaced, so a list returned earlier
     * by getCompensacoesOfDay shows the new day's entries. A compensation counts when either its
     * reference date or its compensation date is the ponto's day.
     */
    private void loadCompensacaoHoras() {
        if (compensacoesOfDay == null) {
            compensacoesOfDay = new ArrayList<>();
        } else {
            compensacoesOfDay.clear();
        }
        for (CompensacaoHoras compensacao : compensacoesHoras) {
            if (DateUtils.isSameDay(compensacao.getDataReferente(), ponto.getData())
                    || DateUtils.isSameDay(compensacao.getDataCompensacao(), ponto.getData())) {
                compensacoesOfDay.add(compensacao);
            }
        }
    }

    public PontoFacultativo getPontoFacultativo() {
        return pontoFacultativo;
    }

    /**
     * Picks the latest shift change on or before the ponto's day. With changes on the 1st and
     * 15th, a ponto on the 10th uses the 1st and a ponto on the 15th uses the 15th. With no
     * qualifying change, null is passed to SIPDateUtil.coalesce along with the base date.
     */
    public DateTime getDataBaseDsr() {
        if (trocasDeTurno.isEmpty()) {
            return dataBaseDsr;
        }
        Date dataDaTroca = null;
        for (PontoTrocaTurno trocaTurno : trocasDeTurno) {
            if ((trocaTurno.getDataDaTroca().before(ponto.getData())
                    || DateUtils.isSameDay(ponto.getData(), trocaTurno.getDataDaTroca()))
                    && ((dataDaTroca == null) || (dataDaTroca.before(trocaTurno.getDataDaTroca())))) {
                dataDaTroca = trocaTurno.getDataDaTroca();
            }
        }
        return new DateTime(SIPDateUtil.coalesce(dataDaTroca, dataBaseDsr.toDate()));
    }

    /**
     * Has a side effect: a DEMISSAO ponto stores its date, and that date stays for the pontos
     * checked after it, so the order in which pontos are set matters.
     */
    public boolean isPontoCalculable() {
        if (ponto.getSituacao() == PontoSituacao.DEMISSAO) {
            dataDemissao = ponto.getData();
        }

        // Odd punch counts pass only when the parameter allows them, frozen pontos never pass, and
        // the ponto date must be on or after admission. Once a dismissal is recorded, the ==
        // compares Date references, so it holds for the ponto that set dataDemissao and only if
        // the worker's dismissal day counts as worked.
        return (!ponto.isImpar() || condicionarBatidasImpares)
                && !ponto.getCongelarCalculo()
                && (dataDemissao == null || (dataDemissao == ponto.getData() && ponto.getTrabalhador().getDiaDemissaoTrabalhado()))
                && SIPDateUtil.isEqualOrAfter(ponto.getData(), informacoes.getDataAdmissao());
    }

    public Duration getDivisorOfHoraAula() {
        return divisorOfHoraAula;
    }

    public CompensacaoHoras getParametroCompensacao() {
        return parametroCompensacao;
    }

    /**
     * Each add method puts one entry per period key, and a second call with an equal key replaces
     * the first value.
     */
    public void addParametrosHorasExtras(JornadaPeriodoVO periodo, List<ParametroHoraExtra> parametrosHorasExtras) {
        parametrosHorasExtrasMap.put(periodo, parametrosHorasExtras);
    }

    public void addParametroFalta(JornadaPeriodoVO periodo, ParametroFalta parametroFalta) {
        parametrosFaltasMap.put(periodo, parametroFalta);
    }

    public void addAdicionalNoturno(JornadaPeriodoVO periodo, ParametroHoraExtra adicionalNoturno) {
        adicionaisNoturnosMap.put(periodo, adicionalNoturno);
    }

    public void addParametroValeAlimentacao(JornadaPeriodoVO periodo, ParametroValeAlimentacao parametroValeAlimentacao) {
        parametrosValeAlimentacaoMap.put(periodo, parametroValeAlimentacao);
    }

    /**
     * getJornada picks the schedule of the first period covering the ponto date. This returns the
     * value of the first map period that also covers the date and holds that same schedule
     * instance (compared with ==). When none matches, it throws a ContextedRuntimeException
     * carrying the date and all period keys.
     */
    public List<ParametroHoraExtra> getParametrosHorasExtras() {
        DateTime dataPonto = new DateTime(ponto.getData());
        for (Entry<JornadaPeriodoVO, List<ParametroHoraExtra>> entry : parametrosHorasExtrasMap.entrySet()) {
            if (isBetween(dataPonto, entry.getKey().getPeriodo())
                    && entry.getKey().getJornada() == getJornada()) {
                return entry.getValue();
            }
        }
        throw new ContextedRuntimeException("Parametros de horas extras não encontrados")
                .addContextValue("DATA_PONTO", dataPonto)
                .addContextValue("PERIODOS", parametrosHorasExtrasMap.keySet());
    }

    /**
     * Same lookup over the absence map; a null stored for the matching period is returned, not
     * treated as missing.
     */
    public ParametroFalta getParametroFalta() {
        DateTime dataPonto = new DateTime(ponto.getData());
        for (Entry<JornadaPeriodoVO, ParametroFalta> entry : parametrosFaltasMap.entrySet()) {
            if (isBetween(dataPonto, entry.getKey().getPeriodo())
                    && entry.getKey().getJornada() == getJornada()) {
                return entry.getValue();
            }
        }
        throw new ContextedRuntimeException("Parametro de falta não encontrados")
                .addContextValue("DATA_PONTO", dataPonto)
                .addContextValue("PERIODOS", parametrosFaltasMap.keySet());
    }

    /**
     * Same lookup over the night-shift map, with a matching null entry returned as is.
     */
    public ParametroHoraExtra getAdicionalNoturno() {
        DateTime dataPonto = new DateTime(ponto.getData());
        for (Entry<JornadaPeriodoVO, ParametroHoraExtra> entry : adicionaisNoturnosMap.entrySet()) {
            if (isBetween(dataPonto, entry.getKey().getPeriodo())
                    && entry.getKey().getJornada() == getJornada()) {
                return entry.getValue();
            }
        }
        throw new ContextedRuntimeException("Adicional Noturno não encontrado")
                .addContextValue("DATA_PONTO", dataPonto)
                .addContextValue("PERIODOS", adicionaisNoturnosMap.keySet());
    }

    /**
     * Same lookup over the meal-voucher map, with a matching null entry returned as is.
     */
    public ParametroValeAlimentacao getParametroValeAlimentacao() {
        DateTime dataPonto = new DateTime(ponto.getData());
        for (Entry<JornadaPeriodoVO, ParametroValeAlimentacao> entry : parametrosValeAlimentacaoMap.entrySet()) {
            if (isBetween(dataPonto, entry.getKey().getPeriodo())
                    && entry.getKey().getJornada() == getJornada()) {
                return entry.getValue();
            }
        }
        throw new ContextedRuntimeException("Parametro de vale alimentação não encontrado")
                .addContextValue("DATA_PONTO", dataPonto)
                .addContextValue("PERIODOS", parametrosValeAlimentacaoMap.keySet());
    }

    /**
     * Both ends are inclusive, so a ponto at exactly the period's end instant still falls inside
     * it.
     */
    private boolean isBetween(DateTime dataDoPonto, Interval periodo) {
        return dataDoPonto.getMillis() >= periodo.getStartMillis()
                && dataDoPonto.getMillis() <= periodo.getEndMillis();
    }

    /**
     * Returns the day schedule of the first period covering the ponto date, or null when no period
     * covers it.
     */
    public JornadaDia getJornadaDia() {
        DateTime dataPonto = new DateTime(ponto.getData());
        for (JornadaPeriodoVO jornadaPeriodo : jornadaPeriodos) {
            if (isBetween(dataPonto, jornadaPeriodo.getPeriodo())) {
                return jornadaPeriodo.getJornadaDia(dataPonto);
            }
        }
        return null;
    }

    public Jornada getJornada() {
        DateTime dataPonto = new DateTime(ponto.getData());
        for (JornadaPeriodoVO jornadaPeriodo : jornadaPeriodos) {
            if (isBetween(dataPonto, jornadaPeriodo.getPeriodo())) {
                return jornadaPeriodo.getJornada();
            }
        }
        return null;
    }

    public List<JornadaPeriodoVO> getJornadaPeriodos() {
        return jornadaPeriodos;
    }

    /**
     * Builds a new list on each call by scanning every justified absence for the current ponto's
     * day.
     */
    public List<Falta> getFaltasJustificadasOfDay() {
        List<Falta> faltasJustificadasOfTheDay = new ArrayList<>();
        for (Falta falta : faltasJustificadas) {
            if (DateUtils.isSameDay(falta.getData(), ponto.getData())) {
                faltasJustificadasOfTheDay.add(falta);
            }
        }
        return faltasJustificadasOfTheDay;
    }

    public List<Falta> getFaltasJustificadas() {
        return faltasJustificadas;
    }

    public void setTrocasDeTurno(List<PontoTrocaTurno> trocasDeTurno) {
        this.trocasDeTurno = trocasDeTurno;
    }

    public boolean isUseOnlyPontoToDSR() {
        return useOnlyPontoToDSR;
    }

    public void setUseOnlyPontoToDSR(boolean useOnlyPontoToDSR) {
        this.useOnlyPontoToDSR = useOnlyPontoToDSR;
    }

    public boolean isJornadaLivre() {
        return informacoes.isJornadaLivre(ponto.getData());
    }

    /**
     * Adds to the run-wide total; callers pass milliseconds.
     */
    public void addHoraNoturna(long durationMillis) {
        durationHorasNoturnas += durationMillis;
    }

    public long getDurationHorasNoturnas() {
        return durationHorasNoturnas;
    }

    /**
     * Warnings gather for the whole run, across every ponto.
     */
    public boolean add(PontoAviso pontoAviso) {
        return avisos.add(pontoAviso);
    }

    public List<PontoAviso> getAvisos() {
        return avisos;
    }

    public BasePontoData getInformacoes() {
        return informacoes;
    }

    public List<PontoSobreAviso> getSobreavisos() {
        return sobreavisos;
    }

    public List<PontoEvento> getEventos() {
        return eventos;
    }

    /**
     * Durations of zero or less are ignored. Otherwise the amount is merged into this ponto's
     * existing event with the same event code, or a new event is built with a day fraction. A new
     * FALTA event is skipped when a justified absence covers it, except for meal vouchers.
     */
    public void addEvento(Evento evento, Duration duration, PontoEventoTipo tipo, StatusEventosPonto status, Usuario usuarioManutencao, Duration limiteDiarioAutomatico) {

        // Pending overtime on an event not classified as HORA_EXTRA is approved at once.
        if (tipo == PontoEventoTipo.HORA_EXTRA
                && status == StatusEventosPonto.PENDENTE
                && evento.getClassificacao() != EventoClassificacao.HORA_EXTRA) {
            status = StatusEventosPonto.APROVADO;
        }

        if (duration.getMillis() > 0L) {
            PontoEvento pontoEvento = getPontoEvento(evento.getEventoPK().getCodigo());

            // Merging sums milliseconds, overwrites status and the changing user, and reapplies
            // the daily limit to the summed amount; the stored day fraction is left unchanged.
            if (pontoEvento != null) {
                long totalMillis = pontoEvento.getQuantidadeMillis() + duration.getMillis();
                pontoEvento.setQuantidadeMillis(totalMillis);
                pontoEvento.setStatusEnum(status);
                pontoEvento.setUsuarioAlteracao(usuarioManutencao);
                this.applyLimiteDiarioHoraExtraAutomatico(pontoEvento, limiteDiarioAutomatico);
            } else {

                // Day fraction stored on new events; only FALTA and VALE_ALIMENTACAO set it, other
                // types keep 0.
                double qtdeDia = 0.0;

                Long minutosTrabalhados = 0L;
                long horasPrevistas = ponto.getHorasNormais().getMillis();
                Long minutosPrevistos = ponto.getHorasNormais().toDuration().getStandardMinutes();
                long horasTrabalhadas = ponto.getHorasTrabalhadas().getMillis();
                // Planned minus worked time, split into hours modulo 24 and minutes modulo 60:
                // with 8h planned and 5h30 worked the difference is 2h30, so horas is 2 and
                // minutos is 30.
                long diferencaTotalHoras = horasPrevistas - horasTrabalhadas;
                long horas = (diferencaTotalHoras / (1000 * 60 * 60)) % 24;
                long minutos = (diferencaTotalHoras / (1000 * 60)) % 60;

                // For absences with planned hours: on a free schedule the fraction is the missing
                // minutes over planned minutes (150 / 480 = 0.3125 in the example above); on other
                // schedules it is this event's minutes over planned minutes (4h gives 240 / 480 =
                // 0.5); with nothing worked it is a full day.
                if (tipo == PontoEventoTipo.FALTA) {
                    if (horasPrevistas > 0) {
                        if (horasTrabalhadas > 0) {
                            if (isJornadaLivre()) {
                                minutosTrabalhados = (long) (horas * 60L + minutos);
                                qtdeDia = minutosTrabalhados.doubleValue() / minutosPrevistos.doubleValue();
                            } else {
                                qtdeDia = (new Long(duration.getStandardMinutes()).doubleValue()) / minutosPrevistos.doubleValue();
                            }
                        } else {
                            qtdeDia = 1.0;
                        }
                    } else if (ponto.getDiaSemana().equals(PontoDiaSemana.DOMINGO)
                            || ponto.getDiaSemana().equals(PontoDiaSemana.SABADO)
                            || ponto.getFeriado()) {
                        if (qtdeDia == 0) {
                            qtdeDia = 1.0;
                        }
                    }
                }

                boolean faltaJustificada = false;

                // Each justified absence of the day is compared with what is left of the fraction.
                // If it covers the rest, the absence is justified and no event is created;
                // otherwise its days are subtracted. Example: 1.0 with justifications of 0.5 and
                // 0.5 leaves 0.5 after the first, and the second matches it exactly.
                if (tipo == PontoEventoTipo.FALTA) {
                    if (this.getFaltasJustificadasOfDay() != null) {
                        for (Falta falta : this.getFaltasJustificadasOfDay()) {
                            if (falta.getDias().equals(qtdeDia)
                                    || falta.getDias() > qtdeDia) {
                                faltaJustificada = true;
                                break;
                            }
                            qtdeDia -= falta.getDias();
                        }
                    }
                }

                // Meal vouchers always count as one day, and the next check creates them even when
                // an absence was justified.
                if (tipo == PontoEventoTipo.VALE_ALIMENTACAO) {
                    qtdeDia = 1.0;
                }

                if (!faltaJustificada || tipo == PontoEventoTipo.VALE_ALIMENTACAO) {
                    pontoEvento = new PontoEvento.Builder()
                            .pontoCodigo(ponto.getCodigo())
                            .evento(evento.getEventoPK().getCodigo())
                            .registro(calculeData.getRegistro())
                            .entidade(calculeData.getEntidadeCodigo())
                            .referencia(calculeData.getReferenciaCodigo())
                            .tipo(tipo)
                            .quantidade(duration)
                            .status(status)
                            .usuarioInclusao(usuarioManutencao)
                            .quantidadeDia(qtdeDia)
                            .evento(evento)
                            .build();
                    // The daily limit is applied before the new event joins the list.
                    this.applyLimiteDiarioHoraExtraAutomatico(pontoEvento, limiteDiarioAutomatico);
                    eventos.add(pontoEvento);
                }

            }
        }
    }

    /**
     * Only overtime events with a positive limit are touched. Above the limit the amount is cut to
     * the limit when overtime is not supervised, and kept as is (status unchanged) when it is. At
     * or below the limit the event is approved. Example: a 2h limit turns 3h into 2h, while 1h30
     * is approved.
     */
    private void applyLimiteDiarioHoraExtraAutomatico(PontoEvento pontoEvento, Duration limiteDiarioAutomatico) {
        if (pontoEvento.isHoraExtra()
                && limiteDiarioAutomatico != null
                && limiteDiarioAutomatico.isLongerThan(Duration.ZERO)) {

            if (pontoEvento.getQuantidade().isLongerThan(limiteDiarioAutomatico)) {
                if (!this.isFiscalizarHoraExtra()) {
                    //Aqui devemos atualizar o valor da quantidade.
                    pontoEvento.setQuantidade(limiteDiarioAutomatico);
                }
            } else {
                pontoEvento.setStatusEnum(StatusEventosPonto.APROVADO);
            }
        }
    }

    /**
     * Works on the ponto passed in rather than the current one, always records HORA_EXTRA type,
     * and has no zero-duration filter or daily limit. Only an event classified HORA_EXTRA under
     * supervision stays pending; everything else is approved, and a merge overwrites the existing
     * status.
     */
    public void addSobreAviso(Ponto ponto, Evento evento, Duration duration, boolean fiscalizarHoraExtra) {
        StatusEventosPonto status = StatusEventosPonto.APROVADO;
        if (evento.getClassificacao() == EventoClassificacao.HORA_EXTRA) {
            if (fiscalizarHoraExtra) {
                status = StatusEventosPonto.PENDENTE;
            }
        }
        PontoEvento pontoEvento = getPontoEvento(ponto.getCodigo(), evento.getEventoPK().getCodigo());

        if (pontoEvento != null) {
            pontoEvento.addQuantidade(duration);
            pontoEvento.setStatus(status.getId());
        } else {
            pontoEvento = new PontoEvento.Builder()
                    .pontoCodigo(ponto.getCodigo())
                    .evento(evento.getEventoPK().getCodigo())
                    .registro(calculeData.getRegistro())
                    .entidade(calculeData.getEntidadeCodigo())
                    .referencia(calculeData.getReferenciaCodigo())
                    .tipo(PontoEventoTipo.HORA_EXTRA)
                    .quantidade(duration)
                    .status(status)
                    .build();
            eventos.add(pontoEvento);
        }
    }

    /**
     * Linear search keyed by the current ponto's code and the event code; returns null when not
     * found.
     */
    private PontoEvento getPontoEvento(String eventoCodigo) {

        for (PontoEvento evento : eventos) {
            PontoEventoPK pk = evento.getPontoEventoPK();

            if (pk.getPonto().equals(ponto.getCodigo())
                    && pk.getEvento().equals(eventoCodigo)) {
                return evento;
            }
        }
        return null;
    }

    /**
     * Same search as above, but for any ponto code passed in.
     */
    private PontoEvento getPontoEvento(Integer pontoCodigo, String eventoCodigo) {

        for (PontoEvento evento : eventos) {
            PontoEventoPK pk = evento.getPontoEventoPK();

            if (pk.getPonto().equals(pontoCodigo)
                    && pk.getEvento().equals(eventoCodigo)) {
                return evento;
            }
        }
        return null;
    }

    /**
     * The four typed wrappers pass a zero limit, so applyLimiteDiarioHoraExtraAutomatico never
     * changes their events; only addEventoAsHoraExtra lets the caller choose the status and limit.
     */
    public void addEventoAsFalta(Evento evento, Duration duration, Usuario usuarioManutencao) {
        addEvento(evento, duration, PontoEventoTipo.FALTA, StatusEventosPonto.APROVADO, usuarioManutencao, Duration.ZERO);
    }

    public void addEventoAsHoraExtra(Evento evento, Duration duration, StatusEventosPonto statusEventosPonto, Usuario usuarioManutencao, Duration limiteDiarioAutomatico) {
        addEvento(evento, duration, PontoEventoTipo.HORA_EXTRA, statusEventosPonto, usuarioManutencao, limiteDiarioAutomatico);
    }

    public void addEventoAsAdicionalNoturno(Evento evento, Duration duration, Usuario usuarioManutencao) {
        addEvento(evento, duration, PontoEventoTipo.ADICIONAL_NOTURNO, StatusEventosPonto.APROVADO, usuarioManutencao, Duration.ZERO);
    }

    public void addEventoAsValeAlimentacao(Evento evento, Duration duration, Usuario usuarioManutencao) {
        addEvento(evento, duration, PontoEventoTipo.VALE_ALIMENTACAO, StatusEventosPonto.APROVADO, usuarioManutencao, Duration.ZERO);
    }

    public List<JornadaDia> getJornadasDias() {
        return calculeData.getJornadasDias(ponto.getJornadaCodigo());
    }

    /**
     * Collects first and removes afterwards, because removing while iterating eventos would break
     * the for-each; events of other pontos are kept.
     */
    public void removeAllHorasExtras() {
        List<PontoEvento> toRemoveEventos = new LinkedList<>();

        for (PontoEvento evento : eventos) {
            if (ponto.getCodigo().equals(evento.getPontoEventoPK().getPonto())
                    && evento.isHoraExtra()) {

                toRemoveEventos.add(evento);
            }
        }
        eventos.removeAll(toRemoveEventos);
    }

    /**
     * The matches are also taken out of the ponto's own event list, and the removed events are
     * returned to the caller.
     */
    public List<PontoEvento> removeAllFaltasInjustificadas() {
        List<PontoEvento> toRemoveEventos = new LinkedList<>();

        for (PontoEvento evento : eventos) {
            if (ponto.getCodigo().equals(evento.getPontoEventoPK().getPonto())
                    && evento.getEvento().getClassificacao().isFaltaInjustificada()) {

                toRemoveEventos.add(evento);
                ponto.getEventos().remove(evento);
            }

        }
        eventos.removeAll(toRemoveEventos);
        return toRemoveEventos;
    }

    /**
     * Every overtime event of the current ponto gets the same full duration, not a share of it.
     */
    public void setMaxHorasExtras(Duration minus) {
        for (PontoEvento evento : eventos) {
            if (ponto.getCodigo().equals(evento.getPontoEventoPK().getPonto())
                    && evento.isHoraExtra()) {

                evento.setQuantidade(minus);
            }
        }
    }

    /**
     * Walks this ponto's overtime events in list order, keeping whole events while the millisecond
     * budget lasts, cutting the one that crosses it and dropping the rest. With a 3h budget and
     * events of 2h, 2h and 1h, the result is 2h, 1h and none.
     */
    public void redefineHorasExtras(long totalHorasExtras) {
        List<PontoEvento> pontoEventosToRedefine = new ArrayList<>();

        for (PontoEvento evento : eventos) {
            if (ponto.getCodigo().equals(evento.getPontoEventoPK().getPonto())
                    && evento.isHoraExtra()
                    && totalHorasExtras > 0L) {
                if (evento.getQuantidade().getMillis() <= totalHorasExtras) {
                    pontoEventosToRedefine.add(evento);
                    totalHorasExtras = totalHorasExtras - evento.getQuantidade().getMillis();
                } else {
                    evento.setQuantidadeMillis(totalHorasExtras);
                    pontoEventosToRedefine.add(evento);
                    totalHorasExtras = 0L;
                }
            }
        }

        // Kept events are removed and then added again through addEventoAsHoraExtra with no limit,
        // keeping status and the changing user (or the including user). When the budget is zero or
        // less nothing is collected, and the existing events stay as they are.
        if (!pontoEventosToRedefine.isEmpty()) {
            this.removeAllHorasExtras();
            for (PontoEvento evento : pontoEventosToRedefine) {
                this.addEventoAsHoraExtra(
                        evento.getEvento(),
                        evento.getQuantidade(),
                        evento.getStatusEnum(),
                        evento.getUsuarioAlteracao() != null
                                ? evento.getUsuarioAlteracao()
                                : evento.getUsuarioInclusao(), Duration.ZERO);
            }
        }
    }

    /**
     * Selects the first ponto on the given day and stops; when no ponto matches, the current ponto
     * stays as it was.
     */
    public void setPonto(Date date) {
        for (Ponto p : pontos) {
            if (DateUtils.isSameDay(p.getData(), date)) {
                setPonto(p);
                break;
            }
        }
    }

    public boolean isFiscalizarHoraExtra() {
        return fiscalizarHoraExtra;
    }

    public Usuario getUsuarioLogado() {
        return usuarioLogado;
    }

    public boolean isIgnoreFeriadoAndDsr() {
        return ignoreFeriadoAndDsr;
    }

    public void setIgnoreFeriadoAndDsr(boolean ignoreFeriadoAndDsr) {
        this.ignoreFeriadoAndDsr = ignoreFeriadoAndDsr;
    }

    /**
     * Sums every overtime event recorded for the current ponto.
     */
    public Duration getTotalHorasExtras() {
        Duration totalHorasExtras = Duration.ZERO;
        for (PontoEvento evento : eventos) {
            if (ponto.getCodigo().equals(evento.getPontoEventoPK().getPonto())
                    && evento.isHoraExtra()) {
                totalHorasExtras = totalHorasExtras.plus(evento.getQuantidade());
            }
        }
        return totalHorasExtras;
    }

    /**
     * Delegated straight to calculeData, so it can reach pontos outside the loaded list.
     */
    public Ponto getPontoAnterior(Date data) {
        return calculeData.getPontoAnterior(data);
    }

    public List<CompensacaoHoras> getCompensacoesOfDay() {
        return compensacoesOfDay;
    }

    /**
     * Read by isPontoCalculable to decide whether pontos with an odd punch count are calculated.
     */
    public boolean isCondicionarBatidasImpares() {
        return condicionarBatidasImpares;
    }

    public List<FrequenciaVO> getAfastamentos() {
        return afastamentos;
    }
}
