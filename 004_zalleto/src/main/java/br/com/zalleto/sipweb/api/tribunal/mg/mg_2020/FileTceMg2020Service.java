package br.com.zalleto.sipweb.api.tribunal.mg.mg_2020;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.TceMgParameters;

import java.io.File;

import javax.ejb.Local;

/**
 * The TCE-MG payroll remittance in the 2020 layout.
 */
@Local
public interface FileTceMg2020Service {

    /**
     * The zip with the files of the month in the parameters, which must be of 2020.
     */
    File generate(TceMgParameters parameters) throws BusinessException;
}
