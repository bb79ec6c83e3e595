/*
 * Renders the relacao-ficha-salario-familia PDF. The filter entity's query is bound only to the
 * entity code and run. Its rows are passed to the template together with the entity and the whole
 * parameters object.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoFichaSalarioFamiliaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaSalarioFamiliaParameters;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelacaoFichaSalarioFamiliaServiceImpl implements RelacaoFichaSalarioFamiliaService{

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private CadastroReferenciaService referenciaService;
    
    /**
     * Without a TransactionAttribute, the EJB default REQUIRED applies. No tailQuery is added, so
     * no ORDER BY is appended and the row order is whatever the filter entity's query yields.
     */
    @Override
    public byte[] getRelacaoFichaSalarioFamilia(RelacaoFichaSalarioFamiliaParameters parameters) throws BusinessException {
        String entidade = parameters.getEntidade().getCodigo();
       
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidade", entidade)
                .build();
        
        return new ReportBuilder("reports/relacao-ficha-salario-familia")
                .beans(query.getResultList())
                .entityManager(em).addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build().exportToPdf();
    }
}
