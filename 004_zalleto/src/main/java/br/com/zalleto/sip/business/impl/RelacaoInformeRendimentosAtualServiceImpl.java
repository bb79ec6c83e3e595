/*
 * Builds the current annual income statement PDF for an entity and calendar year, and can store
 * one PDF per worker as Dirfweb rows. getRelacaoInformeRendimentosAtual builds a JPQL tail of
 * optional conditions plus an ORDER BY, binds it with the year bounds through FilterQueryBuilder,
 * and renders the rows with a template chosen by year. gerarParaWeb gets the workers' CPFs from
 * getTrabalhadoresParaDirfWeb. For each CPF it narrows the same parameters object and calls the
 * report method again. Both query paths set a null rendimentoMinimo to zero and write into the
 * caller's parameters.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.RelacaoInformeRendimentosAtualService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Dirfweb;
import br.com.zalleto.sip.persistence.entity.DirfwebPK;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.ArrayUtils;

@Stateless
public class RelacaoInformeRendimentosAtualServiceImpl implements RelacaoInformeRendimentosAtualService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public byte[] getRelacaoInformeRendimentosAtual(RelacaoInformeRendimentosAtualParameters parameters) throws BusinessException {

        // Zero stands for "no minimum", so the later "> 0D" tests never unbox null. The caller's
        // object keeps the zero afterwards.
        if (parameters.getRendimentoMinimo() == null) {
            parameters.setRendimentoMinimo(0D);
        }

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // The year is a string. For example, "2015" yields 2015-01-01 and 2015-12-31, which are
        // bound as primeiroDiaAno and ultimoDiaAno.
        Date primeiroDiaAno = SIPDateUtil.toDate("yyyy-MM-dd", parameters.getAnoCalendario() + "-01-01");
        Date ultimoDiaAno = SIPDateUtil.toDate("yyyy-MM-dd", parameters.getAnoCalendario() + "-12-31");

        // Runs before any report query. Through getSingleResult it throws if the entity has no
        // current responsible person or has several.
        Responsavel responsavel = getResponsavel(entidadeCodigo);

        StringBuilder sb = new StringBuilder();

        //TODO: Verificar porque isso é necessário
        if (parameters.getCpf() != null && !parameters.getCpf().equals("")) {
            // Narrows the report to a single worker, which is how gerarParaWeb gets one PDF per
            // CPF. The :cpf value is bound further down under the same test, so both tests must
            // stay identical.
            sb.append(" AND d.dirfPK.cpf = :cpf");
        }

        if (parameters.getApenasComDescontoIR()) {
            sb.append(" AND d.totalIrrf > 0");
        }

        if (parameters.getRendimentoMinimo() > 0D) {
            // Compares the sum of five income totals. With a minimum of 1000, a row summing 999.99
            // is left out. The clause and its parameter exist only when the minimum is positive.
            sb.append(" AND (d.totalRendimento + d.totalRimog + d.totalRip65 + d.totalRidac + d.totalRiirp) > :rendimentoMinimo");
        }

        if (parameters.getNaoOptantes()) {
            // Keeps only workers who lack either a web user or a web password.
            sb.append(" AND ((t.dadosPessoais.usuarioWeb IS NULL) OR (t.dadosPessoais.senhaweb IS NULL))");
        }

        // ORDER BY is appended first; when orderBy is null or has no case here, the trailing comma
        // or the bare ORDER BY is trimmed below.
        sb.append(" ORDER BY ");
        // The chosen groups lead the order, so the template's groups on them stay contiguous.
        if (parameters.getGroupBy() != null) {
            // Each option adds its column followed by ", ", in the order the options are given.
            // Options with no case here add nothing.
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
                        break;
                }
            }
        }
        if (parameters.getOrderBy() != null) {
            // The order column has no trailing comma, so when it is present the trim below leaves
            // the group columns intact.
            switch (parameters.getOrderBy()) {
                case CPF:
                    sb.append("t.documentosPessoais.cpf");
                    break;
                case MATRICULA:
                    sb.append("t.matricula");
                    break;
                case ALFABETICA:
                    sb.append("d.nome");
                    break;
                default:
                    break;
            }
        }
        // Without an order column the last group column's ", " is trimmed, and with no column at
        // all the ORDER BY itself is dropped.
        if (sb.toString().endsWith(", ")) {
            // Example: groupBy {DIVISAO, UNIDADE} with no orderBy gives " ORDER BY
            // t.divisaoCodigo, t.unidadeCodigo, ". This trims to " ORDER BY t.divisaoCodigo,
            // t.unidadeCodigo".
            sb.setLength(sb.length() - 2);
        }
        if (sb.toString().endsWith(" ORDER BY ")) {
            sb.setLength(sb.length() - " ORDER BY ".length());
        }

        // The tail starts with " AND" clauses and ends with the ordering. The anoCalendario string
        // is bound under the name anoExercicio.
        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("anoExercicio", parameters.getAnoCalendario())
                .addParameter("primeiroDiaAno", primeiroDiaAno)
                .addParameter("ultimoDiaAno", ultimoDiaAno)
                .tailQuery(sb.toString());
        // Mirrors the test that added :cpf, so every named parameter in the tail gets a value and
        // no extra one is bound.
        if (parameters.getCpf() != null && !parameters.getCpf().equals("")) {
            filterQuery.addParameter("cpf", parameters.getCpf());
        }
        if (parameters.getRendimentoMinimo() > 0D) {
            filterQuery.addParameter("rendimentoMinimo", parameters.getRendimentoMinimo());
        }
        Query query = filterQuery.build();

        String reportPath = "reports/relacao-informe-rendimentos-atual-2014";
        // A year before 2014 selects the older template. For example, "2013" uses
        // relacao-informe-rendimentos-atual, while "2014" or later uses the -2014 one. A
        // non-numeric year throws NumberFormatException here, after the query is built.
        if (Integer.parseInt(parameters.getAnoCalendario()) < 2014) {
            reportPath = "reports/relacao-informe-rendimentos-atual";
        }

        // nullToEmpty turns a null groupBy into an empty list for GROUP_BY. The RRA subreport is
        // attached on every call.
        return new ReportBuilder(reportPath)
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("ANOCALENDARIO", parameters.getAnoCalendario())
                .addParameter("RESPONSAVEL", responsavel.getNome())
                .addParameter("GROUP_BY", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getGroupBy(), ReportOptions[].class)))
                .addSubreport("SUB_REPORT_RRA", "reports/relacao-informe-rendimentos-atual-RRA")
                .build()
                .exportToPdf();
    }

    @Override
    public Responsavel getResponsavel(String entidadeCodigo) {

        // A person counts as current when today falls between dataInicio and dataTermino. A null
        // dataTermino is open-ended through the coalesce to current_date. A row with no dataInicio
        // also matches.
        TypedQuery<Responsavel> query
                = em.createQuery("select r "
                        + "FROM Responsavel r "
                        + "WHERE r.entidade.codigo = :entidadeCodigo  "
                        + " and ((current_date between r.dataInicio and coalesce(r.dataTermino, current_date)) or (r.dataInicio is null))", Responsavel.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        // getSingleResult throws NoResultException for zero matches and NonUniqueResultException
        // for more than one.
        return query.getSingleResult();
    }

    @Override
    public Boolean gerarParaWeb(RelacaoInformeRendimentosAtualParameters parameters) throws BusinessException {
        // With no matching worker, nothing is generated or stored and false is returned.
        List<RelacaoInformeRendimentosAtualVo> trabalhadoresDirf = getTrabalhadoresParaDirfWeb(parameters);
        if (trabalhadoresDirf.isEmpty()) {
            return false;
        }

        for (RelacaoInformeRendimentosAtualVo trabalhador : trabalhadoresDirf) {
            DirfwebPK dirfWebPk = new DirfwebPK(
                    parameters.getEntidade().getCodigo(),
                    trabalhador.getCpf(),
                    parameters.getAnoCalendario());
            byte[] pdf = null;
            // Overwrites cpf on the caller's parameters on every pass. After the loop it holds the
            // last worker's CPF.
            parameters.setCpf(dirfWebPk.getCpf());
            pdf = getRelacaoInformeRendimentosAtual(parameters);
            Dirfweb dirfWeb = new Dirfweb();
            dirfWeb.setDirfwebPK(dirfWebPk);
            dirfWeb.setPdf(pdf);

            // merge inserts or updates by the key (entity, CPF, year), so regenerating a year
            // replaces the stored PDFs.
            if (pdf != null) {
                em.merge(dirfWeb);
            }
        }
        return true;
    }

    /**
     * Returns only CPFs, joining each worker to their Dirf rows for the year. The join has no
     * DISTINCT, so a CPF with several Dirf rows appears once per row, and gerarParaWeb then merges
     * the same key again.
     */
    public List<RelacaoInformeRendimentosAtualVo> getTrabalhadoresParaDirfWeb(RelacaoInformeRendimentosAtualParameters parameters) {
        if (parameters.getRendimentoMinimo() == null) {
            parameters.setRendimentoMinimo(0D);
        }
        Date primeiroDiaAno = SIPDateUtil.toDate("yyyy-MM-dd", parameters.getAnoCalendario() + "-01-01");
        Date ultimoDiaAno = SIPDateUtil.toDate("yyyy-MM-dd", parameters.getAnoCalendario() + "-12-31");

        String queryStr = "SELECT "
                + "NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualVo (t.documentosPessoais.cpf) "
                + "FROM Trabalhador t, Dirf d "
                + "WHERE "
                + "d.dirfPK.entidade = t.trabalhadorPK.entidade "
                + "AND d.dirfPK.cpf = t.documentosPessoais.cpf "
                + "AND t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND d.dirfPK.exercicio = :exercicio "
                + "AND (t.situacao = '1' OR t.dataDemissao BETWEEN :primeiroDiaAno AND :ultimoDiaAno) "
                + "AND $P{[cpf], [t.documentosPessoais.cpf], [:cpf]} "
                + "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} "
                + "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} "
                + "AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} "
                + "AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} "
                + "AND $P{[codRetDirf], [d.dirfPK.codretdirf], [:codRetDirf]}";

        List<FilterModel> models = parameters.getFilterEntity().getModels();

        //TODO: Verificar porque isso é necessário
        if (parameters.getCpf() != null && !parameters.getCpf().equals("")) {
            // Same optional conditions as the report query, so both select the same population.
            queryStr += " AND d.dirfPK.cpf = :cpf";
        }
        if (parameters.getApenasComDescontoIR()) {
            queryStr += " AND d.totalIrrf > 0";
        }
        if (parameters.getRendimentoMinimo() > 0D) {
            queryStr += " AND (d.totalRendimento + d.totalRimog + d.totalRip65 + d.totalRidac + d.totalRiirp) > :rendimentoMinimo";
        }
        if (parameters.getNaoOptantes()) {
            queryStr += " AND ((t.dadosPessoais.usuarioWeb IS NULL) OR (t.dadosPessoais.senhaweb IS NULL))";
        }

        String query = FilterUtils.buildQuery(queryStr, models, false);

        StringBuilder sb = new StringBuilder(query);

        Query q = em.createQuery(sb.toString());

        // Filter parameters are bound first. The fixed and optional parameters below then use
        // names the filter does not set.
        FilterUtils.setParamenters(parameters.getFilterEntity(), q);

        q.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        q.setParameter("exercicio", parameters.getAnoCalendario());
        q.setParameter("primeiroDiaAno", primeiroDiaAno);
        q.setParameter("ultimoDiaAno", ultimoDiaAno);

        //TODO: Verificar porque isso é necessário, é inclusive citado na query anterior
        if (parameters.getCpf() != null && !parameters.getCpf().equals("")) {
            // Bound only when the matching clause was appended.
            q.setParameter("cpf", parameters.getCpf());
        }

        if (parameters.getRendimentoMinimo() > 0D) {
            q.setParameter("rendimentoMinimo", parameters.getRendimentoMinimo());
        }

        return q.getResultList();
    }

}
