/*
 * Saves a JornadaColetiva inside a transaction, choosing insert or update by whether its codigo is
 * set, and aligns its JornadasEventuais with it before writing. New records get a codigo from the
 * GET_NEXT_ITEM query and pass it to every eventual. Existing records copy their jornada and their
 * start and end dates onto each eventual, then are merged.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.JornadaColetivaService;
import br.com.zalleto.sip.persistence.entity.JornadaColetiva;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class JornadaColetivaServiceImpl implements JornadaColetivaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public JornadaColetiva save(JornadaColetiva jornadaColetiva) {
        if (jornadaColetiva.getCodigo() == null) {
            // The new code is the highest code of all entidades plus one (codigo alone is the id),
            // starting at 1 when none exist; two concurrent saves can read the same maximum.
            Integer newId = (Integer) em.createQuery(JornadaColetiva.GET_NEXT_ITEM).getSingleResult();
            jornadaColetiva.setCodigo(newId);
            // The eventuals receive the new codigo before persist, so they are stored with it.
            jornadaColetiva = setIdColetivaInEventual(jornadaColetiva);
            em.persist(jornadaColetiva);
        } else {
            // On update, a null or empty eventual list skips the copy, and only the coletiva
            // itself is merged.
            if (jornadaColetiva.getJornadasEventuais() != null && !jornadaColetiva.getJornadasEventuais().isEmpty()) {
                for (JornadaEventual jornadaEventual : jornadaColetiva.getJornadasEventuais()) {
                    jornadaEventual.setJornada(jornadaColetiva.getJornada());
                    jornadaEventual.setDataHoraInicio(jornadaColetiva.getDataInicial());
                    jornadaEventual.setDataHoraTermino(jornadaColetiva.getDataFinal());
                }
            }
            // The managed copy returned by merge is not kept, so the method returns the object
            // that was passed in.
            em.merge(jornadaColetiva);
        }
        return jornadaColetiva;
    }

    /**
     * Copies the coletiva's codigo onto each eventual and leaves a null list alone.
     */
    private JornadaColetiva setIdColetivaInEventual(JornadaColetiva jornadaColetiva) {
        if (jornadaColetiva.getJornadasEventuais() != null) {
            for (JornadaEventual jornadaEventual : jornadaColetiva.getJornadasEventuais()) {
                jornadaEventual.setJornadaColetivaCodigo(jornadaColetiva.getCodigo());
            }
        }
        return jornadaColetiva;
    }

}
