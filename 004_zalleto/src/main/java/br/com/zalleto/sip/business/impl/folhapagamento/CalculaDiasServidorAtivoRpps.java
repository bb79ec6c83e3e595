/*
 * Its calcular sets nothing, so every result keeps the CalculaDias defaults.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

public class CalculaDiasServidorAtivoRpps extends CalculaDias {

    public CalculaDiasServidorAtivoRpps(CalculoFolhaContexto contexto) {
        super(contexto);
    }

    @Override
    public void calcular() {
    }
    
}
