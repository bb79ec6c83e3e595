/*
 * Keeps every CalculaDias default, since calcular sets nothing: 30 normal days, the rest zero.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

public class CalculaDiasAposentadoPensionista extends CalculaDias {

    public CalculaDiasAposentadoPensionista(CalculoFolhaContexto contexto) {
        super(contexto);
    }
    
    @Override
    public void calcular() {
    }
}
