/*
 * Builds the situation report as a PDF for one entity on a given occupancy date. Two queries
 * produce RelatorioSituacaoVO rows: one counts movements in situation '3' per cause, and the other
 * counts workers with no movement covering that date under a 'Normal' label. The results are
 * concatenated, and duplicates are dropped while first-seen order is kept. The list goes to
 * ReportBuilder with two subreports and an ordering fragment passed as a report parameter. Both
 * queries share the same $P filter tokens and bind the same entity code and date.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.SituacaoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.collections.ListUtils;

@Stateless
public class RelatorioSituacaoServiceImpl implements SituacaoService {

    private @PersistenceContext(unitName = "sipwebPU")
    EntityManager em;

    /**
     * Runs outside a container transaction. Deduplication through LinkedHashSet relies on
     * RelatorioSituacaoVO equality, so rows that compare equal appear once, at the position of
     * their first occurrence.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelatorioSituacao(RelatorioSituacaoParameters parameters) throws BusinessException {

        List<RelatorioSituacaoVO> listQueries = new ArrayList<>();
        // ListUtils.union returns a new list with all getSelect1 rows followed by all getSelect2
        // rows, so clearing it later leaves the query results untouched.
        listQueries = ListUtils.union(getSelect1(parameters), getSelect2(parameters));

        // removes duplicates while keeping the order
        Set<RelatorioSituacaoVO> setList = new LinkedHashSet<>(listQueries);

        // Refilled from the set, so the getSelect1 rows stay ahead of the getSelect2 rows.
        listQueries.clear();
        listQueries.addAll(setList);

        // With no orderBy the fragment stays empty. MATRICULA selects the registration column and
        // every other value selects the name column, each with a leading space.
        String ordem = "";
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case MATRICULA:
                    ordem = " t.matricula";
                    break;
                default:
                    ordem = " t.nome";
                    break;
            }
        }

        ReportBuilder reportBuilder = new ReportBuilder("reports/Relatorio-Situacao");

        reportBuilder.beans(listQueries).entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("dataOcupacao", parameters.getDataOcupacao())
                .addParameter("ordem", ordem);

        reportBuilder.addSubreport("SUB_REPORT_TRABALHANDO", "reports/Relatorio_Situacao-Trabalhando");
        reportBuilder.addSubreport("SUB_REPORT_AFASTADOS", "reports/Relatorio_Situacao-Afastado");

        return reportBuilder.build().exportToPdf();
    }

    /**
     * Counts the entity's MovimentoSefip rows in situation '3' whose period covers dataOcupacao,
     * grouped by cause code and cause name. The start is inclusive and the end exclusive, so a
     * movement from day 1 to day 10 counts on days 1 through 9. A null dataFim counts for every
     * date from the start onward.
     */
    public List<RelatorioSituacaoVO> getSelect1(RelatorioSituacaoParameters parameters) {
        String queryStr = null;
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        queryStr = FilterUtils.buildQuery(""
                + " SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO ( \n"
                + " m.causaCodigo, c.nome as nome_rais, COUNT(m.registro) as quantidade ) \n"
                + " FROM MovimentoSefip m \n"
                + " JOIN m.trabalhador t \n"
                + " LEFT JOIN t.cargoAtual \n"
                + " g LEFT JOIN m.causa c \n"
                + " WHERE m.entidadeCodigo=:entidadeCodigo \n"
                + " AND m.situacao='3' \n"
                + " AND m.dataInicio <=:dataOcupacao \n"
                + " AND ((m.dataFim >:dataOcupacao) or (m.dataFim IS NULL)) and \n"
                + " $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
                + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
                + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND"
                + " $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} \n "
                + " GROUP BY m.causaCodigo, c.nome ", models, false);

        final StringBuilder sb = new StringBuilder(queryStr);
        if (parameters.getAgrupamentoCausa()) {
            sb.append(" GROUP BY m.causaCodigo ");
        }

        final Query query = em.createQuery(queryStr);

        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("dataOcupacao", parameters.getDataOcupacao());

        return query.getResultList();
    }

    /**
     * Counts the entity's workers per situation code, labelled 'Normal'. A worker counts with
     * situation '1', with a dismissal after dataOcupacao, or with a dismissal on that day and
     * diaDemissaoTrabalhado 'S'; with 'N' or null, the dismissal day is excluded. The WITH join
     * plus m.registro IS NULL keeps only workers with no movement covering the date, which leaves
     * out those getSelect1 counts. Rows are ordered by the count.
     */
    public List<RelatorioSituacaoVO> getSelect2(RelatorioSituacaoParameters parameters) {
        String queryStr = null;
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO ( \n"
                + " CAST(t.situacao as string), cast('Normal' as string), count(t.trabalhadorPK.registro) ) \n"
                + " FROM Trabalhador t LEFT JOIN t.cargoAtual g"
                + " LEFT JOIN t.movimentoSefipList m WITH m.dataInicio <= :dataOcupacao AND ((m.dataFim > :dataOcupacao) OR (m.dataFim  IS NULL))"
                + " WHERE t.trabalhadorPK.entidade =:entidadeCodigo AND "
                + "((t.situacao = '1') OR (((t.dataDemissao > :dataOcupacao) AND (COALESCE(t.diaDemissaoTrabalhado,'N') = 'N')) "
                + "OR ((t.dataDemissao >= :dataOcupacao) AND (t.diaDemissaoTrabalhado = 'S')))) AND m.registro IS NULL  and \n"
                + " $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
                + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
                + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND"
                + " $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} \n"
                + " GROUP BY 1, 2 ORDER BY 3", models, false);

        final StringBuilder sb = new StringBuilder(queryStr);
        if (parameters.getAgrupamentoCausa()) {
            sb.append("GROUP BY 1, 2 ");
        }

        final Query query = em.createQuery(queryStr);

        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("dataOcupacao", parameters.getDataOcupacao());
        return query.getResultList();
    }

}
