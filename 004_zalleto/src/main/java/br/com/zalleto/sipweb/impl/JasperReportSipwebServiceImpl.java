/*
 * Adapts the shared JasperReportService to the portal API without a transaction. The report bytes
 * it returns are copied into an in-memory ByteArrayOutputStream, which is handed back as the
 * OutputStream callers expect.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sipweb.api.JasperReportSipwebService;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class JasperReportSipwebServiceImpl implements JasperReportSipwebService {

    @EJB
    private JasperReportService jasperReportService;

    @Override
    public OutputStream getRelatorio(String relatorio, Map<String, Object> parametros, List<?> beans) throws BusinessException {
        byte[] pdf = jasperReportService.getByteRelatorio(relatorio, parametros, beans);
        // The buffer is sized to the PDF, so writing the whole array never has to grow it.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(pdf.length);
        outputStream.write(pdf, 0, pdf.length);
        // The returned stream already holds the complete report; nothing more is written to it
        // here.
        return outputStream;
    }
}
