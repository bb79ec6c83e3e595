package br.com.zalleto.sip.integracao.apiEmailSms.vo;

import java.io.Serializable;

/**
 * Configuração de um serviço terceiro (TerceiroVO.configuracoes); serializável como o TerceiroVO.
 */
public class ConfigServicoVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
