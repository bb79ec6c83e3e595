/*
 * Classifies a pension table as RGPS or RPPS.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

public enum RegimeDePrevidencia {
    RGPS,
    RPPS;

    /**
     * The INSS check runs first, so a table that matches both tests maps to RGPS. A table matching
     * neither throws IllegalArgumentException.
     */
    public static RegimeDePrevidencia of(final VinculoTabelaPrevidencia tabelaPrevidencia) {
        if (tabelaPrevidencia.isTabelaInss()) {
            return RGPS;
        } else if (tabelaPrevidencia.isTabelaRppsOuUsuario()) {
            return RPPS;
        } else {
            throw new IllegalArgumentException("Tabela da Previcência inválida" + tabelaPrevidencia);
        }
    }
}
