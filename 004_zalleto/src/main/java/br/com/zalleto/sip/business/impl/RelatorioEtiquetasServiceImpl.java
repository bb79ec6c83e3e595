/*
 * Builds the labels PDF. FilterQueryBuilder assembles the query from the filter entity, binds the
 * entity code and the point type, and appends a clause restricting the point type. The year, the
 * month name and the entity are sent to the report as parameters.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioEtiquetasService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioEtiquetasParameters;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless report service; the entity manager runs the query and is passed to the report builder.
 */
@Stateless
public class RelatorioEtiquetasServiceImpl implements RelatorioEtiquetasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * NOT_SUPPORTED makes the container suspend any caller transaction, so the query and the
     * report rendering run with no transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getEtiquetas(RelatorioEtiquetasParameters parameters) throws BusinessException {
        // The tail clause refers to :tipo, so the "tipo" parameter added here must keep that name.
        final Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("tipo", parameters.getTipoPonto())
                .tailQuery("AND t.ponto.tipo = :tipo")
                .build();

        // The month is passed by its name, while the year is passed as received.
        return new ReportBuilder("reports/Relatorio-Etiquetas")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ANO", parameters.getAno())
                .addParameter("MES", parameters.getMes().getNome())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .build().exportToPdf();
    }

}
