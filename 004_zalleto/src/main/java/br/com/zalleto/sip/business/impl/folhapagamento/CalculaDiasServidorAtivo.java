package br.com.zalleto.sip.business.impl.folhapagamento;

/**
 * calcular() leaves every field at the defaults set by CalculaDias.
 */
public class CalculaDiasServidorAtivo extends CalculaDias {

    public CalculaDiasServidorAtivo(CalculoFolhaContexto contexto) {
        super(contexto);
    }

    @Override
    public void calcular() {
        
    }
}
