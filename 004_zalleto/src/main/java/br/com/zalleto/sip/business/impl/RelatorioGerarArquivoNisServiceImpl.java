/*
 * Produces a PDF listing of one entity's workers admitted between two dates, with CPF, PIS,
 * current job, unit and bond, sorted by name. FilterUtils.buildQuery expands a JPQL template that
 * holds $P{...} filter markers, using the caller's filter models. A worker-situation IN clause and
 * the ORDER BY are then appended as text. Only after the query is created are the filter values
 * and the three named parameters bound. The resulting rows become the beans of the
 * relacao-gerar-arquivo-nis report, which also receives the entity.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.RelatorioGerarArquivoNisService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;

@Stateless
public class RelatorioGerarArquivoNisServiceImpl implements RelatorioGerarArquivoNisService {
    
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
      

    /**
     * Expects the entity, both admission dates, the situation array and the filter entity to be
     * set. The dates are used as given, so an initial date later than the final one makes the
     * BETWEEN match nothing.
     */
    @Override
    public byte[] getRelacaoGerarArquivoNis(RelatorioGerarArquivoNisParameters parameters) throws BusinessException {
        
        
        
        String entidade = parameters.getEntidade().getCodigo();
        
        // Each bound is written as yyyy-MM-dd text and read back with the same pattern. That text
        // holds no time of day, so the BETWEEN bounds are built from the calendar day alone.
        SimpleDateFormat inicial = new SimpleDateFormat("yyyy-MM-dd");
        String dataInicial = inicial.format(parameters.getDataAdmissaoConteudoInicial());
        SimpleDateFormat fim = new SimpleDateFormat("yyyy-MM-dd");
        String dataFinal = fim.format(parameters.getDataAdmissaoConteudoFinal());
        Date dataInicio = SIPDateUtil.toDate("yyyy-MM-dd",dataInicial);
        Date dataFim = SIPDateUtil.toDate("yyyy-MM-dd",dataFinal);
        
        
        String queryStr = null;
        // Each $P{...} marker pairs a filter key with an entity path and a named parameter.
        // buildQuery produces the text from these models, and setParamenters further down supplies
        // the matching values.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        
        queryStr = FilterUtils.buildQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisVO( " + 
                                            "t.trabalhadorPK.registro as registro, t.matricula as matricula, t.contrato as contrato, " + 
                                            "t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, t.documentosPessoais.cpf as cpf, " + 
                                            "t.documentosPessoais.pis as pis, t.cargoAtualCodigo as cargoAtualCodigo, c.nome as nomeCargoAtual, " + 
                                            "u.departamentoDespesa as departamentoDespesa, u.nome as nomeUnidade, t.vinculoCodigo as vinculoCodigo, " + 
                                            "v.nome as nomeVinculo) " + 
                                        "FROM Trabalhador t " + 
                                            "LEFT JOIN t.cargoAtual c " + 
                                            "LEFT JOIN t.unidade u " + 
                                            "LEFT JOIN t.vinculo v " +                    
                                        "WHERE t.trabalhadorPK.entidade = :entidadeCodigo " + 
                                            "AND t.dataAdmissao BETWEEN :dataAdmissaoConteudoInicial AND :dataAdmissaoConteudoFinal " +
                                            "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} " +                             
                                            "AND $P{[matricula],[t.matricula],[:matricula]} " +                             
                                            "AND $P{[contrato],[t.contrato],[:contrato]} " +                                                         
                                            "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} " +           
                                            "AND $P{[cargoAtual],[t.cargoAtual.nome],[:cargoAtual]} " +                     
                                            "AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} " +   
                                            "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "  
                                      
                                     ,models, false);
                                     
        // The template ends in a space, and the clauses appended below begin without one, so they
        // rely on it.
        StringBuilder sb = new StringBuilder(queryStr);   
        
        TrabalhadorSituacao[] situacoes = parameters.getSituacaoTrabalhador();
        Integer qtd = situacoes.length;                                                     
        Integer i = 0;
        // The IN clause is added only for a non-empty situation array; otherwise every situation
        // passes. Example: [NORMAL, AFASTADO] gives qtd 2. The loop writes "1", then ", " since
        // 1<2, then "3", then ") " since 2==2, ending in "AND t.situacao in (1, 3) ORDER BY
        // t.nome".
        if (ArrayUtils.isNotEmpty(parameters.getSituacaoTrabalhador())){
            // The counter i tracks the position, so a separator follows every code but the last,
            // and the closing parenthesis comes after the last.
            sb.append("AND t.situacao in ("); 
            
            // each situation is written as its stored code, comma separated
            for (TrabalhadorSituacao situacao : parameters.getSituacaoTrabalhador()){ i++; switch (situacao) {
                case DESATIVADO:
                    sb.append("0");    
                    break;
                case NORMAL:
                    sb.append("1");                                           
                    break;
                case DESLIGAMENTO_SEM_RESCISAO:
                    sb.append("2");                                    
                    break;
                case AFASTADO:
                    sb.append("3");                                     
                    break;
                case AVISO_INDENIZADO:
                    sb.append("4");                                    
                    break;
                case AVISO_TRABALHADO:
                    sb.append("5");                                    
                    break;    
                case DESLIGADO:
                    sb.append("6");                                     
                    break;
                default:                                       
                    sb.append("");                                             
                    break;
            }if (i<qtd)  sb.append(", "); if (i==qtd) sb.append(") "); }                         
            
        }
        
        sb.append("ORDER BY t.nome");
        
        // The text is complete at this point, and every parameter is set on the created query
        // afterwards. entidadeCodigo and both date names must match the ones written in the
        // template.
        Query query = em.createQuery(sb.toString());  
        
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        
        query.setParameter("entidadeCodigo", entidade);
        query.setParameter("dataAdmissaoConteudoInicial", dataInicio);
        query.setParameter("dataAdmissaoConteudoFinal", dataFim);
        
        // The rows become the report's data beans, the entity goes in as ENTIDADE, and the filled
        // report is returned as PDF bytes.
        return new ReportBuilder("reports/relacao-gerar-arquivo-nis")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .build()
                .exportToPdf();
    }
    
}
