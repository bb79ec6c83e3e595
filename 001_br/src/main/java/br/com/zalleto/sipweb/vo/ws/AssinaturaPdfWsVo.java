/*
 * Extends PdfWsVo with two plain string properties, entidadeCodigo and registro. Each has a getter
 * and a setter with no further logic.
 */
package br.com.zalleto.sipweb.vo.ws;

public class AssinaturaPdfWsVo extends PdfWsVo {

	private String entidadeCodigo;
	private String registro;

	public String getEntidadeCodigo() {
		return entidadeCodigo;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

}
