/*
 * Parses an employer-maintenance line into a PontoAfdEntidade from fixed positions.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.commons.util.AfdUtils;
import br.com.zalleto.sip.persistence.entity.PontoAfdEntidade;

public class EmployerMantenanceConversor implements Conversor<PontoAfdEntidade> {

    @Override
    public PontoAfdEntidade convert(String line) {
        
        // The one-digit identifier type goes through Short.valueOf, so a non-digit throws
        // NumberFormatException. Characters 37-48 are not read, and the trimmed name (49-198) and
        // location (199-297) require at least 298 characters.
        return PontoAfdEntidade.builder()
                .nsr(Integer.parseInt(line.substring(0, 9)))
                .dataHora(AfdUtils.toDateTimeFromAfd(line.substring(10, 22)))
                .identificadorTipo(Short.valueOf(line.substring(22, 23)))
                .identificador(line.substring(23, 37))
                .nome(line.substring(49, 199).trim())
                .local(line.substring(199, 298).trim())
                .build();
    }
    
}
