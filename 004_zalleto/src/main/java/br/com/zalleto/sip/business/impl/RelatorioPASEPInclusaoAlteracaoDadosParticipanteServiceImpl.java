/*
 * Produces the PASEP participant inclusion and change report as a PDF for one entity.
 * FilterQueryBuilder builds the query text and its filter values from the filter entity, and is
 * also given entidadeCodigo. The resulting rows, the entity and the whole parameter object are
 * handed to ReportBuilder.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelatorioPASEPInclusaoAlteracaoDadosParticipanteService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelatorioPASEPInclusaoAlteracaoDadosParticipanteServiceImpl implements RelatorioPASEPInclusaoAlteracaoDadosParticipanteService {
    
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @Override
    public byte[] getRelatorioPASEPInclusaoAlteracaoDadosParticipanteService(RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters parameters)
            throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        
        // Only entidadeCodigo is supplied by name here; the rest of the query, both text and
        // values, comes from the filter entity. The same EntityManager later feeds the report.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .build();
        
        return new ReportBuilder("reports/relatorio-PASEP-inclusao-alteracao-dados-participante")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build()
                .exportToPdf();
        
    }
    
}
