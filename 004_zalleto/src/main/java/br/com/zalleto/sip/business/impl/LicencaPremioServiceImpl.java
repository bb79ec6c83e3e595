/*
 * Builds PDF reports about workers' LicencaPremio acquisition periods and the movements recorded
 * against them. Each public method follows the same path. It looks up the monthly reference
 * through CadastroReferenciaService and picks a JPQL template from the report options. It passes
 * that template, whose $P{...} tokens each name a filter, an entity path and a query parameter, to
 * FilterUtils.buildQuery together with the user's filter models. It then binds the filter values
 * with FilterUtils.setParamenters plus its own named parameters, and hands the rows to
 * ReportBuilder for PDF export. Where a method chooses among several templates, it repeats the
 * same option tests when binding, because the bound names must match the chosen template. The only
 * state is the injected EntityManager and reference service, and the methods keep nothing between
 * calls.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.LicencaPremioService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Container-managed stateless bean. The two fields below are filled by injection, so instances
 * must be obtained from the container; an instance created with new would have both fields null.
 */
@Stateless
public class LicencaPremioServiceImpl implements LicencaPremioService {

    /**
     * Persistence context of the sipwebPU unit. Every query in this class goes through it,
     * including the per-row totals in getValor, and it is also handed to two of the report
     * builders.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Resolves the ReferenciaMinVo for an entidade, ano and mes. The reports use its codigo or its
     * last day to tie rows to the selected month, and pass it to the report as REFERENCIA.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * NOT_SUPPORTED makes the container suspend any caller transaction, so this read-only report
     * runs without one. The main query returns one VO per worker, base and abono movement.
     * getValor then runs once per row to fill totalProventos before the list goes to the report,
     * so the work grows with the number of rows.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelatorioReciboAbonoPecuniarioLicencaPremio(RelatorioReciboAbonoPecuniarioLicencaPremioParameters parameters) throws BusinessException {
        // Entidade, mes and ano are the three keys of the monthly reference. getValor reads the
        // same three values from the same parameters object.
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String mes = parameters.getMes().getCodigo();
        final String ano = parameters.getAno();
        // getValor repeats this lookup with the same three arguments, so the totals and the main
        // rows refer to the same reference within one call.
        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        // The models come from the same FilterEntity that is later passed to setParamenters. That
        // keeps the conditions produced from the $P{...} tokens and the values bound to them in
        // step.
        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        // The WHERE tests on b and m drop every row in which those LEFT JOINs found nothing. Only
        // workers with a base in the selected reference and a movement with diasAbono above 0
        // remain. The movement must also be paid in the reference's own month and year, so an
        // abono paid in another month is left out. A worker with two such movements paid in the
        // month yields two rows.
        final String queryStr = FilterUtils.buildQuery(""
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioVO (\n"
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.documentosPessoais.cpf, \n"
                + "l.aquisitivoInicio, l.aquisitivoFim, m.gozoInicio, m.gozoFim, b.baselicencapremio) \n"
                + "FROM Trabalhador t \n"
                + "LEFT JOIN t.bases b \n"
                + "LEFT JOIN b.referencia r \n"
                + "LEFT JOIN t.movtolicencapremioList m \n"
                + "LEFT JOIN m.licencaPremio l \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "WHERE "
                + "b.referencia.codigo = :referenciaCodigo and m.diasAbono > 0 AND \n"
                + " (r.mesCodigo = m.mesPagamento and r.ano = m.anoPagamento) AND "
                + "$P{[dtaPgto],[r.dataPagamento],[:dtaPgto]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND"
                + " $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND"
                + " $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND"
                + " $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                + " AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:sudivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                + " AND $P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
                + " AND $P{[cargoCodigo],[b.cargoCodigo],[:cargoCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} ",
                models, false);
        final StringBuilder sb = new StringBuilder(queryStr);

        // The query is untyped. The SELECT NEW clause is what makes each result a
        // RelatorioReciboAbonoPecuniarioLicencaPremioVO.
        final Query query = em.createQuery(sb.toString());

        // Binds the values of the active filters. referenciaCodigo is bound separately because it
        // sits in the fixed part of the template, not in a $P{...} token.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        // Bound as an Integer, the same way getValor binds its referenciaCodigo, so both queries
        // compare the reference code against a numeric value.
        query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));

        // The unchecked assignment relies on the SELECT NEW projection. Changing the constructor
        // arguments in the template requires a matching constructor in the VO, or the query fails
        // when it runs.
        final List<RelatorioReciboAbonoPecuniarioLicencaPremioVO> resultList = query.getResultList();

        // Each row's registro selects the worker whose event values getValor sums, in the same
        // reference as the main query. A worker who appears on two rows is summed twice, once for
        // each row, and gets the same total on both.
        for (RelatorioReciboAbonoPecuniarioLicencaPremioVO vo : resultList) {
            // When no movement matches, JPQL SUM yields null, so totalProventos can be null rather
            // than 0.
            vo.setTotalProventos(getValor(vo, parameters));
        }

        // Loads the report template under reports/ and uses the VO list as its data. The reference
        // and entidade are passed as REFERENCIA and ENTIDADE, and the PDF is returned as bytes.
        return new ReportBuilder("reports/RelatorioReciboAbonoPecuniarioLicencaPremio")
                .beans(resultList)
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .build()
                .exportToPdf();

    }

    // Sums the movement values of events 955 and 958 for the worker in the selected reference
    public Double getValor(RelatorioReciboAbonoPecuniarioLicencaPremioVO vo, RelatorioReciboAbonoPecuniarioLicencaPremioParameters parameters) {
        // The query text is assembled in the builder, and the values stay in named parameters.
        // Nothing from the VO or the parameters is concatenated into the JPQL.
        StringBuilder sb = new StringBuilder();
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String mes = parameters.getMes().getCodigo();
        final String ano = parameters.getAno();
        // Looked up again from the caller's entidade, mes and ano, so the sum is taken over the
        // same month as the main report query.
        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // An aggregate with no GROUP BY always returns exactly one row. The value in that row is
        // null when no movement matches.
        sb.append("SELECT SUM(m.valor) FROM Movimento m \n");
        sb.append(" LEFT JOIN m.evento e \n");
        sb.append(" WHERE \n");
        // Matching on entidade and registro through m.bases.basesPK restricts the sum to one
        // worker's movements in one entidade.
        sb.append(" m.bases.basesPK.entidade = :entidadeCodigo \n");
        sb.append(" AND m.bases.basesPK.registro = :registro \n");
        sb.append(" AND m.referenciaCodigo = :referenciaCodigo \n");
        // A collection bound to a parameter inside IN expands to one value per element. Adding an
        // event code only requires adding it to the list below.
        sb.append(" AND m.evento.eventoPK.codigo IN (:eventoCodigo) \n");

        // Event codes are matched as strings against eventoPK.codigo, so they must be written
        // exactly as stored.
        List<String> eventoCodigo = new ArrayList<>();
        eventoCodigo.add("955");
        eventoCodigo.add("958");

        // Created as a typed query for Double, so getSingleResult returns the sum as a Double,
        // which the cast on return expects.
        Query q = em.createQuery(sb.toString(), Double.class);

        // The list is bound as a whole; its two elements become the two IN values.
        q.setParameter("eventoCodigo", eventoCodigo);
        // entidadeCodigo is bound as the same string that picked the reference, matching
        // m.bases.basesPK.entidade.
        q.setParameter("entidadeCodigo", entidadeCodigo);
        // The row's registro ties each total to a single worker.
        q.setParameter("registro", vo.getRegistro());
        // Converted to Integer exactly as in the main query, so both compare against the same
        // reference code.
        q.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));

        // getSingleResult does not raise NoResultException here, because the aggregate always
        // yields one row; only the value inside it can be null.
        return (Double) q.getSingleResult();
    }

    /**
     * Lists LicencaPremio movements chosen by the trabalhadoresGozo option. The choices are leaves
     * starting in a range, ending in a range or overlapping it, and movements paid in the selected
     * month, optionally split by whether a payment reference is set. The five named cases and the
     * default build templates that differ only in their final condition. A second switch binds
     * exactly the parameters that condition declares.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getTrabalhadoresGozoLicencaPremio(RelatorioTrabalhadoresGozoLicencaPremioParameters parameters) throws BusinessException {
        // Entidade, ano and mes identify the reference and also supply the payment month and year
        // for the PAGAMENTO_PECUNIARIA cases.
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String ano = parameters.getAno();
        final String mes = parameters.getMes().getCodigo();
        // Assigned only inside the switch below, so the StringBuilder that follows needs a
        // non-null trabalhadoresGozo.
        String queryStr = null;

        // Used only by PAGAMENTO_PECUNIARIA_CALCULADOS and as the REFERENCIA report parameter. The
        // date-range cases filter by the gozo dates in the parameters instead.
        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        // The same FilterEntity supplies these models and, later, the values bound by
        // setParamenters.
        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        if (parameters.getTrabalhadoresGozo() != null) {

            // All six templates share the SELECT NEW projection, the joins and the $P{...} filter
            // tokens; only the condition after the tokens differs. A change to the columns or
            // filters has to be made in all six, and in the VO constructor.
            switch (parameters.getTrabalhadoresGozo()) {
                // Keeps movements whose gozoInicio falls in the requested range, both ends
                // included because BETWEEN is inclusive. The cf.codigo IS NULL test drops
                // movements that have a cancellation, since the LEFT JOIN leaves cf null only when
                // no cancellation row exists.
                case INICIANDO_GOZO_LICENCA_PREMIO:
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n"
                            + " t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \n"
                            + "f.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.licencaPremioList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaLicencaPremioList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \n"
                            + "cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND"
                            + " $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
                            + " $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND"
                            + " $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                            + " AND (m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) ",
                            models, false);
                    break;
                // Same as the previous case, but the range is tested against gozoFim. A leave that
                // starts before the range and ends inside it is listed here and not under
                // INICIANDO_GOZO_LICENCA_PREMIO.
                case FINALIZANDO_GOZO_LICENCA_PREMIO:
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n"
                            + " t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \n"
                            + "f.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.licencaPremioList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaLicencaPremioList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \n"
                            + "cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND"
                            + " $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
                            + " $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND"
                            + " $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                            + " AND (m.gozoFim BETWEEN :gozoInicio AND :gozoFim) ",
                            models, false);
                    break;
                // Selects movements paid in the selected month. anoPagamento and mesPagamento are
                // compared with the same ano and mes strings that picked the reference, whatever
                // reference the movement itself carries.
                case PAGAMENTO_PECUNIARIA:
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n"
                            + " t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \n"
                            + "f.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.licencaPremioList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaLicencaPremioList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \n"
                            + "cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND"
                            + " $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
                            + " $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND"
                            + " $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                            + " AND m.anoPagamento = :pagtoano AND  m.mesPagamento = :pagtomes ",
                            models, false);
                    break;
                // Adds an equality test on m.referenciaPagto.codigo against the selected
                // reference. A movement whose referenciaPagto is null cannot satisfy that
                // equality, so it is never listed by this case.
                case PAGAMENTO_PECUNIARIA_CALCULADOS:
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n"
                            + " t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \n"
                            + "f.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.licencaPremioList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaLicencaPremioList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \n"
                            + "cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND"
                            + " $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
                            + " $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND"
                            + " $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                            + " AND m.anoPagamento = :pagtoano AND  m.mesPagamento = :pagtomes AND m.referenciaPagto.codigo = :referenciaPagto ",
                            models, false);
                    break;
                // Same payment month and year as PAGAMENTO_PECUNIARIA, but tests
                // m.referenciaPagto.codigo IS NULL instead of comparing it with the selected
                // reference.
                case PAGAMENTO_PECUNIARIA_NAO_CALCULADOS:
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n"
                            + " t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \n"
                            + "f.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.licencaPremioList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaLicencaPremioList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \n"
                            + "cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND"
                            + " $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
                            + " $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND"
                            + " $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                            + " AND m.anoPagamento = :pagtoano AND  m.mesPagamento = :pagtomes AND m.referenciaPagto.codigo IS NULL ",
                            models, false);
                    break;
                // Lists leaves with either end inside the range or spanning it. For example, with a
                // March 1 to 31 range, a leave from February 15 to April 15 is listed.
                default:
                    // The spanning clause uses strict < and >. A leave that starts or ends exactly
                    // on a bound is still caught by the inclusive BETWEEN clauses, so no boundary
                    // case is lost.
                    queryStr = FilterUtils.buildQuery(""
                            + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n"
                            + " t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \n"
                            + "t.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \n"
                            + "f.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \n"
                            + "FROM Trabalhador t \n"
                            + "LEFT JOIN t.cargoAtual c \n"
                            + "LEFT JOIN t.divisao d \n"
                            + "LEFT JOIN t.subdivisao s \n"
                            + "LEFT JOIN t.unidade u \n"
                            + "LEFT JOIN t.licencaPremioList f \n"
                            + "LEFT JOIN f.movimentoList m \n"
                            + "LEFT JOIN m.cancelaLicencaPremioList cf \n"
                            + "LEFT JOIN t.vinculo v \n"
                            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \n"
                            + "cf.codigo IS NULL AND \n"
                            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND"
                            + " $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
                            + " $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND"
                            + " $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
                            + " AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                            + " AND ((m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) or (m.gozoFim BETWEEN :gozoInicio AND :gozoFim)"
                            + " or (m.gozoInicio < :gozoInicio AND m.gozoFim > :gozoFim)) ",
                            models, false);
            }
        }
        // The group column, when there is one, is appended first with a trailing comma so that the
        // order column follows it. Rows then cluster by the report's grouping before being sorted
        // within each group.
        final StringBuilder sb = new StringBuilder(queryStr);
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
                // Any other grouping option adds no column, which leaves only the order column
                // after ORDER BY.
                default:
                    sb.append("");
            }
        }
        // Sorts within each group. VENC_FERIAS sorts by f.aquisitivoFim from the joined
        // LicencaPremio, and any option without its own case falls back to t.nome.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                case ADMISSAO:
                    sb.append("t.dataAdmissao ");
                    break;
                case VENC_FERIAS:
                    sb.append("f.aquisitivoFim ");
                    break;
                default:
                    sb.append("t.nome");
                    break;
            }
        }

        // Parsed from the final string, so the ORDER BY is part of the query. The filter values
        // are bound first, then entidadeCodigo, which every template declares.
        final Query query = em.createQuery(sb.toString());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        // Mirrors the first switch case by case. JPA rejects setParameter for a name the query
        // does not declare, and the query fails when run if a declared name is left unbound. Each
        // branch therefore binds only what its own template contains.
        if (parameters.getTrabalhadoresGozo() != null) {

            switch (parameters.getTrabalhadoresGozo()) {
                case INICIANDO_GOZO_LICENCA_PREMIO:
                    // The range comes from the gozoInicio and gozoFim dates in the parameters, not
                    // from the reference month. For example, a range from the 1st to the 31st
                    // lists leaves starting on either of those days.
                    query.setParameter("gozoInicio", parameters.getGozoInicio());
                    query.setParameter("gozoFim", parameters.getGozoFim());
                    break;
                case FINALIZANDO_GOZO_LICENCA_PREMIO:
                    query.setParameter("gozoInicio", parameters.getGozoInicio());
                    query.setParameter("gozoFim", parameters.getGozoFim());
                    break;
                case PAGAMENTO_PECUNIARIA:
                    // ano and mes are bound as the same strings used for the reference lookup,
                    // with no conversion. Only the reference code below is turned into an Integer.
                    query.setParameter("pagtoano", ano);
                    query.setParameter("pagtomes", mes);
                    break;
                case PAGAMENTO_PECUNIARIA_CALCULADOS:
                    query.setParameter("pagtoano", ano);
                    query.setParameter("pagtomes", mes);
                    // The only case that uses the looked-up reference, bound as an Integer like
                    // referenciaCodigo in the abono receipt.
                    query.setParameter("referenciaPagto", Integer.valueOf(referencia.getCodigo()));
                    break;
                case PAGAMENTO_PECUNIARIA_NAO_CALCULADOS:
                    query.setParameter("pagtoano", ano);
                    query.setParameter("pagtomes", mes);
                    break;
                default:
                    // The overlap case reuses the gozoInicio and gozoFim names. One binding of
                    // each serves every occurrence of that name in its three clauses.
                    query.setParameter("gozoInicio", parameters.getGozoInicio());
                    query.setParameter("gozoFim", parameters.getGozoFim());
                    break;
            }
        }
        // Arrays.asList wraps the single grouping option in a one-element list, so the report
        // always receives a list; a null option becomes a list holding null. The list returned by
        // getResultList is passed straight to the report.
        return new ReportBuilder("reports/Relatorio-Trabalhadores-Gozo-Licenca-Premio")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .build()
                .exportToPdf();
    }

    /**
     * Lists unpaid, uncancelled LicencaPremio periods of workers whose situacao is not '6'.
     * periodos chooses the cutoff, either the reference month or diaPeriodo, and vencimentos
     * chooses whether periods ending up to the cutoff or only those ending within it are kept.
     * discriminarPeriodo then gives either one row per period with a count of 1, or one row per
     * worker showing the earliest matching period and the number of matching periods.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoLicencaPremioVencidasVencer(RelacaoLicencaPremioVencidasParameters parameters) throws BusinessException {
        // Entidade, ano and mes identify the reference. ano and mes are also parsed into numbers
        // for the REFERENCIA_SELECIONADA with A_VENCER template.
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String ano = parameters.getAno();
        final String mes = parameters.getMes().getCodigo();
        // The last day of the selected reference month is the cutoff for REFERENCIA_SELECIONADA
        // with VENCIDAS_ATE. It comes from a separate lookup with the same arguments as the one
        // two lines below.
        final Date ultimoDiaMes = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes).getUltimoDia();
        // The day chosen by the user, used only when periodos is DIA. It is an upper bound for
        // VENCIDAS_ATE and an exact match for A_VENCER, and it is also projected into each row.
        final Date diaPeriodo = parameters.getDiaPeriodo();

        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        // The models come from the same FilterEntity later passed to setParamenters, so the filter
        // conditions and their bound values stay in step.
        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        // At most one of the four blocks below assigns it, because each tests a different periodos
        // and vencimentos pair. With any other pair it stays null.
        String queryStr = null;
        // REFERENCIA_SELECIONADA with VENCIDAS_ATE keeps periods whose aquisitivoFim is on or
        // before the last day of the reference month. That covers everything due by month end,
        // including periods from earlier months.
        if ((PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos()))) {
            // When true, every qualifying period becomes its own row; when false, each worker gets
            // one row. Example: a worker has three unpaid, uncancelled periods, two of them ending
            // by the cutoff. True gives two rows, each with count 1. False gives one row showing
            // the earlier of those two end dates, with count 2.
            if (parameters.getDiscriminarPeriodo()) {
                // cast(1 as long) fills the count argument, because each row stands for one
                // period. cast(null as date) fills the period-date argument, since no diaPeriodo
                // applies when the cutoff is the reference month.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(1 as long), f.aquisitivoFim,cast(null as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND f.aquisitivoFim <= :ultimoDiaMes \n",
                        models, false);
            } else {
                // The scalar subquery counts the worker's periods that pass the same pago,
                // cancelado and cutoff tests. The MIN subquery keeps only the row whose
                // aquisitivoFim is the earliest such end, and two periods sharing that earliest
                // end both remain. The subqueries do not repeat the $P{...} filters or the
                // situacao test, so a filter such as vencido narrows which rows are shown but not
                // the count.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
                        + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND \n"
                        + "f1.aquisitivoFim <= :ultimoDiaMes), \n" + "f.aquisitivoFim, \n"
                        + "cast(null as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
                        + " AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
                        + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND f.aquisitivoFim <= :ultimoDiaMes AND \n"
                        + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
                        + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f3.pago = 'N' AND \n"
                        + "COALESCE(f3.cancelado, 'N') = 'N' AND \n"
                        + "f3.aquisitivoFim <= :ultimoDiaMes) ",
                        models, false);
            }
        }
        // REFERENCIA_SELECIONADA with A_VENCER keeps periods whose aquisitivoFim falls in the
        // selected year and month. The comparison goes through EXTRACT, so the day is ignored.
        // Periods that ended in earlier months are excluded, unlike the VENCIDAS_ATE pair.
        if ((PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos()))) {
            if (parameters.getDiscriminarPeriodo()) {
                // Year and month are compared as numbers. They are bound later from the ano and
                // mes strings through Integer.parseInt, so a codigo of "03" would become 3.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(1 as long), f.aquisitivoFim,cast(null as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n"
                        + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes \n",
                        models, false);
            } else {
                // Same per-worker form as the VENCIDAS_ATE variant, with both subqueries limited
                // to the selected year and month. The count therefore covers only periods ending
                // in that month.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
                        + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND \n"
                        + "EXTRACT(YEAR FROM f1.aquisitivoFim) = :ano AND \nEXTRACT(MONTH FROM f1.aquisitivoFim) = :mes), \n"
                        + "f.aquisitivoFim, \n"
                        + "cast(null as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
                        + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]}"
                        + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n"
                        + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes AND \n"
                        + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
                        + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f3.pago = 'N' AND \n"
                        + "COALESCE(f3.cancelado, 'N') = 'N' AND \n"
                        + "EXTRACT(YEAR FROM f3.aquisitivoFim) = :ano AND \n"
                        + "EXTRACT(MONTH FROM f3.aquisitivoFim) = :mes) \n",
                        models, false);
            }
        }

        // DIA with VENCIDAS_ATE works like the reference-month variant, but the cutoff is
        // diaPeriodo, so it can fall in the middle of a month.
        if ((PeriodoConformeOptions.DIA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos()))) {
            if (parameters.getDiscriminarPeriodo()) {
                // diaPeriodo appears both in the projection cast and in the WHERE test, and one
                // binding of the name serves both occurrences.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(1 as long), f.aquisitivoFim,cast(:diaPeriodo as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} "
                        + "AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} "
                        + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND f.aquisitivoFim <= :diaPeriodo \n",
                        models, false);
            } else {
                // The count and MIN subqueries use the same diaPeriodo upper bound as the outer
                // test, so the count and the earliest end agree with the rows kept.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
                        + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND \n"
                        + "f1.aquisitivoFim <= :diaPeriodo), f.aquisitivoFim,\n"
                        + "cast(:diaPeriodo as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} "
                        + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
                        + " AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]}"
                        + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND f.aquisitivoFim <= :diaPeriodo AND \n"
                        + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
                        + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f3.pago = 'N' AND \n"
                        + "COALESCE(f3.cancelado, 'N') = 'N' AND \n"
                        + "f3.aquisitivoFim <= :diaPeriodo) \n",
                        models, false);
            }
        }
        // DIA with A_VENCER keeps only periods whose aquisitivoFim equals diaPeriodo. For example,
        // a cutoff on the 15th matches a period ending on the 15th but not one ending on the 14th.
        if ((PeriodoConformeOptions.DIA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos()))) {
            if (parameters.getDiscriminarPeriodo()) {
                // Same row-per-period form as the other discriminated templates: the count is
                // fixed at 1 and diaPeriodo is projected into the period-date argument.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "cast(1 as long), f.aquisitivoFim,cast(:diaPeriodo as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]}"
                        + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
                        + " AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND f.aquisitivoFim = :diaPeriodo \n",
                        models, false);
            } else {
                // Both subqueries test equality with diaPeriodo. The count is the number of the
                // worker's unpaid, uncancelled periods ending on that exact day.
                queryStr = FilterUtils.buildQuery(""
                        + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
                        + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
                        + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
                        + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
                        + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
                        + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
                        + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f1.pago = 'N' AND \n"
                        + "COALESCE(f1.cancelado, 'N') = 'N' AND \n"
                        + "f1.aquisitivoFim = :diaPeriodo), f.aquisitivoFim, \n"
                        + "cast(:diaPeriodo as date), f.vencido) \n"
                        + "FROM Trabalhador t \n"
                        + "LEFT JOIN t.licencaPremioList f \n"
                        + "LEFT JOIN t.divisao d \n"
                        + "LEFT JOIN t.subdivisao s \n"
                        + "LEFT JOIN t.unidade u \n"
                        + "LEFT JOIN t.vinculo v \n"
                        + "LEFT JOIN t.cargoAtual c \n"
                        + "LEFT JOIN t.salarioAtual sa \n"
                        + "LEFT JOIN t.localTrabalho l \n"
                        + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
                        + "f.pago = 'N' AND \n"
                        + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
                        + "$P{[vencido],[f.vencido],[:vencido]} "
                        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[contrato],[t.contrato],[:contrato]} "
                        + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                        + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[valor],[s],[:valor]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
                        + " $P{[divisaoNome],[t.divisao],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]}"
                        + " AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]}"
                        + " AND $P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} "
                        + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                        + "AND $P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
                        + " AND f.aquisitivoFim = :diaPeriodo AND \n"
                        + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
                        + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
                        + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
                        + "f3.pago = 'N' AND \n"
                        + "COALESCE(f3.cancelado, 'N') = 'N' AND \n"
                        + "f3.aquisitivoFim = :diaPeriodo) \n",
                        models, false);
            }
        }
        // The chosen template ends inside its WHERE clause, so the optional conditions appended
        // below can start with AND.
        final StringBuilder sb = new StringBuilder(queryStr);

        // When the flag is set, a null aposentado or pensionista counts as 'N'. Workers whose
        // aposentado or pensionista holds any value other than 'N' are excluded.
        if (parameters.getAposentadosPensionistas()) {
            sb.append("AND COALESCE(t.aposentado, 'N') = 'N' \n");
            sb.append("AND COALESCE(t.pensionista, 'N') = 'N' ");
        }
        // Group columns come first, in the order the options were given, each followed by a comma
        // for the sort column after them.
        sb.append(" ORDER BY ");
        // ArrayUtils.isNotEmpty treats a null array like an empty one, so neither adds a group
        // column.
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
                    // Any option without its own case groups by t.cargoAtualCodigo.
                    default:
                        sb.append("t.cargoAtualCodigo, ");
                }
            }
        }
        // Only REGISTRO and MATRICULA map to their own columns. Any other option sorts by t.nome.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                default:
                    sb.append("t.nome ");
            }
        }
        // Parsed only after the optional AND clauses and the ORDER BY have been appended.
        final Query query = em.createQuery(sb.toString());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        // Each binding block repeats the test of the block that built the query. Only the cutoff
        // parameters that template declares get bound: ultimoDiaMes, ano and mes, or diaPeriodo.
        if ((PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())))  {
            query.setParameter("ultimoDiaMes", ultimoDiaMes);
        }
        if ((PeriodoConformeOptions.REFERENCIA_SELECIONADA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos()))) {
            // EXTRACT yields integers, so ano and mes are parsed from their strings. A non-numeric
            // value throws NumberFormatException here, before the query runs.
            query.setParameter("ano", Integer.parseInt(ano));
            query.setParameter("mes", Integer.parseInt(mes));
        }
        if ((PeriodoConformeOptions.DIA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.VENCIDAS_ATE.equals(parameters.getVencimentos())))  {
            // Both DIA pairs bind the same diaPeriodo. It is an upper bound in one template and an
            // exact day in the other.
            query.setParameter("diaPeriodo", diaPeriodo);
        }
        if ((PeriodoConformeOptions.DIA.equals(parameters.getPeriodos()) && PeriodoConformeOptions.A_VENCER.equals(parameters.getVencimentos())))  {
            query.setParameter("diaPeriodo", diaPeriodo);
        }
        // Arrays.asList turns the grouping and new-page option arrays into lists for the report,
        // keeping their order, so GROUP_BY lists the groups in the same order used for the ORDER
        // BY.
        return new ReportBuilder("reports/RelacaoLicencaPremioVencidasVencer")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .addParameter("REFERENCIA", referencia)
                .build()
                .exportToPdf();
    }

    /**
     * Produces one notice per LicencaPremio movement, with computed dates and the remaining days.
     * filtrarPagamentos chooses between movements paid in the selected month and, when false,
     * every uncancelled movement of workers whose situacao is '1'. The same flag later decides
     * whether the payment month parameters are bound. The gozoInicio filter model, if present,
     * also supplies the GOZO_INICIO and GOZO_FIM report parameters.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getComunicadoLicencaPremio(RelatorioComunicadoLicencaPremioParameters parameters) throws BusinessException {
        // Entidade, ano and mes identify the reference. mes and ano are also the payment month and
        // year when filtrarPagamentos is set.
        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String ano = parameters.getAno();
        final String mes = parameters.getMes().getCodigo();

        // Neither template uses the reference; it only reaches the report as REFERENCIA.
        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        // These models feed both the $P{...} tokens in the template and the loop near the end that
        // derives the GOZO report parameters.
        final List<FilterModel> models = parameters.getFilterEntity().getModels();
        String queryStr = null;

        // Keeps movements paid in the selected month and year, with no situacao test, so workers
        // in any situacao can appear.
        if (parameters.getFiltrarPagamentos()) {

            // The remaining days are diasDireito, taken from the vinculo's licencaPremio, minus
            // diasAbono and pagamentoDias, each null counted as 0; for example 90 - (30 + 30)
            // gives 30. The same expression fills two constructor arguments. COALESCE takes
            // m.dtpagto when present and otherwise the m.gozoInicio-1 expression. The cl IS NULL
            // test keeps only movements with no cancellation joined. ORDER BY t.nome is already
            // part of the template.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioVO( \n"
                    + " t.matricula, t.contrato, t.nome, t.dataAdmissao, \n"
                    + "t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome,\n"
                    + "t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, t.documentosPessoais.cpf, \n"
                    + "f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.gozoFim+1, m.pagamentoDias, m.diasAbono, \n"
                    + "COALESCE(m.dtpagto, m.gozoInicio-1), \n"
                    + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short), \n"
                    + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short)) \n"
                    + "FROM Trabalhador t \n"
                    + "LEFT JOIN t.vinculo v \n"
                    + "LEFT JOIN t.cargoAtual c \n"
                    + "LEFT JOIN t.salarioAtual s \n"
                    + "LEFT JOIN t.unidade u \n"
                    + "LEFT JOIN t.divisao d \n"
                    + "LEFT JOIN t.subdivisao sb \n"
                    + "LEFT JOIN t.localTrabalho l \n"
                    + "LEFT JOIN t.categoriaFuncional cf \n"
                    + "LEFT JOIN t.licencaPremioList f \n"
                    + "LEFT JOIN f.movimentoList m \n"
                    + "LEFT JOIN m.cancelaLicencaPremioList cl \n"
                    + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                    + "AND cl.movtolicencapremio.licencaPremioMovimentoPK.item IS NULL AND \n"
                    + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]} AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]} "
                    + "AND $P{[gozoFim],[m.gozoFim],[:gozoFim]} AND $P{[dtRetorno],[m.gozoFim+1],[:dtRetorno]} "
                    + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
                    + " AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cbo],[t.cargoAtual.cbo],[:cbo]} AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]} "
                    + "AND $P{[nomeSalario],[s.nome],[:nomeSalario]} AND $P{[valorSalario],[s.valor],[:valorSalario]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]}"
                    + " AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                    + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                    + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} "
                    + "AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                    + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                    + " AND m.anoPagamento = :pagtoano AND m.mesPagamento = :pagtomes "
                    + "ORDER BY t.nome",
                    models, false);
        } else {
            // Without payment filtering, only workers whose situacao is '1' are listed, and every
            // uncancelled movement of theirs qualifies whatever its payment month. The $P{...}
            // filters, such as gozoInicio, are then the main way to narrow the list.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioVO( \n"
                    + " t.matricula, t.contrato, t.nome, t.dataAdmissao, \n"
                    + "t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome,\n"
                    + "t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, t.documentosPessoais.cpf, \n"
                    + "f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.gozoFim+1, m.pagamentoDias, m.diasAbono, \n"
                    + "COALESCE(m.dtpagto, m.gozoInicio-1), \n"
                    + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short), \n"
                    + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short)) \n"
                    + "FROM Trabalhador t \n"
                    + "LEFT JOIN t.vinculo v \n"
                    + "LEFT JOIN t.cargoAtual c \n"
                    + "LEFT JOIN t.salarioAtual s \n"
                    + "LEFT JOIN t.unidade u \n"
                    + "LEFT JOIN t.divisao d \n"
                    + "LEFT JOIN t.subdivisao sb \n"
                    + "LEFT JOIN t.localTrabalho l \n"
                    + "LEFT JOIN t.categoriaFuncional cf \n"
                    + "LEFT JOIN t.licencaPremioList f \n"
                    + "LEFT JOIN f.movimentoList m \n"
                    + "LEFT JOIN m.cancelaLicencaPremioList cl \n"
                    + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
                    + "AND cl.movtolicencapremio.licencaPremioMovimentoPK.item IS NULL AND \n"
                    + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]} AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]} "
                    + "AND $P{[gozoFim],[m.gozoFim],[:gozoFim]} AND $P{[dtRetorno],[m.gozoFim+1],[:dtRetorno]} "
                    + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
                    + " AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cbo],[t.cargoAtual.cbo],[:cbo]} AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]} "
                    + "AND $P{[nomeSalario],[s.nome],[:nomeSalario]} AND $P{[valorSalario],[s.valor],[:valorSalario]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]}"
                    + " AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
                    + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                    + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} "
                    + "AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
                    + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                    + " AND t.situacao = '1' "
                    + "ORDER BY t.nome",
                    models, false);
        }
        final StringBuilder sb = new StringBuilder(queryStr);

        // Nothing is appended before parsing, because both templates already end with their ORDER
        // BY.
        final Query query = em.createQuery(sb.toString());
        // JPA does not care about binding order, so entidadeCodigo can be bound before the filter
        // values here, the reverse of the other reports.
        query.setParameter("entidadeCodigo", entidadeCodigo);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // Only the payment template declares pagtomes and pagtoano, so they are bound under the
        // same flag test that chose that template.
        if (parameters.getFiltrarPagamentos()) {
            query.setParameter("pagtomes", mes);
            query.setParameter("pagtoano", ano);
        }

        // Extra report parameters taken from the gozoInicio filter; when no such filter is set,
        // the map stays empty and adds nothing.
        final Map<String, Object> p = new HashMap<>();
        // Every model is scanned. If several are named gozoInicio, later ones overwrite the map
        // entries written by earlier ones.
        for (FilterModel m : models) {
            if ("gozoInicio".equals(m.getName())) {
                // When the condition reports isIntervalo, its value2 is passed to the report as
                // GOZO_FIM.
                if (m.getCondition().isIntervalo()) {
                    p.put("GOZO_FIM", m.getValue2());
                }
                // GOZO_INICIO is set only when the value is a Date. A filter holding another type
                // leaves it unset, even though GOZO_FIM may already have been put.
                if (m.getValue() instanceof Date) {
                    p.put("GOZO_INICIO", m.getValue());
                }
            }
        }

        // p is added alongside ENTIDADE and REFERENCIA. GOZO_INICIO and GOZO_FIM are missing from
        // the report parameters whenever the loop above did not set them.
        return new ReportBuilder("reports/Relatorio-Comunicado-Licenca-Premio")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameters(p)
                .build()
                .exportToPdf();
    }

}
