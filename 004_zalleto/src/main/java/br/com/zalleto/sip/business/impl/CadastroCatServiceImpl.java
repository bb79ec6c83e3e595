/*
 * Saves, removes and loads Cat records as a stateless EJB, using the container-managed
 * EntityManager of the sipwebPU unit. saveCat checks the composite key and then takes one of two
 * paths: it numbers a new record within its worker and persists it, or it merges an existing one.
 * deleteCat looks the row up before removing it. getCatFetched reads one record with its medico,
 * cidMedico and trabalhador associations in a single query, and runs without a transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroCatService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.Cat;
import br.com.zalleto.sip.persistence.entity.CatPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroCatServiceImpl implements CadastroCatService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public void saveCat(Cat cat) throws BusinessException {
        if (cat != null) {
            CatPK pk = cat.getCatPK();
            // The key needs non-blank entidade and registro, otherwise NullPrimaryKeyException is
            // thrown. A null cat gives NullEntityException instead.
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro())) {
                // An item of 0 marks a new record. Any other value is merged as existing.
                if (pk.getItem() == 0) {
                    TrabalhadorPK trabPK = cat.getTrabalhador().getTrabalhadorPK();
                    // Numbers the record per worker as the highest existing item plus one, so
                    // items 1, 2 and 5 give 6, and COALESCE gives 1 for a worker with none. This
                    // needs cat.getTrabalhador() to be set.
                    int nextItemValue = (Integer) em.createQuery("SELECT COALESCE(MAX(c.catPK.item), 0) + 1 FROM Cat c WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK")
                            .setParameter("trabalhadorPK", trabPK)
                            .getSingleResult();
                    // The query yields an int, which is narrowed to the short that the key holds.
                    cat.getCatPK().setItem((short) nextItemValue);
                    em.persist(cat);
                } else {
                    em.merge(cat);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteCat(CatPK pk) throws BusinessException {
        if (pk != null) {
            // find returns null for an absent key, which becomes EntityNotFoundForRemove.
            Cat cat = em.find(Cat.class, pk);
            if (cat != null) {
                em.remove(cat);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Cat getCatFetched(CatPK pk) {
        // LEFT JOIN FETCH keeps the row even when an association is empty and loads the
        // associations together with the record.
        TypedQuery<Cat> q = em.createQuery("SELECT c FROM Cat c LEFT JOIN FETCH c.medico "
                + "LEFT JOIN FETCH c.cidMedico "
                + "LEFT JOIN FETCH c.trabalhador "
                + "WHERE c.catPK = :catPK", Cat.class);
        q.setParameter("catPK", pk);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

}
