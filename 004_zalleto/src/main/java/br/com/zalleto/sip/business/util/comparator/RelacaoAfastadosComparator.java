/*
 * Sorts RelacaoAfastadosVO records for a report by one field, which the grouping option in the
 * parameters picks. Null values in that field come before non-null ones, and the contract decides
 * whenever the field compares equal. The parameters object is read on every compare call, so
 * changing its grouping after construction changes the order a later sort produces. When no
 * grouping is set, records are ordered by contract alone.
 */
package br.com.zalleto.sip.business.util.comparator;

import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO;

import java.util.Comparator;

/**
 * Orders by the single field selected by the grouping parameter, then breaks ties by contract.
 */
public class RelacaoAfastadosComparator implements Comparator<RelacaoAfastadosVO> {
    /**
     * The only constructor always replaces this default instance, so a null argument there makes
     * compare throw NullPointerException at the grouping lookup.
     */
    private RelacaoAfastadosParameters parameters = new RelacaoAfastadosParameters();
    
    public RelacaoAfastadosComparator(RelacaoAfastadosParameters parameters){
        this.parameters = parameters;
    }
    
    @Override
    public int compare(RelacaoAfastadosVO o1, RelacaoAfastadosVO o2) {
        // Holds the first-level result; any non-zero value here skips the contract comparison on
        // the last line.
        Integer c1 = 0;
        
        if(parameters.getAgrupamento() != null){
            switch(parameters.getAgrupamento()){
                case REGISTRO:
                    // Every case repeats the same null-first rule. Both null gives 0 and falls
                    // through to the contract; only o1 null gives -1; only o2 null returns 1 at
                    // once. For example, registro null against 42 yields -1, and 42 against null
                    // yields 1.
                    if(o1.getRegistro() == null)
                        c1 = o2.getRegistro() == null ? 0 : -1;
                    else if(o2.getRegistro() == null)
                        return 1;
                    else 
                        c1 = o1.getRegistro().compareTo(o2.getRegistro());
                break;
                case MATRICULA:
                    if(o1.getMatricula() == null)
                        c1 = o2.getMatricula() == null ? 0 : -1;
                    else if(o2.getMatricula() == null)
                        return 1;
                    else 
                        c1 = o1.getMatricula().compareTo(o2.getMatricula());
                break;
                case ALFABETICA:
                    if(o1.getNomeTrabalhador() == null)
                        c1 = o2.getNomeTrabalhador() == null ? 0 : -1;
                    else if(o2.getNomeTrabalhador() == null)
                        return 1;
                    else 
                        c1 = o1.getNomeTrabalhador().compareTo(o2.getNomeTrabalhador());
                break;
                case DIVISAO:
                    if(o1.getDivisaoCodigo() == null)
                        c1 = o2.getDivisaoCodigo() == null ? 0 : -1;
                    else if(o2.getDivisaoCodigo() == null)
                        return 1;
                    else 
                        c1 = o1.getDivisaoCodigo().compareTo(o2.getDivisaoCodigo());
                break;
                case SUBDIVISAO:
                    if(o1.getSubdivisaoCodigo() == null)
                        c1 = o2.getSubdivisaoCodigo() == null ? 0 : -1;
                    else if(o2.getSubdivisaoCodigo() == null)
                        return 1;
                    else 
                        c1 = o1.getSubdivisaoCodigo().compareTo(o2.getSubdivisaoCodigo());
                break;
                case UNIDADE:
                    if(o1.getDepartamentoDespesa() == null)
                        c1 = o2.getDepartamentoDespesa() == null ? 0 : -1;
                    else if(o2.getDepartamentoDespesa() == null)
                        return 1;
                    else 
                        c1 = o1.getDepartamentoDespesa().compareTo(o2.getDepartamentoDespesa());
                break;
                case CAUSAS:
                    if(o1.getCausaCodigo() == null)
                        c1 = o2.getCausaCodigo() == null ? 0 : -1;
                    else if(o2.getCausaCodigo() == null)
                        return 1;
                    else 
                        c1 = o1.getCausaCodigo().compareTo(o2.getCausaCodigo());
                break;
                    
                case LOCAL_TRABALHO:
                    if(o1.getLocalTrabalhoCodigo() == null)
                        c1 = o2.getLocalTrabalhoCodigo() == null ? 0 : -1;
                    else if(o2.getLocalTrabalhoCodigo() == null)
                        return 1;
                    else 
                        c1 = o1.getLocalTrabalhoCodigo().compareTo(o2.getLocalTrabalhoCodigo());
                break;
                // Any grouping value without its own case ends up here and compares
                // getSefipSaida() with the same null-first rule.
                default:
                    if(o1.getSefipSaida() == null)
                        c1 = o2.getSefipSaida() == null ? 0 : -1;
                    else if(o2.getSefipSaida() == null)
                        return 1;
                    else 
                        c1 = o1.getSefipSaida().compareTo(o2.getSefipSaida());
                break;
            }
        }
        
        // The contract tie-break calls compareTo on o1's contract with no null check, so a record
        // with a null contract that reaches this line throws NullPointerException.
        return c1 == 0 ? o1.getContrato().compareTo(o2.getContrato()) : c1;
    }
    
}
