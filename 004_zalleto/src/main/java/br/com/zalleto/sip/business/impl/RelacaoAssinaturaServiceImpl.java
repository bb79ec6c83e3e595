/*
 * Builds the relacao-assinaturas report as PDF bytes for one entity, year and month. It first
 * resolves the monthly reference through CadastroReferenciaService. It then assembles an ORDER BY
 * tail from the chosen group columns, followed by the chosen order column. The bound parameters
 * and that tail go to FilterQueryBuilder, and the resulting rows go to the template together with
 * the parameters, the reference and the group list.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoAssinaturasService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAssinaturasParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

@Stateless
public class RelacaoAssinaturaServiceImpl implements RelacaoAssinaturasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoAssinaturas(RelacaoAssinaturasParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();

        // The resolved reference supplies the tipoReferencia code bound below, and the whole value
        // is also handed to the template as REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        StringBuilder sb = new StringBuilder();
        sb.append("ORDER BY ");

        // Group columns come first, in the array's order, each followed by ", " so the order
        // column can follow. For example, [DIVISAO, UNIDADE] with REGISTRO gives ORDER BY
        // b.divisaoCodigo, u.departamentoDespesa, t.trabalhadorPK.registro.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {

            for (ReportOptions r : parameters.getGroupBy()) {
                // A ReportOptions constant without a case here adds nothing to the tail.
                switch (r) {
                    case DIVISAO:
                        sb.append("b.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("b.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("b.localTrabalhoCodigo, ");
                        break;
                }
            }

        }

        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro \n");
                    break;
                case MATRICULA:
                    sb.append("t.matricula \n");
                    break;
                case ALFABETICA:
                    sb.append("t.nome \n");
                    break;
            }
        }

        // Binds the entity code, year, month and the reference's type code as named parameters,
        // then appends the ORDER BY tail to the filter entity's query.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("ano", ano)
                .addParameter("mes", mes)
                .addParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo())
                .tailQuery(sb.toString())
                .build();

        // The template receives the sorted rows, the full parameters object as PARAMETERS_REPORT,
        // the resolved reference and the group options as a list; the rendered report comes back
        // as PDF bytes.
        return new ReportBuilder("reports/relacao-assinaturas")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("PARAMETERS_REPORT", parameters)
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .build()
                .exportToPdf();
    }

}
