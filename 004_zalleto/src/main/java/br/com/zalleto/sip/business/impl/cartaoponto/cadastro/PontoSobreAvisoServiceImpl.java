/*
 * Saves, deletes and looks up PontoSobreAviso records, each a date-time span for one worker
 * identified by entity code and registro. Every save first runs valida, which rejects a span that
 * overlaps another span of the same worker. After that check it persists new
 * records or merges existing ones. The list-based save repeats this for each selected period, so
 * the first clash stops the loop. findByDate finds the latest-starting record covering a given
 * calendar day, and createFetching prepares an unsaved record spanning a whole day.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.cadastro;

import br.com.zalleto.sip.business.api.cartaoponto.cadastro.PontoSobreAvisoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commons.util.Periodo;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Local
@Stateless
public class PontoSobreAvisoServiceImpl implements PontoSobreAvisoService, Serializable {
    
    private static final long serialVersionUID = 4496431737524696151L;
    
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @Override
    public void save(PontoSobreAviso pontoSobreAviso) {
        // valida throws before anything reaches the entity manager, so a clashing record is never
        // persisted or merged. isNew then chooses between persist and merge.
        valida(pontoSobreAviso);
        if (pontoSobreAviso.isNew()) {
            em.persist(pontoSobreAviso);
        } else {
            em.merge(pontoSobreAviso);
        }
    }
    
    @Override
    public void save(PontoSobreAviso sobreAviso, List<Periodo> datasSelecionadas) throws BusinessException {
        // An empty list is rejected with the checked BusinessException instead of silently doing
        // nothing.
        if (datasSelecionadas.isEmpty()) {
            throw new BusinessException("A lista de períodos está vazia");
        }
        // Each period goes through the single-record save, so each one is validated on its own.
        // The first overlap throws, and the remaining periods are never reached.
        for (Periodo periodo : datasSelecionadas) {
            this.save(sobreAviso.withPeriodo(periodo.getInicio(), periodo.getFim()));
        }
    }
    
    private void valida(PontoSobreAviso pontoSobreAviso) {
        // A stored record clashes when the new start or the new end lies within its bounds, or its
        // start lies within the new bounds, both ends inclusive. Example: stored 08:00–12:00 and new 10:00–14:00 gives 10:00 between
        // 08:00 and 12:00, so the new record is rejected. coalesce(:id, 0) keeps an existing
        // record from matching itself, while a new record with a null id is compared against every
        // row.
        String ql = "select sb from PontoSobreAviso sb where sb.entidadeCodigo = :entidade "
                    + "and sb.registro = :registro "
                    + "and (:dataInicio between sb.dataInicio and sb.dataFim "
                    + "   or :dataFim between sb.dataInicio and sb.dataFim "
                    + "   or sb.dataInicio between :dataInicio and :dataFim ) "
                    + "and sb.id <> coalesce(:id, 0) ";
        List<PontoSobreAviso> sobreAvisos = em.createQuery(ql, PontoSobreAviso.class)
                .setParameter("entidade", pontoSobreAviso.getEntidadeCodigo())
                .setParameter("registro", pontoSobreAviso.getRegistro())
                .setParameter("dataInicio", pontoSobreAviso.getDataInicio())
                .setParameter("dataFim", pontoSobreAviso.getDataFim())
                .setParameter("id", pontoSobreAviso.getId())
                .getResultList();
        
        // Every clashing record is added to one exception as a context value, formatted as its
        // start and end in dd/MM/yyyy HH:mm, and the exception is thrown only after all of them
        // are added.
        if (!sobreAvisos.isEmpty()) {
            BusinessRuntimeException e = new BusinessRuntimeException("Não é possível registra um Sobreaviso sobrepondo o período de "
                    + "outro sobreaviso");
            String templateMessage = "%s à %s";
            for (PontoSobreAviso sobreAviso : sobreAvisos) {
                String dataInicioLiteral = SIPDateUtil.toString("dd/MM/yyyy HH:mm", sobreAviso.getDataInicio());
                String dataFimLiteral = SIPDateUtil.toString("dd/MM/yyyy HH:mm", sobreAviso.getDataFim());
                e.addContextValue("Período Econtrado:", String.format(templateMessage, dataInicioLiteral, dataFimLiteral));
            }
            throw e;
        }
    }
    
    @Override
    public void delete(Integer id) {
        // If no record has this id, find returns null and that null is passed straight to remove.
        PontoSobreAviso pontoSobreAviso = em.find(PontoSobreAviso.class, id);
        em.remove(pontoSobreAviso);
    }
    
    @Override
    public PontoSobreAviso findByDate(String entidadeCodigo, String registro, Date data) {
        try {
            // Matching is by calendar day, because both stored bounds are cast to dates. A record
            // from 22:00 on one day to 06:00 on the next is therefore found for either day.
            // trabalhador and evento are loaded in the same query.
            // Spans that do not overlap can still share a day (one ending at 06:00 and another
            // starting at 08:00), so the one that starts latest is taken: a span starting on the
            // day comes before one carried over from the day before.
            String ql = "select sb from PontoSobreAviso sb"
                    + " left join fetch sb.trabalhador"
                    + " left join fetch sb.evento"
                    + " where sb.entidadeCodigo = :entidadeCodigo"
                    + " and sb.registro = :registro"
                    + " and :data between cast(sb.dataInicio as date) and cast(sb.dataFim as date)"
                    + " order by sb.dataInicio desc";
            // Only the no-result case is caught, and it becomes null.
            return em.createQuery(ql, PontoSobreAviso.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("registro", registro)
                    .setParameter("data", data)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }
    
    @Override
    public PontoSobreAviso createFetching(String entidadeCodigo, String registro, Date data) {
        // Nothing is persisted here. The span runs from the first to the last time of the given
        // day, and the worker is loaded by its composite key (entity code, registro). find yields
        // null for an unknown worker, and registro is not set directly on the record.
        PontoSobreAviso pontoSobreAviso = new PontoSobreAviso();
        pontoSobreAviso.setEntidadeCodigo(entidadeCodigo);
        pontoSobreAviso.setTrabalhador(em.find(Trabalhador.class, new TrabalhadorPK(entidadeCodigo, registro)));
        pontoSobreAviso.setDataInicio(SIPDateUtil.withFirstTimeOfDay(data));
        pontoSobreAviso.setDataFim(SIPDateUtil.withLastTimeOfDay(data));
        return pontoSobreAviso;
    }
    
}
