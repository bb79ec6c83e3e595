/*
 * Builds two payroll PDF reports, an IRRF list and an FGTS list, each from a JPQL query assembled
 * at run time from the caller's parameters. Each public method reads the entity code, month and
 * year, and loads the monthly reference summary. It then builds the query text and maps the
 * selected reference types to code strings for the :referenciasTipos parameter. Finally it binds
 * the parameters, runs the query and hands the rows plus display flags to ReportBuilder. The FGTS
 * report also runs two extra aggregate queries for the summaries with and without GRFC. The only
 * shared state is the injected EntityManager and services.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoIRRFandFGTSRecolherService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.GrfcReportOptions;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoIRRFRecolherParameters;
import br.com.zalleto.sip.persistence.vo.reports.ResumoRelacaoFGTSRecolherVO;
import br.com.zalleto.sipweb.business.api.SipwebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless session bean, so no per-call state is kept in fields; every query string and parameter
 * list is rebuilt inside each method call.
 */
@Stateless
public class RelacaoIRRFandFGTSRecolherServiceImpl implements RelacaoIRRFandFGTSRecolherService {

    /**
     * Persistence context used both to build and run every query here and to give ReportBuilder
     * access to the database while it renders.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private SipwebService sipwebService;
    /**
     * Used only to load the monthly reference summary that both reports receive as the REFERENCIA
     * parameter.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Runs outside any container transaction; the method only reads data and renders a PDF.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public byte[] getRelacaoIRRFRecolher(RelacaoIRRFRecolherParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        // The reference is always looked up with the chosen month, even when somenteExercicio
        // later drops the month from the query itself.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        List<String> tipoReferencia = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        // When the report covers the whole year, the month condition is left out here. The
        // matching "mes" parameter is then also not bound further down, so the text and the
        // bindings stay in step.
        if (!parameters.getSomenteExercicio()) {
            sb.append(" r.mesCodigo = :mes AND \n");
        }
        // The type restriction is left out when every reference type is selected, so the query
        // does not depend on the codes listed below; 1 = 1 then closes the AND before it.
        if (!ReferenciaTipo.isTodosSelecionados(parameters.getTipoReferencia())) {
            sb.append(" r.tipo IN (:referenciasTipos) \n");
        } else {
            sb.append(" 1 = 1 \n");
        }
        // The tail opens with a bare condition and no leading WHERE or AND, so it must follow text
        // that ends where another condition can start. The GROUP BY list fixes one row per worker
        // registration, contract, unit, reference type and division.
        sb.append("GROUP BY t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, u.departamentoDespesa, \n");
        sb.append("u.nome, r.tipo, b.divisaoCodigo ");
        // ORDER BY keys are added in priority order: reference type first if grouping by it, then
        // budget department, then name or matricula. Example: agrupar=true, unidade=false,
        // ALFABETICA gives "ORDER BY r.tipo, t.nome".
        sb.append(" ORDER BY ");

        if (parameters.getAgrupar()) {
            sb.append("r.tipo, ");
        }

        if (parameters.getUnidadeOrcamentaria()) {
            sb.append("u.departamentoDespesa, ");
        }

        // Any order value other than ALFABETICA falls to matricula.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case ALFABETICA:
                    sb.append("t.nome");
                    break;
                default:
                    sb.append("t.matricula ");
                    break;
            }
        }

        // Each selected enum value is turned into the code string stored in r.tipo, one entry per
        // selection and in the same order. Example: {FERIAS, DESLIGAMENTO} yields ["6", "7"]. Any
        // value not named in the switch becomes "1", so several such values add "1" more than
        // once, which the IN clause tolerates.
        if (ArrayUtils.isNotEmpty(parameters.getTipoReferencia())) {
            for (ReferenciaTipo r : parameters.getTipoReferencia()) {
                switch (r) {
                    case ADIAMENTO_SALARIO:
                        tipoReferencia.add("2");
                        break;
                    case FOLHA_COMPLEMENTAR:
                        tipoReferencia.add("3");
                        break;
                    case ADIAMENTO_13:
                        tipoReferencia.add("4");
                        break;
                    case FECHAMENTO_13:
                        tipoReferencia.add("5");
                        break;
                    case FERIAS:
                        tipoReferencia.add("6");
                        break;
                    case DESLIGAMENTO:
                        tipoReferencia.add("7");
                        break;
                    case COMPLEMENTAR_DESLIGAMENTO:
                        tipoReferencia.add("8");
                        break;
                    case FOLHA_COMPLEMENTAR_ENCARGOS:
                        tipoReferencia.add("9");
                        break;
                    default:
                        tipoReferencia.add("1");
                }
            }
        }

        // The query head and the filter conditions come from FilterQueryBuilder over the caller's
        // filter entity. Only the named parameters and the tail text are supplied here.
        FilterQueryBuilder filterBuilder = new FilterQueryBuilder(parameters.getFilterEntity(), em);
        filterBuilder.addParameter("ano", ano);
        // Bound only under the same test that wrote "r.tipo IN (:referenciasTipos)" into the tail.
        // When every type is selected the clause is 1 = 1 and no such parameter exists.
        if (!ReferenciaTipo.isTodosSelecionados(parameters.getTipoReferencia())) {
            filterBuilder.addParameter("referenciasTipos", tipoReferencia);
        }
        filterBuilder.addParameter("entidadeCodigo", entidadeCodigo);

        if (!parameters.getSomenteExercicio()) {
            filterBuilder.addParameter("mes", mes);
        }

        // The tail must be set before build(), because build() produces the final Query from the
        // head plus this text.
        filterBuilder.tailQuery(sb.toString());

        Query query = filterBuilder.build();

        // The report receives the raw enum array as a list for REFERENCIA_TIPO, not the mapped
        // codes. The flags decide page breaks and grouping in the layout.
        return new ReportBuilder("reports/Relacao-IRRF-Recolher")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA_TIPO", Arrays.asList(parameters.getTipoReferencia()))
                .addParameter("REFERENCIA", referencia)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("NOVA_PAGINA", parameters.getNovaPagina())
                .addParameter("PAGINAS_SEPARADAS", parameters.getPaginasSeparadas())
                .addParameter("AGRUPAR_UNIDADE", parameters.getUnidadeOrcamentaria())
                .addParameter("AGRUPAR_REFERENCIA", parameters.getAgrupar())
                .addParameter("SOMENTE_EXERCICIO", parameters.getSomenteExercicio())
                .build()
                .exportToPdf();
    }

    /**
     * Produces the FGTS report. Its base query is one of three text variants chosen by the GRFC
     * option, followed by the same month, grouping, ordering and type-code steps as the IRRF
     * report.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public byte[] getRelacaoFGTSRecolher(RelacaoFGTSRecolherParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        List<String> tipoReferencia = new ArrayList<>();
        // Filter models supply the values behind the $P{...} markers in the query text below.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        String queryStr = null;

        if (GrfcReportOptions.TODOS.equals(parameters.getGrfc())) {
            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherVO( \n"
                    + "t.matricula, t.contrato, t.nome, u.departamentoDespesa, u.nome, \n"
                    + "t.documentosPessoais.ctps.numero ||'/'||t.documentosPessoais.ctps.serie AS CTPS, \n"
                    + "t.documentosPessoais.pis, t.dataAdmissao, r.tipo, SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) AS base, \n"
                    + "SUM(b.fgtsLeiComplementar110), \n"
                    + "SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)) AS valorFGTS) \n"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.categoriaFuncional cf \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo AND \n"
                    + " r.ano = :ano AND \n"
                    + "COALESCE(r.situacao, 0) = 0 AND \n"
                    + "r.tipo IN (:referenciasTipos) AND \n"
                    + "(((COALESCE(b.baseFgtsMes,0) + COALESCE (b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) > 0) \n"
                    + "OR (COALESCE (b.fgtsLeiComplementar110,0) > 0) \n"
                    + "OR (COALESCE (b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) > 0) \n"
                    + ") AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} ", models, false);
        }

        if (GrfcReportOptions.COM_GRFC.equals(parameters.getGrfc())) {
            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherVO( \n"
                    + "t.matricula, t.contrato, t.nome, u.departamentoDespesa, u.nome, \n"
                    + "t.documentosPessoais.ctps.numero ||'/'||t.documentosPessoais.ctps.serie AS CTPS, \n"
                    + "t.documentosPessoais.pis, t.dataAdmissao, r.tipo, SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) AS base, \n"
                    + "SUM(b.fgtsLeiComplementar110), \n"
                    + "SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)) AS valorFGTS) \n"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.categoriaFuncional cf \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "LEFT JOIN b.movtoSefip m \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo AND \n"
                    + " r.ano = :ano AND \n"
                    + "COALESCE(r.situacao, 0) = 0 AND \n"
                    + "r.tipo IN (:referenciasTipos) AND \n"
                    + "(((COALESCE(b.baseFgtsMes,0) + COALESCE (b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) > 0) \n"
                    + "OR (COALESCE (b.fgtsLeiComplementar110,0) > 0) \n"
                    + "OR (COALESCE (b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) > 0) \n"
                    + ") AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND EXTRACT(YEAR FROM m.dataInicio) = r.ano \n"
                    + "AND EXTRACT(MONTH FROM m.dataInicio) = r.mesCodigo \n"
                    + "AND m.recolheugrfc = 'S' ", models, false);
        }

        if (GrfcReportOptions.SEM_GRFC.equals(parameters.getGrfc())) {
            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherVO( \n"
                    + "t.matricula, t.contrato, t.nome, u.departamentoDespesa, u.nome, \n"
                    + "t.documentosPessoais.ctps.numero ||'/'||t.documentosPessoais.ctps.serie AS CTPS, \n"
                    + "t.documentosPessoais.pis, t.dataAdmissao, r.tipo, SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) AS base, \n"
                    + "SUM(b.fgtsLeiComplementar110), \n"
                    + "SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)) AS valorFGTS) \n"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.categoriaFuncional cf \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo AND \n"
                    + " r.ano = :ano AND \n"
                    + "COALESCE(r.situacao, 0) = 0 AND \n"
                    + "r.tipo IN (:referenciasTipos) AND \n"
                    + "(((COALESCE(b.baseFgtsMes,0) + COALESCE (b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) > 0) \n"
                    + "OR (COALESCE (b.fgtsLeiComplementar110,0) > 0) \n"
                    + "OR (COALESCE (b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) > 0) \n"
                    + ") AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND b.basesPK.registro NOT IN (SELECT m.registro FROM MovimentoSefip m \n"
                    + "WHERE m.entidadeCodigo = b.basesPK.entidade \n"
                    + "AND EXTRACT(YEAR FROM m.dataInicio) = r.ano \n"
                    + "AND EXTRACT(MONTH FROM m.dataInicio) = r.mesCodigo \n"
                    + "AND m.recolheugrfc = 'S') ", models, false);
        }

        StringBuilder sb = new StringBuilder(queryStr);

        // Appended after the variant text, which ends in a condition, so a leading AND is needed
        // here, unlike the IRRF tail.
        if (!parameters.getSomenteExercicio()) {
            sb.append(" AND r.mesCodigo = :mes \n");
        }

        // Positional grouping over the first nine SELECT items: matricula, contrato, nome,
        // departamentoDespesa, unit name, CTPS, PIS, admission date and r.tipo. The three SUMs are
        // not grouped. Adding or reordering select items before the sums would shift these
        // positions.
        sb.append("GROUP BY 1,2,3,4,5,6,7,8,9 \n");
        sb.append(" ORDER BY ");

        // Same ORDER BY rules as the IRRF report: type, then department, then name or matricula.
        if (parameters.getAgrupar()) {
            sb.append("r.tipo, ");
        }

        if (parameters.getUnidadeOrcamentaria()) {
            sb.append("u.departamentoDespesa, ");
        }

        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case ALFABETICA:
                    sb.append("t.nome");
                    break;
                default:
                    sb.append("t.matricula ");
                    break;
            }
        }

        // Same enum-to-code mapping as in the IRRF report. Here the list is bound even when every
        // type is selected, since all three variants always contain "r.tipo IN
        // (:referenciasTipos)".
        if (ArrayUtils.isNotEmpty(parameters.getTipoReferencia())) {
            for (ReferenciaTipo r : parameters.getTipoReferencia()) {
                switch (r) {
                    case ADIAMENTO_SALARIO:
                        tipoReferencia.add("2");
                        break;
                    case FOLHA_COMPLEMENTAR:
                        tipoReferencia.add("3");
                        break;
                    case ADIAMENTO_13:
                        tipoReferencia.add("4");
                        break;
                    case FECHAMENTO_13:
                        tipoReferencia.add("5");
                        break;
                    case FERIAS:
                        tipoReferencia.add("6");
                        break;
                    case DESLIGAMENTO:
                        tipoReferencia.add("7");
                        break;
                    case COMPLEMENTAR_DESLIGAMENTO:
                        tipoReferencia.add("8");
                        break;
                    case FOLHA_COMPLEMENTAR_ENCARGOS:
                        tipoReferencia.add("9");
                        break;
                    default:
                        tipoReferencia.add("1");
                }
            }
        }

        // Created directly on the EntityManager, not through FilterQueryBuilder, so every named
        // parameter in the text must be bound below by hand.
        Query query = em.createQuery(sb.toString());
        query.setParameter("ano", ano);
        query.setParameter("referenciasTipos", tipoReferencia);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        if (!parameters.getSomenteExercicio()) {
            query.setParameter("mes", mes);
        }

        // Binds the values for the filter markers that buildQuery expanded, after the fixed
        // parameters have been set.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // Both summaries run as separate queries from the same parameters. Either may be null when
        // its query returns no row.
        return new ReportBuilder("reports/Relacao-FGTS-Recolher")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("REFERENCIA_TIPO", Arrays.asList(parameters.getTipoReferencia()))
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("RESUMO_COM_GRFC", getResumoComGRFC(parameters))
                .addParameter("RESUMO_SEM_GRFC", getResumoSemGRFC(parameters))
                .addParameter("SOMENTE_EXERCICIO", parameters.getSomenteExercicio())
                .addParameter("NOVA_PAGINA", parameters.getNovaPagina())
                .addParameter("PAGINAS_SEPARADAS", parameters.getPaginasSeparadas())
                .addParameter("AGRUPAR_UNIDADE", parameters.getUnidadeOrcamentaria())
                .addParameter("AGRUPAR_REFERENCIA", parameters.getAgrupar())
                .build()
                .exportToPdf();

    }

    /**
     * Aggregates the GRFC-collected bases of FGTS-optant workers into one summary row. It counts
     * base rows and distinct registrations, and sums base, LC 110 amount and FGTS value. COALESCE
     * around each SUM turns an empty set into 0.
     */
    private ResumoRelacaoFGTSRecolherVO getResumoComGRFC(RelacaoFGTSRecolherParameters parameters) {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        StringBuilder sb = new StringBuilder();
        // There is no GROUP BY, so the aggregate yields a single row. Unlike the detail query,
        // there is no positive-amount filter; any base linked to a GRFC movement in the year
        // counts.
        sb.append("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ResumoRelacaoFGTSRecolherVO( \n"
                + "CAST('Com GRFC' AS string), \n"
                + "COUNT (b.basesPK.registro), COUNT(DISTINCT b.basesPK.registro), \n"
                + "COALESCE (SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)), 0) AS base, \n"
                + "COALESCE (SUM(b.fgtsLeiComplementar110), 0), \n"
                + "COALESCE (SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)), 0) AS VALORFGTS) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.movtoSefip m \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.categoriaFuncional cf \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo  \n"
                + "AND r.ano = :ano  \n"
                + "AND COALESCE(r.situacao, 0) = 0 \n"
                + "AND r.tipo IN (:referenciasTipos) \n"
                + "AND t.fgtsOptante = 'S' \n"
                + "AND m.recolheugrfc = 'S' AND EXTRACT(YEAR FROM m.dataInicio) = r.ano \n");

        // For a single month, the movement must start in the reference month and the reference
        // must be the chosen month. For the whole year, only the year match made above applies.
        if (!parameters.getSomenteExercicio()) {
            sb.append(" AND EXTRACT(MONTH FROM m.dataInicio) = r.mesCodigo \n");
            sb.append(" AND r.mesCodigo = :mes \n");
        }

        List<String> tipoReferencia = new ArrayList<>();

        if (ArrayUtils.isNotEmpty(parameters.getTipoReferencia())) {
            for (ReferenciaTipo r : parameters.getTipoReferencia()) {
                switch (r) {
                    case ADIAMENTO_SALARIO:
                        tipoReferencia.add("2");
                        break;
                    case FOLHA_COMPLEMENTAR:
                        tipoReferencia.add("3");
                        break;
                    case ADIAMENTO_13:
                        tipoReferencia.add("4");
                        break;
                    case FECHAMENTO_13:
                        tipoReferencia.add("5");
                        break;
                    case FERIAS:
                        tipoReferencia.add("6");
                        break;
                    case DESLIGAMENTO:
                        tipoReferencia.add("7");
                        break;
                    case COMPLEMENTAR_DESLIGAMENTO:
                        tipoReferencia.add("8");
                        break;
                    case FOLHA_COMPLEMENTAR_ENCARGOS:
                        tipoReferencia.add("9");
                        break;
                    default:
                        tipoReferencia.add("1");
                }
            }
        }

        // The type codes are built the same way as in the public methods and are always bound.
        Query query = em.createQuery(sb.toString(), ResumoRelacaoFGTSRecolherVO.class);
        query.setParameter("ano", ano);
        query.setParameter("referenciasTipos", tipoReferencia);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        if (!parameters.getSomenteExercicio()) {
            query.setParameter("mes", mes);
        }

        List<ResumoRelacaoFGTSRecolherVO> results = query.getResultList();

        // Guard for an empty result list. The aggregate without GROUP BY normally returns one row
        // even when nothing matches, with counts 0 and sums 0.
        if (results.isEmpty()) {
            return null;
        }
        return results.get(0);
    }

    /**
     * Summarises FGTS-optant bases with a positive FGTS amount whose worker has no GRFC movement
     * in the year. It uses a left join limited by WITH, then keeps only rows where no movement
     * joined, that is m.registro IS NULL.
     */
    private ResumoRelacaoFGTSRecolherVO getResumoSemGRFC(RelacaoFGTSRecolherParameters parameters) {
        StringBuilder sb = new StringBuilder();
        // The WITH filter checks the year only, not the month. A worker with a GRFC movement in
        // any month of the year is left out of this summary, even when the report covers a single
        // month.
        sb.append("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ResumoRelacaoFGTSRecolherVO( \n"
                + "CAST('SEM GRFC' AS string), \n"
                + "COUNT (b.basesPK.registro), COUNT(DISTINCT b.basesPK.registro), \n"
                + "COALESCE (SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)), 0) AS base, \n"
                + "COALESCE (SUM(b.fgtsLeiComplementar110), 0), \n"
                + "COALESCE (SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)), 0) AS VALORFGTS) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN t.movimentoSefipList m WITH m.recolheugrfc= 'S' AND EXTRACT(YEAR FROM m.dataInicio) = :ano \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.categoriaFuncional cf \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.ano = :ano \n"
                + "AND COALESCE(r.situacao, 0) = 0 \n"
                + "AND r.tipo IN (:referenciasTipos) \n"
                + "AND t.fgtsOptante = 'S' \n"
                + "AND (((COALESCE(b.baseFgtsMes,0) + COALESCE (b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) > 0) \n"
                + "OR (COALESCE (b.fgtsLeiComplementar110,0) > 0) \n"
                + "OR (COALESCE (b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) > 0) \n"
                + ") \n"
                + " AND m.registro IS NULL \n");
        if (!parameters.getSomenteExercicio()) {
            sb.append(" AND r.mesCodigo = :mes \n");
        }
        // Groups by the constant label, so no matching bases give zero rows rather than a zero
        // row, and the method then returns null.
        sb.append("GROUP BY 1");

        List<String> tipoReferencia = new ArrayList<>();

        if (ArrayUtils.isNotEmpty(parameters.getTipoReferencia())) {
            for (ReferenciaTipo r : parameters.getTipoReferencia()) {
                switch (r) {
                    case ADIAMENTO_SALARIO:
                        tipoReferencia.add("2");
                        break;
                    case FOLHA_COMPLEMENTAR:
                        tipoReferencia.add("3");
                        break;
                    case ADIAMENTO_13:
                        tipoReferencia.add("4");
                        break;
                    case FECHAMENTO_13:
                        tipoReferencia.add("5");
                        break;
                    case FERIAS:
                        tipoReferencia.add("6");
                        break;
                    case DESLIGAMENTO:
                        tipoReferencia.add("7");
                        break;
                    case COMPLEMENTAR_DESLIGAMENTO:
                        tipoReferencia.add("8");
                        break;
                    case FOLHA_COMPLEMENTAR_ENCARGOS:
                        tipoReferencia.add("9");
                        break;
                    default:
                        tipoReferencia.add("1");
                }
            }
        }

        Query query = em.createQuery(sb.toString(), ResumoRelacaoFGTSRecolherVO.class);
        // The year is bound as an int here because :ano is also compared with EXTRACT(YEAR ...). A
        // year string that is not numeric throws NumberFormatException before the query runs.
        query.setParameter("ano", Integer.parseInt(parameters.getAno()));
        query.setParameter("referenciasTipos", tipoReferencia);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());

        if (!parameters.getSomenteExercicio()) {
            query.setParameter("mes", parameters.getMes().getCodigo());
        }

        // At most one row can come back, since the only grouping key is the constant label.
        List<ResumoRelacaoFGTSRecolherVO> results = query.getResultList();

        if (results.isEmpty()) {
            return null;
        }
        return results.get(0);
    }

}
