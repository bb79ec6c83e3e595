package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelacaoEPIsPorTrabalhadorService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEPIsPorTrabalhadorParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless bean that renders the per-worker PPE list as PDF for one entity.
 */
@Stateless
public class RelacaoEPIsPorTrabalhadorServiceImpl implements RelacaoEPIsPorTrabalhadorService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoEPIsPorTrabalhador(RelacaoEPIsPorTrabalhadorParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();

        StringBuilder sb = new StringBuilder();
        sb.append(" ORDER BY ");

        // Each group column ends with ", "; the order option follows it, or the tail is trimmed below.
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
                        sb.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                }
            }

        }

        // The order column follows the group columns, so the rows of one group come together.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro");
                    break;
                case MATRICULA:
                    sb.append("t.matricula");
                    break;
                case ALFABETICA:
                    sb.append("t.nome");
                    break;
            }
        } else {
            // Without an order option the last group column's ", " is trimmed; with no group column
            // appended (none chosen, or none with a case above) the ORDER BY itself is dropped.
            sb.setLength(sb.toString().endsWith(", ") ? sb.length() - 2 : 0);
        }

        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .tailQuery(sb.toString())
                .build();

        // NEW_PAGE_ON is read from getNewPage here, not getNewPageOn; a null GROUP_BY or NEW_PAGE_ON
        // array is passed as an empty list.
        return new ReportBuilder("reports/relacao-EPIs-por-trabalhador")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("GROUP_BY", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getGroupBy(), ReportOptions[].class)))
                .addParameter("NEW_PAGE_ON", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getNewPage(), ReportOptions[].class)))
                .build()
                .exportToPdf();
    }
}
