/*
 * Builds the provision report PDF for an entity and year, optionally for one worker. The reference
 * for the given month supplies the type code. The query groups rows per year and month, with an
 * extra registro condition when a worker is given. Two flags and the worker's presence decide
 * which memory and listing subreports are attached before export.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioProvisaoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioProvisaoParameters;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Set at class level, so every business method runs outside a container transaction.
 */
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class RelacaoProvisaoServiceImpl implements RelatorioProvisaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    public byte[] getRelatorioProvisao(RelatorioProvisaoParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // The month is used only for the reference lookup. The query binds the year, not the
        // month.
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        // The reference supplies the tipo code bound below. It is also passed to the template as
        // REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        StringBuilder sb = new StringBuilder();

        //Filtra pelo trabalhador, quando informado
        if (parameters.getTrabalhador() == null) {
            sb.append("");
        } else {
            // The trailing newline keeps this clause apart from the GROUP BY appended next.
            sb.append(" AND p.provisaoPK.registro = :registro \n");
        }

        // Gives one row per year, month and month name, ordered by year and month code.
        sb.append("GROUP BY r.ano, r.mesCodigo, m.nome \n"
                + "ORDER BY r.ano, r.mesCodigo");

        FilterQueryBuilder filterQuery = new FilterQueryBuilder(parameters.getFilterEntity(), em);

        //Parametros necessarios para o filtro
        filterQuery.addParameter("entidadeCodigo", entidadeCodigo);
        filterQuery.addParameter("tipo", referencia.getTipoReferencia().getCodigo());
        filterQuery.addParameter("ano", ano);

        if (parameters.getTrabalhador() != null) {
            // Bound only when the registro clause was appended, so the named parameters match the
            // tail.
            filterQuery.addParameter("registro", parameters.getTrabalhador().getTrabalhadorPK().getRegistro());
        }
        //Finaliza o Filtro com a ordenação necessária
        filterQuery.tailQuery(sb.toString());

        //Cria a query do relatório de acordo com os parametros
        Query query = filterQuery.build();

        //Inicia a criação do relátorio
        ReportBuilder reportBuilder = new ReportBuilder("reports/relatorio-provisao");
        // The whole parameters object goes to the template, which can read the flags and the
        // worker from it.
        reportBuilder.beans(query.getResultList())
                .entityManager(em)
                .addParameter("PARAMETERS_REPORT", parameters)
                .addParameter("REFERENCIA", referencia);

        ///Inicia os sub reports de acordo com os parametros
        if (parameters.getExibirMemoria()) {

            if (parameters.getTrabalhador() == null) {
                reportBuilder.addSubreport("SUB_REPORT_MEMORIA_GERAL",
                        "reports/memoria-calculo-geral-relatorio-provisao.jrxml");
            } else {
                reportBuilder.addSubreport("SUB_REPORT_MEMORIA_TRABALHADOR",
                        "reports/memoria-calculo-trabalhador-relatorio-provisao.jrxml");
            }

        }
        // Listing together with memory uses the plain listing templates. Example: both flags set
        // and a worker given attaches MEMORIA_TRABALHADOR and LISTAGEM_TRABALHADOR.
        if (parameters.getExibirListagem() && parameters.getExibirMemoria()) {

            if (parameters.getTrabalhador() == null) {
                reportBuilder.addSubreport("SUB_REPORT_LISTAGEM_GERAL",
                        "reports/listagem-nominal-geral-relatorio-provisao.jrxml");
            } else {
                reportBuilder.addSubreport("SUB_REPORT_LISTAGEM_TRABALHADOR",
                        "reports/listagem-nominal-trabalhador-relatorio-provisao.jrxml");
            }

        }
        // Listing without memory uses the "_MES" templates instead. Example: exibirListagem only,
        // no worker, attaches only SUB_REPORT_LISTAGEM_GERAL_MES. With neither flag set, no
        // subreport is attached.
        if (parameters.getExibirListagem() && !parameters.getExibirMemoria()) {

            if (parameters.getTrabalhador() == null) {
                reportBuilder.addSubreport("SUB_REPORT_LISTAGEM_GERAL_MES",
                        "reports/listagem-nominal-geral-mes-relatorio-provisao.jrxml");
            } else {
                reportBuilder.addSubreport("SUB_REPORT_LISTAGEM_TRABALHADOR_MES",
                        "reports/listagem-nominal-trabalhador-mes-relatorio-provisao.jrxml");

            }

        }
        return reportBuilder.build().exportToPdf();
    }
}
