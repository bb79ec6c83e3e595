/*
 * Local EJB contract over one parameter type: one method renders report bytes, the other writes a
 * File.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportacaoPrevidenciaModeloIIParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface RelatorioExportacaoPrevidenciaModeloIIService {

    byte[] getRelatorioExportacaoPrevidenciaModeloII(RelatorioExportacaoPrevidenciaModeloIIParameters param) throws BusinessException;

    /**
     * Only this method also declares IOException, so callers must handle it alongside
     * BusinessException.
     */
    File gerarArquivoExportacaoPrevidenciaModeloII(RelatorioExportacaoPrevidenciaModeloIIParameters param) throws BusinessException, IOException;

}
