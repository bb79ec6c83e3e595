/*
 * Local EJB interface that saves a JornadaColetiva and returns a JornadaColetiva instance.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.JornadaColetiva;

import javax.ejb.Local;

@Local
public interface JornadaColetivaService {

    JornadaColetiva save(JornadaColetiva jornadaColetiva);
}
