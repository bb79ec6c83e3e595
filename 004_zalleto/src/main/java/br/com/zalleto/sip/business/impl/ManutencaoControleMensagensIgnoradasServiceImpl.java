/*
 * Maintains per-user ignored-message records: it lists those of one user and deletes one by its
 * code.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.ManutencaoControleMensagensIgnoradasService;
import br.com.zalleto.sip.persistence.entity.MsgIgnorar;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class ManutencaoControleMensagensIgnoradasServiceImpl implements ManutencaoControleMensagensIgnoradasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public void deleteMsgIgnorada(int codigo) {
        // Looks the row up by primary key first, since remove only accepts a managed entity.
        MsgIgnorar msgIgnorada = em.find(MsgIgnorar.class, codigo);
        if (msgIgnorada != null) {
            em.remove(msgIgnorada);
        }
    }

    @Override
    public List<MsgIgnorar> getMensagensIgnoradasByUser(Integer codigoUsuario) {

        // Filters on the code of the related user, so each user sees only their own ignored
        // messages.
        TypedQuery<MsgIgnorar> query = em.createQuery("SELECT m FROM MsgIgnorar m where usuario.codigo = :usuario", MsgIgnorar.class);

        query.setParameter("usuario", codigoUsuario);

        return query.getResultList();
    }

}
