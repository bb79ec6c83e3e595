/*
 * Three kinds of collective entry, identified only by their declaration position. of turns a
 * stored number into a constant, and the isEh methods test which kind an instance is.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoLancamentoColetivo {
    OCORRENCIAS, PONTO, EVENTO;

    public static TipoLancamentoColetivo of(final Integer codigo) {
        if (codigo != null) {
            for (final TipoLancamentoColetivo tipo : values()) {
                // The Integer is unboxed and compared with the ordinal, so 0 gives OCORRENCIAS, 1
                // gives PONTO and 2 gives EVENTO; reordering the constants changes every mapping.
                if (tipo.ordinal() == codigo) {
                    return tipo;
                }
            }
        }
        // Null input and out-of-range numbers such as 5 fall back to OCORRENCIAS.
        return TipoLancamentoColetivo.OCORRENCIAS;
    }
    
    public boolean isEhEvento(){
        return this.equals(TipoLancamentoColetivo.EVENTO);
    }

    public boolean isEhPonto() {
        return this.equals(TipoLancamentoColetivo.PONTO);
    }

    public boolean isEhOcorrencia() {
        return this.equals(TipoLancamentoColetivo.OCORRENCIAS);
    }
}
