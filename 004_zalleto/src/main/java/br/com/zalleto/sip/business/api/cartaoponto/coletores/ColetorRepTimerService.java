/*
 * Declares a local EJB contract with four void actions on one RepConfig: coletar, habilitar,
 * desabilitar and habilitaHe.
 */
package br.com.zalleto.sip.business.api.cartaoponto.coletores;

import br.com.zalleto.sip.persistence.entity.RepConfig;

import javax.ejb.Local;

@Local
public interface ColetorRepTimerService {

    void coletar(RepConfig repConfig);

    void habilitar(RepConfig repConfig);

    void desabilitar(RepConfig repConfig);

    void habilitaHe(RepConfig repConfig);
}
