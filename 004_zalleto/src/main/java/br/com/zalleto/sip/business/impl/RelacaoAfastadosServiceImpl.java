/*
 * Builds JPQL queries over MovimentoSefip rows joined to worker, division, unit, cause, position,
 * workplace and link data, and renders the matching rows as a PDF through ReportBuilder.
 * getRelacaoAfastados reads the date mode from the parameters. In DATA_SAIDA mode it merges,
 * deduplicates and sorts the rows of getDataSaida1 and getDataSaida2. In every other mode it runs
 * one query, whose date clause depends on the mode and whose situation and cause clauses depend on
 * the cause type. getDataSaida2 recomputes each row's day count through getDiasAfastados, which
 * calls getDataInicial. getCausas separately lists the Causa entities for a cause type, and the
 * bean keeps no state besides its injected EntityManager and reference service.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoAfastadosService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.comparator.RelacaoAfastadosComparator;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CampoDataEnum;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.TipoCausaEnum;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.collections.ListUtils;

/**
 * A stateless session bean: both fields are container-injected, and every method works only from
 * its arguments, so any pooled instance can serve any call.
 */
@Stateless
public class RelacaoAfastadosServiceImpl implements RelacaoAfastadosService {

    /**
     * Shared by every query in this bean and also handed to ReportBuilder, so report rendering
     * uses the same persistence context as the queries that fed it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Used only to fetch the monthly reference shown in the report header.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * NOT_SUPPORTED makes the container run this method outside any transaction, suspending a
     * caller's transaction if there is one. The calls to getDataSaida1, getDataSaida2 and the
     * other helpers are plain calls on this instance, so they run under the same setting and get
     * no container handling of their own.
     */
    @Override
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoAfastados(RelacaoAfastadosParameters parameters) throws BusinessException {
  	   	
        // Entity, month code and year identify the monthly reference. The same entity code is
        // bound later as :entidadeCodigo in every query.
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        // Looked up once, before the mode is chosen, because both report exits pass it as
        // REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidadeCodigo, ano, mes);    
        
        // DATA_SAIDA is served by two separate queries instead of the shared single-query path
        // below, and it returns early, so nothing after this block runs for that mode.
        if (CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.DATA_SAIDA)) {
    	    List<RelacaoAfastadosVO> listQueries = new ArrayList<>();
    	    // ListUtils.union returns a new list holding every element of both arguments, so rows
    	    // present in both results would appear twice. getDataSaida1 requires dataFim IS NOT
    	    // NULL and getDataSaida2 requires dataFim IS NULL, so one movement can come from only
    	    // one of them. The set below still collapses any rows that compare equal.
    	    listQueries = ListUtils.union(getDataSaida1(parameters),getDataSaida2(parameters));
    	    
    	    // Remove duplicates while keeping the original order
    	    Set<RelacaoAfastadosVO> setList = new LinkedHashSet<>(listQueries);
            // Deduplication depends on the equals and hashCode of RelacaoAfastadosVO. The
            // LinkedHashSet keeps the first occurrence of each row in merge order, and the list is
            // refilled in place from it.
            listQueries.clear();
            listQueries.addAll(setList);           
    	    
            // The merged list has no ORDER BY from the database, so order here comes only from
            // RelacaoAfastadosComparator, which is built from the same parameters that pick the
            // grouping.
            Collections.sort(listQueries, new RelacaoAfastadosComparator(parameters));
            
            // Rows are passed as ready-made beans. GROUP_BY is a one-element list holding the
            // selected grouping, which may be null.
            return new ReportBuilder("reports/relacao-afastados")
                    .beans(listQueries)
           .entityManager(em)
                    .addParameter("PARAMETERS", parameters)
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .addParameter("REFERENCIA", referencia)
                    .addParameter("ANO", parameters.getAno())
                    .addParameter("MES", parameters.getMes().getCodigo())
                    .addParameter("GROUP_BY", Arrays.asList(new ReportOptions[]{parameters.getAgrupamento()}))
                    .build()
                    .exportToPdf();
    	    
        }
        
        // Stays null unless one of the four mode blocks below assigns it, and the StringBuilder
        // further down is created from it.
        String queryStr = null;
        
        // The filter models decide how buildQuery expands the $P{...} tokens. The same filter
        // entity is later given to setParamenters on the created Query, so the two must describe
        // the same filters.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
       
        // CRITERIO_CALCULO leaves its WHERE clause open: the template ends inside an outer
        // parenthesis that holds open '3' movements with no dataFim. The period alternatives
        // appended after the template close it, or a lone ")" closes it when no period is given.
        if (CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.CRITERIO_CALCULO)) {
        	// Each $P{[name],[path],[:param]} token lists a filter name, a JPQL path and a named
        	// parameter, and buildQuery expands them from the models. All four mode templates
        	// share the same SELECT NEW projection, the same joins and the same tokens. Only the
        	// date clause after the last token differs, so a change to the projection or joins
        	// must be made in every copy, including getDataSaida1 and getDataSaida2.
        	queryStr = FilterUtils.buildQuery(
        			"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            		+ "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            		+ "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome,  cs.nome, d.nome, s.nome, u.nome, \n"
            		+ "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            		+ "t.cargoAtualCodigo, g.nome,  t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            		+ "FROM MovimentoSefip m \n"
            		+ "LEFT JOIN m.trabalhador t \n"
            		+ "LEFT JOIN t.divisao d \n"
            		+ "LEFT JOIN t.subdivisao s \n"
            		+ "LEFT JOIN t.unidade u \n"
            		+ "LEFT JOIN m.causa c \n"
            		+ "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            		+ "LEFT JOIN m.codigoAfastamento sr \n"
            		+ "LEFT JOIN t.cargoAtual g \n"           		
            		+ "LEFT JOIN t.localTrabalho l \n"
            		+ "LEFT JOIN t.vinculo v \n"           		                                           		         		
            		+ "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            		
            		+ "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            		+ "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            		+ "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            		+ "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            		+ "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            		+ "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            		+ "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            		+ "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            		+ "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            		+ "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            		+ "$P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            		+ "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            		+ "$P{[situacao],[t.situacao],[:situacao]} AND "
            		+ "(((m.situacao = '3') AND (m.dataFim IS NULL)) ",models, false);
        }
        // QUALQUER keeps a movement when its start or its end falls inside the period. Parentheses
        // wrap both alternatives, so the situation and cause clauses appended later apply to the
        // whole OR.
        if (CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.QUALQUER)) {
        	queryStr = FilterUtils.buildQuery(
        			"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            		+ "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            		+ "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome,  cs.nome, d.nome, s.nome, u.nome, \n"
            		+ "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            		+ "t.cargoAtualCodigo, g.nome,  t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            		+ "FROM MovimentoSefip m \n"
            		+ "LEFT JOIN m.trabalhador t \n"
            		+ "LEFT JOIN t.divisao d \n"
            		+ "LEFT JOIN t.subdivisao s \n"
            		+ "LEFT JOIN t.unidade u \n"
            		+ "LEFT JOIN m.causa c \n"
            		+ "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            		+ "LEFT JOIN m.codigoAfastamento sr \n"
            		+ "LEFT JOIN t.cargoAtual g \n"           		
            		+ "LEFT JOIN t.localTrabalho l \n"
            		+ "LEFT JOIN t.vinculo v \n"           		                                           		         		
            		+ "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            		
            		+ "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            		+ "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            		+ "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            		+ "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            		+ "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            		+ "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            		+ "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            		+ "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            		+ "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            		+ "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            		+ "$P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            		+ "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            		+ "$P{[situacao],[t.situacao],[:situacao]} AND "
            		+ "((m.dataInicio BETWEEN :dataInicial AND :dataFinal)"
            		+ "OR (m.dataFim BETWEEN :dataInicial AND :dataFinal)) \n",models, false);     
        }
        
        // This AMBOS (of CampoDataEnum, not TipoCausaEnum) requires both start and end to fall
        // inside the period. A movement with dataFim null fails the second BETWEEN and is left
        // out.
        if(CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.AMBOS)){
        	queryStr = FilterUtils.buildQuery(
        			"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            		+ "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            		+ "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome,  cs.nome, d.nome, s.nome, u.nome, \n"
            		+ "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            		+ "t.cargoAtualCodigo, g.nome,  t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            		+ "FROM MovimentoSefip m \n"
            		+ "LEFT JOIN m.trabalhador t \n"
            		+ "LEFT JOIN t.divisao d \n"
            		+ "LEFT JOIN t.subdivisao s \n"
            		+ "LEFT JOIN t.unidade u \n"
            		+ "LEFT JOIN m.causa c \n"
            		+ "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            		+ "LEFT JOIN m.codigoAfastamento sr \n"
            		+ "LEFT JOIN t.cargoAtual g \n"           		
            		+ "LEFT JOIN t.localTrabalho l \n"
            		+ "LEFT JOIN t.vinculo v \n"           		                                           		         		
            		+ "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            		
            		+ "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            		+ "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            		+ "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            		+ "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            		+ "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            		+ "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            		+ "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            		+ "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            		+ "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            		+ "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            		+ "$P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            		+ "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            		+ "$P{[situacao],[t.situacao],[:situacao]} AND "
            		+ "m.dataInicio BETWEEN :dataInicial AND :dataFinal \n"
            		+ "AND m.dataFim BETWEEN :dataInicial AND :dataFinal \n", models, false);
        }
        
        // DATA_RETORNO filters on dataFim only. The template ends without a trailing space, and
        // that is safe because every later append either starts with a space or with "AND" after a
        // newline, or nothing is appended.
        if (CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.DATA_RETORNO)) {
        	queryStr = FilterUtils.buildQuery(
        			"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            		+ "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            		+ "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome,  cs.nome, d.nome, s.nome, u.nome, \n"
            		+ "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            		+ "t.cargoAtualCodigo, g.nome,  t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            		+ "FROM MovimentoSefip m \n"
            		+ "LEFT JOIN m.trabalhador t \n"
            		+ "LEFT JOIN t.divisao d \n"
            		+ "LEFT JOIN t.subdivisao s \n"
            		+ "LEFT JOIN t.unidade u \n"
            		+ "LEFT JOIN m.causa c \n"
            		+ "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            		+ "LEFT JOIN m.codigoAfastamento sr \n"
            		+ "LEFT JOIN t.cargoAtual g \n"           		
            		+ "LEFT JOIN t.localTrabalho l \n"
            		+ "LEFT JOIN t.vinculo v \n"           		                                           		         		
            		+ "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            		
            		+ "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            		+ "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            		+ "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            		+ "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            		+ "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            		+ "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            		+ "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            		+ "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            		+ "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            		+ "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            		+ "$P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            		+ "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            		+ "$P{[situacao],[t.situacao],[:situacao]} AND "
            		+ "m.dataFim BETWEEN :dataInicial AND :dataFinal",models ,false);
        }
        
        // Everything from here on is appended to the expanded query, so the order is fixed: period
        // clauses, then the situation filter, then the cause filter, then ORDER BY.
        StringBuilder sb = new StringBuilder(queryStr);        
        
        // With both dates present, three more alternatives are ORed into the open group. Example:
        // for a period from Jan 1 to Jan 31, a movement from Dec 15 to Jan 10 does not start in
        // the period, but its dataFim is after Jan 1 and its start is on or before Jan 31, so the
        // second alternative matches. If either date is missing, none of these are added and only
        // open '3' movements remain.
        if (CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.CRITERIO_CALCULO) && (parameters.getDataInicial() != null && parameters.getDataFinal() != null)) {
        	sb.append("OR (m.dataInicio BETWEEN :dataInicial AND :dataFinal) ");
        	sb.append("OR ((m.dataFim > :dataInicial) AND (m.dataInicio <= :dataFinal))");
        	// This string opens two parentheses and closes three; the extra one closes the outer
        	// group left open by the CRITERIO_CALCULO template.
        	sb.append("OR ((m.dataFim > :dataFinal) AND (m.dataInicio <= :dataFinal))) \n");
        }
        else if (CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.CRITERIO_CALCULO))
        	sb.append(") \n");
        
        // The cause type maps to situation codes: AFASTAMENTOS to '3', DESLIGAMENTOS to '4' and
        // '5', and AMBOS to all three. Each string starts with a space, so it can follow the
        // DATA_RETORNO template directly.
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS)) {
            sb.append(" AND m.situacao IN ('3') \n");
        }
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.DESLIGAMENTOS)) {
            sb.append(" AND m.situacao IN ('4', '5') \n");
        }       
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)) {
            sb.append(" AND m.situacao IN ('3','4','5') \n");
        }
        // The cause-code restriction is added only for AFASTAMENTOS and AMBOS. The :rais binding
        // further down uses exactly this condition, and the two must stay in step, because binding
        // a name absent from the query, or leaving a present one unbound, makes the query fail.
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS) ||
        	TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS)){
            sb.append("AND m.causaCodigo in (:rais)");
        }
        
        // With no grouping selected, no ORDER BY is added and rows come in whatever order the
        // database returns.
        if(parameters.getAgrupamento() != null){
            sb.append(" ORDER BY ");
            // Each grouping sorts on the matching column of the projection. Any value not listed,
            // including groupings that have no case of their own, falls through to the default.
            switch (parameters.getAgrupamento()) {
                case REGISTRO:
                    sb.append("m.registro");
                    break;
                case MATRICULA:
                    sb.append("t.matricula");
                    break;
                case ALFABETICA:
                    sb.append("t.nome");
                    break;
                case DIVISAO:
                    sb.append("t.divisaoCodigo");
                    break;
                case SUBDIVISAO:
                    sb.append("t.subdivisaoCodigo");
                    break;
                case UNIDADE:
                    sb.append("u.departamentoDespesa");
                    break;
                case CAUSAS:
                    sb.append("m.causaCodigo");
                    break;                    
                case LOCAL_TRABALHO:
                    sb.append("t.localTrabalhoCodigo");
                    break;                    
                // The default sorts by the joined output SEFIP code.
                default:
                    sb.append("cs.codigo");
            }
        }  
       
        // The JPQL text is complete only at this point. Creating the query before the appends
        // above would leave out clauses whose parameters are bound below.
        Query query = em.createQuery(sb.toString());        
        // Binds the values for whatever parameters buildQuery produced from the filter models; the
        // fixed parameters are bound by hand below.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        // The dates are bound whenever the query uses them: always outside CRITERIO_CALCULO, and
        // there only when both are present, matching the condition used when the period clauses
        // were appended.
        if (!CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.CRITERIO_CALCULO) || (parameters.getDataInicial() != null && parameters.getDataFinal() != null)) {
            // Set after setParamenters, so these fixed names take their values from the parameters
            // object.
            query.setParameter("dataInicial", parameters.getDataInicial());
            query.setParameter("dataFinal", parameters.getDataFinal());
        }
        // :entidadeCodigo appears in every mode template, so it is always bound.
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        // Same test as the one that appended "m.causaCodigo in (:rais)".
        if(TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS) || TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)){
            query.setParameter("rais", getCodigoCausa(parameters));
        }        
                 
        // Unlike the DATA_SAIDA exit, rows here are passed in query order with no comparator, so
        // the ORDER BY built above is the only ordering.
        return new ReportBuilder("reports/relacao-afastados")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS",parameters)
                .addParameter("REFERENCIA", referencia)
                .addParameter("ANO", parameters.getAno())
                .addParameter("MES", parameters.getMes().getCodigo())
                .addParameter("GROUP_BY", Arrays.asList(new ReportOptions[]{parameters.getAgrupamento()}))
                .build()
                .exportToPdf();
    }
    
    /**
     * The DATA_SAIDA half for movements that have an end date: start inside the period and dataFim
     * present. The template ends with "AND ", so a condition must be appended before the query is
     * valid.
     */
    public List<RelacaoAfastadosVO> getDataSaida1 (RelacaoAfastadosParameters parameters) throws BusinessException{
    	
    	String queryStr = null;
    	
    	List<FilterModel> models = parameters.getFilterEntity().getModels();
    	
    	// Same projection, joins and filter tokens as the single-query path, so both halves yield
    	// rows of the same shape for the merge.
    	queryStr = FilterUtils.buildQuery(
    			"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
        		+ "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
        		+ "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome,  cs.nome, d.nome, s.nome, u.nome, \n"
        		+ "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
        		+ "t.cargoAtualCodigo, g.nome,  t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
        		+ "FROM MovimentoSefip m \n"
        		+ "LEFT JOIN m.trabalhador t \n"
        		+ "LEFT JOIN t.divisao d \n"
        		+ "LEFT JOIN t.subdivisao s \n"
        		+ "LEFT JOIN t.unidade u \n"
        		+ "LEFT JOIN m.causa c \n"
        		+ "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
        		+ "LEFT JOIN m.codigoAfastamento sr \n"
        		+ "LEFT JOIN t.cargoAtual g \n"           		
        		+ "LEFT JOIN t.localTrabalho l \n"
        		+ "LEFT JOIN t.vinculo v \n"           		                                           		         		
        		+ "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
        		
        		+ "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
        		+ "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
        		+ "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
        		+ "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
        		+ "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
        		+ "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
        		+ "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
        		+ "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
        		+ "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
        		+ "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
        		+ "$P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
        		+ "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
        		+ "$P{[situacao],[t.situacao],[:situacao]} AND ",models ,false);
    	
    	StringBuilder sb = new StringBuilder(queryStr);
    	
        // Only the start date is tested against the period. The end date may fall before, inside
        // or after it.
        sb.append("m.dataInicio BETWEEN :dataInicial AND :dataFinal \n");
        sb.append("AND m.dataFim IS NOT NULL \n");
        // Same cause-type mapping as the single-query path. Here the cause clause is added inside
        // the AFASTAMENTOS and AMBOS blocks themselves, and the :rais binding below repeats that
        // condition.
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS)) {
            sb.append("AND m.situacao IN ('3') \n");
            sb.append(" AND m.causaCodigo in (:rais)");
        }
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.DESLIGAMENTOS)) {
            sb.append("AND m.situacao IN ('4', '5') \n");
        }       
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)) {
            sb.append("AND m.situacao IN ('3','4','5') \n");
            sb.append("AND m.causaCodigo in (:rais)");
        }
        
        // Both period dates are bound unconditionally, so null dates reach the BETWEEN as null
        // parameters.
        Query query = em.createQuery(sb.toString());        
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("dataInicial", parameters.getDataInicial());
        query.setParameter("dataFinal", parameters.getDataFinal());  
        if(TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS) || TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)){
            query.setParameter("rais", getCodigoCausa(parameters));
        }        
        
        // Returned as is; the caller merges, deduplicates and sorts it.
        return query.getResultList();
                         
    }
    
    /**
     * The DATA_SAIDA half for movements with no end date: start inside the period and dataFim IS
     * NULL. It mirrors getDataSaida1 except for that one predicate and the day-count pass at the
     * end.
     */
    public List<RelacaoAfastadosVO> getDataSaida2 (RelacaoAfastadosParameters parameters) throws BusinessException{
    	String queryStr = null;
    	
    	List<FilterModel> models = parameters.getFilterEntity().getModels();
    	
    	queryStr = FilterUtils.buildQuery(
    			"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
        		+ "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
        		+ "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome,  cs.nome, d.nome, s.nome, u.nome, \n"
        		+ "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
        		+ "t.cargoAtualCodigo, g.nome,  t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
        		+ "FROM MovimentoSefip m \n"
        		+ "LEFT JOIN m.trabalhador t \n"
        		+ "LEFT JOIN t.divisao d \n"
        		+ "LEFT JOIN t.subdivisao s \n"
        		+ "LEFT JOIN t.unidade u \n"
        		+ "LEFT JOIN m.causa c \n"
        		+ "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
        		+ "LEFT JOIN m.codigoAfastamento sr \n"
        		+ "LEFT JOIN t.cargoAtual g \n"           		
        		+ "LEFT JOIN t.localTrabalho l \n"
        		+ "LEFT JOIN t.vinculo v \n"           		                                           		         		
        		+ "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
        		
        		+ "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
        		+ "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
        		+ "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
        		+ "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
        		+ "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
        		+ "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
        		+ "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
        		+ "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
        		+ "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
        		+ "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
        		+ "$P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
        		+ "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
        		+ "$P{[situacao],[t.situacao],[:situacao]} AND ",models,false);
        
    	StringBuilder sb = new StringBuilder(queryStr);
        
        // The DATA_SAIDA split rests on these two lines and the matching ones in getDataSaida1:
        // together they cover every movement whose start falls in the period, once each.
        sb.append("m.dataInicio BETWEEN :dataInicial AND :dataFinal \n");
        sb.append("AND m.dataFim IS NULL \n");
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS)) {
            sb.append("AND m.situacao IN ('3') \n");
            sb.append("AND m.causaCodigo in (:rais)");
        }
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.DESLIGAMENTOS)) {
            sb.append("AND m.situacao IN ('4', '5') \n");
        }       
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)) {
            sb.append("AND m.situacao IN ('3','4','5') \n");
            sb.append("AND m.causaCodigo in (:rais)");
        }
    	
        // Bindings mirror getDataSaida1. getDataInicial binds the same entity and period values,
        // so the later lookups search the same range as this query.
        Query query = em.createQuery(sb.toString());        
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("dataInicial", parameters.getDataInicial());
        query.setParameter("dataFinal", parameters.getDataFinal());  
        if(TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS) || TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)){
            query.setParameter("rais", getCodigoCausa(parameters));
        }        
        
        // With dataFim null, the projected difference carries no usable day count for these rows,
        // so it is replaced below.
        List<RelacaoAfastadosVO> resultList = query.getResultList();
        
        // Movements without an end date: days are counted up to today
        for (RelacaoAfastadosVO vo : resultList) {
        	// This issues a further query, run twice, for every returned row. The VO is changed in
        	// place, so the returned list already holds the new values.
        	vo.setDiasAfastados(getDiasAfastados(vo, parameters));
        }
        
        return resultList;        
    }
    
    /**
     * Turns the selected Causa entities into their code strings for the :rais parameter. If no
     * selection is present, the list is empty, not null.
     */
    public List<String> getCodigoCausa(RelacaoAfastadosParameters parameters){
    	List<String> causas = new ArrayList<>();
    	// Order and duplicates of the selection are kept as they are, since the list only feeds an
    	// IN clause.
    	if(parameters.getCausasSelecionadas() != null)
    	for (Causa causa : parameters.getCausasSelecionadas()) {
            causas.add(causa.getCodigo());
           
        }
    	return causas;    	
    }
    
    /**
     * The period is measured from the start date of the row's own movement up to the current
     * moment, so the result changes from day to day. getDataInicial runs its query once for the
     * null check and again for the loop.
     */
    public Double getDiasAfastados(RelacaoAfastadosVO vo, RelacaoAfastadosParameters parameters) {
    	    	
    	// Taken at call time, so two runs of the same report on different days give different
    	// counts for the same open movement.
    	Date dataFinal = new Date();
    	// Stays null when the lookup finds no date, and that null then overwrites the row's value
    	// in getDataSaida2.
    	Double diasAfastados = null;
    	
    	// The result of SIPDateUtil.diff is widened to Double. When several dates match, each one
    	// overwrites the last, so the final element of the list decides the result.
    	if(getDataInicial(vo, parameters) != null)
    	for ( Date dataInicial : getDataInicial(vo, parameters))
            diasAfastados = (double) SIPDateUtil.diff(dataInicial, dataFinal);
    	    	    	 
		return diasAfastados;
    	
    }
    
    /**
     * This looks up open absence or termination movements ('3', '4', '5', dataFim null) with the
     * same registro and the same start as the row, inside the period. The entity and period
     * parameters must equal those of the calling query so the same rows are found.
     */
    public List<Date> getDataInicial(RelacaoAfastadosVO vo, RelacaoAfastadosParameters parameters) {
     	    	
    	// Every filter here is fixed: the user filter models are not applied, only entity, period,
    	// open state, situation and the row's own registro and start.
    	StringBuilder sb = new StringBuilder();
    	sb.append("SELECT m.dataInicio FROM MovimentoSefip m where m.entidadeCodigo = :entidadeCodigo \n");
    	// The situation list always holds '3', '4' and '5', whatever the selected cause type, so a
    	// row matches whenever an open movement with the same registro and start exists in any of
    	// these situations.
    	sb.append("AND m.dataInicio BETWEEN :dataInicial AND :dataFinal AND m.dataFim IS NULL "
    			+ "AND m.situacao IN ('3', '4', '5') AND m.registro = :registro AND m.dataInicio = :dataInicio");
    	Query query = em.createQuery(sb.toString());
    	query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
    	query.setParameter("dataInicial", parameters.getDataInicial());
        query.setParameter("dataFinal", parameters.getDataFinal());
        // Row values, not report parameters: these two bindings tie the lookup to one movement's
        // registro and start date.
        query.setParameter("registro", vo.getRegistro());
        query.setParameter("dataInicio", vo.getDataInicio());
    	
    	// Each element is a start date equal to the row's own, so the caller's difference is the
    	// same for every match.
    	return query.getResultList();
    	
    }

    /**
     * Returns the Causa entities offered for the selected cause type. The IN list is chosen by the
     * same TipoCausaEnum values used in the report queries.
     */
    @Override
    public List<Causa> getCausas(RelacaoAfastadosParameters parameters) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT c FROM Causa c WHERE c.codigo IN ");
        // The code lists are fixed literals. The AMBOS list holds exactly the codes of the
        // AFASTAMENTOS and DESLIGAMENTOS lists together.
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS)) {
        	sb.append("('90','91','92','93','94','95','96','97')");
        }
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.DESLIGAMENTOS)) {
        	sb.append("('10','11','12','20','21','22','30','31','32','33','34','40','50','60','62','63','64','70','71','72','73','74',");
        	sb.append("'75','76','78','79','80','99')");
        }               
        if (TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)) {
        	sb.append("('10','11','12','20','21','22','30','31','32','33','34','40','50','60','62','63','64','70','71','72','73','74',");
        	sb.append("'75','76','78','79','80','90','91','92','93','94','95','96','97','99')");
        }
        // The query carries no parameters and no ORDER BY, so entities come back in database
        // order.
        Query query = em.createQuery(sb.toString());
        return query.getResultList();
    }

}
