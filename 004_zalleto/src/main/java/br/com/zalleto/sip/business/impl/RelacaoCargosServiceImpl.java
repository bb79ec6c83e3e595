/*
 * Builds JPQL queries over cargo, worker, salary and bases data for one entity and turns the
 * results into PDF reports through ReportBuilder. Each report method has the same shape: it
 * assembles a query string, often expanding $P{...} filter placeholders with
 * FilterUtils.buildQuery, binds exactly the parameters that the chosen query text declares, and
 * hands the result rows to a report template. The service-time declaration merges rows from a
 * cargo-history query and a current-cargo query. It then drops duplicates and works out per-row
 * and total durations before exporting. The helper query methods share one rule: they all match
 * the worker by entity code and CPF taken from the parameters object.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoCargosService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CargoOpcaoContagem;
import br.com.zalleto.sip.persistence.entity.RelacaoCargosOptions;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoCargoParameters;
import br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoCargoVo;
import br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoListaCargosVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoParameter;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoParameters;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.collections.ListUtils;

/**
 * Stateless EJB with no per-call fields. Every call works only from its parameters object and the
 * injected EntityManager and reference service.
 */
@LocalBean
@Stateless
public class RelacaoCargosServiceImpl implements RelacaoCargosService {

    /**
     * Persistence context for the "sipwebPU" unit. All queries run through it, and it is also
     * handed to each ReportBuilder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies the monthly reference that getRelacaoSalariosCargo passes to its report as
     * REFERENCIA.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Produces the salary-by-cargo PDF. The fonte option picks the data source, either calculated
     * monthly bases or the active cargo plans. The relatorio option picks one of three templates.
     * The reference for entity, year and month is fetched before the query is run.
     */
    @Override
    public byte[] getRelacaoSalariosCargo(RelacaoSalariosCargoParameters parameters) throws BusinessException {
        final String entidadeCodigo = parameters.getEntidade().getCodigo();

        final String mes = parameters.getMes().getCodigo();
        final String ano = parameters.getAno();

        // Fetched first, because it is only used as a report parameter. It does not filter the
        // query rows.
        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        String queryStr = null;
        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        if (parameters.getFonte() != null) {
            switch (parameters.getFonte()) {
                // Reads the bases stored under the entity's Referencia for the given year and
                // month. DISTINCT collapses identical cargo, salary and value rows that several
                // bases of the same cargo would produce.
                case LISTAGEM_CALCULO_MENSAL:
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoVo( \n"
                            + "b.cargoCodigo, c.nome, s.nome as nomeRefSalarial, b.referenciaSalarial as refSalarial, b.valorsalario as valor) \n"
                            + "FROM Referencia r \n"
                            + " LEFT JOIN r.basesList b \n"
                            + "LEFT JOIN b.cargo c \n"
                            + "LEFT JOIN b.salario s \n"
                            + "LEFT JOIN b.vinculo v \n"
                            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                            + "AND r.ano = :ano \n"
                            + "AND r.mesCodigo = :mes AND r.tipo IN ('1', :tipoDesligamento) AND \n"
                            + "$P{[cargoCodigo],[b.cargoCodigo],[:cargoCodigo]} AND $P{[nomeCargo],[c.nome],[:nomeCargo]} AND $P{[refSalarial],[b.referenciaSalarial],[:refSalarial]} AND $P{[nomeRefSalarial],[s.nome],[:nomeRefSalarial]} AND $P{[valor],[b.valorsalario],[:valor]} AND $P{[cbo],[b.cbo],[:cbo]} AND $P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} AND $P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} AND $P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]} AND $P{[mudaRefSal],[c.mudarSalarioAutomaticamente],[:mudaRefSal]} AND $P{[mudaRefSalAnos],[c.tempoAnos],[:mudaRefSalAnos]} AND $P{[dtCriacao],[c.criacao.data],[:dtCriacao]} AND $P{[tipoLegalCriacao],[c.criacao.tipoLegalCodigo],[:tipoLegalCriacao]} AND $P{[numDocCriacao],[c.criacao.numeroDocumento],[:numDocCriacao]} AND $P{[conselhoRegional],[c.conselhoRegionalCodigo],[:conselhoRegional]} AND $P{[dtExtincao],[c.extincao.data],[:dtExtincao]} AND $P{[tipoLegalExtincao],[c.extincao.tipoLegalCodigo],[:tipoLegalExtincao]} AND "
                            + "$P{[numeroDocumentoExtincao],[c.extincao.numeroDocumento],[:numeroDocumentoExtincao]} AND $P{[horasMes],[c.horasMes],[:horasMes]} AND $P{[horasSemana],[c.horasSemanal],[:horasSemana]} AND $P{[diasSemana],[c.diasSemana],[:diasSemana]} AND $P{[horasEfetivas],[c.horasEfetivas],[:horasEfetivas]} AND $P{[natureza],[c.natureza],[:natureza]} AND $P{[vinculo],[b.vinculoCodigo],[:vinculo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
                            + " ORDER BY c.nome",
                            models, false);
                    break;
                case LISTAGEM_CADASTRAL:
                    // Reads the cadastral setup instead: cargos of the entity's active plans
                    // (ativo = 'S') with their linked salaries. Here the valor column and the
                    // valor filter both use the same CAST(s.valor as double) expression.
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoVo( \n"
                            + "c.codigo, c.nome, s.nome as nomeRefSalarial, s.salarioPK.codigo as refSalarial, CAST(s.valor as double) as valor) \n"
                            + "FROM PlanoCargo pc \n"
                            + "INNER JOIN pc.planoCargosCargoList pcc \n"
                            + "INNER JOIN pcc.cargo c \n"
                            + "INNER JOIN pcc.cargoSalarioList cs \n"
                            + "INNER JOIN cs.salario s \n"
                            + "WHERE pc.entidadeCodigo = :entidadeCodigo AND pc.ativo = 'S' AND \n"
                            + "$P{[cargoCodigo],[c.codigo],[:cargoCodigo]} AND $P{[nomeCargo],[c.nome],[:nomeCargo]} AND $P{[refSalarial],[s.salarioPK.codigo],[:refSalarial]} AND $P{[nomeRefSalarial],[s.nome],[:nomeRefSalarial]} AND $P{[valor],[CAST(s.valor as double)],[:valor]} AND $P{[cbo],[c.cbo],[:cbo]} AND $P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} AND $P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} AND $P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]} AND $P{[mudaRefSal],[c.mudarSalarioAutomaticamente],[:mudaRefSal]} AND $P{[mudaRefSalAnos],[c.tempoAnos],[:mudaRefSalAnos]} AND $P{[dtCriacao],[c.criacao.data],[:dtCriacao]} AND $P{[tipoLegalCriacao],[c.criacao.tipoLegalCodigo],[:tipoLegalCriacao]} AND $P{[numDocCriacao],[c.criacao.numeroDocumento],[:numDocCriacao]} AND $P{[conselhoRegional],[c.conselhoRegionalCodigo],[:conselhoRegional]} AND $P{[dtExtincao],[c.extincao.data],[:dtExtincao]} AND $P{[tipoLegalExtincao],[c.extincao.tipoLegalCodigo],[:tipoLegalExtincao]} AND "
                            + "$P{[numeroDocumentoExtincao],[c.extincao.numeroDocumento],[:numeroDocumentoExtincao]} AND $P{[horasMes],[c.horasMes],[:horasMes]} AND $P{[horasSemana],[c.horasSemanal],[:horasSemana]} AND $P{[diasSemana],[c.diasSemana],[:diasSemana]} AND $P{[horasEfetivas],[c.horasEfetivas],[:horasEfetivas]} AND $P{[natureza],[c.natureza],[:natureza]} "
                            + " ORDER BY c.nome",
                            models, false);
                    break;
            }
        }

        final Query query = em.createQuery(queryStr);
        // Binds the values of the active filter models to the parameters that buildQuery wrote
        // into the query string.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        query.setParameter("entidadeCodigo", entidadeCodigo);

        // Only the monthly calculation query declares :mes, :ano and :tipoDesligamento (the
        // dismissal bases, type 7, only with "Relacionar demitidos"). Binding them for the
        // cadastral query would fail, because JPA rejects a parameter name the query does not
        // contain.
        if (RelacaoCargosOptions.LISTAGEM_CALCULO_MENSAL.equals(parameters.getFonte())) {
            query.setParameter("mes", mes);
            query.setParameter("ano", ano);
            // With relacionarDemitidos true, the clause becomes r.tipo IN ('1','7'). With false or
            // null, it becomes IN ('1','1'), which keeps only type 1. A null Boolean counts as
            // false here because of Boolean.TRUE.equals.
            query.setParameter("tipoDesligamento", Boolean.TRUE.equals(parameters.getRelacionarDemitidos()) ? "7" : "1");
        }

        ReportBuilder reportBuilder = null;

        // Each of the three known report kinds maps to a template path. For a null or unmatched
        // kind, reportBuilder stays null, the query is never executed, and the method returns
        // null.
        if (parameters.getRelatorio() != null) {
            switch (parameters.getRelatorio()) {
                case SALARIOS_CARGO:
                    reportBuilder = new ReportBuilder("reports/relacao-salarios-cargo");
                    break;
                case QUADRO:
                    reportBuilder = new ReportBuilder("reports/quadro-cargos-salarios");
                    break;
                case CARGOS_SALARIO:
                    reportBuilder = new ReportBuilder("reports/relacao-cargos-salario");
                    break;
            }
        }

        if (reportBuilder != null) {
            // getResultList runs only here, so the query executes only when a template was chosen.
            return reportBuilder
                    .beans(query.getResultList())
                    .entityManager(em)
                    .addParameter("REFERENCIA", referencia)
                    .addParameter("PARAMETERS_REPORT", parameters)
                    .build()
                    .exportToPdf();
        }

        return null;
    }

    /**
     * Builds the service-time declaration PDF for one worker across the selected cargos. Rows from
     * cargo history and from the current cargo are merged and de-duplicated. Each start date is
     * clamped to the requested period, each row gets its day count and years/months/days
     * breakdown, and the summed total becomes the SOMA_ANOS_MESES_DIAS report parameter.
     */
    @Override
    public byte[] getDeclaracaoTempoServicoCargo(DeclaracaoTempoServicoCargoParameters parameters) throws BusinessException {
        Long dias = null;

        List<DeclaracaoTempoServicoCargoVo> listQueries = new ArrayList<DeclaracaoTempoServicoCargoVo>();

        // ListUtils.union returns a new list with the history rows first and the current-cargo
        // rows after them. Because that list is mutable, the clear and addAll calls below can
        // reuse it.
        listQueries = ListUtils.union(getDeclaracaoTempoServicoCargoHistoricoTrab(parameters), getDeclaracaoTempoServicoCargoTrabalhador(parameters));

        // The LinkedHashSet removes rows that the VO's equals treats as duplicates and keeps the
        // first occurrence in union order. The list is then refilled in that order.
        Set<DeclaracaoTempoServicoCargoVo> setList = new LinkedHashSet<DeclaracaoTempoServicoCargoVo>(listQueries);
        listQueries.clear();
        listQueries.addAll(setList);

        List<Integer> anosList = new ArrayList<Integer>();
        List<Integer> mesesList = new ArrayList<Integer>();
        List<Integer> diasList = new ArrayList<Integer>();

        for (DeclaracaoTempoServicoCargoVo vo : listQueries) {

            // Rows that began before the requested period are cut to start at periodoInicial, so
            // time before the period is not counted. Only the start date is clamped; the queries
            // already cap the end date at periodoFinal.
            if (vo.getDataInicio().before(parameters.getPeriodoInicial())) {
                vo.setDataInicio(parameters.getPeriodoInicial());
            }

            // Recupera dias
            dias = SIPDateUtil.diff(vo.getDataInicio(), vo.getDataFim()) + 1L;
            // Adds one to the difference returned by diff, so the count includes both ends
            // whenever diff yields whole days between the two dates.
            vo.setDias(dias);

            // Recupera anos/meses/dias
            vo.setAnosMesesAnos(SIPDateUtil.getYearsMonthsDays(vo.getDataInicio(), vo.getDataFim()));

            // The breakdown string is read as years/months/days. For example, "2/3/15" adds 2, 3
            // and 15 to the three lists. A part that is not a number makes parseInt throw
            // NumberFormatException.
            String[] strArray = vo.getAnosMesesAnos().split("/");
            anosList.add(Integer.parseInt(strArray[0]));
            mesesList.add(Integer.parseInt(strArray[1]));
            diasList.add(Integer.parseInt(strArray[2]));

            // The three lists hold every row processed so far. When grouping by cargo, each row
            // therefore receives running totals from the first row up to itself, not its own
            // values. With rows 1/2/10 and then 0/11/25, the second row gets the sum helpers'
            // results for years [1,0], months [2,11] and days [10,25].
            if (parameters.getAgrupamentoCargo()) {

                Integer somaAno = SIPDateUtil.sumYears(anosList);
                Integer somaMes = SIPDateUtil.sumMonths(mesesList);
                Integer somaDia = SIPDateUtil.sumDays(diasList);

                vo.setAno(somaAno);
                vo.setMes(somaMes);
                vo.setDia(somaDia);

            }

        }

        // Grand totals are taken after the loop from all rows, whatever the grouping.
        // sumYearsMonthsDays then merges the three sums into the single string shown on the
        // report.
        Integer somaAnos = SIPDateUtil.sumYears(anosList);
        Integer somaMeses = SIPDateUtil.sumMonths(mesesList);
        Integer somaDias = SIPDateUtil.sumDays(diasList);

        String somaAnosMesesDias = SIPDateUtil.sumYearsMonthsDays(somaAnos, somaMeses, somaDias);

        return new ReportBuilder("reports/declaracao-tempo-servico-cargo")
                .beans(listQueries)
                .entityManager(em)
                .addParameter("PARAMETERS_REPORT", parameters)
                .addParameter("SOMA_ANOS_MESES_DIAS", somaAnosMesesDias)
                .build()
                .exportToPdf();
    }

    /**
     * Lists the cargos a worker has held in the entity, for the caller to choose from.
     * History-based cargos come first, then current-cargo ones, with duplicates removed by the
     * VO's equals while keeping first-seen order.
     */
    @Override
    public List<DeclaracaoTempoServicoListaCargosVo> getListaCargos(DeclaracaoTempoServicoCargoParameters parameters) {

        List<DeclaracaoTempoServicoListaCargosVo> listQueries = new ArrayList<DeclaracaoTempoServicoListaCargosVo>();

        listQueries = ListUtils.union(getListaCargosHistoricoTrab(parameters), getListaCargosTrabalhador(parameters));

        Set<DeclaracaoTempoServicoListaCargosVo> setList = new LinkedHashSet<DeclaracaoTempoServicoListaCargosVo>(listQueries);
        listQueries.clear();
        listQueries.addAll(setList);

        return listQueries;
    }

    /**
     * Returns one row per past cargo change of the worker, restricted to the selected cargo codes.
     * The start date is the change document's date, or the admission date when that is null. The
     * end date is the day before the document date, or the dismissal date, capped at periodoFinal.
     * Only workers dismissed inside the period or not dismissed at all qualify. The tipo column is
     * always 1.
     */
    public List<DeclaracaoTempoServicoCargoVo> getDeclaracaoTempoServicoCargoHistoricoTrab(DeclaracaoTempoServicoCargoParameters parameters) {
        String queryStr = null;
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String cpf = parameters.getTrabalhador().getDocumentosPessoais().getCpf();

        queryStr = ""
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoCargoVo( \n"
                + "1 as tipo, t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.documentosPessoais.rg.numero, t.documentosPessoais.cpf, \n"
                + "c.cargoPK.codigo, c.nome as nomeCargo, COALESCE(h.dataDocumento, t.dataAdmissao) as DataInicio, \n"
                + "CAST(CASE WHEN COALESCE((h.dataDocumento-1), t.dataDemissao) < :periodoFinal THEN COALESCE((h.dataDocumento-1), t.dataDemissao)"
                + "ELSE :periodoFinal END AS date) as dataFim) \n"
                + "FROM HistoricoTrabalhadorCargo h \n"
                + "LEFT JOIN h.trabalhador t \n"
                + "LEFT JOIN h.cargoAnterior c \n"
                + "WHERE h.entidadeCodigo = :entidadeCodigo \n"
                + "AND t.documentosPessoais.cpf = :cpf AND c.cargoPK.codigo IN (:cargoCodigo) \n"
                + "AND ((t.dataDemissao between :periodoInicial and :periodoFinal) OR (t.dataDemissao IS NULL))";

        final Query query = em.createQuery(queryStr);

        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("cpf", cpf);
        // getCodigosCargos gives an empty list when no cargos were selected, and this list is
        // bound as the IN (:cargoCodigo) collection.
        query.setParameter("cargoCodigo", getCodigosCargos(parameters));
        query.setParameter("periodoFinal", parameters.getPeriodoFinal());
        query.setParameter("periodoInicial", parameters.getPeriodoInicial());

        return query.getResultList();
    }

    /**
     * Returns the worker's current-cargo row for the selected cargo codes. It starts at admission
     * and ends at the dismissal date, or today when there is none, capped at periodoFinal. The
     * period filter on the dismissal date is the same as in the history query.
     */
    public List<DeclaracaoTempoServicoCargoVo> getDeclaracaoTempoServicoCargoTrabalhador(DeclaracaoTempoServicoCargoParameters parameters) {
        String queryStr = null;
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String cpf = parameters.getTrabalhador().getDocumentosPessoais().getCpf();

        queryStr = ""
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoCargoVo( \n"
                + "1 as tipo, t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.documentosPessoais.rg.numero, t.documentosPessoais.cpf, \n"
                + "c.cargoPK.codigo, c.nome as nomeCargo, t.dataAdmissao as DataInicio, \n"
                + "CAST(CASE WHEN COALESCE((t.dataDemissao), current_date) < :periodoFinal THEN COALESCE((t.dataDemissao), current_date)"
                + "ELSE :periodoFinal END AS date) as dataFim) \n"
                + "FROM Trabalhador t \n"
                + "LEFT JOIN t.cargoAtual c \n"
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                + "AND t.documentosPessoais.cpf = :cpf AND c.cargoPK.codigo IN (:cargoCodigo) \n"
                + "AND ((t.dataDemissao between :periodoInicial and :periodoFinal) OR (t.dataDemissao IS NULL))";

        StringBuilder sb = new StringBuilder(queryStr);
        // The ordinals refer to select items: 1 is tipo, 10 is DataInicio and 11 is dataFim. DESC
        // applies only to the last key. Tipo is the constant 1 here, so the grouping variant
        // orders the same way within this list. The history rows have no ORDER BY, and union
        // places them before these rows.
        if (parameters.getAgrupamentoCargo()) {
            // The appended text follows the closing parentheses of the WHERE clause with no space.
            // The parenthesis alone separates the tokens.
            sb.append("ORDER BY 1,10,11 DESC");
        } else {
            sb.append("ORDER BY 10,11 DESC");
        }

        final Query query = em.createQuery(sb.toString());

        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("cpf", cpf);
        query.setParameter("cargoCodigo", getCodigosCargos(parameters));
        query.setParameter("periodoFinal", parameters.getPeriodoFinal());
        query.setParameter("periodoInicial", parameters.getPeriodoInicial());

        return query.getResultList();
    }

    /**
     * Returns the code and name of every earlier cargo recorded in the worker's cargo history for
     * the entity, ordered by code. There is no period or selection filter.
     */
    public List<DeclaracaoTempoServicoListaCargosVo> getListaCargosHistoricoTrab(DeclaracaoTempoServicoCargoParameters parameters) {
        String queryStr = null;
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String cpf = parameters.getTrabalhador().getDocumentosPessoais().getCpf();

        queryStr = ""
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoListaCargosVo( \n"
                + "c.cargoPK.codigo as codigo, c.nome as nomeCargo) \n"
                + "FROM HistoricoTrabalhadorCargo h \n"
                + "LEFT JOIN h.trabalhador t \n"
                + "LEFT JOIN h.cargoAnterior c \n"
                + "WHERE h.entidadeCodigo = :entidadeCodigo AND t.documentosPessoais.cpf = :cpf \n"
                + "ORDER BY c.cargoPK.codigo";

        final Query query = em.createQuery(queryStr);

        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("cpf", cpf);

        return query.getResultList();
    }

    /**
     * The LEFT JOIN to the history keeps workers with no history. For them c is null, so COALESCE
     * falls back to the current cargo. When history rows exist, each row yields the cargo
     * referenced by h.cargo instead.
     */
    public List<DeclaracaoTempoServicoListaCargosVo> getListaCargosTrabalhador(DeclaracaoTempoServicoCargoParameters parameters) {
        String queryStr = null;
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String cpf = parameters.getTrabalhador().getDocumentosPessoais().getCpf();

        queryStr = ""
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoListaCargosVo( \n"
                + "COALESCE(c.cargoPK.codigo, ct.cargoPK.codigo) as codigo, COALESCE(c.nome, ct.nome) as nomeCargo) \n"
                + "FROM Trabalhador t \n"
                + "LEFT JOIN t.historicoCargoList h \n"
                + "LEFT JOIN h.cargo c \n"
                + "LEFT JOIN t.cargoAtual ct \n"
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.documentosPessoais.cpf = :cpf \n"
                + "ORDER BY c.cargoPK.codigo";

        final Query query = em.createQuery(queryStr);

        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("cpf", cpf);

        return query.getResultList();
    }

    /**
     * Collects the codes of the cargos chosen by the user, in selection order. A null selection
     * gives an empty list rather than null.
     */
    public List<String> getCodigosCargos(DeclaracaoTempoServicoCargoParameters parameters) {
        List<String> cargos = new ArrayList<>();

        if (parameters.getCargosSelecionados() != null) {
            for (DeclaracaoTempoServicoListaCargosVo vo : parameters.getCargosSelecionados()) {
                cargos.add(vo.getCargoCodigo());
            }
        }

        return cargos;
    }

    /**
     * Produces the workers-by-cargo PDF. For the INICIAL option, it starts from each cargo and
     * attaches workers whose initial cargo it is as of dataBase. Otherwise it reads the bases of
     * two given references, monthly payroll and rescission. Extra clauses and parameter bindings
     * are added per option after the filter placeholders are expanded.
     */
    @Override
    public byte[] getRelacaoFuncionariosCargo(RelacaoFuncionariosCargoParameter parameters) throws BusinessException {
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final Date dataBase = parameters.getDataBase();
        final List<FilterModel> models = parameters.getFilterEntity().getModels();

        String queryStr = null;

        // Each row reports vagas as the sum of four vacancy counts, with nulls treated as zero.
        // For example, vagaCargo 3, vagaEmprego null, vagaFuncao 2 and vagaContrato null give 5.
        if (CargoOpcaoContagem.INICIAL.equals(parameters.getCargoOpcoes())) {
            queryStr = FilterUtils.buildQuery(""
                    + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoVO(c.codigo as cargo, c.nome as nomeCargo, "
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome as nomeFuncionario, t.dataAdmissao, t.tipoCargoInicial as tipoCargo, "
                    + "COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0) as vagas) "
                    + "FROM Cargo c "
                    + "LEFT JOIN c.trabalhadorCargoInicial t WITH ((t.dataAdmissao <= :dataBase) AND ((t.situacao = '1') OR (t.dataDemissao > :dataBase))) "
                    + "LEFT JOIN t.salarioAtual sa "
                    + "LEFT JOIN t.salarioInicial si "
                    + "LEFT JOIN t.divisao d "
                    + "LEFT JOIN t.subdivisao s "
                    + "LEFT JOIN t.unidade u "
                    + "LEFT JOIN t.vinculo v "
                    + "LEFT JOIN t.localTrabalho l "
                    + "WHERE $P{[cargoCodigo],[c.codigo],[:cargoCodigo]} AND $P{[nomeCargo],[c.nome],[:nomeCargo]} AND "
                    + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
                    + "$P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
                    + "$P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} AND "
                    + "$P{[vagas],[COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0)][:vagas]} AND "
                    + "$P{[salarioAtualCodigo],[t.salarioAtualCodigo],[:salarioAtualCodigo]} AND $P{[salarioAtualNome],[sa.nome],[:salarioAtualNome]} AND $P{[salarioAtualValor],[sa.valor],[:salarioAtualValor]} AND "
                    + "$P{[salarioInicialCodigo],[t.salarioInicialCodigo],[:salarioInicialCodigo]} AND $P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND $P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND "
                    + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
                    + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
                    + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} ",
                    models, false);
        } else {
            // The INNER joins to current and initial salary drop bases whose worker lacks either
            // one. DISTINCT collapses repeats when a worker has several bases of the same cargo
            // within the chosen references.
            queryStr = FilterUtils.buildQuery(""
                    + "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoVO(c.codigo as cargo, c.nome as nomeCargo, "
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome as nomeFuncionario, t.dataAdmissao, t.tipoCargoAtual as tipoCargo, "
                    + "COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0) as vagas) "
                    + "FROM Bases b "
                    + "LEFT JOIN b.cargo c "
                    + "LEFT JOIN b.trabalhador t "
                    + "INNER JOIN t.salarioAtual sa "
                    + "INNER JOIN t.salarioInicial si "
                    + "LEFT JOIN b.divisao d "
                    + "LEFT JOIN b.subdivisao s "
                    + "LEFT JOIN b.unidade u "
                    + "LEFT JOIN b.vinculo v "
                    + "LEFT JOIN b.localTrabalho l "
                    + "WHERE $P{[cargoCodigo],[c.codigo],[:cargoCodigo]} AND $P{[nomeCargo],[c.nome],[:nomeCargo]} AND "
                    + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
                    + "$P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
                    + "$P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} AND "
                    + "$P{[vagas],[COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0)][:vagas]} AND "
                    + "$P{[salarioAtualCodigo],[t.salarioAtualCodigo],[:salarioAtualCodigo]} AND $P{[salarioAtualNome],[sa.nome],[:salarioAtualNome]} AND $P{[salarioAtualValor],[sa.valor],[:salarioAtualValor]} AND "
                    + "$P{[salarioInicialCodigo],[t.salarioInicialCodigo],[:salarioInicialCodigo]} AND $P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND $P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND "
                    + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
                    + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
                    + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} ",
                    models, false);
        }

        // The clauses below start with AND, so they rely on the expanded query already ending
        // inside a WHERE clause with a trailing space.
        StringBuilder sb = new StringBuilder(queryStr);

        if (CargoOpcaoContagem.INICIAL.equals(parameters.getCargoOpcoes())) {
            sb.append("AND c.cargoPK.entidade = :entidadeCodigo ");
            // With listarCargosVagos off, this drops the null-worker rows produced by the LEFT
            // JOIN, so only cargos with at least one worker appear.
            if (!parameters.getListarCargosVagos()) {
                sb.append("AND t.trabalhadorPK.registro IS NOT NULL ");
            }
        } else {
            // The reference codes come from the parameters. Only with the option on is the entity
            // restricted, through the bases.
            if (parameters.getListarCargosVagos()) {
                sb.append("AND b.basesPK.entidade = :entidadeCodigo ");
            }
            sb.append("AND b.referenciaCodigo IN (:codigoReferenciaFolhaMensalDataBase, :codigoReferenciaRescisaoDataBase) ");
        }

        // Keeps vacant-cargo rows (no worker) and rows where the worker's current cargo is the
        // listed cargo. Workers who have since moved to another cargo are hidden.
        if (Boolean.TRUE.equals(parameters.getApenasCargoAtual())) {
            sb.append(" AND (t.trabalhadorPK.registro IS NULL OR t.cargoAtualCodigo = c.codigo) ");
        }
        sb.append("ORDER BY c.nome, t.nome");

        final Query query = em.createQuery(sb.toString());

        // The bindings mirror the clauses appended above, because each query declares a different
        // set of parameter names. Adding a clause for one option without a matching binding here,
        // or the reverse, makes the query fail.
        if (CargoOpcaoContagem.INICIAL.equals(parameters.getCargoOpcoes())) {
            query.setParameter("dataBase", dataBase);
            query.setParameter("entidadeCodigo", entidadeCodigo);
        } else {
            if (parameters.getListarCargosVagos()) {
                query.setParameter("entidadeCodigo", entidadeCodigo);
            }
            query.setParameter("codigoReferenciaFolhaMensalDataBase", parameters.getCodigoReferenciaFolhaMensalDataBase());
            query.setParameter("codigoReferenciaRescisaoDataBase", parameters.getCodigoReferenciaRescisaoDataBase());
        }

        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // The entity object is passed separately as ENTIDADE, alongside the full parameters, for
        // the template's use.
        return new ReportBuilder("reports/relacao-funcionarios-cargo")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS_REPORT", parameters)
                .build()
                .exportToPdf();
    }

}
