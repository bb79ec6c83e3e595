/*
 * Produces two worker birthday lists as PDF bytes for an entity: one filtered by birth month and
 * one filtered by an initial and final period. Both methods follow the same path. They read the
 * monthly reference for the entity, year and month, then build an ORDER BY text from the grouping
 * and order choices. Next they run a filtered query that gets that text through tailQuery. Last,
 * they pass the rows to the report along with the entity, the reference and the grouping and
 * page-break choices. NOT_SUPPORTED makes the container suspend any caller transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoAniversariantesService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesCompletam70anosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesMesParameters;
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
public class RelacaoAniversariantesServiceImpl implements RelacaoAniversariantesService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoAniversariantesMes(RelacaoAniversariantesMesParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        // The month's reference is only passed to the report as REFERENCIA and does not affect
        // which rows are selected.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Grouping columns come first, each with a trailing comma, so group breaks match the sort
        // order. An order choice then follows; with no getOrderBy selected the name is used, so the
        // clause never ends in a comma or an empty "ORDER BY".
        StringBuilder sb = new StringBuilder();
        sb.append(" ORDER BY ");

        // isNotEmpty is false for both a null and an empty array, so with no grouping the clause
        // holds only the order column. An option without a case here adds no column.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("t.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                    case CARGO:
                        sb.append("t.cargoAtualCodigo, ");
                        break;
                }
            }
        }

        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                // DIA appends the text shown here rather than a field path, while the period
                // report orders the same choice by t.dataNascimento. The matricula and name
                // choices match in both methods.
                case DIA:
                    sb.append(" 16 ");
                    break;
                case MATRICULA:
                    sb.append(" t.matricula ");
                    break;
                default:
                    sb.append(" t.nome ");
            }
        } else {
            sb.append(" t.nome ");
        }

        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("mesNascimento", Integer.parseInt(mes))
                .tailQuery(sb.toString())
                .build();

        // GROUP_BY and NEW_PAGE_ON pass the chosen options as lists, in the same order in which
        // the sort columns were added above.
        return new ReportBuilder("reports/relacao-aniversariantes-mes")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPage()))
                .build()
                .exportToPdf();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoAniversariantes70anos(RelacaoAniversariantesCompletam70anosParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        StringBuilder sb = new StringBuilder();
        sb.append(" ORDER BY ");

        // Same group-to-column mapping as the month report, so both reports sort their groups
        // alike.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("t.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                    case CARGO:
                        sb.append("t.cargoAtualCodigo, ");
                        break;
                }
            }
        }

        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case DIA:
                    // DIA sorts by full birth date ascending, so within equal grouping columns the
                    // earliest birth dates, and so the oldest workers, come first.
                    sb.append(" t.dataNascimento ");
                    break;
                case MATRICULA:
                    sb.append(" t.matricula ");
                    break;
                default:
                    sb.append(" t.nome ");
            }
        } else {
            sb.append(" t.nome ");
        }

        // Rows are chosen by the period bounds instead of a birth month. The same bounds are
        // passed again to the report as PERIODO_INICIAL and PERIODO_FINAL.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("periodoInicial", parameters.getPeriodoInicial())
                .addParameter("periodoFinal", parameters.getPeriodoFinal())
                .tailQuery(sb.toString())
                .build();

        return new ReportBuilder("reports/relacao-aniversariantes-70-anos")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", referencia)
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPage()))
                .addParameter("PERIODO_INICIAL", parameters.getPeriodoInicial())
                .addParameter("PERIODO_FINAL", parameters.getPeriodoFinal())
                .build()
                .exportToPdf();
    }

}
