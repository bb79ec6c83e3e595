/*
 * Saves and deletes a PPP record and its child lists through JPA, and reads PPP records and help
 * texts. A save copies the worker's key into the PPP key, then numbers each new child row (one
 * whose key item is 0), and only then passes the whole object to persist or merge. Child numbers
 * come from the stored rows as MAX(item)+1 per PPP, and responsible rows are counted separately
 * per fpTipo. Every delete goes through one shared helper that looks the row up by entity class
 * and key before removing it.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroPppService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.PppAjuda;
import br.com.zalleto.sip.persistence.entity.PppExameMedico;
import br.com.zalleto.sip.persistence.entity.PppExameMedicoPK;
import br.com.zalleto.sip.persistence.entity.PppExposicaoFatorRisco;
import br.com.zalleto.sip.persistence.entity.PppExposicaoFatorRiscoPK;
import br.com.zalleto.sip.persistence.entity.PppLotacao;
import br.com.zalleto.sip.persistence.entity.PppLotacaoPK;
import br.com.zalleto.sip.persistence.entity.PppPrincipal;
import br.com.zalleto.sip.persistence.entity.PppPrincipalPK;
import br.com.zalleto.sip.persistence.entity.PppProfissiografia;
import br.com.zalleto.sip.persistence.entity.PppProfissiografiaPK;
import br.com.zalleto.sip.persistence.entity.PppResponsavel;
import br.com.zalleto.sip.persistence.entity.PppResponsavelPK;

import java.util.List;
import java.util.Objects;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class CadastroPppServiceImpl implements CadastroPppService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public void savePppPrincipal(PppPrincipal pppPrincipal, boolean isCreating) throws BusinessException {
        // A null PPP, or one without a worker, is skipped without notice: nothing is saved and no
        // exception is thrown.
        if (pppPrincipal != null && pppPrincipal.getTrabalhador() != null) {
            PppPrincipalPK pk = pppPrincipal.getPppPrincipalPK();
            // On update the stored key must already match the worker's entidade and registro, so
            // moving an existing PPP to another worker is refused with a BusinessException.
            // registro is compared with Objects.equals, so two nulls count as equal.
            if (pk == null) {
                pk = new PppPrincipalPK();
            } else if (!isCreating
                    && (!pk.getEntidade().equals(pppPrincipal.getTrabalhador().getTrabalhadorPK().getEntidade())
                    || !Objects.equals(pk.getRegistro(), pppPrincipal.getTrabalhador().getTrabalhadorPK().getRegistro()))) {
                throw new BusinessException("Não é permitido alterar o trabalhador do P.P.P.");
            }
            // The key is always rewritten from the worker's key, so on create the worker alone
            // decides which PPP this is.
            pk.setEntidade(pppPrincipal.getTrabalhador().getTrabalhadorPK().getEntidade());
            pk.setRegistro(pppPrincipal.getTrabalhador().getTrabalhadorPK().getRegistro());
            // Item numbers are filled in before persist or merge, so the child keys already carry
            // their numbers when the object reaches the persistence context.
            generateItens(pppPrincipal);
            // The caller's isCreating flag chooses between persist and merge; no database lookup
            // checks whether the row already exists.
            if (isCreating) {
                em.persist(pppPrincipal);
            } else {
                em.merge(pppPrincipal);
            }
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deletePppPrincipal(PppPrincipalPK pk) throws BusinessException {
        delete(PppPrincipal.class, pk);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deletePppLotacao(PppLotacaoPK pk) throws BusinessException {
        delete(PppLotacao.class, pk);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deletePppProfissiografia(PppProfissiografiaPK pk) throws BusinessException {
        delete(PppProfissiografia.class, pk);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deletePppExposicaoFatorRisco(PppExposicaoFatorRiscoPK pk) throws BusinessException {
        delete(PppExposicaoFatorRisco.class, pk);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deletePppExameMedico(PppExameMedicoPK pk) throws BusinessException {
        delete(PppExameMedico.class, pk);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deletePppResponsavel(PppResponsavelPK pk) throws BusinessException {
        delete(PppResponsavel.class, pk);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public PppPrincipal getPppPrincipalFetchingAll(PppPrincipalPK pk) {
        // getSingleResult throws NoResultException when the key matches nothing, and that case is
        // turned into a null return.
        try {
            return em.createQuery("SELECT p FROM PppPrincipal p WHERE p.pppPrincipalPK = :pppPrincipalPK",
                    PppPrincipal.class)
                    .setParameter("pppPrincipalPK", pk)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PppAjuda> getPppAjudasByGrupo(short grupo) {
        // Returns the help entries of one group, sorted by field name; an unknown group gives an
        // empty list.
        return em.createQuery("SELECT p FROM PppAjuda p WHERE p.grupo = :grupo ORDER BY p.campo",
                PppAjuda.class)
                .setParameter("grupo", grupo)
                .getResultList();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public PppAjuda getPppAjuda(short grupo, String campo) {
        // A missing entry gives null. The group and field pair is expected to match at most one
        // row, because getSingleResult throws NonUniqueResultException when more than one row
        // matches.
        try {
            return em.createQuery(
                    "SELECT p FROM PppAjuda p WHERE p.grupo = :grupo AND p.campo = :campo ORDER BY p.campo",
                    PppAjuda.class)
                    .setParameter("grupo", grupo)
                    .setParameter("campo", campo)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Deleta uma entidade pela sua classe e pk.
     *
     * @param entityClass a classe da entidade que será removida
     * @param pk a chave primária da entidade
     * @throws BusinessException em caso de erro
     */
    private void delete(Class<?> entityClass, Object pk) throws BusinessException {
        // A null key fails with NullPrimaryKeyException before any lookup, and a key with no row
        // fails with EntityNotFoundForRemove. The row is found first so that remove receives a
        // managed instance.
        if (pk != null) {
            Object entity = em.find(entityClass, pk);
            if (entity != null) {
                em.remove(entity);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Gera os itens de {@link PppPrincipal} que são chaves primárias.
     * <p>Atenção: se o código for <b>0</b> então o número deve ser calculado.
     *
     * @param pppPrincipal o P.P.P. que será atualizado
     */
    private void generateItens(PppPrincipal pppPrincipal) throws BusinessException {
        // Shared message for a child row that has no key object; %s takes the display name of the
        // section.
        final String message = "O registro de %s está com a chave primária vazia";
        // COALESCE makes the result 1 when the PPP has no stored rows of this kind; otherwise the
        // result is the highest stored item plus 1.
        Query query = em.createQuery(""
                + "SELECT COALESCE(MAX(l.pppLotacaoPK.item), 0) + 1 "
                + "FROM PppLotacao l "
                + "WHERE l.pppPrincipal.pppPrincipalPK = :pppPrincipalPK");
        query.setParameter("pppPrincipalPK", pppPrincipal.getPppPrincipalPK());
        // The value 0 tells nextItem that no number has been given out yet in this save, so the
        // first new row triggers the query.
        short nextLotacaoItem = 0;
        for (PppLotacao pppLotacao : pppPrincipal.getPppLotacaoList()) {
            PppLotacaoPK pk = pppLotacao.getPppLotacaoPK();
            if (pk != null) {
                // Item 0 marks a row that still needs a number, and rows with any other item keep
                // the one they have. Example: with stored items 1, 2 and 5 and two new rows, the
                // query gives 6 and the second row gets 7.
                if (pk.getItem() == 0) {
                    nextLotacaoItem = nextItem(query, nextLotacaoItem);
                    pk.setItem(nextLotacaoItem);
                }
            } else {
                // A child without a key object stops the whole save before anything is persisted
                // or merged, but rows already numbered in this call keep their new items in
                // memory.
                throw new NullPrimaryKeyException(String.format(message, "Lotação e Atribuição"));
            }
        }
        // Profissiografia rows are numbered the same way as lotação rows, with their own counter,
        // so each list starts from its own stored maximum.
        query = em.createQuery(""
                + "SELECT COALESCE(MAX(p.pppProfissiografiaPK.item), 0) + 1 "
                + "FROM PppProfissiografia p "
                + "WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipalPK");
        query.setParameter("pppPrincipalPK", pppPrincipal.getPppPrincipalPK());
        short nextProfissiografiaItem = 0;
        for (PppProfissiografia pppProfissiografia : pppPrincipal.getPppProfissiografiaList()) {
            PppProfissiografiaPK pk = pppProfissiografia.getPppProfissiografiaPK();
            if (pk != null) {
                if (pk.getItem() == 0) {
                    nextProfissiografiaItem = nextItem(query, nextProfissiografiaItem);
                    pk.setItem(nextProfissiografiaItem);
                }
            } else {
                throw new NullPrimaryKeyException(String.format(message, "Profissiografia"));
            }
        }
        query = em.createQuery(""
                + "SELECT COALESCE(MAX(p.pppExposicaoFatorRiscoPK.item), 0) + 1 "
                + "FROM PppExposicaoFatorRisco p "
                + "WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipalPK");
        query.setParameter("pppPrincipalPK", pppPrincipal.getPppPrincipalPK());
        short nextExposicaoFatorRiscoItem = 0;
        for (PppExposicaoFatorRisco pppExposicaoFatorRisco : pppPrincipal.getPppExposicaoFatorRiscoList()) {
            PppExposicaoFatorRiscoPK pk = pppExposicaoFatorRisco.getPppExposicaoFatorRiscoPK();
            if (pk != null) {
                if (pk.getItem() == 0) {
                    nextExposicaoFatorRiscoItem = nextItem(query, nextExposicaoFatorRiscoItem);
                    pk.setItem(nextExposicaoFatorRiscoItem);
                }
            } else {
                throw new NullPrimaryKeyException(String.format(message, "Exposição a Fatores de Risco"));
            }
        }
        query = em.createQuery(""
                + "SELECT COALESCE(MAX(p.pppExameMedicoPK.item), 0) + 1 "
                + "FROM PppExameMedico p "
                + "WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipalPK");
        query.setParameter("pppPrincipalPK", pppPrincipal.getPppPrincipalPK());
        short nextExameMedicoItem = 0;
        for (PppExameMedico pppExameMedico : pppPrincipal.getPppExameMedicoList()) {
            PppExameMedicoPK pk = pppExameMedico.getPppExameMedicoPK();
            if (pk != null) {
                if (pk.getItem() == 0) {
                    nextExameMedicoItem = nextItem(query, nextExameMedicoItem);
                    pk.setItem(nextExameMedicoItem);
                }
            } else {
                throw new NullPrimaryKeyException(String.format(
                        message, "Exames Médicos Clínicos e Complementares"));
            }
        }
        // Responsible rows are numbered per PPP and per fpTipo, so the type is bound as an extra
        // parameter.
        query = em.createQuery(""
                + "SELECT COALESCE(MAX(p.pppResponsavelPK.item), 0) + 1 "
                + "FROM PppResponsavel p "
                + "WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipalPK "
                + "AND p.pppResponsavelPK.fpTipo = :fpTipo");
        query.setParameter("pppPrincipalPK", pppPrincipal.getPppPrincipalPK());
        for (PppResponsavel pppResponsavel : pppPrincipal.getPppResponsavelList()) {
            PppResponsavelPK pk = pppResponsavel.getPppResponsavelPK();
            if (pk != null) {
                if (pk.getItem() == 0) {
                    // For each new responsible row, fpTipo is bound again and the query runs
                    // again. There is no running counter as in the other lists, so the number
                    // comes only from the stored rows of that type.
                    query.setParameter("fpTipo", pk.getFpTipo());
                    // The untyped query returns the arithmetic result as a Number whose exact
                    // class depends on the provider, so it is cast to Number before being narrowed
                    // to short.
                    Short nextItem = ((Number) query.getSingleResult()).shortValue();
                    pk.setItem(nextItem);
                }
            } else {
                throw new NullPrimaryKeyException(String.format(message, "Responsável"));
            }
        }
    }

    /**
     * The number for the next new item of a list, given the number the previous new item took
     * (0 for the first one). The query reads the database, not the unsaved list, so it runs only
     * for the first new item and each further new item in the same save takes the next number;
     * for example, with stored items 1 and 2, two new items receive 3 and 4. The result is a
     * Short, so item numbers cannot go past 32767.
     */
    private static short nextItem(Query query, short previous) {
        return previous == 0 ? ((Number) query.getSingleResult()).shortValue() : (short) (previous + 1);
    }

}
