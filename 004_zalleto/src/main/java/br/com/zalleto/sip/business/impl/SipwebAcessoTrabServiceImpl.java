/*
 * Records a worker's access under a login, using an EntityManager passed in by the caller, so the
 * persistence context and transaction belong to that caller. adicionarTrabalhador writes one row
 * keyed by the worker's entidade and registro plus login, access date and attempt. alterarAcesso
 * moves the access date and attempt of the latest row of each worker under a login.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.SipwebAcessoTrabService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.SipwebAcessoTrab;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;

@Stateless
public class SipwebAcessoTrabServiceImpl implements SipwebAcessoTrabService {

    @Override
    public void adicionarTrabalhador(EntityManager em, TrabalhadorPK pk, String login, Date dataAcesso, Long tentativa) throws BusinessException {
        // With a null key, pending changes of the caller's manager are flushed before the
        // exception is thrown, so earlier work in that context reaches the database although no
        // row is written here.
        if (pk != null) {
            SipwebAcessoTrab s = new SipwebAcessoTrab(pk.getEntidade(), pk.getRegistro(), login, dataAcesso, tentativa);
            // merge inserts the row or, when one with the same key values already exists, updates
            // it, so repeating the call does not fail on a duplicate key.
            em.merge(s);
        } else {
            em.flush();
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public void alterarAcesso(EntityManager em, String login, Date novaData, Long tentativa) throws BusinessException {
        try {
            // The update rewrites primary key columns, so it takes only the latest row of each
            // worker of this login; rows of earlier attempts keep their keys.
            String jpql = new StringBuilder()
                    .append(" UPDATE ").append(SipwebAcessoTrab.class.getName()).append(" s ")
                    .append("SET ")
                    .append("s.sipwebAcessoTrabPK.dataAcesso = :novaData ")
                    .append(", s.sipwebAcessoTrabPK.tentativa = :tentativa ")
                    .append("WHERE s.sipwebAcessoTrabPK.login = :login ")
                    .append("AND s.sipwebAcessoTrabPK.dataAcesso = (SELECT MAX(a.sipwebAcessoTrabPK.dataAcesso) FROM ")
                    .append(SipwebAcessoTrab.class.getName()).append(" a ")
                    .append("WHERE a.sipwebAcessoTrabPK.entidade = s.sipwebAcessoTrabPK.entidade ")
                    .append("AND a.sipwebAcessoTrabPK.registro = s.sipwebAcessoTrabPK.registro ")
                    .append("AND a.sipwebAcessoTrabPK.login = s.sipwebAcessoTrabPK.login) ")
                    .toString();
            
            // A bulk JPQL update runs straight against the database and skips the persistence
            // context, so SipwebAcessoTrab instances already loaded in em keep their old key
            // values.
            em.createQuery(jpql)
                    .setParameter("novaData", novaData)
                    .setParameter("tentativa", tentativa)
                    .setParameter("login", login)
                    .executeUpdate();
        } catch (Exception e) {
            // Any failure while building or running the update reaches the caller as
            // NullPrimaryKeyException, whatever its cause.
            throw new NullPrimaryKeyException();
        }

    }
}
