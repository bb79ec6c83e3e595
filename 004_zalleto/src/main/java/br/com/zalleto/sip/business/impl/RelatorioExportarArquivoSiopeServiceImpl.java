/*
 * Builds SIOPE payroll outputs for one entidade, year and bimestre: a PDF report in a synthetic or
 * an analytic layout, or a semicolon-separated CSV file. Both public methods follow the same path.
 * Each composes a JPQL constructor query over Referencia, its bases, the worker, the SIOPE
 * classification and the unit, and binds the entity code, the year and the two months of the
 * bimestre. If the result is not empty, it turns the RelatorioExportarArquivoSiopeVO rows into the
 * output, and otherwise it returns null. The CSV uses the same query text as the synthetic report,
 * so both show the same rows and amounts.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.RelatorioExportarArquivoSiopeService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless session bean: the container may serve any call with any pooled instance, and the class
 * keeps no per-request state beyond the injected EntityManager.
 */
@Stateless
public class RelatorioExportarArquivoSiopeServiceImpl implements RelatorioExportarArquivoSiopeService {

    /**
     * Container-managed EntityManager for persistence unit sipwebPU, used only to create the JPQL
     * queries below.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Runs the synthetic or analytic query for the chosen bimestre and renders the rows to PDF
     * bytes with ReportBuilder; callers must handle a null result when no row matches.
     */
    @Override
    public byte[] getRelatorioArquivoSiope( RelatorioExportarArquivoSiopeParameters arquivosiope ) throws BusinessException {
        // Only the entity code is bound into the query; the whole entidade object is passed to the
        // report later as ENTIDADE.
        String entidade = arquivosiope.getEntidade().getCodigo();

        // Both query variants share the month rule: references of tipo '6' are matched by the
        // month of dataPagamento against the integer parameters and report the matching string
        // parameter as their month, while all other references are matched by mesCodigo against
        // the zero-padded strings. The filter on fonteRecursoCodigo IN (1,2,4) drops bases with no
        // unit despite the LEFT JOIN. HAVING keeps only groups whose net pay, before movement
        // amounts, is above zero.
        String consulta = null;

        // Only the exact, case-sensitive value "sintetico" picks the synthetic query, and any
        // other value selects the analytic one; a null tipoImpressao throws NullPointerException
        // here.
        if (arquivosiope.getTipoImpressao().equals("sintetico")) {

            // Synthetic query: one row per month, worker, SIOPE place, category and funding source
            // (GROUP BY positions 1 to 11, mes through nomeFonteRecurso), with 16 constructor
            // arguments the VO must match in order and type. Net pay is totalProventos minus
            // deductions, with descontarDoTotalAEmpenhar counted as zero for tipo '6'.
            // Classification 17/32 movements are also subtracted and split by siopeUnidade (null
            // as 0). Example, source 1: proventos 3000, deductions 200, movements 30 (unit 0), 100
            // (unit 1), 50 (unit 2) give fundeb60 2620, fundeb40 100, fundeBrecProprio 50.
            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeVO( "
                    + "case when r.tipo = '6' then CASE WHEN extract(month from r.dataPagamento) = :mesIniInt THEN CAST(:mesIni as string) "
                    + "WHEN extract(month from r.dataPagamento) = :mesFimInt THEN CAST(:mesFim as string) ELSE '' end else r.mesCodigo end as mes, "
                    + "t.documentosPessoais.cpf as cpf, t.nome as nome, "
                    + "st.localExercicioCodigo as localExercicioCodigo, e.nome AS nomeLocalExercicio, "
                    + "c.tipoCategoriaCodigo as tipoCategoriaCodigo, tc.nome AS nomeTipoCategoria, st.categoriaCodigo as categoriaCodigo, c.nome AS nomeCategoria, "
                    + "u.fonteRecursoCodigo as fonteRecurso, "
                    + "CASE WHEN u.fonteRecursoCodigo = 1 THEN 'Fundeb 60%' WHEN u.fonteRecursoCodigo = 2 THEN 'Fundeb 40%' WHEN u.fonteRecursoCodigo = 4 THEN 'Recurso Próprio' ELSE ''  END AS nomeFonteRecurso, "
                    + "SUM(t.horasMes) AS horasMes, SUM(b.valorsalario) AS valorSalario, "
                    + "SUM(CASE WHEN u.fonteRecursoCodigo = 1 THEN "
                    + "(COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                    + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
                    + "COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
                    + "COALESCE(b.outrasDeducoes,0.00) "
                    + "+ COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND "
                    + "m.referenciaCodigo = b.referenciaCodigo AND ev.classificacao IN ('17','32') AND (COALESCE(ev.siopeUnidade,0) = 0 OR COALESCE(ev.siopeUnidade,0) = 1 OR COALESCE(ev.siopeUnidade,0) = 2)),0.00)) ) "
                    + "ELSE 0.00 "
                    + "END) AS fundeb60, "
                    + "SUM(CASE WHEN (u.fonteRecursoCodigo = 2) THEN "
                    + "(COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                    + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
                    + "COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
                    + "COALESCE(b.outrasDeducoes,0.00)+ "
                    + "COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND"
                    + " m.referenciaCodigo = b.referenciaCodigo AND ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 0),0.00))) "
                    + "WHEN (u.fonteRecursoCodigo = 1) THEN (COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN "
                    + "m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND m.referenciaCodigo = b.referenciaCodigo AND "
                    + "ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 1), 0,00)) "
                    + "ELSE 0.00 END) AS fundeb40, "
                    + "SUM(CASE WHEN u.fonteRecursoCodigo = 4 THEN "
                    + "(COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                    + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
                    + "COALESCE(b.outrasDeducoes,0.00)+ "
                    + "COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE "
                    + "m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND m.referenciaCodigo = b.referenciaCodigo AND "
                    + "ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 0),0.00))) "
                    + "WHEN u.fonteRecursoCodigo = 1 THEN COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND "
                    + "m.registro = b.basesPK.registro AND m.referenciaCodigo = b.referenciaCodigo AND ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 2),0,00) "
                    + "ELSE 0.00 END) AS fundeBrecProprio )"
                    + "from Referencia r LEFT JOIN r.basesList b "
                    + "LEFT JOIN b.trabalhador t "
                    + "LEFT JOIN t.siopeTrabalhador st "
                    + "LEFT JOIN st.categoria c "
                    + "LEFT JOIN c.tipoCategoria tc "
                    + "INNER JOIN st.localExercicio e "
                    + "LEFT JOIN b.unidade u "
                    + "WHERE r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :ano AND "
                    + "((r.mesCodigo IN (:mesIni, :mesFim) AND r.tipo <> '6') or ( EXTRACT(MONTH FROM r.dataPagamento) IN (:mesIniInt, :mesFimInt) AND r.tipo = '6')) "
                    + "AND u.fonteRecursoCodigo IN (1,2,4) "
                    + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11 "
                    + "HAVING SUM((COALESCE(b.totalProventos,0.00))-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                    + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ COALESCE(b.outrasDeducoes,0.00)) ) > 0.00 "
                    + "ORDER BY 1,4,10,2 ";

        } else {

            // Analytic query: one row per classification status, funding source, month, year,
            // worker and expense unit (GROUP BY positions 1 to 9), with 15 constructor arguments,
            // so the VO needs a matching second constructor. It returns the deduction components
            // separately, and beneficios sums classification 17/32 movements read from Movimento
            // directly, without the siopeUnidade split. localExercicio is a LEFT JOIN here, so
            // workers with no SIOPE classification stay in, labelled 'Sem Classificação'. Rows
            // sort by year, month, status, source and CPF.
            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeVO( "
                    + "case when st.siopeTrabalhadorPK.entidade is null then 'Sem Classificação' else 'Classificados' end as tipo, "
                    + "u.fonteRecursoCodigo as fonteRecurso, "
                    + "CASE WHEN u.fonteRecursoCodigo = '1' THEN 'Fundeb 60%' WHEN u.fonteRecursoCodigo = '2' THEN 'Fundeb 40%' WHEN u.fonteRecursoCodigo = '4' THEN 'Recurso Próprio' "
                    + "ELSE '' END AS nomeRecurso, "
                    + "case when r.tipo = '6' then CASE WHEN extract(month from r.dataPagamento) = :mesIniInt THEN CAST(:mesIni as string) "
                    + "WHEN extract(month from r.dataPagamento) = :mesFimInt THEN CAST(:mesFim as string) ELSE '' end else r.mesCodigo end as mesAnalitico, r.ano as ano, "
                    + "t.documentosPessoais.cpf as cpfAnalitico, t.nome as nomeAnalitico, "
                    + "u.departamentoDespesa as unidadeCodigo, u.nome as nomeUnidade, "
                    + "SUM(COALESCE(b.totalProventos,0.00)) as totalProventos, "
                    + "SUM(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)) as descontarDoTotalAEmpenhar, "
                    + "SUM(COALESCE(b.valorSalarioFamiliaDeducao,0.00)) as valorSalarioFamiliaDeducao, "
                    + "SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0.00)) as valorSalarioMaternidadeDeducao, "
                    + "SUM(COALESCE(b.outrasDeducoes,0.00)) as outrasDeducoes, "
                    + "SUM(COALESCE((SELECT SUM(m.valor) FROM Movimento m WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro "
                    + "AND m.referenciaCodigo = b.referenciaCodigo AND m.classificacao IN ('17','32')),0.00)) as beneficios ) "
                    + "from Referencia r LEFT JOIN r.basesList b "
                    + "LEFT JOIN b.trabalhador t "
                    + "LEFT JOIN t.siopeTrabalhador st "
                    + "LEFT JOIN st.categoria c "
                    + "LEFT JOIN c.tipoCategoria tc "
                    + "LEFT JOIN st.localExercicio e "
                    + "LEFT JOIN b.unidade u "
                    + "WHERE r.entidadeCodigo = :entidadeCodigo "
                    + "AND r.ano = :ano "
                    + "AND ((r.mesCodigo IN (:mesIni, :mesFim) AND r.tipo <> '6') or (EXTRACT(MONTH FROM r.dataPagamento) IN (:mesIniInt, :mesFimInt) AND r.tipo = '6')) "
                    + "AND u.fonteRecursoCodigo IN (1,2,4) "
                    + "group by 1,2,3,4,5,6,7,8,9 "
                    + "having SUM(COALESCE(b.totalProventos,0.00)- (COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                    + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ COALESCE(b.outrasDeducoes,0.00))"
                    + " ) > 0.00 "
                    + "order by 5,4,1,2,6 ";
        }

        // The query is untyped; the constructor expression makes each result element a
        // RelatorioExportarArquivoSiopeVO.
        Query query = em.createQuery(consulta);
        query.setParameter("entidadeCodigo", entidade);
        query.setParameter("ano", arquivosiope.getAno());
        String mesIni = null;
        String mesFim = null;
        // Maps bimestre "1" to "6" to its two months, for example "3" gives "05" and "06". Any
        // other value leaves both null, and Integer.parseInt(null) below then throws
        // NumberFormatException before the query runs.
        if (arquivosiope.getBimestre().equals("1")) {
            mesIni = "01";
            mesFim = "02";
        } else if (arquivosiope.getBimestre().equals("2")) {
            mesIni = "03";
            mesFim = "04";
        } else if (arquivosiope.getBimestre().equals("3")) {
            mesIni = "05";
            mesFim = "06";
        } else if (arquivosiope.getBimestre().equals("4")) {
            mesIni = "07";
            mesFim = "08";
        } else if (arquivosiope.getBimestre().equals("5")) {
            mesIni = "09";
            mesFim = "10";
        } else if (arquivosiope.getBimestre().equals("6")) {
            mesIni = "11";
            mesFim = "12";
        }
        // The zero-padded strings are compared with mesCodigo and are also returned as the month
        // column for tipo '6' rows.
        query.setParameter("mesIni", mesIni);
        query.setParameter("mesFim", mesFim);

        // The same months as integers, because EXTRACT(MONTH ...) yields a number; for bimestre
        // "3" these are 5 and 6.
        query.setParameter("mesIniInt", Integer.parseInt(mesIni));
        query.setParameter("mesFimInt", Integer.parseInt(mesFim));

        if (!query.getResultList().isEmpty()) {
            // This test must match the query choice above, so that each template receives the VO
            // shape its query produced.
            if (arquivosiope.getTipoImpressao().equals("sintetico")) {
                // The synthetic template receives the 16-field VO rows as data and the entidade
                // object as parameter ENTIDADE, and exportToPdf yields the bytes returned to the
                // caller.
                return new ReportBuilder("reports/relatorio-exportar-arquivo-siope-sintetico")
                        .beans(query.getResultList())
                        .addParameter("ENTIDADE", arquivosiope.getEntidade())
                        .build()
                        .exportToPdf();
            } else {
                // The analytic template is fed the 15-field VO rows from the analytic query.
                return new ReportBuilder("reports/relatorio-exportar-arquivo-siope-analitico")
                        .beans(query.getResultList())
                        .addParameter("ENTIDADE", arquivosiope.getEntidade())
                        .build()
                        .exportToPdf();
            }
        } else {
            // No matching rows: the caller gets null, not an empty byte array.
            return null;
        }
    }

    /**
     * Writes the synthetic rows as a semicolon-separated CSV in a temporary file and returns it,
     * or null when nothing matches; IOException covers failure to open the file for writing.
     */
    @Override
    public File getGerarArquivoSiope( RelatorioExportarArquivoSiopeParameters arquivosiope ) throws BusinessException, IOException {
        String entidade = arquivosiope.getEntidade().getCodigo();

        // Same text as the synthetic query in getRelatorioArquivoSiope, so the CSV matches the
        // synthetic PDF. Edits to one query must be repeated in the other, and the select list
        // must still fit the 16-argument VO constructor.
        String consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeVO( "
                + "case when r.tipo = '6' then CASE WHEN extract(month from r.dataPagamento) = :mesIniInt THEN CAST(:mesIni as string) "
                + "WHEN extract(month from r.dataPagamento) = :mesFimInt THEN CAST(:mesFim as string) ELSE '' end else r.mesCodigo end as mes, "
                + "t.documentosPessoais.cpf as cpf, t.nome as nome, "
                + "st.localExercicioCodigo as localExercicioCodigo, e.nome AS nomeLocalExercicio, "
                + "c.tipoCategoriaCodigo as tipoCategoriaCodigo, tc.nome AS nomeTipoCategoria, st.categoriaCodigo as categoriaCodigo, c.nome AS nomeCategoria, "
                + "u.fonteRecursoCodigo as fonteRecurso, "
                + "CASE WHEN u.fonteRecursoCodigo = 1 THEN 'Fundeb 60%' WHEN u.fonteRecursoCodigo = 2 THEN 'Fundeb 40%' WHEN u.fonteRecursoCodigo = 4 THEN 'Recurso Próprio' ELSE ''  END AS nomeFonteRecurso, "
                + "SUM(t.horasMes) AS horasMes, SUM(b.valorsalario) AS valorSalario, "
                + "SUM(CASE WHEN u.fonteRecursoCodigo = 1 THEN "
                + "(COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
                + "COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
                + "COALESCE(b.outrasDeducoes,0.00) "
                + "+ COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND "
                + "m.referenciaCodigo = b.referenciaCodigo AND ev.classificacao IN ('17','32') AND (COALESCE(ev.siopeUnidade,0) = 0 OR COALESCE(ev.siopeUnidade,0) = 1 OR COALESCE(ev.siopeUnidade,0) = 2)),0.00)) ) "
                + "ELSE 0.00 "
                + "END) AS fundeb60, "
                + "SUM(CASE WHEN (u.fonteRecursoCodigo = 2) THEN "
                + "(COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
                + "COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
                + "COALESCE(b.outrasDeducoes,0.00)+ "
                + "COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND "
                + "m.referenciaCodigo = b.referenciaCodigo AND ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 0),0.00))) "
                + "WHEN (u.fonteRecursoCodigo = 1) THEN (COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN "
                + "m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND m.referenciaCodigo = b.referenciaCodigo AND "
                + "ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 1), 0,00)) "
                + "ELSE 0.00 END) AS fundeb40, "
                + "SUM(CASE WHEN u.fonteRecursoCodigo = 4 THEN "
                + "(COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
                + "COALESCE(b.outrasDeducoes,0.00)+ "
                + "COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE "
                + "m.entidadeCodigo = b.basesPK.entidade AND m.registro = b.basesPK.registro AND m.referenciaCodigo = b.referenciaCodigo AND "
                + "ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 0),0.00))) "
                + "WHEN u.fonteRecursoCodigo = 1 THEN COALESCE((SELECT SUM(m.valor) FROM Movimento m LEFT JOIN m.evento ev WHERE m.entidadeCodigo = b.basesPK.entidade AND "
                + "m.registro = b.basesPK.registro AND m.referenciaCodigo = b.referenciaCodigo AND ev.classificacao IN ('17','32') AND COALESCE(ev.siopeUnidade,0) = 2),0,00) "
                + "ELSE 0.00 END) AS fundeBrecProprio )"
                + "from Referencia r LEFT JOIN r.basesList b "
                + "LEFT JOIN b.trabalhador t "
                + "LEFT JOIN t.siopeTrabalhador st "
                + "LEFT JOIN st.categoria c "
                + "LEFT JOIN c.tipoCategoria tc "
                + "INNER JOIN st.localExercicio e "
                + "LEFT JOIN b.unidade u "
                + "WHERE r.entidadeCodigo = :entidadeCodigo AND "
                + "r.ano = :ano AND "
                + "((r.mesCodigo IN (:mesIni, :mesFim) AND r.tipo <> '6') or ( EXTRACT(MONTH FROM r.dataPagamento) IN (:mesIniInt, :mesFimInt) AND r.tipo = '6')) "
                + "AND u.fonteRecursoCodigo IN (1,2,4) "
                + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11 "
                + "HAVING SUM((COALESCE(b.totalProventos,0.00))-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
                + "COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ COALESCE(b.outrasDeducoes,0.00)) ) > 0.00 "
                + "ORDER BY 1,4,10,2 ";

        Query query = em.createQuery(consulta);
        query.setParameter("entidadeCodigo", entidade);
        query.setParameter("ano", arquivosiope.getAno());
        String mesIni = null;
        String mesFim = null;
        // Same bimestre mapping as in getRelatorioArquivoSiope: an unknown bimestre leaves both
        // months null and makes parseInt throw NumberFormatException.
        if (arquivosiope.getBimestre().equals("1")) {
            mesIni = "01";
            mesFim = "02";
        } else if (arquivosiope.getBimestre().equals("2")) {
            mesIni = "03";
            mesFim = "04";
        } else if (arquivosiope.getBimestre().equals("3")) {
            mesIni = "05";
            mesFim = "06";
        } else if (arquivosiope.getBimestre().equals("4")) {
            mesIni = "07";
            mesFim = "08";
        } else if (arquivosiope.getBimestre().equals("5")) {
            mesIni = "09";
            mesFim = "10";
        } else if (arquivosiope.getBimestre().equals("6")) {
            mesIni = "11";
            mesFim = "12";
        }
        query.setParameter("mesIni", mesIni);
        query.setParameter("mesFim", mesFim);

        query.setParameter("mesIniInt", Integer.parseInt(mesIni));
        query.setParameter("mesFimInt", Integer.parseInt(mesFim));

        // When nothing matches, no file is created and null is returned.
        if (!query.getResultList().isEmpty()) {

            List<RelatorioExportarArquivoSiopeVO> lista = new ArrayList<>();

            // The unchecked assignment from the raw result list relies on the constructor
            // expression producing only RelatorioExportarArquivoSiopeVO elements.
            lista = query.getResultList();

            File file = SIPUtil.createTempFile("SIOPE_2_Bimestre.csv");

            // PrintWriter(File) creates or truncates the file and encodes the accented header text
            // with the default charset. It is opened outside the try, so if opening fails there is
            // nothing to close and FileNotFoundException propagates.
            PrintWriter printer = new PrintWriter(file);
            int i = 1;

            // The finally block flushes and closes the writer even if building a row throws;
            // PrintWriter never throws on write errors and only sets its checkError flag.
            try {

                // The header has 17 semicolon-separated columns, and each data row writes the same
                // fields in the same order, so a new column needs both a header entry and a row
                // field.
                printer.print("Tipo;");
                printer.print("Sequêncial;");
                printer.print("Mês;");
                printer.print("CPF;");
                printer.print("Nome;");
                printer.print("Local de Exercício;");
                printer.print("Nome Local de Exercício;");
                printer.print("Carga Horária;");
                printer.print("Tipo de Categoria;");
                printer.print("Nome Tipo de Categoria;");
                printer.print("Categoria;");
                printer.print("Nome Categoria;");
                printer.print("Salário Base;");
                printer.print("Fundeb 60%;");
                printer.print("Fundeb 40%;");
                printer.print("Recurso Próprio;");
                printer.print("Total");
                // println ends each line with the platform line separator.
                printer.println();
                if (lista.size() > 0) {
                    for (RelatorioExportarArquivoSiopeVO vo : lista) {
                        // Every row starts with the literal record type I, followed by the
                        // sequence number.
                        printer.print("I;");
                        printer.print(i + ";");
                        printer.print(vo.getMes() + ";");
                        // CPF and name pass through SIPUtil.tirarPontos before writing; the other
                        // text fields are written as returned, and string concatenation prints a
                        // null one as "null".
                        printer.print(SIPUtil.tirarPontos(vo.getCpf()) + ";");
                        printer.print(SIPUtil.tirarPontos(vo.getNome()) + ";");
                        printer.print(vo.getLocalExercicioCodigo() + ";");
                        printer.print(vo.getNomeLocalExercicio() + ";");
                        printer.print(vo.getHorasMes() + ";");
                        printer.print(vo.getTipoCategoriaCodigo() + ";");
                        printer.print(vo.getNomeTipoCategoria() + ";");
                        printer.print(vo.getCategoriaCodigo() + ";");
                        printer.print(vo.getNomeCategoria() + ";");
                        // Pattern 0.00 gives two decimals without grouping, and the dot is then
                        // replaced by a comma, so 1234.5 becomes "1234,50". The symbols come from
                        // the default locale, so where that locale already uses a comma the
                        // replace changes nothing.
                        DecimalFormat decimal = new DecimalFormat("0.00");
                        // Each amount is prefixed with a fixed run of spaces; decimal.format
                        // throws IllegalArgumentException if the amount is null.
                        printer.print("                      " + decimal.format(vo.getValorSalario()).replace(".", ",") + ";");
                        printer.print("                      " + decimal.format(vo.getFundeb60()).replace(".", ",") + ";");
                        printer.print("                      " + decimal.format(vo.getFundeb40()).replace(".", ",") + ";");
                        printer.print("                      " + decimal.format(vo.getFundeBrecProprio()).replace(".", ",") + ";");
                        // Total adds the three funding columns as doubles before formatting, for
                        // example 2620 + 100 + 50 gives "2770,00". The salary base is not
                        // included, and a null funding value throws NullPointerException on
                        // doubleValue.
                        printer.print("                      " + decimal.format(vo.getFundeb40().doubleValue() + vo.getFundeb60().doubleValue() + vo.getFundeBrecProprio().doubleValue()).replace(".", ",") + ";");
                        printer.println();
                        // The sequence column counts upward from 1 across rows.
                        i++;
                    }
                }
            } finally {
                printer.flush();
                printer.close();
            }
            // The caller receives the file, and nothing here deletes it.
            return file;
        } else {
            return null;
        }
    }

}
