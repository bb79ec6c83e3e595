/*
 * Produces a PDF of medical expenses paid by the entity, with one row per operator, worker and
 * dependent. The rows cover either one selected reference month or a date range of references. The
 * reference summary for the given month and year is loaded first and sent to the report whichever
 * filter is used. The period clause appended to the query and the parameters bound to it come from
 * the same filter check and must stay in step.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioDespesasMedicasPagasPelaEntidadeService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.entity.TipoDespesasMedicasEntidade;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDespesasMedicasPagasPelaEntidadeParameters;

import java.util.Arrays;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless report service; it depends on the reference service for the month summary and on the
 * entity manager for the main query.
 */
@Stateless
public class RelatorioDespesasMedicasPagasPelaEntidadeServiceImpl implements RelatorioDespesasMedicasPagasPelaEntidadeService {

    /**
     * Entity manager for the sipwebPU unit, used to run the query and passed to the report
     * builder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    public byte[] getRelatorioDespesasMedicasPagasPelaEntidade(RelatorioDespesasMedicasPagasPelaEntidadeParameters parameters) throws BusinessException {

        final String entidadeCodigo = parameters.getEntidade().getCodigo();
        final String mes = parameters.getMes().getCodigo();
        final String ano = parameters.getAno();

        // Looked up by entity, year and month even when the filter is a date range, so the
        // REFERENCIA parameter always reflects the chosen month.
        final ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);

        // Movements are tied to expense rows by entity, event code and registro in the WHERE
        // clause, so rows with no matching movement drop out despite the left join. DISTINCT
        // removes repeated rows caused by joining movements with their dependent expenses.
        String queryStr = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDespesasMedicasPagasPelaEntidadeVo( " +
                "ed.nome as nomeOperadora, ed.cnpj, m.valor as valorTrabalhador, t.matricula, t.contrato, t.nome as nomeTrabalhador, " +
                "dme.idade as idadeTrabalhador, coalesce(d.nome, 'Nenhum Dependente') as nomeDependente," +
                " dmd.idade as idadeDependente, dmd.valor as valorDependente)" +
                " FROM Referencia r" +
                " INNER JOIN r.despmedicaEntidadeList dme" +
                " LEFT JOIN dme.eventosDespmedica ed " +
                " LEFT JOIN r.movimentoList m " +
                " LEFT JOIN m.despesaMedicaDependenteList dmd" +
                " LEFT JOIN m.trabalhador t" +
                " LEFT JOIN dmd.dependente d" +
                " WHERE r.entidadeCodigo = :entidadeCodigo" +
                " AND m.entidade = dme.entidadeCodigo" +
                " AND m.eventoCodigo = dme.eventoCodigo" +
                " AND m.registro = dme.registro" + " ";

        final StringBuilder sb = new StringBuilder(queryStr);

        // Any filter other than REFERENCIA_SELECIONADA falls to the date-range branch.
        if (parameters.getFiltro().equals(PeriodoConformeOptions.REFERENCIA_SELECIONADA)) {
            sb.append("AND r.mesCodigo = :mes AND r.ano = :ano").append(" ");
        } else {
            sb.append("AND r.primeiroDia between :periodoInicial AND :periodoFinal").append(" ");
        }

        sb.append("ORDER BY ed.nome, t.nome, r.ano, r.mesCodigo, d.nome");

        final Query query = em.createQuery(sb.toString());
        query.setParameter("entidadeCodigo", entidadeCodigo);
        // This repeats the check above, so only the parameters present in the appended clause are
        // bound; binding a name that the query lacks would make setParameter fail.
        if (parameters.getFiltro().equals(PeriodoConformeOptions.REFERENCIA_SELECIONADA)) {
            query.setParameter("ano", ano);
            query.setParameter("mes", mes);
        } else {
            query.setParameter("periodoInicial", parameters.getPeriodoInicial());
            query.setParameter("periodoFinal", parameters.getPeriodoFinal());
        }

        // The layout type and the filter are each passed wrapped in a one-element list.
        return new ReportBuilder("reports/relatorio-despesas-medicas-pagas-entidade")
                .beans(query.getResultList()).entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("PARAMETERS_REPORT", parameters)
                .addParameter("TIPO_LAYOUT", Arrays.asList(new TipoDespesasMedicasEntidade[]{parameters.getTipo()}))
                .addParameter("FILTRO", Arrays.asList(new PeriodoConformeOptions[]{parameters.getFiltro()}))
                .build().exportToPdf();
    }

}
