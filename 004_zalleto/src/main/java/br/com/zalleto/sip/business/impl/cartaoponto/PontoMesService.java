/*
 * Finds, saves and removes PontoMes rows, the monthly time-card records keyed by PontoMesPK, with
 * extra queries for workers dismissed before a reference period begins. Reads run without a
 * transaction, while save and deleteDemitidosByReferencia run under REQUIRED.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoMesService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private TrabalhadorService trabalhadorService;

    public PontoMes findBy(PontoMesPK pk) {
        return em.find(PontoMes.class, pk);
    }

    /**
     * Selects the month records of the reference's entity and code whose worker has a dismissal
     * date strictly before the reference's first frequency day. A worker dismissed the day before
     * that first day is included; one dismissed on that day is not. Any exception yields an empty
     * list, so a failed query looks the same as no matches.
     */
    public List<PontoMes> findDemitidosByReferencia(ReferenciaMinVo referencia) {
        List<PontoMes> pontoMesList;
        try {
            pontoMesList = em.createQuery("" //
                    + "SELECT pm " + "FROM PontoMes pm "
                    + "join pm.referencia r " + "join pm.trabalhador t " //
                    + "WHERE pm.pontoMesPK.entidade = :entidade " //
                    + "      AND r.codigo = :referencia " + //
                    "       AND (t.dataDemissao IS NOT NULL AND t.dataDemissao < r.primeiroDiaFreq) ", PontoMes.class) //
                    .setParameter("entidade", referencia.getEntidade())
                    .setParameter("referencia", referencia.getCodigo())
                    .getResultList();
        } catch (Exception e) {
            pontoMesList = new ArrayList<>();
        }

        return pontoMesList;
    }

    /**
     * The choice between persist and merge comes from the entity's own isNewPontoMes flag. The
     * method returns the object it received, which after merge is not the managed copy.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PontoMes save(PontoMes pontoMes) {
        if (pontoMes.isNewPontoMes()) {
            em.persist(pontoMes);
        } else {
            em.merge(pontoMes);
        }

        return pontoMes;
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteDemitidosByReferencia(ReferenciaMinVo referencia) {
        // This call goes straight to the method, not through the container, so the query runs
        // inside this method's transaction. The entities it returns are therefore managed, which
        // remove requires.
        List<PontoMes> pontoMesList = findDemitidosByReferencia(referencia);
        for (PontoMes pontoMes : pontoMesList) {
            em.remove(pontoMes);
        }
    }

}
