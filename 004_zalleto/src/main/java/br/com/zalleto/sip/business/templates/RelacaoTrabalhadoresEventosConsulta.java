/*
 * Builds a query string by joining four fragments in a fixed order (select, from, joins, where),
 * each supplied by a subclass from the shared parameters object, and picks which subclass to use
 * from those parameters.
 */
package br.com.zalleto.sip.business.templates;

import br.com.zalleto.sip.persistence.entity.FonteReportOptions;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;

public abstract class RelacaoTrabalhadoresEventosConsulta {

    public RelacaoTrabalhadoresEventosParameters parameters = new RelacaoTrabalhadoresEventosParameters();

    public final String getConsulta() {
        // There is no separator between the fragments, so each subclass fragment has to end in
        // whitespace or a newline, or the keywords would fuse together.
        return obterSelect().concat(obterFrom()).concat(obterJoins()).concat(obterWhere());
    }

    public abstract String obterSelect();

    public abstract String obterFrom();

    public abstract String obterJoins();

    public abstract String obterWhere();

    
    /**
     * A VALOR_MOVIMENTO value takes priority over the eventosFixos flag; only when it is absent
     * does that flag choose between the two other variants.
     */
    public static RelacaoTrabalhadoresEventosConsulta getInstance(RelacaoTrabalhadoresEventosParameters parameters){
        if(FonteReportOptions.VALOR_MOVIMENTO.equals(parameters.getValores())){
            return new RelacaoTrabalhadoresEventosValorMovimento(parameters);
        }
        
        if(parameters.getEventosFixos()){
            return new RelacaoTrabalhadoresEventosValorCadEventosFixos(parameters);
        }
        
        return new RelacaoTrabalhadoresEventosValorCadFolhaComp(parameters);
    }
    
    public RelacaoTrabalhadoresEventosConsulta(RelacaoTrabalhadoresEventosParameters parameters) {
        this.parameters = parameters;
    }

    public RelacaoTrabalhadoresEventosParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoTrabalhadoresEventosParameters parameters) {
        this.parameters = parameters;
    }

}
