/*
 * Local EJB contract that, from RelatorioExportarArquivoSiopeParameters, either renders report
 * bytes or produces a File; only the File method also declares IOException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface RelatorioExportarArquivoSiopeService {

    public byte[] getRelatorioArquivoSiope(RelatorioExportarArquivoSiopeParameters param) throws BusinessException;

    public File getGerarArquivoSiope(RelatorioExportarArquivoSiopeParameters param) throws BusinessException, IOException;
}
