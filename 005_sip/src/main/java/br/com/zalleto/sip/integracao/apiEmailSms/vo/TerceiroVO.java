/*
 * Ties one outside service to its list of configuration entries, with a Long id for the record. It
 * is Serializable, so it can be passed or stored in serialized form together with its list.
 */
package br.com.zalleto.sip.integracao.apiEmailSms.vo;

import br.com.zalleto.sip.integracao.apiEmailSms.enums.ServicoTerceiro;

import java.io.Serializable;
import java.util.List;

public class TerceiroVO implements Serializable {

	private Long id;
	private ServicoTerceiro servico;
	/**
	 * The setter keeps the caller's list and the getter hands back that same reference, so changes
	 * made outside show up here. The field stays null until it is set.
	 */
	private List<ConfigServicoVO> configuracoes;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public ServicoTerceiro getServico() {
		return servico;
	}
	public void setServico(ServicoTerceiro servico) {
		this.servico = servico;
	}
	public List<ConfigServicoVO> getConfiguracoes() {
		return configuracoes;
	}
	public void setConfiguracoes(List<ConfigServicoVO> configuracoes) {
		this.configuracoes = configuracoes;
	}
	
}
