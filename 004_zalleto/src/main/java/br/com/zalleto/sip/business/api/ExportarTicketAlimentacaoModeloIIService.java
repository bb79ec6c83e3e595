/*
 * Local EJB view for ticket-alimentação modelo II. One call returns the export as bytes; the other
 * produces a File and may also throw IOException. Both take the same parameter object.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface ExportarTicketAlimentacaoModeloIIService {

    byte[] getExportarTicketAlimentacaoModeloII(ExportarTicketAlimentacaoModeloIIParameters parameters) throws BusinessException;

    File getGerarTicketAlimentacaoModeloII(ExportarTicketAlimentacaoModeloIIParameters parameters) throws BusinessException, IOException;

}
