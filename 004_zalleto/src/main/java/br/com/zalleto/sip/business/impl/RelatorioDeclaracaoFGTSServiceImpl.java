/*
 * Generates a PDF from the rows of the caller's filter query for one entity. The entity and the
 * full parameter object are passed to the report template.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelatorioDeclaracaoFGTSService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeclaracaoFGTSParameters;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelatorioDeclaracaoFGTSServiceImpl implements RelatorioDeclaracaoFGTSService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public byte[] getRelatorioDeclaracaoFGTS(RelatorioDeclaracaoFGTSParameters parameters) throws BusinessException {

        String entidade = parameters.getEntidade().getCodigo();

        // Bound under the name entidade, not entidadeCodigo as in the sibling reports, so the
        // filter's query must use :entidade.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidade", entidade)
                .build();

        // The whole parameters object goes to the template as PARAMETERS, making its fields
        // available there along with ENTIDADE.
        return new ReportBuilder("reports/relatorio-declaracao-FGTS")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build()
                .exportToPdf();
    }
}
