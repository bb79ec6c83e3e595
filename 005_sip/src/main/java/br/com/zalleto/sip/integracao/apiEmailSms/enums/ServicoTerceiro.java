/*
 * Names the three outside services this integration can use, each with a display label that
 * getDescricao returns.
 */
package br.com.zalleto.sip.integracao.apiEmailSms.enums;

public enum ServicoTerceiro {

	MAILGRID("MailGrid"),
	IAGENTE("IAgente"),
	COMTELE("Comtele");
	
	private final String descricao;
	
	private ServicoTerceiro(String descricao) {
		this.descricao = descricao;
	}
	
	public String getDescricao(){
		return descricao;
	}
	
}
