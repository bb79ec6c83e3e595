/*
 * Builds a PDF report that compares payroll movements, worker by worker, between the selected
 * month and the month before it. getComparativoMensal first lists the workers who have movements
 * in the previous month under the user's filter. For each worker it then loads the current-month
 * movements and uses their event codes to fetch the matching previous-month movements, which
 * become that worker's detail rows. All three queries share one JPQL template whose $P{...}
 * placeholders FilterUtils.buildQuery expands from the filter models, and each query is scoped to
 * the entity and a fixed r.tipo value. The worker list, the entity, the parameters and the
 * current-month reference then go to a Jasper report template.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ComparativoMensalReciboService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboDetalhesVO;
import br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComparativoMensalReciboParameters;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Its only fields are container-injected, so the data for each call lives in the parameters
 * argument and in local variables.
 */
@Stateless
public class ComparativoMensalReciboServiceImpl implements ComparativoMensalReciboService {

    /**
     * Runs all three JPQL queries and is also handed to the report builder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private JasperReportService jasperReportService;
    
    /**
     * Supplies the current-month reference summary that the report receives as REFERENCIA.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Issues one reference lookup plus 1 + 2N queries for N workers, because each worker needs its
     * own current and previous queries. For example, 40 workers cost 81 JPQL queries before the
     * PDF is built.
     */
    @Override
    public byte[] getComparativoMensal(RelatorioComparativoMensalReciboParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        
        // Uses the current year and month, not the previous ones used for the worker list.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano ,mes);

        // The worker list comes from the previous month, so a worker whose movements fall only in
        // the current month never appears in the report.
        List<ComparativoMensalReciboVO> trabalhadorComparativo = getTrabalhadorComparativo(parameters);
        
        for(ComparativoMensalReciboVO vo : trabalhadorComparativo) {
            // The inner getComparativoAtual call runs first and serves only to pick event codes.
            // The list stored on the worker is the previous-month result, so current-month values
            // are not kept on the VO here.
            vo.setComparativosDetalhes(getComparativoAnterior(vo.getRegistro(), getComparativoAtual(vo.getRegistro(), parameters), parameters));
        }       
        
        // The entity and the full parameters object are passed along with the reference, so the
        // template can read any of their fields.
        return new ReportBuilder("reports/comparativo-mensal-recibo")
            .beans(trabalhadorComparativo)
            .entityManager(em)
            .addParameter("ENTIDADE", parameters.getEntidade())
            .addParameter("PARAMETERS", parameters)
            .addParameter("REFERENCIA", referencia)
            .build()
            .exportToPdf();
        
    }
    
    /**
     * Returns the previous-month movements of one worker, limited to the event codes found in that
     * worker's current-month list. Current events with no previous counterpart simply yield no
     * row, and a worker with no current-month movements gets none.
     */
    public List<ComparativoMensalReciboDetalhesVO> getComparativoAnterior(String registro, List<ComparativoMensalReciboDetalhesVO> comparativoAtual, RelatorioComparativoMensalReciboParameters parameters) {

        // Returning early also avoids binding an empty collection to the IN clause below, which
        // many JPA providers reject.
        if (comparativoAtual.isEmpty()) {
            return new ArrayList<>();
        }

        String anoAnterior  = parameters.getAnoAnterior();
        String mesAnterior  = parameters.getMesAnterior().getCodigo();
        String entidadeCodigo      = parameters.getEntidade().getCodigo();

        // These models decide which $P{...} placeholders buildQuery turns into real conditions.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        
        String queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboDetalhesVO( \n"
                + "m.valor, m.eventoCodigo, e.nome) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.movimentoList m \n"
                + "LEFT JOIN m.bases b \n"
                + "LEFT JOIN m.evento e \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "LEFT JOIN b.cargo c \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = '1' AND \n"
                + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND "
                + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[salarioNome],[rs],[:salarioNome]} AND $P{[divisaoCodigo],[b.divisao],[:divisaoCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
                + "$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[datadesligamento],[t.dataDemissao],[:datadesligamento]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
                + "$P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND "
                + "$P{[departamentoDespesa],[u],[:departamentoDespesa]} AND $P{[categoriaFuncionalCodigo],[f],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c],[:cargoCodigo]} AND "
                + "$P{[eventoCodigo],[e],[:eventoCodigo]} AND $P{[valorAtual],[m.valor],[:valorAtual]} AND $P{[valorAnterior],[m.valor],[:valorAnterior]} ", models, false);

        // The period and worker conditions are appended outside the template, so they apply
        // whatever the filter holds. This relies on the template ending with a space, so that the
        // appended AND joins cleanly.
        StringBuilder sb = new StringBuilder(queryStr);
        sb.append("AND r.ano = :ano AND r.mesCodigo = :mes ");
        sb.append("AND e.eventoPK.codigo IN (:eventos) AND t.trabalhadorPK.registro = :registro");
        
        // Codes are collected as they come and are not deduplicated. Current rows with codes 001,
        // 001 and 050 give IN (001, 001, 050), which matches the same rows as IN (001, 050).
        List<String> eventos = new ArrayList<>();
        
        for(ComparativoMensalReciboDetalhesVO vo : comparativoAtual) {
            eventos.add(vo.getEventoCodigo());
        }

        Query query = em.createQuery(sb.toString());
        // Filter values are bound first and the fixed values after them. The registro filter
        // placeholder uses the same :registro name as the appended condition, so if that
        // placeholder is active, both conditions take this worker's registro.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("ano", anoAnterior);
        query.setParameter("mes", mesAnterior);
        // The JPA provider expands the list into the IN clause.
        query.setParameter("eventos", eventos);
        query.setParameter("registro", registro);
        
        return query.getResultList();
    }
    
    /**
     * Returns every current-month movement of one worker that passes the filter, with no
     * restriction on event. The result is empty when the worker has no such movement, and
     * getComparativoAnterior then skips its query.
     */
    public List<ComparativoMensalReciboDetalhesVO> getComparativoAtual(String registro, RelatorioComparativoMensalReciboParameters parameters) {

        String ano  = parameters.getAno();
        String mes  = parameters.getMes().getCodigo();
        String entidadeCodigo      = parameters.getEntidade().getCodigo();

        List<FilterModel> models = parameters.getFilterEntity().getModels();
        
        String queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboDetalhesVO( \n"
                + "m.valor, m.eventoCodigo, e.nome) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.movimentoList m \n"
                + "LEFT JOIN m.bases b \n"
                + "LEFT JOIN m.evento e \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "LEFT JOIN b.cargo c \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
                + "AND r.tipo = '1' AND \n"
                + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND "
                + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[salarioNome],[rs],[:salarioNome]} AND $P{[divisaoCodigo],[b.divisao],[:divisaoCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
                + "$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[datadesligamento],[t.dataDemissao],[:datadesligamento]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
                + "$P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND "
                + "$P{[departamentoDespesa],[u],[:departamentoDespesa]} AND $P{[categoriaFuncionalCodigo],[f],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c],[:cargoCodigo]} AND "
                + "$P{[eventoCodigo],[e],[:eventoCodigo]} AND $P{[valorAtual],[m.valor],[:valorAtual]} AND $P{[valorAnterior],[m.valor],[:valorAnterior]} ", models, false);

        StringBuilder sb = new StringBuilder(queryStr);
        sb.append("AND r.ano = :ano AND r.mesCodigo = :mes ");
        // The leading space keeps this condition apart from the :mes parameter appended before it.
        sb.append(" AND t.trabalhadorPK.registro = :registro ");

        Query query = em.createQuery(sb.toString());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("ano", ano);
        query.setParameter("mes", mes);
        // Set after setParamenters for the same reason as in getComparativoAnterior, since both
        // conditions share the name :registro.
        query.setParameter("registro", registro);
        
        return query.getResultList();
    }
    
    /**
     * Lists the workers with movements in the previous month. Here the period condition sits
     * inside the template's WHERE clause instead of being appended after it.
     */
    public List<ComparativoMensalReciboVO> getTrabalhadorComparativo(RelatorioComparativoMensalReciboParameters parameters) {

        String ano  = parameters.getAnoAnterior();
        String mes  = parameters.getMesAnterior().getCodigo();
        String entidadeCodigo      = parameters.getEntidade().getCodigo();

        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // The joins yield one row per movement and base, and DISTINCT collapses these into one row
        // per distinct combination of worker fields and cargo. A worker whose movements carry two
        // cargo codes therefore appears twice, and each entry gets its own detail queries.
        String queryStr = FilterUtils.buildQuery("SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboVO( \n"
                + " t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.dataAdmissao, b.cargoCodigo, c.nome) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.movimentoList m \n"
                + "LEFT JOIN m.bases b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN m.evento e \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.localTrabalho l \n"
                + "LEFT JOIN b.categoriaFuncional f \n"
                + "LEFT JOIN b.salario rs \n"
                + "LEFT JOIN b.cargo c \n"
                + "WHERE r.entidadeCodigo = :entidadeCodigo AND r.ano = :ano AND r.mesCodigo = :mes \n"
                + "AND r.tipo = '1' AND \n"
                + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND "
                + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[salarioNome],[rs],[:salarioNome]} AND $P{[divisaoCodigo],[b.divisao],[:divisaoCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
                + "$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[datadesligamento],[t.dataDemissao],[:datadesligamento]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
                + "$P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND "
                + "$P{[departamentoDespesa],[u],[:departamentoDespesa]} AND $P{[categoriaFuncionalCodigo],[f],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c],[:cargoCodigo]} AND "
                + "$P{[eventoCodigo],[e],[:eventoCodigo]} AND $P{[valorAtual],[m.valor],[:valorAtual]} AND $P{[valorAnterior],[m.valor],[:valorAnterior]} ", models, false);

        // Nothing is appended here, so the built string runs as it stands. Only the three fixed
        // parameters are set below, and any other named parameter left in the string must be bound
        // by setParamenters or the query fails.
        Query query = em.createQuery(queryStr);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        // Binds the previous year and month, taken from parameters.getAnoAnterior() and
        // getMesAnterior(), even though the variables are named ano and mes.
        query.setParameter("ano", ano);
        query.setParameter("mes", mes);

        return query.getResultList();
    }
    
}
