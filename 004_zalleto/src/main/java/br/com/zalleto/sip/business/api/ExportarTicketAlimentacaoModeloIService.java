/*
 * Local EJB view for ticket-alimentação modelo I. One call returns the export as bytes; the other
 * produces a File and may also throw IOException. Both share one parameter type.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface ExportarTicketAlimentacaoModeloIService {

    byte[] getExportarTicketAlimentacaoModeloI(ExportarTicketAlimentacaoModeloIParameters parameters) throws BusinessException;

    File getGerarTicketAlimentacaoModeloI(ExportarTicketAlimentacaoModeloIParameters parameters) throws BusinessException, IOException;

}
