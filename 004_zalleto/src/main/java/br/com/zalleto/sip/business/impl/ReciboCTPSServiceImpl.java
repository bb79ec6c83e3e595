/*
 * Builds the CTPS receipt report as PDF bytes. A filtered query is bound to the entity code and to
 * the delivery and document dates from the parameters, and it supplies the report rows. The report
 * also gets the entity itself as its ENTIDADE parameter. NOT_SUPPORTED makes the container suspend
 * any caller transaction while the read and the export run.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.ReciboCTPSService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.ReciboCTPSParameters;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class ReciboCTPSServiceImpl implements ReciboCTPSService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getReciboCTPS(ReciboCTPSParameters parameters) throws BusinessException {

        // The parameters must carry an entity, because its code is read before any query is built.
        String entidadeCodigo = parameters.getEntidade().getCodigo();

        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("dataEntrega", parameters.getDataEntrega())
                .addParameter("dataDocumento", parameters.getDataDocumento())
                .build();

        return new ReportBuilder("reports/recibo-CTPS")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .build()
                .exportToPdf();
    }
}
