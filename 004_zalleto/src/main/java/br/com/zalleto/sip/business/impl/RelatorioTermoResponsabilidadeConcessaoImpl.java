/*
 * Produces the responsibility-term report as a PDF: FilterQueryBuilder builds the query from the
 * filter entity with the entity code bound under the name entidade, and ReportBuilder renders all
 * returned rows with the entity and the parameters.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.TermoResponsabilidadeConcessaoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoResponsabilidadeConcessaoParameters;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelatorioTermoResponsabilidadeConcessaoImpl implements TermoResponsabilidadeConcessaoService {


    private @PersistenceContext(unitName = "sipwebPU")
    EntityManager em;

    private @EJB
    CadastroReferenciaService referenciaService;

    /**
     * Runs outside a container transaction. The bound name is entidade, not entidadeCodigo as in
     * the family-allowance report, so the query text supplied through the filter entity must use
     * that name.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelatorioTermoResponsabilidadeConcessao(RelatorioTermoResponsabilidadeConcessaoParameters parameters) throws BusinessException {
        String entidade = parameters.getEntidade().getCodigo();
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidade", entidade)
                .build();
        ReportBuilder reportBuilder = new ReportBuilder("reports/relatorio-Termo-Responsabilidade")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters);

        return reportBuilder.build().exportToPdf();
    }

}
