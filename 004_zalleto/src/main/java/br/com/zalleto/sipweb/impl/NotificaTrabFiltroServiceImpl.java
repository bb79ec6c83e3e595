/*
 * Maintains the filters attached to a worker notification. getListBy lists a notification's
 * filters by company and notification id, ordered by type and then value. makeNewBy prepares an
 * unsaved filter keyed on the notification and the chosen type. salvar merges a filter and clears
 * its new flag, and excluir deletes a filter by its key when it still exists. Reads run without a
 * transaction; writes use the container's default one.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.persistence.entity.FiltroNotifcaTrabalhador;
import br.com.zalleto.sip.persistence.entity.SipWebNotficaTrabalhadorFiltroPK;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorFiltro;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorPK;
import br.com.zalleto.sipweb.api.NotificaTrabFiltroService;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class NotificaTrabFiltroServiceImpl implements NotificaTrabFiltroService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipWebNotificaTrabalhadorFiltro> getListBy(SipWebNotificaTrabalhadorPK notificacaoPK) {
        // The filters belong to a notification through the company and id parts of their own
        // composite key.
        return em.createQuery("SELECT f FROM SipWebNotificaTrabalhadorFiltro f "
                + "WHERE f.sipWebNotificaTrabalhadorFiltroPK.empresa = :empresa "
                + "AND f.sipWebNotificaTrabalhadorFiltroPK.idNotificacao = :id "
                + "ORDER BY f.sipWebNotificaTrabalhadorFiltroPK.tipo, f.sipWebNotificaTrabalhadorFiltroPK.valor", SipWebNotificaTrabalhadorFiltro.class)
                .setParameter("empresa", notificacaoPK.getEmpresa())
                .setParameter("id", notificacaoPK.getId())
                .getResultList();
    }

    @Override
    public SipWebNotificaTrabalhadorFiltro makeNewBy(SipWebNotificaTrabalhadorPK notificacaoPK, FiltroNotifcaTrabalhador tipo) {
        SipWebNotificaTrabalhadorFiltro filtro = new SipWebNotificaTrabalhadorFiltro();
        // The key is built from the notification's company and id plus the type's id; its value
        // part is left null for the form to fill.
        filtro.setSipWebNotificaTrabalhadorFiltroPK(new SipWebNotficaTrabalhadorFiltroPK(notificacaoPK.getEmpresa(), tipo.getId(), notificacaoPK.getId(), null));
        // The new flag marks a filter that is not stored yet; salvar clears it.
        filtro.setNovo(true);
        return filtro;
    }

    @Override
    public void salvar(SipWebNotificaTrabalhadorFiltro filtro) {
        // The merge inserts or updates by the full key, including the value.
        em.merge(filtro);
        // The flag is cleared on the caller's instance, not on the managed copy that merge
        // returns, so the form's object reflects the save.
        filtro.setNovo(false);
    }

    @Override
    public void excluir(SipWebNotificaTrabalhadorFiltro filtro) {
        // The stored row is looked up by key, so a detached instance from the form can be deleted;
        // a row that is already gone is ignored.
        SipWebNotificaTrabalhadorFiltro stored = em.find(SipWebNotificaTrabalhadorFiltro.class, filtro.getSipWebNotificaTrabalhadorFiltroPK());
        if (stored != null) {
            em.remove(stored);
        }
    }
}
