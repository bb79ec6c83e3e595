/*
 * Builds a PontoAfdCabecalho from a header line, reading only the REP number, the period dates and
 * the generation time. It also seeds the header with empty lists for entities, employees, punches
 * and clock adjustments.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.commons.util.AfdUtils;
import br.com.zalleto.sip.persistence.entity.PontoAfdCabecalho;

import java.util.LinkedList;

public class HeaderConversor implements Conversor<PontoAfdCabecalho> {
    
    @Override
    public PontoAfdCabecalho convert(String line) {
        
        // Nothing before index 187 is read. The four lists start empty and mutable, not null.
        return PontoAfdCabecalho.builder()
                .numeroFabricacaoREP(line.substring(187, 204))
                .dataInicial(AfdUtils.toDateFromAfd(line.substring(204, 212)))
                .dataFinal(AfdUtils.toDateFromAfd(line.substring(212, 220)))
                .dataHoraGeracao(AfdUtils.toDateTimeFromAfd(line.substring(220, 232)))
                .entidades(new LinkedList<>())
                .empregados( new LinkedList<>())
                .batidas(new LinkedList<>())
                .relogios(new LinkedList<>())
                .build();
    }
    
}
