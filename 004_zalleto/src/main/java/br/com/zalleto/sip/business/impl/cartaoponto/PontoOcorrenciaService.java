/*
 * Stores and removes PontoTipoOcorrencia links between a time-card day and an occurrence type.
 * Both save paths end in congelaEncaixePonto, which freezes the owning Ponto when the link was
 * entered manually. The link and the freeze therefore commit together in one transaction.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoOcorrenciaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * The caller states whether the record is new; the other overload finds this out with a query
     * instead.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvar(PontoTipoOcorrencia pontoTipoOcorrencia, boolean isNew) {
        if (isNew) {
            em.persist(pontoTipoOcorrencia);
        } else {
            em.merge(pontoTipoOcorrencia);
        }

        congelaEncaixePonto(pontoTipoOcorrencia);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvar(PontoTipoOcorrencia pontoTipoOcorrencia) {
        // Existence is judged by the pontoId and tipoOcorrenciaId pair rather than by the entity
        // id, so a second link for the same pair is merged instead of added.
        if (doesExistBy(pontoTipoOcorrencia.getPontoId(), pontoTipoOcorrencia.getTipoOcorrenciaId())) {
            em.merge(pontoTipoOcorrencia);
        } else {
            em.persist(pontoTipoOcorrencia);
        }

        congelaEncaixePonto(pontoTipoOcorrencia);
    }

    /**
     * Only changes congelar from false to true, never back. A null argument, an absent Ponto, an
     * already frozen Ponto or a link not entered manually leaves everything unchanged.
     */
    private void congelaEncaixePonto(PontoTipoOcorrencia pontoTipoOcorrencia) {
        final Ponto ponto = pontoTipoOcorrencia != null ? pontoTipoOcorrencia.getPonto() : null;
        // Caso tenha inserido um encaixe manualmente
        if (ponto != null && !ponto.getCongelar() && pontoTipoOcorrencia.getInseridoManual()) {
            ponto.setCongelar(Boolean.TRUE);
            em.merge(ponto);
        }
    }

    /**
     * Any exception from the lookup or the removal is replaced by a BusinessException with a fixed
     * message, so the original cause is not passed on.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(Integer id) throws BusinessException {
        try {
            PontoTipoOcorrencia pontoTipoOcorrencia = em.find(PontoTipoOcorrencia.class, id);
            em.remove(pontoTipoOcorrencia);
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir a ocorr\u00eancia");
        }
    }

    /**
     * Counts link rows for the pair and reports true when there is at least one.
     */
    public boolean doesExistBy(Integer pontoId, Integer tipoOcorrenciaId) {
        final StringBuilder sb = new StringBuilder(" SELECT COUNT(pto.id) ");
        sb.append(" FROM PontoTipoOcorrencia pto ");
        sb.append(" WHERE pto.pontoId = :pontoId ");
        sb.append(" AND pto.tipoOcorrenciaId = :tipoOcorrenciaId ");
        final Long qtd = em.createQuery(sb.toString(), Long.class)
                .setParameter("pontoId", pontoId)
                .setParameter("tipoOcorrenciaId", tipoOcorrenciaId)
                .getSingleResult();

        return qtd != null & qtd > 0;
    }
}
