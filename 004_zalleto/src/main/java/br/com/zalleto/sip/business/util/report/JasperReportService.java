package br.com.zalleto.sip.business.util.report;

import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Fills a report layout from the classpath with the given parameters and beans and returns it as
 * PDF. A bare layout name is looked for in the reports folder first.
 */
@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class JasperReportService {

    private static final String REPORTS_FOLDER = "reports/";

    public byte[] getByteRelatorio(String relatorio, Map<String, Object> parameters, List<?> beans) throws BusinessException {
        String caminho = relatorio;
        if (!relatorio.startsWith(REPORTS_FOLDER) && getClass().getClassLoader().getResource(REPORTS_FOLDER + relatorio) != null) {
            caminho = REPORTS_FOLDER + relatorio;
        }
        return new ReportBuilder(caminho)
                .addParameters(parameters)
                .beans(beans)
                .build()
                .exportToPdf();
    }
}
