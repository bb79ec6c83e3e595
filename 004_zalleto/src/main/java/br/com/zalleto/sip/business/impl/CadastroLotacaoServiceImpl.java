/*
 * A stateless EJB that creates, updates, deletes and looks up Divisao, Subdivisao, LocalTrabalho,
 * SubdivisaoItem, TrabalhadorArquivo and Unidade entities through one injected EntityManager. The
 * keyed save methods share one pattern: a null entity raises NullEntityException, and a missing or
 * blank key raises NullPrimaryKeyException. After that, create looks the key up and raises
 * PrimaryKeyInUseException before persisting, while update just merges. SubdivisaoItem and Unidade
 * take new ids from named GenIdService generators instead. Lookups are JPQL queries, several of
 * which run outside transactions and turn NoResultException into null, and two codigo/nome
 * searches delegate to AutoCompleteService.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.SubdivisaoPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivoPK;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.text.SimpleDateFormat;
import java.util.Date;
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
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Container-managed stateless bean, so methods without their own TransactionAttribute run under
 * the container's default transaction handling and their persist, merge and remove calls take
 * effect when that transaction commits.
 */
@Stateless
public class CadastroLotacaoServiceImpl implements CadastroLotacaoService {

    /**
     * Persistence context of unit "sipwebPU", shared by every method of the bean.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Used only by the LocalTrabalho and Subdivisao codigo/nome searches.
     */
    @EJB
    private AutoCompleteService autoCompleteService;

    /**
     * Supplies new ids from named generators: "GEN_SUBDIVISAOITEM" for items and "GEN_UNIDADE" for
     * units.
     */
    @EJB
    private GenIdService genIdService;

    /**
     * @param divisao
     * @throws PrimaryKeyInUseException caso a divisão utilizem o código já
     * cadastrado.
     * @throws NullPrimaryKeyException caso a divisão não possua código, seja
     * por valor nulo ou vazio.
     * @throws NullEntityException caso a divisão receba um objeto nulo
     */
    @Override
    public void createDivisao(Divisao divisao) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        // Passing true makes saveDivisao check for an existing row with the same key before
        // persisting.
        saveDivisao(divisao, true);
    }

    @Override
    public void updateDivisao(Divisao divisao) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        // Passing false skips the duplicate check and merges, copying the given state onto the
        // managed instance for that key.
        saveDivisao(divisao, false);
    }

    /**
     * Validates in a fixed order: entity first, then key, then duplicate. StringUtils.isNotBlank
     * rejects null, "" and whitespace-only values, so a key with entidade " " fails just like a
     * null one.
     */
    private void saveDivisao(Divisao divisao, boolean create) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        if (divisao != null) {
            DivisaoPK pk = divisao.getDivisaoPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
                if (create) {
                    // Looking the key up first lets a duplicate surface here as
                    // PrimaryKeyInUseException, not later as a persistence error at flush or
                    // commit.
                    if (em.find(Divisao.class, pk) != null) {
                        throw new PrimaryKeyInUseException("código");
                    }
                    em.persist(divisao);
                } else {
                    em.merge(divisao);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * @param pk
     * @throws EntityNotFoundException caso não exista uma divisão com o código
     * especificado.
     * @throws NullPrimaryKeyException caso a divisão não possua código, seja
     * por valor nulo ou vazio.
     */
    @Override
    public void deleteDivisao(DivisaoPK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        // Same key rule as saveDivisao, so a blank entidade or codigo fails before any database
        // access.
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
            Divisao divisao = em.find(Divisao.class, pk);

            if (divisao != null) {
                // remove needs a managed instance, which is why the entity is found by key first.
                em.remove(divisao);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Runs with no transaction and returns the responsavel of the division with this key, or null
     * when the query yields no row.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Trabalhador getDivisaoResponsavel(DivisaoPK pk) {
        TypedQuery<Trabalhador> query = em.createQuery(
                "SELECT d.responsavel FROM Divisao d WHERE d.divisaoPK = :divisaoPK", Trabalhador.class);
        query.setParameter("divisaoPK", pk);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * @param subdivisao
     * @throws PrimaryKeyInUseException caso o código informado já exista.
     * @throws NullPrimaryKeyException caso a subdivisão não possua código, seja
     * por valor nulo ou vazio.
     * @throws NullEntityException caso a subdivisão receba um objeto nulo
     */
    @Override
    public void createSubdivisao(Subdivisao subdivisao) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        saveSubdivisao(subdivisao, true);
    }

    @Override
    public void updateSubdivisao(Subdivisao subdivisao) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        saveSubdivisao(subdivisao, false);
    }

    /**
     * Same flow as saveDivisao applied to Subdivisao and its composite key: null entity, then
     * blank entidade or codigo, then the duplicate check on create.
     */
    private void saveSubdivisao(Subdivisao subdivisao, boolean create) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        if (subdivisao != null) {
            SubdivisaoPK subdivisaoPK = subdivisao.getSubdivisaoPK();
            if (subdivisaoPK != null && StringUtils.isNotBlank(subdivisaoPK.getEntidade()) && StringUtils.isNotBlank(subdivisaoPK.getCodigo())) {
                if (create) {
                    if (em.find(Subdivisao.class, subdivisaoPK) != null) {
                        throw new PrimaryKeyInUseException("código");
                    }
                    em.persist(subdivisao);
                } else {
                    em.merge(subdivisao);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * @param pk
     * @throws EntityNotFoundException caso não exista uma subdivisão com o
     * código especificado.
     * @throws NullPrimaryKeyException caso a subdivisão não possua código, seja
     * por valor nulo ou vazio.
     */
    @Override
    public void deleteSubdivisao(SubdivisaoPK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        // Blank or null key parts raise NullPrimaryKeyException, and an unknown key raises
        // EntityNotFoundException.
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
            Subdivisao subdivisao = em.find(Subdivisao.class, pk);

            if (subdivisao != null) {
                em.remove(subdivisao);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Same as getDivisaoResponsavel for subdivisions: outside any transaction, and null when
     * nothing matches.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Trabalhador getSubdivisaoResponsavel(SubdivisaoPK pk) {
        TypedQuery<Trabalhador> query = em.createQuery(
                "SELECT d.responsavel FROM Subdivisao d WHERE d.subdivisaoPK = :subdivisaoPK", Trabalhador.class);
        query.setParameter("subdivisaoPK", pk);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Unlike Divisao and Subdivisao, the create/update choice is exposed directly to callers
     * through the create flag, with the same validation and duplicate check.
     */
    @Override
    public void saveLocalTrabalho(LocalTrabalho localtrabalho, boolean create) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        if (localtrabalho != null) {
            LocalTrabalhoPK pk = localtrabalho.getLocalTrabalhoPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
                if (create) {
                    if (em.find(LocalTrabalho.class, pk) != null) {
                        throw new PrimaryKeyInUseException("código");
                    }
                    em.persist(localtrabalho);
                } else {
                    em.merge(localtrabalho);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteLocalTrabalho(LocalTrabalhoPK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        // Removes only after finding the managed instance. A missing row raises
        // EntityNotFoundException.
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
            LocalTrabalho localTrabalho = em.find(LocalTrabalho.class, pk);

            if (localTrabalho != null) {
                em.remove(localTrabalho);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * The required fields entidade and codigo are read from the item itself, not from a key
     * object. Creating does no duplicate check because the id always comes from the generator.
     */
    @Override
    public void saveSubdivisaoItem(SubdivisaoItem subdivisaoItem, boolean isCreate) throws BusinessException {
        if (subdivisaoItem != null) {
            if (StringUtils.isNotBlank(subdivisaoItem.getEntidade()) && StringUtils.isNotBlank(subdivisaoItem.getCodigo())) {
                if (isCreate) {
                    // The generator value goes through toString and Integer.parseInt. For example,
                    // a returned 42 becomes id 42, while a value beyond int range would throw
                    // NumberFormatException before persist.
                    subdivisaoItem.setId(Integer.parseInt(genIdService.getNext("GEN_SUBDIVISAOITEM").toString()));
                    em.persist(subdivisaoItem);
                } else {
                    // Update relies on the caller having kept the id set on a previous create.
                    em.merge(subdivisaoItem);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteSubdivisaoItem(int codigo) throws BusinessException {
        // Looks the item up by its generated int id. Unlike the other deletes, a missing item
        // raises EntityNotFoundForRemove.
        SubdivisaoItem subdivisaoItem = em.find(SubdivisaoItem.class, codigo);
        if (subdivisaoItem != null) {
            em.remove(subdivisaoItem);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    /**
     * @return lista com todas as divisões
     */
    @Override
    public List<Divisao> getDivisaoAll() {
        // No filter and no ordering: every Divisao row is loaded.
        TypedQuery<Divisao> query = em.createQuery("SELECT d FROM Divisao d", Divisao.class);

        List<Divisao> results = query.getResultList();

        return results;
    }

    @Override
    public void createTrabalhadorArquivo(TrabalhadorArquivo trabalhadorArquivo) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        // Passing true enables the duplicate-key check in saveTrabalhadorArquivo.
        saveTrabalhadorArquivo(trabalhadorArquivo, true);
    }

    @Override
    public void updateTrabalhadorArquivo(TrabalhadorArquivo trabalhadorArquivo) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        saveTrabalhadorArquivo(trabalhadorArquivo, false);
    }

    private void saveTrabalhadorArquivo(TrabalhadorArquivo trabalhadorArquivo, boolean create) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        if (trabalhadorArquivo != null) {
            TrabalhadorArquivoPK pk = trabalhadorArquivo.getTrabalhadorArquivoPK();
            // Here codigo only has to be non-null, with no blank test, while entidade must still
            // be non-blank.
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && pk.getCodigo() != null) {
                if (create) {
                    if (em.find(TrabalhadorArquivo.class, pk) != null) {
                        throw new PrimaryKeyInUseException("código");
                    }
                    em.persist(trabalhadorArquivo);
                } else {
                    em.merge(trabalhadorArquivo);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteTrabalhadorArquivo(TrabalhadorArquivoPK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        // The same key rule as the save path applies before the lookup and removal.
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && pk.getCodigo() != null) {
            TrabalhadorArquivo trabalhadorArquivo = em.find(TrabalhadorArquivo.class, pk);

            if (trabalhadorArquivo != null) {
                em.remove(trabalhadorArquivo);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * A codigo of null or 0 marks a new unit: it gets the next "GEN_UNIDADE" value, narrowed with
     * intValue, and is persisted. Any other codigo is merged.
     */
    @Override
    public void saveUnidade(Unidade unidade) throws NullEntityException {

        if (unidade != null) {
            if (unidade.getCodigo() == null || unidade.getCodigo() == 0) {
                unidade.setCodigo(genIdService.getNext("GEN_UNIDADE").intValue());
                em.persist(unidade);
            } else {
                em.merge(unidade);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteUnidade(Integer codigo) throws EntityNotFoundException, NullPrimaryKeyException {
        // 0 is treated as no key, matching saveUnidade, where 0 means not yet saved.
        if (codigo != null && codigo != 0) {
            Unidade unidade = em.find(Unidade.class, codigo);

            if (unidade != null) {
                em.remove(unidade);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Builds JPQL dynamically. "WHERE 1=1" lets every optional filter begin with AND. A blank
     * entidadeCodigo, blank valor or null date simply drops that filter, and results are sorted by
     * nome and capped at 10.
     */
    @Override
    public List<Unidade> getUnidadesByDepartamentoDespesaNome(String entidadeCodigo, String valor, Date periodoInicio, Date periodoFim) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT u FROM Unidade u WHERE 1=1 ");
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND u.responsavelEntidade = :entidadeCodigo ");
        }
        // NumberUtils.isDigits picks the filter. "123" becomes a prefix match on
        // departamentoDespesa (matching "1234"), while "Saude" becomes a case-sensitive substring
        // match on nome.
        if (StringUtils.isNotBlank(valor)) {
            if (NumberUtils.isDigits(valor)) { // caso seja apenas digitos, considerar como departamento
                sb.append("AND u.departamentoDespesa LIKE :valor||'%' ");
            } else {
                sb.append("AND u.nome LIKE '%'||:valor||'%' ");
            }
        }
        // Each date bounds u.ano, inclusive, using only its year.
        if (periodoInicio != null) {
            sb.append("AND u.ano >= :anoInicio ");
        }
        if (periodoFim != null) {
            sb.append("AND u.ano <= :anoFim ");
        }
        sb.append("ORDER BY u.nome");
        TypedQuery<Unidade> q = em.createQuery(sb.toString(), Unidade.class);
        // Each parameter is bound under the same test that added its clause, because JPA throws
        // IllegalArgumentException when setting a parameter the query does not contain.
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            q.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (StringUtils.isNotBlank(valor)) {
            q.setParameter("valor", valor);
        }
        if (periodoInicio != null) {
            // "yyyy" turns the date into a four-digit year string, for example a date in March
            // 2021 gives "2021", and that string is compared with u.ano.
            q.setParameter("anoInicio", new SimpleDateFormat("yyyy").format(periodoInicio));
        }
        if (periodoFim != null) {
            q.setParameter("anoFim", new SimpleDateFormat("yyyy").format(periodoFim));
        }
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    public List<Unidade> getUnidadesByNome(String entidadeCod, String nome) {
        // An entidadeCod of "000" makes the OR true for every row, disabling the entity filter.
        // The name match ignores case through UPPER on both sides, only rows whose ano equals the
        // current year qualify, and there is no row limit.
        TypedQuery<Unidade> query = em.createQuery("SELECT u FROM Unidade u WHERE (u.responsavelEntidade = :entidadeId OR :entidadeId = '000') AND "
                + " UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND YEAR(CURRENT_DATE) = u.ano",
                Unidade.class);
        query.setParameter("entidadeId", entidadeCod);
        query.setParameter("param", nome);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public LocalTrabalho getLocalTrabalhoFull(LocalTrabalhoPK localTrabalhoPK) {
        // The LEFT JOIN FETCH clauses load tipoLegal and veiculoPublicacao for both the creation
        // and the extinction document in the same query, so they arrive initialized even though
        // this method runs without a transaction.
        TypedQuery<LocalTrabalho> q = em.createQuery("SELECT l FROM LocalTrabalho l "
                + "LEFT JOIN FETCH l.documentoCriacao.tipoLegal "
                + "LEFT JOIN FETCH l.documentoExtincao.tipoLegal "
                + "LEFT JOIN FETCH l.documentoCriacao.veiculoPublicacao "
                + "LEFT JOIN FETCH l.documentoExtincao.veiculoPublicacao "
                + "WHERE l.localTrabalhoPK = :pk ", LocalTrabalho.class);
        q.setParameter("pk", localTrabalhoPK);
        // Limiting to one row keeps getSingleResult from raising NonUniqueResultException. An
        // unknown key returns null.
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public List<Subdivisao> getSubdivisoesByDivisao(DivisaoPK pk) {

        // Matches on the subdivision's divisaoCodigo and divisaoEmpresa fields, taken from the
        // key's codigo and entidade. A null pk throws NullPointerException at getCodigo, and an
        // unknown division gives an empty list.
        TypedQuery<Subdivisao> query = em.createQuery(
                "SELECT s FROM Subdivisao s WHERE "
                + "s.divisaoCodigo = :divisaoCodigo and "
                + "s.divisaoEmpresa = :divisaoEmpresa", Subdivisao.class);
        query.setParameter("divisaoCodigo", pk.getCodigo());
        query.setParameter("divisaoEmpresa", pk.getEntidade());

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<SubdivisaoItem> getSubdivisaoItensBySubdivisao(String subdivisaoCod) {
        // Returns only top-level items (idPai IS NULL), ordered by codigo. The children of an item
        // come from getSubdivisaoItemByIdPai, so a tree is walked one level per call.
        TypedQuery<SubdivisaoItem> query = em.createQuery(
                "SELECT s FROM SubdivisaoItem s WHERE s.subdivisaoCodigo = :subdivisaoCod AND s.idPai IS NULL ORDER BY s.codigo", SubdivisaoItem.class);
        query.setParameter("subdivisaoCod", subdivisaoCod);
        return query.getResultList();
    }

    @Override
    public List<SubdivisaoItem> getSubdivisaoItemByIdPai(int idPai) {
        // Children are matched on idPai only and come back unordered, unlike the top-level query.
        TypedQuery<SubdivisaoItem> query = em.createQuery(
                "SELECT s FROM SubdivisaoItem s WHERE s.idPai = :idPai", SubdivisaoItem.class);
        query.setParameter("idPai", idPai);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Subdivisao getSubdivisaoByCodigo(String cod) {
        // Matches only the codigo part of the composite key and ignores entidade. When several
        // entities share a code, setMaxResults(1) returns one of them, with no ORDER BY deciding
        // which.
        TypedQuery<Subdivisao> q = em.createQuery(
                "SELECT s FROM Subdivisao s WHERE s.subdivisaoPK.codigo = :codigo", Subdivisao.class);
        q.setParameter("codigo", cod);
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public SubdivisaoItem getSubdivisaoItemById(int id) {
        // Limited to one row, with null when the id does not exist.
        TypedQuery<SubdivisaoItem> q = em.createQuery(
                "SELECT s FROM SubdivisaoItem s WHERE s.id = :id", SubdivisaoItem.class);
        q.setParameter("id", id);
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public SubdivisaoItem getSubdivisaoItemFetched(Integer id) {
        // Fetches the parent subdivisao, the related subdivisaoItem, the responsavel and both
        // document types in one query. Unlike getSubdivisaoItemById, an unknown id lets
        // NoResultException reach the caller.
        String jpql = "SELECT s FROM SubdivisaoItem s "
                + "LEFT JOIN FETCH s.subdivisao "
                + "LEFT JOIN FETCH s.subdivisaoItem "
                + "LEFT JOIN FETCH s.responsavel "
                + "LEFT JOIN FETCH s.documentoCriacao.tipolegalCriacao "
                + "LEFT JOIN FETCH s.documentoExtincao.tipolegalExtincao "
                + "WHERE s.id = :id";
        TypedQuery<SubdivisaoItem> query = em.createQuery(jpql, SubdivisaoItem.class);
        query.setParameter("id", id);
        return query.getSingleResult();
    }

    @Override
    public List<Subdivisao> getAllSubdivisao() {
        // Unfiltered and unordered: every Subdivisao row is loaded.
        TypedQuery<Subdivisao> query = em.createQuery("SELECT s FROM Subdivisao s", Subdivisao.class);
        return query.getResultList();
    }

    @Override
    public List<LocalTrabalho> getLocalTrabalhoByCodigoNome(String entidade, String codigoOrNome) {
        // Delegates to the shared autocomplete lookup with the fixed argument 6. Subdivisao below
        // uses the same call.
        return autoCompleteService.getForAutocomplete(LocalTrabalho.class, entidade, codigoOrNome, 6);
    }

    @Override
    public List<Subdivisao> getSubdivisaoByCodigoNome(String entidade, String codigoOrNome) {
        return autoCompleteService.getForAutocomplete(Subdivisao.class, entidade, codigoOrNome, 6);
    }

    @Override
    public List<Unidade> getUnidadeByCodigoNome(String entidadeCodigo, String ano, String codigoOrNome) {
        // Same shape as getUnidadesByDepartamentoDespesaNome: an all-digit value is a
        // departamentoDespesa prefix and anything else a nome substring. Here, though, the year
        // comes in directly as a string instead of a date range.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT u FROM Unidade u WHERE 1=1 ");
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND u.responsavelEntidade = :entidadeCodigo ");
        }
        if (StringUtils.isNotBlank(codigoOrNome)) {
            if (NumberUtils.isDigits(codigoOrNome)) { // caso seja apenas digitos, considerar como departamento
                sb.append("AND u.departamentoDespesa LIKE :valor||'%' ");
            } else {
                sb.append("AND u.nome LIKE '%'||:valor||'%' ");
            }
        }
        // The year clause is always added, so ano is always bound, and only units of that exact
        // year qualify.
        sb.append(" AND u.ano = :ano ");
        sb.append("ORDER BY u.nome");
        TypedQuery<Unidade> q = em.createQuery(sb.toString(), Unidade.class);
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            q.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (StringUtils.isNotBlank(codigoOrNome)) {
            q.setParameter("valor", codigoOrNome);
        }
        q.setParameter("ano", ano);
        // At most 10 units, ordered by nome.
        q.setMaxResults(10);
        return q.getResultList();
    }
}
