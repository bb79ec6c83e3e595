/*
 * Turns one fixed-width clock-adjustment line into a PontoAfdRelogio by cutting fixed character
 * ranges.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.commons.util.AfdUtils;
import br.com.zalleto.sip.persistence.entity.PontoAfdRelogio;

public class ClockAdjustmentConversor implements Conversor<PontoAfdRelogio> {

    @Override
    public PontoAfdRelogio convert(String line) {

        // Index 9 is skipped and two 12-character timestamps follow at 10-21 and 22-33, so a line
        // under 34 characters throws StringIndexOutOfBoundsException.
        return PontoAfdRelogio.builder().nsr(Integer.parseInt(line.substring(0, 9)))
                .dataHoraAlteracao(AfdUtils.toDateTimeFromAfd(line.substring(10, 22)))
                .dataHoraAjustada(AfdUtils.toDateTimeFromAfd(line.substring(22, 34)))
                .build();
    }

}
