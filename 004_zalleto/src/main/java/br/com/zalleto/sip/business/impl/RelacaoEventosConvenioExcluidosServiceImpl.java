/*
 * Builds the relacao-eventos-convenio-excluidos PDF for one entity and month. The monthly
 * reference is resolved through CadastroReferenciaService, and its codigo is bound as the query's
 * referencia parameter. A single group option decides the sort column. The rows, entity, reference
 * and that option then go to the template.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoEventosConvenioExcluidosService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEventosConvenioExcluidosParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelacaoEventosConvenioExcluidosServiceImpl implements RelacaoEventosConvenioExcluidosService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * NOT_SUPPORTED makes the container suspend any caller transaction, so the lookup, the query
     * and the rendering run outside one.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoEventosConvenioExcluidos(RelacaoEventosConvenioExcluidosParameters parameters)
            throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        // The reference is resolved from entity, year and month. Its codigo filters the query, and
        // the whole value is passed to the template as REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        StringBuilder sb = new StringBuilder();

        // Here the group option is a single value that also serves as the sole sort key; with a
        // null value no ORDER BY is appended.
        if (parameters.getGroupBy() != null) {
            sb.append(" ORDER BY ");
            switch (parameters.getGroupBy()) {
                case TRABALHADOR:
                    sb.append("t.nome ");
                    break;
                case EVENTO:
                    sb.append("x.eventosConveniosExcluidosPK.evento ");
                    break;
                case VINCULO:
                    sb.append("t.vinculoCodigo ");
                    break;
            }
        }

        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("referencia", referencia.getCodigo())
                .tailQuery(sb.toString())
                .build();

        // The single option is wrapped in a one-element array so that GROUP_BY is a list, as in
        // the other reports. A null option yields a list holding one null element.
        return new ReportBuilder("reports/relacao-eventos-convenio-excluidos")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("GROUP_BY", Arrays.asList(new ReportOptions[]{parameters.getGroupBy()}))
                .addParameter("REFERENCIA", referencia)
                .build()
                .exportToPdf();
    }

}
