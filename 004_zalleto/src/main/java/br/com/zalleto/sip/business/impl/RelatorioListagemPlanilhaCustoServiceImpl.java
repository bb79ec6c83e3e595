/*
 * Builds three PDF reports on payroll cost and bundles them into one zip in the temporary
 * directory: a grouped listing, an optional summary per dimension, and a spreadsheet of rows by
 * columns. Each report starts from the same parameters object: entity, year, month code, an
 * optional date range, and a filter entity. Each also uses the monthly reference fetched from
 * CadastroReferenciaService, and the type code of that reference is bound as a parameter to every
 * query. Query text is assembled in StringBuilder pieces that carry $P{...} placeholders and is
 * given, with its named parameters, to FilterQueryBuilder, which yields the JPA Query run on the
 * injected EntityManager. ReportBuilder fills a template under reports/ with the result beans and
 * exports a PDF File. getArquivoZipado drives the chain through getAqruivos, which calls the
 * report methods in a fixed order.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioListagemPlanilhaCustoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless session bean, so the container may hand any pooled instance to a caller, and no state
 * is kept between calls apart from the two injected references. NOT_SUPPORTED makes every method
 * run with no container transaction, and any transaction the caller holds is suspended for the
 * call. The queries built here only select.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class RelatorioListagemPlanilhaCustoServiceImpl implements RelatorioListagemPlanilhaCustoService {

    /**
     * The cost filter compares the total cost of each group, an aggregate, so it follows GROUP BY.
     */
    private static final String HAVING_CUSTO = "HAVING $P{[custo],[SUM(b.totalProventos + b.totalPatronal - b.valorSalarioFamiliaDeducao - b.valorSalarioMaternidadeDeducao - b.outrasDeducoes + b.valorFgtsMes + b.valorFgtsAdiantamento13 + b.valorFgtsFechamento13 + b.fgtsLeiComplementar110)],[:custo]} \n";

    /**
     * Persistence context of the sipwebPU unit. Every FilterQueryBuilder is built against it, and
     * the same EntityManager is also passed to each ReportBuilder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Resolves the monthly reference for an entity code, year and month code. Each report method
     * and each summary query calls it again on its own, so one zip request performs the same
     * lookup several times.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Produces the main listing PDF. Unlike the other queries in this class, the text built here
     * is not a full statement. It starts in the middle of a condition, then adds a positional
     * GROUP BY, the cost HAVING and an optional ORDER BY, and it is given to the builder with
     * tailQuery, so it only becomes valid once joined to the builder's own query. The ORDER BY
     * lists the chosen group-by keys first and then the chosen order option, so rows come out
     * already sorted in the nesting the report groups on.
     */
    public File getRelatorioListagemPlanilhaCusto(RelatorioListagemPlanilhaCustoParameters parameters) throws BusinessException, IOException, JRException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        // The month code is read on every path, so getMes() must be non-null even when a date
        // range is used in place of year and month.
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        // The reference is looked up by year and month even in period mode. Its type code is read
        // unconditionally further down, so the lookup must yield a reference.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        StringBuilder sb = new StringBuilder();
        // Period mode filters on the reference's first day with BETWEEN, which is inclusive at
        // both bounds. Otherwise one year and one month code are matched exactly. The parameter
        // names used here must match those bound in the branch further down.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }

        // Positional grouping over twenty select items, so the query the builder holds must expose
        // at least twenty items in that order. Adding or removing a select item there means this
        // list has to change too.
        sb.append("GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 \n").append(HAVING_CUSTO);

        // Each group-by key adds a trailing comma, so the order-by option normally follows and
        // supplies the last expression. A comma left dangling is trimmed below, and an empty
        // "ORDER BY" is dropped.
        int orderByInicio = sb.length();
        // The leading space keeps the keyword apart from the HAVING text, and the start offset
        // saved just above lets the whole clause be cut out again if nothing follows it.
        sb.append(" ORDER BY ");
        // ArrayUtils.isNotEmpty treats a null array like an empty one, so no group key is added in
        // either case. Options with no case here, such as RESUMO, add nothing because the default
        // branch is empty.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("b.divisaoCodigo, \n");
                        break;
                    case SUBDIVISAO:
                        sb.append("b.subdivisaoCodigo, \n");
                        break;
                    case UNIDADE:
                        // Units are ordered by their expense department, the same value
                        // getResumoUnidade groups on.
                        sb.append("u.departamentoDespesa, \n");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("b.localTrabalhoCodigo, \n");
                        break;
                    case VINCULO:
                        sb.append("b.vinculoCodigo, \n");
                        break;
                    case CATEGORIA_FUNCIONAL:
                        sb.append("b.categoriaFuncionalCodigo, \n");
                        break;
                    case CARGO:
                        sb.append("b.cargoCodigo, \n");
                        break;
                    case SALARIO:
                        // Salary grouping orders by the base's own salary reference field, not by
                        // a joined entity.
                        sb.append("b.referenciaSalarial, \n");
                        break;
                    default:
                        break;
                }
            }
        }

        // The order option is appended with no trailing comma, so when present it closes the list
        // the group keys left open. Options with no case here add nothing and leave the comma for
        // the trim below.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                case ALFABETICA:
                    sb.append("t.nome ");
                    break;
                default:
                    break;
            }
        }
        // Example: groupBy [DIVISAO] with no order option leaves " ORDER BY b.divisaoCodigo, \n",
        // and cutting the last three characters gives " ORDER BY b.divisaoCodigo". With [DIVISAO]
        // and MATRICULA the text already ends in "t.matricula " and is kept.
        if (sb.toString().endsWith(", \n")) {
            sb.setLength(sb.length() - 3);
        }
        // Example: a null groupBy, or one holding only RESUMO, with no order option leaves exactly
        // " ORDER BY ". Its length then equals the saved start plus the keyword length, so the
        // text is cut back to end right after the HAVING clause.
        if (sb.length() == orderByInicio + " ORDER BY ".length()) {
            sb.setLength(orderByInicio);
        }

        // The filter entity supplies the user's extra criteria to the builder. Parameters are
        // registered on it by name before the tail text is attached.
        FilterQueryBuilder filterQueryBuilder = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQueryBuilder.addParameter("entidadeCodigo", entidadeCodigo);
        // Bound in both modes; the tail text above does not mention it, so it serves the builder's
        // own query text.
        filterQueryBuilder.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        // Binds exactly the pair of names the chosen condition uses: dates in period mode, year
        // and month code otherwise. The parameters of the other mode are left unbound.
        if (parameters.getPeriodo()) {
            filterQueryBuilder.addParameter("periodoInicial", periodoInicial);
            filterQueryBuilder.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQueryBuilder.addParameter("ano", ano);
            filterQueryBuilder.addParameter("mes", mes);
        }

        // The tail is taken only after every clause has been trimmed, so no later change to sb
        // reaches the query.
        filterQueryBuilder.tailQuery(sb.toString());
        Query query = filterQueryBuilder.build();

        // Fills the listing template with the query rows. GROUP_BY and NEW_PAGE_ON are passed as
        // lists built from the parameter arrays, and PARAMETERS_REPORT gives the template the
        // whole request. Only this report receives NEW_PAGE_ON.
        return new ReportBuilder("reports/relatorio-listagem-planilha-custo")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .addParameter("PARAMETERS_REPORT", parameters)
                .build().exportToPdfFile();
    }

    /**
     * Produces the spreadsheet PDF. It builds one full JPQL statement whose constructor expression
     * yields four values per group: a row label, a column label, a third label, and the chosen
     * value. The row and column dimensions are joined under the aliases lin and col. The WHERE
     * condition takes one of four forms, depending on whether a date range and a comparison are
     * requested, and the parameter binding further down follows the same four cases.
     */
    public File getPlanilha(RelatorioListagemPlanilhaCustoParameters parameters) throws BusinessException, IOException, JRException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();
        // The comparison bounds and year are read on every path but only used when comparison is
        // on.
        Date compararInicio = parameters.getCompararInicio();
        Date compararFim = parameters.getCompararFim();
        String anoComparar = parameters.getAnoComparar();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The constructor expression opens here, and the value branch below is what closes its
        // parenthesis. The first two arguments read lin.nome and col.nome, so both joins further
        // down must declare those aliases.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoPlanilhaVo( \n"
                + "lin.nome AS nomeLinha, col.nome AS nomeColuna, \n";
        StringBuilder sb = new StringBuilder(queryStr);

        // With a range and comparison, each row is labelled by which range its reference's first
        // day falls in. WHEN is tested first, so a day inside both ranges is counted under the
        // main range label. Because this expression is the third grouping position, totals split
        // into one bucket per range.
        if (parameters.getComparar() && parameters.getPeriodo()) {
            sb.append("CASE WHEN r.primeiroDia BETWEEN :periodoInicial AND :periodoFinal THEN :periodos "
                    + "ELSE :comparacoes END, ");
        } else if (parameters.getComparar() && !parameters.getPeriodo()) {
            // Month codes are compared with String.equals. When they match, the year alone tells
            // the two sides apart. Otherwise the label joins year and month code with " - ", so
            // mes "A" and mesComparar "B" give labels like "<ano> - A" and "<anoComparar> - B".
            // getMesComparar() must be non-null on this path.
            if (parameters.getMes().getCodigo().equals(parameters.getMesComparar().getCodigo())) {
                sb.append("r.ano as nomeMes, ");
            } else {
                sb.append("r.ano ||' - '|| r.mesCodigo as nomeMes,");
            }

        } else {
            // A null typed as string keeps the constructor at four arguments with a string third
            // value. Grouping on this constant leaves exactly one bucket per row and column pair.
            sb.append("cast(null as string) as nomeMes,");
        }
        // Each value branch both adds the last constructor argument and closes the constructor.
        // COALESCE turns a null component of a base into 0, so a single missing charge does not
        // make the whole term null.
        if (parameters.getValor() != null) {
            switch (parameters.getValor()) {
                case PROVENTOS:
                    sb.append("SUM(b.totalProventos) as valor) \n");
                    break;
                case DESCONTOS:
                    sb.append("SUM(b.totalDescontos) as valor) \n");
                    break;
                case LIQUIDO:
                    sb.append("SUM(b.liquido) as valor) \n");
                    break;
                case OBRIGACOES:
                    // Employer obligations: employer charges minus the family allowance, maternity
                    // and other deductions, plus the monthly and year-end FGTS amounts and the
                    // complementary-law FGTS.
                    sb.append("SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes) \n");
                    break;
                case CUSTO:
                    // BRUTO starts the cost from total earnings. Any other base, including a null
                    // one (BRUTO.equals(null) is false), starts from net pay. In both cases the
                    // obligations sum from the branch above is added on top.
                    if (ReportOptions.BRUTO.equals(parameters.getBaseCusto())) {
                        sb.append(" SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as valor) \n");
                    } else {
                        sb.append(" SUM(b.liquido + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as valor) \n");
                    }
                    break;
                case QUANTIDADE:
                    // COUNT yields an integral type, so it is cast to double and the count arrives
                    // as a double.
                    sb.append("CAST(COUNT(b.basesPK.registro) as double) as valor) \n");
                    break;
                default:
                    break;
            }
        }
        // LEFT joins keep references that have no bases. For such a reference b is null, COUNT of
        // the registro field adds 0, and the SUM terms contribute nothing.
        sb.append("FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n");
        // The row dimension is joined under lin and the column dimension under col. They may be
        // the same association, joined twice under separate aliases.
        if (parameters.getLinhas() != null) {
            switch (parameters.getLinhas()) {
                case DIVISAO:
                    sb.append("LEFT JOIN b.divisao lin \n");
                    break;
                case SUBDIVISAO:
                    sb.append("LEFT JOIN b.subdivisao lin \n");
                    break;
                case UNIDADE:
                    sb.append("LEFT JOIN b.unidade lin \n");
                    break;
                case LOCAL_TRABALHO:
                    sb.append("LEFT JOIN b.localTrabalho lin \n");
                    break;
                case VINCULO:
                    sb.append("LEFT JOIN b.vinculo lin \n");
                    break;
                case CATEGORIA_FUNCIONAL:
                    sb.append("LEFT JOIN b.categoriaFuncional lin \n");
                    break;
                case CARGO:
                    sb.append("LEFT JOIN b.cargo lin \n");
                    break;
                case SALARIO:
                    sb.append("LEFT JOIN b.salario lin \n");
                    break;
                default:
                    break;
            }
        }
        if (parameters.getColunas() != null) {
            switch (parameters.getColunas()) {
                case DIVISAO:
                    sb.append("LEFT JOIN b.divisao col \n");
                    break;
                case SUBDIVISAO:
                    sb.append("LEFT JOIN b.subdivisao col \n");
                    break;
                case UNIDADE:
                    sb.append("LEFT JOIN b.unidade col \n");
                    break;
                case LOCAL_TRABALHO:
                    sb.append("LEFT JOIN b.localTrabalho col \n");
                    break;
                case VINCULO:
                    sb.append("LEFT JOIN b.vinculo col \n");
                    break;
                case CATEGORIA_FUNCIONAL:
                    sb.append("LEFT JOIN b.categoriaFuncional col \n");
                    break;
                case CARGO:
                    sb.append("LEFT JOIN b.cargo col \n");
                    break;
                case SALARIO:
                    sb.append("LEFT JOIN b.salario col \n");
                    break;
                // Salary type is reached through the worker, not the base, and it is offered for
                // columns only.
                case TIPO_SALARIO:
                    sb.append("LEFT JOIN t.tipoSalario col \n");
                    break;
                default:
                    break;
            }
        }

        // A second, fixed set of joins gives the filter placeholders stable aliases no matter
        // which dimensions were chosen for rows and columns. The text ends in a dangling AND, so
        // each branch below must append exactly one condition.
        sb.append("LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // The four conditions pair with the four binding branches further down. A name used here
        // but left unbound there, or the reverse, breaks the query, so the two chains must change
        // together.
        if (parameters.getPeriodo() && parameters.getComparar()) {
            sb.append("((r.primeiroDia between :periodoInicial AND :periodoFinal) \n"
                    + "OR (r.primeiroDia between :compararInicio AND :compararFim)) \n");
        } else if (parameters.getPeriodo() && !parameters.getComparar()) {
            // A range with no comparison: inclusive BETWEEN on the reference's first day.
            sb.append(" r.primeiroDia BETWEEN :periodoInicial AND :periodoFinal \n");
        } else if (parameters.getComparar()) {
            // Without a period but with comparison on, each year is matched only with its own
            // month, so only the two chosen pairs are admitted.
            sb.append("	((r.ano = :ano AND r.mesCodigo = :mes) OR (r.ano = :anoComparar AND r.mesCodigo = :mesComparar)) \n");
        } else {
            // Without a period the query matches by year and month lists.
            sb.append("	r.ano IN (:anos)  AND r.mesCodigo IN (:meses) \n");
        }
        // Groups by the first three select items (row label, column label and the third label), so
        // each result row is one cell of the spreadsheet for one compared side. The cost HAVING
        // applies to each such cell.
        sb.append(" GROUP BY 1,2,3 ").append(HAVING_CUSTO);

        // The lists are built in every branch but bound only when neither a period nor comparison
        // is used. Index 0 is the main reference and index 1 the comparison.
        List<String> anos = new ArrayList<>();
        anos.add(ano);
        List<String> meses = new ArrayList<>();
        meses.add(mes);

        if (parameters.getComparar()) {
            anos.add(anoComparar);
            meses.add(parameters.getMesComparar().getCodigo());
        }

        // query() is given the complete statement, unlike the listing, which hands only a tail to
        // tailQuery.
        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        // The reference type code comes from the monthly reference of ano and mes, even when a
        // date range drives the condition.
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        
        if (parameters.getPeriodo() && parameters.getComparar()) {
            // Date.toString yields the platform's default text form. These strings become the
            // labels the CASE above puts in the third position. Both comparison bounds must be
            // non-null here, as their toString is called.
            String periodos = periodoInicial.toString().concat(" - ").concat(periodoFinal.toString());
            String comparacoes = compararInicio.toString().concat(" - ").concat(compararFim.toString());

            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
            filterQuery.addParameter("compararInicio", compararInicio);
            filterQuery.addParameter("compararFim", compararFim);
            filterQuery.addParameter("periodos", periodos);
            filterQuery.addParameter("comparacoes", comparacoes);
        } else if (parameters.getPeriodo() && !parameters.getComparar()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else if (parameters.getComparar()) {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
            filterQuery.addParameter("anoComparar", anoComparar);
            filterQuery.addParameter("mesComparar", parameters.getMesComparar().getCodigo());
        } else {
            // IN needs collections. Here anos holds only ano and meses only mes, since comparison
            // is off on this path.
            filterQuery.addParameter("anos", anos);
            filterQuery.addParameter("meses", meses);
        }

        Query query = filterQuery.build();

        // Fills the spreadsheet template with the cell rows. Unlike the listing, NEW_PAGE_ON is
        // not passed.
        return new ReportBuilder("reports/planilha-relatorio-listagem-planilha-custo")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("PARAMETERS_REPORT", parameters)
                .build().exportToPdfFile();

    }

    /**
     * Produces the summary PDF by running one summary query per chosen group key and joining the
     * rows in the order the keys appear in groupBy. A key that appears twice is queried and added
     * twice. Keys with no summary query, such as RESUMO, add nothing, and a null or empty groupBy
     * still exports the report with no beans.
     */
    public File getResumoListagemPlanilhaCusto(RelatorioListagemPlanilhaCustoParameters parameters) throws BusinessException, IOException, JRException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Raw ArrayList; each summary query returns rows of the same Vo type, so addAll keeps one
        // uniform bean list.
        List<RelatorioListagemPlanilhaCustoResumoVo> listQueries = new ArrayList();

        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        listQueries.addAll(getResumoDivisao(parameters));
                        break;
                    case SUBDIVISAO:
                        listQueries.addAll(getResumoSubdivisao(parameters));
                        break;
                    case UNIDADE:
                        listQueries.addAll(getResumoUnidade(parameters));
                        break;
                    case LOCAL_TRABALHO:
                        listQueries.addAll(getResumoLocalTrabalho(parameters));
                        break;
                    case VINCULO:
                        listQueries.addAll(getResumoVinculo(parameters));
                        break;
                    case CATEGORIA_FUNCIONAL:
                        listQueries.addAll(getResumoCategoriaFuncional(parameters));
                        break;
                    case CARGO:
                        listQueries.addAll(getResumoCargo(parameters));
                        break;
                    case SALARIO:
                        listQueries.addAll(getResumoSalario(parameters));
                        break;
                    default:
                        break;
                }
            }
        }

        // The report receives the combined list, and the itemResumo label carried by each row
        // tells the sections apart.
        return new ReportBuilder("reports/resumo-relatorio-listagem-planilha-custo")
                .beans(listQueries)
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("PARAMETERS_REPORT", parameters)
                .build().exportToPdfFile();
    }

    /**
     * Builds a division summary: for each division it gives a string code, the name, a fixed
     * section label, the base count, and sums of earnings, deductions, net pay, obligations and
     * cost. Grouping by code and name together gives one row per division. Bases with no division
     * fall into one row whose code and name are null. It reuses the full join and filter block of
     * the spreadsheet query, and it matches the period or the single year and month the same way
     * the listing does. It returns the raw result list for getResumoListagemPlanilhaCusto to
     * gather.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoDivisao(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The code is cast to string so every summary query fills the same constructor argument
        // with the same type, whatever the key type of its dimension.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(d.divisaoPK.codigo AS string) AS codigo, d.nome, CAST('DIVISÕES' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        // Obligations and cost are worked out as in the spreadsheet. Here the cost always starts
        // from total earnings, whatever the base option holds.
        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Inclusive range on the reference's first day in period mode; otherwise one exact year
        // and month. The binding branch below must use the same names.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // The cost HAVING runs after grouping, so it keeps or drops whole divisions by their total
        // cost, not single bases.
        sb.append(" GROUP BY d.divisaoPK.codigo, d.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        // The built query's result list is returned directly, one Vo per division row.
        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Same summary as the division one, keyed by subdivision code and name. Its rows carry their
     * own section label, and bases with no subdivision fall into one null-keyed row.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoSubdivisao(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The code is cast to string to fill the same constructor argument type as the other
        // summaries.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(s.subdivisaoPK.codigo AS string) AS codigo, s.nome, CAST('SUBDIVISÕES' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Same period or month condition, and same parameter names, as the other summary queries.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // Grouping on code and name yields one row per subdivision. The cost HAVING filters whole
        // groups by their totals.
        sb.append(" GROUP BY s.subdivisaoPK.codigo, s.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Summary keyed by the unit's expense department instead of an entity code. This is the same
     * value the listing orders UNIDADE by, so the two reports line up.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoUnidade(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The expense department is cast to string to fit the shared constructor signature.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(u.departamentoDespesa AS string) AS codigo, u.nome, CAST('UNIDADE/CUSTEIO' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Same period or month condition as the other summaries. Its parameters are bound in the
        // branch that mirrors it below.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // Grouping on department and name: two units that share a department but differ in name
        // give separate rows.
        sb.append(" GROUP BY u.departamentoDespesa, u.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Summary keyed by work-location code and name, built from the same joins, filters and sums as
     * the other summaries.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoLocalTrabalho(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The work-location code is cast to string to fit the shared constructor signature.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(l.localTrabalhoPK.codigo AS string) AS codigo, l.nome, CAST('LOCAIS DE TRABALHO' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Period or single-month condition, identical to the other summaries.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // One row per work location. The cost HAVING filters whole groups by their total cost.
        sb.append(" GROUP BY l.localTrabalhoPK.codigo, l.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Summary keyed by link code and name. Bases with no link fall into one null-keyed group.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoVinculo(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The link code is cast to string for the shared constructor.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(v.vinculoPK.codigo AS string) AS codigo, v.nome, CAST('VINCULOS' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Same period or month condition and parameter names as the other summaries.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // Groups on link code and name. The HAVING compares each group's total cost.
        sb.append(" GROUP BY v.vinculoPK.codigo, v.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Summary keyed by functional category code and name, using the same sums and filters as the
     * other summaries.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoCategoriaFuncional(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The category code is cast to string for the shared constructor.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(f.categoriaFuncionalPK.codigo AS string) AS codigo, f.nome, CAST('CATEGORIAS FUNCIONAIS' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Period or single-month condition, matched by the binding branch below.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // One row per functional category. The cost HAVING filters whole groups by their totals.
        sb.append(" GROUP BY f.categoriaFuncionalPK.codigo, f.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Summary keyed by position code and name. Bases with no position join to null and form their
     * own group.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoCargo(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The position code is cast to string for the shared constructor.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(c.cargoPK.codigo AS string) AS codigo, c.nome, CAST('CARGOS' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Same period or month condition as the sibling summaries.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // Groups on position code and name. The cost HAVING filters per position.
        sb.append(" GROUP BY c.cargoPK.codigo, c.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Summary keyed by the code and name of the joined salary entity. The listing instead orders
     * SALARIO by the base's own salary reference field.
     */
    public List<RelatorioListagemPlanilhaCustoResumoVo> getResumoSalario(RelatorioListagemPlanilhaCustoParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        Date periodoInicial = parameters.getPeriodoInicial();
        Date periodoFinal = parameters.getPeriodoFinal();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The salary code is cast to string for the shared constructor.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoResumoVo( \n"
                + "CAST(rs.salarioPK.codigo AS string) AS codigo, rs.nome, CAST('REFERÊNCIAS SALARIAIS' AS string) AS itemResumo, ";
        StringBuilder sb = new StringBuilder(queryStr);

        sb.append("COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
                + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
                + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
                + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                +"LEFT JOIN b.salario rs \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = :tipoReferencia AND \n"
                + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ");
        // Period or single-month condition, identical to the sibling summaries.
        if (parameters.getPeriodo()) {
            sb.append("r.primeiroDia between :periodoInicial AND :periodoFinal \n");
        } else {
            sb.append("	r.ano = :ano  AND r.mesCodigo = :mes \n");
        }
        // One row per salary code and name. The cost HAVING filters whole groups by their totals.
        sb.append(" GROUP BY rs.salarioPK.codigo, rs.nome ").append(HAVING_CUSTO);

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterQuery.query(sb.toString());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        if (parameters.getPeriodo()) {
            filterQuery.addParameter("periodoInicial", periodoInicial);
            filterQuery.addParameter("periodoFinal", periodoFinal);
        } else {
            filterQuery.addParameter("ano", ano);
            filterQuery.addParameter("mes", mes);
        }

        Query query = filterQuery.build();

        return query.getResultList();
    }

    /**
     * Runs the reports in a fixed order: the listing, then the summary only when groupBy holds
     * RESUMO, then the spreadsheet. The list keeps that order for the zip. Each call repeats its
     * own reference lookup and queries, and an exception from any of them stops the chain before
     * later files are made.
     */
    private List<File> getAqruivos(RelatorioListagemPlanilhaCustoParameters parameters) throws BusinessException, IOException, JRException {
        List<File> pdfs = new ArrayList<>();

        pdfs.add(getRelatorioListagemPlanilhaCusto(parameters));
        // RESUMO does double duty: it adds no grouping of its own in the listing or the summary,
        // and here it acts only as the switch that turns the summary file on.
        if (Arrays.asList(parameters.getGroupBy()).contains(ReportOptions.RESUMO)) {
            pdfs.add(getResumoListagemPlanilhaCusto(parameters));
        }
        pdfs.add(getPlanilha(parameters));

        return pdfs;
    }

    /**
     * Public entry point: builds the report PDFs, then passes them to Zips.compressAndClear under
     * a dated name and returns the File that call gives back.
     */
    @Override
    public File getArquivoZipado(RelatorioListagemPlanilhaCustoParameters parameters) throws BusinessException, IOException, JRException {
        List<File> arquivos = getAqruivos(parameters);

        // The file name is resolved inside the temporary directory using the platform separator.
        String zipName = Paths.get(SIPUtil.SIP_TEMP_DIR_PATH, String.format("relatorio-listagem-planilha-custo-%s.zip", new SimpleDateFormat("dd-MM-yyyy").format(new Date()))).toString();
        // The name carries only the day in dd-MM-yyyy form, so two requests on the same day
        // resolve to the same path in the temporary directory.
        File compressed = Zips.compressAndClear(zipName, arquivos);

        return compressed;
    }

}
