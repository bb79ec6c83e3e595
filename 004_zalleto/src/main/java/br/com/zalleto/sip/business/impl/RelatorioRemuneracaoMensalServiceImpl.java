/*
 * Builds the monthly remuneration PDF report for one entity or for all entities. It first resolves
 * the month's reference through CadastroReferenciaService, or falls back to the reference already
 * held in the parameters. It then picks one of two JPQL texts that project each base row into
 * RelatorioRemuneracaoMensalVO, with gross and net totals computed by correlated subqueries.
 * FilterUtils turns the $P filter tokens into the final query and binds the filter values, and the
 * method binds month, year and reference type from the resolved reference. ReportBuilder renders
 * the rows, and an empty result yields null rather than a document.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RemuneracaoMensalService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalParameters;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless bean whose only state is its injected collaborators; the public method queries, builds
 * and exports in one call.
 */
@Stateless
public class RelatorioRemuneracaoMensalServiceImpl implements RemuneracaoMensalService {

    /**
     * Entity manager of the sipwebPU unit; it creates the report query and is also handed to
     * ReportBuilder.
     */
    private @PersistenceContext(unitName = "sipwebPU")
    EntityManager em;

    /**
     * Supplies the reference record for an entity, year and month; when the lookup succeeds, its
     * result replaces the one in the parameters.
     */
    private @EJB
    CadastroReferenciaService referenciaService;

    /**
     * Runs outside any container transaction (NOT_SUPPORTED) and only reads data. Requires
     * parameters with an entity, a month, a year and a filter entity; getTodasEntidade decides
     * which query text is used and whether the entity code is bound.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelatorioRemuneracaoMensal(RelatorioRemuneracaoMensalParameters parameters) throws BusinessException {

        // The month and year codes serve only the reference lookup; the query itself binds the
        // month, year and type read back from the resolved reference.
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();

        String consulta = null;

        // The filter models drive how FilterUtils.buildQuery rewrites the $P tokens in the query
        // text.
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        ReferenciaMinVo referencia;
        // Any exception from the lookup is swallowed and the reference already stored in the
        // parameters is used instead. The bindings after the query is built read this reference,
        // so one of the two sources has to supply it.
        try {
            referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
            // Stored back into the parameters, so the PARAMETER object passed to the report
            // carries the fetched reference.
            parameters.setReferencia(referencia);
        } catch (Exception e) {
            referencia = parameters.getReferencia();
        }

        // The all-entities branch filters by month, year and reference type and keeps only rows
        // with a positive net value; the single-entity branch filters by entity code, month, year
        // and reference type.
        if (parameters.getTodasEntidade()) {

            // Each row is one base b of reference r of entity e, joined to its job (c), worker (t)
            // and unit (u). The regime column maps code 0 to 'Celetista', 1 to 'Estatutário' and
            // anything else to null. totalBruto adds the totalProventos of b and of the same
            // worker's bases in type 4, 5 and 6 references for that month and year. Coalesce turns
            // a missing join into 0, so 1000 in b, 200 in a type-5 base and no type-4 or type-6
            // base gives 1200. The constant 0.00 fills the constructor argument between totalBruto
            // and liquido.
            consulta = ""
                    + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalVO("
                    + "t.nome as nome, e.nomeAbreviado as nomeAbreviado, b.cargoCodigo as cargoCodigo, c.nome as nomeCargo, "
                    + "b.vinculoCodigo as vinculoCodigo, u.departamentoDespesa as unidade, "
                    + "b.divisaoCodigo as divisaoCodigo, b.subdivisaoCodigo as subdivisaoCodigo, "
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo, r.mesCodigo as mesCodigo, r.ano as ano, t.dataAdmissao as dataAdmissao, "
                    + "case c.regimeJuridico when 0 then 'Celetista' when 1 then 'Estatutário' else null end as regimeJuridico, t.situacaoFuncional as nomeSituacaoFuncional, "
                    + "(select max(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)"
                    + "+coalesce(b5.totalProventos,0)+coalesce(b6.totalProventos,0)) from Entidade er "
                    + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
                    + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
                    + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
                    + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
                    + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
                    + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
                    + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
                    + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
                    + "left join b.movimentoList m with ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
                    + "where er.codigo = r.entidadeCodigo ) as totalBruto, 0.00, "
                    + "(select sum(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)+coalesce(b5.totalProventos,0)"
                    + " +coalesce(b6.totalProventos,0)+coalesce(b2.liquido,0)+coalesce(b5.descontarDoTotalAEmpenhar,0))"
                    + "- sum(coalesce(b.totalDescontos,0)"
                    + " +coalesce(b4.totalDescontos,0)+coalesce(b5.totalDescontos,0)+coalesce(b6.totalDescontos,0))"
                    + "-(select coalesce(sum(m.valor),0) from Movimento m where ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
                    + "and m.entidadeCodigo = b.basesPK.entidade and m.registro = b.basesPK.registro and m.referenciaCodigo = b.referenciaCodigo) "
                    + "from Entidade er "
                    + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
                    + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
                    + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
                    + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
                    + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
                    + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
                    + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
                    + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
                    + "where er.codigo = r.entidadeCodigo ) as liquido "
                    + ") "
                    + "from Entidade e "
                    + "left join e.referenciaList r "
                    + "left join r.basesList b "
                    + "left join b.cargo c "
                    + "left join b.trabalhador t left join b.unidade u "
                    + "where r.mesCodigo = :mesReferencia  and r.ano = :anoReferencia and r.tipo = :tipoReferencia and b.liquido > 0 "
                    + "AND $P{[cargoAtualCodigo],[b.cargoCodigo],[:cargoAtualCodigo]} "
                    + "AND $P{[vinculoCodigo], [b.vinculoCodigo], [:vinculoCodigo]} "
                    + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                    + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                    + "order by 2,3,12,1";
        } else {

            // Same projection as the all-entities text; both must stay aligned with the
            // RelatorioRemuneracaoMensalVO constructor, which takes the columns by position.
            // liquido adds the proventos of b and of the type 4, 5 and 6 bases, the type-2 base's
            // liquido and the type-5 descontarDoTotalAEmpenhar. It then subtracts their descontos
            // and the movements classified 19 or 20 or with event 908 for b's worker and
            // reference: 1200 in, 300 out and 50 in movements gives 850. The sort uses positions
            // 2, 3, 12 and 1: short entity name, job code, admission date, worker name.
            consulta = ""
                    + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalVO("
                    + "t.nome as nome, e.nomeAbreviado as nomeAbreviado, b.cargoCodigo as cargoCodigo, c.nome as nomeCargo, "
                    + "b.vinculoCodigo as vinculoCodigo, u.departamentoDespesa as unidade, "
                    + "b.divisaoCodigo as divisaoCodigo, b.subdivisaoCodigo as subdivisaoCodigo, "
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo, r.mesCodigo as mesCodigo, r.ano as ano, t.dataAdmissao as dataAdmissao, "
                    + "case c.regimeJuridico when 0 then 'Celetista' when 1 then 'Estatutário' else null end as regimeJuridico, t.situacaoFuncional as nomeSituacaoFuncional, "
                    + "(select max(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)"
                    + "+coalesce(b5.totalProventos,0)+coalesce(b6.totalProventos,0)) from Entidade er "
                    + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
                    + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
                    + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
                    + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
                    + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
                    + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
                    + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
                    + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
                    + "left join b.movimentoList m with ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
                    + "where er.codigo = r.entidadeCodigo ) as totalBruto, 0.00, "
                    + "(select sum(coalesce(b.totalProventos,0)+coalesce(b4.totalProventos,0)+coalesce(b5.totalProventos,0)"
                    + " +coalesce(b6.totalProventos,0)+coalesce(b2.liquido,0)+coalesce(b5.descontarDoTotalAEmpenhar,0))"
                    + "- sum(coalesce(b.totalDescontos,0)"
                    + " +coalesce(b4.totalDescontos,0)+coalesce(b5.totalDescontos,0)+coalesce(b6.totalDescontos,0))"
                    + "-(select coalesce(sum(m.valor),0) from Movimento m where ((m.classificacao in ('19','20')) or (m.eventoCodigo = '908')) "
                    + "and m.entidadeCodigo = b.basesPK.entidade and m.registro = b.basesPK.registro and m.referenciaCodigo = b.referenciaCodigo) "
                    + "from Entidade er "
                    + "left join er.referenciaList r6 with r6.mesCodigo = r.mesCodigo and r6.ano = r.ano and r6.tipo = 6 "
                    + "left join er.referenciaList r4 with r4.mesCodigo = r.mesCodigo and r4.ano = r.ano and r4.tipo = 4 "
                    + "left join er.referenciaList r5 with r5.mesCodigo = r.mesCodigo and r5.ano = r.ano and r5.tipo = 5 "
                    + "left join er.referenciaList r2 with r2.mesCodigo = r.mesCodigo and r2.ano = r.ano and r2.tipo = 2 "
                    + "left join r6.basesList b6 with b6.basesPK.entidade = b.basesPK.entidade and b6.basesPK.registro = b.basesPK.registro "
                    + "left join r4.basesList b4 with b4.basesPK.entidade = b.basesPK.entidade and b4.basesPK.registro = b.basesPK.registro "
                    + "left join r5.basesList b5 with b5.basesPK.entidade = b.basesPK.entidade and b5.basesPK.registro = b.basesPK.registro "
                    + "left join r2.basesList b2 with b2.basesPK.entidade = b.basesPK.entidade and b2.basesPK.registro = b.basesPK.registro "
                    + "where er.codigo = r.entidadeCodigo ) as liquido "
                    + ") "
                    + "from Entidade e "
                    + "left join e.referenciaList r "
                    + "left join r.basesList b "
                    + "left join b.cargo c "
                    + "left join b.trabalhador t left join b.unidade u "
                    + "where e.codigo = :entidadeCodigo and r.mesCodigo = :mesReferencia and r.ano = :anoReferencia and r.tipo = :tipoReferencia "
                    + "AND $P{[cargoAtualCodigo],[b.cargoCodigo],[:cargoAtualCodigo]} "
                    + "AND $P{[vinculoCodigo], [b.vinculoCodigo], [:vinculoCodigo]} "
                    + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
                    + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                    + "order by 2,3,12,1";

        }
        // Expands the $P tokens into the final JPQL string according to the filter models; the
        // named filter parameters this leaves in the text are bound by setParamenters below.
        String query = FilterUtils.buildQuery(consulta, models, false);
        final StringBuilder sb = new StringBuilder(query);

        final Query q = em.createQuery(sb.toString());
        // Binds the values of the filter parameters that buildQuery left in the query text.
        FilterUtils.setParamenters(parameters.getFilterEntity(), q);
        q.setParameter("mesReferencia", referencia.getMesCodigo());

        // Year and type are bound for both queries; only the single-entity query names the entity.
        q.setParameter("anoReferencia", referencia.getAno());
        // Bound as the code of the reference's type, matching r.tipo in the outer where clause.
        q.setParameter("tipoReferencia", referencia.getTipoReferencia().getCodigo());
        // Only the single-entity text declares :entidadeCodigo, and JPA rejects binding a
        // parameter that the query does not declare, so the all-entities query must skip this
        // binding.
        if (!parameters.getTodasEntidade()) {
            q.setParameter("entidadeCodigo", entidadeCodigo);
        }

        // Callers receive null, not an empty PDF, when no base row matches the month, year, type
        // and filters.
        if (q.getResultList().isEmpty()) {
            return null;
        } else {
            // Renders the reports/RelatorioRemuneracaoMensal template over the VO rows, with the
            // whole parameters object as PARAMETER and the entity as ENTIDADE, and returns the
            // exported PDF bytes.
            return new ReportBuilder("reports/RelatorioRemuneracaoMensal")
                    .beans(q.getResultList())
                    .entityManager(em)
                    .addParameter("PARAMETER", parameters)
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .build().exportToPdf();
        }

    }
}
