/*
 * Handles the bank registry as a stateless EJB: Agencia, Conta and Convenio records under an
 * entidade, plus Banco lookups. Saves of Agencia and Conta check the composite key and follow a
 * caller-given create flag. That flag leads either to a duplicate check then persist, or to a
 * merge. Convenio instead numbers new rows per Conta when no item is set. Deletes find the row
 * first and fail when it is absent. Search methods build JPQL with the entity filter, and most of
 * them cap results at 10 and run without a transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Agencia;
import br.com.zalleto.sip.persistence.entity.AgenciaPK;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Conta;
import br.com.zalleto.sip.persistence.entity.ContaPK;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.ConvenioPK;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class CadastroContasBancariasServiceImpl implements CadastroContasBancariasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Convenio> getConveniosByEntidade(String entidadeCodigo) {
        // Every convenio of the entidade with its banco loaded. There is no result cap.
        return em.createQuery("SELECT c FROM Convenio c JOIN FETCH c.banco "
                + "WHERE c.convenioPK.entidade = :entidadeCodigo", Convenio.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .getResultList();
    }

    @Override
    public void deleteAgencia(AgenciaPK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        // An Agencia key needs non-blank entidade and banco and a non-null item, or
        // NullPrimaryKeyException is thrown. An absent row raises EntityNotFoundException.
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getBanco()) && pk.getItem() != null) {
            Agencia agencia = em.find(Agencia.class, pk);
            if (agencia != null) {
                em.remove(agencia);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public void saveAgencia(Agencia agencia, boolean create) throws BusinessException {
        if (agencia != null) {
            AgenciaPK pk = agencia.getAgenciaPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getBanco()) && pk.getItem() != null) {
                // The caller decides creation rather than the key. For a create, find runs first
                // so that a taken key gives PrimaryKeyInUseException instead of a persistence
                // error.
                if (create) {
                    if (em.find(Agencia.class, pk) != null) {
                        throw new PrimaryKeyInUseException();
                    } else {
                        em.persist(agencia);
                    }
                } else {
                    em.merge(agencia);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteConta(ContaPK pk) throws BusinessException {
        // No key validation happens here, unlike deleteAgencia. The pk goes straight to find, and
        // an absent row gives EntityNotFoundException.
        Conta contasEntidade = em.find(Conta.class, pk);
        if (contasEntidade != null) {
            em.remove(contasEntidade);
        } else {
            throw new EntityNotFoundException();
        }
    }

    @Override
    public void saveConta(Conta conta, boolean create) throws BusinessException {
        if (conta != null) {
            ContaPK pk = conta.getContaPK();
            // A Conta key counts as missing when entidade or banco is blank or agencia is 0.
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getBanco())
                    && pk.getAgencia() != 0) {
                if (create) {
                    // For a create, the same duplicate check as saveAgencia runs: a taken key
                    // raises PrimaryKeyInUseException before persist.
                    if (em.find(Conta.class, pk) != null) {
                        throw new PrimaryKeyInUseException();
                    } else {
                        em.persist(conta);
                    }
                } else {
                    em.merge(conta);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteConvenio(ConvenioPK pk) throws BusinessException {
        if (pk != null) {
            Convenio convenio = em.find(Convenio.class, pk);
            if (convenio != null) {
                em.remove(convenio);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public void saveConvenio(Convenio convenio) throws BusinessException {
        if (convenio != null) {
            ConvenioPK pk = convenio.getConvenioPK();
            // A Convenio key also needs non-zero itemAgencia and itemConta. A null convenio gives
            // NullEntityException and a bad key gives NullPrimaryKeyException.
            if (pk != null 
                && StringUtils.isNotBlank(pk.getEntidade()) 
                && StringUtils.isNotBlank(pk.getBanco())
                && pk.getItemAgencia() != null && pk.getItemAgencia().shortValue() != 0 
                && pk.getItemConta() != null && pk.getItemConta().shortValue() != 0) {
                // A null item marks a new convenio. Its item is the highest item under the same
                // Conta plus one, so existing 1 and 3 give 4, and the first one gets 1. This needs
                // convenio.getConta() to be set.
                if (pk.getItem() == null) {
                    TypedQuery<Integer> q = em.createQuery("SELECT "
                            + "COALESCE(MAX(c.convenioPK.item), 0) + 1 "
                            + "FROM Convenio c WHERE c.conta.contaPK = :contaPK", Integer.class);
                    ContaPK contaPK = convenio.getConta().getContaPK();
                    q.setParameter("contaPK", contaPK);
                    // The Integer result is narrowed to the short that the key holds.
                    short nextItem = q.getSingleResult().shortValue();
                    convenio.getConvenioPK().setItem(nextItem);
                    em.persist(convenio);
                } else {
                    em.merge(convenio);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Banco getBancoByCodigo(String codigo) {
        // Looks up a Banco by its code as the primary key. It returns null when no bank has that
        // code.
        return em.find(Banco.class, codigo);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Conta> getContaByNumeroOrBanco(String entidadeCodigo, String numeroOrBanco) {
        // One :valor parameter serves both tests: a LIKE on the bank name and on numeroConta. Both
        // compare against the text after parseLikeContains has transformed it.
        TypedQuery<Conta> q = em.createQuery("SELECT c FROM Conta c "
                + "LEFT JOIN FETCH c.agencia ag "
                + "LEFT JOIN FETCH ag.banco ba "
                + "WHERE c.contaPK.entidade = :entidadeCodigo "
                + "AND (ba.nome LIKE :valor OR c.numeroConta LIKE CAST(:valor AS string)) "
                + "ORDER BY ba.nome", Conta.class);
        numeroOrBanco = JPAUtil.parseLikeContains(numeroOrBanco);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        q.setParameter("valor", numeroOrBanco);
        // At most 10 rows are returned, ordered by bank name.
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Agencia> getAgenciaByNumeroOrBanco(String entidadeCodigo, String numeroOrBanco) {
        // Matches the agency number, or the lowercased bank name, against the transformed search
        // text. The entity filter always applies.
        TypedQuery<Agencia> q = em.createQuery("SELECT ag FROM Agencia ag "
                + "LEFT JOIN FETCH ag.banco ba "
                + "WHERE ag.agenciaPK.entidade = :entidadeCodigo "
                + "AND (ag.agencia LIKE CAST(:valor AS string) OR LOWER(ba.nome) LIKE :valor) "
                + "ORDER BY ba.nome", Agencia.class);
        numeroOrBanco = JPAUtil.parseLikeContains(numeroOrBanco);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        q.setParameter("valor", numeroOrBanco);
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Banco> getBancosDosConveniosByEntidade(String entidadeCodigo) {
        // DISTINCT lists each bank once, even when it has several convenios in the entidade.
        TypedQuery<Banco> q = em.createQuery("SELECT DISTINCT b FROM Convenio c "
                + "JOIN c.banco b WHERE c.convenioPK.entidade = :entidadeCodigo", Banco.class);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Agencia getAgenciaByPk(AgenciaPK pk) {
        // setMaxResults(1) bounds the query to one row. NoResultException then covers the only
        // failure, which becomes null.
        TypedQuery<Agencia> q = em.createQuery("SELECT ag FROM Agencia ag LEFT JOIN FETCH ag.banco ba WHERE ag.agenciaPK = :pk", Agencia.class);
        q.setParameter("pk", pk);
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public List<Convenio> getConvenioByCodigoNome(String entidade, String codigoOrNome) {
        // The JPQL is assembled from the input. Text of digits only, such as "123", filters
        // codconvenio by equality. Other non-blank text, such as "abc", matches names starting
        // with it regardless of case. Blank or null input adds no filter. WHERE 1=1 lets every
        // optional filter begin with AND.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT c FROM Convenio c LEFT JOIN FETCH c.conta co LEFT JOIN FETCH co.agencia ");
        sb.append("LEFT JOIN FETCH c.banco WHERE 1=1 ");
        if (NumberUtils.isDigits(codigoOrNome)) {
            sb.append("AND c.codconvenio = :valor ");
        } else if (StringUtils.isNotBlank(codigoOrNome)) {
            sb.append("AND LOWER(c.nome) LIKE LOWER(:valor||'%') ");
        }
        if (StringUtils.isNotBlank(entidade)) {
            sb.append("AND c.convenioPK.entidade = :entidade ");
        }
        sb.append("ORDER BY c.nome");
        TypedQuery<Convenio> query = em.createQuery(sb.toString(), Convenio.class);
        // Parameters are bound under the same conditions that added them to the query, since JPA
        // rejects binding a name the query does not contain.
        if (StringUtils.isNotBlank(codigoOrNome)) {
            query.setParameter("valor", codigoOrNome);
        }
        if (StringUtils.isNotBlank(entidade)) {
            query.setParameter("entidade", entidade);
        }
        // Results are ordered by convenio name and capped at 10. With no filters this returns the
        // first 10 convenios of all entities.
        query.setMaxResults(10);
        return query.getResultList();
    }    

    @Override
    public List<Banco> getBancoByCodigoNome(String codigoOrNome) {
        // This follows the same pattern as getConvenioByCodigoNome. Digits compare with the bank
        // codigo, other text prefix-matches the name regardless of case, blank input lists all
        // banks, and the results are capped at 10 and ordered by name.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT p FROM Banco p WHERE 1=1 ");
        if (NumberUtils.isDigits(codigoOrNome)) {
            sb.append("AND p.codigo = :valor ");
        } else if (StringUtils.isNotBlank(codigoOrNome)) {
            sb.append("AND LOWER(p.nome) LIKE LOWER(:valor||'%') ");
        }
        sb.append("ORDER BY p.nome");
        TypedQuery<Banco> query = em.createQuery(sb.toString(), Banco.class);
        if (StringUtils.isNotBlank(codigoOrNome)) {
            query.setParameter("valor", codigoOrNome);
        }
        query.setMaxResults(10);
        return query.getResultList();
    }    

}
