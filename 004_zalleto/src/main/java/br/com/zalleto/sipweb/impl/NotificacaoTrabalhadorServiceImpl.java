/*
 * Manages notices shown to workers. makeNew prepares an active notice for a company, with the
 * current registration time and an empty filter list. salvar either inserts it, numbering the id
 * per company, or copies the editable fields onto the stored row, and excluir removes it.
 * getAllListOfTrabalhador returns the company's active, unexpired notices that have no filter or
 * have a filter matching the worker. Filters are saved separately, through
 * NotificaTrabFiltroServiceImpl.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.persistence.entity.FiltroNotifcaTrabalhador;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhador;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorFiltro;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.NotificacaoTrabalhadorService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.time.DateUtils;

@Stateless
public class NotificacaoTrabalhadorServiceImpl implements NotificacaoTrabalhadorService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public SipWebNotificaTrabalhador makeNew(String empresa) {
        SipWebNotificaTrabalhador notificacao = new SipWebNotificaTrabalhador();
        // A null id marks the notice as unsaved, and salvar uses that to choose between insert and
        // update.
        notificacao.setSipWebNotificaTrabalhadorPK(new SipWebNotificaTrabalhadorPK(empresa, null));
        notificacao.setDataCadastro(new Date());
        // New notices start checked as active.
        notificacao.setAtivoChecked(true);
        // An empty list, so the form can add filters before the first save.
        notificacao.setFiltros(new ArrayList<SipWebNotificaTrabalhadorFiltro>());
        return notificacao;
    }

    @Override
    public void salvar(SipWebNotificaTrabalhador notificacao) {
        SipWebNotificaTrabalhadorPK pk = notificacao.getSipWebNotificaTrabalhadorPK();
        // A null id means insert; any other id means the row is already stored.
        if (pk.getId() == null) {
            // The id is the company's highest id plus one, starting at 1 for a company with none.
            // For example, existing ids 1, 2 and 5 give 6.
            pk.setId(em.createQuery("SELECT COALESCE(MAX(n.sipWebNotificaTrabalhadorPK.id), 0) + 1 FROM SipWebNotificaTrabalhador n "
                    + "WHERE n.sipWebNotificaTrabalhadorPK.empresa = :empresa", Integer.class)
                    .setParameter("empresa", pk.getEmpresa())
                    .getSingleResult());
            em.persist(notificacao);
        } else {
            // Filters are saved on their own, so the list held by the form is not merged.
            SipWebNotificaTrabalhador stored = em.find(SipWebNotificaTrabalhador.class, pk);
            stored.setDescricao(notificacao.getDescricao());
            stored.setMensagem(notificacao.getMensagem());
            stored.setDataVencimento(notificacao.getDataVencimento());
            // Only description, message, due date and active flag are copied; the managed row is
            // written at commit.
            stored.setAtivo(notificacao.getAtivo());
        }
    }

    @Override
    public void excluir(SipWebNotificaTrabalhador notificacao) {
        // Deletes through the stored row found by key; if it is already gone, nothing happens.
        SipWebNotificaTrabalhador stored = em.find(SipWebNotificaTrabalhador.class, notificacao.getSipWebNotificaTrabalhadorPK());
        if (stored != null) {
            em.remove(stored);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipWebNotificaTrabalhador> getAllListOfTrabalhador(Trabalhador trabalhador) {
        // A notice is shown when it is active and either has no due date or a due date from
        // today's midnight on, so it stays visible for its whole last day. It must also have no
        // filters at all, or at least one filter matching any of the worker's registration,
        // workplace, division, current position or employment bond. For example, a notice filtered
        // to workplace 10 and position 3 reaches a worker at workplace 10 whatever the worker's
        // position. The worker's codes are turned into text with String.valueOf to compare with
        // the filter values, and the newest registrations come first.
        return em.createQuery("SELECT n FROM SipWebNotificaTrabalhador n "
                + "WHERE n.sipWebNotificaTrabalhadorPK.empresa = :empresa "
                + "AND n.ativo = 'S' AND (n.dataVencimento IS NULL OR n.dataVencimento >= :hoje) "
                + "AND (NOT EXISTS (SELECT 1 FROM SipWebNotificaTrabalhadorFiltro f WHERE f.notificacaoTrabalhador = n) "
                + "  OR EXISTS (SELECT 1 FROM SipWebNotificaTrabalhadorFiltro f WHERE f.notificacaoTrabalhador = n "
                + "    AND f.sipWebNotificaTrabalhadorFiltroPK.empresa = :empresa AND ("
                + "      (f.sipWebNotificaTrabalhadorFiltroPK.tipo = :trabalhador AND f.sipWebNotificaTrabalhadorFiltroPK.valor = :registro) "
                + "      OR (f.sipWebNotificaTrabalhadorFiltroPK.tipo = :local AND f.sipWebNotificaTrabalhadorFiltroPK.valor = :localCodigo) "
                + "      OR (f.sipWebNotificaTrabalhadorFiltroPK.tipo = :divisao AND f.sipWebNotificaTrabalhadorFiltroPK.valor = :divisaoCodigo) "
                + "      OR (f.sipWebNotificaTrabalhadorFiltroPK.tipo = :cargo AND f.sipWebNotificaTrabalhadorFiltroPK.valor = :cargoCodigo) "
                + "      OR (f.sipWebNotificaTrabalhadorFiltroPK.tipo = :vinculo AND f.sipWebNotificaTrabalhadorFiltroPK.valor = :vinculoCodigo)))) "
                + "ORDER BY n.dataCadastro DESC", SipWebNotificaTrabalhador.class)
                .setParameter("hoje", DateUtils.truncate(new Date(), Calendar.DATE))
                .setParameter("empresa", trabalhador.getTrabalhadorPK().getEntidade())
                .setParameter("trabalhador", FiltroNotifcaTrabalhador.TRABALHADOR.getId())
                .setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro())
                .setParameter("local", FiltroNotifcaTrabalhador.LOCAL.getId())
                .setParameter("localCodigo", String.valueOf(trabalhador.getLocalTrabalhoCodigo()))
                .setParameter("divisao", FiltroNotifcaTrabalhador.DIVISAO.getId())
                .setParameter("divisaoCodigo", String.valueOf(trabalhador.getDivisaoCodigo()))
                .setParameter("cargo", FiltroNotifcaTrabalhador.CARGO.getId())
                .setParameter("cargoCodigo", String.valueOf(trabalhador.getCargoAtualCodigo()))
                .setParameter("vinculo", FiltroNotifcaTrabalhador.VINCULO.getId())
                .setParameter("vinculoCodigo", String.valueOf(trabalhador.getVinculoCodigo()))
                .getResultList();
    }
}
