/*
 * Shows and undoes the last TCE-MG generation. Reading returns the newest record with its user
 * loaded, and deleting it also clears the mark on the workers it sent, so that later generations
 * pick them up again.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg;

import br.com.zalleto.sip.persistence.entity.IntegracaoTceMg;
import br.com.zalleto.sipweb.api.tribunal.mg.HistoricoIntegracaoTceMgService;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class HistoricoIntegracaoTceMgServiceImpl implements HistoricoIntegracaoTceMgService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public IntegracaoTceMg findLast() {
        List<IntegracaoTceMg> integracoes = em.createQuery("SELECT i FROM IntegracaoTceMg i LEFT JOIN FETCH i.usuario ORDER BY i.id DESC", IntegracaoTceMg.class)
                .setMaxResults(1)
                .getResultList();
        // With no generation yet, an empty IntegracaoTceMg is returned, so callers never get null.
        return integracoes.isEmpty() ? new IntegracaoTceMg() : integracoes.get(0);
    }

    @Override
    public void deleteLast() {
        List<IntegracaoTceMg> integracoes = em.createQuery(IntegracaoTceMg.FIND_LAST, IntegracaoTceMg.class)
                .setMaxResults(1)
                .getResultList();
        if (!integracoes.isEmpty()) {
            // Workers are unmarked before the record is removed, so no worker keeps the id of a
            // deleted generation.
            em.createQuery("UPDATE Trabalhador t SET t.integracaoTceMgId = NULL WHERE t.integracaoTceMgId = :id")
                    .setParameter("id", integracoes.get(0).getId())
                    .executeUpdate();
            em.remove(integracoes.get(0));
        }
    }
}
