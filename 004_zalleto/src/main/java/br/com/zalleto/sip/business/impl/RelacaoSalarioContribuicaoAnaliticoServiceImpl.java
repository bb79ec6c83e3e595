/*
 * Produces a PDF report, for one entity, of per-Trabalhador contribution sums by year and month.
 * One JPQL constructor query, assembled by FilterUtils from the caller's filter models, left-joins
 * each Trabalhador to its bases whose referencia falls in the date window and to its
 * rpssHistoricosFinanceiros rows in the matching month window, then sums the values per registro,
 * year and month. Ordering is appended from the group-by and order-by options, and filter and
 * period parameters are bound. Month codes in the rows become display labels before the rows, the
 * entity, the parameters and a monthly ReferenciaMinVo go to the template for PDF export.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoSalarioContribuicaoAnaliticoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.MesAno;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalarioContribuicaoAnaliticoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalarioContribuicaoAnaliticoVO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless container bean whose only fields are the injected entity manager and reference
 * service, so every call works from its parameters alone.
 */
@Stateless
public class RelacaoSalarioContribuicaoAnaliticoServiceImpl
        implements RelacaoSalarioContribuicaoAnaliticoService {

    /**
     * Entity manager for the sipwebPU persistence unit; it runs the report query.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Used only to load the monthly reference that the template receives as REFERENCIA; it takes
     * no part in the query.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * The entity, the month and the filter entity are dereferenced directly, so the caller must
     * set them all.
     */
    @Override
    public byte[] getRelacaoSalarioContribuicaoAnalitico(RelacaoSalarioContribuicaoAnaliticoParameters parameters) throws BusinessException {
        // The same window is used twice: as raw dates for the referencia join and, turned into
        // MesAno below, as year and month text for the history join.
        Date dataInicio = parameters.getDataInicio();
        Date dataFim = parameters.getDataFim();
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        MesAno inicio = new MesAno(dataInicio);
        MesAno fim = new MesAno(dataFim);
        // Year and month here only pick the reference handed to the template; the query period
        // comes from the dates above.
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);
        String queryStr = null;
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // Each value prefers the base b and falls back to the history row h through COALESCE, so a
        // Trabalhador with only history rows still gets figures. Rows group per registro, year and
        // month, where referencia tipo 5 yields month '13'. For tipo '1' the base sum adds
        // basePrevidenciaFerias and the contribution sum adds no 13 value; other tipos add the 13
        // amounts. In the WHERE, a null term makes the whole sum null, so the row fails the > 0
        // test: for example, a row where both b.valorPrevidencia13 and h.contribuicao13 are null.
        queryStr = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.RelacaoSalarioContribuicaoAnaliticoVO( "
                + "t.trabalhadorPK.registro as registro, "
                + "COALESCE(r.ano,h.ano) as ano, "
                + "case (r.tipo) when 5 then '13' else COALESCE(r.mesCodigo,h.mes) end as mes, "
                + "t.nome as nome, "
                + "t.dadosPessoais.endereco.logradouro as logradouro, "
                + "t.dadosPessoais.endereco.numero as numeroEndereco, "
                + "t.dadosPessoais.endereco.bairro as bairro, "
                + "t.dadosPessoais.endereco.cidade as cidade, "
                + "t.dadosPessoais.endereco.uf as uf, "
                + "t.dadosPessoais.endereco.cep as cep, "
                + "t.dadosPessoais.endereco.complemento as complemento, "
                + "t.documentosPessoais.pis as pis, "
                + "t.documentosPessoais.cpf as cpf, "
                + "t.documentosPessoais.ctps.numero as numeroCtps, "
                + "t.documentosPessoais.ctps.serie as serie, "
                + "t.matricula as matricula, "
                + "b.vinculoCodigo as vinculoCodigo, "
                + "b.divisaoCodigo as divisao, "
                + "COALESCE(b.taxaFapMes,b.taxaFap13) as taxaFap, "
                + "t.dataAdmissao as dataAdmissao, "
                + "t.dataDemissao as dataDemissao, "
                + "b.cargoCodigo as cargoCodigo, "
                + "c.nome as nomeCargo, "
                + "d.nome as nomeDivisao, "
                + "b.subdivisaoCodigo as subdivisaoCodigo, "
                + "s.nome as nomeSubdivisao, "
                + "u.departamentoDespesa as departamentoDespesa, u.nome as nomeUnidade, v.nome as nomeVinculo, "
                + "b.localTrabalhoCodigo as localTrabalhoCodigo, l.nome as nomeLocalTrabalho, "
                + "SUM(case (r.tipo) when '1' then (COALESCE(b.basePrevidenciaMes,h.salarioMensal)+COALESCE(b.basePrevidenciaFerias,0)) "
                + "ELSE (COALESCE(b.basePrevidenciaMes,h.salarioMensal)+COALESCE(b.basePrevidencia13,b.basePrevidenciaFerias)) end) as basePrevidencia, "
                + "SUM(case (r.tipo) when '1' then (COALESCE(b.valorPrevidenciaMes,h.contribuicaoMensal)) "
                + "else (COALESCE(b.valorPrevidenciaMes,h.contribuicaoMensal)+COALESCE(b.valorPrevidencia13,h.contribuicao13)) end) as valorPrevidencia, "
                + "SUM(COALESCE(b.totalPatronal,h.totalPatronal)) as totalPatronal, "
                + "SUM((COALESCE(b.valorInssEntidadeMes,h.patronalMensal)+COALESCE(b.valorInssEntidade13,b.valorInssSefipMes)+COALESCE(b.valorInssSefip13,0))) as valorEmpresa, "
                + "SUM(COALESCE(b.valorInssTerceiroMes,h.patronalComplementoMensal)+COALESCE(b.valorInssTerceiro13,h.patronalComplemento13)) as valorTerceiros, "
                + "SUM(COALESCE(b.valorInssAcidenteMes,b.valorInssAcidente13)) as valorAcidente, "
                + "SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0)) as deducoes, "
                + "SUM(COALESCE(b.taxaInssEntidadeMes,b.taxainssentidade13)+COALESCE(h.taxaPatronal,0)) as taxaInssEmpresa, "
                + "SUM(COALESCE(b.taxainssterceiromes,b.taxainssterceiro13)+COALESCE(h.taxaPatronalComplementar,0)) as taxaInssTerceiro, "
                + "SUM(COALESCE(b.taxainssacidentemes,0)+COALESCE(b.taxainssacidente13,0)) as taxaInssAcidente, "
                + "SUM(COALESCE(b.taxainsssefipmes,0)+COALESCE(b.taxainsssefip13,0)) as taxaInssSefip, "
                + "SUM(COALESCE(b.valorFapMes,0) + COALESCE(b.valorFap13,0)) as valorFap"
                + ") "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.bases b "
                + "LEFT JOIN b.localTrabalho l "
                + "LEFT JOIN b.cargo c "
                + "LEFT JOIN b.unidade u "
                + "LEFT JOIN b.vinculo v "
                + "LEFT JOIN b.divisao d "
                + "LEFT JOIN b.subdivisao s "
                + "LEFT JOIN b.referencia r WITH r.tipo in ('1','5','6','7') and r.primeiroDia BETWEEN :dataInicio AND :dataFim "
                /* periodo historico */
                + "LEFT JOIN t.rpssHistoricosFinanceiros h WITH h.ano||h.mes BETWEEN :anoPeriodoInicio||:mesPeriodoInicio AND :anoPeriodoFim||:mesPeriodoFim "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                /* nao trazer trabalhadores zerados */
                + "AND (COALESCE(b.valorPrevidenciaMes,h.contribuicaoMensal)+COALESCE(b.valorPrevidencia13,h.contribuicao13)+COALESCE(b.basePrevidenciaFerias,0)) > 0 and COALESCE(r.ano,h.ano) is not null "
                + "AND $P{[ano],[COALESCE(r.ano,h.ano)],[:ano]} "
                + "AND $P{[matricula],[t.matricula],[:matricula]} "
                + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                + "AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} "
                + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                + "GROUP BY "
                + "t.trabalhadorPK.registro, "
                + "COALESCE(r.ano,h.ano), "
                + "case (r.tipo) when 5 then '13' else COALESCE(r.mesCodigo,h.mes) end, "
                + "t.nome, "
                + "t.dadosPessoais.endereco.logradouro, "
                + "t.dadosPessoais.endereco.numero, "
                + "t.dadosPessoais.endereco.bairro, "
                + "t.dadosPessoais.endereco.cidade, "
                + "t.dadosPessoais.endereco.uf, "
                + "t.dadosPessoais.endereco.cep, "
                + "t.dadosPessoais.endereco.complemento, "
                + "t.documentosPessoais.pis, "
                + "t.documentosPessoais.cpf, "
                + "t.documentosPessoais.ctps.numero, "
                + "t.documentosPessoais.ctps.serie, "
                + "t.matricula, "
                + "b.vinculoCodigo, "
                + "b.divisaoCodigo, "
                + "COALESCE(b.taxaFapMes,b.taxaFap13), "
                + "t.dataAdmissao, "
                + "t.dataDemissao, "
                + "b.cargoCodigo, "
                + "c.nome, "
                + "d.nome, "
                + "b.subdivisaoCodigo, "
                + "s.nome, "
                + "u.departamentoDespesa, u.nome, v.nome, "
                + "b.localTrabalhoCodigo, l.nome, b.divisao, "
                + "r.ano, r.mesCodigo, "
                + "t.divisaoCodigo, t.subdivisaoCodigo, t.unidadeCodigo, t.localTrabalhoCodigo, t.vinculoCodigo ", models, false);
        // The template ends with a space before ORDER BY is appended. Each grouping key ends in a
        // comma, and one order column is always appended last, so the clause is never left open.
        StringBuilder sb = new StringBuilder(queryStr);
        //group by
        sb.append("ORDER BY ");
        // Grouping keys sort first so rows reach the template already arranged by its groups; for
        // example, DIVISAO then UNIDADE with order MATRICULA gives ORDER BY t.divisaoCodigo,
        // t.unidadeCodigo, t.matricula.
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
                        sb.append("t.unidadeCodigo, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                    // Any other grouping option adds no sort key.
                    default:
                        sb.append("");
                        break;
                }
            }
        }
        // Order by
        if (parameters.getOrderBy() != null) {
            // Order options other than REGISTRO and MATRICULA fall back to the name.
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                default:
                    sb.append("t.nome ");
                    break;
            }
        } else {
            // With no order option chosen, the name is also the final sort key.
            sb.append("t.nome ");
        }
        // Created only after ORDER BY is complete, because the query text is fixed once created.
        Query query = em.createQuery(sb.toString());
        // The $P{[key],[expression],[:param]} markers went to buildQuery with the filter models,
        // and their values are bound here. The fixed names below must match :entidadeCodigo,
        // :dataInicio, :dataFim and the period placeholders in the template.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("dataInicio", dataInicio);
        query.setParameter("dataFim", dataFim);
        // Start and end are split into year and month strings, because the history join compares
        // h.ano||h.mes as text against the concatenated bounds.
        query.setParameter("anoPeriodoInicio", inicio.getAnoStr());
        query.setParameter("mesPeriodoInicio", inicio.getMesStr());
        query.setParameter("anoPeriodoFim", fim.getAnoStr());
        query.setParameter("mesPeriodoFim", fim.getMesStr());
        // The constructor expression yields RelacaoSalarioContribuicaoAnaliticoVO objects, so the
        // raw list is typed as such.
        List<RelacaoSalarioContribuicaoAnaliticoVO> results = query.getResultList();
        // Month codes are replaced in place before reporting: '13' from a tipo 5 referencia
        // becomes the 13º SALÁRIO label, and any other code is resolved through MesNomeEnum.of and
        // shown by its toString.
        for (RelacaoSalarioContribuicaoAnaliticoVO vo : results) {
            if (vo.getMes().equals("13")) {
                vo.setMes("13º SALÁRIO");
            } else {
                MesNomeEnum nomeMes = MesNomeEnum.of(vo.getMes());
                vo.setMes(nomeMes.toString());
            }
        }
        // Fills the annual template with the converted rows plus the entity, the full parameters,
        // the page-break and grouping options as lists, and the reference loaded earlier, then
        // returns the exported PDF bytes.
        return new ReportBuilder("reports/relacao-salario-contribuicao-analitico-anual")
                .beans(results)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .addParameter("NEW_PAGE_ON", Arrays.asList(parameters.getNewPageOn()))
                .addParameter("GROUP_BY", Arrays.asList(parameters.getGroupBy()))
                .addParameter("REFERENCIA", referencia)
                .build()
                .exportToPdf();
    }

}
