/*
 * Turns a stored two-character code into one of two report value sources. get compares each
 * constant's own code with the argument, so a null or unknown code never throws. Such codes fall
 * back to VALOR_MOVIMENTO; for example, get("03") returns it.
 */
package br.com.zalleto.sip.persistence.entity;

/*
 *  *  01=Valor do Movimento 02=Valor do Cadastro/Manutenção
 */
public enum FonteReportOptions {

	VALOR_MOVIMENTO("01", "Valor do Movimento"), VALOR_CADASTRO("02", "Valor do Cadastro/Manutenção");

	public static FonteReportOptions get(String codigo) {
		for (FonteReportOptions f : FonteReportOptions.values()) {
			if (f.getCodigo().equals(codigo)) {
				return f;
			}
		}
		return VALOR_MOVIMENTO;
	}

	private final String codigo;
	private final String descricao;

	private FonteReportOptions(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
