/*
 * Produces a zip of the five Anexo VII reports, A through E, for one órgão and year. gerar creates
 * a temporary directory and writes a PDF and a spreadsheet per report into it. It then compresses
 * the directory and returns a stream over the zip. The directory is removed after compression, or
 * as soon as any report fails. diretorio is set at the start of gerar, and every path helper
 * relies on it.
 */
package br.com.zalleto.sip.business.impl.go.tcm.normativa082015;

import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

public class GeradorNormativa082015 {

	private final GeradorNormativa082015Data data;
	private Path diretorio;

	public GeradorNormativa082015(GeradorNormativa082015Data data) {
		this.data = data;
	}

	/**
	 * A failing report throws away everything generated so far before the exception reaches the
	 * caller.
	 */
	public InputStream gerar() throws BusinessException {
		this.diretorio = criarDiretorio();
		try {
			gerarTodos();
		} catch (BusinessException e) {
			FileUtils.deleteQuietly(diretorio.toFile());
			throw e;
		}

		return zipDirectory();
	}

	private void gerarTodos() throws BusinessException {
		for (String letra : Arrays.asList("A", "B", "C", "D", "E")) {
			// For letter A this reads reports/tcmgo/TCMGO-N_082015-AVII_A.jrxml and writes
			// ANEXO_VII-A.pdf plus ANEXO_VII-A.pdf.xls.
			gerar("reports/tcmgo/TCMGO-N_082015-AVII_" + letra + ".jrxml", "ANEXO_VII-" + letra + ".pdf");
		}
	}

	private void gerar(String jrxmlPath, String arquivo) throws BusinessException {
		String arquivoComPath = caminhoCompletoDoArquivo(arquivo);
		// Each report gets its own SCPI helper, so its cached query results and connection last
		// only for that report and close once both exports finish. Any failure, checked or
		// unchecked, becomes a BusinessException.
		try (TcmGoSCPIDataHelper scpiData = new TcmGoSCPIDataHelper(data.getAno(), data.getEmpresaCodigoScpi(), data.getUrlScpi())) {
			new ReportBuilder(jrxmlPath)
					.addParameter("MUNICIPIO", data.getMunicipio())
					.addParameter("EXERCICIO", data.getAno())
					.addParameter("ENTIDADE_TIPO", data.getEntidadeTipo())
					.addParameter("CODIGO_ORGAO", data.getCodigoOrgao())
					.addParameter("SCPI_DATA", scpiData)
					.connection(data.getConnection())
					.build()
					.exportAsSpreadSheet(new File(arquivoComPath + ".xls"))
					.exportToPdfFile(new File(arquivoComPath));
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	private Path criarDiretorio() throws BusinessException {
		try {
			return SIPUtil.createTempDir("TCMGO-N_082015-");
		} catch (IOException e) {
			throw new BusinessException(e);
		}
	}

	private String caminhoCompletoDoArquivo(String nomeDoArquivo) {
		return diretorio.toString() + File.separator + nomeDoArquivo;
	}

	private InputStream zipDirectory() throws BusinessException {
		try {
			File file = Zips.compress("TCMGO-N_082015-" + SIPDateUtil.toStringDecrescentWithTimeAndWithoutPattern() + ".zip", diretorio);
			// The source directory goes once the zip exists; the returned stream reads the zip
			// file, and the caller must close it.
			FileUtils.deleteDirectory(diretorio.toFile());
			return FileUtils.openInputStream(file);
		} catch (IOException e) {
			throw new BusinessException(e);
		}
	}

}
