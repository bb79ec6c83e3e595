/*
 * Finds CodigoMovimentoSefip codes, each of which belongs to a CodigoMovimentoSefipGrupo.
 * getBy(String) and doesExistBy both take their group from getLastCodigoMovimentoSefipGrupo, so
 * they always search the group with the highest codigo. getByCodigo instead fixes the group in its
 * query text.
 */
package br.com.zalleto.sip.business.afastamento;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.CodigoMovimentoSefip;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Camada de acesso a dados dos objetos CodigoMovimentoSefip.
 */
@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CodigoMovimentoSefipService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * COALESCE turns an empty group table into 0 instead of null. Callers then search group 0 and
     * find nothing.
     */
    public Integer getLastCodigoMovimentoSefipGrupo() {
        TypedQuery<Integer> query = em.createQuery(""
                + " SELECT COALESCE(MAX(c.codigo), 0) "
                + " FROM CodigoMovimentoSefipGrupo c", Integer.class);
        query.setMaxResults(1);
        return query.getSingleResult();
    }

    /**
     * A missing match becomes a BusinessException carrying a user-facing message. Several matches
     * would raise NonUniqueResultException, which is not caught here.
     */
    public CodigoMovimentoSefip getBy(int codigoGrupoMovimentoSefip, String codigoMovimentoSefip) throws BusinessException {
        TypedQuery<CodigoMovimentoSefip> query = em.createQuery(""
                + " SELECT c "
                + " FROM CodigoMovimentoSefip c "
                + " WHERE c.codigo = :codigo "
                + " AND c.codigoMovimentoSefipGrupo.codigo = :codigoGrupo", CodigoMovimentoSefip.class);
        query.setParameter("codigo", codigoMovimentoSefip);
        query.setParameter("codigoGrupo", codigoGrupoMovimentoSefip);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            throw new BusinessException("Código movimento SEFIP não encontrado.");
        }
    }

    /**
     * If groups 1, 2 and 3 exist, the codigo is searched in group 3 only.
     */
    public CodigoMovimentoSefip getBy(String codigo) throws BusinessException {
        Integer grupoId = getLastCodigoMovimentoSefipGrupo();
        return getBy(grupoId, codigo);
    }

    /**
     * The group is fixed by the literal '2' in the query, not by the latest group. A missing
     * codigo is not caught, so it surfaces as NoResultException.
     */
    public CodigoMovimentoSefip getByCodigo(String codigo) {
        String jpql = " select c "
                    + " from CodigoMovimentoSefip c "
                    + " where c.codigo = :codigo "
                    + " and c.codigoMovimentoSefipGrupo = '2'";
        TypedQuery<CodigoMovimentoSefip> query = em.createQuery(jpql, CodigoMovimentoSefip.class);
        query.setParameter("codigo", codigo);
        return  query.getSingleResult();
    }

    /**
     * The latest group is looked up again for each call, so this check agrees with getBy(String)
     * on which group is searched.
     */
    public boolean doesExistBy(String codigo) {
        Long quantidade = em.createQuery(""
                + " SELECT COUNT(c.codigo) "
                + " FROM CodigoMovimentoSefip c "
                + " WHERE c.codigo = :codigo "
                + " AND c.codigoMovimentoSefipGrupo.codigo = :codigoGrupo ", Long.class)
                .setParameter("codigo", codigo)
                .setParameter("codigoGrupo", getLastCodigoMovimentoSefipGrupo())
                .getSingleResult();
        return quantidade != null && quantidade > 0;
    }

}
