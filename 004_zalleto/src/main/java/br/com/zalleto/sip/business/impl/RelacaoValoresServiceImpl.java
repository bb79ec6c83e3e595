/*
 * Builds the values listing for one entity's payroll month as a PDF. The month reference is
 * resolved first, because its type code limits which references the query reads and it is also
 * shown in the report. A JPQL constructor query over each reference's bases is expanded with the
 * caller's filter models. Those bases are joined to worker, division, subdivision, bond, position,
 * unit, salary, workplace and accounts. An ORDER BY clause is then assembled from the grouping and
 * ordering options, and the results go to the report template.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoValoresService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;
import br.com.zalleto.sipweb.business.api.SipwebService;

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

@Stateless
public class RelacaoValoresServiceImpl implements RelacaoValoresService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Declared NOT_SUPPORTED, so any caller transaction is suspended and the queries and report
     * fill run outside a container transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoValores(RelacaoValoresParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        // Reference for entity, year and month. Its type code is bound to :tipoReferencia below
        // and the object itself is passed as REFERENCIA, so this call must succeed before the
        // query is built.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Filter models chosen by the user. FilterUtils.buildQuery resolves each
        // $P{[name],[path],[:param]} placeholder in the query text against them.
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        String querystr = null;
        // Both branches select the same 26 constructor arguments in the same order and share the
        // same joins and filters. With banking data on, positions 14 to 19 carry the account's
        // bank, agency, check digits, account number and other bank. Without it they are
        // string-typed nulls, so the same RelacaoValoresVO constructor still matches. With banking
        // data a worker with several accounts yields one row per account; without it only the
        // default account (padrao = 'S') is joined, so the worker's values appear once.
        if (parameters.getDadosBancarios()) {
            querystr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresVO( \n"
                    + "t.matricula, t.contrato, t.nome, d.divisaoPK.codigo, s.subdivisaoPK.codigo, \n"
                    + "b.vinculoCodigo, u.departamentoDespesa, c.cargoPK.codigo, d.nome, s.nome, v.nome, u.nome, c.nome, \n"
                    + " ct.banco.codigo, ct.agenciaCodigo, ct.agenciaDigitoVerificador, \n"
                    + "ct.contaCodigo, ct.contaDigitoVerificador, ct.outroBanco.codigo, \n"
                    + " b.totalProventos, b.totalDescontos, b.liquido, lt.localTrabalhoPK.codigo, rs.salarioPK.codigo, lt.nome, rs.nome) \n"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "LEFT JOIN b.subdivisao s \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN t.contaList ct \n"
                    + "LEFT JOIN b.salario rs \n"
                    + "LEFT JOIN b.localTrabalho lt \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                    + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo IN (:tipoReferencia) \n"
                    + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[contrato],[t.contrato],[:contrato]} "
                    + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                    + "AND $P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} "
                    + "AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} "
                    + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                    + "AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} "
                    + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
                    + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} "
                    + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
                    + "AND $P{[salario],[rs.valor],[:salario]} "
                    + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                    + "AND $P{[unidadeNome],[u],[:unidadeNome]} "
                    + "AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} "
                    + "AND $P{[cargoNome],[c],[:cargoNome]} "
                    + "AND $P{[localTrabalhoCodigo],[lt],[:localTrabalhoCodigo]} "
                    + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
                    + "AND $P{[proventos],[b.totalProventos],[:proventos]} "
                    + "AND $P{[liquido],[b.liquido],[:liquido]} "
                    + "AND $P{[codigoBanco],[ct.banco],[:codigoBanco]} "
                    + "AND $P{[agenciaCodigo],[ct.agenciaCodigo],[:agenciaCodigo]} "
                    + "AND $P{[contaCodigo],[ct.contaCodigo],[:contaCodigo]} "
                    + "AND $P{[tipoConta],[ct.tipo],[:tipoConta]} "
                    + "AND $P{[referenciaSalarial],[rs],[:referenciaSalarial]} "
                    + "AND $P{[valorSalario],[rs.valor],[:valorSalario]} "
                    + "AND $P{[nomeSalario],[rs.nome],[:nomeSalario]} "
                    + "AND $P{[codigoOutroBanco],[ct.outroBanco],[:codigoOutroBanco]} "
                    + "AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} "
                    + "AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncional],[:categoriaFuncionalCodigo]} ", models, false);
        } else {
            // Same text as the branch above except the six bank columns and the default-account
            // condition on t.contaList. Keep the two in step when adding joins, filters or select
            // arguments, since the ORDER BY positions below count into this list.
            querystr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresVO( \n"
                    + "t.matricula, t.contrato, t.nome, d.divisaoPK.codigo, s.subdivisaoPK.codigo, \n"
                    + "b.vinculoCodigo, u.departamentoDespesa, c.cargoPK.codigo, d.nome, s.nome, v.nome, u.nome, c.nome, \n"
                    + "cast(null as string) AS banco, cast(null as string) AS agencia, \n"
                    + "cast(null as string) AS dvAgencia, cast(null as string) AS conta, \n"
                    + "cast(null as string) AS dvConta, \n"
                    + "cast(null as string) AS outroBanco, \n"
                    + " b.totalProventos, b.totalDescontos, b.liquido, lt.localTrabalhoPK.codigo, rs.salarioPK.codigo, lt.nome, rs.nome) \n"
                    + "FROM Referencia r \n"
                    + "LEFT JOIN r.basesList b \n"
                    + "LEFT JOIN b.trabalhador t \n"
                    + "LEFT JOIN b.divisao d \n"
                    + "LEFT JOIN b.subdivisao s \n"
                    + "LEFT JOIN b.vinculo v \n"
                    + "LEFT JOIN b.cargo c \n"
                    + "LEFT JOIN b.unidade u \n"
                    + "LEFT JOIN t.contaList ct with ct.padrao = 'S' \n"
                    + "LEFT JOIN b.salario rs \n"
                    + "LEFT JOIN b.localTrabalho lt \n"
                    + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                    + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo IN (:tipoReferencia) \n"
                    + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[contrato],[t.contrato],[:contrato]} "
                    + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
                    + "AND $P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} "
                    + "AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} "
                    + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
                    + "AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} "
                    + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
                    + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} "
                    + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
                    + "AND $P{[salario],[rs.valor],[:salario]} "
                    + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
                    + "AND $P{[unidadeNome],[u],[:unidadeNome]} "
                    + "AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} "
                    + "AND $P{[cargoNome],[c],[:cargoNome]} "
                    + "AND $P{[localTrabalhoCodigo],[lt],[:localTrabalhoCodigo]} "
                    + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
                    + "AND $P{[proventos],[b.totalProventos],[:proventos]} "
                    + "AND $P{[liquido],[b.liquido],[:liquido]} "
                    + "AND $P{[codigoBanco],[ct.banco],[:codigoBanco]} "
                    + "AND $P{[agenciaCodigo],[ct.agenciaCodigo],[:agenciaCodigo]} "
                    + "AND $P{[contaCodigo],[ct.contaCodigo],[:contaCodigo]} "
                    + "AND $P{[tipoConta],[ct.tipo],[:tipoConta]} "
                    + "AND $P{[referenciaSalarial],[rs],[:referenciaSalarial]} "
                    + "AND $P{[valorSalario],[rs.valor],[:valorSalario]} "
                    + "AND $P{[nomeSalario],[rs.nome],[:nomeSalario]} "
                    + "AND $P{[codigoOutroBanco],[ct.outroBanco],[:codigoOutroBanco]} "
                    + "AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} "
                    + "AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncional],[:categoriaFuncionalCodigo]} ", models, false);
        }

        // ORDER BY is appended directly to the expanded filter text. Numeric keys are ordinal
        // positions in the select list above, for example 1 is t.matricula and 4 is
        // d.divisaoPK.codigo, so reordering the constructor arguments changes the sort.
        StringBuilder sb = new StringBuilder(querystr);
        sb.append("ORDER BY ");

        // Grouping keys are appended in the order the options were given, so the first chosen
        // grouping sorts outermost. Options not listed in the switch add nothing, and a null or
        // empty array skips this block entirely.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("4,");
                        break;
                    case SUBDIVISAO:
                        sb.append("5,");
                        break;
                    case UNIDADE:
                        sb.append("7,");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("lt.localTrabalhoPK.codigo,");
                        break;
                    case VINCULO:
                        sb.append("6,");
                        break;
                    case CARGO:
                        sb.append("8,");
                        break;
                    case SALARIO:
                        sb.append("24,");
                        break;
                    default:
                        break;
                }
            }
        }

        // The ordering choice is appended after all grouping keys, so it only sorts rows within
        // the groups: registro by its path, matricula and name by their positions. The other bank
        // (19) comes last.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case MATRICULA:
                    sb.append("1,");
                    break;
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro,");
                    break;
                default:
                    sb.append("3,");
                    break;
            }
        }
        sb.append("19");

        // The filter's values are bound from the models, then these four names. tipoReferencia
        // receives the single type code of the resolved reference, so IN (:tipoReferencia) matches
        // just that type.
        Query query = em.createQuery(sb.toString());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("ano", parameters.getAno());
        query.setParameter("mes", parameters.getMes().getCodigo());
        query.setParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());

        // The grouping options feed both the sort keys above and GROUP_BY here, so the report
        // receives rows already sorted by them. DADOS_BANCARIO matches the branch taken when
        // building the query.
        return new ReportBuilder("reports/Relacao-Valores")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getGroupBy())))
                .addParameter("NEW_PAGE_ON", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getNewPage())))
                .addParameter("DADOS_BANCARIO", parameters.getDadosBancarios())
                .build()
                .exportToPdf();
    }
}
