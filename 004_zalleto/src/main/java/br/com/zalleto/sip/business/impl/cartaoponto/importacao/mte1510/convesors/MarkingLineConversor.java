package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;

public class MarkingLineConversor implements Conversor<PontoAfdBatidas> {

    @Override
    public PontoAfdBatidas convert(String line) {
        
        // The NSR is chars 0-8 and the 8-char date is chars 10-17. The 4-char time (chars 18-21) is kept in
        // shora as HH:mm, like the other imports store it, and the PIS is chars 23-33.
        return PontoAfdBatidas.builder()
                .nsr(Integer.parseInt(line.substring(0, 9)))
                .data(SIPDateUtil.toDate("ddMMyyyy", line.substring(10, 18)))               
                .hora(SIPDateUtil.toDate("ddMMyyyyHHmm", line.substring(10, 22)))
                .shora(line.substring(18, 20) + ":" + line.substring(20, 22))
                .dataHora(SIPDateUtil.toDate("ddMMyyyyHHmm", line.substring(10, 22)))
                .pis(line.substring(23, 34))
                .build();
    }
    
}
