package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoAdiantamento;

import java.util.List;

import javax.ejb.Local;

/**
 * Requests for a salary advance in a chosen month; they wait in SIPWEBSOLICITACAOADIANTAMENTO for
 * HR.
 */
@Local
public interface SolicitacaoAdiantamentoService {

    /**
     * Requests of every contract of the CPF, pending first.
     */
    List<SipwebSolicitacaoAdiantamento> getSolicitacoes(String cpf);

    /**
     * @param teto the highest amount a request may ask for, or null when there is no ceiling
     */
    SipwebSolicitacaoAdiantamento salvarSolicitacao(SipwebSolicitacaoAdiantamento solicitacao, Integer teto) throws BusinessException, CloneNotSupportedException;
}
