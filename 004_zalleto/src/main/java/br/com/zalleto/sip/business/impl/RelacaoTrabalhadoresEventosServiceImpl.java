/*
 * Produces listings of workers tied to payroll events: a paged JPQL lookup of workers who have a
 * movement for a given event in an entity and year, and a PDF report of workers and events built
 * with ReportBuilder. The report method resolves the monthly reference through referenciaService.
 * It then either runs one filtered JPQL query whose ORDER BY it assembles itself, or calls
 * getAllQueries when fixed plus complementary-payroll events, or eventual events, are requested.
 * getAllQueries merges the lists from getEventuais, getEventosFolhaComplementar and
 * getEventosFixos. Every query text comes from a template class passed through
 * FilterUtils.buildQuery with the user's filter models, and the named parameters bound afterwards
 * depend on the same option values the templates receive.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoTrabalhadoresEventosService;
import br.com.zalleto.sip.business.templates.RelacaoTrabalhadoresEventosConsulta;
import br.com.zalleto.sip.business.templates.RelacaoTrabalhadoresEventosValorCadEventosFixos;
import br.com.zalleto.sip.business.templates.RelacaoTrabalhadoresEventosValorCadEventuais;
import br.com.zalleto.sip.business.templates.RelacaoTrabalhadoresEventosValorCadEventuaisFaltas;
import br.com.zalleto.sip.business.templates.RelacaoTrabalhadoresEventosValorCadFolhaComp;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.comparator.RelacaoTrabalhadoresEventosOrderByComparator;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.FonteReportOptions;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless session bean: the container injects the entity manager and the reference service, so
 * each method takes all its input from its arguments.
 */
@Stateless
public class RelacaoTrabalhadoresEventosServiceImpl implements RelacaoTrabalhadoresEventosService {

    /**
     * Entity manager of the sipwebPU unit; every query here runs on it, and it is also handed to
     * ReportBuilder through entityManager.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    /**
     * Supplies the monthly reference (first and last day, reference type) that the report methods
     * use for leave-date and movement-type parameters.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Pages through the distinct workers that have at least one movement with the given event code
     * in the bases of the given entity and year, sorted by name. startPosition is the zero-based
     * offset of the first row and maxResult is the page size; for example, startPosition 200 with
     * maxResult 200 returns rows 200 to 399, the second page.
     */
    @Override
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadoresPorEventoWs(String entidade, String evento, String ano, int startPosition, int maxResult) {
        // Caps a page at 200 rows; a larger request fails before any query is built.
        if (maxResult > 200) {
            throw new IllegalArgumentException("Quantidade máxima de registros nessa consulta é 200");
        }
        // The constructor expression must list its arguments in the exact order and types of a
        // TrabalhadorWebserviceMiniVo constructor. Optional relations use LEFT JOIN, so a worker
        // lacking, say, a division or salary still appears with nulls in those arguments; only
        // referencia, trabalhador and movimentoList are inner joins. Joining movimentoList yields
        // one row per matching movement, so distinct collapses a worker with several movements of
        // the event into one row. The CASE EXISTS argument is true when an active Usuario points
        // at the worker.
        String jpql = new StringBuilder().append("select distinct NEW ")
                .append(TrabalhadorWebserviceMiniVo.class.getCanonicalName()).append("(")
                .append("t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, "
                        + "t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, "
                        + "t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, t.cargoInicialCodigo, ci.nome, "
                        + "t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, "
                        + "t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, "
                        + "j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, "
                        + "t.usuarioLdap, sa.nome, sa.valor, e.tipo ")
                .append(") ")
                .append("from Bases b ")
                .append("join b.referencia r ")
                .append("join b.trabalhador t ")
                .append("LEFT JOIN t.cargoInicial ci ")
                .append("LEFT JOIN t.cargoAtual ca ")
                .append("LEFT JOIN t.divisao d ")
                .append("LEFT JOIN t.subdivisao sd ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.categoriaFuncional cf ")
                .append("LEFT JOIN t.localTrabalho lc ")
                .append("LEFT JOIN t.vinculo v ")
                .append("LEFT JOIN t.aposentadoInativo ai ")
                .append("LEFT JOIN t.jornada j ")
                .append("LEFT JOIN t.salarioAtual sa ")
                .append("LEFT JOIN t.entidade e ")
                .append("join b.movimentoList m ")
                .append("where r.entidadeCodigo = :entidade ")
                .append("  and r.ano = :ano ")
                .append("  and m.eventoCodigo = :evento ")
                .append("order by t.nome").toString();

        TypedQuery<TrabalhadorWebserviceMiniVo> query
                = em.createQuery(jpql, TrabalhadorWebserviceMiniVo.class);

        query.setParameter("entidade", entidade);
        query.setParameter("ano", ano);
        query.setParameter("evento", evento);
        // Paging is applied to the distinct, name-ordered result, so consecutive pages follow the
        // order by t.nome.
        query.setMaxResults(maxResult);
        query.setFirstResult(startPosition);
        return query.getResultList();
    }

    /**
     * Builds the PDF report of workers and their events for the selected entity, year and month,
     * returning the bytes exported by ReportBuilder. NOT_SUPPORTED makes the container run it
     * outside any transaction. Both branches pass the same report path and the same six report
     * parameters; they differ only in where the beans come from.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoTrabalhadorEventos(RelacaoTrabalhadoresEventosParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        // The reference's first and last day are bound only when leave filtering is AFASTADOS or
        // NAO_AFASTADOS, while the whole reference object also goes to the report as REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        Date dataInicio = referencia.getPrimeiroDia();
        Date dataFim = referencia.getUltimoDia();

        String queryStr = null;
        final List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Takes the merged path when both fixed and complementary-payroll events are asked for, or
        // whenever eventual events are. For example, fixos true, folha complementar false and
        // eventuais false falls through to the single query below. The merged path builds its
        // beans in memory via getAllQueries and skips the ORDER BY assembly, relying on the
        // comparator instead.
        if ((parameters.getEventosFixos() && parameters.getEventosFolhaComplementar()) || parameters.getEventuais()) {
            return
                new ReportBuilder("reports/Relacao-Trabalhadores-Eventos")
                    .beans(this.getAllQueries(parameters))
                    .entityManager(em)
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .addParameter("REFERENCIA", referencia)
                    .addParameter("AGRUPAR_EVENTOS", parameters.getAgruparEventos())
                    .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                    .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPage()))
                    .addParameter("NEW_PAGE_EVENTOS", parameters.getNewPageEvento())
                    .build()
                    .exportToPdf();
        }

        // buildQuery merges the filter-model conditions into the template's JPQL; the ORDER BY is
        // then appended to that text.
        queryStr = FilterUtils.buildQuery(RelacaoTrabalhadoresEventosConsulta.getInstance(parameters).getConsulta(), models, false);

        StringBuilder sb = new StringBuilder(queryStr);

        // The entity code always leads the ordering. Each later key is written with a trailing
        // comma and space so the next one can follow; the last separator is either completed by an
        // ordering key or cut off further down.
        sb.append(" ORDER BY t.entidade.codigo,");

        // When events are grouped, select position 1 is sorted right after the entity, ahead of
        // any grouping column.
        if (parameters.getAgruparEventos()) {
            sb.append("1, ");
        }

        // Grouping columns are ordered by their position in the select clause
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {

            for (ReportOptions r : parameters.getGroupBy()) {

                switch (r) {
                    case DIVISAO:
                        sb.append("11, ");
                        break;

                    case SUBDIVISAO:
                        sb.append("13, ");
                        break;
                    case UNIDADE:
                        sb.append("17, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("19, ");
                        break;
                    case VINCULO:
                        sb.append("15, ");
                        break;
                    case CARGO:
                        sb.append("21, ");
                        break;
                    // Options without a mapped position add nothing, so they neither sort nor
                    // break the comma sequence.
                    default:
                        sb.append("");
                }
            }
        }

        // The chosen ordering key is appended last, after any grouping positions, so it only
        // orders rows inside each group. Registration sorts by the path itself, while registration
        // number and name use select positions 5 and 7.
        if (parameters.getOrderBy() != null) {
            // For example, grouped events, group by DIVISAO and order by MATRICULA yield " ORDER
            // BY t.entidade.codigo,1, 11, 5".
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro");
                    break;
                case MATRICULA:
                    sb.append("5");
                    break;
                default:
                    sb.append("7");
                    break;
            }
        } else {
            // With no ordering key the text ends in a separator, so cutting at the last comma
            // drops it: " ORDER BY t.entidade.codigo," becomes " ORDER BY t.entidade.codigo", and
            // "...codigo,1, 11, " becomes "...codigo,1, 11".
            sb.setLength(sb.lastIndexOf(","));
        }

        // For movement values, the reference year, month and type become the final sort keys, so
        // they only separate rows that tie on every earlier key.
        if (FonteReportOptions.VALOR_MOVIMENTO.equals(parameters.getValores())) {
            sb.append(", r.ano, r.mesCodigo, r.tipo");
        }

        // Named parameters are bound once the text is final. JPA rejects setting a name that is
        // absent from the query, so each conditional binding below must fire for exactly the
        // option values under which the template and filter models put that name in the text.
        Query query = em.createQuery(sb.toString());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // Movement values with the selected reference bind year and month as the raw strings,
        // whereas the cadastro branch further down parses them to Integer; the two never both
        // apply, because the value source differs.
        if (PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && FonteReportOptions.VALOR_MOVIMENTO.equals(parameters.getValores())) {

            query.setParameter("ano", parameters.getAno());
            query.setParameter("mes", parameters.getMes().getCodigo());

        }

        // Movement values over a period bind the user's initial and final dates instead of the
        // reference month.
        if (PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && FonteReportOptions.VALOR_MOVIMENTO.equals(parameters.getValores())) {
            query.setParameter("periodoInicial", parameters.getDataInicial());
            query.setParameter("periodoFinal", parameters.getDataFinal());
        }
        // Both leave modes restrict by the reference month's first and last day; any other leave
        // option leaves these names unbound.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())
                || AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
        }

        // Movement queries also filter by the code of the reference's type.
        if (FonteReportOptions.VALOR_MOVIMENTO.equals(parameters.getValores())) {
            query.setParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        }

        // Cadastro values bind year and month only when qualData is one of the three date choices.
        // Integer.parseInt turns a code such as "07" into 7 but throws NumberFormatException for a
        // non-numeric year or month code.
        if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query.setParameter("ano", Integer.parseInt(parameters.getAno()));
            query.setParameter("mes", Integer.parseInt(parameters.getMes().getCodigo()));
        } else if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query.setParameter("periodoInicial", parameters.getDataInicial());
            query.setParameter("periodoFinal", parameters.getDataFinal());
        }

        // Bound unconditionally, so every variant of the template text must contain
        // :entidadeCodigo.
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());

        // The rows go to the report in the order produced by the ORDER BY built above.
        return
            new ReportBuilder("reports/Relacao-Trabalhadores-Eventos")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("AGRUPAR_EVENTOS", parameters.getAgruparEventos())
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPage()))
                .addParameter("NEW_PAGE_EVENTOS", parameters.getNewPageEvento())
                .build()
                .exportToPdf();
    }

    /**
     * Gathers rows of the requested event kinds in the order eventuais, complementary payroll,
     * fixed. It then drops rows equal to earlier ones and sorts with a comparator built from the
     * same parameters. Each sub-method runs its own queries, so one call can issue up to four JPQL
     * queries, plus two reference lookups per sub-method.
     */
    public List<RelacaoTrabalhadoresEventosVO> getAllQueries(RelacaoTrabalhadoresEventosParameters parameters) throws BusinessException {
        List<RelacaoTrabalhadoresEventosVO> listaQueries = new ArrayList<>();
        if (parameters.getEventuais()) {
            listaQueries.addAll(this.getEventuais(parameters));

        }
        if (parameters.getEventosFolhaComplementar()) {
            listaQueries.addAll(this.getEventosFolhaComplementar(parameters));
        }
        if (parameters.getEventosFixos()) {
            listaQueries.addAll(this.getEventosFixos(parameters));
        }

        // Removes duplicates while keeping the insertion order
        Set<RelacaoTrabalhadoresEventosVO> setList = new LinkedHashSet<>(listaQueries);
        // The list is refilled in place for the sort. Equality comes from the VO's equals and
        // hashCode, so the first of two equal rows is the one kept.
        listaQueries.clear();
        listaQueries.addAll(setList);
        // Collections.sort is stable, so rows the comparator ranks equal keep the insertion order
        // from above.
        Collections.sort(listaQueries, new RelacaoTrabalhadoresEventosOrderByComparator(parameters));

        return listaQueries;
    }

    /**
     * Runs the complementary-payroll template with the filter models and binds only entity,
     * cadastro-date and leave parameters; no movement-value parameters such as tipoReferencia are
     * set here. The first and last day come from two identical reference lookups.
     */
    public List<RelacaoTrabalhadoresEventosVO> getEventosFolhaComplementar(RelacaoTrabalhadoresEventosParameters parameters) throws BusinessException {
        Date dataInicio = referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), parameters.getAno(), parameters.getMes().getCodigo()).getPrimeiroDia();
        Date dataFim = referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), parameters.getAno(), parameters.getMes().getCodigo()).getUltimoDia();

        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        String queryStr = FilterUtils.buildQuery(new RelacaoTrabalhadoresEventosValorCadFolhaComp(parameters).getConsulta(), models, false);

        Query query = em.createQuery(queryStr);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        // Cadastro date parameters follow the same rule as in the report method: the selected
        // reference binds integer year and month, a period binds the two user dates, and any other
        // combination binds neither.
        if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query.setParameter("ano", Integer.parseInt(parameters.getAno()));
            query.setParameter("mes", Integer.parseInt(parameters.getMes().getCodigo()));
        } else if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query.setParameter("periodoInicial", parameters.getDataInicial());
            query.setParameter("periodoFinal", parameters.getDataFinal());
        }

        // Leave bounds are the reference month's first and last day.
        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())
                || AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
        }

        return query.getResultList();
    }

    /**
     * Follows the same binding sequence as getEventosFolhaComplementar over the fixed-events
     * template; only the JPQL that the template produces differs.
     */
    public List<RelacaoTrabalhadoresEventosVO> getEventosFixos(RelacaoTrabalhadoresEventosParameters parameters) throws BusinessException {

        Date dataInicio = referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), parameters.getAno(), parameters.getMes().getCodigo()).getPrimeiroDia();
        Date dataFim = referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), parameters.getAno(), parameters.getMes().getCodigo()).getUltimoDia();

        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        String queryStr = FilterUtils.buildQuery(new RelacaoTrabalhadoresEventosValorCadEventosFixos(parameters).getConsulta(), models, false);

        Query query = em.createQuery(queryStr);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query.setParameter("ano", Integer.parseInt(parameters.getAno()));
            query.setParameter("mes", Integer.parseInt(parameters.getMes().getCodigo()));
        } else if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query.setParameter("periodoInicial", parameters.getDataInicial());
            query.setParameter("periodoFinal", parameters.getDataFinal());
        }

        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())
                || AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
        }

        return query.getResultList();
    }

    /**
     * Combines two queries built from the same filter models: one from the eventual-events
     * template and one from its absences variant. Both receive identical bindings. Their rows are
     * concatenated with query1 first, and rows equal across the two are removed later in
     * getAllQueries.
     */
    public List<RelacaoTrabalhadoresEventosVO> getEventuais(RelacaoTrabalhadoresEventosParameters parameters) throws BusinessException {
        Date dataInicio = referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), parameters.getAno(), parameters.getMes().getCodigo()).getPrimeiroDia();
        Date dataFim = referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), parameters.getAno(), parameters.getMes().getCodigo()).getUltimoDia();

        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        String queryStr1 = FilterUtils.buildQuery(new RelacaoTrabalhadoresEventosValorCadEventuais(parameters).getConsulta(), models, false);
        String queryStr2 = FilterUtils.buildQuery(new RelacaoTrabalhadoresEventosValorCadEventuaisFaltas(parameters).getConsulta(), models, false);

        Query query1 = em.createQuery(queryStr1);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query1);

        query1.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query1.setParameter("ano", Integer.parseInt(parameters.getAno()));
            query1.setParameter("mes", Integer.parseInt(parameters.getMes().getCodigo()));
        } else if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query1.setParameter("periodoInicial", parameters.getDataInicial());
            query1.setParameter("periodoFinal", parameters.getDataFinal());
        }

        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())
                || AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            query1.setParameter("dataInicio", dataInicio);
            query1.setParameter("dataFim", dataFim);
        }

        Query query2 = em.createQuery(queryStr2);
        // Here entidadeCodigo is bound before the filter parameters, the reverse of query1; the
        // order of binding does not matter for named parameters.
        query2.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query2);
        if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query2.setParameter("ano", Integer.parseInt(parameters.getAno()));
            query2.setParameter("mes", Integer.parseInt(parameters.getMes().getCodigo()));
        } else if (FonteReportOptions.VALOR_CADASTRO.equals(parameters.getValores())
                && PeriodoConformeOptions.PERIODO.equals(parameters.getDataConforme())
                && (PeriodoConformeOptions.DATA_INICIAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.DATA_FINAL.equals(parameters.getQualData())
                || PeriodoConformeOptions.AMBOS.equals(parameters.getQualData()))) {
            query2.setParameter("periodoInicial", parameters.getDataInicial());
            query2.setParameter("periodoFinal", parameters.getDataFinal());
        }

        if (AfastamentoOptions.AFASTADOS.equals(parameters.getAfastamentos())
                || AfastamentoOptions.NAO_AFASTADOS.equals(parameters.getAfastamentos())) {
            query2.setParameter("dataInicio", dataInicio);
            query2.setParameter("dataFim", dataFim);
        }

        // A new list holds both result sets, so callers can append to or sort it.
        List<RelacaoTrabalhadoresEventosVO> listaQueries = new ArrayList<>();
        listaQueries.addAll(query1.getResultList());
        listaQueries.addAll(query2.getResultList());

        return listaQueries;
    }
}
