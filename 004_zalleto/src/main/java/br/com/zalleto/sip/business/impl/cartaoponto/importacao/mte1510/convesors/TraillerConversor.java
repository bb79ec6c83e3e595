/*
 * Reads the four nine-digit counters of a trailer line into a PontoAfdRodape.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.persistence.entity.PontoAfdRodape;

public class TraillerConversor implements Conversor<PontoAfdRodape> {

    @Override
    public PontoAfdRodape convert(String line) {
        // The first nine characters are skipped. The counters follow in the order entities,
        // punches, clock adjustments, employees, and a blank or non-digit counter throws
        // NumberFormatException.
        return PontoAfdRodape.builder()
                .quantidadeEntidade(Integer.valueOf(line.substring(9, 18)))
                .quantidadeBatidas(Integer.valueOf(line.substring(18, 27)))
                .quantidadeRelogio(Integer.valueOf(line.substring(27, 36)))
                .quantidadeEmpregado(Integer.valueOf(line.substring(36, 45)))
                .build();
    }

}
