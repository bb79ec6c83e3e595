/*
 * Produces the family-allowance request report as a PDF: FilterQueryBuilder builds the query from
 * the caller's filter entity with the entity code bound as entidadeCodigo, and ReportBuilder
 * renders every returned row with the entity and the parameters.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelatorioRequerimentoSalarioFamiliaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRequerimentoSalarioFamiliaParameters;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelatorioRequerimentoSalarioFamiliaServiceImpl implements RelatorioRequerimentoSalarioFamiliaService {

    private @PersistenceContext(unitName = "sipwebPU")
    EntityManager em;

    /**
     * No transaction attribute is set, so the container default applies. exportToPdf is called
     * even when the query returns no rows, whereas the monthly remuneration report returns null in
     * that case.
     */
    @Override
    public byte[] getRelatorioRequerimentoSalarioFamilia(RelatorioRequerimentoSalarioFamiliaParameters parameters) throws BusinessException {
        String entidade = parameters.getEntidade().getCodigo();
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidade)
                .build();
        ReportBuilder reportBuilder = new ReportBuilder("reports/relatorio-requerimento-salario-familia")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters);

        return reportBuilder.build().exportToPdf();
    }

}
