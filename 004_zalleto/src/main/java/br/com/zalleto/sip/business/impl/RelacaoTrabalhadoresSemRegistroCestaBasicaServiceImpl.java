/*
 * Produces a PDF listing for one entity and one month/year reference, built from the caller's
 * filter selection. The month reference is looked up first so the report can show it. Then the
 * filter's query runs with entity, month and year bound, and its rows feed the report template
 * that is exported to bytes.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoTrabalhadoresSemRegistroCestaBasicaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresSemRegistroCestaBasicaParameters;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelacaoTrabalhadoresSemRegistroCestaBasicaServiceImpl implements RelacaoTrabalhadoresSemRegistroCestaBasicaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    public byte[] getRelacaoTrabalhadoresSemRegistroCestaBasica(RelacaoTrabalhadoresSemRegistroCestaBasicaParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        // Resolved before the query runs, and used only as the REFERENCIA report parameter, not as
        // a query condition.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // The JPQL comes from the filter entity, and these three names must match the placeholders
        // its query declares. They are the same codes used for the reference lookup above.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("mes", mes)
                .addParameter("ano", ano)
                .build();

        return new ReportBuilder("reports/relacao-trabalhadores-sem-registro-cesta-basica")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .build()
                .exportToPdf();
    }
}
