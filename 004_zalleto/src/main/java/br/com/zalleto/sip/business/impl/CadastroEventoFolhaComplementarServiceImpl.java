/*
 * Stateless EJB that stores, removes, lists and validates complementary-payroll event entries
 * through the sipwebPU entity manager. A save requires the four key fields entidade, registro,
 * eventoCodigo and data. A new entry is checked against stored rows with that same key tuple,
 * given an id from the GEN_EVENTOS_FOLHACOMPL generator and persisted, while an existing one is
 * merged. validateEvento, isDuplicate and validateBeforeSave are separate checks that
 * saveEventoFolhaComplementar does not call. validateBeforeSave reads the company's configured
 * complementary-payroll type through getTipoFolhaComplementarEntidade.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEventoFolhaComplementarService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.EventoFolhaComplementar;
import br.com.zalleto.sip.persistence.entity.FolhaComplementarTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroEventoFolhaComplementarServiceImpl implements CadastroEventoFolhaComplementarService {

    /**
     * Container-injected entity manager bound to the sipwebPU unit; every query and write in this
     * bean goes through it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Source of numeric ids for new rows; only the insert branch of the save calls it.
     */
    @EJB
    private GenIdService genIdService;

    @Override
    public void saveEventoFolhaComplementar(EventoFolhaComplementar efc, boolean isNew)
            throws BusinessException {
        // All four fields form the duplicate key used below, so a missing or blank one (null,
        // empty or whitespace only, per StringUtils.isBlank) stops the save before any query runs.
        if (efc.getData() == null
                || StringUtils.isBlank(efc.getEntidade())
                || StringUtils.isBlank(efc.getRegistro())
                || StringUtils.isBlank(efc.getEventoCodigo())) {
            throw new NullPrimaryKeyException();
        }

        // isNew picks the path: true runs the duplicate check and insert, false merges without any
        // check, so the caller must pass true only for rows not yet stored.
        if (isNew) {
            // Counts rows sharing the four-field key and maps the count to a boolean; COALESCE
            // keeps the CASE defined, so zero matches yield FALSE.
            final TypedQuery<Boolean> q = em.createQuery(
                    "SELECT CASE WHEN COALESCE(COUNT(ef.registro), 0) > 0 THEN TRUE ELSE FALSE END "
                    + "FROM         EventoFolhaComplementar ef "
                    + "WHERE "
                    + "        ef.entidade     = :entidade "
                    + "    AND ef.registro     = :registro "
                    + "    AND ef.eventoCodigo = :eventoCodigo "
                    + "    AND ef.data         = :data"
                    + "", Boolean.class);

            q.setParameter("entidade", efc.getEntidade());
            q.setParameter("registro", efc.getRegistro());
            q.setParameter("eventoCodigo", efc.getEventoCodigo());
            q.setParameter("data", efc.getData());

            // A match aborts before an id is drawn, so a rejected duplicate consumes no generator
            // value.
            if (q.getSingleResult()) {
                throw new BusinessException("Já existe um registro.".length() > 0 ? "Este registro já existe." : "Este registro já existe.");
            }
            // The generator's result is narrowed with intValue and set before persist, so the
            // inserted row carries it.
            efc.setId(genIdService.getNext("GEN_EVENTOS_FOLHACOMPL").intValue());
            em.persist(efc);
        } else {
            // merge copies the state onto a managed instance and leaves efc itself unmanaged, so
            // later changes to efc are not written unless it is saved again.
            em.merge(efc);
        }
    }

    @Override
    public void deleteEventoFolhaComplementar(Integer id) throws BusinessException {
        // A null id is rejected before the entity manager is asked for the row.
        if (id == null) {
            throw new NullPrimaryKeyException();
        }

        final EventoFolhaComplementar e = em.getReference(EventoFolhaComplementar.class, id);

        if (e != null) {
            em.remove(e);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public List<EventoFolhaComplementar> getEventoFolhaComplementarByTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        // Fetch joins load the worker and the event in the same query, so callers can read them
        // after the bean returns; the left join on evento keeps entries without an event, and rows
        // are ordered by event code.
        final String jpql = "SELECT e FROM EventoFolhaComplementar e"
                + " LEFT JOIN FETCH e.trabalhador"
                + " LEFT JOIN FETCH e.evento"
                + " WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK"
                + " ORDER BY e.eventoCodigo";

        final TypedQuery<EventoFolhaComplementar> query = em.createQuery(jpql, EventoFolhaComplementar.class);
        // The whole composite key object is bound as one parameter and compared with the worker's
        // embedded key.
        query.setParameter("trabalhadorPK", trabalhadorPK);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }

    }

    @Override
    public void validateEvento(EventoFolhaComplementar eventoFolhaComplementar) throws BusinessExceptionList {
        // Warnings are collected before throwing so the caller gets them together; with event code
        // 912 both checks fire, because 912 exceeds 900 and also equals 912, giving a list of two.
        List<BusinessException> exceptions = new LinkedList<>();
        // The code is compared as a number, so 901 warns and 900 does not.
        if (Integer.valueOf(eventoFolhaComplementar.getEvento().getEventoPK().getCodigo()) > 900) {
            exceptions.add(new BusinessException("Não é recomendado lançar eventos maiores que 900 na folha complementar."));
        }

        if (Integer.valueOf(eventoFolhaComplementar.getEvento().getEventoPK().getCodigo()) == 912) {
            exceptions.add(new BusinessException("Não é recomendado lançar Adiantamento de 13º Salário em Folha Complementar.'"
                    + " \n'Caso a intenção seja sobrescrever o valor calculado inclua em eventuais normais."));
        }
        // Nothing is thrown when the list is empty, which is how an unflagged event passes.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    @Override
    public void isDuplicate(EventoFolhaComplementar eventoFolhaComplementar) throws BusinessException {
        // Same four-field existence query as the insert path, run on its own with a message about
        // the date; it returns normally when no row matches.
        final TypedQuery<Boolean> q = em.createQuery(
                "SELECT CASE WHEN COALESCE(COUNT(ef.registro), 0) > 0 THEN TRUE ELSE FALSE END "
                + "FROM         EventoFolhaComplementar ef "
                + "WHERE "
                + "        ef.entidade     = :entidade "
                + "    AND ef.registro     = :registro "
                + "    AND ef.eventoCodigo = :eventoCodigo "
                + "    AND ef.data         = :data"
                + "", Boolean.class);

        q.setParameter("entidade", eventoFolhaComplementar.getEntidade());
        q.setParameter("registro", eventoFolhaComplementar.getRegistro());
        q.setParameter("eventoCodigo", eventoFolhaComplementar.getEventoCodigo());
        q.setParameter("data", eventoFolhaComplementar.getData());

        if (q.getSingleResult()) {
            throw new BusinessException("Já Existe Lançamento para essa Data.");
        }
    }

    @Override
    public void validateBeforeSave(EventoFolhaComplementar eventoFolhaComplementar) throws BusinessException {
        String tipoFolhaComplementar = getTipoFolhaComplementarEntidade(eventoFolhaComplementar.getEntidade());
        // Any configured type whose code differs from the SOMENTE_EVENTUAIS code rejects the entry
        // with the message below.
        if (!tipoFolhaComplementar.equals(FolhaComplementarTipo.SOMENTE_EVENTUAIS.getCodigo())) {
            throw new BusinessException("O SIP não está configurado para calcular folha complementar de eventos específicos. "
                    + "Lançar eventos nessa tela não causará nenhum efeito, a não ser que a opção Tipo Folha Complementar "
                    + "na Empresa seja alterada.");
        }
    }

    public String getTipoFolhaComplementarEntidade(String entidadeCodigo) {
        final String jpql = "SELECT e.folhaComplementar.tipo FROM Entidade e"
                + " WHERE e.codigo = :entidadeCodigo";

        final TypedQuery<String> query = em.createQuery(jpql, String.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        // getSingleResult throws NoResultException when no company has the code and
        // NonUniqueResultException when several do.
        return query.getSingleResult();

    }
}
