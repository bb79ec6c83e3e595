package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.persistence.entity.SipwebLog;
import br.com.zalleto.sipweb.api.SipwebLogService;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class SipwebLogServiceImpl implements SipwebLogService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Each call writes a new line, even when the same object is logged twice.
     */
    @Override
    public void saveLog(SipwebLog log) {
        log.setId(null);
        em.persist(log);
    }
}
