/*
 * Local EJB interface that looks up an Atividade by its composite key, AtividadePK.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.AtividadePK;

import javax.ejb.Local;

@Local
public interface AtividadeService {

    Atividade findBy(AtividadePK atividadePK);

}
