package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.OutputStream;

import javax.ejb.Local;

/**
 * The worker's statement of social security contributions of a contract.
 */
@Local
public interface SalarioPrevidenciaService {

    /**
     * The PDF lists the contribution base and the amount contributed of every closed payroll of the
     * contract.
     */
    OutputStream getRelatorioSalariosPrevidencia(Trabalhador trabalhador, ContratoVo contrato) throws BusinessException;
}
