/*
 * Local EJB contract whose single method returns a File rather than bytes, and may fail with
 * BusinessException, IOException or the JasperReports JRException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

import net.sf.jasperreports.engine.JRException;

@Local
public interface RelatorioListagemPlanilhaCustoService {

    public File getArquivoZipado(RelatorioListagemPlanilhaCustoParameters param) throws BusinessException, IOException, JRException;

}
