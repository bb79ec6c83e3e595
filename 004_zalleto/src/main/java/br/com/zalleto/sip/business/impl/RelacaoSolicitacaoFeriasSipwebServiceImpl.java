/*
 * Produces a PDF listing of SipwebSolicitacaoFerias rows for one entity. A JPQL constructor query
 * over these rows, joined to each trabalhador and its cargoInicial, divisao, subdivisao, unidade,
 * vinculo and localTrabalho, is assembled by FilterUtils from the caller's filter models. It is
 * then sorted by the chosen group-by keys and order option. Once the filter and entity parameters
 * are bound, the rows go unchanged to the template with the entity and options, and the result is
 * exported as PDF bytes.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.RelacaoSolicitacaoFeriasSipwebService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.RelacaoSolicitacaoFeriasSipwebParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless bean holding only the injected entity manager, so calls share no state.
 */
@Stateless
public class RelacaoSolicitacaoFeriasSipwebServiceImpl implements RelacaoSolicitacaoFeriasSipwebService {

    /**
     * Entity manager for the sipwebPU unit that runs the listing query.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * The entity and the filter entity are dereferenced directly, so both must be set. No date
     * window or aggregation applies, which gives one row per SipwebSolicitacaoFerias that passes
     * the filters.
     */
    @Override
    public byte[] getRelacaoSolicitacaoFeriasSipweb(RelacaoSolicitacaoFeriasSipwebParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String queryStr = null;
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // Every table is left-joined, yet the WHERE compares t.trabalhadorPK.entidade with the
        // entity, so a request with no trabalhador has a null there and is excluded. The
        // $P{[key],[expression],[:param]} markers go with the filter models to
        // FilterUtils.buildQuery to form the optional conditions. The name markers test the joined
        // row's nome.
        queryStr = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.RelacaoSolicitacaoFeriasSipwebVO( "
                + "t.nome as nome, "
                + "t.matricula as matricula, "
                + "c.nome as nomeCargo, "
                + "s.gozoInicio as gozoInicio, "
                + "s.gozoFim as gozoFim, "
                + "s.pagamentoMes as pagamentoMes, "
                + "s.pagamentoAno as pagamentoAno, "
                + "s.dataSolicitacao as dataSolicitacao, "
                + "s.situacaoRh as situacao, "
                + "s.diasAbono as diasAbono, "
                + "t.divisaoCodigo as divisaoCodigo, "
                + "t.subdivisaoCodigo as subdivisaoCodigo, "
                + "u.departamentoDespesa as departamentoDespesa, "
                + "t.vinculoCodigo as vinculoCodigo, "
                + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
                + "d.nome as nomeDivisao, "
                + "sub.nome as nomeSubdivisao, "
                + "u.nome as nomeUnidade, "
                + "v.nome as nomeVinculo, "
                + "l.nome as nomeLocalTrabalho"
                + ") "
                + "FROM SipwebSolicitacaoFerias s "
                + "LEFT JOIN s.trabalhador t "
                + "LEFT JOIN t.cargoInicial c "
                + "LEFT JOIN t.divisao d "
                + "LEFT JOIN t.localTrabalho l "
                + "LEFT JOIN t.unidade u "
                + "LEFT JOIN t.vinculo v "
                + "LEFT JOIN t.subdivisao sub "
                + "WHERE t.trabalhadorPK.entidade =:entidadeCodigo "
                + "AND $P{[situacao],[s.situacaoRh],[:situacao]} "
                + "AND $P{[gozoInicio],[s.gozoInicio],[:gozoInicio]} "
                + "AND $P{[gozoFim],[s.gozoFim],[:gozoFim]} "
                + "AND $P{[pagamentoAno],[s.pagamentoAno],[:pagamentoAno]} "
                + "AND $P{[pagamentoMes],[s.pagamentoMes],[:pagamentoMes]} "
                + "AND $P{[diasAbono],[s.diasAbono],[:diasAbono]} "
                + "AND $P{[dataSolicitacao],[s.dataSolicitacao],[:dataSolicitacao]} "
                + "AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} "
                + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
                + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
                + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
                + "AND $P{[localTrabalhoCodigo],[t.localTrabalho.nome],[:localTrabalhoCodigo]} ", models, false);
        // ORDER BY is appended to the built text. Each grouping key ends in a comma and one order
        // column always follows, so the clause ends complete.
        StringBuilder sb = new StringBuilder(queryStr);
        //group by
        sb.append("ORDER BY ");
        // Grouping keys sort first so rows arrive arranged by the groups the template prints; for
        // example, SUBDIVISAO with order REGISTRO gives ORDER BY t.subdivisaoCodigo,
        // t.trabalhadorPK.registro.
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
                    // Other grouping options add no sort key.
                    default:
                        sb.append("");
                        break;
                }
            }
        }
        // Order by
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                // Any order option besides REGISTRO and MATRICULA sorts by nome.
                default:
                    sb.append("t.nome ");
                    break;
            }
        } else {
            // A null order option also ends the clause with t.nome.
            sb.append("t.nome ");
        }
        Query query = em.createQuery(sb.toString());
        // Binds the filter marker values; entidadeCodigo is the only fixed parameter and is bound
        // separately.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        // Rows go to the template as returned, along with the entity, the parameters, and the
        // page-break and grouping options as lists; the exported PDF bytes are the result.
        return new ReportBuilder("reports/relacao-solicitacao-ferias-sipweb")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .build()
                .exportToPdf();
    }

}
