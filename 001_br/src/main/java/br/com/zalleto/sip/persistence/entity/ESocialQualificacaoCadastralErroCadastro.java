/*
 * Error and guidance messages for a registration qualification result, each constant carrying its
 * text. Both of methods map a numeric position, offset by 4, onto the declaration order. The
 * two-argument form instead sends position 20 to getCodOrientacaoNis, which picks one of three NIS
 * guidance constants from a code string. Reordering or inserting constants shifts every positional
 * mapping.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.ESocialQualificacaoCadastralErro;

public enum ESocialQualificacaoCadastralErroCadastro implements ESocialQualificacaoCadastralErro {

	COD_NIS_INV("NIS inválido"),
	COD_CPF_INV("CPF inválido"),
	COD_NOME_INV("NOME inválido"),
	COD_DN_INV("DN inválida"),
	COD_CNIS_NIS("NIS inconsistente"),
	COD_CNIS_DN("Data de Nascimento informada diverge da existente no CNIS"),
	COD_CNIS_OBITO("NIS com óbito no CNIS"),
	COD_CNIS_CPF("CPF informado diverge do existente no CNIS"),
	COD_CNIS_CPF_NAO_INF("CPF não preenchido no CNIS"),
	COD_CPF_NAO_CONSTA("CPF informado não consta o Cadastro CPF"),
	COD_CPF_NULO("CPF informado NULO no Cadastro CPF"),
	COD_CPF_CANCELADO("CPF informado CANCELADO no Cadastro CPF"),
	COD_CPF_SUSPENSO("CPF informado SUSPENSO no Cadastro CPF"),
	COD_CPF_DN("Data de Nascimento informada diverge da existente no Cadastro CPF"),
	COD_CPF_NOME("NOME informado diverge do existente no Cadastro CPF. Obs: Informa o nome que consta no CPF"),
	COD_ORIENTACAO_CPF("Procurar Conveniadas da RFB: Correios, Banco do Brasil ou CAIXA"),
	COD_ORIENTACAO_NIS_INSS("Atualizar NIS no INSS – Ligar 135 para agendar atendimento"),
	COD_ORIENTACAO_NIS_CAIXA("Atualizar NIS da CAIXA – Utilizar Cadastro NIS Empresa pelo Conectividade Social ou uma agência da CAIXA"),
	COD_ORIENTACAO_NIS_BRASIL("Atualizar NIS em uma agência do Banco do Brasil");

	private final String msg;

	private ESocialQualificacaoCadastralErroCadastro(String msg) {
		this.msg = msg;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	/**
	 * Accepts only "1", "2" or "3". Any other string throws IllegalArgumentException, and null
	 * throws NullPointerException from the string switch.
	 */
	public static ESocialQualificacaoCadastralErroCadastro getCodOrientacaoNis(String erro) {
		switch (erro) {
		case "1":
			return COD_ORIENTACAO_NIS_INSS;
		case "2":
			return COD_ORIENTACAO_NIS_CAIXA;
		case "3":
			return COD_ORIENTACAO_NIS_BRASIL;
		default:
			throw new IllegalArgumentException("Valor inválido: " + erro);
		}
	}

	public static ESocialQualificacaoCadastralErro of(int i) {
		// Plain positional lookup: of(4) is COD_NIS_INV and of(20) is always
		// COD_ORIENTACAO_NIS_INSS. The valid range is 4 to 22; anything else throws
		// ArrayIndexOutOfBoundsException.
		return ESocialQualificacaoCadastralErroCadastro.values()[i - 4];
	}

	public static ESocialQualificacaoCadastralErro of(int i, String erro) {
		i = i - 4;
		// The NIS orientation column resolves to one of three constants by its value
		if (i == 16) {
			return getCodOrientacaoNis(erro);
		}
		return ESocialQualificacaoCadastralErroCadastro.values()[i];
	}

}
