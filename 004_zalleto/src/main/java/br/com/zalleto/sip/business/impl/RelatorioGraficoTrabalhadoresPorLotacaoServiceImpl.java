/*
 * Produces a PDF chart of worker counts for one entity, grouped by unit, division, subdivision,
 * bond, job, salary reference or functional category. The scope picks the source table.
 * REFERENCIA_SELECIONADA counts Bases rows of a chosen year, month and reference type.
 * CADASTRO_ATUAL, any other scope and a null scope count current Trabalhador rows whose situation
 * is not '0' or '6'. Each branch expands a JPQL template through FilterUtils.buildQuery, an
 * optional ORDER BY is appended, and the parameters bound afterwards match the names the chosen
 * template uses. Every template yields code, name and count rows for the report.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioGraficoTrabalhadoresPorLotacaoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelatorioGraficoTrabalhadoresPorLotacaoServiceImpl implements RelatorioGraficoTrabalhadoresPorLotacaoService {
    
    /**
     * The same persistence unit serves the queries and the report builder, which receives it
     * through entityManager(em).
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private CadastroReferenciaService referenciaService;      

    /**
     * The entity, the month and the filter entity are dereferenced before any branch runs.
     * getMes() must therefore be non-null even for scopes that never bind the month.
     */
    @Override
    public byte[] getRelatorioGraficoTrabalhadoresPorLotacao(RelatorioGraficoTrabalhadoresPorLotacaoParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // Year and month code are bound only in REFERENCIA_SELECIONADA, where they are compared as
        // text with r.ano and r.mesCodigo.
        String ano = parameters.getAno();
        String mes = parameters.getMes().getCodigo();    
        // The reference type is bound as the enum value itself against r.tipoReferencia, not as a
        // code.
        ReferenciaTipo tipoReferencia = parameters.getTipoReferencia();       
        // With no allotment set, group by unit, the same as the default allotment.
        ReportOptions lotacao = parameters.getLotacao() != null ? parameters.getLotacao() : ReportOptions.UNIDADE;
        
        // On every path through the switches below, including each default and the null-scope
        // branch, a buildQuery call assigns queryStr before the StringBuilder uses it.
        String queryStr = null;
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        
        // The scope decides the source table and which named parameters the text holds; the
        // allotment then decides the joined association the rows are grouped by.
        if (parameters.getEscopo() != null) {
            switch (parameters.getEscopo()) {
                // Counts come from Bases joined to its referencia, so only rows of the given
                // entity, year, month code and reference type are counted. All four parameters are
                // bound below for this case only.
                case REFERENCIA_SELECIONADA:                       
                        switch (lotacao) {
                            // GROUP BY 1,2 groups on the first two select items, expense
                            // department and unit name, giving one row per unit with its count of
                            // Bases registrations. Example: three registrations in one unit give
                            // the row (its departamentoDespesa, its name, 3).
                            case UNIDADE:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "u.departamentoDespesa as codigo, u.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.unidade u " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+
                                                                        "AND x.unidadeCodigo IN (SELECT u.codigo FROM u) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                                break;  

                            // Same shape as the unit branch, but grouped by division key code and
                            // name. The later branches change only the joined association, its
                            // code path and the IN check on the matching Bases code column.
                            case DIVISAO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "d.divisaoPK.codigo as codigo, d.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.divisao d " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+     
                                                                        "AND x.divisaoCodigo IN (SELECT d.divisaoPK.codigo FROM d) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                                break;    

                            case SUBDIVISAO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "s.subdivisaoPK.codigo as codigo, s.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.subdivisao s " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+  
                                                                        "AND x.subdivisaoCodigo IN (SELECT s.subdivisaoPK.codigo FROM s) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                                break;

                            // Bond rows take their code from the vinculoPK key, and the IN check
                            // compares x.vinculoCodigo against it.
                            case VINCULO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "v.vinculoPK.codigo as codigo, v.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.vinculo v " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+ 
                                                                        "AND x.vinculoCodigo IN (SELECT v.vinculoPK.codigo FROM v) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                                break;    

                            // Job codes are read from the plain c.codigo column, as unit codes
                            // are. Division, subdivision, bond and salary go through a composite
                            // key path instead.
                            case CARGO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "c.codigo as codigo, c.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.cargo c " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+   
                                                                        "AND x.cargoCodigo IN (SELECT c.codigo FROM c) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                                break;

                            // Salary rows join x.salario, but the IN check is made on
                            // x.referenciaSalarial, the Bases column compared with the salary key
                            // code.
                            case SALARIO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "s.salarioPK.codigo as codigo, s.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.salario s " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+   
                                                                        "AND x.referenciaSalarial IN (SELECT s.salarioPK.codigo FROM s) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                                break;

                            // The category key is cast to string so it fills the same text code
                            // argument of the constructor as the other branches.
                            case CATEGORIA_FUNCIONAL:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "CAST(c.categoriaFuncionalPK.codigo as string) as codigo, c.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                                                    "FROM Bases x " + 
                                                                        "LEFT JOIN x.categoriaFuncional c " +  
                                                                        "LEFT JOIN x.referencia r " + 
                                                                    "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                                                        "AND r.ano = :ano " + 
                                                                        "AND r.mesCodigo = :mes " + 
                                                                        "AND r.tipoReferencia = :tipoReferencia "+  
                                                                        "AND x.categoriaFuncionalCodigo IN (SELECT c.categoriaFuncionalPK.codigo FROM c) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                            break;

                        // Any other allotment value falls back to the unit grouping, with the same
                        // text as the UNIDADE case.
                        default:
                            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                "u.departamentoDespesa as codigo, u.nome as nome, COUNT(x.basesPK.registro) as qtd) " + 
                                "FROM Bases x " + 
                                    "LEFT JOIN x.unidade u " +  
                                    "LEFT JOIN x.referencia r " + 
                                "WHERE r.entidadeCodigo = :entidadeCodigo " + 
                                    "AND r.ano = :ano " + 
                                    "AND r.mesCodigo = :mes " + 
                                    "AND r.tipoReferencia = :tipoReferencia "+
                                    "AND x.unidadeCodigo IN (SELECT u.codigo FROM u) " + 
                                "GROUP BY 1,2 " , models, false);
                                break;
                        }

                    break;

                // Counts the present register: Trabalhador rows of the entity, leaving out
                // situation codes '0' and '6', which the NIS report writes for DESATIVADO and
                // DESLIGADO. Only entidadeCodigo appears in these templates, so only that name is
                // bound below.
                case CADASTRO_ATUAL:                         
                        switch (lotacao) {
                            // Each row counts worker registrations in one unit. Example: a unit
                            // with five workers in situation '1' and one in '6' yields a count of
                            // 5.
                            case UNIDADE:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "u.departamentoDespesa as codigo, u.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.unidade u " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                                                                        "AND x.unidadeCodigo IN (SELECT u.codigo FROM u) " + 
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                    "GROUP BY 1,2 " , models, false);
                                break;                                 
                               
                            case DIVISAO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "d.divisaoPK.codigo as codigo, d.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.divisao d " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " +               
                                                                        "AND x.divisaoCodigo IN (SELECT d.divisaoPK.codigo FROM d) " +
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                    "GROUP BY 1,2 " , models, false);
                                break;     
                                
                            case SUBDIVISAO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "s.subdivisaoPK.codigo as codigo, s.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.subdivisao s " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " +                    
                                                                        "AND x.subdivisaoCodigo IN (SELECT s.subdivisaoPK.codigo FROM s) " +
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                    "GROUP BY 1,2 " , models, false);
                                break;

                            case VINCULO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "v.vinculoPK.codigo as codigo, v.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.vinculo v " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                                                                        "AND x.vinculoCodigo IN (SELECT v.vinculoPK.codigo FROM v) " +  
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                    "GROUP BY 1,2 " , models, false);
                                break;    

                            // Job and salary come from the worker's current associations,
                            // cargoAtual and salarioAtual, where the Bases branches joined cargo
                            // and salario.
                            case CARGO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "c.codigo as codigo, c.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.cargoAtual c " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                                                                        "AND x.cargoAtualCodigo IN (SELECT c.codigo FROM c) " +   
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                    "GROUP BY 1,2 " , models, false);
                                break;

                            case SALARIO:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "s.salarioPK.codigo as codigo, s.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.salarioAtual s " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                                                                        "AND x.salarioAtualCodigo IN (SELECT s.salarioPK.codigo FROM s) " + 
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                    "GROUP BY 1,2 " , models, false);
                                break;

                            // Here the situation check comes before the IN check; both are joined
                            // by AND, so the order does not change the rows.
                            case CATEGORIA_FUNCIONAL:
                                queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                                                    "CAST(c.categoriaFuncionalPK.codigo as string) as codigo, c.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                                                    "FROM Trabalhador x " + 
                                                                        "LEFT JOIN x.categoriaFuncional c " +  
                                                                    "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " +  
                                                                        "AND x.situacao NOT IN ('0','6') " +
                                                                        "AND x.categoriaFuncionalCodigo IN (SELECT c.categoriaFuncionalPK.codigo FROM c) " + 
                                                                    "GROUP BY 1,2 " , models, false);
                            break;

                        // An allotment value not listed above counts current workers grouped by
                        // unit.
                        default:
                            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                "u.departamentoDespesa as codigo, u.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                "FROM Trabalhador x " + 
                                    "LEFT JOIN x.unidade u " +  
                                "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                                    "AND x.unidadeCodigo IN (SELECT u.codigo FROM u) " +  
                                    "AND x.situacao NOT IN ('0','6') " +
                                "GROUP BY 1,2 " , models, false);
                                break;
                        }
                    break;
                // Any other scope value is treated as the present register grouped by unit,
                // whatever allotment was chosen.
                default:
                    queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                                "u.departamentoDespesa as codigo, u.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                                "FROM Trabalhador x " + 
                                    "LEFT JOIN x.unidade u " +  
                                "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                                    "AND x.unidadeCodigo IN (SELECT u.codigo FROM u) " + 
                                    "AND x.situacao NOT IN ('0','6') " +
                                "GROUP BY 1,2 " , models, false);
                                break;
            }
        } else {
            // With no scope set, current workers are counted and grouped by unit.
            queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo( " + 
                        "u.departamentoDespesa as codigo, u.nome as nome, COUNT(x.trabalhadorPK.registro) as qtd) " + 
                        "FROM Trabalhador x " + 
                            "LEFT JOIN x.unidade u " +  
                        "WHERE x.trabalhadorPK.entidade = :entidadeCodigo " + 
                            "AND x.unidadeCodigo IN (SELECT u.codigo FROM u) " + 
                            "AND x.situacao NOT IN ('0','6') " +
                        "GROUP BY 1,2 " , models, false);
        }
        
        // Every template ends with "GROUP BY 1,2 ", and its trailing space keeps the appended
        // ORDER BY apart from it.
        StringBuilder sb = new StringBuilder(queryStr);   
        sb.append(""); 
        // An ORDER BY is appended only when an order is set; without one the rows come back in
        // database order. The positions refer to the select list: 1 is the code, 2 the name, 3 the
        // count. Example: QUANTIDADE_DECRESCENTE ends the text with "GROUP BY 1,2 ORDER BY 3 DESC
        // ", largest groups first.
        if (parameters.getOrdem() != null) {
            switch (parameters.getOrdem()) {
                case QUANTIDADE_CRESCENTE: 
                    sb.append("ORDER BY 3 ");
                    break;
                case QUANTIDADE_DECRESCENTE:
                    sb.append("ORDER BY 3 DESC ");
                    break;
                case ALFABETICA:
                    sb.append("ORDER BY 2 ");
                    break;
                // MATRICULA sorts by position 1, the group code, because these grouped rows carry
                // no worker registration.
                case MATRICULA:
                    sb.append("ORDER BY 1 ");
                    break;
                // Any other order value sorts by count, largest first, the same as
                // QUANTIDADE_DECRESCENTE.
                default:
                    sb.append("ORDER BY 3 DESC ");
                    break;
            }
        }
        
        // The query is created from the final text; the named parameters set next must match the
        // template that was chosen.
        Query query = em.createQuery(sb.toString());
        
        // Binding repeats the scope test used to build the text. REFERENCIA_SELECIONADA templates
        // name four parameters, every other template names only entidadeCodigo. JPA rejects
        // setParameter for a name absent from the query, so the two tests must stay in step.
        if (parameters.getEscopo() != null) {
            switch (parameters.getEscopo()) {
                
                case REFERENCIA_SELECIONADA:
                   query.setParameter("entidadeCodigo", entidadeCodigo);
                   query.setParameter("ano", ano);
                   query.setParameter("mes", mes);
                   query.setParameter("tipoReferencia", tipoReferencia);        
                   break;
                default:
                     query.setParameter("entidadeCodigo", entidadeCodigo);
                   break;
                
            }
        }
        
        // A null scope skipped the switch above, so the entity code for the fallback template is
        // bound here.
        if (parameters.getEscopo() == null) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }
        
        // Filter values are bound after the fixed parameters; they belong to the text buildQuery
        // produced from the same filter entity.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        
        // The rows become the report's beans. The whole parameters object goes in as PARAMETERS
        // alongside the entity, so the report also receives the chosen scope, allotment and order.
        return new ReportBuilder("reports/relatorio-grafico-trabalhadores-por-lotacao")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build()
                .exportToPdf();
        
        
    }
    
}
