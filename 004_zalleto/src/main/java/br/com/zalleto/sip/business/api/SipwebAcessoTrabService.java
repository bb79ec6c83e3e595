package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;

import javax.ejb.Local;
import javax.persistence.EntityManager;

/**
 * The caller passes its own EntityManager, so each change happens within the caller's persistence
 * context and transaction.
 */
@Local
public interface SipwebAcessoTrabService {
    /**
     * Login, access date and attempt are recorded for the given worker.
     */
    void adicionarTrabalhador(EntityManager em, TrabalhadorPK trabPK, String login, Date dataAcesso, Long tentativa) throws BusinessException;

    /**
     * Access is found by login rather than by worker key.
     */
    void alterarAcesso(EntityManager em, String login, Date novaData, Long tentativa) throws BusinessException;  
}
