/*
 * Stateless EJB that creates, updates, deletes and looks up parameter records: EPIs, responsáveis,
 * atividades, SEFIP and functional categories, regional councils, doctors, unions, CNAE codes,
 * careers and agreement exclusion orders. Writes go through the injected EntityManager inside the
 * default container transaction, while methods marked NOT_SUPPORTED read without one.
 * Single-number keys for new records come from named GenIdService generators, or from a
 * per-entidade max+1 for categoria funcional; string and composite keys come from the caller. Each
 * save chooses persist or merge either from a null key or from an isCreate flag, and the parent's
 * code is copied into child event ids before writing. Free-text searches are handed to
 * AutoCompleteService.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.AtividadePK;
import br.com.zalleto.sip.persistence.entity.Carreira;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.Cnae;
import br.com.zalleto.sip.persistence.entity.ConselhoRegional;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.EventoComplementar;
import br.com.zalleto.sip.persistence.entity.EventoComplementarPK;
import br.com.zalleto.sip.persistence.entity.EventosCategoriafuncional;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.OrdemExclusaoConvenio;
import br.com.zalleto.sip.persistence.entity.OrdemExclusaoConvenioPK;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.entity.Sindicato;
import br.com.zalleto.sip.persistence.entity.SindicatoEvento;
import br.com.zalleto.sipweb.vo.ws.CategoriaFuncionalWsVo;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless session bean with no per-call state in its fields; the container injects the three
 * collaborators.
 */
@Stateless
public class CadastroParametroServiceImpl implements CadastroParametroService {

    /**
     * Persistence context for the unit sipwebPU; every query, find, persist, merge and remove in
     * this bean goes through it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Hands out next values from named sequences such as GEN_EPI or GEN_SINDICATO, used when a new
     * record arrives without its number.
     */
    @EJB
    private GenIdService genIdService;
    /**
     * Performs the text-prefix style lookups for Epi, CategoriaSefip and Cnae; this bean only
     * forwards the search value.
     */
    @EJB
    private AutoCompleteService autoCompleteService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public CategoriaFuncionalWsVo getCategoriaFuncionalWsVo(String entidade, Integer codigo) {
        // A JPQL constructor expression builds the VO directly from código and nome, so no managed
        // entity is loaded; the VO's class name is read from the class itself, which keeps the
        // string valid if the class is moved.
        String jpql = new StringBuilder()
                .append("select new ")
                .append(CategoriaFuncionalWsVo.class.getCanonicalName())
                .append("(c.categoriaFuncionalPK.codigo, c.nome) ")
                .append("from CategoriaFuncional c ")
                .append("where c.categoriaFuncionalPK.entidade = :entidade ")
                .append("  and c.categoriaFuncionalPK.codigo = :codigo")
                .toString();

        try {
            return em.createQuery(jpql, CategoriaFuncionalWsVo.class)
                    .setParameter("entidade", entidade)
                    .setParameter("codigo", codigo)
                    .getSingleResult();
        } catch (Exception e) {
            // Any failure yields null: no row (NoResultException), more than one row, or a query
            // error. Callers cannot tell these cases apart.
            return null;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CategoriaFuncionalWsVo> getCategoriasFuncionaisWsVo(String entidade) {
        // Same projection as the single lookup, but for every categoria of one entidade, ordered
        // by código.
        String jpql = new StringBuilder()
                .append("select new ")
                .append(CategoriaFuncionalWsVo.class.getCanonicalName())
                .append("(c.categoriaFuncionalPK.codigo, c.nome) ")
                .append("from CategoriaFuncional c ")
                .append("where c.categoriaFuncionalPK.entidade = :entidade ")
                .append("order by c.categoriaFuncionalPK.codigo")
                .toString();

        try {
            return em.createQuery(jpql, CategoriaFuncionalWsVo.class)
                    .setParameter("entidade", entidade)
                    .getResultList();
        } catch (Exception e) {
            // A query error gives null, while an entidade with no categorias gives an empty list,
            // because getResultList does not throw for zero rows.
            return null;
        }
    }

    @Override
    public void saveEpi(Epi epi) throws NullEntityException, PrimaryKeyInUseException {
        // A null código marks a new EPI: a number is drawn from GEN_EPI and the entity is
        // persisted. A non-null código is treated as an update and merged, with no existence check
        // first.
        if (epi != null) {
            if (epi.getCodigo() == null) {
                // getNext returns a wider numeric type, and intValue narrows it to the int key the
                // entity uses.
                epi.setCodigo(genIdService.getNext("GEN_EPI").intValue());
                em.persist(epi);
            } else {
                em.merge(epi);
            }
        } else {
            throw new NullEntityException("Epi");
        }
    }

    @Override
    public void deleteEpi(Integer codigo) throws EntityNotFoundException, NullPrimaryKeyException {
        // The null key is rejected before find because EntityManager.find throws
        // IllegalArgumentException for a null primary key.
        if (codigo != null) {
            Epi epi = em.find(Epi.class, codigo);
            if (epi != null) {
                // find returns a managed instance, which is what remove requires.
                em.remove(epi);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public List<Epi> getEpiByCodigoNome(String valor) {
        return autoCompleteService.getForAutocomplete(Epi.class, valor);
    }

    @Override
    public void saveResponsavel(Responsavel responsavel) throws BusinessException {
        // Same rule as saveEpi: a null pk draws from GEN_RESPONSAVEL and persists, otherwise the
        // record is merged.
        if (responsavel != null) {
            if (responsavel.getPk() == null) {
                responsavel.setPk(genIdService.getNext("GEN_RESPONSAVEL").intValue());
                em.persist(responsavel);
            } else {
                em.merge(responsavel);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteResponsavel(Responsavel responsavel) throws BusinessException {
        if (responsavel.getPk() != null) {
            // Removal works on the instance loaded by key, not on the caller's object, because
            // remove only accepts a managed entity.
            Responsavel resposanvel = em.find(Responsavel.class, responsavel.getPk());
            if (resposanvel == null) {
                throw new EntityNotFoundException();
            }
            em.remove(resposanvel);
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Responsavel getResponsavelInformacaoEletronica(String entidadeCodigo) {
        try {
            // Selects a responsável of the entidade whose validity covers today. A null
            // dataTermino is replaced by current_date through coalesce, so an open-ended period
            // counts as current, and a null dataInicio matches regardless of dates. For example, a
            // start a month ago with no end gives between start and today, which is true.
            String queryString = "select r FROM Responsavel r WHERE r.entidade.codigo = :entidadeCodigo "
                    + "  and ((current_date between r.dataInicio and coalesce(r.dataTermino, current_date)) or (r.dataInicio is null))";
            // setMaxResults(1) stops getSingleResult from failing when several periods match. With
            // no order by, which of them is returned is not fixed.
            return em.createQuery(queryString, Responsavel.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            // When no period matches, the NoResultException is not passed on; the caller gets
            // whatever Responsavel.createNoNull builds for the entidade code.
            return Responsavel.createNoNull(entidadeCodigo);
        }
    }

    @Override
    public void createAtividade(Atividade atividade) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        // Create and update share saveAtividade, and only the flag differs.
        saveAtividade(atividade, true);
    }

    @Override
    public void updateAtividade(Atividade atividade) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        saveAtividade(atividade, false);
    }

    /**
     * The caller supplies the key, and it must be complete: non-null PK, non-blank entidade and
     * non-null código. On create, an existing row raises PrimaryKeyInUseException("código"); on
     * update, the entity is merged.
     */
    private void saveAtividade(Atividade atividade, boolean create) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        if (atividade != null) {
            AtividadePK pk = atividade.getAtividadePK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && pk.getCodigo() != null) {
                if (create) {
                    // The duplicate check is made before persist, so a clash surfaces as the
                    // business exception instead of a provider error at flush.
                    if (em.find(Atividade.class, pk) != null) {
                        throw new PrimaryKeyInUseException("código");
                    }
                    em.persist(atividade);
                } else {
                    em.merge(atividade);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteAtividade(AtividadePK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        // Uses the same key-completeness rule as saveAtividade, so a partial key gives
        // NullPrimaryKeyException before any lookup.
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && pk.getCodigo() != null) {
            Atividade atividade = em.find(Atividade.class, pk);
            if (atividade != null) {
                em.remove(atividade);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Atividade getAtividadeCompleta(AtividadePK atividadePK) {
        // LEFT JOIN FETCH loads the epis collection in the same query, so it can be read after
        // return outside a transaction; the left join keeps an atividade that has no EPI. No match
        // throws NoResultException, which is not caught here.
        return em.createQuery("SELECT a FROM Atividade a LEFT JOIN FETCH a.epis WHERE a.atividadePK = :atividadePK", Atividade.class).setParameter("atividadePK", atividadePK).getSingleResult();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Epi> getEpisByAtividade(AtividadePK atividadePK) {
        // Lists the EPIs linked to one atividade by walking Epi.atividadeList and matching the
        // whole composite key.
        return em.createQuery("SELECT e FROM Epi e LEFT JOIN e.atividadeList a WHERE a.atividadePK = :atividadePK", Epi.class).setParameter("atividadePK", atividadePK).getResultList();
    }

    @Override
    public void saveCategoriaSefip(CategoriaSefip categoriaSefip) throws BusinessException {
        // Update-only: the record must already exist under its código, otherwise a
        // BusinessException refuses the insert. A null entity gets its own message.
        if (categoriaSefip != null) {
            if (em.find(CategoriaSefip.class, categoriaSefip.getCodigo()) != null) {
                em.merge(categoriaSefip);
            } else {
                throw new BusinessException("Não é possível criar um novo registro, apenas atualizações são permitidas");
            }
        } else {
            throw new BusinessException("O registro está vazio");
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CategoriaSefip> getCategoriaSefips(String valor) {
        return autoCompleteService.getForAutocomplete(CategoriaSefip.class, valor, 2);
    }

    @Override
    public void saveConselhoRegional(ConselhoRegional conselhoRegional, boolean isCreate) throws BusinessException {
        // On create, a null código draws from GEN_CONSELHOREGIONAL, and a given código is first
        // checked for duplicates. When isCreate is false the entity is merged whatever its key.
        if (conselhoRegional != null) {
            if (isCreate) {
                if (conselhoRegional.getCodigo() == null) {
                    conselhoRegional.setCodigo(genIdService.getNext("GEN_CONSELHOREGIONAL").intValue());
                    em.persist(conselhoRegional);
                } else {
                    if (em.find(ConselhoRegional.class, conselhoRegional.getCodigo()) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    em.persist(conselhoRegional);
                }
            } else {
                em.merge(conselhoRegional);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteConselhoRegional(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // Looks up by the int key and removes the managed instance; a missing row gives
            // EntityNotFoundException.
            ConselhoRegional conselhoRegional = em.find(ConselhoRegional.class, codigo);
            if (conselhoRegional != null) {
                em.remove(conselhoRegional);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void saveMedico(Medico medico) throws BusinessException {
        // Same null-key rule as saveEpi, using the GEN_MEDICOS generator.
        if (medico != null) {
            if (medico.getCodigo() == null) {
                medico.setCodigo(genIdService.getNext("GEN_MEDICOS").intValue());
                em.persist(medico);
            } else {
                em.merge(medico);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteMedico(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // Loads the doctor by key before removal, since remove needs a managed entity; no row
            // gives EntityNotFoundException.
            Medico medico = em.find(Medico.class, codigo);
            if (medico != null) {
                em.remove(medico);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void saveCategoriaFuncional(CategoriaFuncional categoriaFuncional, boolean isCreate) throws BusinessException {
        if (categoriaFuncional != null) {
            CategoriaFuncionalPK categoriaFuncionalPK = categoriaFuncional.getCategoriaFuncionalPK();
            if (isCreate) {
                // A código of zero on create means numbering is done here. The next number is the
                // highest código within the same entidade plus one, so existing 1, 2 and 5 give 6,
                // and an entidade with none gives coalesce 0 + 1 = 1. Numbering is per entidade,
                // not global.
                if (categoriaFuncionalPK.getCodigo() == 0) {
                    int nextItem = (Integer) em.createQuery("SELECT coalesce(max(c.categoriaFuncionalPK.codigo), 0) + 1 FROM CategoriaFuncional c where c.categoriaFuncionalPK.entidade = :entidadeCodigo")
                            .setParameter("entidadeCodigo", categoriaFuncionalPK.getEntidade())
                            .getSingleResult();
                    categoriaFuncional.getCategoriaFuncionalPK().setCodigo(nextItem);
                    // The events must be stamped after the código is set and before persist, so
                    // each child id carries the new parent number; stamping earlier would copy the
                    // zero.
                    setCategoriaCodigoOnEventos(categoriaFuncional);
                    em.persist(categoriaFuncional);
                } else {
                    // A caller-chosen código is accepted only if no categoria already holds the
                    // same composite key.
                    if (em.find(CategoriaFuncional.class, categoriaFuncionalPK) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    setCategoriaCodigoOnEventos(categoriaFuncional);
                    em.persist(categoriaFuncional);
                }
            } else {
                // On update the events are stamped again before merge, so events newly added to
                // the list also get the parent's código.
                setCategoriaCodigoOnEventos(categoriaFuncional);
                em.merge(categoriaFuncional);
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Writes the parent's código into the id of every event in the categoria's list. It expects a
     * non-null list and a non-null id on each element.
     */
    private void setCategoriaCodigoOnEventos(CategoriaFuncional categoriaFuncional) {
        int categoriaCodigo = categoriaFuncional.getCategoriaFuncionalPK().getCodigo();
        for (EventosCategoriafuncional ec : categoriaFuncional.getEventos()) {
            ec.getId().setCategoriaFuncionalCodigo(categoriaCodigo);
        }
    }

    @Override
    public void deleteCategoriaFuncional(CategoriaFuncionalPK categoriaFuncionalPK) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(categoriaFuncionalPK))) {
            // Finds by the full composite key and removes the managed instance; no match gives
            // EntityNotFoundException.
            CategoriaFuncional categoriaFuncional = em.find(CategoriaFuncional.class, categoriaFuncionalPK);
            if (categoriaFuncional != null) {
                em.remove(categoriaFuncional);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<EventosCategoriafuncional> getEventoByCategoriaFuncional(int categoriaFuncionalId) {
        // JOIN FETCH loads each row's evento, so evento fields can be read after return without a
        // transaction. Rows are sorted by evento name, and only the categoria's código is matched.
        TypedQuery<EventosCategoriafuncional> query = em.createQuery("SELECT e FROM EventosCategoriafuncional e JOIN FETCH e.evento WHERE e.categoriaFuncional.categoriaFuncionalPK.codigo = :categoriaFuncionalId ORDER BY e.evento.nome", EventosCategoriafuncional.class);
        query.setParameter("categoriaFuncionalId", categoriaFuncionalId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public CategoriaFuncional getCategoriaFuncionalFetched(CategoriaFuncionalPK pk) {
        // Loading happens in two steps: first the categoria by composite key, then its events with
        // evento fetched and sorted by name. The sorted list replaces the entity's collection
        // through setEventos, so callers get an ordered, fully loaded list.
        TypedQuery<CategoriaFuncional> q = em.createQuery("SELECT c FROM CategoriaFuncional c WHERE c.categoriaFuncionalPK = :categoriaFuncionalPK", CategoriaFuncional.class);
        q.setParameter("categoriaFuncionalPK", pk);
        try {
            CategoriaFuncional categoriaFuncional = q.getSingleResult();
            TypedQuery<EventosCategoriafuncional> queryEventos = em.createQuery("SELECT e FROM EventosCategoriafuncional e JOIN FETCH e.evento WHERE e.categoriaFuncional.categoriaFuncionalPK = :categoriaFuncionalPK ORDER BY e.evento.nome", EventosCategoriafuncional.class);
            queryEventos.setParameter("categoriaFuncionalPK", pk);
            List<EventosCategoriafuncional> eventoList = queryEventos.getResultList();
            categoriaFuncional.setEventos(eventoList);

            return categoriaFuncional;

        } catch (NoResultException nre) {
            // When the categoria does not exist the method returns null, and the events query
            // never runs.
            return null;
        }
    }

    @Override
    public void saveEventoComplementar(EventoComplementar eventoComplementar) throws Exception {
        // merge covers both insert and update here. The key must carry a non-blank entidade and
        // eventoNormalCodigo. Failures are thrown as plain Exception with Portuguese messages, not
        // as the BusinessException types used elsewhere.
        if (eventoComplementar != null) {
            EventoComplementarPK pk = eventoComplementar.getEventoComplementarPK();
            if (pk != null
                    && StringUtils.isNotBlank(pk.getEntidade())
                    && StringUtils.isNotBlank(pk.getEventoNormalCodigo())) {
                em.merge(eventoComplementar);
            } else {
                throw new Exception("Chave primária vazia ou incompleta");
            }
        } else {
            throw new Exception("O registro está vazio");
        }
    }

    @Override
    public void deleteEventoComplementar(EventoComplementarPK pk) throws Exception {
        // Only a null key is rejected here; a missing record becomes a plain Exception, not
        // EntityNotFoundException.
        if (pk != null) {
            EventoComplementar eventoComplementar = em.find(EventoComplementar.class, pk);
            if (eventoComplementar != null) {
                em.remove(eventoComplementar);
            } else {
                throw new Exception("O registro não foi encontrado para exclusão");
            }
        } else {
            throw new Exception("Chave primária vazia ou incompleta");
        }
    }

    @Override
    public void saveSindicato(Sindicato sindicato, boolean isCreate) throws BusinessException {
        if (sindicato != null) {
            if (isCreate) {
                // An empty or zero código on create means a new number is drawn from the
                // GEN_SINDICATO generator; any other value is used as given after a duplicate check.
                if (sindicato.getCodigo() == null || sindicato.getCodigo() == 0) {
                    sindicato.setCodigo(genIdService.getNext("GEN_SINDICATO").intValue());
                    // Events are stamped after the generated código is assigned and before
                    // persist, so the child ids hold the new union number.
                    setSindicatoCodigoOnEventos(sindicato);
                    em.persist(sindicato);
                } else {
                    // A caller-chosen código is accepted on create only if no Sindicato already
                    // uses it.
                    if (em.find(Sindicato.class, sindicato.getCodigo()) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    setSindicatoCodigoOnEventos(sindicato);
                    em.persist(sindicato);
                }
            } else {
                // On update the events are stamped again before merge, so newly added events point
                // at this union.
                setSindicatoCodigoOnEventos(sindicato);
                em.merge(sindicato);
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Copies the union's código into every event id. saveSindicato calls it only after the código
     * is set, because unboxing a null código into the int would throw NullPointerException.
     */
    private void setSindicatoCodigoOnEventos(Sindicato sindicato) {
        int sindicatoCodigo = sindicato.getCodigo();
        for (SindicatoEvento se : sindicato.getEventos()) {
            se.getId().setSindicatoCodigo(sindicatoCodigo);
        }
    }

    @Override
    public void deleteSindicato(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // Loads by key and removes the managed instance; a missing union gives
            // EntityNotFoundException.
            Sindicato sindicato = em.find(Sindicato.class, codigo);
            if (sindicato != null) {
                em.remove(sindicato);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SindicatoEvento> getEventoBySindicato(int sindicatoId) {
        // Fetches each event's evento in the same query and sorts by evento name, matching on the
        // union's código.
        TypedQuery<SindicatoEvento> query = em.createQuery("SELECT s FROM SindicatoEvento s JOIN FETCH s.evento WHERE s.sindicato.codigo = :sindicatoId ORDER BY s.evento.nome", SindicatoEvento.class);
        query.setParameter("sindicatoId", sindicatoId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Sindicato getSindicatoFetched(int codigo) {
        // The first query fetches the union with its events through a left join, which keeps a
        // union that has no events. The second query then replaces that collection with a list
        // sorted by evento name, each row with evento fetched.
        TypedQuery<Sindicato> q = em.createQuery("SELECT s FROM Sindicato s LEFT JOIN FETCH s.eventos WHERE s.codigo = :codigo", Sindicato.class);
        q.setParameter("codigo", codigo);
        try {
            Sindicato sindicato = q.getSingleResult();
            TypedQuery<SindicatoEvento> queryEventos = em.createQuery("SELECT s FROM SindicatoEvento s JOIN FETCH s.evento WHERE s.sindicato.codigo = :sindicatoId ORDER BY s.evento.nome", SindicatoEvento.class);
            queryEventos.setParameter("sindicatoId", codigo);
            List<SindicatoEvento> eventoList = queryEventos.getResultList();
            sindicato.setEventos(eventoList);

            return sindicato;

        } catch (NoResultException nre) {
            // No union with that código gives null, and the events query is skipped.
            return null;
        }
    }

    @Override
    public void saveCnae(Cnae cnae, boolean isCreate) throws BusinessException {
        if (cnae != null) {
            // A CNAE key is a caller-supplied string that must not be blank. On create an existing
            // código raises PrimaryKeyInUseException; otherwise the record is merged.
            if (StringUtils.isNotBlank(cnae.getCodigo())) {
                if (isCreate) {
                    if (em.find(Cnae.class, cnae.getCodigo()) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    em.persist(cnae);
                } else {
                    em.merge(cnae);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteCnae(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            // The blank check runs before find, so a null or empty código never reaches the
            // EntityManager.
            Cnae cnae = em.find(Cnae.class, codigo);
            if (cnae != null) {
                em.remove(cnae);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void saveCarreira(Carreira carreira, boolean isCreate) throws BusinessException {
        if (carreira != null) {
            // The career key comes from the caller, and no generator is used. Create checks for a
            // duplicate before persist, and update merges.
            if (StringUtils.isNotBlank(carreira.getCodigo().toString())) {
                if (isCreate) {
                    if (em.find(Carreira.class, carreira.getCodigo()) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    em.persist(carreira);
                } else {
                    em.merge(carreira);
                }

            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteCarreira(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // Loads the career by key and removes it; a missing row gives EntityNotFoundException.
            Carreira carreira = em.find(Carreira.class, codigo);
            if (carreira != null) {
                em.remove(carreira);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void saveOrdemExclusaoConvenio(OrdemExclusaoConvenio ordemExclusaoConvenio, boolean isCreate) throws BusinessException {
        if (ordemExclusaoConvenio != null) {
            // The composite key comes from the caller as is. Create refuses an existing key with
            // PrimaryKeyInUseException, and update merges without checking that the key exists.
            OrdemExclusaoConvenioPK pk = ordemExclusaoConvenio.getOrdemExclusaoConvenioPK();
            if (isCreate) {
                if (em.find(OrdemExclusaoConvenio.class, pk) != null) {
                    throw new PrimaryKeyInUseException();
                }
                em.persist(ordemExclusaoConvenio);
            } else {
                em.merge(ordemExclusaoConvenio);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteOrdemExclusaoConvenio(OrdemExclusaoConvenioPK pk) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(pk))) {
            // Finds by composite key and removes the managed instance; a missing row gives
            // EntityNotFoundException.
            OrdemExclusaoConvenio ordemExclusaoConvenio = em.find(OrdemExclusaoConvenio.class, pk);
            if (ordemExclusaoConvenio != null) {
                em.remove(ordemExclusaoConvenio);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Cnae> getCnae(String valor) {
        // Forwards the search value and a fixed limit argument to the autocomplete service for
        // Cnae.
        return autoCompleteService.getForAutocomplete(Cnae.class, valor, 7);
    }

    @Override
    public List<CategoriaSefip> findCategoriaSefip(String codigo) {
        // Returns every CategoriaSefip whose código equals the argument, as a list; no match gives
        // an empty list, because getResultList does not throw for zero rows.
        String jpql = "SELECT c FROM CategoriaSefip c WHERE c.codigo = :codigo";
        TypedQuery<CategoriaSefip> query = em.createQuery(jpql, CategoriaSefip.class);
        query.setParameter("codigo", codigo);

        try {
            return query.getResultList();
        } catch (javax.persistence.NoResultException e) {
            return null;
        }

    }

    @Override
    public List<CategoriaSefip> findAllCategoriasSefip() {
        // Returns all CategoriaSefip rows ordered by código; an empty table gives an empty list.
        String jpql = "SELECT c FROM CategoriaSefip c ORDER BY c.codigo";
        TypedQuery<CategoriaSefip> query = em.createQuery(jpql, CategoriaSefip.class);

        try {
            return query.getResultList();
        } catch (javax.persistence.NoResultException e) {
            return null;
        }
    }
}
