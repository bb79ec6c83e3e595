/*
 * Searches the Jornada rows of one entidade and loads a single one by its composite key of
 * entidade plus codigo. The search text decides which JPQL is built. Empty text gives every
 * jornada of the entidade, a value that parses as a Short gives an exact codigo match, and
 * anything else gives a case-insensitive contains match on nome.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.JornadaService;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaPK;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class JornadaServiceImpl implements JornadaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<Jornada> findBy(String entidade, String codOrName) {
        // The numeric branch parses as Short; numbers outside its range or with decimals
        // are searched by name instead.
        Short codigo = StringUtils.isNotEmpty(codOrName) ? toShort(codOrName) : null;
        // For example, '12' builds the codigo filter and binds 12, while 'noite' builds the name
        // filter and binds %NOITE%.
        String jpql
                = "select j from Jornada j where j.jornadaPK.entidade = :entidade "
                + (StringUtils.isNotEmpty(codOrName) ? (codigo != null
                ? "and j.jornadaPK.codigo = :value "
                : " and UPPER(j.nome) like :value ") : "");
        Query query = em.createQuery(jpql);
        // The value parameter exists only when a filter was added, so binding it is guarded by the
        // same emptiness test.
        if (StringUtils.isNotEmpty(codOrName)) {
            query.setParameter("value", codigo != null ? codigo
                    : "%".concat(codOrName.toUpperCase()).concat("%"));
        }
        query.setParameter("entidade", entidade);
        return query.getResultList();
    }

    @Override
    public Jornada findById(String entidade, Short id) {
        return em.find(Jornada.class, new JornadaPK(entidade, id));
    }

    // The value as a Short, or null when it is not a number or does not parse as a Short.
    private static Short toShort(String value) {
        // isNumber also accepts forms such as hex or decimals that Short.valueOf rejects, and the
        // catch maps those to null.
        if (!NumberUtils.isNumber(value)) {
            return null;
        }
        try {
            return Short.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
