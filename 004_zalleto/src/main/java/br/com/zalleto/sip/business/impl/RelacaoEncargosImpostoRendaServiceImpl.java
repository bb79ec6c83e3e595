/*
 * Renders the relacao-encargos-imposto-renda report as PDF. The filter entity's query is bound to
 * the entity code and run. The rows then go to the template with the entity and the whole
 * parameters object.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelacaoEncargosImpostoRendaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEncargosImpostoRendaParameters;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelacaoEncargosImpostoRendaServiceImpl implements RelacaoEncargosImpostoRendaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * With no TransactionAttribute, the EJB default REQUIRED applies, so this runs inside the
     * caller's transaction or inside a new one that the container starts.
     */
    @Override
    public byte[] getRelacaoEncargosImpostoRenda(RelacaoEncargosImpostoRendaParameters parameters) throws BusinessException {
        String entidade = parameters.getEntidade().getCodigo();

        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidade", entidade)
                .build();

        return new ReportBuilder("reports/relacao-encargos-imposto-renda")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build()
                .exportToPdf();
    }

}
