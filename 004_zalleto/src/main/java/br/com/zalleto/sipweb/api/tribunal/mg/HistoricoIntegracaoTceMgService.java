package br.com.zalleto.sipweb.api.tribunal.mg;

import br.com.zalleto.sip.persistence.entity.IntegracaoTceMg;

import javax.ejb.Local;

/**
 * The generations of the TCE-MG remittance.
 */
@Local
public interface HistoricoIntegracaoTceMgService {

    /**
     * The latest generation, or an empty one when there was none.
     */
    IntegracaoTceMg findLast();

    /**
     * Undoes the latest generation: its workers count as not sent again.
     */
    void deleteLast();
}
