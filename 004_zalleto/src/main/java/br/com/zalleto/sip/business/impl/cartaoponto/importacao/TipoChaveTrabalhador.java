/*
 * Kinds of key that identify a worker, each flagged by whether it may be used for export;
 * getListExport collects the flagged ones, PIS and CPF, in declaration order.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao;

import java.util.ArrayList;
import java.util.List;

public enum TipoChaveTrabalhador {
    PIS (true), CRACHA (false), CPF (true);
    
    /**
     * Set only by the constructor; CRACHA is the one constant left out of exports.
     */
    private boolean export;

    public boolean isPIS(){
        return (this == PIS);
    }
    public boolean isCRACHA(){
        return (this == CRACHA);
    }

    public boolean isCPF(){
        return (this == TipoChaveTrabalhador.CPF);
    }

    private TipoChaveTrabalhador(boolean export) {
        this.export = export;
    }
    
    public static List<TipoChaveTrabalhador> getListExport(){
        List<TipoChaveTrabalhador> tipos = new ArrayList<>();
        
        for (TipoChaveTrabalhador tipo : TipoChaveTrabalhador.values()) {
            if (tipo.export){
                tipos.add(tipo);
            }
        }
        
        return tipos;
    }
}
