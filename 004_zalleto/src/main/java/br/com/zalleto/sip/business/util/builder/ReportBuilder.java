/*
 * Compiles a JasperReports .jrxml template and its subreports, then passes the compiled report,
 * parameters, beans and connection to JasperPrintWrapper.of. Each subreport is compiled first and
 * stored as a parameter under its given name, so the main report can refer to it. Templates are
 * looked up on the classpath first and then as a file path.
 */
package br.com.zalleto.sip.business.util.builder;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.report.JasperPrintWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ReportBuilder {

	private String report;
	private List<?> beans;
	private Connection connection;
	private Map<String, String> subreports;
	private Map<String, Object> parameters;

	public ReportBuilder(String report) {
		this.subreports = new HashMap<>();
		this.parameters = new HashMap<>();
		this.report = report;
	}

	public JasperPrintWrapper build() throws BusinessException {

		// A blank name is rejected before anything is compiled.
		if (StringUtils.isBlank(report)) {
			throw new BusinessException("O nome do relatório está null ou vazio.");
		}

		InputStream is = null;
		JasperReport jasperReport = null;

		try {

			for (String name : this.subreports.keySet()) {
				is = getReportStream(subreports.get(name));
				jasperReport = JasperCompileManager.compileReport(is);
				IOUtils.closeQuietly(is);
				// The compiled subreport overwrites any parameter that has the same name.
				addParameter(name, jasperReport);
			}

			is = getReportStream(report);
			jasperReport = JasperCompileManager.compileReport(is);

			return JasperPrintWrapper.of(jasperReport, this.parameters, this.beans, this.connection);

		} catch (JRException jre) {
			// JRException is rethrown unchecked, keeping only its message.
			throw new RuntimeException(jre.getMessage());
		} finally {
			// Closes the main template stream; subreport streams are closed inside the loop.
			IOUtils.closeQuietly(is);
		}
	}

	private InputStream getReportStream(String report) throws BusinessException {
		// "folha" is looked up as "folha.jrxml".
		if (!report.endsWith(".jrxml")) {
			report = report + ".jrxml";
		}
		ClassLoader classLoader = getClass().getClassLoader();
		InputStream is = classLoader.getResourceAsStream(report);
		if (is == null) {
			try {
				is = new FileInputStream(new File(report));
			} catch (FileNotFoundException e) {
			}
			// A missing file leaves is null, so this reports the resolved name as not found.
			if (is == null) {
				throw new BusinessException(String.format("O relatório %s não foi encontrado.", report));
			}
		}
		return is;
	}

	public ReportBuilder connection(Connection connection) {
		this.connection = connection;
		return this;
	}

	public ReportBuilder beans(List<?> beans) {
		this.beans = beans;
		return this;
	}

	public ReportBuilder entityManager(EntityManager entityManager) {
		// The manager is passed to the report under the key JPA_ENTITY_MANAGER.
		this.parameters.put("JPA_ENTITY_MANAGER", entityManager);
		return this;
	}

	public ReportBuilder addParameter(String name, Object value) {
		this.parameters.put(name, value);
		return this;
	}

	public ReportBuilder addParameters(Map<String, Object> parameters) {
		this.parameters.putAll(parameters);
		return this;
	}

	public ReportBuilder parameters(Map<String, Object> parameters) {
		// Replaces the map and drops entries added earlier; subreports are then added at build
		// into the caller's map.
		this.parameters = parameters;
		return this;
	}

	public ReportBuilder addSubreport(String name, String subreport) {
		this.subreports.put(name, subreport);
		return this;
	}
}
