/*
 * Stateless EJB that lists a worker's fixed events, checks a fixed event before it is stored,
 * numbers its items and reads its payment history. All of it runs as JPQL on the sipwebPU entity
 * manager. It writes nothing itself; the validation methods either return normally or throw
 * BusinessException. Every query is keyed by the worker's composite key, and all except the
 * listing are also keyed by the event code.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEventosFixosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.HistoricoEventosFixosVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroEventosFixosServiceImpl implements CadastroEventosFixosService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<EventoFixo> getEventosFixosByTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        // The worker is inner-joined so only entries of the given worker appear; the event and the
        // legal types of both concessao and cessacao are left-fetched, so entries lacking them are
        // kept and those objects are loaded for use after the call.
        final String jpql = "SELECT ef FROM EventoFixo ef"
                + " LEFT JOIN FETCH ef.evento ev"
                + " JOIN FETCH ef.trabalhador tr"
                + " LEFT JOIN FETCH ef.concessao.tipoLegal"
                + " LEFT JOIN FETCH ef.cessacao.tipoLegal"
                + " WHERE tr.trabalhadorPK = :trabalhadorPK"
                + " ORDER BY ef.eventoCodigo";

        final TypedQuery<EventoFixo> query = em.createQuery(jpql, EventoFixo.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public void validationBeforeSave(EventoFixo eventoFixo) throws BusinessException {
        // Items are numbered from 1 per worker and event code (see getNextItemEventoFixo), so item
        // 2 or higher of an event configured as proportional by date is refused, while item 1
        // passes.
        if (eventoFixo.getEventosfixosPK().getItem() > 1) {
            // Boolean.TRUE.equals treats a null flag as false instead of failing on unboxing.
            if (Boolean.TRUE.equals(eventoFixo.getEvento().getProporcionalData())) {
                throw new BusinessException("Já existe um evento lançado com a configuração Proporcional Conforme Data, o lançamento não pode ser realizado.");
            }
        }
        // A limit date alone is rejected; a base date alone, or both dates together, pass.
        if (eventoFixo.getDataBase() == null && eventoFixo.getDataLimite() != null) {
            throw new BusinessException("Data Base é de Preenchimento Obrigatório quando há Data Limite.");
        }
        // An active entry may not carry a cessation legal type; inactive entries are not checked
        // here.
        if (eventoFixo.getAtivo()) {
            if (eventoFixo.getCessacao().getTipoLegal() != null) {
                throw new BusinessException("Não é permitido evento ativo com dados de cessação.");
            }
        }
    }

    @Override
    public void validateEvento(EventoFixo eventoFixo) throws BusinessException {
        // True as soon as the worker has any fixed event with this code, whatever its item number.
        String jpql = "SELECT CASE WHEN COALESCE(COUNT(e.eventoCodigo), 0) > 0 THEN true ELSE false END "
                + "FROM EventoFixo e "
                + "WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK AND e.eventoCodigo = :eventoCodigo";

        TypedQuery<Boolean> query = em.createQuery(jpql, Boolean.class);
        query.setParameter("trabalhadorPK", eventoFixo.getTrabalhador().getTrabalhadorPK());
        query.setParameter("eventoCodigo", eventoFixo.getEventoCodigo());

        Boolean result = query.getSingleResult();
        if (result) {
            throw new BusinessException("Já existe um Evento cadastrado para esse Trabalhador.");
        }
    }

    @Override
    public Integer getNextItemEventoFixo(EventoFixo eventoFixo) {
        // Next item is one past the highest item for this worker and event code: no rows gives
        // COALESCE 0 and so 1, and items 1 to 3 give 4.
        String jpql = "SELECT COALESCE(MAX(ef.eventoFixoPK.item), 0) + 1 FROM EventoFixo ef "
                + "WHERE ef.trabalhador.trabalhadorPK = :trabalhadorPK AND ef.eventoCodigo = :eventoCodigo";
        TypedQuery<Integer> query = em.createQuery(jpql, Integer.class);
        query.setParameter("trabalhadorPK", eventoFixo.getTrabalhador().getTrabalhadorPK());
        query.setParameter("eventoCodigo", eventoFixo.getEventoCodigo());

        return query.getSingleResult();
    }

    @Override
    public List<HistoricoEventosFixosVo> getHistoricoEventoFixo(EventoFixo eventoFixo) {
        // Builds value objects from payroll movements of this worker and event; DISTINCT drops
        // repeated combinations of quantity, value and percentage, and setMaxResults caps the list
        // at 12.
        final String jpql = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.HistoricoEventosFixosVo( "
                + "m.trabalhador.trabalhadorPK, m.eventoCodigo, m.quantidade, m.valor, m.porcentagem) "
                + "FROM Movimento m WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "AND m.eventoCodigo = :eventoCodigo";

        final TypedQuery<HistoricoEventosFixosVo> query = em.createQuery(jpql, HistoricoEventosFixosVo.class);
        query.setParameter("trabalhadorPK", eventoFixo.getTrabalhador().getTrabalhadorPK());
        query.setParameter("eventoCodigo", eventoFixo.getEventoCodigo());
        query.setMaxResults(12);

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }

    }
}
