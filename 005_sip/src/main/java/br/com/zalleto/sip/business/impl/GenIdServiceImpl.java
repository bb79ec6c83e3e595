/*
 * Hands out values from named database generators using a native gen_id query against
 * rdb$database, after checking the name against a plain-identifier pattern. The one-argument
 * getNext is the step-1 case.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;

import java.math.BigInteger;
import java.util.regex.Pattern;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class GenIdServiceImpl implements GenIdService {

    // Generator names are concatenated into native SQL, so only plain identifiers are accepted
    private static final Pattern GENERATOR_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public BigInteger getNext(String generator) {
        return getNext(generator, 1);
    }
    
    @Override
    public BigInteger getNext(String generator, int step) {
        if (generator != null && !GENERATOR_NAME.matcher(generator).matches()) {
            throw new IllegalArgumentException("Invalid generator name: " + generator);
        }
        // gen_id adds the step to the generator and returns the new value. For example, a
        // generator at 41 with step 1 yields 42, while step 0 reads the current value without
        // advancing it.
        final String sql = "select gen_id(" + generator + ", " + step + ") from rdb$database";
        Query query = em.createNativeQuery(sql);
        Object result = query.getSingleResult();
        // The cast expects the single column to come back as a BigInteger.
        return (BigInteger) result;
    }

}
