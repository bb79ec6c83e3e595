/*
 * Keeps vacation acquisition periods (Ferias) in step with recorded absences, answers period and
 * payment lookups for the sipweb side, checks periods and vacation movements for overlaps, and
 * renders four PDF reports. An absence goes through updateFalta, isFaltaContagemFerias,
 * getPeriodoAquisitivoFromData and updateDiasDireito, which calls getDiasDireitoInicial and
 * getQtdMesesNoPeriodo; the changes land on the period entity returned by the query, inside the
 * caller's transaction. The report methods run without a container transaction. Each one looks up
 * the month reference through referenciaService and picks or assembles a JPQL string whose $P
 * filter markers go to FilterUtils with the filter models. It then binds the named parameters that
 * string uses and gives the rows to ReportBuilder for PDF export. The only shared state is the
 * injected EntityManager and services, and nothing is kept between calls.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasFaixa;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasParamFaltas;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.FiltrosOptionsEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioImpressaoReciboFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.ws.PagamentosFeriasWsVo;
import br.com.zalleto.sipweb.vo.ws.PeriodoAquisitivoWsVo;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * As a stateless bean the class keeps only injected references. Methods without a
 * TransactionAttribute run in the container's default REQUIRED transaction, so a Ferias entity
 * fetched by a query in updateFalta is managed, and the changes made to it are written at commit
 * without an explicit merge or persist.
 */
@Stateless
public class FeriasServiceImpl implements FeriasService {

    /**
     * Every query and entity change in this bean goes through this persistence context. The report
     * methods use it with transactions not supported; the other methods use it inside the caller's
     * or the container's transaction.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private SipwebService sipwebService;
    /**
     * Supplies the month reference for an entity, year and month code. The code below reads its
     * last day, code, month code and year from it, and every report method starts by looking it
     * up.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Adds a qualifying absence's whole days to the acquisition period that holds its date, then
     * recomputes that period's entitled days. Nothing is saved explicitly, because the period
     * comes from a query in the current transaction. Each call adds the days again, so an absence
     * has to be passed only once. Absences under one day stop at the first test, before
     * isFaltaContagemFerias queries the bond's parameters.
     */
    @Override
    public void updateFalta(Falta falta) {
        //Somente faltas com dias inteiros e que definem período de férias devem ser consideradas.
        if (falta.getDias() >= 1 && isFaltaContagemFerias(falta)) {
            // Looks up the period whose acquisition interval contains the absence date. An absence
            // dated outside every period gives null and is dropped without error.
            Ferias periodoAquisitivo = getPeriodoAquisitivoFromData(falta.getTrabalhador(), falta.getData());
            if (periodoAquisitivo != null) {
                // Example: a period holding 3 faltas that receives a 2-day absence ends with 5.
                // The sum is narrowed to short, so the stored count is limited to the short range.
                periodoAquisitivo.setFaltas((short) (periodoAquisitivo.getFaltas() + falta.getDias().shortValue()));
                // This has to follow the faltas update, because updateDiasDireito reads the new
                // faltas total to choose the absence band.
                updateDiasDireito(periodoAquisitivo);
            }
        }
    }

    /**
     * Deletes an absence by primary key. find loads it and remove deletes the instance that merge
     * returns. Any failure, including an id with no row (find then gives null to merge), reaches
     * the caller as a BusinessException with a fixed message.
     */
    @Override
    public void deleteFalta(Integer id) throws BusinessException {
        try {
            Falta f = em.find(Falta.class, id);
            em.remove(em.merge(f));
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir a falta");
        }
    }

    /**
     * Returns the worker's period whose interval from aquisitivoInicio to aquisitivoFim contains
     * the date, with both ends inclusive as BETWEEN is. Only NoResultException becomes null, so
     * two periods that both cover the date make getSingleResult throw NonUniqueResultException to
     * the caller.
     */
    private Ferias getPeriodoAquisitivoFromData(Trabalhador trabalhador, Date data) {
        TypedQuery<Ferias> query = em.createQuery(
                "SELECT f FROM Ferias f "
                + "where f.trabalhador = :trabalhador "
                + "and :data between f.aquisitivoInicio and f.aquisitivoFim", Ferias.class);
        query.setParameter("trabalhador", trabalhador);
        query.setParameter("data", data);
        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Finds a period of the worker whose acquisition end lies in the current calendar month and is
     * not earlier than now. Rows flagged as excluded or cancelled are skipped, and a null flag
     * counts as not flagged. Example: called on 10 March, a period ending 25 March qualifies,
     * while one ending 5 March does not, being before now.
     */
    @Override
    public Ferias getPeriodoAquisitivoFimForSipweb(Trabalhador trabalhador) {
        String jpql = "select f from Ferias f where "
                + "f.trabalhador = :trabalhador and "
                + "f.aquisitivoFim between :dataInicio and :dataFim and "
                + "f.aquisitivoFim >= :dataAtual and "
                + "(f.exclusao is null or f.exclusao = false) and "
                + "(f.cancelado is null or f.cancelado = false) ";
        // setMaxResults(1) lets getSingleResult return one row when several periods qualify
        // instead of throwing. When none qualifies the result is null.
        try {
            return em.createQuery(jpql, Ferias.class)
                    .setParameter("trabalhador", trabalhador)
                    .setParameter("dataInicio", SIPDateUtil.getFirstDateOfMonth(new Date()))
                    .setParameter("dataFim", SIPDateUtil.getLastDateOfMonth(new Date()))
                    .setParameter("dataAtual", new Date())
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /*
     Para realizar a contagem de faltas corretamente, existe parametrização
     referente a como deve ser feita a contagem de faltas ná duração de férias.
     */
    private boolean isFaltaContagemFerias(Falta falta) {
        //Procura se existem os parâmetros para a contagem de faltas no período de férias.
        TypedQuery<DuracaoFeriasParamFaltas> query = em.createQuery(
                "SELECT d FROM DuracaoFeriasParamFaltas d "
                + "WHERE d.rais = :vinculoRais", DuracaoFeriasParamFaltas.class);
        // The parameter row is keyed by the RAIS code of the worker's bond, so the worker, its
        // vinculo and its vinculoRais have to be loaded for this lookup. Only the missing-row case
        // is caught below; two rows with the same code make getSingleResult throw.
        query.setParameter("vinculoRais", falta.getTrabalhador().getVinculo().getVinculoRais().getCodigo());
        try {
            /*
             Caso existam parâmetros para a contagem das faltas de férias, é 
             necessário verificar os eventos que ocasionaram a falta, para verificar 
             se está de acordo com os parâmetros.
             */
            DuracaoFeriasParamFaltas param = query.getSingleResult();
            // An absence counts only when its event classification is one whose flag is on.
            // Example: with faltaJustificada true and the other two flags false, only
            // FALTA_JUSTIFICADA absences are added to the period, and abonada or injustificada
            // absences are ignored.
            return (param.getFaltaAbonada() && EventoClassificacao.FALTA_ABONADA.equals(falta.getEvento().getClassificacao()))
                    || (param.getFaltaInjustificada() && EventoClassificacao.FALTA_INJUSTIFICADA.equals(falta.getEvento().getClassificacao()))
                    || (param.getFaltaJustificada() && EventoClassificacao.FALTA_JUSTIFICADA.equals(falta.getEvento().getClassificacao()));
        } catch (NoResultException e) {
            // Caso não exista nenhum parâmetro de contagem de faltas, esse evento não é apto a contagem de faltas
            return false;
        }
    }

    /**
     * Recomputes diasDireito from the proportional base and the period's absence total. With no
     * faltas the base is stored as it is. With faltas, the bond's band whose de..ate range
     * contains the total supplies the divisor, and a total with no matching band stores 0. A base
     * of 30 is stored unchanged even when a band matches; only smaller bases are scaled.
     */
    private void updateDiasDireito(Ferias periodoAquisitivo) {

        // Computed before the branch because the no-absence path, the band path and the full-base
        // case all start from it.
        short diasDireitoInicial = getDiasDireitoInicial(periodoAquisitivo);
        if (periodoAquisitivo.getFaltas() > 0) {
            // Band lookup for the bond's RAIS code, with both ends of the range inclusive.
            // Example: bands 6..14 and 15..23 put a total of 15 in the second one.
            TypedQuery<DuracaoFeriasFaixa> query = em.createQuery(
                    "SELECT d FROM DuracaoFeriasFaixa d "
                    + "WHERE d.pk.rais = :vinculoRais and "
                    + ":faltas between d.de and d.ate", DuracaoFeriasFaixa.class);
            query.setParameter("vinculoRais", periodoAquisitivo.getTrabalhador().getVinculo().getVinculoRais().getCodigo());
            query.setParameter("faltas", periodoAquisitivo.getFaltas());
            try {
                /*
                 DIAS DE DIREITO = DIAS DE DIREITO INICIAL X 30 / DIAS DA FAIXA DE FALTAS
                 */
                DuracaoFeriasFaixa faixa = query.getSingleResult();
                // Example: a radiologista base of 20 with a band whose dias is 24 becomes 20 × 30
                // / 24 = 25. A proportional base of 15 with band dias 18 becomes 450 / 18 = 25.
                if (diasDireitoInicial < 30) {
                    //arredondar a quantidade de dias de férias a fruir
                    periodoAquisitivo.setDiasDireito((short) Math.round((diasDireitoInicial * 30) / faixa.getDias()));
                } else {
                    periodoAquisitivo.setDiasDireito(diasDireitoInicial);
                }
            } catch (NoResultException e) {
                // Reached when no band covers the total, whether the count is beyond every band or
                // the bond has no bands at all; the period then has no entitled days.
                periodoAquisitivo.setDiasDireito((short) 0);
            }
        } else {
            // SE FALTAS FOREM IGUAL A 0, NÃO MUDA NADA
            periodoAquisitivo.setDiasDireito(diasDireitoInicial);
        }
    }

    //CALCULO PROPORCIONAL (DIAS DIREITO / 12) X QUANTIDADE MESES PERÍODO
    private short getDiasDireitoInicial(Ferias periodoAquisitivo) {
        //REGRA PARA RADIOLOGISTAS
        if (periodoAquisitivo.getTrabalhador().getCargoAtual().isRadiologista()) {
            // Any worker whose current cargo reports isRadiologista gets a fixed base of 20,
            // whatever the period length or its avos.
            return (short) 20;
        }
        // Exactly 12 months gives the full base of 30 at the final return. Any other count,
        // shorter or reported as a leftover month figure, goes through the avos path.
        int meses = this.getQtdMesesNoPeriodo(periodoAquisitivo.getAquisitivoInicio(), periodoAquisitivo.getAquisitivoFim());
        if (meses != 12) {
            // The period's stored avos are reduced by the months missing from twelve and floored
            // at zero. Example: 12 avos in a 6-month period leave 12 − 6 = 6, and 3 avos in a
            // 6-month period would give −3, which becomes 0.
            int avos = periodoAquisitivo.getAvosFromFields();
            // IMPOSSIBILITAR AVOS NEGATIVOS
            avos -= (12 - meses);
            if (avos < 0) {
                avos = 0;
            }

            // One avo is 30 / 12 = 2.5 days, and the short cast truncates the product. Example: 6
            // avos give 15 days, and 5 avos give 12.5, stored as 12.
            double UM_AVO = (double) 30 / 12;
            return (short) (avos * UM_AVO);
        }
        return (short) 30;
    }

    /**
     * Counts whole months from aquisini to the day after aquisfim, so an inclusive end date
     * measures the full span. Example: 01/01/2023 to 31/12/2023 becomes 1 year 0 months and is
     * reported as 12, and 01/01/2023 to 30/06/2023 gives 6. Leftover days are dropped, so 15/01 to
     * 20/07 gives 6. The year part is only read in the one-year case, so a span of 1 year 3 months
     * yields 3.
     */
    protected int getQtdMesesNoPeriodo(Date aquisini, Date aquisfim) {
        Calendar proximo = new GregorianCalendar();
        proximo.setTime(aquisfim);
        // Adding one day turns the inclusive end into an exclusive one. Without it, 01/01 to 31/12
        // would measure 11 months and 30 days and count as 11.
        proximo.add(Calendar.DAY_OF_MONTH, +1);
        // PeriodType.yearMonthDay keeps years apart from months, which is why an exact year shows
        // as years 1 and months 0 and needs the test below.
        Period periodo = new Period(aquisini.getTime(), proximo.getTime().getTime(), PeriodType.yearMonthDay());
        // QTD MESES DEVE SER SEMPRE 12 CASO SEJA EM UM ANO
        if (periodo.getMonths() == 0 && periodo.getYears() == 1) {
            return (12);
        }
        return periodo.getMonths();
    }

    /**
     * Returns the last day of a period starting on primeiroDia: 6 months on for a radiologista and
     * 12 months otherwise, then one day back. Example: 01/03/2023 plus 12 months is 01/03/2024, so
     * the period ends on 29/02/2024, and getQtdMesesNoPeriodo counts it as 12.
     */
    protected Date getUltimoDiaPeriodoAquisitivo(Date primeiroDia, boolean isRadiologista) {
        Calendar ultimoDia = new GregorianCalendar();
        ultimoDia.setTime(primeiroDia);
        if (isRadiologista) {
            ultimoDia.add(Calendar.MONTH, 6);
        } else {
            ultimoDia.add(Calendar.MONTH, 12);
        }
        // ajuste em ano bissexto
        if (ultimoDia.getActualMaximum(Calendar.DAY_OF_YEAR) > 365 && ultimoDia.get(Calendar.MONTH) == Calendar.FEBRUARY && ultimoDia.get(Calendar.DATE) == 29) {
            ultimoDia.add(Calendar.DATE, -1);
        }
        // Moves from the first day of the next period back to the last day of this one, which
        // keeps the end inclusive as getQtdMesesNoPeriodo expects.
        ultimoDia.add(Calendar.DATE, -1);
        return ultimoDia.getTime();
    }

    /**
     * Lists a worker's periods in start order for the web-service layer, with the worker
     * identified by entity code, matricula and contrato, and attaches to each its movements that
     * have both enjoyment dates. Cancelled periods are left out, and a null cancelado counts as
     * not cancelled. Periods whose diasAfastamento (null read as 0) exceed the bond's
     * feriasDiasPerdePeriodo are also left out, while a bond with no limit keeps all. An unknown
     * worker gives an empty list.
     */
    @Override
    public List<PeriodoAquisitivoWsVo> getPeriodoAquisitivoWS(String entidadeCodigo, Integer matricula, Short contrato) {
        // The constructor expression builds each PeriodoAquisitivoWsVo directly, so its
        // constructor has to take codigo, item, aquisitivoInicio, aquisitivoFim and
        // diasgozorestante in that order. The WHERE tests on tr fields mean a period with no
        // worker never matches, despite the LEFT JOIN.
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(PeriodoAquisitivoWsVo.class.getCanonicalName())
                .append("(f.codigo, f.item, f.aquisitivoInicio, f.aquisitivoFim, f.diasgozorestante) ")
                .append("FROM Ferias f ")
                .append("LEFT JOIN f.trabalhador tr ")
                .append("LEFT JOIN tr.vinculo vi ")
                .append("WHERE tr.trabalhadorPK.entidade = :entidadeCodigo ")
                .append("  AND tr.matricula = :matricula ")
                .append("  AND tr.contrato = :contrato ")
                .append("  AND COALESCE(f.cancelado, 'N') = 'N' ")
                .append("  AND(COALESCE(f.diasAfastamento, 0) <= vi.ferias.feriasDiasPerdePeriodo ")
                .append("  OR vi.ferias.feriasDiasPerdePeriodo is null) ")
                .append("ORDER BY f.aquisitivoInicio")
                .toString();

        TypedQuery<PeriodoAquisitivoWsVo> queryPeriodoAquisitivo = em.createQuery(jpql, PeriodoAquisitivoWsVo.class);
        queryPeriodoAquisitivo.setParameter("entidadeCodigo", entidadeCodigo);
        queryPeriodoAquisitivo.setParameter("matricula", matricula);
        queryPeriodoAquisitivo.setParameter("contrato", contrato);
        List<PeriodoAquisitivoWsVo> periodoAquisitivoVo = queryPeriodoAquisitivo.getResultList();

        // Payments are matched to a period through the movement's codigoFerias and the period's
        // codigo. Movements with either enjoyment date null are not returned.
        String jpqlPagamentos = new StringBuilder()
                .append("SELECT NEW ").append(PagamentosFeriasWsVo.class.getCanonicalName())
                .append("(mf.gozoInicio, mf.gozoFim) ")
                .append("FROM FeriasMovimento mf ")
                .append("WHERE mf.codigoFerias = :codigo ")
                .append("  and mf.gozoInicio is not null ")
                .append("  and mf.gozoFim is not null")
                .toString();

        // The payment query is built once and rebound for each period, so the loop issues one
        // database query per period. Each VO then gets the list for its own codigo, which is empty
        // when nothing matches.
        TypedQuery<PagamentosFeriasWsVo> queryPagamentos = em.createQuery(jpqlPagamentos, PagamentosFeriasWsVo.class);
        for (PeriodoAquisitivoWsVo p : periodoAquisitivoVo) {
            queryPagamentos.setParameter("codigo", p.getCodigo());
            p.setPagamentos(queryPagamentos.getResultList());
        }

        return periodoAquisitivoVo;
    }

    /**
     * Builds the PDF of periods due or falling due. The pair of periodos and vencimentos picks one
     * of six windows. Periods can be due up to the reference month's last day, or end in that
     * month. Or they can be due up to a chosen day, end on that day, end by the end of the year,
     * or end within the year. With discriminarPeriodo every matching period is listed; otherwise
     * each worker's earliest unpaid period in the window appears with a count. Shared clauses, an
     * optional count filter and ORDER BY follow, then only the names the text uses are bound.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoFeriasVencidasVencer(RelacaoFeriasVencidasVencerParameters parameters) throws BusinessException {

        // ultimoDiaMes is the last day of the selected month's reference. ultimoDiaAno comes from
        // the same lookup with month code "12", which is the December reference of the same year.
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mesCod = parameters.getMes().getCodigo();
        Date ultimoDiaMes = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mesCod).getUltimoDia();
        Date ultimoDiaAno = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, "12").getUltimoDia();
        // diaPeriodo is used only by the two DIA windows; the other windows ignore it.
        Date diaPeriodo = parameters.getDiaPeriodo();
        // The same month reference is read again as a whole object, because the report receives it
        // as REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mesCod);

        // These filter models go into every FilterUtils.buildQuery call below, and their values
        // are bound later through FilterUtils.setParamenters on the finished query.
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Stays null unless one of the six period and vencimento pairs below matches. A pair
        // outside them reaches the StringBuilder after the branches with null, which throws
        // NullPointerException.
        String queryStr = null;

        // Reference month, due up to: periods whose acquisition end is on or before the last day
        // of the selected month.
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {

            // In the discriminated form each row carries its own aquisitivoInicio and a constant 1
            // in the count column. The other form puts a null start date there and counts the
            // worker's unpaid periods instead.
            if (parameters.getDiscriminarPeriodo()) {
                // The WHERE part is shared by all six windows. It keeps the entity's periods that
                // are unpaid, or paid with enjoyment days left, not cancelled (null counts as
                // 'N'), and for workers whose situacao is not '6'. The $P markers follow the
                // trailing AND and go to FilterUtils.buildQuery with the models. The window test
                // comes last, so the shared clauses appended later all start with AND.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "f.aquisitivoInicio, cast(1 as long), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(:ultimoDiaMes as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND f.aquisitivoFim <= :ultimoDiaMes" //APENAS A VENCIDAS ATÉ
                        , models, false);
            } else {
                // One row per worker. Besides the window test, the period's end has to equal the
                // earliest end among the worker's unpaid, non-cancelled periods in the same
                // window. Example: unpaid periods ending 31/03/2022 and 31/03/2023, with
                // ultimoDiaMes 30/04/2023, give one row for the 2022 period with count 2. Since
                // MIN only looks at unpaid periods, a paid period with days left is listed only if
                // an unpaid one has the same end. Ties on the earliest end show more than one row.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
                        + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND f1.aquisitivoFim <= :ultimoDiaMes), \n"
                        + "f.aquisitivoFim, cast(:ultimoDiaMes as date), \n"
                        + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND f.aquisitivoFim <= :ultimoDiaMes \n" //APENAS A VENCIDAS ATÉ
                        + " AND f.aquisitivoFim = \n"
                        + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
                        + "WHERE f3.entidade = f.entidade \n"
                        + "AND f3.registro = f.registro \n"
                        + "AND f3.pago = 'N' AND \n"
                        + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
                        + "f3.aquisitivoFim <= :ultimoDiaMes) "
                        //APENAS A VENCIDAS ATÉ + APENAS PERÍODO MAIS ANTIGO
                        , models, false);
            }
        }

        //REFERÊNCIA SELECIONADA VENCIMENTO - A VENCER
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {

            // In the falling-due reference window the test is that the acquisition end falls in
            // the selected year and month. EXTRACT compares it with the integer ano and mes bound
            // later.
            if (parameters.getDiscriminarPeriodo()) {
                // The projection and filters are the same as in the due-up-to form. The
                // reference-date column still shows ultimoDiaMes, which is why ultimoDiaMes is
                // bound for this pair as well as ano and mes.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "f.aquisitivoInicio, cast(1 as long), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(:ultimoDiaMes as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n" //APENAS A VENCER NESTE PERIODO
                        + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes \n"
                        , models, false);
            } else {
                // Example: ano 2024 and mes 3 keep, for each worker, the earliest unpaid period
                // ending in March 2024. The count column then counts that worker's unpaid periods
                // ending in that month.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
                        + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND EXTRACT(YEAR FROM f1.aquisitivoFim) = :ano AND \n"
                        + "EXTRACT(MONTH FROM f1.aquisitivoFim) = :mes), \n"
                        + "f.aquisitivoFim, cast(:ultimoDiaMes as date), \n"
                        + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n" //APENAS A VENCER NESTE PERIODO
                        + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes \n"
                        + " AND f.aquisitivoFim = \n"
                        + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
                        + "WHERE f3.entidade = f.entidade \n"
                        + "AND f3.registro = f.registro \n"
                        + "AND f3.pago = 'N' AND \n"
                        + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
                        + "EXTRACT(YEAR FROM f3.aquisitivoFim) = :ano AND \n" //APENAS A VENCER NESTE PERIODO
                        + "EXTRACT(MONTH FROM f3.aquisitivoFim) = :mes) \n"
                        , models, false);
            }
        }

        //DIA VENCIMENTO - VENCIDAS ATÉ
        if (PeriodoConformeOptions.DIA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {

            // Chosen day, due up to: periods ending on or before diaPeriodo. diaPeriodo also fills
            // the reference-date column and becomes ULTIMO_DIA.
            if (parameters.getDiscriminarPeriodo()) {
                // Example: diaPeriodo 15/05/2024 lists every qualifying period whose aquisitivoFim
                // is 15/05/2024 or earlier, one row per period.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "f.aquisitivoInicio, cast(1 as long), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(:diaPeriodo as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND f.aquisitivoFim <= :diaPeriodo \n" //APENAS A VENCIDAS ATÉ
                        , models, false);
            } else {
                // In the single-row form for the day window, the count subquery and the MIN
                // subquery both use an end on or before diaPeriodo, the same bound as the outer
                // test.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
                        + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND f1.aquisitivoFim <= :diaPeriodo), \n"
                        + "f.aquisitivoFim, cast(:diaPeriodo as date), \n"
                        + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND f.aquisitivoFim <= :diaPeriodo \n" //APENAS A VENCIDAS ATÉ
                        + " AND f.aquisitivoFim = \n"
                        + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
                        + "WHERE f3.entidade = f.entidade \n"
                        + "AND f3.registro = f.registro \n"
                        + "AND f3.pago = 'N' AND \n"
                        + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
                        + "f3.aquisitivoFim <= :diaPeriodo) " //APENAS A VENCIDAS ATÉ + APENAS PERÍODO MAIS ANTIGO
                        , models, false);
            }
        }

        //DIA VENCIMENTO - A VENCER
        if (PeriodoConformeOptions.DIA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
            // Chosen day, falling due: only periods whose acquisition end equals diaPeriodo.
            if (parameters.getDiscriminarPeriodo()) {
                // Example: diaPeriodo 31/05/2024 keeps only periods whose aquisitivoFim is
                // 31/05/2024, with diaPeriodo repeated in the reference-date column.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "f.aquisitivoInicio, cast(1 as long), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(:diaPeriodo as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND f.aquisitivoFim = :diaPeriodo \n" //APENAS A VENCER NESTE PERIODO
                        , models, false);

            } else {
                // Here the MIN subquery also requires the end to equal diaPeriodo, so a worker is
                // listed only when at least one unpaid, non-cancelled period ends on that day. The
                // count column gives how many do.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
                        + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND f1.aquisitivoFim = :diaPeriodo), \n"
                        + "f.aquisitivoFim, cast(:diaPeriodo as date), \n"
                        + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND f.aquisitivoFim = :diaPeriodo \n" //APENAS A VENCER NESTE PERIODO
                        + " AND f.aquisitivoFim = \n"
                        + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
                        + "WHERE f3.entidade = f.entidade \n"
                        + "AND f3.registro = f.registro \n"
                        + "AND f3.pago = 'N' AND \n"
                        + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
                        + "f3.aquisitivoFim = :diaPeriodo) " //APENAS A VENCER ATÉ NESTE PERIODO
                        , models, false);
            }
        }

        //EXERCICIO - VENCIDAS ATÉ
        if (PeriodoConformeOptions.EXERCICIO.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
            // Exercise, due up to: the year of the end has to be on or before ano, so ano 2024
            // takes every period ending by 31/12/2024. ultimoDiaAno fills the reference-date
            // column.
            if (parameters.getDiscriminarPeriodo()) {
                // The year comparison ignores month and day, so any period ending in 2024
                // qualifies for ano 2024 even if its end falls after the selected month.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "f.aquisitivoInicio, cast(1 as long), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(:ultimoDiaAno as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND EXTRACT(YEAR FROM f.aquisitivoFim) <= :ano \n" //APENAS A VENCIDAS ATÉ
                        , models, false);
            } else {
                // In the single-row form, the count and the MIN subquery use the same year bound.
                // Example: unpaid periods ending in 2022 and 2024, with ano 2024, give the 2022
                // row with count 2.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
                        + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND EXTRACT(YEAR FROM f1.aquisitivoFim) <= :ano), \n"
                        + "f.aquisitivoFim, cast(:ultimoDiaAno as date), \n"
                        + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND EXTRACT(YEAR FROM f.aquisitivoFim) <= :ano \n" //APENAS A VENCIDAS ATÉ
                        + " AND f.aquisitivoFim = \n"
                        + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
                        + "WHERE f3.entidade = f.entidade \n"
                        + "AND f3.registro = f.registro \n"
                        + "AND f3.pago = 'N' AND \n"
                        + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
                        + "EXTRACT(YEAR FROM f3.aquisitivoFim) <= :ano) \n" //APENAS A VENCIDAS ATÉ + APENAS PERÍODO MAIS ANTIGO
                        , models, false);
            }
        }

        //EXERCICIO - A VENCER
        if (PeriodoConformeOptions.EXERCICIO.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
            // Exercise, falling due: only periods whose acquisition end lies within the year ano.
            if (parameters.getDiscriminarPeriodo()) {
                // Example: ano 2025 lists each qualifying period ending between 01/01/2025 and
                // 31/12/2025, one row per period, with ultimoDiaAno in the reference-date column.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "f.aquisitivoInicio, cast(1 as long), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(:ultimoDiaAno as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano \n"
                        , models, false);
            } else {
                // Single-row form for the year: each worker's earliest unpaid period ending in
                // ano, with the count of that worker's unpaid periods ending that year.
                queryStr = FilterUtils.buildQuery(
                        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
                        + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
                        + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
                        + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
                        + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND EXTRACT(YEAR FROM f1.aquisitivoFim) = :ano), \n"
                        + "f.aquisitivoFim, cast(:ultimoDiaAno as date), \n"
                        + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
                        + "f.diaspagtorestante, f.diasgozorestante) \n"
                        + "FROM Ferias f \n"
                        + "LEFT JOIN f.trabalhador t \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao sb \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual s \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "LEFT JOIN t.categoriaFuncional cf \n"
                        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                        + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
                        + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
                        + "AND t.situacao <> '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s.valor],[:valor]} "
                        + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                        + "AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} "
                        + "AND $P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} "
                        + "AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[c.nome],[:cargoNome]} "
                        + "AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                        + "AND $P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} "
                        + "AND $P{[faltas],[f.faltas],[:faltas]} "
                        + "AND $P{[diasDireito],[f.diasDireito],[:diasDireito]} "
                        + "AND $P{[diasgozados],[f.diasgozados],[:diasgozados]} "
                        + "AND $P{[diaspagos],[f.diaspagos],[:diaspagos]} "
                        + "AND $P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} "
                        + "AND $P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} "
                        + "AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano \n" //APENAS A VENCER NESTE PERIODO
                        + " AND f.aquisitivoFim = \n"
                        + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
                        + "WHERE f3.entidade = f.entidade \n"
                        + "AND f3.registro = f.registro \n"
                        + "AND f3.pago = 'N' AND \n"
                        + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
                        + "EXTRACT(YEAR FROM f3.aquisitivoFim) = :ano) \n" //APENAS A VENCER NESTE PERIODO
                        , models, false);
            }
        }

        // The chosen text is copied into a builder so the shared clauses can be appended. Since
        // the base text ends with its window test, every appended piece starts with AND.
        StringBuilder sb = new StringBuilder(queryStr);
        // Unless retirees and pensioners are requested, workers flagged aposentado or pensionista
        // are dropped, and null flags count as 'N'.
        if (!parameters.getAposentadosPensionistas()) {
            sb.append(" AND COALESCE(t.aposentado, 'N') = 'N' \n");
            sb.append(" AND COALESCE(t.pensionista, 'N') = 'N' \n");
        }
        // Hides periods whose leave days, with null read as 0, exceed the bond's
        // feriasDiasPerdePeriodo. Example: with a limit of 180, a period with 181 leave days is
        // hidden and one with 180 stays.
        if (parameters.getOcultarPeriodoAfastamento()) {
            // When the bond has no loss limit, no period of that bond is hidden by leave.
            sb.append(" AND (COALESCE(f.diasAfastamento, 0) <= v.ferias.feriasDiasPerdePeriodo OR v.ferias.feriasDiasPerdePeriodo IS NULL) \n");
        }
        // Hides periods whose faltas reach the largest lower bound (de) among the absence bands of
        // the bond's RAIS; with no bands the fallback 999 applies. Example: bands starting at 6,
        // 15 and 24 hide periods with 24 or more faltas. The subquery matches ff.pk.rais against
        // v.vinculoRais directly.
        if (parameters.getOcultarPeriodoFaltas()) {
            sb.append(" AND COALESCE(f.faltas, 0) < coalesce((select max(ff.de) ");
            sb.append(" FROM DuracaoFeriasFaixa ff WHERE ff.pk.rais = v.vinculoRais), 999) ");
        }
        // The count filter opens a subquery counting the worker's unpaid, non-cancelled periods
        // and leaves its parenthesis open. One of the three appends after this block closes it
        // with a comparison against qtdFiltro. Both steps test the same three options, so the
        // parenthesis is always closed when it was opened.
        if (FiltrosOptionsEnum.MAIOR_QUE.equals(parameters.getFiltros())
                || FiltrosOptionsEnum.MENOR_QUE.equals(parameters.getFiltros())
                || FiltrosOptionsEnum.IGUAL.equals(parameters.getFiltros())) {
            sb.append(" AND (SELECT COUNT(f1.item) FROM Ferias f1 \n");
            sb.append(" WHERE f1.entidade = t.trabalhadorPK.entidade AND \n");
            sb.append(" f1.registro = t.trabalhadorPK.registro AND \n");
            sb.append(" f1.pago = 'N' AND \n");
            // Ends with AND, so the window condition from the blocks below has to come next,
            // before the optional leave clause.
            sb.append(" COALESCE(f1.cancelado, 'N') = 'N' AND \n");

            // These six tests mirror the pair tests that chose the base text, so the counted
            // window is the one the listed rows use. Only the block matching the current pair
            // appends its condition.
            if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos())
                    && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
                sb.append(" f1.aquisitivoFim <= :ultimoDiaMes ");
            }
            if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos())
                    && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
                sb.append(" EXTRACT (YEAR FROM f1.aquisitivoFim) = :ano AND \n");
                sb.append(" EXTRACT (MONTH FROM f1.aquisitivoFim) = :mes ");
            }
            if (PeriodoConformeOptions.DIA.equals(parameters.getPeriodos())
                    && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
                sb.append(" f1.aquisitivoFim <= :diaPeriodo ");
            }
            if (PeriodoConformeOptions.DIA.equals(parameters.getPeriodos())
                    && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
                sb.append(" f1.aquisitivoFim = :diaPeriodo ");
            }
            if (PeriodoConformeOptions.EXERCICIO.equals(parameters.getPeriodos())
                    && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
                sb.append(" EXTRACT (YEAR FROM f1.aquisitivoFim) <= :ano ");
            }
            if (PeriodoConformeOptions.EXERCICIO.equals(parameters.getPeriodos())
                    && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
                sb.append(" EXTRACT (YEAR FROM f1.aquisitivoFim) = :ano ");
            }
            // Appended after the window condition because it starts with AND. It reuses the outer
            // bond alias v, so the count applies the same leave limit as the listed rows.
            if (parameters.getOcultarPeriodoAfastamento()) {
                sb.append(" AND (COALESCE(f1.diasAfastamento, 0) <= v.ferias.feriasDiasPerdePeriodo OR v.ferias.feriasDiasPerdePeriodo IS NULL) \n");
            }

        }
        // Example: MAIOR_QUE with qtdFiltro 1 keeps workers with two or more counted periods,
        // MENOR_QUE with 2 keeps those with none or one, and IGUAL with 0 keeps those with none.
        if (FiltrosOptionsEnum.MAIOR_QUE.equals(parameters.getFiltros())) {
            sb.append(") > :qtdFiltro");
        }
        if (FiltrosOptionsEnum.MENOR_QUE.equals(parameters.getFiltros())) {
            sb.append(") < :qtdFiltro");
        }
        if (FiltrosOptionsEnum.IGUAL.equals(parameters.getFiltros())) {
            sb.append(") = :qtdFiltro");
        }

        //ORDER BY
        sb.append(" ORDER BY ");
        // Each grouping option appends its column followed by a comma, so the grouping columns
        // sort first, in the order given, and the orderBy choice supplies the last key. Options
        // without their own case sort by t.cargoAtualCodigo.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("t.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("t.unidadeCodigo, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                    default:
                        sb.append("t.cargoAtualCodigo, ");
                }
            }
        }
        // Final sort key after any grouping columns. Options without their own case sort by worker
        // name.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                case VENC_FERIAS:
                    sb.append("f.aquisitivoFim ");
                    break;
                default:
                    sb.append("t.nome ");
            }
        }

        // Holds the date the report shows as ULTIMO_DIA; the window block that matches below sets
        // it.
        Date ultimoDia = null;
        Query query = em.createQuery(sb.toString());
        // Binds the filter models' values to the query. entidadeCodigo is bound apart from them
        // because it is written into every base text rather than into a $P marker.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        // qtdFiltro is in the text only when the count filter was added, so it is bound under the
        // same three options. Binding a name the query does not declare makes JPA throw
        // IllegalArgumentException.
        if (FiltrosOptionsEnum.MAIOR_QUE.equals(parameters.getFiltros())
                || FiltrosOptionsEnum.MENOR_QUE.equals(parameters.getFiltros())
                || FiltrosOptionsEnum.IGUAL.equals(parameters.getFiltros())) {
            query.setParameter("qtdFiltro", parameters.getQtdFiltro());
        }

        // Each window binds only the names its text uses. ultimoDiaMes is both the bound of this
        // window and the date shown as ULTIMO_DIA.
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
            query.setParameter("ultimoDiaMes", ultimoDiaMes);
            ultimoDia = ultimoDiaMes;
        }
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
            // ano and mes are parsed to Integer to match the EXTRACT results, so a year or month
            // code that is not numeric throws NumberFormatException here.
            query.setParameter("ano", Integer.parseInt(ano));
            query.setParameter("mes", Integer.parseInt(mesCod));
            query.setParameter("ultimoDiaMes", ultimoDiaMes);
            ultimoDia = ultimoDiaMes;
        }
        if (PeriodoConformeOptions.DIA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
            // Both DIA windows bind only diaPeriodo; neither the month nor the year reference
            // enters the query.
            query.setParameter("diaPeriodo", diaPeriodo);
            ultimoDia = diaPeriodo;
        }
        if (PeriodoConformeOptions.DIA.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
            query.setParameter("diaPeriodo", diaPeriodo);
            ultimoDia = diaPeriodo;
        }
        if (PeriodoConformeOptions.EXERCICIO.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())) {
            // The exercise windows test only the year, yet the reference-date column and
            // ULTIMO_DIA show ultimoDiaAno, the last day of the December reference.
            query.setParameter("ano", Integer.parseInt(ano));
            query.setParameter("ultimoDiaAno", ultimoDiaAno);
            ultimoDia = ultimoDiaAno;
        }
        if (PeriodoConformeOptions.EXERCICIO.equals(parameters.getPeriodos())
                && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())) {
            query.setParameter("ano", Integer.parseInt(ano));
            query.setParameter("ultimoDiaAno", ultimoDiaAno);
            ultimoDia = ultimoDiaAno;
        }

        // The template follows discriminarPeriodo, matching the two row shapes built above: one
        // row per period, or one row per worker with a count.
        ReportBuilder reportBuilder;
        if (parameters.getDiscriminarPeriodo()) {
            reportBuilder = new ReportBuilder("reports/relacao-ferias-vencidas-vencer-discriminar-periodos");
        } else {
            reportBuilder = new ReportBuilder("reports/relacao-ferias-vencidas-vencer");
        }

        // The rows are read here, without a transaction, and handed to the builder with the
        // EntityManager. The grouping and page-break arrays are passed as lists, and the chosen
        // options are passed as they are so the template can label the window.
        return reportBuilder
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .addParameter("REFERENCIA", referencia)
                .addParameter("DISCRIMINAR_PERIODO", parameters.getDiscriminarPeriodo())
                .addParameter("ULTIMO_DIA", ultimoDia)
                .addParameter("VENCIMENTO", parameters.getVencimentos())
                .addParameter("PERIODO", parameters.getPeriodos())
                .build().exportToPdf();
    }

    /**
     * Builds the PDF of workers' vacation movements. trabalhadoresGozo picks the row test:
     * enjoyment starting in the window, ending in it, or paid in the reference year and month.
     * Paid rows can also be narrowed to those calculated in the current reference or those with no
     * reference. Any other option keeps any overlap with the window. A null trabalhadoresGozo
     * leaves queryStr null, so the StringBuilder below throws.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getTrabalhadoresGozoFerias(RelatorioTrabalhadoresGozoFeriasParameters parameters) throws BusinessException {

        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mesCod = parameters.getMes().getCodigo();

        String queryStr = null;
        // Read before the branches, because PAGAMENTO_CALCULADOS binds its code and the report
        // shows it as REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mesCod);
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        if ((parameters.getTrabalhadoresGozo() != null)) {
            switch (parameters.getTrabalhadoresGozo()) {
                case INICIANDO_GOZO_FERIAS:
                    // Rows come from the worker through periods and movements, with a LEFT JOIN to
                    // cancellations; cf.codigo IS NULL keeps only movements with no cancellation
                    // row. The starting test is inclusive at both ends. Example: for 01/07 to
                    // 31/07, a movement from 20/07 to 18/08 is kept and one from 25/06 to 24/07 is
                    // not.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
                            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
                            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
                            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.localTrabalho l \n"
                            + "LEFT JOIN t.feriasList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaFeriasList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                            + "AND cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]} AND $P{[diasAbono],[m.diasAbono],[:diasAbono]} AND $P{[gozoDias],[m.gozoDias],[:gozoDias]} AND $P{[situacao],[t.situacao],[:situacao]}  "
                            + "AND (m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) "
                            , models, false);
                    break;
                case FINALIZANDO_GOZO_FERIAS:
                    // Same text as the starting case, except that BETWEEN tests gozoFim. Example:
                    // for 01/07 to 31/07, a movement from 25/06 to 24/07 is kept and one from
                    // 20/07 to 18/08 is not.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
                            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
                            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
                            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.localTrabalho l \n"
                            + "LEFT JOIN t.feriasList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaFeriasList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                            + "AND cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]} AND $P{[diasAbono],[m.diasAbono],[:diasAbono]} AND $P{[gozoDias],[m.gozoDias],[:gozoDias]} AND $P{[situacao],[t.situacao],[:situacao]}  "
                            + "AND (m.gozoFim BETWEEN :gozoInicio AND :gozoFim) "
                            , models, false);
                    break;
                case PAGAMENTO:
                    // Matches the movement's anoPagamento and mesPagamento against the requested
                    // year and month code, whatever its enjoyment dates.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
                            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
                            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
                            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.localTrabalho l \n"
                            + "LEFT JOIN t.feriasList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaFeriasList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                            + "AND cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]} AND $P{[diasAbono],[m.diasAbono],[:diasAbono]} AND $P{[gozoDias],[m.gozoDias],[:gozoDias]} AND $P{[situacao],[t.situacao],[:situacao]}  "
                            + "AND m.anoPagamento = :anoPagamento AND m.mesPagamento = :mesPagamento "
                            , models, false);
                    break;
                case PAGAMENTO_CALCULADOS:
                    // Adds that the movement's payment reference is the current month reference,
                    // compared by code.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
                            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
                            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
                            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.localTrabalho l \n"
                            + "LEFT JOIN t.feriasList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaFeriasList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                            + "AND cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]} AND $P{[diasAbono],[m.diasAbono],[:diasAbono]} AND $P{[gozoDias],[m.gozoDias],[:gozoDias]} AND $P{[situacao],[t.situacao],[:situacao]}  "
                            + "AND m.anoPagamento = :anoPagamento AND m.mesPagamento = :mesPagamento AND m.referenciaPagamento.codigo = :referenciaCodigo "
                            , models, false);
                    break;
                case PAGAMENTO_NAO_CALCULADOS:
                    // Keeps movements paid in the month whose payment reference is empty.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
                            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
                            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
                            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.localTrabalho l \n"
                            + "LEFT JOIN t.feriasList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaFeriasList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                            + "AND cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]} AND $P{[diasAbono],[m.diasAbono],[:diasAbono]} AND $P{[gozoDias],[m.gozoDias],[:gozoDias]} AND $P{[situacao],[t.situacao],[:situacao]} "
                            + "AND m.anoPagamento = :anoPagamento AND m.mesPagamento = :mesPagamento AND m.referenciaPagamento.codigo IS NULL "
                            , models, false);
                    break;
                // Any other situation takes movements that start or end inside the window or span
                // the whole window.
                default:
                    // Example: for 01/07 to 31/07 this matches 20/06 to 05/07 (end inside), 25/07
                    // to 10/08 (start inside) and 20/06 to 10/08 (spans the window). The strict
                    // comparisons of the spanning test leave the edge dates to the two BETWEEN
                    // tests.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO( \n"
                            + "t.nome, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
                            + "t.dataAdmissao, t.localTrabalhoCodigo, l.nome, f.aquisitivoFim, \n"
                            + "m.pagamentoDias, m.diasAbono, m.gozoInicio, m.gozoFim) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.localTrabalho l \n"
                            + "LEFT JOIN t.feriasList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaFeriasList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                            + "AND cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[pagamentoDias],[m.pagamentoDias],[:pagamentoDias]} AND $P{[diasAbono],[m.diasAbono],[:diasAbono]} AND $P{[gozoDias],[m.gozoDias],[:gozoDias]} AND $P{[situacao],[t.situacao],[:situacao]}  "
                            + "AND ((m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) OR (m.gozoFim BETWEEN :gozoInicio AND :gozoFim) "
                            + "OR (m.gozoInicio < :gozoInicio AND m.gozoFim > :gozoFim)) "
                            , models, false);
            }
        }

        // Only one grouping option is read here. The cases without a column append nothing, so for
        // them the sort key comes only from orderBy.
        StringBuilder sb = new StringBuilder(queryStr);
        sb.append(" ORDER BY ");
        if (parameters.getGroupBy() != null) {
            switch (parameters.getGroupBy()) {
                case DIVISAO:
                    sb.append("t.divisaoCodigo, ");
                    break;
                case SUBDIVISAO:
                    sb.append("t.subdivisaoCodigo, ");
                    break;
                case UNIDADE:
                    sb.append("t.unidadeCodigo, ");
                    break;
                case LOCAL_TRABALHO:
                    sb.append("t.localTrabalhoCodigo, ");
                    sb.append("");
                    break;
                default:
                    sb.append("");
            }
        }
        // Besides the keys of the other report, ADMISSAO sorts by admission date; options without
        // their own case sort by name.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                case VENC_FERIAS:
                    sb.append("f.aquisitivoFim ");
                    break;
                case ADMISSAO:
                    sb.append("t.dataAdmissao ");
                    break;
                default:
                    sb.append("t.nome");
            }
        }

        Query query = em.createQuery(sb.toString());
        // Filter values are bound first, then the entity code and the branch-specific values
        // below.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        // Binding mirrors the branch chosen for the text. The gozo window dates go to the three
        // date tests, and the payment year and month code, as received, go to the three payment
        // tests. PAGAMENTO_CALCULADOS also gets the reference code converted with Integer.valueOf.
        if ((parameters.getTrabalhadoresGozo() != null)) {
            switch (parameters.getTrabalhadoresGozo()) {
                case INICIANDO_GOZO_FERIAS:
                    query.setParameter("gozoInicio", parameters.getGozoInicio());
                    query.setParameter("gozoFim", parameters.getGozoFim());
                    break;
                case FINALIZANDO_GOZO_FERIAS:
                    query.setParameter("gozoInicio", parameters.getGozoInicio());
                    query.setParameter("gozoFim", parameters.getGozoFim());
                    break;
                case PAGAMENTO:
                    query.setParameter("anoPagamento", ano);
                    query.setParameter("mesPagamento", mesCod);
                    break;
                case PAGAMENTO_CALCULADOS:
                    query.setParameter("anoPagamento", ano);
                    query.setParameter("mesPagamento", mesCod);
                    query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
                    break;
                case PAGAMENTO_NAO_CALCULADOS:
                    query.setParameter("anoPagamento", ano);
                    query.setParameter("mesPagamento", mesCod);
                    break;
                default:
                    query.setParameter("gozoInicio", parameters.getGozoInicio());
                    query.setParameter("gozoFim", parameters.getGozoFim());
            }
        }

        // GROUP_BY gets a one-element list that holds the single option, or null when none was
        // picked.
        return new ReportBuilder("reports/Relatorio-Trabalhadores-Gozo-Ferias")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .build().exportToPdf();
    }

    /**
     * Prints vacation receipts for the reference month. Only the ORDER BY tail is written here.
     * FilterQueryBuilder gets the filter entity, the EntityManager, four named values and the
     * tail, and returns the query whose rows feed the report. The year and month arguments only
     * locate the reference; the bound month and year come from the reference itself.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getImpressaoReciboFerias(RelatorioImpressaoReciboFeriasParameters parameters) throws BusinessException {

        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mesCod = parameters.getMes().getCodigo();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mesCod);

        // The tail starts the ORDER BY clause. Grouping keys use alias b and the final keys use
        // alias t, so it parses only after a query that declares both aliases.
        StringBuilder sb = new StringBuilder();
        sb.append(" ORDER BY ");
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("b.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("b.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("b.unidadeCodigo, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("b.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("b.vinculoCodigo, ");
                        break;
                    default:
                        sb.append(" ");
                }
            }
        }
        // Options without their own case sort by name; here no space follows t.nome, as nothing
        // else is appended.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                default:
                    sb.append("t.nome");
            }
        }

        // The entity code and the reference's code, month code and year are registered by name,
        // and the tail is attached before build() produces the query.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("referenciaCodigo", referencia.getCodigo())
                .addParameter("mesPagamento", referencia.getMesCodigo())
                .addParameter("anoPagamento", referencia.getAno())
                .tailQuery(sb.toString())
                .build();

        // The EntityManager goes to the report builder with the rows, and DATA_IMPRESSAO carries
        // the print date given in the parameters.
        return new ReportBuilder("reports/RelatorioImpressaoReciboFerias")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("DATA_IMPRESSAO", parameters.getDtImpressao())
                .build().exportToPdf();
    }

    /**
     * Builds the vacation notice PDF, with one row for each worker, period and uncancelled
     * movement that passes the filter models, sorted by name. With filtrarPagamentos only
     * movements paid in the requested year and month are kept. Otherwise only workers whose
     * situacao is '1' are kept and payment dates are ignored. A gozoInicio filter, when present,
     * is also passed to the report as parameters.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getComunicadoFerias(RelatorioComunicadoFeriasParameters parameters) throws BusinessException {

        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mesCod = parameters.getMes().getCodigo();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mesCod);

        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Projection into RelatorioComunicadoFeriasVO, whose constructor has to take these 19
        // values in order. When no previdência payment date is stored, the column takes the
        // expression m.gozoInicio-1. A movement counts as uncancelled when the LEFT JOIN finds no
        // cancellation row, which is tested through the cancellation's movement item being null.
        String queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoFeriasVO( \n"
                + "t.matricula, t.contrato, t.nome, t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome, t.documentosPessoais.ctps.numero, \n"
                + "t.documentosPessoais.ctps.serie, f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.dataRetorno, \n"
                + "m.pagamentoDias, m.diasAbono, coalesce(m.dataPagamentoPrevidencia, m.gozoInicio-1), \n"
                + "f.diaspagtorestante, f.diasgozorestante) \n"
                + "FROM Trabalhador t \n"
                + "LEFT JOIN t.vinculo v \n"
                + "LEFT JOIN t.cargoAtual c \n"
                + "LEFT JOIN t.salarioAtual s \n"
                + "LEFT JOIN t.jornada j \n"
                + "LEFT JOIN t.unidade u \n"
                + "LEFT JOIN t.divisao d \n"
                + "LEFT JOIN t.subdivisao sb \n"
                + "LEFT JOIN t.localTrabalho l \n"
                + "LEFT JOIN t.categoriaFuncional ct \n"
                + "LEFT JOIN t.feriasList f \n"
                + "LEFT JOIN f.movimentoList m \n"
                + "LEFT JOIN m.cancelaFeriasList cf \n"
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                + "AND cf.feriasMovimento.feriasMovimentoPK.item IS NULL AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} "
                + "AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]} AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]} AND $P{[gozoFim],[m.gozoFim],[:gozoFim]} AND $P{[dataRetorno],[m.dataRetorno],[:dataRetorno]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cbo],[c.cbo],[:cbo]} AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]} AND $P{[nomeSalario],[s.nome],[:nomeSalario]} AND $P{[valorSalario],[s.valor],[:valorSalario]} AND $P{[vencido],[f.vencido],[:vencido]} AND $P{[pago],[f.pago],[:pago]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} AND $P{[nomeCatFuncional],[ct.nome],[:nomeCatFuncional]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
                , models, false);

        StringBuilder sb = new StringBuilder(queryStr);
        // This test decides the appended clause, and the test further down decides whether
        // anoPagamento and mesPagamento are bound, so both have to use the same flag.
        if (parameters.getFiltrarPagamentos()) {
            sb.append(" AND m.anoPagamento = :anoPagamento AND m.mesPagamento = :mesPagamento ");
        } else {
            // Without the payment filter, rows are limited to workers whose situacao is '1', and
            // no payment parameters are added.
            sb.append(" AND t.situacao = '1' ");
        }
        sb.append(" ORDER BY t.nome ");

        Query query = em.createQuery(sb.toString());
        query.setParameter("entidadeCodigo", entidadeCodigo);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        if (parameters.getFiltrarPagamentos()) {
            query.setParameter("anoPagamento", ano);
            query.setParameter("mesPagamento", mesCod);
        }

        // Copies the gozoInicio filter into report parameters. GOZO_INICIO is set when the first
        // value is a Date, and GOZO_FIM takes the second value when the condition is an interval.
        // With several gozoInicio models the last one wins; with none, neither key is set.
        Map<String, Object> p = new HashMap<>();
        for (FilterModel m : models) {
            if ("gozoInicio".equals(m.getName())) {
                if (m.getCondition().isIntervalo()) {
                    p.put("GOZO_FIM", m.getValue2());
                }
                if (m.getValue() instanceof Date) {
                    p.put("GOZO_INICIO", m.getValue());
                }
            }
        }

        return new ReportBuilder("reports/RelatorioComunicadoFerias")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameters(p)
                .build().exportToPdf();
    }

    /**
     * Returns every period of the worker, matched on the full composite key and ordered by item,
     * with the worker loaded in the same query through JOIN FETCH. Cancelled periods are included,
     * and a worker without periods gives an empty list.
     */
    @Override
    public List<Ferias> getFeriasByTrabalhadorPK(Trabalhador trabalhador) {
        try {
            String jpql = "SELECT f FROM Ferias f JOIN FETCH f.trabalhador WHERE f.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY f.item";
            TypedQuery<Ferias> query;
            query = em.createQuery(jpql, Ferias.class);
            query.setParameter("trabalhadorPK", trabalhador.getTrabalhadorPK());

            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Returns another non-cancelled period of the same worker, other than this item, whose
     * acquisition interval overlaps this one's. Returns null when there is none. The checks cover:
     * the start falls inside, the end falls inside, or the new interval covers the existing one.
     * The existing end is exclusive in the first two tests. With more than one overlap, one of
     * them is returned.
     */
    @Override
    public Ferias verificarDuplicidadeFerias(Ferias ferias) {
        try {
            // cancelado is compared with 'N' directly, so rows whose cancelado is null are not
            // compared here. This differs from the COALESCE tests in the report queries.
            String jpql = "SELECT f FROM Ferias f WHERE f.trabalhador.trabalhadorPK = :trabalhadorPK and f.item <> :item and f.cancelado = 'N' and "
                    + "(((:dataInicial >= f.aquisitivoInicio) AND (:dataInicial < f.aquisitivoFim)) OR "
                    + "((:dataFinal >= f.aquisitivoInicio) AND (:dataFinal < f.aquisitivoFim)) OR "
                    + "((:dataInicial <= f.aquisitivoInicio) AND (:dataFinal >= f.aquisitivoFim)))";
            TypedQuery<Ferias> query;
            query = em.createQuery(jpql, Ferias.class);
            // Example: against an existing 01/01/2023 to 31/12/2023, a new 01/06/2023 to
            // 31/05/2024 matches the first test. A new 31/12/2023 to 30/12/2024 matches none,
            // because a start equal to the existing end passes the strict less-than.
            query.setParameter("trabalhadorPK", ferias.getTrabalhador().getTrabalhadorPK()).setParameter("item", ferias.getItem())
                    .setParameter("dataInicial", ferias.getAquisitivoInicio()).setParameter("dataFinal", ferias.getAquisitivoFim());
            // setMaxResults(1) lets getSingleResult return one overlapping period instead of
            // throwing NonUniqueResultException when several overlap.
            query.setMaxResults(1);

            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Returns a movement of the same worker whose enjoyment overlaps the selected one, skipping
     * the selected item itself. It ignores movements cancelled with a return date on or before
     * their start. Returns null when none. With more than one match, the first in ORDER BY order
     * is returned.
     */
    @Override
    public FeriasMovimento verificarDuplicidadeFeriasMovimento(FeriasMovimento selectedItem) {
        try {
            // The overlap tests, all inclusive, cover four cases: starting on or before the
            // existing start and ending inside it, lying fully inside, starting inside and ending
            // on or after the existing end, or enclosing it. Example: 10/07 to 20/07 against an
            // existing 15/07 to 25/07 matches the first case. Against 21/07 to 30/07 it matches
            // none.
            String jpql = "SELECT m FROM FeriasMovimento m LEFT JOIN m.cancelaFeriasList c "
                    + "WHERE m.feriasMovimentoPK.entidade = :entidade AND m.feriasMovimentoPK.registro = :registro AND "
                    + "((:gozoInicio <= m.gozoInicio AND :gozoFim BETWEEN m.gozoInicio AND m.gozoFim) OR "
                    + "(:gozoInicio BETWEEN m.gozoInicio AND m.gozoFim AND :gozoFim BETWEEN m.gozoInicio AND m.gozoFim) OR "
                    + "(:gozoInicio BETWEEN m.gozoInicio AND m.gozoFim AND :gozoFim >= m.gozoFim) OR "
                    + "(:gozoInicio <= m.gozoInicio AND :gozoFim >= m.gozoFim)) AND "
                    + "((m.codigoFerias = :codigoFerias AND m.feriasMovimentoPK.item <> :item) OR (m.codigoFerias <> :codigoFerias)) "
                    + "AND ((c.dataRetorno > m.gozoInicio) OR (c.codigo IS NULL)) ORDER BY m.ferias.aquisitivoInicio";

            TypedQuery<FeriasMovimento> query;
            query = em.createQuery(jpql, FeriasMovimento.class);
            // Entity and registro come from the selected movement's key, so only that worker's
            // movements are compared. codigoFerias and item together identify the selected
            // movement, so a movement with the same item number under another period is still
            // checked.
            query.setParameter("entidade", selectedItem.getFeriasMovimentoPK().getEntidade())
                    .setParameter("registro", selectedItem.getFeriasMovimentoPK().getRegistro())
                    .setParameter("gozoInicio", selectedItem.getGozoInicio())
                    .setParameter("gozoFim", selectedItem.getGozoFim())
                    .setParameter("item", selectedItem.getFeriasMovimentoPK().getItem())
                    .setParameter("codigoFerias", selectedItem.getCodigoFerias());
            // One row is enough. With the limit in place, a movement repeated by the LEFT JOIN
            // over several cancellation rows still gives a single result.
            query.setMaxResults(1);
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Sums pagamentoDias over every movement that shares the given movement's entity, registro and
     * ferias key parts, the given one included. COALESCE makes an empty set return 0 rather than
     * null.
     */
    public Integer getTotalDiasPagosMovimento(FeriasMovimento movimento) {
        try {
            String jpql = "SELECT COALESCE(SUM(m.pagamentoDias), 0) FROM FeriasMovimento m "
                    + "WHERE m.feriasMovimentoPK.entidade = :entidade AND m.feriasMovimentoPK.registro = :registro "
                    + "AND m.feriasMovimentoPK.ferias = :ferias";
            TypedQuery<Integer> query;
            query = em.createQuery(jpql, Integer.class);
            query.setParameter("entidade", movimento.getFeriasMovimentoPK().getEntidade())
                    .setParameter("registro", movimento.getFeriasMovimentoPK().getRegistro())
                    .setParameter("ferias", movimento.getFeriasMovimentoPK().getFerias());

            return query.getSingleResult();
        } catch (NoResultException nre) {
            return 0;
        }
    }

    /**
     * Same sum narrowed to the movement's own item, so it gives the days paid by that one
     * movement, or 0 when no stored movement has that key.
     */
    public Integer getDiasPagosPeriodoMovimento(FeriasMovimento movimento) {
        try {
            String jpql = "SELECT COALESCE(SUM(m.pagamentoDias), 0) FROM FeriasMovimento m "
                    + "WHERE m.feriasMovimentoPK.entidade = :entidade AND m.feriasMovimentoPK.registro = :registro "
                    + "AND m.feriasMovimentoPK.ferias = :ferias AND m.feriasMovimentoPK.item = :item";
            TypedQuery<Integer> query;
            query = em.createQuery(jpql, Integer.class);
            query.setParameter("entidade", movimento.getFeriasMovimentoPK().getEntidade())
                    .setParameter("registro", movimento.getFeriasMovimentoPK().getRegistro())
                    .setParameter("ferias", movimento.getFeriasMovimentoPK().getFerias())
                    .setParameter("item", movimento.getFeriasMovimentoPK().getItem());
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return 0;
        }
    }

    /**
     * Subtracts this movement's own paid days from its period's total, which leaves the days paid
     * by the period's other movements. Example: movements paying 10, 20 and 10 days, with the
     * selected one paying 20, give 40 − 20 = 20. For a movement with no stored row, the result is
     * the full total.
     */
    @Override
    public Integer getDiasPagamentoRestanteForMovimento(FeriasMovimento movimento) {
        Integer totalDiasPagos = getTotalDiasPagosMovimento(movimento);
        Integer diasPagosPeriodo = getDiasPagosPeriodoMovimento(movimento);

        return totalDiasPagos - diasPagosPeriodo;

    }
}
