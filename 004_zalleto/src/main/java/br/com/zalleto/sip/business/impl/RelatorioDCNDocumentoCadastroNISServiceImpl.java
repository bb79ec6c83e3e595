/*
 * Produces a PDF from the caller's filter query, binding only the entity code. The resulting rows
 * go straight to the report template with no extra report parameters.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelatorioDCNDocumentoCadastroNISService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDCNDocumentoCadastroNISParameters;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelatorioDCNDocumentoCadastroNISServiceImpl implements RelatorioDCNDocumentoCadastroNISService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public byte[] getRelatorioDCNDocumentoCadastroNIS(RelatorioDCNDocumentoCadastroNISParameters parameters) throws BusinessException {

        // The filter's JPQL must declare :entidadeCodigo. No month or year is bound, so the
        // listing is not tied to a payroll reference.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .build();

        return new ReportBuilder("reports/relatorio-DCN-documento-cadastro-NIS")
                .beans(query.getResultList())
                .entityManager(em)
                .build()
                .exportToPdf();
    }
}
