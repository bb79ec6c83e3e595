/*
 * Local EJB contract with two outputs from the same parameter object: report content as bytes, and
 * a generated File whose creation may also fail with IOException besides BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface RelatorioArquivoAberturaContaCefService {

    public byte[] getRelatorioArquivoAberturaContaCef(RelatorioArquivoAberturaContaCefParameters param) throws BusinessException;

    public File getGerarArquivoAberturaContaCef(RelatorioArquivoAberturaContaCefParameters param) throws BusinessException, IOException;

}
