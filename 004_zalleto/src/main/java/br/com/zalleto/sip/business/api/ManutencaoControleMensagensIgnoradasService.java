/*
 * Local EJB contract that deletes an ignored message by its int code and lists one user's
 * MsgIgnorar records.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.MsgIgnorar;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ManutencaoControleMensagensIgnoradasService {

    void deleteMsgIgnorada(final int codigo);

    List<MsgIgnorar> getMensagensIgnoradasByUser(Integer user);

}
