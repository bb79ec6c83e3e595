package br.com.zalleto.sip.business.util.report;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

/**
 * A filled report and the formats it is exported to.
 */
public class JasperPrintWrapper {

    private final JasperPrint jasperPrint;

    private JasperPrintWrapper(JasperPrint jasperPrint) {
        this.jasperPrint = jasperPrint;
    }

    /**
     * Fills the report from the beans when given, else from the connection when given, else with
     * the report's own query (for example a JPQL one over the JPA_ENTITY_MANAGER parameter).
     */
    public static JasperPrintWrapper of(JasperReport report, Map<String, Object> parameters, List<?> beans, Connection connection) throws JRException {
        JasperPrint print;
        if (beans != null) {
            print = JasperFillManager.fillReport(report, parameters, new JRBeanCollectionDataSource(beans));
        } else if (connection != null) {
            print = JasperFillManager.fillReport(report, parameters, connection);
        } else {
            print = JasperFillManager.fillReport(report, parameters);
        }
        return new JasperPrintWrapper(print);
    }

    public byte[] exportToPdf() throws BusinessException {
        try {
            return JasperExportManager.exportReportToPdf(jasperPrint);
        } catch (JRException e) {
            throw new BusinessException("Não foi possível gerar o PDF do relatório.", e);
        }
    }

    public OutputStream exportToPdfStream() throws JRException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        JasperExportManager.exportReportToPdfStream(jasperPrint, outputStream);
        return outputStream;
    }

    /**
     * Writes the PDF to a new temporary file.
     */
    public File exportToPdfFile() throws JRException, IOException {
        return exportToPdfFile(SIPUtil.createTempFile("relatorio-", ".pdf"));
    }

    /**
     * Writes the PDF to the temporary folder under the given name.
     */
    public File exportToPdfFile(String fileName) throws JRException, IOException {
        return exportToPdfFile(SIPUtil.createTempFile(fileName));
    }

    public File exportToPdfFile(File file) throws JRException, IOException {
        JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath());
        return file;
    }

    /**
     * Writes the report as an Excel (xls) sheet and returns this wrapper, so other exports can
     * follow.
     */
    public JasperPrintWrapper exportAsSpreadSheet(File file) throws JRException {
        JRXlsExporter exporter = new JRXlsExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(file));
        exporter.exportReport();
        return this;
    }
}
