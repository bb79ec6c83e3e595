/*
 * Produces the automatic salary progression PDF for one entity and month. The month's reference
 * code comes from CadastroReferenciaService and is the only parameter bound to the filter query.
 * An ORDER BY tail is built from the chosen group columns and one order column, then emptied if no
 * column was chosen. The result rows, the entity, the group options and the reference are passed
 * to ReportBuilder.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoProgressaoAutomaticaSalarioService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoProgressaoAutomaticaSalarioParameters;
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
public class RelacaoProgressaoAutomaticaSalarioServiceImpl implements RelacaoProgressaoAutomaticaSalarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoProgressaoAutomaticaSalario(RelacaoProgressaoAutomaticaSalarioParameters parameters) throws BusinessException {

        //Converte os parametros do relatório de acordo com as tabelas do sistema
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // The reference lookup comes first because its code is the query's only bound value.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        Integer referenciaCodigo = referencia.getCodigo();

        StringBuilder sb = new StringBuilder();

        // The ORDER BY prefix is written first and removed again below when no column follows it.
        sb.append(" ORDER BY ");
        //verifica se o relatório esta configurado para agrupar alguma coluna
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            // caso esteja configurado verifica quais colunas estão configuradas e adiciona na ordenação a query.
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        // Group columns lead the order so the template's groups stay contiguous.
                        // Each one ends with ", " for the trim below.
                        sb.append("b.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("b.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        // Grouping by UNIDADE sorts on u.departamentoDespesa, not on a b column.
                        sb.append("u.departamentoDespesa, ");
                        break;
                    default:
                        break;
                }
            }
        }
        // Verifica se o relatório está configurado para ordenar alguma coluna.
        if (parameters.getAllOrderBy() != null) {
            // Caso tenha, ordena de acordo com o paramentro selecionado
            switch (parameters.getOrderBy()) {
                case ALFABETICA:
                    // Order columns end with a space, not a comma, so the regex below leaves them
                    // alone.
                    sb.append("t.nome ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                case ADMISSAO:
                    sb.append("t.dataAdmissao ");
                    break;
                case DATA_CONTROLE_SALARIO:
                    sb.append("t.dataControleSalario ");
                    break;
                default:
                    break;
            }
        }

        // Removes a trailing comma and any whitespace. Example: " ORDER BY b.divisaoCodigo, "
        // becomes " ORDER BY b.divisaoCodigo ".
        String tail = sb.toString().replaceAll(",\\s*$", " ");
        // With no column at all only the prefix remains, so the tail is dropped entirely.
        if (tail.trim().equals("ORDER BY")) {
            tail = "";
        }

        //Instancia a query do relatório.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("referenciaCodigo", referenciaCodigo)
                .tailQuery(tail)
                .build();

        //Instancia o relatório 
        return new ReportBuilder("reports/relacao-progressao-automatica-salario")
                .beans(query.getResultList())
                .entityManager(em).addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("REFERENCIA", referencia)
                .build().exportToPdf();
    }
}
