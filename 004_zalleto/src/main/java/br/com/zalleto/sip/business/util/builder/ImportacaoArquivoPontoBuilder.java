/*
 * Assembles an ImportacaoArquivoDePontoContexto from a file and a reference. The entity code
 * defaults to "001" unless entidadeCodigo is called before build.
 */
package br.com.zalleto.sip.business.util.builder;

import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoDePontoContexto;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.File;

public class ImportacaoArquivoPontoBuilder {

	private File arquivo = null;
	private String entidadeCodigo = "001";
	private ReferenciaMinVo referencia;

	public ImportacaoArquivoPontoBuilder(File arquivo, ReferenciaMinVo referencia) {
		this.arquivo = arquivo;
		this.referencia = referencia;
	}

	public ImportacaoArquivoDePontoContexto build() {
		ImportacaoArquivoDePontoContexto importacaoArquivoPonto = new ImportacaoArquivoDePontoContexto();
		importacaoArquivoPonto.setArquivo(arquivo);
		importacaoArquivoPonto.setReferencia(referencia);
		// arquivo must be non-null at build time, because its name is read here.
		importacaoArquivoPonto.setArquivoNome(arquivo.getName());
		importacaoArquivoPonto.setEntidadeCodigo(entidadeCodigo);
		return importacaoArquivoPonto;
	}

	public ImportacaoArquivoPontoBuilder entidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
		return this;
	}
}
