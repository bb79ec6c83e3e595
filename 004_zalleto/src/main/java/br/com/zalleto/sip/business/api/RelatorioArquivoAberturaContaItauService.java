/*
 * Local EJB contract that, from one parameter object, renders report bytes, generates a File that
 * may also fail with IOException, and lists Convenio entities.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauParameters;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ejb.Local;

@Local
public interface RelatorioArquivoAberturaContaItauService {

    public byte[] getRelatorioArquivoAberturaContaItau(RelatorioArquivoAberturaContaItauParameters param) throws BusinessException;

    public File getGerarArquivoAberturaContaItau(RelatorioArquivoAberturaContaItauParameters param) throws BusinessException, IOException;

    /**
     * Declares no checked exception, unlike the two generating methods.
     */
    public List<Convenio> getConvenios(RelatorioArquivoAberturaContaItauParameters param);

}
