package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacao13Salario;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.Local;

/**
 * Requests for an advance of the 13th salary, a percentage paid in a chosen month of the current
 * year; they wait in SIPWEBSOLICITACAO13SALARIO for HR.
 */
@Local
public interface Solicitacao13SalarioService {

    /**
     * The worker's requests for payment this year, newest first.
     */
    List<SipwebSolicitacao13Salario> getSolicitacoes(TrabalhadorPK trabalhadorPK);

    /**
     * The percentage of the 13th salary the entity advances (0 when not set).
     */
    double getLimite13SalarioSolicitacao(String entidadeId);

    /**
     * Percentage already taken this year: approved requests plus advances already paid.
     */
    double getTotal13SalarioSolicitado(TrabalhadorPK trabalhadorPK);

    SipwebSolicitacao13Salario salvarSolicitacao(SipwebSolicitacao13Salario solicitacao) throws BusinessException, CloneNotSupportedException;
}
