/*
 * Manages RepConfig records for time clocks. It queries enabled and overtime-scheduled configs,
 * saves configs with a duplicate-number check and timer rescheduling, and stores Jornada and
 * RepHoraextra rows. It also forwards device operations to a collector that ColetorRepFactory
 * builds from the config on every call. Persistence goes through the container EntityManager, and
 * new ids come from named generators in GenIdService.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.CadastroRepConfigService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.ColetorRepTimerService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.RepHoraextra;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class CadastroRepConfigServiceImpl implements CadastroRepConfigService {

    @PersistenceContext
    private EntityManager em;

    @EJB
    private GenIdService genIdService;
    
    @EJB
    private ColetorRepTimerService timerService;

    @Override
    public List<RepConfig> findHabilitados() {
        // Returns every enabled config, or an empty list when there are none.
        return em.createQuery("SELECT c FROM RepConfig c WHERE c.habilitado = true", RepConfig.class)
                .getResultList();
    }

    @Override
    public RepConfig findHabilitadoById(Integer id) {
        // Returns null instead of throwing when the id is unknown or the config is disabled.
        try {
            return em.createQuery("SELECT c FROM RepConfig c WHERE c.id = :id AND c.habilitado = true", RepConfig.class)
                    .setParameter("id", id)
                    .getSingleResult();
        } catch (NoResultException e) {
        }

        return null;
    }
    
    @Override
    public RepConfig findAgendadoIniById(Integer id) {
        try {
            Query q = em.createQuery("SELECT h from RepHoraextra h WHERE h.repConfigId = :id AND h.dataInicio = current_date ");
            q.setParameter("id", id);
            // The config is loaded only when some overtime schedule for it starts today, and then
            // regardless of habilitado; otherwise the result is null.
            if (q.getResultList().size() > 0){
                return em.createQuery("SELECT c FROM RepConfig c WHERE c.id = :id ", RepConfig.class)
                        .setParameter("id", id)
                        .getSingleResult();
            }
        } catch (NoResultException e) {
        }

        return null;
    }
    
    private RepConfig findById(Integer id) {
        try {
            return em.createQuery("SELECT c FROM RepConfig c WHERE c.id = :id ", RepConfig.class)
                    .setParameter("id", id)
                    .getSingleResult();
        } catch (NoResultException e) {
        }

        return null;
    }
    
    @Override
    public List<RepConfig> findHeAgendadas() {
        // Schedules ending today or later count. Config ids pass through a TreeSet of strings, so
        // duplicates collapse but the order is lexicographic, with 10 before 9.
        Query q = em.createQuery("SELECT h FROM RepHoraextra h WHERE h.dataFim >= current_date ",RepHoraextra.class);
        List<RepHoraextra> listHoraextra = q.getResultList();
        Set<String> listDistinct = new TreeSet<>();
        for(RepHoraextra he : listHoraextra){ listDistinct.add(he.getRepConfigId().toString()); }
        List<RepConfig> repConfigs = new ArrayList<>();
        if (listDistinct != null){ 
            for (String he : listDistinct) {
                // findById returns null for an id with no RepConfig, so the list can hold null
                // entries.
                repConfigs.add(findById(Integer.parseInt(he)));
            }
        }
        return repConfigs;
    }

    @Override
    public void save(RepConfig configuracao) throws BusinessException {
        List<RepConfig> repJaCadastrado = verificaNumRep(configuracao);
        // A number already in use by another config of the same entity is rejected, both for new
        // configs and for updates.
        for (RepConfig rep : repJaCadastrado) {
            if ((configuracao.getId() == null) || !configuracao.getId().equals(rep.getId())) throw new BusinessException("REP já cadastrado");
        }
        if (configuracao.getId() == null) {
            // New configs take their id from the GEN_REP_CONFIG generator and are persisted;
            // configs with an id are merged.
            configuracao.setId(genIdService.getNext("GEN_REP_CONFIG").intValue());
            em.persist(configuracao);
        } else {
            em.merge(configuracao);
        }
        // Timers are always cleared first. A disabled config therefore ends with no timers, and an
        // enabled one is rescheduled from scratch with both its collection timer and its overtime
        // timer.
        timerService.desabilitar(configuracao);
        if (configuracao.getHabilitado()) {
            timerService.habilitar(configuracao);
            timerService.habilitaHe(configuracao);
        }
    }
    
    @Override
    public void saveJornada(Jornada jornada) throws BusinessException {
        if (jornada != null) {
            // A null journey is ignored; otherwise merge inserts or updates it.
            em.merge(jornada);
        }
    }
    
    @Override
    public void saveRepHoraExtra(RepHoraextra horaextra) throws BusinessException {
        if (horaextra != null){
            // An id is generated only when missing and the new row is persisted; rows that already
            // have an id are merged.
            if (horaextra.getId() == null){
                horaextra.setId(genIdService.getNext("GEN_REP_HORAEXTRA_ID").intValue());
                em.persist(horaextra);
            } else {
                em.merge(horaextra);
            }
        } 
    }

    @Override
    public List<RepConfig> verificaNumRep(RepConfig configuracao) {
        // Matches on both REP number and entity code, so the same number can exist under different
        // entities.
        return em.createQuery("SELECT c FROM RepConfig c WHERE c.numeroDoRep = :numRep AND c.entidadeCodigo = :entidadeCodigo", RepConfig.class)
        .setParameter("entidadeCodigo", configuracao.getEntidadeCodigo())
        .setParameter("numRep", configuracao.getNumeroDoRep()).getResultList();
    }

    @Override
    public void delete(Integer id) {
        // For an unknown id, find returns null, and remove rejects that with an
        // IllegalArgumentException.
        RepConfig repConfig = em.find(RepConfig.class, id);
        em.remove(repConfig);
    }

    @Override
    public boolean ping(String address, int port) throws BusinessException {
        return false;
    }

    @Override
    public String getNumeroDoRep(RepConfig repConfig) throws BusinessException {
        try {
            // Each device operation builds a fresh collector from the config, so no connection is
            // kept between calls.
            RepCollector collector = ColetorRepFactory.create(repConfig);
            return collector.getClockNumber();
        } catch (Exception e) {
            // Any failure, including the factory's IllegalArgumentException for an unsupported
            // brand or model, reaches the caller as a BusinessException carrying only the original
            // message.
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public String getDateTime(RepConfig repConfig) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            return collector.getDateTime();
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public void setDateTime(RepConfig repConfig) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            collector.setDateTime();
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public void clearCard(RepConfig repConfig) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            collector.clearCard();
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public void setCard(RepConfig repConfig, List<Trabalhador> trabalhadorList) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            collector.setCard(trabalhadorList, false);
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public void clearPeriod(RepConfig repConfig) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            collector.clearPeriod();
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public void clearHour(RepConfig repConfig) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            collector.clearHour();
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    public void setPeriodHour(RepConfig repConfig, List<String> periodo, List<String> horario) throws BusinessException {
        try {
            RepCollector collector = ColetorRepFactory.create(repConfig);
            collector.setPeriodHour(periodo, horario);
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public RepConfig findHabilitadoBy(String entidade, String numeroRep) throws NoResultException {
        // Runs without a transaction because of NOT_SUPPORTED; the brand-and-number lookup also
        // requires habilitado.
        String jpql = "select rc from RepConfig rc where rc.entidadeCodigo = :entidade and rc.numeroDoRep = :numeroRep and rc.habilitado = true ";
        try {
            return em.createQuery(jpql, RepConfig.class).setParameter("entidade", entidade).setParameter("numeroRep", numeroRep).getSingleResult();
        } catch (NoResultException e) {
            // The missing result is rethrown as a new NoResultException whose message names the
            // REP number and the entity.
            throw new NoResultException(String.format("Nenhum relógio com número %s habilitado para a empresa %s.", numeroRep, entidade));
        }
    }
}
