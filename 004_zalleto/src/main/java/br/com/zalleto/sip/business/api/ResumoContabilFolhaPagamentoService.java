/*
 * Local EJB contract that builds a report from a string-keyed parameter map, returning bytes and
 * exposing the JasperReports JRException besides BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.util.Map;

import javax.ejb.Local;

import net.sf.jasperreports.engine.JRException;

@Local
public interface ResumoContabilFolhaPagamentoService {

    byte[] gerarResumoContabilFolhaPagamento(Map<String, Object> parameters) throws BusinessException, JRException;
}
