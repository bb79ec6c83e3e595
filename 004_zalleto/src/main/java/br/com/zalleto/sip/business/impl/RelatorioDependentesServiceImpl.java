/*
 * Builds the dependents report as a PDF: it chooses one of two JPQL templates by print type,
 * passes the template through the filter utilities, and adds a sort clause from the grouping and
 * ordering options. It then binds the entity code and the filter values and hands the result list
 * to the report builder. The caller's parameters object is written to when its print type is null.
 * The filter models used to expand the template are the same ones whose values are bound to the
 * query afterwards, so the two steps depend on one filter entity.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.RelatorioDependentesService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless service with no state of its own besides the injected entity manager, so each call
 * builds its query and report from the given parameters alone.
 */
@Stateless
public class RelatorioDependentesServiceImpl implements RelatorioDependentesService {

    /**
     * Entity manager for the sipwebPU unit; it creates the report query and is also handed to the
     * report builder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Picks the join type from the print type, appends the sort order, binds the entity code and
     * the filter values, and renders the result. A null print type is stored back as the
     * parameters' default, APENAS_COM_DEPENDENTES.
     */
    @Override
    public byte[] getRelatorioDependentes(final RelatorioDependentesParameters parameters) throws BusinessException {
        // The filter models are read once here and passed to whichever template is chosen below.
        final List<FilterModel> models = parameters.getFilterEntity().getModels();

        // A null print type is filled in before the switch, so the switch never sees null and
        // falls to the default branch.
        if (parameters.getTipoImpressao() == null) {
            parameters.setTipoImpressao(RelatorioDependentesParameters.TipoImpressao.APENAS_COM_DEPENDENTES);
        }

        String queryStr = null;
        if (parameters.getTipoImpressao() != null) {
            switch (parameters.getTipoImpressao()) {
                case TODOS:
                    // Each $P{...} placeholder lists a filter key, the entity path it targets and
                    // a named parameter; FilterUtils.buildQuery receives the template together
                    // with the filter models and returns the query text that is run.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesVO"
                            + "(t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, u.departamentoDespesa,"
                            + " u.nome, di.divisaoPK.codigo, di.nome, s.subdivisaoPK.codigo, s.nome, l.localTrabalhoPK.codigo, l.nome,"
                            + " v.vinculoPK.codigo, v.nome, COALESCE(d.nome,'Sem dependente cadastrado'), d.dataNascimento, d.sexo, d.parentesco, sp.nome,"
                            + " COALESCE((CURRENT_DATE - d.dataNascimento)/365.25, 0), d.salarioFamilia, d.irrf, t.dataAdmissao)"
                            + " FROM Trabalhador t"
                            + " LEFT JOIN t.dependentes d"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.divisao di"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN d.siprevTipoDependencia sp"
                            + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.situacao IN ('1','4','5') AND "
                            + " $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[depDespesa],[u.departamentoDespesa],[:depDespesa]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[di.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataNascDep],[d.dataNascimento],[:dataNascDep]}"
                            + " AND $P{[parentesco],[d.parentesco],[:parentesco]}"
                            + " AND $P{[nomeParentesco],[sp.nome],[:nomeParentesco]}"
                            + " AND $P{[idade],[d.idade],[:idade]}"
                            + " AND $P{[salarioFamilia],[d.salarioFamilia],[:salarioFamilia]}"
                            + " AND $P{[irrf],[d.irrf],[:irrf]} ", models, false);
                    break;
                default:
                    // The age column divides the difference between the current date and the
                    // dependent's birth date by 365.25, which spreads leap years over the year
                    // length. COALESCE turns a null result into 0.
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesVO"
                            + "(t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, u.departamentoDespesa,"
                            + " u.nome, di.divisaoPK.codigo, di.nome, s.subdivisaoPK.codigo, s.nome, l.localTrabalhoPK.codigo, l.nome,"
                            + " v.vinculoPK.codigo, v.nome, COALESCE(d.nome,'Sem dependente cadastrado'), d.dataNascimento, d.sexo, d.parentesco, sp.nome,"
                            + " COALESCE((CURRENT_DATE - d.dataNascimento)/365.25, 0), d.salarioFamilia, d.irrf, t.dataAdmissao)"
                            + " FROM Trabalhador t"
                            + " INNER JOIN t.dependentes d"
                            + " LEFT JOIN t.unidade u"
                            + " LEFT JOIN t.divisao di"
                            + " LEFT JOIN t.subdivisao s"
                            + " LEFT JOIN t.localTrabalho l"
                            + " LEFT JOIN t.vinculo v"
                            + " LEFT JOIN d.siprevTipoDependencia sp"
                            + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.situacao IN ('1','4','5') AND "
                            + " $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
                            + " AND $P{[matricula],[t.matricula],[:matricula]}"
                            + " AND $P{[contrato],[t.contrato],[:contrato]}"
                            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
                            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
                            + " AND $P{[depDespesa],[u.departamentoDespesa],[:depDespesa]}"
                            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]}"
                            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
                            + " AND $P{[divisaoNome],[di.nome],[:divisaoNome]}"
                            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
                            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]}"
                            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
                            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]}"
                            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
                            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
                            + " AND $P{[dataNascDep],[d.dataNascimento],[:dataNascDep]}"
                            + " AND $P{[parentesco],[d.parentesco],[:parentesco]}"
                            + " AND $P{[nomeParentesco],[sp.nome],[:nomeParentesco]}"
                            + " AND $P{[idade],[d.idade],[:idade]}"
                            + " AND $P{[salarioFamilia],[d.salarioFamilia],[:salarioFamilia]}"
                            + " AND $P{[irrf],[d.irrf],[:irrf]} ", models, false);
                    break;
            }
        }

        // ORDER BY is appended even when getOrderBy() is null; in that case the dependent name
        // follows the grouping keys directly, with no leading separator.
        final StringBuilder sb = new StringBuilder(queryStr);
        // This text sits directly after the last placeholder's trailing space, so the combined
        // query stays well-formed.
        sb.append(" ORDER BY ");
        // Each grouping option adds a sort key before the main order, in the order given, so rows
        // of one group come out together for the report. Options not listed here add nothing.
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        // Every group key is written with a trailing comma and space, which relies
                        // on a main or dependent-name key always following it.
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
                    default:
                        break;
                }
            }
        }

        // Only REGISTRO sorts by worker registration; any other non-null option sorts by worker
        // name. A null option adds no main key.
        if (parameters.getOrderBy() != null) {

            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro");
                    break;

                default:
                    sb.append("t.nome");
                    break;
            }

        }

        // The separator depends on whether a main key was written. For example, with groupBy
        // [DIVISAO, VINCULO] and orderBy REGISTRO the clause is "ORDER BY t.divisaoCodigo,
        // t.vinculoCodigo, t.trabalhadorPK.registro, d.nome". With no groups and a null order it
        // is "ORDER BY d.nome".
        sb.append(parameters.getOrderBy() != null ? ", d.nome" : "d.nome");

        final Query query = em.createQuery(sb.toString());
        // The entity code is bound here by hand because it sits in the fixed WHERE text rather
        // than in a filter placeholder.
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        // Filter values are bound from the same filter entity whose models expanded the template,
        // so the parameter names match those that buildQuery emitted.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // The full result list is loaded into memory before the PDF is built. GROUP_BY is passed
        // as a list built from the array, so a null groupBy gives an empty list.
        return new ReportBuilder("reports/relatorio-dependentes")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("GROUP_BY", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getGroupBy(), ReportOptions[].class)))
                .build()
                .exportToPdf();
    }

}
