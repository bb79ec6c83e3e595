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
        String jpql
                = "select j from Jornada j where j.jornadaPK.entidade = :entidade "
                + (StringUtils.isNotEmpty(codOrName) ? (isShort(codOrName)
                ? "and j.jornadaPK.codigo = :value "
                : " and UPPER(j.nome) like :value ") : "");
        Query query = em.createQuery(jpql);
        if (StringUtils.isNotEmpty(codOrName)) {
            // The numeric branch parses as Short; numbers outside its range or with decimals
            // are searched by name instead.
            query.setParameter("value", isShort(codOrName) ? Short.valueOf(codOrName)
                    : "%".concat(codOrName.toUpperCase()).concat("%"));
        }
        query.setParameter("entidade", entidade);
        return query.getResultList();
    }

    @Override
    public Jornada findById(String entidade, Short id) {
        final Jornada jornada = em.find(Jornada.class, new JornadaPK(entidade, id));
        return jornada;
    }

    private static boolean isShort(String value) {
        if (!NumberUtils.isNumber(value)) {
            return false;
        }
        try {
            Short.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
