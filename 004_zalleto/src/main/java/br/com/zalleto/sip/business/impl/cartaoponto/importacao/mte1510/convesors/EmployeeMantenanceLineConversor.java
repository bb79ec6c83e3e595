/*
 * Parses an employee-maintenance line into a PontoAfdEmpregado from fixed character positions.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.commons.util.AfdUtils;
import br.com.zalleto.sip.persistence.entity.PontoAfdEmpregado;

public class EmployeeMantenanceLineConversor implements Conversor<PontoAfdEmpregado> {
    
    @Override
    public PontoAfdEmpregado convert(String line) {
        
        // Indexes 9 and 23 are skipped. The one-character operation type is at 22, the PIS at
        // 24-34 and the name at 35-86, which is trimmed of padding. Lines shorter than 87
        // characters throw.
        return PontoAfdEmpregado.builder()
                .nsr(Integer.parseInt(line.substring(0, 9)))
                .dataHora(AfdUtils.toDateTimeFromAfd(line.substring(10, 22)))
                .tipoOperacao(line.substring(22, 23))
                .pis(line.substring(24, 35))
                .nome(line.substring(35, 87).trim())
                .build();
        
    }
    
}
