package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.OutputStream;

import javax.ejb.Local;

/**
 * The analytic statement of the payroll-deductible margin of a contract.
 */
@Local
public interface MargemConsignavelAnaliticoService {

    /**
     * The PDF of the contract's latest margin statement, with the payroll lines of its reference
     * split into basic pay, compulsory deductions and voluntary consignments.
     */
    OutputStream getRelatorio(EntidadeMinVo entidade, TrabalhadorPK trabalhadorPK) throws BusinessException;
}
