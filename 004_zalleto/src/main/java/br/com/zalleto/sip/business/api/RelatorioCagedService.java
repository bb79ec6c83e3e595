/*
 * Local EJB contract that takes one RelatorioCagedParameters object and either renders report
 * bytes or writes a File, the latter also declaring IOException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface RelatorioCagedService {

    public byte[] getRelatorioCaged(RelatorioCagedParameters param) throws BusinessException;

    public File getGerarArquivoCaged(RelatorioCagedParameters param) throws BusinessException, IOException;
}
