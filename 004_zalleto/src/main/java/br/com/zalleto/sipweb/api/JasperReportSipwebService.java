package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Fills a portal report layout and hands it back as a PDF stream.
 */
@Local
public interface JasperReportSipwebService {

    OutputStream getRelatorio(String relatorio, Map<String, Object> parametros, List<?> beans) throws BusinessException;
}
