/*
 * Produces three social-security contribution reports as PDF bytes. Each public method reads the
 * entity, year and month from its parameters object. It fetches the month's reference from the
 * reference service, builds a JPQL query from text fragments and the user's filter models, binds
 * its named parameters and passes the rows to ReportBuilder for export. The first method writes
 * its whole query inline and chooses between per-month rows and year-wide sums. The other two give
 * FilterQueryBuilder only a tail of ORDER BY or GROUP BY text plus parameters. No state is shared
 * between calls beyond the injected EntityManager and services.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.PrevidenciaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPrevidenciaContribuintesAutonomosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;
import br.com.zalleto.sipweb.business.api.SipwebService;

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

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless bean, so the container may serve any call from any pooled instance; nothing about a
 * request is kept in fields, and every value lives in locals of the method.
 */
@Stateless
public class PrevidenciaServiceImpl implements PrevidenciaService {

    /**
     * Container-managed EntityManager from the sipwebPU unit. Every query here is created on it,
     * and it is also handed to each ReportBuilder along with the result rows.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    /**
     * Supplies the monthly reference (ReferenciaMinVo) for an entity code, year and month. Every
     * report sends that reference to its template as REFERENCIA, and the second report also reads
     * its first day, last day and type code.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Runs with container transactions not supported, so any caller transaction is suspended for
     * the call; the method only queries and renders.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoContribuicaoPrevidenciaria(RelacaoContribuicaoPrevidenciariaParameters parameters) throws BusinessException {
        // getEntidade() and getMes() are dereferenced here without a null check, so both must be
        // set by the caller.
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();

        String mes = parameters.getMes().getCodigo();
        ReferenciaMinVo referencia;
        // The reference is used only as the REFERENCIA report parameter. The query itself filters
        // by the entity, year and month codes directly.
        referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Filled further down from getTipoReferencia() and bound to :tiposReferencia. It must be
        // complete before that binding near the end of the method.
        List<String> tiposReferencia = new ArrayList<>();

        String queryStr = null;

        // These models go into buildQuery together with the $P{...} placeholders. The same filter
        // entity later binds their values through setParamenters, so both steps must use the one
        // getFilterEntity().
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Whole-year mode wraps every amount in SUM, and the month condition is not added. Rows
        // from all months then collapse into one per distinct set of the 19 leading descriptive
        // columns. Example: a worker whose basePrevidenciaMes is 1000 in each of 12 months, with
        // null 13th and vacation bases, gets one row with Base 12000, because COALESCE turns each
        // null into 0.
        if (parameters.getConsiderarTodoExercicio()) {

            // The recolher column is the five contribution pairs minus the three deductions.
            // Example: previdencia 110, entidade 200, acidente 20, terceiros 58 and sefip 0 sum to
            // 388; deductions of 30 leave 358. Only base rows with a positive contribution amount,
            // FGTS amount or employer total pass the filter.
            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaVO( \n"
                    + "b.vinculoCodigo, v.nome, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, b.localTrabalhoCodigo, l.nome, \n"
                    + "u.departamentoDespesa, u.nome, t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.pis, \n"
                    + "t.categoriaSefip.codigo, t.sefipTipoOcorrencia, v.fpasCodigo, v.satCodigo, \n"
                    + "SUM(COALESCE(b.basePrevidenciaMes, 0)+COALESCE(b.basePrevidencia13, 0)+COALESCE(b.basePrevidenciaFerias, 0)) AS Base, \n"
                    + "SUM(COALESCE(b.basePrevidenciaSegurado,0)) AS BaseSegurado, \n"
                    + "SUM(COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0)+COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0)) AS valorEmpresa, \n"
                    + "SUM(COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0)) AS valorSefip, \n"
                    + "SUM(COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0)) AS valorTerceiros, \n"
                    + "SUM(COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0)) AS valorAcidente, \n"
                    + "SUM(COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) AS valorPrevidencia, \n"
                    + "SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0)), \n"
                    + "SUM(COALESCE(b.valorSalarioFamiliaDeducao,0)), \n"
                    + "SUM(COALESCE(b.outrasDeducoes,0)), \n"
                    + "SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0)) AS deducoes, \n"
                    + "SUM((((COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) "
                    + "+(COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0))"
                    + "+(COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0))"
                    + "+(COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0)) "
                    + "+(COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0))"
                    + "-(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0))))) AS recolher, \n"
                    + "SUM(b.totalProventos) AS bruto, \n"
                    + "SUM(b.taxaInssEntidadeMes + b.taxainssentidade13) AS taxaInssEntidade, \n"
                    + "SUM(b.taxainssterceiromes + b.taxainssterceiro13) AS taxaInssTerceiro, \n"
                    + "SUM(b.taxainssacidentemes + b.taxainssacidente13) AS taxaInssAcidente, \n"
                    + "SUM(b.taxainsssefipmes + b.taxainsssefip13) AS taxaInssSefip, \n"
                    + "SUM((b.taxaInssEntidadeMes + b.taxainssentidade13 + b.taxainssterceiromes + b.taxainssterceiro13 + (b.taxainssacidentemes * b.taxaFapMes)  \n"
                    + "+ (b.taxainssacidente13 * b.taxaFap13) + b.taxainsssefipmes + b.taxainsssefip13)) AS taxas \n"
                    + ")"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "LEFT JOIN b.subdivisao s \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN b.localTrabalho l \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                    + "AND r.ano = :ano \n"
                    + "AND COALESCE(r.situacao,0) = 0 \n"
                    + "AND r.tipo IN (:tiposReferencia) \n"
                    + "AND (((COALESCE(b.valorPrevidenciaMes,0) + COALESCE(b.basePrevidencia13,0)) > 0) or ((COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0)+COALESCE(b.valorFgtsFechamento13,0)) > 0) or (b.totalPatronal > 0)) \n"
                    + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[unidadeNome],[u],[:unidadeNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[pis],[t.documentosPessoais.pis],[:pis]} AND $P{[CategoriaSefipCodigo],[t.categoriaSefip.codigo],[:CategoriaSefipCodigo]} AND $P{[sefipTipoOcorrencia],[t.sefipTipoOcorrencia],[:sefipTipoOcorrencia]} AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} AND $P{[fpasCodigo],[v.fpasCodigo],[:fpasCodigo]} AND $P{[satCodigo],[v.satCodigo],[:satCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cargoCodigo],[c],[:cargoCodigo]}", models, false);

        } else {

            // Per-month variant with one row per base record and no aggregation. Both branches
            // must pass the same number, order and types of arguments to the
            // RelacaoContribuicaoPrevidenciariaVO constructor, so a column added in one branch
            // must be added in the other.
            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaVO( \n"
                    + "b.vinculoCodigo, v.nome, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, b.localTrabalhoCodigo, l.nome, \n"
                    + "u.departamentoDespesa, u.nome, t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.pis, \n"
                    + "t.categoriaSefip.codigo, t.sefipTipoOcorrencia, v.fpasCodigo, v.satCodigo, \n"
                    + "COALESCE(b.basePrevidenciaMes, 0)+COALESCE(b.basePrevidencia13, 0)+COALESCE(b.basePrevidenciaFerias, 0) AS Base, \n"
                    + "COALESCE(b.basePrevidenciaSegurado,0) AS BaseSegurado, \n"
                    + "COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0)+COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0) AS valorEmpresa, \n"
                    + "COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0) AS valorSefip, \n"
                    + "COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0) AS valorTerceiros, \n"
                    + "COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0) AS valorAcidente, \n"
                    + "COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0) AS valorPrevidencia, \n"
                    + "COALESCE(b.valorSalarioMaternidadeDeducao,0), \n"
                    + "COALESCE(b.valorSalarioFamiliaDeducao,0), \n"
                    + "COALESCE(b.outrasDeducoes,0), \n"
                    + "COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0) AS deducoes, \n"
                    + "(((COALESCE(b.valorPrevidenciaMes,0)+COALESCE(b.valorPrevidencia13,0)) "
                    + "+(COALESCE(b.valorInssEntidadeMes,0)+COALESCE(b.valorInssEntidade13,0))"
                    + "+(COALESCE(b.valorInssAcidenteMes,0)+COALESCE(b.valorInssAcidente13,0))"
                    + "+(COALESCE(b.valorInssTerceiroMes,0)+COALESCE(b.valorInssTerceiro13,0)) "
                    + "+(COALESCE(b.valorInssSefipMes,0)+COALESCE(b.valorInssSefip13,0))"
                    + "-(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0)))) AS recolher, \n"
                    + "b.totalProventos AS bruto, \n"
                    + "b.taxaInssEntidadeMes + b.taxainssentidade13 AS taxaInssEntidade, \n"
                    + "b.taxainssterceiromes + b.taxainssterceiro13 AS taxaInssTerceiro, \n"
                    + "b.taxainssacidentemes + b.taxainssacidente13 AS taxaInssAcidente, \n"
                    + "b.taxainsssefipmes + b.taxainsssefip13 AS taxaInssSefip, \n"
                    + "(b.taxaInssEntidadeMes + b.taxainssentidade13 + b.taxainssterceiromes + b.taxainssterceiro13 + (b.taxainssacidentemes * b.taxaFapMes) \n"
                    + "+ (b.taxainssacidente13 * b.taxaFap13) + b.taxainsssefipmes + b.taxainsssefip13) AS taxas \n"
                    + ")"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "LEFT JOIN b.subdivisao s \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN b.localTrabalho l \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                    + "AND r.ano = :ano \n"
                    + "AND COALESCE(r.situacao,0) = 0 \n"
                    + "AND r.tipo IN (:tiposReferencia) \n"
                    + "AND (((COALESCE(b.valorPrevidenciaMes,0) + COALESCE(b.basePrevidencia13,0)) > 0) or ((COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0)+COALESCE(b.valorFgtsFechamento13,0)) > 0) or (b.totalPatronal > 0)) \n"
                    + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[unidadeNome],[u],[:unidadeNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[pis],[t.documentosPessoais.pis],[:pis]} AND $P{[CategoriaSefipCodigo],[t.categoriaSefip.codigo],[:CategoriaSefipCodigo]} AND $P{[sefipTipoOcorrencia],[t.sefipTipoOcorrencia],[:sefipTipoOcorrencia]} AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} AND $P{[fpasCodigo],[v.fpasCodigo],[:fpasCodigo]} AND $P{[satCodigo],[v.satCodigo],[:satCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cargoCodigo],[c],[:cargoCodigo]}", models, false);
        }

        // Conditions, then GROUP BY, then ORDER BY are appended to the expanded query in that
        // order. JPQL needs WHERE terms before GROUP BY and both before ORDER BY, so the steps
        // below must keep this sequence.
        StringBuilder sb = new StringBuilder(queryStr);

        // A null option or AMBOS adds no condition. NAO_INFORMADO_SEFIP keeps links whose
        // informar.sefip is 'N', and every other value keeps 'S'.
        if (parameters.getFiltrarVinculo() != null) {
            switch (parameters.getFiltrarVinculo()) {
                case NAO_INFORMADO_SEFIP:
                    sb.append(" AND v.informar.sefip = 'N' \n");
                    break;
                case AMBOS:
                    sb.append("");
                    break;
                default:
                    sb.append(" AND v.informar.sefip = 'S' \n");
                    break;
            }
        }

        // The month condition belongs only to the per-month query. The year query instead groups
        // by select positions 1 to 19, which are exactly the columns not wrapped in SUM; without
        // that GROUP BY, mixing SUMs with plain columns is rejected.
        if (!parameters.getConsiderarTodoExercicio()) {
            sb.append(" AND r.mesCodigo = :mes \n");
        }
        if (parameters.getConsiderarTodoExercicio()) {
            sb.append(" GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 \n");
        }

        // Each chosen grouping adds its code column followed by a comma, and the orderBy option
        // supplies the last term. Example: groupBy [DIVISAO, VINCULO] with MATRICULA gives ORDER
        // BY b.divisaoCodigo, b.vinculoCodigo, t.matricula, t.nome, so rows that share a grouping
        // value come out adjacent.
        sb.append(" ORDER BY ");
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {

                switch (r) {
                    case DIVISAO:
                        sb.append("b.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("b.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("b.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("b.vinculoCodigo, ");
                        break;
                    default:
                        sb.append("");
                        break;
                }
            }
        }

        // PIS sorts by PIS alone, MATRICULA sorts by registration and then name, and any other
        // option sorts by name.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case PIS:
                    sb.append("t.documentosPessoais.pis ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula, ");
                    sb.append("t.nome ");
                    break;
                default:
                    sb.append("t.nome ");
                    break;
            }
        }

        // Each selected ReferenciaTipo becomes the string code compared with r.tipo. Any value not
        // listed in the switch maps to "1". Choosing the same type twice adds its code twice,
        // which does not change an IN match.
        if (ArrayUtils.isNotEmpty(parameters.getTipoReferencia())) {
            for (ReferenciaTipo r : parameters.getTipoReferencia()) {
                switch (r) {
                    case ADIAMENTO_SALARIO:
                        tiposReferencia.add("2");
                        break;
                    case FOLHA_COMPLEMENTAR:
                        tiposReferencia.add("3");
                        break;
                    case ADIAMENTO_13:
                        tiposReferencia.add("4");
                        break;
                    case FECHAMENTO_13:
                        tiposReferencia.add("5");
                        break;
                    case FERIAS:
                        tiposReferencia.add("6");
                        break;
                    case DESLIGAMENTO:
                        tiposReferencia.add("7");
                        break;
                    case COMPLEMENTAR_DESLIGAMENTO:
                        tiposReferencia.add("8");
                        break;
                    case FOLHA_COMPLEMENTAR_ENCARGOS:
                        tiposReferencia.add("9");
                        break;
                    default:
                        tiposReferencia.add("1");
                        break;
                }

            }
        }

        // The JPQL is parsed only now, once every fragment is appended. :mes is bound only when
        // the month condition was appended, because setting a parameter name the query does not
        // contain makes JPA throw IllegalArgumentException.
        Query query = em.createQuery(sb.toString());
        query.setParameter("ano", ano);
        query.setParameter("tiposReferencia", tiposReferencia);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        if (!parameters.getConsiderarTodoExercicio()) {
            query.setParameter("mes", mes);
        }
        // Binds the values for the filter conditions that buildQuery expanded from the $P{...}
        // placeholders, using the same filter entity.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // Renders the main template with the rows as beans and registers one subreport. GROUP_BY
        // and NEW_PAGE_ON are wrapped with Arrays.asList, which throws on a null array, so
        // getGroupBy() and getNewPageOn() must not return null. The result is the exported PDF as
        // bytes.
        return new ReportBuilder("reports/Relacao-Contribuicao-Previdenciaria")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("TIPOS_REFERENCIA", tiposReferencia)
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("CODIGO_PAGAMENTO", parameters.getCodigoRecolhimento())
                .addParameter("ANO", ano)
                .addParameter("MES", mes)
                .addParameter("AGRUPAMENTO", parameters.getAgrupamento())
                .addParameter("GERAL", parameters.getGeral())
                .addParameter("CONSIDERAR_EXERCICIO", parameters.getConsiderarTodoExercicio())
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .addSubreport("SUB_REPORT_AGRUPAMENTO", "reports/Relacao-Contribuicao-Previdenciaria-sub")
                .build()
                .exportToPdf();
    }

    /**
     * Transactions are not supported here either; the method only queries and exports.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelatorioContribPrevidVinculoSituacaoCausa(RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        // The month's reference provides the dates bound below as firstDayMonth and lastDayMonth,
        // and the type code bound as tipoReferencia. All three come from the same entity, year and
        // month lookup.
        Date primeiroDiaMes = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes).getPrimeiroDia();
        Date ultimoDiaMes = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes).getUltimoDia();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Only a tail is built here, and FilterQueryBuilder appends it through tailQuery. Because
        // the tail can begin with AND conditions, the text it follows must end inside a WHERE
        // clause.
        StringBuilder sb = new StringBuilder();
        if (!parameters.getConsiderarTodoExercicio()) {
            sb.append(" AND r.mesCodigo = :mes \n");
        }

        if (parameters.getFiltrarVinculo() != null) {
            switch (parameters.getFiltrarVinculo()) {
                case NAO_INFORMADO_SEFIP:
                    sb.append("AND v.informar.sefip = 'N' \n");
                    break;
                case AMBOS:
                    sb.append("");
                    break;
                default:
                    sb.append("AND v.informar.sefip = 'S' \n");
                    break;
            }
        }

        // Grouping and sorting are by select position. The first eight items are grouped, and rows
        // sort by the seventh item, then the first, then the second.
        sb.append(" GROUP BY 1,2,3,4,5,6,7,8 \n");
        sb.append("ORDER BY 7, 1, 2 ");

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);

        // As in the first report, :mes is registered only when the month condition is in the tail,
        // so the parameter names always match the query text.
        if (!parameters.getConsiderarTodoExercicio()) {
            filterQuery.addParameter("mes", mes);
        }
        filterQuery.addParameter("ano", ano);
        filterQuery.addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("lastDayMonth", ultimoDiaMes);
        filterQuery.addParameter("firstDayMonth", primeiroDiaMes);
        filterQuery.tailQuery(sb.toString());

        // build() creates the executable Query from the filter entity, the tail and the parameters
        // registered above. It must come after tailQuery and every addParameter call.
        Query query = filterQuery.build();

        return new ReportBuilder("reports/Relatorio-Contribuicao-Previdenciaria-Vinculo-Situacao-Causa")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("CONSIDERAR_EXERCICIO", parameters.getConsiderarTodoExercicio())
                .addParameter("REFERENCIA", referencia)
                .build().exportToPdf();
    }

    /**
     * Transactions are not supported; this method also just queries and renders a PDF.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoPrevidenciaContribuintesAutonomos(RelacaoPrevidenciaContribuintesAutonomosParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // ORDER BY is the whole tail. When agruparUnidade or unidadeOrcamentaria (a guide per
        // unit) is true the unit code sorts first, then
        // registration for MATRICULA or name for any other option. Example: grouping with name
        // order gives ORDER BY m.unidadeCodigo, a.nome.
        StringBuilder sb = new StringBuilder();

        sb.append(" ORDER BY ");
        if (parameters.getAgruparUnidade() || Boolean.TRUE.equals(parameters.getUnidadeOrcamentaria())) {
            sb.append(" m.unidadeCodigo, \n");
        }
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case MATRICULA:
                    sb.append(" a.matricula \n");
                    break;
                default:
                    sb.append(" a.nome \n");
                    break;
            }
        }

        // This report has no whole-year option, so entity, year and month are always registered
        // together and tailed onto the filter entity's query.
        Query queryStr = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("ano", ano)
                .addParameter("mes", mes)
                .tailQuery(sb.toString())
                .build();

        // AGRUPAR_UNIDADE (the unit's header) and UNIDADE (its guide) go to the template with the
        // values that decided above whether the rows are sorted by unit code first.
        return new ReportBuilder("reports/Relacao-Previdencia-Contribuintes-Autonomos")
                .beans(queryStr.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("AGRUPAR_UNIDADE", parameters.getAgruparUnidade())
                .addParameter("GERAL", parameters.getGeral())
                .addParameter("UNIDADE", parameters.getUnidadeOrcamentaria())
                .addParameter("CODIGO_PAGAMENTO", parameters.getCodigoRecolhimento())
                .build().exportToPdf();
    }

}
