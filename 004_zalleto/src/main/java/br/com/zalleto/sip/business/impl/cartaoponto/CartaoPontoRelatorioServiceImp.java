/*
 * Builds the PDF reports for the time-card module: punches left blank, punch counts above a limit,
 * duplicated punches, punches with divergent geolocation, possible inconsistencies, occurrences,
 * hours worked per week, import inconsistencies, hour balance per event, and overtime and
 * absences. Almost every method follows the same path. It assembles JPQL text that mixes plain
 * conditions with $P{...} and similar markers, then passes that text and the caller's filter
 * entity to FilterQueryBuilder, binding the fixed parameters such as the entity code and the
 * period. It runs the resulting Query and hands the rows to a ReportBuilder template. The exported
 * PDF is returned as a File. Two reports first check the monthly payroll reference through the
 * shared helper and stop with ReferenciaEncerradaException when it is closed.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasGeolocalizacaoDivergenteParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSaldoHoraPorEventoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSaldoHoraPorEventoVO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import net.sf.jasperreports.engine.JRException;

/**
 * Stateless bean with NOT_SUPPORTED on the class, so each method runs without a container
 * transaction and suspends any transaction the caller had open. All work here is reading queries
 * and exporting reports, so nothing is committed through em.
 */
@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class CartaoPontoRelatorioServiceImp implements CartaoPontoRelatorioService {

    /**
     * Container-injected persistence context for the sipwebPU unit. Every query in the class goes
     * through it, either directly or through FilterQueryBuilder, and getHorasExtrasFaltas also
     * hands it to ReportBuilder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Used only by getReferenciaIfNotEncerrada to test whether a monthly reference is closed and
     * to load its minimal view.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Fully data-driven report: both the query text and the template path come from the parameters
     * object, and only entidadeCodigo is bound here. Any other named parameter in that text must
     * be satisfied by the filter entity, or building or running the query fails.
     */
    @Override
    public File getRelacaoJornadaTrabalhador(EntidadeMinVo entidade, RelacaoJornadasTrabalhadorParameters parameters) throws Exception {
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query(parameters.getQueryStr())
                .addParameter("entidadeCodigo", entidade.getCodigo())
                .build();
        // The entity is passed whole as ENTIDADE, so the template can read any of its fields for
        // the header.
        return new ReportBuilder(parameters.getJrxml())
                .beans(query.getResultList())
                .addParameter("ENTIDADE", entidade)
                .build()
                .exportToPdfFile();

    }

    /**
     * Lists daily time-card rows with their three entry/exit pairs, situation, holiday and
     * optional-day flags, so the template can show which punches are blank. Filtering by worker
     * attributes is left to the filter entity, while scheduling conditions come from the
     * parameters object.
     */
    @Override
    public File getRelacaoBatidasEmBranco(RelacaoBatidasEmBrancoParameters parameters) throws Exception {
        // Only the worker is an inner join. Cargo, vinculo, divisao, subdivisao, unidade, local
        // and jornada are left joins, so a worker missing any of these still appears, with null in
        // the matching column.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoVo(")
                .append("t.matricula, t.contrato, t.nome, c.nome, p.data, p.entrada1, p.saida1, p.entrada2, p.saida2, p.entrada3, p.saida3, ")
                .append("d.nome, s.nome, u.nome, l.nome, p.situacao, p.feriado, p.pontoFacultativo) ")
                .append("FROM Ponto p ")
                .append("JOIN p.trabalhador t ")
                .append("LEFT JOIN t.cargoAtual c ")
                .append("LEFT JOIN t.vinculo v ")
                .append("LEFT JOIN t.divisao d ")
                .append("LEFT JOIN t.subdivisao s ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.localTrabalho l ")
                .append("LEFT JOIN p.jornada j ")
                .append("LEFT JOIN p.jornadaDia jd ")
                .append("WHERE p.entidadeCodigo = :entidadeCodigo ")
                .append("AND $P{[jornada],[j],[:jornada]} ")
                .append("AND $P{[vinculo],[v],[:vinculo]} ")
                .append("AND $P{[divisao],[d],[:divisao]} ")
                .append("AND $P{[subdivisao],[s],[:subdivisao]} ")
                .append("AND $P{[tipoPonto],[t.ponto.tipo],[:tipoPonto]} ")
                .append("AND $P{[unidade],[u],[:unidade]} ")
                .append("AND $P{[localTrabalho],[l],[:localTrabalho]} ")
                .append("AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} ")
                .append("AND $P{[horasMes],[t.horasMes],[:horasMes]} ")
                .append("AND $P{[horasSemanal],[t.horasSemanal],[:horasSemanal]} ")
                .append("AND $P{[data], [p.data], [:data]} ");

        // The schedule-based condition is appended after all the $P markers and before the
        // ordering. It must start with its own connective (for example AND) because the text
        // before it ends with a complete condition.
        sb.append(parameters.getWhereConditionByHorario());
        // ORDER BY text has to come last. Moving this above the horário condition would place a
        // WHERE fragment after ORDER BY and break the JPQL.
        sb.append(parameters.getOrderBySql());

        // Only entidadeCodigo is bound explicitly. Every $P marker above takes its value, or is
        // dropped, according to the filter entity given to the builder.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query(sb.toString())
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .build();

        // Header and label parameters come ready-made from parameters.getReportParameters(),
        // unlike most reports here, which add ENTIDADE and period values one by one.
        return new ReportBuilder("reports/relacao-batidas-em-branco")
                .beans(query.getResultList())
                .addParameters(parameters.getReportParameters())
                .build()
                .exportToPdfFile();
    }

    /**
     * Guard shared by the duplicate-punch and possible-inconsistency reports. It refuses to work
     * on a monthly reference whose FOLHA_MENSAL payroll is already closed, and otherwise returns
     * that reference's minimal view. Callers pass month before year, but the service takes year
     * before month, so the helper swaps them. Keep that order in mind when calling either service
     * method directly.
     */
    private ReferenciaMinVo getReferenciaIfNotEncerrada(String entidade, String mes, String ano) throws ReferenciaEncerradaException {
        if (referenciaService.isReferenciaEncerrada(entidade, ano, mes, ReferenciaTipo.FOLHA_MENSAL)) {
            // Thrown before any report query runs, so a closed reference produces no PDF and no
            // database reads beyond this check.
            throw new ReferenciaEncerradaException();
        }
        // The returned view's code is what callers bind as referenciaCodigo to restrict Ponto rows
        // to this month.
        return referenciaService.getReferenciaMensalMin(entidade, ano, mes);
    }

    /**
     * Groups raw imported punches by worker and day and keeps only the days whose punch count
     * exceeds the allowed maximum. For example, with quantidadeMaxima 4, a day with five punches
     * is listed and a day with four is not.
     */
    @Override
    public File getRelacaoBatidasAcimaEsperado(RelacaoBatidasAcimaEsperadoParameters parameters) throws Exception {
        // The trabalhador join is a left join, so punches with no linked worker are grouped
        // together under null matricula, contrato and nome rather than being discarded. The period
        // bounds are inclusive because BETWEEN is used.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoVo(tr.matricula, tr.contrato, tr.nome, pb.data, COUNT(pb.shora)) "
                + "FROM PontoAfdBatidas pb "
                + "LEFT JOIN pb.trabalhador tr "
                + "LEFT JOIN tr.vinculo v "
                + "LEFT JOIN tr.divisao d "
                + "LEFT JOIN tr.subdivisao s "
                + "LEFT JOIN tr.unidade u "
                + "LEFT JOIN tr.localTrabalho l "
                + "WHERE pb.entidadeCodigo = :entidadeCodigo "
                + "AND pb.data BETWEEN :periodoInicio AND :periodoFim "
                + "AND $P{[vinculo],[v],[:vinculo]} "
                + "AND $P{[divisao],[d],[:divisao]} "
                + "AND $P{[subdivisao],[s],[:subdivisao]} "
                + "AND $P{[unidade],[u],[:unidade]} "
                + "AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} "
                + "AND $P{[horasMes],[tr.horasMes],[:horasMes]} "
                + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
                + "AND $P{[localTrabalho],[l],[:localTrabalho]} "
                + "GROUP BY tr.matricula, tr.contrato, tr.nome, pb.data "
                + "HAVING COUNT(pb.shora) > :quantidadeMaxima ";

        // Only ReportOptions.MATRICULA sorts by registration number; every other option falls back
        // to name. A null getOrderBy() throws NullPointerException here. Both branches add the
        // date as a secondary key, so each worker's days print in date order.
        if (parameters.getOrderBy().equals(ReportOptions.MATRICULA)) {
            queryStr += "ORDER BY tr.matricula, pb.data";
        } else {
            queryStr += "ORDER BY tr.nome, pb.data";
        }

        // quantidadeMaxima is bound as a long because JPQL COUNT yields a Long, and the HAVING
        // comparison needs a matching type. An Integer value would be rejected or mis-compared by
        // some providers, and a null value throws NullPointerException at longValue().
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query(queryStr)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("periodoInicio", parameters.getPeriodoInicio())
                .addParameter("periodoFim", parameters.getPeriodoFim())
                .addParameter("quantidadeMaxima", parameters.getQuantidadeMaxima().longValue())
                .build();
        // The period is passed again as report parameters so the template can print the range the
        // query was limited to.
        return new ReportBuilder("reports/relacao-batidas-acima-esperado")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PERIODO_INICIO", parameters.getPeriodoInicio())
                .addParameter("PERIODO_FIM", parameters.getPeriodoFim())
                .build()
                .exportToPdfFile();
    }

    /**
     * Finds time-card days where an entry and the exit that follows it fall in the same hour,
     * which the query treats as a duplicated punch. The reference must still be open, otherwise
     * getReferenciaIfNotEncerrada throws before any query runs.
     */
    @Override
    public File getRelacaoBatidasDuplicadas(RelacaoBatidasDuplicadasParameters parameters) throws BusinessException, Exception {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // The month code and year are resolved to a reference code. That code, not the raw month
        // and year, restricts Ponto rows to the month.
        ReferenciaMinVo referencia = getReferenciaIfNotEncerrada(entidadeCodigo, parameters.getMes().getCodigo(), parameters.getAno());

        // In JPQL, AND binds tighter than OR, so each OR line is its own group: both times in the
        // pair must be non-empty and share their first two characters. For example, entrada1
        // "08:05" and saida1 "08:40" both yield "08" from substring(…,1,2) (1-based), so the day
        // is listed, while "08:05" and "12:00" is not. Pairs with a blank side never match.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasVo(tr.matricula, tr.contrato, tr.nome, pt.data, pt.entrada1, pt.saida1, pt.entrada2, pt.saida2, pt.entrada3, pt.saida3) "
                + "FROM Ponto pt "
                + "LEFT JOIN pt.trabalhador tr "
                + "WHERE pt.entidadeCodigo = :entidadeCodigo "
                + "AND pt.referenciaCodigo = :referenciaCodigo "
                + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
                + "AND $P{[matricula],[tr.matricula],[:matricula]} "
                + "AND $P{[contrato],[tr.contrato],[:contrato]} "
                + "AND $P{[nome],[tr.nome],[:nome]} "
                + "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
                + "AND $P{[unidade],[tr.unidade],[:unidade]} "
                + "AND $P{[vinculo],[tr.vinculo],[:vinculo]} "
                + "AND $P{[jornada],[tr.jornada],[:jornada]} "
                + "AND $P{[divisao],[tr.divisao],[:divisao]} "
                + "AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} "
                + "AND $P{[horasMes],[tr.horasMes],[:horasMes]} "
                + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
                + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
                + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
                + "AND ( "
                + "pt.entrada1 <> '' AND pt.saida1 <> '' AND substring(pt.entrada1, 1, 2) = substring(pt.saida1, 1, 2) "
                + "OR pt.entrada2 <> '' AND pt.saida2 <> '' AND substring(pt.entrada2, 1, 2) = substring(pt.saida2, 1, 2) "
                + "OR pt.entrada3 <> '' AND pt.saida3 <> '' AND substring(pt.entrada3, 1, 2) = substring(pt.saida3, 1, 2) "
                + ") "
                + "ORDER BY tr.matricula, pt.data";

        // Only the entity and the reference are bound here. The worker filters are the $P markers,
        // driven by the filter entity.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query(queryStr)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("referenciaCodigo", referencia.getCodigo())
                .build();

        // REFERENCIA is built as the month code, a slash and the year, from the same inputs used
        // to look the reference up.
        return new ReportBuilder("reports/relacao-batidas-duplicadas")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", parameters.getMes().getCodigo() + "/" + parameters.getAno())
                .build()
                .exportToPdfFile();
    }

    /**
     * Reports punches in a period for the geolocation-divergence template, passing the entity code
     * and period bounds to the builder together with the filter entity.
     */
    @Override
    public File getRelacaoBatidasGeolocalizacaoDivergente(RelacaoBatidasGeolocalizacaoDivergenteParameters parameters) throws Exception {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("periodoInicio", parameters.getPeriodoInicio())
                .addParameter("periodoFim", parameters.getPeriodoFim())
                .build();
        // The same period values go to the template as PERIODO_INICIO and PERIODO_FIM for the
        // header.
        return new ReportBuilder("reports/relacao-batidas-geolocalizacao-divergente")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PERIODO_INICIO", parameters.getPeriodoInicio())
                .addParameter("PERIODO_FIM", parameters.getPeriodoFim())
                .build()
                .exportToPdfFile();
    }

    /**
     * Runs one query for each kind of possible inconsistency and merges all rows into a single
     * report for an open monthly reference.
     */
    @Override
    public File getRelacaoPossiveisInconsistencias(RelacaoPossiveisIncosistenciasParameters parameters) throws BusinessException, Exception {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        // Reference closure is checked once, before the loop, so a closed month fails fast instead
        // of partway through the inconsistency kinds.
        ReferenciaMinVo referencia = getReferenciaIfNotEncerrada(entidadeCodigo, mes, ano);
        List<RelacaoPossiveisIncosistenciasVo> resultList = new ArrayList<>();
        // Iterates every Tipo constant in declaration order. Each kind carries its own JPQL, and
        // the merged list keeps rows grouped by kind in that same order, since nothing re-sorts
        // them. Adding a constant to Tipo automatically adds its rows to this report.
        for (RelacaoPossiveisIncosistenciasVo.Tipo tipo : RelacaoPossiveisIncosistenciasVo.Tipo.values()) {
            // A fresh builder is created for each kind because each one has its own query text.
            // The entity and reference bindings are repeated for every kind.
            FilterQueryBuilder builder = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                    .query(tipo.getJpql())
                    .addParameter("entidadeCodigo", entidadeCodigo)
                    .addParameter("referenciaCodigo", referencia.getCodigo());
            // Only kinds that declare the extra parameter receive quantidadeHoras. Binding it on a
            // query that does not use the name could be rejected.
            if (tipo.isAddQuantidadeHoras()) {
                // The "hh:mm" text has its colon turned into a decimal point and is parsed as a
                // plain number. For example, "01:30" becomes "01.30", which parses to 1.3. A null
                // value throws NullPointerException, and text that is not numeric throws
                // NumberFormatException. The string is parsed again on every loop pass that needs
                // it.
                double quantidadeHoras = Double.parseDouble(parameters.getQuantidadeHorasEntreRefeicaoMaximo().replace(":", "."));
                builder.addParameter("quantidadeHoras", quantidadeHoras);
            }
            // build() produces the Query and its rows are appended, so the merged list can hold
            // rows of different kinds side by side.
            resultList.addAll(builder.build().getResultList());
        }

        // QUANTIDADE_MAXIMA is passed as the original text, not the parsed double, so the header
        // shows what the user typed.
        return new ReportBuilder("reports/relacao-possiveis-inconsistencias")
                .beans(resultList)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", mes + "/" + ano)
                .addParameter("QUANTIDADE_MAXIMA", parameters.getQuantidadeHorasEntreRefeicaoMaximo())
                .build()
                .exportToPdfFile();
    }

    /**
     * Lists time-card days that carry an occurrence type in the period, with their punches, hours
     * worked and night hours, and two per-day event totals. It can optionally keep only workers
     * who reached a minimum count of the same occurrence type.
     */
    @Override
    public File getRelacaoDeOcorrencias(RelacaoDeOcorrenciasParameters parameters) throws BusinessException, IOException, JRException {
        // tailQuery collects what goes after the filtered WHERE: the optional minimum-count
        // condition and then the ORDER BY. It is passed to the builder separately from the main
        // text.
        String tailQuery = "";
        // A minimum of 1 or less adds no condition, since every listed row already has at least
        // one occurrence of its own type. The value is concatenated directly into the text as a
        // number.
        if (parameters.getQuantidadeMinima() > 1) {
            // The correlated subquery counts, across the whole period, how many occurrences of the
            // same type the same worker registro has, and keeps the row only when that count is at
            // least the minimum. For example, with a minimum of 3, a worker with two occurrences
            // of a type disappears from that type's section, while one with three shows all three
            // days.
            tailQuery = "and (" +
                    "\tselect count(_po) from PontoTipoOcorrencia _po " +
                    "\tleft join _po.ponto _p " +
                    "\tleft join _p.trabalhador _t " +
                    "\twhere _p.entidadeCodigo = :entidadeCodigo and " +
                    "\t_p.data between :periodoInicio and :periodoFim and " +
                    "\t_p.registro = p.registro and " +
                    "\t_po.tipoOcorrenciaId = po.tipoOcorrenciaId " +
                    ") >= "+parameters.getQuantidadeMinima()+" ";
        }
        // Ordering by occurrence id first groups the report by occurrence type, then by worker
        // name and day.
        tailQuery += "order by oc.id, t.nome, p.data";
        // The two coalesce subqueries total quantidadeMillis of the day's events of tipo 'D' and
        // of tipo 'F', each leaving out one event classification. They yield 0 instead of null
        // when the day has no such events. Vinculo, divisao, subdivisao, local and unidade filters
        // read from the monthly record pm, not from the worker's current data.
        List<RelacaoDeOcorrenciasVO> resultList = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query("select new br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasVO(concat(oc.id, '-', oc.nome), concat(t.matricula, '-', t.contrato), t.nome, p.data, concat(p.jornadaCodigo, '-', p.jornada.nome), p.entrada1, p.saida1, p.entrada2, p.saida2, p.entrada3, p.saida3, p.horasTrabalhadas, p.horasNoturnas, coalesce((" +
                        "\tselect sum(pe.quantidadeMillis) from PontoEvento pe " +
                        "\twhere pe.pontoEventoPK.ponto = p.codigo and pe.tipo = 'D' and pe.evento.classificacao <> '24' " +
                        "), 0), coalesce((" +
                        "\tselect sum(pe.quantidadeMillis) from PontoEvento pe " +
                        "\twhere pe.pontoEventoPK.ponto = p.codigo and pe.tipo = 'F' and pe.evento.classificacao <> '05' " +
                        "), 0)) " +
                        "from PontoTipoOcorrencia po " +
                        "left join po.tipoOcorrencia oc " +
                        "left join po.ponto p " +
                        "left join p.pontoMes pm " +
                        "left join p.trabalhador t " +
                        "where p.entidadeCodigo = :entidadeCodigo " +
                        "AND p.data between :periodoInicio and :periodoFim " +
                        "AND $P{[matricula],[t.matricula],[:matricula]} " +
                        "AND $P{[tipoOcorrencia],[po.tipoOcorrencia],[:tipoOcorrencia]} " +
                        "AND $P{[contrato],[t.contrato],[:contrato]} " +
                        "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} " +
                        "AND $P{[situacao],[t.situacao],[:situacao]} " +
                        "AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} " +
                        "AND $P{[jornada],[p.jornada],[:jornada]} " +
                        "AND $P{[vinculo],[pm.vinculo],[:vinculo]} " +
                        "AND $P{[divisao],[pm.divisao],[:divisao]} " +
                        "AND $P{[subdivisao],[pm.subdivisao],[:subdivisao]} " +
                        "AND $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} " +
                        "AND $P{[unidade],[pm.unidade],[:unidade]} ")
                .addParameter("entidadeCodigo", parameters.getEntidadeMinVo().getCodigo())
                .addParameter("periodoInicio", parameters.getPeriodoInicio())
                .addParameter("periodoFim", parameters.getPeriodoFim())
                .tailQuery(tailQuery)
                .build()
                .getResultList();
        // The entity view comes from getEntidadeMinVo(), the same source that supplied the bound
        // entidadeCodigo.
        return new ReportBuilder("reports/relacao-ocorrencias")
                .beans(resultList)
                .addParameter("ENTIDADE", parameters.getEntidadeMinVo())
                .addParameter("PERIODO_INICIO", parameters.getPeriodoInicio())
                .addParameter("PERIODO_FIM", parameters.getPeriodoFim())
                .build()
                .exportToPdfFile();
    }

    /**
     * Lists hours worked per day for workers in a date range and adds a numeric total to each row
     * before the report is built.
     */
    @Override
    public File getRelacaoHorasTrabalhadaSemana(RelacaoHorasTrabalhadaSemanaParameters parameters) throws Exception {
        StringBuilder sb = new StringBuilder();
        // DISTINCT is needed because the left join to j.jornadasDias repeats each day once per day
        // defined in the schedule. Without it, a day would be printed as many times as the
        // schedule has days, even though jd is never selected.
        sb.append("SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaVo(")
                .append("t.matricula, t.contrato, t.nome, c.nome, p.data, p.horasTrabalhadas as Horas, ")
                .append("d.nome, s.nome, u.nome, l.nome) ")
                .append("FROM Ponto p ")
                .append("JOIN p.trabalhador t ")
                .append("LEFT JOIN t.cargoAtual c ")
                .append("LEFT JOIN t.vinculo v ")
                .append("LEFT JOIN t.divisao d ")
                .append("LEFT JOIN t.subdivisao s ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.localTrabalho l ")
                .append("LEFT JOIN p.jornada j ")
                .append("LEFT JOIN j.jornadasDias jd ")
                .append("WHERE p.entidadeCodigo = :entidadeCodigo ")
                .append("AND p.data BETWEEN :dataInicio AND :dataFim ")
                .append("AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} ")
                .append("AND $P{[matricula],[t.matricula],[:matricula]} ")
                .append("AND $P{[nome],[t],[:nome]} ")
                .append("AND $P{[vinculo],[v],[:vinculo]} ")
                .append("AND $P{[divisao],[d],[:divisao]} ")
                .append("AND $P{[cargo],[c],[:cargo]} ")
                .append("AND $P{[subdivisao],[s],[:subdivisao]} ")
                .append("AND $P{[horasSemanal],[t.horasSemanal],[:horasSemanal]} ")
                .append("AND $P{[horasMes],[t.horasMes],[:horasMes]} ")
                .append("AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} ")
                .append("AND $P{[unidade],[u],[:unidade]} ")
                .append("AND $P{[localTrabalho],[l],[:localTrabalho]} ")
                .append("AND $P{[situacao],[t.situacao],[:situacao]} ")
                .append("AND $P{[data], [p.data], [:data]} ");

        // The ordering supplied by the parameters is appended last, after the final $P marker, so
        // it must be a complete ORDER BY clause.
        sb.append(parameters.getOrderBySql());

        // Besides the entity, the inclusive date range is bound explicitly. The other conditions
        // are the $P markers resolved through the filter entity.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query(sb.toString())
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("dataInicio", parameters.getDataInicial())
                .addParameter("dataFim", parameters.getDataFinal())
                .build();

        // Unchecked assignment from the raw Query result. It holds only because the SELECT NEW
        // constructs RelacaoHorasTrabalhadaSemanaVo.
        List<RelacaoHorasTrabalhadaSemanaVo> resultList = query.getResultList();

        for (RelacaoHorasTrabalhadaSemanaVo vo : resultList) {
            Double horas = TimeUtils.toDouble(vo.getHorasTrabalhada());
            vo.setTotalHorasTrabalhada(horas);
        }

        // The report receives both the generic report parameters and the inclusive date range for
        // the header.
        return new ReportBuilder("reports/relacao-horas-trabalhada-semana")
                .beans(resultList)
                .addParameters(parameters.getReportParameters())
                .addParameter("DATA_INICIO", parameters.getDataInicial())
                .addParameter("DATA_FIM", parameters.getDataFinal())
                .build()
                .exportToPdfFile();
    }

    /**
     * Lists occurrences recorded while importing punch files for one monthly reference, with the
     * device fabrication number, registro, PIS and description. Each row is then enriched with the
     * matching enabled device configuration.
     */
    @Override
    public File getRelacaoInconsistenciasImportacao(RelacaoInconsistenciasImportacaoParameters parameters) throws BusinessException, IOException, JRException {
        // This query is built directly on em, not through FilterQueryBuilder, so only entity,
        // month and year narrow it. DISTINCT drops repeated identical lines produced by the left
        // joins.
        List<RelacaoInconsistenciasImportacaoVO> resultList = this.em.createQuery(
                "select distinct new br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoVO(" +
                        "c.numeroFabricacaoREP, " +
                        " b.registro, " +
                        " b.pis, " +
                        " o.descricao) " +
                        "from PontoAfdBatidasOcorrencia o " +
                        "left join o.batida b " +
                        "left join b.cabecalho c " +
                        "where b.entidadeCodigo = :entidadeCodigo and " +
                        "c.mes = :mes and " +
                        "c.ano = :ano ",
                RelacaoInconsistenciasImportacaoVO.class)
                .setParameter("entidadeCodigo", parameters.getEntidadeMinVo().getCodigo())
                .setParameter("mes", parameters.getReferenciaMinVo().getMesCodigo())
                .setParameter("ano", parameters.getReferenciaMinVo().getAno())
                .getResultList();
        // An empty result stops with a BusinessException and the message shown to the user, so no
        // empty PDF is produced.
        if (resultList.isEmpty()) {
            throw new BusinessException("Nenhuma inconsistência encontrada para a referência.");
        }
        // One extra query runs per result row, so the number of lookups grows with the number of
        // inconsistency lines.
        for (RelacaoInconsistenciasImportacaoVO vo : resultList) {
            try {
                // setMaxResults(1) keeps getSingleResult from throwing NonUniqueResultException
                // when several enabled configurations share the same device number. Only the first
                // one returned is used.
                vo.setRep(em.createQuery("SELECT r FROM RepConfig r "
                        + "WHERE r.entidadeCodigo = :entidadeCodigo "
                        + "AND r.numeroDoRep = :numeroRep "
                        + "AND r.habilitado = true ", RepConfig.class)
                        .setParameter("entidadeCodigo", parameters.getEntidadeMinVo().getCodigo())
                        .setParameter("numeroRep", vo.getNumeroFabricacaoREP())
                        .setMaxResults(1)
                        .getSingleResult()
                );
            } catch (NoResultException e) {
                // A device number with no enabled configuration leaves rep as null, and that row
                // still reaches the report.
                vo.setRep(null);
            }
        }

        // REFERENCIA is formatted as month code and year, and the period shown is the reference's
        // first and last attendance day, not dates chosen by the user.
        return new ReportBuilder("reports/relacao-inconsistencias-importacao")
                .beans(resultList)
                .addParameter("ENTIDADE", parameters.getEntidadeMinVo())
                .addParameter(
                        "REFERENCIA",
                        String.format("%s/%s", parameters.getReferenciaMinVo().getMesCodigo(), parameters.getReferenciaMinVo().getAno())
                )
                .addParameter("PERIODO_INICIO", parameters.getReferenciaMinVo().getPrimeiroDiaFrequencia())
                .addParameter("PERIODO_FIM", parameters.getReferenciaMinVo().getUltimoDiaFrequencia())
                .build()
                .exportToPdfFile();
    }

    /**
     * Builds a per-worker hour balance up to a limit date. It first selects the workers with
     * matching events or absences, then loads for each one the events to add, the events to
     * subtract and the absences. Absences are counted among the subtractions.
     */
    @Override
    public File getRelacaoSaldoHoraPorEvento(RelacaoSaldoHoraPorEventoParameters parameters) throws BusinessException, IOException, JRException {
        Query query = new FilterQueryBuilder(parameters.getFilter(), em)
                .query("SELECT "
                        + "\t$R{"
                        + "\t\t[DISTINCT tr.trabalhadorPK.registro], "
                        + "\t\t[DISTINCT new br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO(tr.trabalhadorPK.entidade, tr.trabalhadorPK.registro, tr.matricula, tr.contrato, tr.nome)]"
                        + "\t} "
                        + "FROM Trabalhador tr "
                        + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
                        + "AND "
                        + "((tr.situacao IN ('1', '5')) "
                        + "   OR (tr.dataDemissao >= :dataFinal) "
                        + "   OR (tr.dataDemissao is null)) "
                        + "and tr.dataAdmissao <= :dataFinal "
                        + "AND tr.ponto.tipo = '1' "
                        + "and tr.jornadaCodigo is not null "
                        + "and tr.cargoAtualCodigo is not null "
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
                        + " AND $P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} "
                        + "AND ("
                        + "        ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade AND pe.registro = tr.trabalhadorPK.registro AND $P{[evento],[pe.evento],[(:evento)]})}) "
                        + "\t    OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade AND f.registro = tr.trabalhadorPK.registro AND f.data <= :dataFinal AND $P{[evento],[f.evento],[(:evento)]})})"
                        + "     ) "
                        + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} "
                ).tailQuery(" ORDER BY tr.nome")
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("dataFinal", parameters.getDataLimite()).build();

        // Unchecked assignment. Rows are TrabalhadorVO only when the builder emits the
        // TrabalhadorVO alternative of the $R block.
        List<TrabalhadorVO> trabalhadorVOList = query.getResultList();

        // No matching workers ends in the BusinessException at the bottom, so no report is
        // produced for an empty filter.
        if (!trabalhadorVOList.isEmpty()) {
            // Absence events are read once, outside the loop, and reused for every worker.
            List<Evento> eventosFalta = parameters.getEventosFalta();

            List<RelacaoSaldoHoraPorEventoVO> resultList = new ArrayList<>();
            for (TrabalhadorVO trabalhadorVO : trabalhadorVOList) {
                // Each worker gets a result object holding registro, matricula, contrato and nome.
                // The event lists are attached below.
                RelacaoSaldoHoraPorEventoVO vo = new RelacaoSaldoHoraPorEventoVO(
                        trabalhadorVO.getRegistro(),
                        trabalhadorVO.getMatricula(),
                        trabalhadorVO.getContrato(),
                        trabalhadorVO.getNome()
                );

                // The same TypedQuery is reused for the sum and the subtraction lists. Each
                // getResultList runs with whatever value "eventos" holds at that moment, so the
                // second call sees the subtraction events, not the sum events.
                TypedQuery<PontoEventoVO> typedQuery = this.em.createQuery(PontoEventoVO.PontoEventoVoSql.FIND_BY_ENTIDADE_REGISTRO_EVENTOS, PontoEventoVO.class)
                        .setParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                        .setParameter("registro", vo.getRegistro())
                        .setParameter("dataLimite", parameters.getDataLimite());

                // An empty event list skips the query entirely, which also avoids binding an empty
                // collection to an IN parameter.
                if (!parameters.getEventosSoma().isEmpty()) {
                    vo.setEventosSoma(typedQuery.setParameter("eventos", parameters.getEventosSoma()).getResultList());
                }
                if (!parameters.getEventosDesconto().isEmpty()) {
                    vo.setEventosDesconto(typedQuery.setParameter("eventos", parameters.getEventosDesconto()).getResultList());
                }

                // Absences are searched from the card's implantation date when one is set, and
                // otherwise over any dated absence, always up to dataLimite. Matching rows are
                // added to the subtraction list, so an absence reduces the balance like a discount
                // event.
                if (!eventosFalta.isEmpty()) {
                    List<PontoEventoVO> pontoEventoVOList = this.em.createQuery(
                            "SELECT new br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO (f.data, e.eventoPK.codigo, e.nome, f.horasLancamentoMillis) "
                            + "   FROM Falta f "
                            + "  INNER JOIN f.evento e "
                            + "   INNER JOIN f.trabalhador t "
                            + "\tWHERE f.entidadeCodigo = :entidadeCodigo "
                            + "\tAND f.registro = :registro "
                            + "\tAND f.evento IN (:eventos) "
                            + "\tAND ((t.ponto.dataImplantacaoCartao IS NOT NULL AND f.data >= t.ponto.dataImplantacaoCartao) OR (t.ponto.dataImplantacaoCartao IS NULL AND f.data IS NOT NULL)) "
                            + "\tAND f.data <= :dataLimite "
                            + "   ORDER BY f.data, e.eventoPK.codigo ASC ",
                            PontoEventoVO.class)
                            .setParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                            .setParameter("registro", vo.getRegistro())
                            .setParameter("dataLimite", parameters.getDataLimite())
                            .setParameter("eventos", eventosFalta)
                            .getResultList();

                    if (!pontoEventoVOList.isEmpty()) {
                        vo.getEventosDesconto().addAll(pontoEventoVOList);
                    }

                }

                // contains and indexOf use RelacaoSaldoHoraPorEventoVO.equals. When an equal entry
                // already exists, the new object replaces it in the same position, so the list
                // keeps one entry per equality key, holding the latest one built.
                if (!resultList.contains(vo)) {
                    resultList.add(vo);
                } else {
                    resultList.set(resultList.indexOf(vo), vo);
                }
            }

            // DETALHAR_EVENTOS and OCULTAR_SEM_SALDO are only passed to the template. The list
            // itself is not filtered here, so hiding workers with no balance happens in the
            // report.
            return new ReportBuilder("reports/relacao-saldo-hora-evento")
                    .beans(resultList)
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .addParameter("DATA_LIMITE", parameters.getDataLimite())
                    .addParameter("FILTRO", parameters.getFiltroEventos())
                    .addParameter("DETALHAR_EVENTOS", parameters.isDetalharEventos())
                    .addParameter("OCULTAR_SEM_SALDO", parameters.isOcultarTrabalhadoresSemSaldo())
                    .build()
                    .exportToPdfFile();
        } else {
            throw new BusinessException("Nenhum trabalhador encontrado para o filtro.");
        }
    }

    /**
     * Lists overtime and absence events per day from the monthly records. Events are limited to
     * the chosen classifications and statuses in an inclusive date range, then grouped and ordered
     * as requested. It runs in a transaction: each row loads its whole PontoEvento with further
     * statements while the list is still being read, which an auto-commit connection would cut off.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public File getHorasExtrasFaltas(RelacaoHorasExtrasFaltasParameters parameters) throws BusinessException, IOException, JRException {
        // The cargo, unidade, vinculo, jornada, divisao, subdivisao and local columns and filters
        // come from the monthly record pm, so the report shows the worker's situation in that
        // month rather than the current one. The whole PontoEvento pe is passed into the
        // constructor, and the ordering and grouping SQL from the parameters is appended last.
        String queryLiteral = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasVo(tr.trabalhadorPK.registro, tr.matricula, tr.contrato, tr.nome, tr.dataAdmissao, tr.dataDemissao, ca.cargoPK.codigo, ca.nome, un.departamentoDespesa, un.nome, vi.vinculoPK.codigo, vi.nome, jo.jornadaPK.codigo, jo.nome, ev.eventoPK.codigo, ev.nome, di.divisaoPK.codigo, di.nome, su.subdivisaoPK.codigo, su.nome, lo.localTrabalhoPK.codigo, lo.nome,pt.data,pe,ev.classificacaoEvento) "
                + "FROM PontoEvento pe "
                + "LEFT JOIN pe.ponto pt "
                + "LEFT JOIN pe.pontoMes pm "
                + "LEFT JOIN pe.evento ev "
                + "LEFT JOIN pm.trabalhador tr "
                + "LEFT JOIN pm.jornada jo "
                + "LEFT JOIN pm.vinculo vi "
                + "LEFT JOIN pm.cargo ca "
                + "LEFT JOIN pm.unidade un "
                + "LEFT JOIN pm.divisao di "
                + "LEFT JOIN pm.subdivisao su "
                + "LEFT JOIN pm.localTrabalho lo "
                + "WHERE pe.entidadeCodigo = :entidadeCodigo and "
                + "pt.data between :dataInicio and :dataFim and "
                + "ev.classificacao in (:classificacaoEvento) and "
                + "pe.status in (:statusEvento) and "
                + "$P{[registro],[tr.trabalhadorPK.registro],[:registro]} and "
                + "$P{[matricula],[tr.matricula],[:matricula]} and "
                + "$P{[contrato],[tr.contrato],[:contrato]} and "
                + "$P{[nome],[tr.nome],[:nome]} and "
                + "$P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} and "
                + "$P{[dataDemissao],[tr.dataDemissao],[:dataDemissao]} and "
                + "$P{[cargoAtual],[pm.cargo],[:cargoAtual]} and "
                + "$P{[unidade],[pm.unidade],[:unidade]} and "
                + "$P{[vinculo],[pm.vinculo],[:vinculo]} and "
                + "$P{[jornada],[pm.jornada],[:jornada]} and "
                + "$P{[divisao],[pm.divisao],[:divisao]} and "
                + "$P{[subdivisao],[pm.subdivisao],[:subdivisao]} and "
                + "$P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} and "
                + "$P{[quantidade],[pe.quantidade],[:quantidade]} and "
                + "$P{[evento],[ev],[:evento]} and "
                + "$P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} and "
                + "$P{[horasMes],[tr.horasMes],[:horasMes]} and "
                + "$P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} and "
                + "$P{[situacao],[tr.situacao],[:situacao]} "
                // agrupamentos
                + parameters.getOrderBySql();

        // Both classification codes and status codes are bound as collections for the IN
        // conditions. An empty collection there may be rejected by the provider.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em).query(queryLiteral)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("dataInicio", parameters.getDataInicio())
                .addParameter("dataFim", parameters.getDataFim())
                .addParameter("classificacaoEvento", parameters.getCodigosDasClassificacoes())
                .addParameter("statusEvento", parameters.getCodigoDosStatus())
                .build();
        // The grouping keys are passed as a List built from the parameters' array, and em is
        // handed to the builder along with the rows and the status list used in the query.
        return new ReportBuilder("reports/relacao-horasextras-faltas")
                .beans(query.getResultList())
                .addParameters(parameters.getReportParameters())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("DATA_INICIO", parameters.getDataInicio())
                .addParameter("DATA_FIM", parameters.getDataFim())
                .addParameter("STATUS_LIST", parameters.getCodigoDosStatus())
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .build()
                .exportToPdfFile();

    }
}
