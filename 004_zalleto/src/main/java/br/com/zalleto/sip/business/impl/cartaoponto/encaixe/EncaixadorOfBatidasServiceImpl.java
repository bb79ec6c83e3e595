/*
 * Rebuilds a worker's daily time cards (Ponto) for one reference month by placing clock punches
 * into entry and exit slots. It also counts and lists eligible workers, moves a punch between
 * contracts and deletes monthly headers. The main encaixar call scopes a shared
 * EncaixadorContextCommon to one entidade, registro and referencia, then clears derived records
 * and slots. Next it numbers new pontos, turns frequency exceptions into warnings, and fills each
 * unfrozen day from AFD punches, automatic jornada times and web punches. init must run first.
 * After saving, AFD punches in the period are relinked to the pontos holding them.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.api.cartaoponto.encaixe.EncaixadorOfBatidasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.FrequenciaBusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.CalculoPontoFase;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.PontoWebTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.ejb.AccessTimeout;
import javax.ejb.EJB;
import javax.ejb.Stateful;
import javax.ejb.Timeout;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Stateful bean, so the context and entidade fields keep their values between calls from the same
 * client; init builds the context, and each encaixar call re-scopes it and replaces entidade.
 */
@Stateful
public class EncaixadorOfBatidasServiceImpl implements EncaixadorOfBatidasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @EJB
    private CalculatorService calculatorService;

    @EJB
    private CadastroEntidadeService entidadeService;

    /**
     * Per-worker working set (pontos, jornadas, punches, holidays, frequency exceptions) loaded
     * through em; it is null until init runs, and each encaixar call re-scopes it with
     * context.scope before reading it.
     */
    private EncaixadorContextCommon context;

    /**
     * Entity of the current encaixar run; isSMA on it picks which slot-filling path is used for
     * every ponto.
     */
    private EntidadeMinVo entidade;

    /**
     * Must be called before encaixar, which dereferences context; calling it again discards the
     * previous context.
     */
    @Override
    public void init() {
        context = new EncaixadorContextCommon(em);
    }

    /**
     * Runs outside any transaction and returns the number of distinct registros that match the
     * filter, so it can be paired with findRegistros for paging.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Long countRegistros(FilterEntity filter, final String entidadeCodigo, final ReferenciaMinVo referencia) {
        // Workers are kept when active (situacao 1 or 5), not dismissed, or dismissed on or after
        // the start of the relevant period, and when admitted by its end. Vinculos with
        // periodoPonto 0 or null use the frequency dates; periodoPonto 1 uses the calendar month.
        // They also need ponto tipo '1', a jornada and a cargo, plus a PontoEvento or a Falta
        // inside that period. The $R, $P and $E markers are expanded by FilterQueryBuilder from
        // the filter.
        String jpql = ""
                + "SELECT "
                + "\t$R{"
                + "\t\t[DISTINCT tr.trabalhadorPK.registro], "
                + "\t\t[DISTINCT tr.trabalhadorPK.registro, CONCAT(tr.matricula, '-', tr.contrato, ' ', tr.nome)]"
                + "\t} FROM Trabalhador tr WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND ("
                + "(tr.situacao IN ('1', '5')) "
                + "   OR ((tr.dataDemissao >= :dataInicialFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
                + "   OR ((tr.dataDemissao >= :dataInicial) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1)) "
                + "   OR (tr.dataDemissao is null)"
                + ") "
                + "AND ("
                + "((tr.dataAdmissao <= :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
                + "   OR ((tr.dataAdmissao <= :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))"
                + ") "
                + "AND tr.ponto.tipo = '1' and tr.jornadaCodigo is not null and tr.cargoAtualCodigo is not null "
                + "AND $P{[divisoesPerfil], [tr.divisao.divisaoPK], [:divisoesPerfil]} "
                + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
                + "AND $P{[matricula],[tr.matricula],[:matricula]} "
                + "AND $P{[contrato],[tr.contrato],[:contrato]} "
                + "AND $P{[nome],[tr.nome],[:nome]} "
                + "AND $P{[pis],[tr.documentosPessoais.pis],[:pis]} "
                + "AND $P{[cpf],[tr.documentosPessoais.cpf],[:cpf]} "
                + "AND $P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]} "
                + "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
                + "AND $P{[cargo],[tr.cargoAtual],[:cargo]} "
                + "AND $P{[jornada],[tr.jornada],[:jornada]} "
                + "AND $P{[divisao],[tr.divisao],[:divisao]} "
                + "AND $P{[vinculo],[tr.vinculo],[:vinculo]} "
                + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
                + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
                + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
                + " "
                + "AND $P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} "
                + "AND ( "
                + ""
                + "       ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade AND pe.registro = tr.trabalhadorPK.registro AND $P{[evento],[pe.evento],[(:evento)]})}) "
                + "\t    OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade "
                + "                   AND f.registro = tr.trabalhadorPK.registro "
                + "                   AND (((f.data BETWEEN :dataInicialFreq AND :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
                + "                       OR ((f.data BETWEEN :dataInicial AND :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))) "
                + "                  AND $P{[evento],[f.evento],[(:evento)]})}) "
                + "    ) "
                + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";

        // count() turns the select into a count, so the single result is a Long rather than a row
        // list.
        return (Long) new FilterQueryBuilder(filter, em).query(jpql)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("dataInicial", referencia.getPrimeiroDia())
                .addParameter("dataFinal", referencia.getUltimoDia())
                .addParameter("dataInicialFreq", referencia.getPrimeiroDiaFrequencia())
                .addParameter("dataFinalFreq", referencia.getUltimoDiaFrequencia())
                .count()
                .build()
                .getSingleResult();
    }

    /**
     * Delegates entirely to calculatorService with the same filter, entity and reference month.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Map<String, String> findRegistros(FilterEntity filter, final String entidadeCodigo, final ReferenciaMinVo referencia) {
        return calculatorService.getRegistrosDoPonto(filter, entidadeCodigo, referencia);
    }

    /**
     * Work order matters here. cleanupPontos resets each unfrozen ponto's situacao to NENHUM
     * before getAvisos may set it from a frequency exception. That situacao is later read by the
     * automatic-slot steps. AccessTimeout lets a concurrent caller of this stateful bean wait up
     * to ten minutes for access.
     */
    @Timeout
    @AccessTimeout(value = 10, unit = TimeUnit.MINUTES)
    @Override
    public void encaixar(final String entidadeCodigo, final String registro, final ReferenciaMinVo referencia) throws BusinessException {

        // Stored in the field so encaixarBatidas and the SMA branch below read the same entity
        // within this run.
        entidade = entidadeService.getEntidadeMinByCodigo(entidadeCodigo);

        // Narrows the shared context to this worker and month; every later context getter depends
        // on this call.
        context.scope(entidade.getCodigo(), registro, referencia);

        PontoMes pontoMes = getPontoMes();

        // Months already marked for payroll are left untouched, but getPontoMes has already
        // persisted or merged the header by this point.
        if (pontoMes.getIncorporarCalculoFolha()) {
            return;
        }

        // Deletes events, warnings, motivos and ocorrencias for the period through
        // calculatorService, and calls revertDataReferenciaPontoWeb before
        // getBatidasOfLimiteJornada rewrites web punch dates during this run.
        cleanupPontos(entidade.getCodigo(), registro, referencia);

        // Gives every ponto without a codigo a new one and marks it new, so savePonto later
        // persists it instead of merging.
        List<Ponto> pontos = getPontosWithCodigo();

        for (Ponto ponto : pontos) {

            ponto.setManuallyAction(false);

            // Frozen pontos keep their slots and totals; they are still saved by the second loop.
            if (ponto.getCongelar()) {
                continue;
            }

            cleanupPontos(ponto);
        }

        // Uses context.getPontos again; getPontosWithCodigo returned the same list it read from
        // the context, so warnings and situations land on the pontos being filled.
        List<PontoAviso> avisos = getAvisos(context.getPontos());

        for (Ponto ponto : pontos) {

            ponto.setManuallyAction(false);

            // Jornada and JornadaDia are attached to the ponto before the holiday check and slot
            // filling, which read them.
            if (!ponto.getCongelar()) {

                Jornada jornada = context.getJornada(ponto.getData());
                JornadaDia jornadaDia = context.getJornadaDia(ponto.getData());

                ponto.setJornadaDia(jornadaDia);
                ponto.setJornada(jornada);

                updateIfFeriadoOrPontoFacultativo(ponto);

                // The default path places AFD punches and automatic times first, then fills any
                // slots still empty with web punches; the SMA path places AFD punches, then web
                // punches, then automatic intervals.
                if (!entidade.isSMA()) {
                    encaixarBatidas(ponto, jornada, jornadaDia);

                    setPontoWeb(ponto, new TrabalhadorPK(entidade.getCodigo(), registro), jornada, avisos);
                } else {
                    encaixarBatidasSma(ponto, jornada, jornadaDia, avisos);
                }
            }

            savePonto(ponto);
        }

        // Flushing writes the saved pontos so the native update in updatePontoCodigoOnBatidas can
        // see their codes and slot values; clear then detaches every managed entity before the
        // warnings are saved.
        em.flush();
        em.clear();

        savePontoAvisos(avisos);

        updatePontoCodigoOnBatidas(entidade.getCodigo(), registro, referencia);
    }

    /**
     * Fills automatic slots from the day's JornadaDia first, then assigns AFD punches in list
     * order to the non-automatic slots in PontoMovimento order. Example: punches 08:00, 12:00 and
     * 13:00 with four manual slots give slot one 08:00, two 12:00, three 13:00, four null. Punches
     * beyond the last manual slot are not placed.
     */
    private void encaixarBatidas(final Ponto ponto, final Jornada jornada, final JornadaDia jornadaDia) throws BusinessException {

        List<PontoAfdBatidas> batidas = context.getBatidas(ponto.getData(), jornada);

        // The emptiness flag is taken before any punch is consumed, so automatic times are skipped
        // only when the day truly had no AFD punch.
        encaixarBatidasAutomaticas(ponto, jornada, jornadaDia, batidas.isEmpty());

        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (movimento.isAutomatic(jornada, jornadaDia)) {
                continue;
            }

            if (batidas.isEmpty()) {
                movimento.set(ponto, null);
            } else {
                PontoAfdBatidas batida = batidas.get(0);
                movimento.set(ponto, batida.getShora(), batida.getDataHora());
                // Removing the head makes the next manual slot take the next punch; the list comes
                // from the context, so consumed punches are gone from it.
                batidas.remove(0);
            }

        }

    }

    /**
     * Unlike the default path, isAutomatic also receives the ponto here, and automatic intervals
     * are applied last, after web punches have filled free slots.
     */
    public void encaixarBatidasSma(final Ponto ponto, final Jornada jornada, final JornadaDia jornadaDia, List<PontoAviso> avisos) throws BusinessException {

        List<PontoAfdBatidas> batidas = context.getBatidas(ponto.getData(), jornada);

        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (movimento.isAutomatic(jornada, jornadaDia, ponto)) {
                continue;
            }

            // A null punch list is treated like an empty one, clearing every manual slot.
            if (batidas != null && !batidas.isEmpty()) {
                PontoAfdBatidas batida = batidas.get(0);
                movimento.set(ponto, batida.getShora(), batida.getDataHora());
                batidas.remove(0);
            } else {
                movimento.set(ponto, null);
            }
        }
        setPontoWeb(ponto, new TrabalhadorPK(ponto.getEntidadeCodigo(), ponto.getRegistro()), jornada, avisos);
        // Runs after setPontoWeb so the automatic intervals are checked against the full set of
        // manual and web punches.
        encaixarBatidasAutomaticasSma(ponto, jornada, jornadaDia);
    }

    /**
     * Each web punch goes first into the slot named by its tipo. If that slot is taken, or there
     * is no tipo, it goes into the first empty slot in PontoMovimento order. Punches that fit
     * nowhere become warnings. Any exception, including a failure while adding warnings, is
     * rethrown as a BusinessException with a fixed message.
     */
    public void setPontoWeb(final Ponto ponto, TrabalhadorPK trabalhadorPK, final Jornada jornada, List<PontoAviso> avisos) throws BusinessException {
        try {
            List<PontoWeb> batidas = getBatidasOfDataReferencia(trabalhadorPK, ponto.getData());
            // Adds punches whose time falls in the jornada's day-limit window, whose
            // dataReferencia that call has already moved to this day.
            batidas.addAll(getBatidasOfLimiteJornada(trabalhadorPK, ponto.getData(), jornada));

            if (!batidas.isEmpty()) {
                boolean orderPonto = false;

                for (PontoWeb pontoWeb : batidas) {
                    String hora = new SimpleDateFormat("HH:mm").format(pontoWeb.getDataHora());
                    // With no day limit the punch keeps its stored reference date; otherwise the
                    // slot date is the calendar day of the punch itself, so a punch pulled from
                    // the day before or after keeps that day as its date.
                    Date data = (jornada != null && jornada.isTipoLimiteDiaNenhum())
                            ? pontoWeb.getDataReferencia()
                            : SIPDateUtil.toDate(new SimpleDateFormat("dd/MM/yyy").format(pontoWeb.getDataHora()));

                    PontoWebTipo tipo = pontoWeb.getTipoEnum();

                    boolean insert = false;
                    if (tipo != null) {
                        PontoMovimento movimento = tipo.getPontoMovimento();

                        if (movimento != null) {
                            // Trying the typed slot first keeps entries and exits in their
                            // declared positions; it fails when that slot already holds a value.
                            insert = setBatidaInEmptyPosition(ponto, movimento, hora, data);
                        }

                        if (!insert) {
                            insert = setBatidaInEmptyPosition(ponto, hora, data);

                            // Only punches placed in a generic free slot can be out of sequence,
                            // so only they trigger the final reordering.
                            orderPonto = insert || orderPonto;
                        }
                    } else {
                        insert = setBatidaInEmptyPosition(ponto, hora, data);

                        orderPonto = insert || orderPonto;
                    }

                    if (!insert) {
                        avisos.add(new PontoAviso.Builder(ponto)
                                .fase(PontoAvisoFase.ENCAIXE)
                                .msg(String.format("Não foi possível inserir a batida externa do dia %s às %s. Posição indisponível no período.", SIPDateUtil.toString(data), hora))
                                .build());
                    } else {
                        // A placed punch outside the allowed radius is still kept, but also
                        // produces a warning with the tolerance and the measured distance in
                        // metres.
                        if (pontoWeb.isBatidaForaLimite()) {
                            avisos.add(new PontoAviso.Builder(ponto)
                                    .fase(PontoAvisoFase.ENCAIXE)
                                    .msg(String.format("Registro de ponto (%s) acima do raio de tolerância permitido, tolerância %.2fm, local do registro de ponto %.2fm.",
                                                    hora,
                                                    pontoWeb.getLocalTrabalho().getToleranciaBatidaMetros(),
                                                    pontoWeb.getDistanciaBatidaMetros()
                                            )
                                    )
                                    .build());
                        }

                        // Links the web punch to the ponto only when it was actually placed in a
                        // slot.
                        ponto.addPontoWeb(pontoWeb);
                    }
                }

                if (orderPonto) {
                    ponto.ordernarEntradasSaidas();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Não foi possível encaixar a batida externa.");
        }
    }

    /**
     * Ordered by time and then tipo, so slots fill in chronological order; any persistence error
     * is rethrown unchecked.
     */
    private List<PontoWeb> getBatidasOfDataReferencia(TrabalhadorPK trabalhadorPK, Date dataReferencia) {
        try {
            return em.createQuery("SELECT pw FROM PontoWeb pw WHERE pw.trabalhador.trabalhadorPK = :trabalhadorPK "
                    + "\tAND pw.dataReferencia = :data ORDER BY pw.dataHora, pw.tipo ", PontoWeb.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("data", dataReferencia)
                    .getResultList();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a window beside the reference day from the jornada's day limit. INICIAL with limit
     * 22:00 for day 10 gives day 9 22:00 to day 9 23:59:59. FINAL with limit 04:00 gives day 11
     * 00:00 to day 11 04:00. Web punches inside the window are re-dated to the reference day and
     * merged. A null jornada or a jornada without a limit returns an empty list.
     */
    private List<PontoWeb> getBatidasOfLimiteJornada(TrabalhadorPK trabalhadorPK, Date dataReferencia, final Jornada jornada) {
        if (jornada == null || jornada.isTipoLimiteDiaNenhum()) {
            return new ArrayList<>();
        }

        try {
            DateTime dataHoraInicial = new DateTime().withDate(new LocalDate(dataReferencia));
            DateTime dataHoraFinal = new DateTime().withDate(new LocalDate(dataReferencia));

            switch (jornada.getTipoLimiteDia()) {
                case INICIAL:
                    dataHoraInicial = dataHoraInicial.minusDays(1).withTime(new LocalTime(jornada.getHoraLimiteDia()));
                    // Midnight of the reference day minus one second is the last second of the
                    // previous day, so the window never reaches the reference day itself.
                    dataHoraFinal = dataHoraFinal.withTime(LocalTime.MIDNIGHT).minusSeconds(1);
                    break;
                case FINAL:
                    dataHoraInicial = dataHoraInicial.plusDays(1).withTime(LocalTime.MIDNIGHT);
                    dataHoraFinal = dataHoraFinal.plusDays(1).withTime(new LocalTime(jornada.getHoraLimiteDia()));
                    break;
                default:
                    break;
            }

            List<PontoWeb> pontoWebList = em.createQuery("SELECT pw FROM PontoWeb pw WHERE pw.trabalhador.trabalhadorPK = :trabalhadorPK "
                    + "\tAND pw.dataHora BETWEEN :dataHoraInicial AND :dataHoraFinal ", PontoWeb.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("dataHoraInicial", dataHoraInicial.toDate())
                    .setParameter("dataHoraFinal", dataHoraFinal.toDate())
                    .getResultList();

            for (PontoWeb pontoWeb : pontoWebList) {
                // Changing dataReferencia ties the punch to this ponto; the new value is merged in
                // the current persistence context.
                pontoWeb.setDataReferencia(dataReferencia);
                em.merge(pontoWeb);
            }

            return pontoWebList;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks slots in PontoMovimento order and stops at the first empty one; returns false for
     * missing ponto, time or date, or when all slots are taken.
     */
    private boolean setBatidaInEmptyPosition(Ponto ponto, String hora, Date data) {
        if (ponto == null || hora == null || hora.isEmpty() || data == null) {
            return false;
        }

        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (setBatidaInEmptyPosition(ponto, movimento, hora, data)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A slot counts as empty only when its value is null; an occupied slot is never overwritten,
     * and on success both time and date are set.
     */
    private boolean setBatidaInEmptyPosition(Ponto ponto, PontoMovimento movimento, String hora, Date data) {
        if (movimento.get(ponto) == null) {
            movimento.set(ponto, hora);
            movimento.setData(ponto, data);
            return true;
        }

        return false;
    }

    /**
     * Automatic times are written only on days with at least one AFD punch and whose situation is
     * not one of the leave or vacation situations listed; each automatic slot gets the JornadaDia
     * value and the ponto's own date.
     */
    private void encaixarBatidasAutomaticas(Ponto ponto, Jornada jornada, JornadaDia jornadaDia, boolean empty) {

        // Holiday and optional-day flags were set by updateIfFeriadoOrPontoFacultativo just before
        // this call.
        if ((ponto.getFeriado() && empty) || (ponto.getPontoFacultativo() && empty)) {
            return;
        }

        List<PontoSituacao> situacaos = Arrays.asList(
                PontoSituacao.AFASTAMENTOS,
                PontoSituacao.AFASTAMENTO_APOS_FERIAS,
                PontoSituacao.FERIAS,
                PontoSituacao.FERIAS_GOZO_ABONADA,
                PontoSituacao.LICENCA_PREMIO
        );

        if (situacaos.contains(ponto.getSituacao()) || empty) {
            return;
        }

        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (!movimento.isAutomatic(jornada, jornadaDia)) {
                continue;
            }

            String batidaAutomatica = movimento.getAutomatic(jornadaDia);

            movimento.set(ponto, batidaAutomatica, ponto.getData());
        }
    }

    /**
     * For each automatic interval of the jornada, an interval with a PontoMovimentoIntervalo and
     * positive length is inserted only when the worker's punch pair at the same index strictly
     * contains it. Example: worked 08:00 to 17:00 and automatic break 12:00 to 13:00 add 12:00 and
     * 13:00 to empty slots. Other intervals just set their slot to the interval start. Any
     * exception is printed and the ponto keeps what was set before it.
     */
    private void encaixarBatidasAutomaticasSma(Ponto ponto, Jornada jornada, JornadaDia jornadaDia) {
        if (ponto.getFeriado() || ponto.getPontoFacultativo()) {
            return;
        }
        List<PontoSituacao> situacoes = Arrays.asList(
                PontoSituacao.AFASTAMENTOS,
                PontoSituacao.AFASTAMENTO_APOS_FERIAS,
                PontoSituacao.FERIAS,
                PontoSituacao.FERIAS_GOZO_ABONADA,
                PontoSituacao.LICENCA_PREMIO
        );
        if (!situacoes.contains(ponto.getSituacao())) {
            try {
                List<Map<PontoMovimento, Interval>> automaticIntervals = PontoMovimento.getAutomaticIntervals(jornada, jornadaDia, ponto.getData());
                if (!automaticIntervals.isEmpty()) {
                    List<Interval> intervalsOfBatidas = ponto.getIntervals();
                    if (!intervalsOfBatidas.isEmpty()) {
                        final String patternHour = "HH:mm";
                        boolean ordenar = false;
                        for (Map<PontoMovimento, Interval> mapintervalAutomatic : automaticIntervals) {
                            for(PontoMovimento movimento: mapintervalAutomatic.keySet()){
                                Interval intervalAutomatic = mapintervalAutomatic.get(movimento);
                                PontoMovimento.PontoMovimentoIntervalo intervalo = PontoMovimento.PontoMovimentoIntervalo.of(movimento);

                                if (intervalo != null && intervalAutomatic != null && intervalAutomatic.toDuration().isLongerThan(Duration.ZERO)) {

                                    // The interval's ordinal picks the matching pair of the
                                    // worker's punches; when there are fewer pairs, nothing is
                                    // inserted for it.
                                    Interval intervalOfBatida = intervalsOfBatidas.size() > intervalo.ordinal() ? intervalsOfBatidas.get(intervalo.ordinal()) : null;
                                    if (intervalOfBatida != null &&
                                        intervalOfBatida.getStart().isBefore(intervalAutomatic.getStart()) &&
                                        intervalOfBatida.getEnd().isAfter(intervalAutomatic.getEnd())) {
                                        PontoMovimento.setInEmpty(ponto, TimeUtils.toStringFromLocalTime(intervalAutomatic.getStart().toLocalTime(), patternHour), ponto.getData());
                                        PontoMovimento.setInEmpty(ponto, TimeUtils.toStringFromLocalTime(intervalAutomatic.getEnd().toLocalTime(), patternHour), ponto.getData());
                                    }
                                    
                                    // Set whenever a positive-length interval was considered, even
                                    // if nothing was inserted, so the slots are reordered after
                                    // any such check.
                                    ordenar = true;
                                } else {
                                    if(intervalAutomatic != null){
                                        movimento.set(ponto, TimeUtils.toStringFromLocalTime(intervalAutomatic.getStart().toLocalTime(), patternHour), ponto.getData());
                                    }
                                }

                            }
                        }
                        if (ordenar) {
                            ponto.ordernarEntradasSaidas();
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void savePontoAvisos(List<PontoAviso> avisos) {
        calculatorService.save(avisos);
    }

    /**
     * Persists a new monthly header or merges an existing one, so it is managed before pontos of
     * the month are saved.
     */
    private PontoMes getPontoMes() {
        PontoMes pontoMes = context.getPontoMes();
        if (pontoMes.isNewPontoMes()) {
            em.persist(pontoMes);
        } else {
            em.merge(pontoMes);
        }
        return pontoMes;
    }

    /**
     * Asks genIdService once for as many ids as there are pontos without a codigo, then numbers
     * them downward from the value returned. Example: three new pontos and a return of 103 give
     * codes 103, 102 and 101. When every ponto already has a codigo, no id is requested.
     */
    private List<Ponto> getPontosWithCodigo() {
        List<Ponto> pontos = context.getPontos();

        int totalDePontosNovos = pontos.size();
        for (Ponto ponto : pontos) {
            if (ponto.getCodigo() != null) {
                --totalDePontosNovos;
            }
        }

        int lastPontoCodigo = 0;
        if (totalDePontosNovos > 0) {
            lastPontoCodigo = (int) genIdService.getNext("GEN_PONTO", totalDePontosNovos).intValue();
        }

        for (Ponto ponto : pontos) {
            if (ponto.getCodigo() == null) {
                ponto.setCodigo(lastPontoCodigo--);
                ponto.setNewPonto(true);
            }
        }

        return pontos;
    }

    private List<Ponto> getPontosWithCodigoSma() {
        List<Ponto> pontos = context.getPontos();

        int totalDePontosNovos = pontos.size();
        for (Ponto ponto : pontos) {
            if (ponto.getCodigo() != null) {
                --totalDePontosNovos;
            }
        }

        int lastPontoCodigo = 0;
        if (totalDePontosNovos > 0) {
            lastPontoCodigo = (int) genIdService.getNext("GEN_PONTO", totalDePontosNovos).intValue();
        }

        for (Ponto ponto : pontos) {
            if (ponto.getCodigo() == null) {
                ponto.setCodigo(lastPontoCodigo--);
                ponto.setNewPonto(true);
            }
        }

        return pontos;
    }

    /**
     * New pontos are persisted and existing ones merged; null is ignored.
     */
    private void savePonto(Ponto ponto) {
        if (ponto != null) {
            if (ponto.isNewPonto()) {
                em.persist(ponto);
            } else {
                em.merge(ponto);
            }
        }
    }

    /**
     * A warning is created for each pair of frequency exception and ponto where the ponto's day is
     * the exception's start day and the situation is not ADMISSAO. It is also created when the
     * ponto's day is the end day and the situation is ADMISSAO. The exception's situation is
     * copied only to pontos that have none or NENHUM, so the first matching exception wins.
     */
    private List<PontoAviso> getAvisos(List<Ponto> pontos) {

        List<PontoAviso> avisos = new LinkedList<>();
        PontoAviso aviso;

        for (FrequenciaBusinessException e : context.getFrequenciaExceptions()) {

            for (Ponto ponto : pontos) {

                ponto.setManuallyAction(false);

                if ((!DateUtils.isSameDay(ponto.getData(), e.getDataInicio()) || e.getSituacao() == PontoSituacao.ADMISSAO)
                        && (!DateUtils.isSameDay(ponto.getData(), e.getDataFim()) || e.getSituacao() != PontoSituacao.ADMISSAO)) {
                    continue;
                }

                aviso = new PontoAviso.Builder(ponto).msg(e.getMessage()).fase(PontoAvisoFase.ENCAIXE).build();

                avisos.add(aviso);

                if (ponto.getSituacao() == null || ponto.getSituacao() == PontoSituacao.NENHUM) {
                    ponto.setSituacao(e.getSituacao());
                }

            }

        }

        return avisos;
    }

    /**
     * Clears slots, observation, hour totals, holiday flags, calculation phase and situation, so a
     * later pass rebuilds the day from its raw punches.
     */
    public void cleanupPontos(Ponto ponto) {

        ponto.limparEntradasSaidas();
        ponto.setObs("");

        ponto.setHorasNormais(Duration.ZERO);
        ponto.setHorasAulas(Duration.ZERO);
        ponto.setHorasTrabalhadas(Duration.ZERO);
        ponto.setHorasNoturnas(Duration.ZERO);

        ponto.setFeriado(Boolean.FALSE);
        ponto.setPontoFacultativo(Boolean.FALSE);

        ponto.setFase(CalculoPontoFase.NAO_CALCUALDO);
        ponto.setSituacao(PontoSituacao.NENHUM);
    }

    /**
     * Re-fits a single unfrozen ponto from its own day's AFD punches, using EncaixadorSemOrdem
     * instead of the context-driven path above.
     */
    @Override
    public void encaixar(Ponto ponto) throws Exception {
        // ponto congelado
        if (ponto.getCongelar()) {
            return;
        }

        Map<Date, List<PontoAfdBatidas>> batidasMap = getBatidasOfPonto(ponto);

        EncaixadorSemOrdem.of(ponto, batidasMap.get(ponto.getData())).encaixar();
    }

    /**
     * The map holds one entry keyed by the ponto's date, so the lookup in encaixar always finds
     * this day's list, which may be empty.
     */
    private Map<Date, List<PontoAfdBatidas>> getBatidasOfPonto(final Ponto ponto) {
        String query = "select b from PontoAfdBatidas b where b.entidadeCodigo = :entidadeCodigo and b.registro = :registro and b.data = :data";

        List<PontoAfdBatidas> resultList = em.createQuery(query, PontoAfdBatidas.class)
                .setParameter("entidadeCodigo", ponto.getEntidadeCodigo())
                .setParameter("registro", ponto.getRegistro())
                .setParameter("data", ponto.getData())
                .getResultList();

        Map<Date, List<PontoAfdBatidas>> resultMap = new HashMap<>();
        resultMap.put(ponto.getData(), resultList);

        return resultMap;
    }

    @Override
    public void deletePontosOfNotUserOfCartaoDePonto(ReferenciaMinVo referenciaMin) {
        if (referenciaMin != null) {
            String ql = "delete from PontoMes p where p.pontoMesPK.referencia = :referencia"
                    + " and exists (select 'S' from Trabalhador t where t = p.trabalhador and t.ponto.tipo <> '1') ";

            em.createQuery(ql).setParameter("referencia", Integer.valueOf(referenciaMin.getCodigo()))
                    .executeUpdate();
        }
    }

    /**
     * Resolves the target contract's registro from matricula and contrato; getSingleResult throws
     * when no worker or more than one matches. It then delegates to the registro-based overload.
     */
    @Override
    public void moverBatidaParaContrato(final String entidade, final String registro, final Integer novaMatricula, final Short novoContrato, final Date data, final String shora) {
        String novoRegistro = em.createQuery(" SELECT "
                + "         t.trabalhadorPK.registro "
                + " FROM "
                + "         Trabalhador t "
                + " WHERE "
                + "         t.trabalhadorPK.entidade = :entidade "
                + " AND "
                + "    t.matricula              = :matricula "
                + " AND "
                + "    t.contrato               = :contrato", String.class)
                .setParameter("entidade", entidade)
                .setParameter("matricula", novaMatricula)
                .setParameter("contrato", novoContrato)
                .getSingleResult();

        moverBatidaParaContrato(entidade, registro, novoRegistro, data, shora);
    }

    /**
     * Moves AFD punches with this date and time to the new registro. It writes the time into
     * saida5 of the target's ponto for that date, then reorders its slots. The same time is
     * removed from the source ponto. A ponto missing on either side is skipped silently.
     */
    @Override
    public void moverBatidaParaContrato(final String entidade, final String registro, final String novoRegistro, final Date data, final String shora) {

        String qlBatidas = "select b from PontoAfdBatidas b where "
                + "   b.entidadeCodigo = :entidade "
                + "   and b.registro = :registro "
                + "   and b.data = :data "
                + "   and b.shora = :shora";

        List<PontoAfdBatidas> batidas = em.createQuery(qlBatidas, PontoAfdBatidas.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("data", data)
                .setParameter("shora", shora)
                .getResultList();

        for (PontoAfdBatidas batida : batidas) {
            batida.setRegistro(novoRegistro);
            em.merge(batida);
        }

        String qlPonto = "select p from Ponto p where p.entidadeCodigo = :entidade and p.registro = :registro and p.data = :data";

        try {

            Ponto target = em.createQuery(qlPonto, Ponto.class)
                    .setParameter("entidade", entidade)
                    .setParameter("registro", novoRegistro)
                    .setParameter("data", data)
                    .getSingleResult();

            // Writing into the last exit slot and then reordering places the moved punch in time
            // order; whatever saida5 held before is replaced.
            target.setSaida5(shora);
            target.setDataSaida5(data);
            target.ordernarEntradasSaidas();

            em.merge(target);

        } catch (NoResultException e) {
            // nao faz nada, nao encontrou o ponto do novo registro.
        }

        try {

            Ponto source = em.createQuery(qlPonto, Ponto.class)
                    .setParameter("entidade", entidade)
                    .setParameter("registro", registro)
                    .setParameter("data", data)
                    .getSingleResult();

            source.removeBatida(shora, data);
            source.ordernarEntradasSaidas();

            em.merge(source);

        } catch (NoResultException e) {
            // nao faz nada para o ponto do registro original, nao encontrou ele.
        }
    }

    @Override
    public void deletePontoMes(PontoMesPK pkPontoMes) {
        PontoMes pontoMes = em.find(PontoMes.class, pkPontoMes);
        if (pontoMes != null) {
            pontoMes.setManuallyAction(true);
            em.remove(pontoMes);
        }
    }

    /**
     * Unlinks every AFD punch of the worker in the frequency period, then relinks each punch to
     * the ponto within one day of its date that has the punch date in a slot date column and its
     * time in a slot time column. When punches repeat the same date and time, only the one with
     * the highest CABECALHO is relinked. The native query uses database-specific SELECT FIRST
     * syntax.
     */
    private void updatePontoCodigoOnBatidas(final String entidadeCodigo, final String registro, final ReferenciaMinVo referenciaMin) {
        em.createQuery(
                "update PontoAfdBatidas ba"
                + " set ba.pontoCodigo = null"
                + " where ba.entidadeCodigo = :entidadeCodigo"
                + " and ba.registro = :registro"
                + " and ba.data between :dataInicial and :dataFinal"
                + " and ba.pontoCodigo is not null"
        )
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("dataInicial", referenciaMin.getPrimeiroDiaFrequencia())
                .setParameter("dataFinal", referenciaMin.getUltimoDiaFrequencia())
                .executeUpdate();

        em.createNativeQuery("UPDATE "
                + "\tPONTO_AFD_BATIDAS "
                + "SET "
                + "\tID_PONTO_AFDT =( "
                + "\t\tSELECT FIRST 1 "
                + "\t\t\tponto1_.CODIGO "
                + "\t\tFROM "
                + "\t\t\tPONTO ponto1_ "
                + "\t\tWHERE "
                + "\t\t\tponto1_.EMPRESA = :entidadeCodigo "
                + "\t\t\tAND ponto1_.REGISTRO = :registro "
                + "\t\t\tAND( "
                + "\t\t\t\tponto1_.DATA BETWEEN PONTO_AFD_BATIDAS.DATA - 1 AND PONTO_AFD_BATIDAS.DATA + 1 "
                + "\t\t\t) "
                + "\t\t\tAND( "
                + "\t\t\t\tPONTO_AFD_BATIDAS.DATA IN( "
                + "\t\t\t\t\tponto1_.DATA_ENTRADA1, "
                + "\t\t\t\t\tponto1_.DATA_SAIDA1, "
                + "\t\t\t\t\tponto1_.DATA_ENTRADA2, "
                + "\t\t\t\t\tponto1_.DATA_SAIDA2, "
                + "\t\t\t\t\tponto1_.DATA_ENTRADA3, "
                + "\t\t\t\t\tponto1_.DATA_SAIDA3, "
                + "\t\t\t\t\tponto1_.DATA_ENTRADA4, "
                + "\t\t\t\t\tponto1_.DATA_SAIDA4, "
                + "\t\t\t\t\tponto1_.DATA_ENTRADA5, "
                + "\t\t\t\t\tponto1_.DATA_SAIDA5 "
                + "\t\t\t\t) "
                + "\t\t\t) "
                + "\t\t\tAND( "
                + "\t\t\t\tPONTO_AFD_BATIDAS.SHORA IN( "
                + "\t\t\t\t\tponto1_.ENTRADA1, "
                + "\t\t\t\t\tponto1_.SAIDA1, "
                + "\t\t\t\t\tponto1_.ENTRADA2, "
                + "\t\t\t\t\tponto1_.SAIDA2, "
                + "\t\t\t\t\tponto1_.ENTRADA3, "
                + "\t\t\t\t\tponto1_.SAIDA3, "
                + "\t\t\t\t\tponto1_.ENTRADA4, "
                + "\t\t\t\t\tponto1_.SAIDA4, "
                + "\t\t\t\t\tponto1_.ENTRADA5, "
                + "\t\t\t\t\tponto1_.SAIDA5 "
                + "\t\t\t\t) "
                + "\t\t\t) "
                + "\t) "
                + "WHERE "
                + "\tEMPRESA = :entidadeCodigo "
                + "\tAND REGISTRO = :registro "
                + "\tAND( "
                + "\t\tDATA BETWEEN :inicio AND :fim "
                + "\t) "
                + "\tAND NOT( "
                + "\t\tEXISTS( "
                + "\t\t\tSELECT "
                + "\t\t\t\tFIRST 1 1 "
                + "\t\t\tFROM "
                + "\t\t\t\tPONTO_AFD_BATIDAS pontoafdba2_ "
                + "\t\t\tWHERE "
                + "\t\t\t\tpontoafdba2_.EMPRESA = PONTO_AFD_BATIDAS.EMPRESA "
                + "\t\t\t\tAND pontoafdba2_.REGISTRO = PONTO_AFD_BATIDAS.REGISTRO "
                + "\t\t\t\tAND pontoafdba2_.DATA = PONTO_AFD_BATIDAS.DATA "
                + "\t\t\t\tAND pontoafdba2_.SHORA = PONTO_AFD_BATIDAS.SHORA "
                + "\t\t\t\tAND pontoafdba2_.CABECALHO > PONTO_AFD_BATIDAS.CABECALHO "
                + "\t\t) "
                + "\t)")
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("inicio", referenciaMin.getPrimeiroDiaFrequencia())
                .setParameter("fim", referenciaMin.getUltimoDiaFrequencia())
                .executeUpdate();

    }

    /**
     * Each delete targets only this worker and reference month through calculatorService.
     */
    private void cleanupPontos(String entidadeCodigo, String registro, ReferenciaMinVo referenciaMin) {
        calculatorService.deleteAllPontoEvento(entidadeCodigo, registro, referenciaMin);

        calculatorService.deleteAllPontoAvisos(entidadeCodigo, registro, referenciaMin);

        calculatorService.deleteAllPontoMotivos(entidadeCodigo, registro, referenciaMin);

        calculatorService.deleteAllOcorrencias(entidadeCodigo, registro, referenciaMin);

        calculatorService.revertDataReferenciaPontoWeb(entidadeCodigo, registro, referenciaMin);
    }

    /**
     * An optional day matching the ponto date sets both optional-day and holiday flags and the
     * observation. Holidays are matched by day and month strings, so they recur every year; a
     * ponto dated 07/09 compares "07" and "09". A holiday with a month above 12 met before a match
     * throws a BusinessException.
     */
    private void updateIfFeriadoOrPontoFacultativo(final Ponto ponto) throws BusinessException {

        Date dataBatida = ponto.getData();
        String dia = SIPDateUtil.toString("dd", dataBatida);
        String mes = SIPDateUtil.toString("MM", dataBatida);

        for (PontoFacultativo pontoFacultativo : context.getPontosFacultativos()) {

            Date dataPontoFacultativo = pontoFacultativo.getPontofacultativoPK().getData();

            if (!DateUtils.isSameDay(dataPontoFacultativo, dataBatida)) {
                continue;
            }

            // Because the optional day also sets the holiday flag, the holiday loop below leaves
            // its observation unchanged.
            if (Boolean.FALSE.equals(ponto.getPontoFacultativo())) {
                ponto.setPontoFacultativo(true);
                ponto.setObs("Ponto Facultativo, motivo: " + pontoFacultativo.getMotivo());
                ponto.setFeriado(true);
            }

            break;
        }

        for (Feriado feriado : context.getFeriados()) {
            if (feriado.getMesAsInteger() != null && feriado.getMesAsInteger() > 12) {
                throw new BusinessException("Feriado configurado incorretamente " + feriado.toString());

            } else if (feriado.getDia().equals(dia) && feriado.getMes().getCodigo().equals(mes) && Boolean.FALSE.equals(ponto.getFeriado())) {
                ponto.setFeriado(true);
                ponto.setObs("Feriado de " + feriado.getMotivo());
                break;
            }

        }
    }

}
