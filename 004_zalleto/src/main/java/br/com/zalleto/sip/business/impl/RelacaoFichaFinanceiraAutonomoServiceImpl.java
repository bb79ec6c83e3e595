/*
 * Renders the relacao-ficha-financeira-autonomo PDF for one entity over a period. The filter
 * entity's query is bound to the entity code and both period bounds. The sorted rows go to the
 * template with the entity and the month-grouping option.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelacaoFichaFinanceiraAutonomoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaFinanceiraAutonomoParameters;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelacaoFichaFinanceiraAutonomoServiceImpl implements RelacaoFichaFinanceiraAutonomoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * NOT_SUPPORTED makes the container suspend any caller transaction, so the query and the
     * report run outside one.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoFichaFinanceiraAutonomo(RelacaoFichaFinanceiraAutonomoParameters parameters)
            throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();

        // Both period bounds are bound as their toString form, so the query compares them as text
        // and both must be non-null. The rows come by autônomo, year and month, the order of the
        // template's month groups.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("periodoInicial", parameters.getPeriodoInicial().toString())
                .addParameter("periodoFinal", parameters.getPeriodoFinal().toString())
                .tailQuery(" ORDER BY a.autonomoPK.codigo, m.ano, m.mes ")
                .build();

        // getAgrupamentoMes goes to the template unchanged as AGRUPAR_MES; neither the query nor
        // its sort depends on it.
        return new ReportBuilder("reports/relacao-ficha-financeira-autonomo")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("AGRUPAR_MES", parameters.getAgrupamentoMes())
                .build()
                .exportToPdf();
    }
}
