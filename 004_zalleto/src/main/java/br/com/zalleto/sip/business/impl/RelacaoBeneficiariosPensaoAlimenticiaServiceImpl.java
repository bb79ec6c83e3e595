/*
 * Produces the relacao-beneficiarios-pensao-alimenticia PDF for one entity and month. The monthly
 * reference is resolved first, and only its codigo is bound to the query. The selected reference
 * types are translated separately into a list of code strings, which is bound as tipoReferencia.
 * Group and order options build the ORDER BY tail as in the signature report, with two extra group
 * columns. The rows go to the template alongside the entity, the reference, and the group and
 * new-page option lists.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoBeneficiariosPensaoAlimenticiaService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBeneficiariosPensaoAlimenticiaParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

@Stateless
public class RelacaoBeneficiariosPensaoAlimenticiaServiceImpl implements RelacaoBeneficiariosPensaoAlimenticiaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoBeneficiariosPensaoAlimenticia(
            RelacaoBeneficiariosPensaoAlimenticiaParameters parameters)
            throws BusinessException {

        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        String entidadeCodigo = parameters.getEntidade().getCodigo();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Unlike the signature report, the query identifies the reference by this codigo rather
        // than by entity, year and month.
        Integer referenciaCodigo = referencia.getCodigo();

        // This list is filled from the selected reference types below and stays empty when none
        // are selected. Repeated selections, or two different constants that both fall to the
        // default, add the same code more than once.
        List<String> tiposReferencia = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        sb.append(" ORDER BY ");

        // Each group column is appended with a trailing ", " ahead of the order column. VINCULO
        // and BANCO are accepted here in addition to the four columns of the signature report;
        // BANCO sorts by x.outroBancoCodigo.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {

            for (ReportOptions r : parameters.getGroupBy()) {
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
                    case VINCULO:
                        sb.append("b.vinculoCodigo, ");
                        break;
                    case BANCO:
                        sb.append("x.outroBancoCodigo, ");
                        break;
                }
            }

        }

        // Because of the default branch, ALFABETICA and any other non-null order option sort by
        // t.nome; only a null option appends no order column.
        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro \n");
                    break;
                case MATRICULA:
                    sb.append(" t.matricula \n");
                    break;
                default:
                    sb.append(" t.nome \n");
                    break;
            }
        }

        // Each selected ReferenciaTipo becomes the code string bound for the query. For example,
        // [FERIAS, DESLIGAMENTO] gives ["6", "7"]. Every constant without its own case gives "1".
        if (ArrayUtils.isNotEmpty(parameters.getTipoReferencia())) {
            for (ReferenciaTipo r : parameters.getTipoReferencia()) {
                switch (r) {
                    case ADIAMENTO_SALARIO:
                        tiposReferencia.add("2");
                        break;
                    case FOLHA_COMPLEMENTAR:
                        tiposReferencia.add("3");
                        break;
                    case ADIAMENTO_13:
                        tiposReferencia.add("4");
                        break;
                    case FECHAMENTO_13:
                        tiposReferencia.add("5");
                        break;
                    case FERIAS:
                        tiposReferencia.add("6");
                        break;
                    case DESLIGAMENTO:
                        tiposReferencia.add("7");
                        break;
                    case COMPLEMENTAR_DESLIGAMENTO:
                        tiposReferencia.add("8");
                        break;
                    case FOLHA_COMPLEMENTAR_ENCARGOS:
                        tiposReferencia.add("9");
                        break;
                    default:
                        tiposReferencia.add("1");
                        break;
                }
            }
        }

        // Only the reference codigo and the type-code list are bound; unlike the signature report,
        // the entity code is not a query parameter here.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("referenciaCodigo", referenciaCodigo)
                .addParameter("tipoReferencia", tiposReferencia)
                .tailQuery(sb.toString())
                .build();

        // Besides the rows, the template gets the entity, the reference, and both the group and
        // new-page options converted to lists; the result is the PDF bytes.
        return new ReportBuilder("reports/relacao-beneficiarios-pensao-alimenticia")
                .beans(query.getResultList())
                .entityManager(em).addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .build()
                .exportToPdf();
    }
}
