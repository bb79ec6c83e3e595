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
     * Id, link and send date are recorded for the given worker.
     */
    void adicionarTrabalhador(EntityManager em, TrabalhadorPK trabPK, String link, Date dataenvio, Long id) throws BusinessException;

    /**
     * Access is found by email rather than by worker key.
     */
    void alterarAcesso(EntityManager em, String email, Date dataenvio, Long id) throws BusinessException;  
}
