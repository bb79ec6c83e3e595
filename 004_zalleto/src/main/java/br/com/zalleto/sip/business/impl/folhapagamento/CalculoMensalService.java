/*
 * Supports the monthly payroll calculation screen: it runs the calculation for one worker, counts
 * and pages the workers who qualify for a reference month, builds the filterable query that lists
 * calculated payslips, and gathers a worker's movements, vacation and leave periods for display.
 * calcular loads the worker, the month's MovimentoSefip rows and the summed faltas into one
 * CalculaDiasServidorAtivo context, adds the working-day count, and executes the native SQL that
 * ProcedureCalculo builds from them. The payslip listing is never executed here;
 * setupTrabalhadoresCalculados writes the query text and its default parameters into the filter
 * entity carried by CalculoFolhaParameter. Payslip retrieval and deletion of a single calculation
 * are delegated to injected services.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.impl.SIPHoleriteServiceImpl;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.FaltaCalculo;
import br.com.zalleto.sip.persistence.vo.ResultadoCalculoVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorCalculoVo;
import br.com.zalleto.sipweb.vo.HoleriteVo;
import br.com.zalleto.sipweb.vo.MovimentoVo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Stateless session bean whose fields hold only constants and injected resources, so no call
 * depends on state left by an earlier one.
 */
@Stateless
public class CalculoMensalService {

    /**
     * Fixed day count that getDiasUteisTrabalhados returns for FECHAMENTO_13 references instead of
     * counting working days.
     */
    private static final int DIAS_MES_CALCULO_30 = 30;

    /**
     * Payslip projection: each HoleriteView row becomes a ResultadoCalculoVo, and every join is a
     * left join, so a payslip with no cargo, unit, division or subdivision still appears with null
     * names; the $R{...} marker is not JPQL syntax, so the EntityManager cannot run this text as
     * it stands.
     */
    private static final String JPQL_RESULTADO_SELECT_FROM
            = "SELECT $R{[h.registro], "
            + "[NEW br.com.zalleto.sip.persistence.vo.ResultadoCalculoVo("
            + "h.trabalhador.trabalhadorPK as Pk, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "t.nome as nome, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.dataDemissao as dataDemissao, "
            + "h.vinculoCodigo as vinculoCodigo, "
            + "h.horasMes as horasMes, "
            + "h.cargoCodigo as cargoCodigo, "
            + "c.nome as nomeCargo, "
            + "h.unidadeCodigo as unidadeCodigo, "
            + "u.nome as nomeUnidade, "
            + "h.totalProventos as totalProventos, "
            + "h.totalDescontos as totalDescontos, "
            + "h.liquido as liquido, "
            + "h.valorSalario as valorSalario, "
            + "h.baseInss as baseInss, "
            + "h.baseFgts as baseFgts, "
            + "h.valorFgts as valorFgts, "
            + "h.baseIrrf as baseIrrf, "
            + "h.quantidadeDependenteIRRF as quantidadeDependenteIRRF, "
            + "h.valorDeducaoDependentesIRRF as valorDeducaoDependentesIRRF )]} "
            + "from HoleriteView h "
            + "left join h.trabalhador t "
            + "left join h.cargo c "
            + "left join h.unidade u "
            + "left join h.divisao d "
            + "left join h.subdivisao sd ";

    /**
     * Restricts rows to one reference month; :referenciaCodigo comes from the DefaultParam that
     * setupTrabalhadoresCalculados registers.
     */
    private static final String JPQL_RESULTADO_STATIC_WHERE
            = "WHERE h.referenciaCodigo = :referenciaCodigo ";

    /**
     * Every clause starts with AND, so it has to follow a WHERE; each $P{...} marker groups a
     * filter key, a query path and a parameter name, and for departamentoDespesa the parameter is
     * :unidade, so key and parameter name differ there.
     */
    private static final String JPQL_DYNAMIC_WHERE
            = "AND $P{[registro],[h.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[nome],[t.nome],[:nome]} "
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
            + "AND $P{[horasmes],[h.horasMes],[:horasmes]} "
            + "AND $P{[cargoCodigo],[h.cargoCodigo],[:cargoCodigo]} "
            + "AND $P{[nomeCargo],[c.nome],[:nomeCargo]} "
            + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:unidade]} "
            + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
            + "AND $P{[vinculo],[h.vinculoCodigo],[:vinculo]} "
            + "AND $P{[divisaoCodigo],[h.divisaoCodigo],[:divisaoCodigo]} "
            + "AND $P{[nomeDivisao],[d.nome],[:nomeDivisao]} "
            + "AND $P{[subdivisaoCodigo],[h.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[nomeSubdivisao],[sd.nome],[:nomeSubdivisao]} "
            + "AND $P{[valorsalario],[h.valorSalario],[:valorsalario]} "
            + "AND $P{[dataTermino],[t.dataTermino],[:dataTermino]} "
            + "AND $P{[fgtsOptante],[t.fgtsOptante],[:fgtsOptante]} "
            + "AND $P{[aposentado],[t.aposentado],[:aposentado]} "
            + "AND $P{[pensionista],[t.pensionista],[:pensionista]} "
            + "AND $P{[bancohoras],[t.bancoHorasTrabalhador],[:bancohoras]} ";

    /**
     * All JPQL and the native calculation statement go through this one persistence context, so
     * they run in the caller's container transaction.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private ExcluirCalculoService excluirService;

    @EJB
    private CadastroTrabalhadorService cadastroTrabalhadorService;

    @EJB
    private SIPHoleriteServiceImpl holeriteService;

    /**
     * Runs three queries in turn and appends their rows: MovimentoSefip movements first, then
     * FeriasMovimento gozo periods, then LicencaPremioMovimento gozo periods. Only the first query
     * sorts, so dates are ordered only inside the movement block. Vacation and leave rows are
     * built with situation '1', blank codes and zero as afastamento id, and their descriptive text
     * is assembled inside the query; a gozo period counts if it starts in the month, ends in it,
     * or begins before and ends after it.
     */
    public List<MovimentoVo> getAusenciasTelaCalculo(
            CalculoFolhaParameter params,
            ResultadoCalculoVo registroSelecionado) {

        // A movement counts if it has an exit code or causa 97 or 99; situation 3 counts when its
        // span overlaps the month, open-ended ones included if begun before the last day, while
        // situations 2, 4 and 5 count only when they start inside the month. For a month of days 1
        // to 30, a situation 3 movement from five days before the month to day 5 matches through
        // dataFim after the first day and dataInicio on or before the last; a situation 2 movement
        // with the same dates does not.
        String[] jpqlQueries = new String[]{
            "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo("
            + "m.situacao, "
            + "m.causaCodigo, "
            + "COALESCE(CONCAT(m.codigoMovimentoSefipSaidaCodigo, ''), m.causaCodigo), "
            + "CONCAT(m.codigoMovimentoSefipSaidaCodigo, ''), "
            + "m.dataInicio, "
            + "m.dataFim, "
            + "s.nome, "
            + "e.nome,  "
            + "c.nome, "
            + "m.codigoAfastamentoId, "
            + "r.nome, "
            + "t, "
            + "m.documentoSaida.numeroDocumento, "
            + "m.documentoSaida.data) "
            + "FROM MovimentoSefip m "
            + "LEFT JOIN m.codigoMovimentoSefipSaida s "
            + "LEFT JOIN m.codigoMovimentoSefipEntrada e "
            + "LEFT JOIN m.causa c "
            + "LEFT JOIN m.codigoAfastamento r "
            + "LEFT JOIN m.documentoSaida.tipoLegal t "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK  "
            + "AND ((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) and ((((m.situacao IN ('3')) "
            + "AND ( ((m.dataFim IS NULL) AND (m.dataInicio < :periodoFim)) "
            + "OR (m.dataInicio BETWEEN :periodoInicio AND :periodoFim) "
            + "OR ((m.dataFim > :periodoInicio) AND (m.dataInicio <= :periodoFim)) "
            + "OR ((m.dataFim > :periodoFim) AND (m.dataInicio <= :periodoFim)))))"
            + " OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :periodoInicio AND :periodoFim)))  "
            + "ORDER BY m.dataInicio, m.dataFim "
            ,
            "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo('1', '', '', '', m.gozoInicio, m.gozoFim, "
            + "CONCAT('Gozo de Férias',"
            + " CASE WHEN COALESCE(m.pagamentoDias, 0) > 0 THEN CONCAT('/Dias Pagto:', m.pagamentoDias) ELSE '' END,"
            + " CASE WHEN COALESCE(m.diasAbono, 0) > 0 THEN CONCAT('Dias Abono:', m.diasAbono) ELSE '' END,"
            + " CASE WHEN m.apenasAbono = 'S' THEN ' (Apenas Abono:Sim)' ELSE '(Apenas Abono:Não)' END,"
            + " CASE WHEN m.apenasTerco = 'S' THEN ' (Apenas 1/3: Sim)' ELSE ' (Apenas 1/3: Não)' END),"
            + " '',  "
            + "CONCAT('Período Aquisitivo: ', YEAR(f.aquisitivoInicio), ' - ',  YEAR(f.aquisitivoFim)), 0, '', "
            + "t, m.numeroDocumento, m.dataDocumento) "
            + "FROM FeriasMovimento m LEFT JOIN m.ferias f LEFT JOIN m.tipoLegal t "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK and "
            + "((m.gozoInicio between :periodoInicio and :periodoFim) or (m.gozoFim between :periodoInicio and :periodoFim) or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim))"
            ,
            "SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo('1', '', '', '', m.gozoInicio, m.gozoFim, "
            + "CONCAT('Gozo de Licença-Prêmio',"
            + " CASE WHEN COALESCE(m.pagamentoDias, 0) > 0 THEN CONCAT('/Dias Pagto:', m.pagamentoDias) ELSE '' END,"
            + " CASE WHEN COALESCE(m.diasAbono, 0) > 0 THEN CONCAT('/Dias Abono:', m.diasAbono) ELSE '' END"
            + "), '',  CONCAT('Período Aquisitivo: ', YEAR(l.aquisitivoInicio), ' - ', YEAR(l.aquisitivoFim)), 0, '', "
            + " t, m.numdoc, m.datadoc)"
            + "FROM LicencaPremioMovimento m LEFT JOIN m.licencaPremio l LEFT JOIN m.tipolegal t "
            + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "AND ((m.gozoInicio BETWEEN :periodoInicio AND :periodoFim) or (m.gozoFim between :periodoInicio and :periodoFim) or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim))"
        };

        // Rows are only appended, never merged, so a worker with entries in several sources gets
        // one entry per source row.
        List<MovimentoVo> returnList = new ArrayList<>();
        for (String jpqlQuery : jpqlQueries) {
            TypedQuery<MovimentoVo> q = em.createQuery(jpqlQuery, MovimentoVo.class);

            // Built from the selected row's entidade and registro; the value is the same on every
            // pass, so all three queries look at the same worker.
            TrabalhadorPK trabalhadorPk = new TrabalhadorPK(registroSelecionado.getPk().getEntidade(), registroSelecionado.getPk().getRegistro());
            q.setParameter("trabalhadorPK", trabalhadorPk);
            // The month's first and last day bound every overlap test in the three queries.
            q.setParameter("periodoInicio", params.getReferencia().getPrimeiroDia());
            q.setParameter("periodoFim", params.getReferencia().getUltimoDia());

            returnList.addAll(q.getResultList());
        }

        return returnList;
    }

    /**
     * Prepares the payslip listing without running it: registers :referenciaCodigo as a default
     * parameter, appends WHERE, dynamic and optional EXISTS clauses to the projection, and stores
     * the final text on the filter entity.
     */
    public void setupTrabalhadoresCalculados(CalculoFolhaParameter params) {
        DefaultParam referenciaParam = new DefaultParam.Builder("referenciaCodigo", params.getReferencia().getCodigo())
                .aliasOfAttribute("h")
                .nameOfParameter("referenciaCodigo")
                .build();
        params.getFilterEntity().addDefaultParam(referenciaParam);

        String jpql = "SELECT $R{[h.registro], "
                + "[NEW br.com.zalleto.sip.persistence.vo.ResultadoCalculoVo("
                + "h.trabalhador.trabalhadorPK as Pk, "
                + "t.matricula as matricula, "
                + "t.contrato as contrato, "
                + "t.nome as nome, "
                + "t.dataAdmissao as dataAdmissao, "
                + "t.dataDemissao as dataDemissao, "
                + "h.vinculoCodigo as vinculoCodigo, "
                + "h.horasMes as horasMes, "
                + "h.cargoCodigo as cargoCodigo, "
                + "c.nome as nomeCargo, "
                + "h.unidadeCodigo as unidadeCodigo, "
                + "u.nome as nomeUnidade, "
                + "h.totalProventos as totalProventos, "
                + "h.totalDescontos as totalDescontos, "
                + "h.liquido as liquido, "
                + "h.valorSalario as valorSalario, "
                + "h.baseInss as baseInss, "
                + "h.baseFgts as baseFgts, "
                + "h.valorFgts as valorFgts, "
                + "h.baseIrrf as baseIrrf, "
                + "h.quantidadeDependenteIRRF as quantidadeDependenteIRRF, "
                + "h.valorDeducaoDependentesIRRF as valorDeducaoDependentesIRRF )]} "
                + "from HoleriteView h "
                + "left join h.trabalhador t "
                + "left join h.cargo c "
                + "left join h.unidade u "
                + "left join h.divisao d "
                + "left join h.subdivisao sd ";

        // The congelados branch supplies its own WHERE because it must first add a left join,
        // which JPQL accepts only before the WHERE; both branches end with the reference
        // condition, so the AND-led dynamic clauses can follow either one.
        if (params.isApenasCongelados()) {
            jpql += getApenasCongeladosJpql(params);
        } else {
            jpql += JPQL_RESULTADO_STATIC_WHERE;
        }

        jpql += JPQL_DYNAMIC_WHERE;

        // NAO_FILTRAR leaves absences out of the filter; FILTRAR_SEM keeps workers without a
        // qualifying movement, and any other value keeps those with one.
        if (!CalculoFolhaParameter.FiltrarAusencia.NAO_FILTRAR.equals(params.getFiltrarAfastados())) {
            jpql += getFiltroAusencia(params);
        }
        // Independent of the absence filter; when both are active, a row must satisfy both EXISTS
        // conditions.
        if (!CalculoFolhaParameter.FiltrarAusencia.NAO_FILTRAR.equals(params.getFiltrarFerias())) {
            jpql += getFiltroFerias(params);

        }
        params.getFilterEntity().setQuery(jpql);
    }

    /**
     * The left join plus the not-null test on the frozen key keeps only payslips that have a
     * frozen worker record; rows without one get a null key and drop out.
     */
    private String getApenasCongeladosJpql(CalculoFolhaParameter params) {
        return "left join h.trabalhadorCongelado tc "
                + "WHERE h.referenciaCodigo = :referenciaCodigo "
                + "AND tc.trabalhadoresCongeladosPK.registro is not null ";
    }

    /**
     * Builds an EXISTS subquery tied to the outer payslip by entidade and registro, with the same
     * movement selection as getAusenciasTelaCalculo, so the listing filter and the absence panel
     * count the same movements.
     */
    private String getFiltroAusencia(CalculoFolhaParameter params) {
        // Stays empty to keep workers with a movement; "not" turns the test into keep-without.
        String SimOuNao = "";
        if (CalculoFolhaParameter.FiltrarAusencia.FILTRAR_SEM.equals(params.getFiltrarAfastados())) {
            SimOuNao = "not";
        }
        String jpql = " AND " + SimOuNao + " EXISTS (SELECT 1 FROM MovimentoSefip m "
                + "WHERE m.entidadeCodigo = h.entidadeCodigo "
                + "AND m.registro = h.registro "
                + "AND "
                + "((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) and ((((m.situacao IN ('3')) "
                + "AND ( ((m.dataFim IS NULL) AND (m.dataInicio < :periodoFim)) "
                + "OR (m.dataInicio BETWEEN :periodoInicio AND :periodoFim) "
                + "OR ((m.dataFim > :periodoInicio) AND (m.dataInicio <= :periodoFim)) "
                + "OR ((m.dataFim > :periodoFim) AND (m.dataInicio <= :periodoFim)))))"
                + " OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :periodoInicio AND :periodoFim))) "
                + " ORDER BY m.dataInicio, m.dataFim "
                + ")";

        // This method only returns text and binds nothing, so the month bounds the subquery uses
        // are registered as default parameters on the filter entity.
        DefaultParam periodoInicioParam = new DefaultParam.Builder("periodoInicio", params.getReferencia().getPrimeiroDia())
                .aliasOfAttribute("m")
                .nameOfParameter("periodoInicio")
                .build();
        params.getFilterEntity().addDefaultParam(periodoInicioParam);

        DefaultParam periodoFimParam = new DefaultParam.Builder("periodoFim", params.getReferencia().getUltimoDia())
                .aliasOfAttribute("m")
                .nameOfParameter("periodoFim")
                .build();
        params.getFilterEntity().addDefaultParam(periodoFimParam);

        return jpql;
    }

    /**
     * Same EXISTS pattern as getFiltroAusencia, applied to FeriasMovimento with the gozo overlap
     * test. For a month of days 1 to 30, a period from day 25 of the previous month to day 10
     * matches through its end date, and one covering the whole month matches through the third
     * clause.
     */
    private String getFiltroFerias(CalculoFolhaParameter params) {
        String SimOuNao = "";

        if (CalculoFolhaParameter.FiltrarAusencia.FILTRAR_SEM.equals(params.getFiltrarFerias())) {
            SimOuNao = "not";
        }

        String jpql = " AND " + SimOuNao + " exists (select 1 from FeriasMovimento m "
                + "where m.feriasMovimentoPK.entidade = h.entidadeCodigo "
                + "and m.feriasMovimentoPK.registro = h.registro "
                + "and ((m.gozoInicio between :primeiro_dia and :ultimo_dia) or (m.gozoFim between :primeiro_dia and :ultimo_dia) or (m.gozoInicio < :primeiro_dia and m.gozoFim > :ultimo_dia))"
                + ")";

        // Uses primeiro_dia and ultimo_dia, names distinct from the absence filter's periodoInicio
        // and periodoFim, though both pairs hold the same month bounds.
        DefaultParam primeiroDiaParam = new DefaultParam.Builder("primeiro_dia", params.getReferencia().getPrimeiroDia())
                .aliasOfAttribute("m")
                .nameOfParameter("primeiro_dia")
                .build();
        params.getFilterEntity().addDefaultParam(primeiroDiaParam);

        DefaultParam ultimoDiaParam = new DefaultParam.Builder("ultimo_dia", params.getReferencia().getUltimoDia())
                .aliasOfAttribute("m")
                .nameOfParameter("ultimo_dia")
                .build();
        params.getFilterEntity().addDefaultParam(ultimoDiaParam);

        return jpql;
    }

    /**
     * Delegates to SIPHoleriteServiceImpl with no checks of its own.
     */
    public HoleriteVo getHolerite(TrabalhadorPK registroSelecionado, Referencia referencia) {
        return this.holeriteService.getHolerite(registroSelecionado, referencia);
    }

    /**
     * Uses the same entity and eligibility conditions as getTrabalhadoresCalculoList, so the total
     * matches the rows the pages can return; getSingleResult fits because a count query yields one
     * row, zero when nobody qualifies.
     */
    public Long getTrabalhadoresCalculoRecordCount(CalculoFolhaParameter params) {
        String jpql = "select count(t.trabalhadorPK.registro) "
                + "from Trabalhador t "
                + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                + "and ((t.situacao not in ('2','4','5','6')) or (t.dataDemissao > :ultimoDia)) "
                + "  and t.dataAdmissao <= :ultimoDia";

        TypedQuery<Long> query = em.createQuery(jpql, Long.class);
        query.setParameter("entidadeCodigo", params.getReferencia().getEntidadeCodigo());
        query.setParameter("ultimoDia", params.getReferencia().getUltimoDia());

        return query.getSingleResult();
    }

    public List<TrabalhadorCalculoVo> getTrabalhadoresCalculoList(CalculoFolhaParameter params, Long skip, int pageSize) {
        // A worker is included if admitted by the last day of the month and either not in
        // situation 2, 4, 5 or 6, or dismissed after that day; the ordering keeps pages stable
        // across calls.
        String jpql = "select new br.com.zalleto.sip.persistence.vo.TrabalhadorCalculoVo(t.trabalhadorPK, t.nome, t.matricula, t.contrato) "
                + "from Trabalhador t "
                + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                + "and ((t.situacao not in ('2','4','5','6')) or (t.dataDemissao > :ultimoDia)) "
                + "  and t.dataAdmissao <= :ultimoDia "
                + "order by t.previdenciaConforme, t.calculoIRRF, t.matricula, t.contrato";

        TypedQuery<TrabalhadorCalculoVo> query = em.createQuery(jpql, TrabalhadorCalculoVo.class);
        query.setParameter("entidadeCodigo", params.getReferencia().getEntidadeCodigo());
        query.setParameter("ultimoDia", params.getReferencia().getUltimoDia());

        // skip must fit in an int, because intValue narrows it; pageSize caps the rows returned
        // per call.
        query.setFirstResult(skip.intValue());
        query.setMaxResults(pageSize);
        return query.getResultList();
    }

    /**
     * Runs the calculation for one worker and month in a fixed order. The worker, movements and
     * faltas go into one shared context, calcDias.calcular() runs before calcDias is handed to the
     * builder, the working-day count is taken from the same context, and a single native statement
     * built by ProcedureCalculo performs the write.
     */
    public void calcular(Referencia referencia, TrabalhadorPK trabalhadorPK) {

        Trabalhador trabalhador = getTrabalhador(trabalhadorPK);
        List<MovimentoSefip> afastamentos = getAfastamentos(referencia, trabalhador);
        List<FaltaCalculo> faltas = getFaltas(referencia, trabalhador);

        CalculoFolhaContexto contexto = new CalculoFolhaContexto(referencia, trabalhador, afastamentos, faltas);

        CalculaDias calcDias = new CalculaDiasServidorAtivo(contexto);
        calcDias.calcular();

        int diasUteisTrabalhados = getDiasUteisTrabalhados(contexto);

        String sql = new ProcedureCalculo()
                .withTrabalhador(trabalhadorPK)
                .withReferencia(referencia)
                .withCalcDias(calcDias)
                .withDiasUteisTrabalhados(diasUteisTrabalhados)
                .getSQL();

        // On failure the generated SQL is printed and the same exception is rethrown, so the
        // caller still sees it; only unchecked exceptions can reach this catch, so Java's precise
        // rethrow needs no throws clause.
        try {
            em.createNativeQuery(sql).executeUpdate();
        } catch (Exception e) {
            System.out.println(sql);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * getSingleResult makes an unknown key fail with NoResultException instead of returning null.
     */
    private Trabalhador getTrabalhador(TrabalhadorPK pk) {
        String jpql = "SELECT t FROM Trabalhador t WHERE t.trabalhadorPK = :pk";
        TypedQuery<Trabalhador> query = em.createQuery("SELECT t FROM Trabalhador t WHERE t.trabalhadorPK = :pk", Trabalhador.class);
        query.setParameter("pk", pk);
        return query.getSingleResult();
    }

    /**
     * Returns absence days per event from two sources appended together: Falta rows summed per
     * evento, then an entry of one day for each PontoEvento row in the month, ungrouped. An event
     * with Falta rows of 2 and 1 days and three PontoEvento rows gives four entries: one of 3 days
     * and three of 1 day.
     */
    private List<FaltaCalculo> getFaltas(Referencia referencia, Trabalhador trabalhador) {
        String jpqlFolha = new StringBuilder()
                .append("SELECT new ").append(FaltaCalculo.class.getName()).append("(f.evento, sum(f.dias)) ")
                .append("FROM Falta f ")
                .append("where f.entidadeCodigo = :entidadeCodigo ")
                .append("  and f.registro = :registro ")
                .append("  and f.data between :periodoInicio and :periodoFim ")
                .append("group by f.evento")
                .toString();

        TypedQuery<FaltaCalculo> queryFolha = em.createQuery(jpqlFolha, FaltaCalculo.class);
        queryFolha.setParameter("entidadeCodigo", trabalhador.getTrabalhadorPK().getEntidade());
        queryFolha.setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro());
        queryFolha.setParameter("periodoInicio", referencia.getPrimeiroDia());
        queryFolha.setParameter("periodoFim", referencia.getUltimoDia());

        List<FaltaCalculo> result = queryFolha.getResultList();

        String jpqlPonto = new StringBuilder()
                .append("SELECT new ").append(FaltaCalculo.class.getName()).append("(p.evento, 1D) ")
                .append("FROM PontoEvento p ")
                .append("where p.ponto.entidadeCodigo = :entidadeCodigo ")
                .append("  and p.registro = :registro ")
                .append("  and p.ponto.data between :periodoInicio and :periodoFim ")
                .toString();

        TypedQuery<FaltaCalculo> queryPonto = em.createQuery(jpqlPonto, FaltaCalculo.class);
        queryPonto.setParameter("entidadeCodigo", trabalhador.getTrabalhadorPK().getEntidade());
        queryPonto.setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro());
        queryPonto.setParameter("periodoInicio", referencia.getPrimeiroDia());
        queryPonto.setParameter("periodoFim", referencia.getUltimoDia());

        result.addAll(queryPonto.getResultList());
        return result;
    }

    /**
     * Loads whole MovimentoSefip entities with the same selection as the screen query; the fetch
     * joins load the exit code, entry code and causa with each movement instead of lazily.
     */
    private List<MovimentoSefip> getAfastamentos(Referencia referencia, Trabalhador trabalhador) {
        String jpql = "SELECT m FROM MovimentoSefip m "
                + "LEFT JOIN FETCH m.codigoMovimentoSefipSaida "
                + "LEFT JOIN FETCH m.codigoMovimentoSefipEntrada "
                + "LEFT JOIN FETCH m.causa "
                + "WHERE m.entidadeCodigo = :entidadeCodigo "
                + "  AND m.registro = :registro "
                + "and ((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) and ((((m.situacao IN ('3')) "
                + "AND ( ((m.dataFim IS NULL) AND (m.dataInicio < :periodoFim)) "
                + "OR (m.dataInicio BETWEEN :periodoInicio AND :periodoFim) "
                + "OR ((m.dataFim > :periodoInicio) AND (m.dataInicio <= :periodoFim)) "
                + "OR ((m.dataFim > :periodoFim) AND (m.dataInicio <= :periodoFim)))))"
                + " OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :periodoInicio AND :periodoFim))) "
                + " ORDER BY m.dataInicio, m.dataFim ";
        TypedQuery<MovimentoSefip> q = em.createQuery(jpql, MovimentoSefip.class);
        q.setParameter("entidadeCodigo", trabalhador.getTrabalhadorPK().getEntidade());
        q.setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro());
        q.setParameter("periodoInicio", referencia.getPrimeiroDia());
        q.setParameter("periodoFim", referencia.getUltimoDia());

        return q.getResultList();
    }

    /**
     * The comparison is against the enum's code, and calling equals on it means a null tipo throws
     * NullPointerException; any type other than FECHAMENTO_13 has DiasUteisTrabalhadosService
     * count days from the same context.
     */
    private int getDiasUteisTrabalhados(CalculoFolhaContexto contexto) {
        if (contexto.getReferencia().getTipo().equals(ReferenciaTipo.FECHAMENTO_13.getCodigo())) {
            return DIAS_MES_CALCULO_30;
        } else {
            return new DiasUteisTrabalhadosService().getDias(contexto);
        }
    }

    /**
     * Passes the reference and the worker's entidade and registro separately to
     * ExcluirCalculoService.
     */
    public void excluirCalculoIndividual(CalculoFolhaParameter params, TrabalhadorPK registroSelecionado) {
        excluirService.excluirRegistro(params.getReferencia(), registroSelecionado.getEntidade(), registroSelecionado.getRegistro());
    }
}
