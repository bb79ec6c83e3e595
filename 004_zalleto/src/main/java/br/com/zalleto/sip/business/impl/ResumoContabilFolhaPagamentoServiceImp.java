/*
 * Builds the payroll accounting summary report. One JPQL aggregate query produces the summary
 * rows. For each row, several detail queries fill its patronal, situation, movement and
 * contribution lists, and the finished list goes to a Jasper template, which returns the report as
 * bytes. Query text and parameter binding are built by separate methods driven by the same flags
 * (exibirTodasEntidades, considerarTodoOExercicio, referenciasTipos, groupBy, rateio), so every
 * placeholder a query string contains must get exactly one matching setParameter call. Keys chosen
 * in groupBy add columns to the summary select and make each detail query filter on the current
 * row's key values.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ResumoContabilFolhaPagamentoService;
import br.com.zalleto.sip.business.util.builder.RCFPMovimentoQueryBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoContribuicaoVo;
import br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoMovimentoVo;
import br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoPatronalVo;
import br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoSituacaoVo;
import br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoVo;

import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Stateless session bean with no per-call fields; each request rebuilds all of its queries from
 * the params map.
 */
@Stateless
public class ResumoContabilFolhaPagamentoServiceImp implements ResumoContabilFolhaPagamentoService {

    /**
     * Every query here runs on this persistence unit, including those built by
     * RCFPMovimentoQueryBuilder, which receives this same manager.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private JasperReportService jasperService;

    /**
     * Supplies the referencia whose first and last day bound the DESLIGAMENTO movement window in
     * the two situação queries.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Runs the summary query, fills each resulting row with its detail lists, then renders the
     * template. params must hold a FilterEntity under FILTER_ENTITY, or a BusinessException is
     * thrown before any query runs. The caller's map is changed: it is cleared and refilled before
     * rendering.
     */
    @Override
    public byte[] gerarResumoContabilFolhaPagamento(Map<String, Object> params) throws BusinessException, JRException {

        FilterEntity fe = (FilterEntity) params.get("FILTER_ENTITY");
        if (fe == null) {
            throw new BusinessException("FilterEntity não encontrado");
        }
        // nullToEmpty makes an absent GROUP_BY select the ungrouped query. BooleanUtils.isTrue
        // turns a null flag into false, so RATEIO, CONSIDERAR_TODO_O_EXERCICIO and
        // EXIBIR_TODAS_ENTIDADES each default to off.
        String[] groupBy = ArrayUtils.nullToEmpty((String[]) params.get("GROUP_BY"));
        Boolean rateio = BooleanUtils.isTrue((Boolean) params.get("RATEIO"));
        Boolean considerarTodoOExercicio = BooleanUtils.isTrue((Boolean) params.get("CONSIDERAR_TODO_O_EXERCICIO"));
        Boolean exibirTodasEntidades = BooleanUtils.isTrue((Boolean) params.get("EXIBIR_TODAS_ENTIDADES"));
        String entidadeCodigo = (String) params.get("ENTIDADE_CODIGO");
        String mes = (String) params.get("MES");
        String ano = (String) params.get("ANO");
        ReferenciaTipo[] referenciasTipos = (ReferenciaTipo[]) params.get("REFERENCIAS_TIPOS");
        // An absent type list becomes an empty array, so the later ArrayUtils.contains checks and
        // isTodosSelecionados always get a non-null argument.
        if (referenciasTipos == null) {
            referenciasTipos = new ReferenciaTipo[0];
        }

        String queryStr;
        // An empty groupBy yields a single total row; otherwise the query returns one row per
        // combination of the chosen keys.
        if (groupBy.length == 0) {
            queryStr = this.getResumoGeralQuery(referenciasTipos, exibirTodasEntidades, considerarTodoOExercicio);
        } else {
            queryStr = this.getResumoAgrupadoQuery(groupBy, exibirTodasEntidades, considerarTodoOExercicio, rateio, referenciasTipos);
        }

        Query query = em.createQuery(queryStr);
        // FilterUtils binds the filter entity's parameters on the summary query only; the detail
        // queries built below are not passed the filter entity.
        FilterUtils.setParamenters(fe, query);

        // Each binding here mirrors a conditional placeholder that getResumoQuery appends under
        // the same flag. Binding a name the query lacks, or leaving a placeholder unbound, makes
        // the JPA query fail.
        if (!exibirTodasEntidades) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (!considerarTodoOExercicio) {
            query.setParameter("mes", mes);
        }
        query.setParameter("ano", ano);

        // Only referencias in this situation are summarised. The query compares it with
        // COALESCE(r.situacao, 0), so a null situacao is read as 0.
        query.setParameter("referenciaSituacao", SituacaoReferencia.NORMAL);

        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            query.setParameter("referenciasTipos", ReferenciaTipo.getCodigoList(referenciasTipos));
        }

        // The constructor expression in the query text makes each element of this raw list a
        // ResumoContabilFolhaPagamentoVo.
        List<ResumoContabilFolhaPagamentoVo> resumoList = query.getResultList();

        // The movement builder gets the shared filters once; only the current row changes per
        // iteration, through rcfp.
        RCFPMovimentoQueryBuilder movimentoBuilder = new RCFPMovimentoQueryBuilder(em)
                .considerarTodoOExercicio(considerarTodoOExercicio)
                .exibirTodasEntidades(exibirTodasEntidades)
                .groupBy(groupBy)
                .referenciasTipos(referenciasTipos)
                .rateio(rateio)
                .entidadeCodigo(entidadeCodigo)
                .ano(ano).mes(mes);

        // Each summary row triggers four JPQL queries, one referencia lookup and two builder
        // queries, so the work grows linearly with the row count. Grouping by matricula, for
        // example, gives roughly one row per matricula and contrato.
        for (ResumoContabilFolhaPagamentoVo r : resumoList) {

            // The query text depends only on the flags; r enters solely through the group values
            // that setSubselectParamaters binds.
            queryStr = getPatronal(groupBy, considerarTodoOExercicio, referenciasTipos, exibirTodasEntidades);
            query = em.createQuery(queryStr);
            setSubselectParamaters(query, exibirTodasEntidades, considerarTodoOExercicio,
                    entidadeCodigo, ano, mes, referenciasTipos, groupBy, r);

            List<ResumoContabilFolhaPagamentoPatronalVo> patronalList = query.getResultList();
            r.setPatronalList(patronalList);

            queryStr = getSituacaoNormal(groupBy, considerarTodoOExercicio, referenciasTipos, exibirTodasEntidades, rateio);
            query = em.createQuery(queryStr);
            setSubselectParamaters(query, exibirTodasEntidades, considerarTodoOExercicio,
                    entidadeCodigo, ano, mes, referenciasTipos, groupBy, r);
            // When DESLIGAMENTO is among the types, this list must have at least one entry,
            // because only the first entry's primeiroDia and ultimoDia are used; an empty list
            // throws IndexOutOfBoundsException.
            List<ReferenciaMinVo> referencias = referenciaService.getReferenciasMin(
                    entidadeCodigo, ano, mes, referenciasTipos);
            // primeiroDia and ultimoDia exist in the query text only when DESLIGAMENTO is
            // selected, so they are bound under the same test.
            if (ArrayUtils.contains(referenciasTipos, ReferenciaTipo.DESLIGAMENTO)) {
                query.setParameter("primeiroDia", referencias.get(0).getPrimeiroDia());
                query.setParameter("ultimoDia", referencias.get(0).getUltimoDia());
            }
            // The movement window is always the single month given by ano and mes, even when
            // considerarTodoOExercicio widens the referencia filter to the whole year.
            query.setParameter("dataInicial", SIPDateUtil.getFirstDateOfMonth(ano, mes));
            query.setParameter("dataFinal", SIPDateUtil.getLastDateOfMonth(ano, mes));
            List<ResumoContabilFolhaPagamentoSituacaoVo> situacaoList = query.getResultList();

            // The per-cause counts from getSituacaoOutras are appended after the result of the
            // Normal query, so any Normal row comes first in the list.
            queryStr = getSituacaoOutras(groupBy, considerarTodoOExercicio, referenciasTipos, exibirTodasEntidades, rateio);
            query = em.createQuery(queryStr);
            setSubselectParamaters(query, exibirTodasEntidades, considerarTodoOExercicio,
                    entidadeCodigo, ano, mes, referenciasTipos, groupBy, r);

            if (ArrayUtils.contains(referenciasTipos, ReferenciaTipo.DESLIGAMENTO)) {
                query.setParameter("primeiroDia", referencias.get(0).getPrimeiroDia());
                query.setParameter("ultimoDia", referencias.get(0).getUltimoDia());
            }
            query.setParameter("dataInicial", SIPDateUtil.getFirstDateOfMonth(ano, mes));
            query.setParameter("dataFinal", SIPDateUtil.getLastDateOfMonth(ano, mes));
            situacaoList.addAll(query.getResultList());

            r.setSituacaoList(situacaoList);

            // rcfp must be set before buildProventos and buildDescontos, so that both builder
            // queries filter by this row's group values and not by the previous row's.
            movimentoBuilder.rcfp(r);

            List<ResumoContabilFolhaPagamentoMovimentoVo> movimentoProventoList = movimentoBuilder.buildProventos().getResultList();
            r.setMovimentoProventoList(movimentoProventoList);

            List<ResumoContabilFolhaPagamentoMovimentoVo> movimentoDescontoList = movimentoBuilder.buildDescontos().getResultList();
            r.setMovimentoDescontoList(movimentoDescontoList);

            // Contribution totals per vinculo, restricted to this row by the same group values as
            // the other detail queries.
            queryStr = getContribuicao(groupBy, considerarTodoOExercicio, referenciasTipos, exibirTodasEntidades, rateio);
            query = em.createQuery(queryStr);
            setSubselectParamaters(query, exibirTodasEntidades, considerarTodoOExercicio,
                    entidadeCodigo, ano, mes, referenciasTipos, groupBy, r);
            List<ResumoContabilFolhaPagamentoContribuicaoVo> contribuicaoList = query.getResultList();
            r.setContribuicaoList(contribuicaoList);
        }

        // NOVA_PAGINA is read before the clear. The template then sees only these two parameters,
        // with resumoList as its data.
        String[] novaPagina = ArrayUtils.nullToEmpty((String[]) params.get("NOVA_PAGINA"));
        params.clear();
        params.put("NOVA_PAGINA", novaPagina);
        params.put("GROUP_BY", groupBy);

        return jasperService.getByteRelatorio("ResumoContabilFolhaPagamento.jrxml", params, resumoList);
    }

    /**
     * Passes no leading columns, no joins and no order list, so getResumoQuery selects only the
     * aggregate columns and the result is a single total row.
     */
    private String getResumoGeralQuery(ReferenciaTipo[] referenciasTipos, boolean exibirTodasEntidades, boolean considerarTodoOExercicio) {
        return getResumoQuery(referenciasTipos, exibirTodasEntidades, considerarTodoOExercicio,
                null, null, null, false);
    }

    /**
     * Builds the leading select columns, the extra joins and the ORDER BY list for the chosen
     * keys. Each key block always emits its fixed number of columns, real values or typed nulls,
     * because the VO constructor takes its arguments by position. Keys other than matricula,
     * divisao, subdivisao, unidade and vinculo are ignored.
     */
    private String getResumoAgrupadoQuery(String[] groupBy, boolean exibirTodasEntidades,
            boolean considerarTodoOExercicio, boolean rateio, ReferenciaTipo[] referenciasTipos) {

        StringBuilder sbJoin = new StringBuilder();
        StringBuilder sbSelect = new StringBuilder();
        StringBuilder sbOrder = new StringBuilder();
        // Matricula's columns come from t, the trabalhador join that every summary query already
        // has, so this key adds no join.
        boolean containMatricula = ArrayUtils.contains(groupBy, "matricula");
        if (containMatricula) {
            sbSelect.append("t.matricula, \n");
            sbSelect.append("t.contrato, \n");
            sbSelect.append("t.nome, \n");
            sbSelect.append("t.dataAdmissao, \n");
            sbSelect.append("t.dataDemissao, \n");
        } else {
            // The typed null casts match the real branch column by column (integer, short, string,
            // date, date), keeping the constructor arguments the same in both cases.
            sbSelect.append("cast(null as integer), ");
            sbSelect.append("cast(null as short), ");
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as date), ");
            sbSelect.append("cast(null as date), ");
        }
        boolean contain = ArrayUtils.contains(groupBy, "divisao");
        if (contain) {
            sbSelect.append("d.divisaoPK.codigo, \n");
            sbSelect.append("d.nome, \n");
            // The key joins hang off b, the base row, so grouping follows each base row's own
            // divisao, subdivisao, unidade and vinculo.
            sbJoin.append("LEFT JOIN b.divisao d \n");
            // The ORDER BY positions count from 1 over the 17-column prefix. Column 7 is the
            // divisao name, 9 the subdivisao name, 11 the unidade departamentoDespesa, 14 the
            // vinculo code, and 1,2 are matricula and contrato.
            sbOrder.append(",7");
        } else {
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as string), ");
        }
        contain = ArrayUtils.contains(groupBy, "subdivisao");
        if (contain) {
            sbSelect.append("s.subdivisaoPK.codigo, \n");
            sbSelect.append("s.nome, \n");
            sbJoin.append("LEFT JOIN b.subdivisao s \n");
            sbOrder.append(",9");
        } else {
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as string), ");
        }
        contain = ArrayUtils.contains(groupBy, "unidade");
        if (contain) {
            sbSelect.append("u.codigo, \n");
            sbSelect.append("u.departamentoDespesa, \n");
            sbSelect.append("u.nome, \n");
            sbSelect.append("u.ficha, \n");
            sbJoin.append("LEFT JOIN b.unidade u \n");
            sbOrder.append(",11");
        } else {
            sbSelect.append("cast(null as integer), ");
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as integer), ");
        }
        contain = ArrayUtils.contains(groupBy, "vinculo");
        if (contain) {
            sbSelect.append("v.vinculoPK.codigo, \n");
            sbSelect.append("v.nome, \n");
            // atividade is joined from t rather than b, so it is the worker's atividade, while
            // vinculo comes from the base row.
            sbSelect.append("a.atividadePK.codigo, \n");
            sbSelect.append("a.nome, \n");
            sbJoin.append("LEFT JOIN b.vinculo v \n");
            sbJoin.append("LEFT JOIN t.atividade a \n");
            sbOrder.append(",14");
        } else {
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as string), ");
            sbSelect.append("cast(null as integer), ");
            sbSelect.append("cast(null as string), ");
        }
        // The sort order is fixed by this code, not by the order of groupBy. For example, groupBy
        // {matricula, divisao} gives ",7,1,2": rows are sorted by divisao name, then by matricula
        // and contrato.
        if (containMatricula) {
            sbOrder.append(",1,2");
        }
        // This strips the leading comma. For example, ",7,11" becomes "7,11". When groupBy holds
        // only unknown values, sbOrder stays empty and no GROUP BY is emitted.
        if (sbOrder.length() > 1) {
            sbOrder.replace(0, 1, "");
        }
        return getResumoQuery(referenciasTipos, exibirTodasEntidades, considerarTodoOExercicio, sbSelect.toString(),
                sbJoin.toString(), sbOrder.toString(), rateio);
    }

    /**
     * Assembles the summary JPQL. Without selectAgrupado, only the aggregate columns are selected.
     * With it, the key columns come first and the GROUP BY lists exactly their 17 positions.
     * rateio switches the base collection from basesList to basesRateioList.
     */
    private String getResumoQuery(ReferenciaTipo[] referenciasTipos, boolean exibirTodasEntidades,
            boolean considerarTodoOExercicio, String selectAgrupado, String joinAgrupado, String orderByAgrupado,
            boolean rateio) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT NEW br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoVo(\n");
        if (StringUtils.isNotBlank(selectAgrupado)) {
            sb.append(selectAgrupado);
        }
        // The FGTS base and value terms are wrapped in COALESCE, so one null component does not
        // drop the whole row from the sum.
        sb.append("SUM(COALESCE(b.baseFgtsMes, 0) + COALESCE(b.baseFgtsAdiantamento13, 0) + COALESCE(b.baseFgtsFechamento13, 0)), \n");
        sb.append("SUM(b.fgtsLeiComplementar110), \n");
        sb.append("SUM(COALESCE(b.valorFgtsMes, 0)), \n");
        sb.append("SUM(COALESCE(b.valorFgtsAdiantamento13, 0)), \n");
        sb.append("SUM(COALESCE(b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) + COALESCE(b.fgtsLeiComplementar110, 0)), \n");
        // These sums have no COALESCE; under SQL rules, a row where any term is null adds nothing
        // to the total.
        sb.append("SUM(b.baseIrrfMes + b.baseIrrfFerias + b.baseIrrf13), \n");
        sb.append("SUM(b.basePrevidenciaMes + b.basePrevidencia13), \n");
        sb.append("SUM(b.baseSalarioMaternidade), \n");
        sb.append("SUM(b.salarioMaternidade), \n");
        sb.append("SUM(b.valorSalarioFamilia), \n");
        // Both branches subtract the same deductions for the net-to-commit column. Only the branch
        // used when containOnlyFerias is false also subtracts descontarDoTotalAEmpenhar and treats
        // tipo '6' specially.
        if (ReferenciaTipo.containOnlyFerias(referenciasTipos)) {
            sb.append("SUM(COALESCE(b.totalProventos, 0) \n");
            sb.append("  - COALESCE(b.valorSalarioFamilia, 0) \n");
            sb.append("  - COALESCE(b.salarioMaternidade, 0) \n");
            sb.append("  - COALESCE(b.outrasDeducoes, 0) \n");
            sb.append("  - COALESCE(b.horasExtras, 0) \n");
            sb.append("  - COALESCE(b.bolsaEstudo, 0) \n");
            sb.append("  - COALESCE(b.beneficiosAssistenciais, 0) \n");
            sb.append("  - COALESCE(b.despesaReceitaExtra, 0)), \n");

            sb.append("SUM(b.totalProventos), \n");
            sb.append("SUM(b.totalDescontos), \n");
            sb.append("SUM(b.liquido), \n");
        } else {
            sb.append("SUM(COALESCE(b.totalProventos, 0) \n");
            sb.append("  - COALESCE(b.descontarDoTotalAEmpenhar, 0) \n");
            sb.append("  - COALESCE(b.valorSalarioFamilia, 0) \n");
            sb.append("  - COALESCE(b.salarioMaternidade, 0) \n");
            sb.append("  - COALESCE(b.outrasDeducoes, 0) \n");
            sb.append("  - COALESCE(b.horasExtras, 0) \n");
            sb.append("  - COALESCE(b.bolsaEstudo, 0) \n");
            sb.append("  - COALESCE(b.beneficiosAssistenciais, 0) \n");
            sb.append("  - COALESCE(b.despesaReceitaExtra, 0)), \n");

            // For tipo '6', the liquido is moved into the descontos column. A row with
            // totalDescontos 300, descontarDoTotalAEmpenhar 50 and liquido 200 gives descontos 450
            // and adds 0 to the liquido column; under any other tipo, the same row gives descontos
            // 250 and liquido 200.
            sb.append("SUM(b.totalProventos - b.descontarDoTotalAEmpenhar), \n");
            sb.append("SUM((b.totalDescontos - b.descontarDoTotalAEmpenhar)+ \n");
            sb.append("    (CASE WHEN r.tipo = '6' THEN COALESCE(b.liquido, 0) ELSE 0 END) \n");
            sb.append("), \n");
            sb.append("SUM(CASE WHEN r.tipo <> '6' THEN COALESCE(b.liquido, 0) ELSE 0 END), \n");
        }
        sb.append("SUM(b.outrasDeducoes), \n");
        sb.append("SUM(b.horasExtras), \n");
        sb.append("SUM(b.bolsaEstudo), \n");
        sb.append("SUM(b.despesaReceitaExtra), \n");
        sb.append("SUM(b.beneficiosAssistenciais), \n");
        sb.append("SUM(b.totalPatronal), \n");
        // Counts the joined base rows that have a worker key, not distinct workers, so a worker
        // with several base rows in the period is counted once per row.
        sb.append("COUNT(t.trabalhadorPK.registro)\n");
        sb.append(") \n");
        sb.append("FROM Referencia r  \n");
        // Only the collection changes; the alias stays b, so every other clause works unchanged
        // under either choice.
        if (rateio) {
            sb.append("LEFT JOIN r.basesRateioList b ");
        } else {
            sb.append("LEFT JOIN r.basesList b \n");
        }
        sb.append("LEFT JOIN b.trabalhador t \n");
        if (StringUtils.isNotBlank(joinAgrupado)) {
            sb.append(joinAgrupado);
        }
        sb.append("WHERE \n");
        // This is a string comparison: any entidade code that sorts after '000', such as '001', is
        // included, and '000' itself is not.
        if (exibirTodasEntidades) {
            sb.append("r.entidadeCodigo > '000' \n");
        } else {
            sb.append("r.entidadeCodigo = :entidadeCodigo \n");
        }
        // The year always filters. The month filters only when considerarTodoOExercicio is false;
        // otherwise the totals cover every month of ano.
        sb.append("AND r.mes.mesPK.ano = :ano \n");
        sb.append("AND COALESCE(r.situacao, 0) = :referenciaSituacao \n");
        if (!considerarTodoOExercicio) {
            sb.append("AND r.mes.mesPK.mes = :mes \n");
        }
        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            sb.append("AND r.tipo IN :referenciasTipos \n");
        }
        if (StringUtils.isNotBlank(orderByAgrupado)) {
            sb.append("GROUP BY 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 \n");
            sb.append("ORDER BY ");
            sb.append(orderByAgrupado);
        }
        return sb.toString();
    }

    /**
     * Builds the employer-contribution query, grouped by vinculo code and name. It reads basesList
     * only and takes no rateio flag. Its group conditions compare base codes with values that
     * setSubselectParamaters takes from the current summary row.
     */
    public String getPatronal(String[] groupBy, boolean considerarTodoOExercicio, ReferenciaTipo[] referenciasTipos,
            boolean exibirTodasEntidades) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT NEW ");
        sb.append("br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoPatronalVo(");
        sb.append("v.vinculoPK.codigo, v.nome, ");
        sb.append("COUNT(t.trabalhadorPK.registro), ");
        // The first INSS column adds the entidade and SEFIP parts for the month and the 13th; the
        // next keeps only the entidade parts, so their difference is the SEFIP share.
        sb.append("SUM(b.valorInssEntidadeMes + b.valorInssEntidade13 + b.valorInssSefipMes + b.valorInssSefip13), ");
        sb.append("SUM(b.valorInssEntidadeMes + b.valorInssEntidade13), ");
        sb.append("SUM(b.valorInssAcidenteMes + b.valorInssAcidente13), ");
        sb.append("SUM(b.totalPatronal), ");
        sb.append("SUM(b.basePrevidenciaMes + b.basePrevidencia13), ");
        sb.append("SUM(b.valorSalarioFamiliaDeducao), ");
        sb.append("SUM(b.valorSalarioMaternidadeDeducao), ");
        sb.append("SUM(b.outrasDeducoes), ");
        sb.append("SUM(b.liquidoPatronal) ");
        sb.append(") ");
        sb.append("FROM Referencia r  ");
        sb.append("LEFT JOIN r.basesList b ");
        sb.append("LEFT JOIN b.vinculo v ");
        sb.append("LEFT JOIN b.trabalhador t ");
        sb.append("WHERE  ");
        if (exibirTodasEntidades) {
            sb.append("r.entidadeCodigo > '000' ");
        } else {
            sb.append("r.entidadeCodigo = :entidadeCodigo ");
        }
        sb.append("AND r.mes.mesPK.ano = :ano ");
        sb.append("AND COALESCE(r.situacao, 0) = :referenciaSituacao ");
        if (!considerarTodoOExercicio) {
            sb.append("AND r.mes.mesPK.mes = :mes ");
        }
        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            sb.append("AND r.tipo IN :referenciasTipos ");
        }
        // insere parâmetros de grupos, caso existam
        if (groupBy != null && groupBy.length > 0) {
            if (ArrayUtils.contains(groupBy, "divisao")) {
                // Conditions are joined without separators. For example, divisao with vinculo
                // gives "AND (b.divisaoCodigo = :divisaoCodigo)AND (b.vinculoCodigo =
                // :vinculoCodigo)", and the closing parenthesis keeps the tokens apart, so new
                // conditions should keep that form.
                sb.append("AND (b.divisaoCodigo = :divisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "subdivisao")) {
                sb.append("AND (b.subdivisaoCodigo = :subdivisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "unidade")) {
                sb.append("AND (b.unidadeCodigo = :unidadeCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "vinculo")) {
                sb.append("AND (b.vinculoCodigo = :vinculoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "matricula")) {
                sb.append("AND (t.matricula = :matricula)");
            }
        }

        sb.append("GROUP BY 1,2   ");
        return sb.toString();
    }

    /**
     * Counts workers per movement cause code and name, among bases whose worker has a movement
     * meeting the condition below. Because that condition sits in WHERE, bases with no such
     * movement drop out; getSituacaoNormal counts exactly those bases instead.
     */
    public String getSituacaoOutras(String[] groupBy, boolean considerarTodoOExercicio, ReferenciaTipo[] referenciasTipos,
            boolean exibirTodasEntidades, boolean rateio) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT NEW br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoSituacaoVo( ");
        sb.append("m.causaCodigo, ");
        sb.append("c.nome, ");
        sb.append("COUNT(t.trabalhadorPK.registro) )");
        sb.append("FROM Referencia r ");
        if (!rateio) {
            sb.append("LEFT JOIN r.basesList b ");
        } else {
            sb.append("LEFT JOIN r.basesRateioList b ");
        }
        sb.append("LEFT JOIN b.trabalhador t ");
        sb.append("LEFT JOIN t.movimentoSefipList m ");
        sb.append("LEFT JOIN m.causa c ");
        sb.append("WHERE \n");

        if (exibirTodasEntidades) {
            sb.append("r.entidadeCodigo > '000' \n");
        } else {
            sb.append("r.entidadeCodigo = :entidadeCodigo \n");
        }
        sb.append("AND r.mes.mesPK.ano = :ano \n");
        sb.append("AND COALESCE(r.situacao, 0) = :referenciaSituacao \n");
        if (!considerarTodoOExercicio) {
            sb.append("AND r.mes.mesPK.mes = :mes \n");
        }
        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            sb.append("AND r.tipo IN :referenciasTipos \n");
        }
        // A movement qualifies if it has a codigoMovimentoSefipSaidaCodigo or cause '97', has
        // situacao '3', and overlaps the month: it is open-ended, starts in the month, ends in the
        // month, or ends after it while starting on or before its last day. A movement that starts
        // before dataInicial and ends after dataFinal matches only through that last test.
        sb.append("AND ((m.codigoMovimentoSefipSaidaCodigo IS NOT NULL OR m.causaCodigo = '97') AND ");
        sb.append("(m.situacao = '3'  AND  ");
        sb.append("(m.dataFim IS NULL  OR  (m.dataInicio BETWEEN :dataInicial AND :dataFinal)  OR  "
                + "(m.dataFim BETWEEN :dataInicial AND :dataFinal)  OR  (m.dataFim > :dataFinal AND m.dataInicio <= :dataFinal))) ");

        // With DESLIGAMENTO plus other types, the extra clause is joined with OR; with
        // DESLIGAMENTO alone, it is joined with AND. The parenthesis appended next closes the
        // group opened at the start of the movement condition, keeping this connector inside it.
        if (ArrayUtils.contains(referenciasTipos, ReferenciaTipo.DESLIGAMENTO)) {
            if (referenciasTipos.length > 1) {
                sb.append("OR ");
            } else {
                sb.append("AND ");
            }
            sb.append("((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :primeiroDia AND :ultimoDia))");
        }
        sb.append(")");

        // insere parâmetros de grupos, caso existam
        if (groupBy != null && groupBy.length > 0) {
            if (ArrayUtils.contains(groupBy, "divisao")) {
                sb.append("AND (b.divisaoCodigo = :divisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "subdivisao")) {
                sb.append("AND (b.subdivisaoCodigo = :subdivisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "unidade")) {
                sb.append("AND (b.unidadeCodigo = :unidadeCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "vinculo")) {
                sb.append("AND (b.vinculoCodigo = :vinculoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "matricula")) {
                sb.append("AND (t.matricula = :matricula)");
            }
        }
        sb.append("GROUP BY 1,2");

        return sb.toString();
    }

    /**
     * Returns at most one row, with code '01' and name 'Normal', counting bases whose worker has
     * no movement meeting the condition used by getSituacaoOutras. The condition sits in the
     * join's WITH clause, and the WHERE keeps rows where m.registro is null, the anti-join
     * pattern. Moving the condition into WHERE would instead drop these bases.
     */
    public String getSituacaoNormal(String[] groupBy, boolean considerarTodoOExercicio, ReferenciaTipo[] referenciasTipos,
            boolean exibirTodasEntidades, boolean rateio) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT NEW br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoSituacaoVo( ");
        sb.append("'01', ");
        sb.append("'Normal', ");
        sb.append("COUNT(t.trabalhadorPK.registro) )");
        sb.append("FROM Referencia r ");
        if (!rateio) {
            sb.append("LEFT JOIN r.basesList b ");
        } else {
            sb.append("LEFT JOIN r.basesRateioList b ");
        }
        sb.append("LEFT JOIN b.trabalhador t ");
        sb.append("LEFT JOIN t.movimentoSefipList m  WITH (");
        sb.append("(m.codigoMovimentoSefipSaidaCodigo IS NOT NULL OR m.causaCodigo = '97') AND ");
        sb.append("(m.situacao = '3'  AND  ");
        sb.append("(m.dataFim IS NULL  OR  (m.dataInicio BETWEEN :dataInicial AND :dataFinal)  OR  "
                + "(m.dataFim BETWEEN :dataInicial AND :dataFinal)  OR  (m.dataFim > :dataFinal AND m.dataInicio <= :dataFinal))) ");

        if (ArrayUtils.contains(referenciasTipos, ReferenciaTipo.DESLIGAMENTO)) {
            if (referenciasTipos.length > 1) {
                sb.append("OR ");
            } else {
                sb.append("AND ");
            }
            sb.append("((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :primeiroDia AND :ultimoDia))");
        }
        sb.append(")");

        sb.append("WHERE \n");
        if (exibirTodasEntidades) {
            sb.append("r.entidadeCodigo > '000' \n");
        } else {
            sb.append("r.entidadeCodigo = :entidadeCodigo \n");
        }
        sb.append("AND r.mes.mesPK.ano = :ano \n");
        sb.append("AND COALESCE(r.situacao, 0) = :referenciaSituacao \n");
        if (!considerarTodoOExercicio) {
            sb.append("AND r.mes.mesPK.mes = :mes \n");
        }
        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            sb.append("AND r.tipo IN :referenciasTipos \n");
        }
        sb.append("AND m.registro IS NULL ");
        // Bases with situacao '0' are not counted as Normal.
        sb.append("AND b.situacao <> '0' ");

        // insere parâmetros de grupos, caso existam
        if (groupBy != null && groupBy.length > 0) {
            if (ArrayUtils.contains(groupBy, "divisao")) {
                sb.append("AND (b.divisaoCodigo = :divisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "subdivisao")) {
                sb.append("AND (b.subdivisaoCodigo = :subdivisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "unidade")) {
                sb.append("AND (b.unidadeCodigo = :unidadeCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "vinculo")) {
                sb.append("AND (b.vinculoCodigo = :vinculoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "matricula")) {
                sb.append("AND (t.matricula = :matricula)");
            }
        }
        sb.append("GROUP BY 1,2");

        return sb.toString();
    }

    /**
     * Sums valorPrevidenciaMes plus valorPrevidencia13 per vinculo. The label is built by CONCAT
     * as code, " - ", name, and grouping on that single label column gives one row per vinculo.
     * Unlike the patronal query, it follows rateio.
     */
    private String getContribuicao(String[] groupBy, Boolean considerarTodoOExercicio,
            ReferenciaTipo[] referenciasTipos,
            Boolean exibirTodasEntidades, Boolean rateio) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT NEW br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoContribuicaoVo(");
        sb.append("CONCAT(v.vinculoPK.codigo,' - ',v.nome), \n");
        sb.append("SUM(b.valorPrevidenciaMes + b.valorPrevidencia13) ) \n");
        sb.append("FROM Referencia r \n");
        if (!rateio) {
            sb.append("LEFT JOIN r.basesList b \n");
        } else {
            sb.append("LEFT JOIN r.basesRateioList b \n");
        }
        sb.append("LEFT JOIN b.vinculo v \n");
        // getSubselectWhere references t.matricula when grouping by matricula
        sb.append("LEFT JOIN b.trabalhador t \n");
        sb.append("WHERE \n");
        sb.append(getSubselectWhere(groupBy, considerarTodoOExercicio,
                referenciasTipos, exibirTodasEntidades));
        sb.append("GROUP BY 1");

        return sb.toString();
    }

    private String getBasePrevidenciaTotal(String[] groupBy, Boolean considerarTodoOExercicio,
            ReferenciaTipo[] referenciasTipos,
            Boolean exibirTodasEntidades, Boolean rateio) {
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }

    /**
     * Binds the parameters shared by all detail queries, taking group values from the current
     * summary row r. Pass the same flags used to build the query text, since each name is bound
     * only where its placeholder was appended. The date and DESLIGAMENTO parameters of the
     * situação queries are bound by the caller. A null key in r, such as a row for bases without a
     * divisao, makes the equality test match nothing under SQL rules, so that row's detail lists
     * come back empty.
     */
    private void setSubselectParamaters(Query query, boolean exibirTodasEntidades,
            boolean considerarTodoOExercicio,
            String entidadeCodigo, String ano, String mes,
            ReferenciaTipo[] referenciasTipos, String[] groupBy,
            ResumoContabilFolhaPagamentoVo r) {

        if (!exibirTodasEntidades) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (!considerarTodoOExercicio) {
            query.setParameter("mes", mes);
        }
        query.setParameter("ano", ano);

        query.setParameter("referenciaSituacao", SituacaoReferencia.NORMAL);

        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            query.setParameter("referenciasTipos", ReferenciaTipo.getCodigoList(referenciasTipos));
        }
        // insere parâmetros de grupos, caso existam
        if (groupBy != null && groupBy.length > 0) {
            if (ArrayUtils.contains(groupBy, "divisao")) {
                query.setParameter("divisaoCodigo", r.getDivisaoCodigo());
            }
            if (ArrayUtils.contains(groupBy, "subdivisao")) {
                query.setParameter("subdivisaoCodigo", r.getSubdivisaoCodigo());
            }
            if (ArrayUtils.contains(groupBy, "unidade")) {
                query.setParameter("unidadeCodigo", r.getUnidadeCodigo());
            }
            if (ArrayUtils.contains(groupBy, "vinculo")) {
                query.setParameter("vinculoCodigo", r.getVinculoCodigo());
            }
            if (ArrayUtils.contains(groupBy, "matricula")) {
                query.setParameter("matricula", r.getMatricula());
            }
        }
    }

    /**
     * Returns the WHERE body without the keyword, condition for condition what
     * setSubselectParamaters binds; getContribuicao uses it. The calling query must define the
     * aliases r and b.
     */
    private String getSubselectWhere(String[] groupBy, Boolean considerarTodoOExercicio,
            ReferenciaTipo[] referenciasTipos,
            Boolean exibirTodasEntidades) {
        StringBuilder sb = new StringBuilder();
        if (exibirTodasEntidades) {
            sb.append("r.entidadeCodigo > '000' \n");
        } else {
            sb.append("r.entidadeCodigo = :entidadeCodigo \n");
        }
        sb.append("AND r.mes.mesPK.ano = :ano \n");
        sb.append("AND COALESCE(r.situacao, 0) = :referenciaSituacao \n");
        if (!considerarTodoOExercicio) {
            sb.append("AND r.mes.mesPK.mes = :mes \n");
        }
        if (!ReferenciaTipo.isTodosSelecionados(referenciasTipos)) {
            sb.append("AND r.tipo IN :referenciasTipos \n");
        }
        // insere parâmetros de grupos, caso existam
        if (groupBy != null && groupBy.length > 0) {
            if (ArrayUtils.contains(groupBy, "divisao")) {
                sb.append("AND (b.divisaoCodigo = :divisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "subdivisao")) {
                sb.append("AND (b.subdivisaoCodigo = :subdivisaoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "unidade")) {
                sb.append("AND (b.unidadeCodigo = :unidadeCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "vinculo")) {
                sb.append("AND (b.vinculoCodigo = :vinculoCodigo)");
            }
            if (ArrayUtils.contains(groupBy, "matricula")) {
                sb.append("AND (t.matricula = :matricula)");
            }
        }
        return sb.toString();
    }

}
