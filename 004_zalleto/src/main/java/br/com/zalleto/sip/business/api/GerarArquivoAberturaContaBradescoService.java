/*
 * Local EJB view for generating a bank account-opening file. The same parameter object supplies
 * the list of candidate Convenio records and drives the file build, which returns a File and may
 * throw IOException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoParameters;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ejb.Local;

@Local
public interface GerarArquivoAberturaContaBradescoService {

    File getGerarArquivoAberturaContaBradesco(GerarArquivoAberturaContaBradescoParameters parameters) throws BusinessException, IOException;

    List<Convenio> getConvenios(GerarArquivoAberturaContaBradescoParameters parameters);

}
