package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.persistence.entity.SipwebLog;

import javax.ejb.Local;

/**
 * The worker portal's access log.
 */
@Local
public interface SipwebLogService {

    void saveLog(SipwebLog log);
}
