package br.com.zalleto.sipweb.api.tribunal.mg.mg_2021;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.TceMgParameters;

import java.io.File;

import javax.ejb.Local;

/**
 * The TCE-MG payroll remittance in the 2021 layout.
 */
@Local
public interface FileTceMg2021Service {

    /**
     * The zip with the files of the month in the parameters, which must be of 2021.
     */
    File generate(TceMgParameters parameters) throws BusinessException;
}
