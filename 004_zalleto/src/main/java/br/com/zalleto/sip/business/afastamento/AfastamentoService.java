/*
 * Saves a MovimentoSefip, the record of a worker's absence, inside a required transaction. It
 * first attaches the cargo history that HistoricoCargoTrabalhadorService chooses for the absence.
 * An id of 0 marks a new record. Such a record takes the next value of the GEN_MOVTOSEFIP
 * generator from GenIdService, its CIDs are pointed back at it, and it is persisted. Any other id
 * is merged, and a null argument raises NullEntityException.
 */
package br.com.zalleto.sip.business.afastamento;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.trabalhador.HistoricoCargoTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.CidMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class AfastamentoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    HistoricoCargoTrabalhadorService historicoCargoTrabalhadorService;

    @EJB
    private GenIdService genIdService;

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(MovimentoSefip movimentoSefip) throws BusinessException {
        if (movimentoSefip != null) {

            // The history is set before the id test, so inserts and updates both get it
            // recalculated.
            movimentoSefip.setHistoricoTrabalhadorCargo(
                    historicoCargoTrabalhadorService
                            .getForAfastamento(
                                    movimentoSefip
                            )
            );

            if (movimentoSefip.getId() == 0) {
                movimentoSefip.setId(getIdMovimentoSefip());

                if (movimentoSefip.getCids() != null && !movimentoSefip.getCids().isEmpty()) {
                    for (CidMovimentoSefip cidMovimentoSefip : movimentoSefip.getCids()) {
                        // Each child CID gets its parent reference before persist. This happens
                        // only on insert, so on merge the CIDs keep whatever parent they already
                        // carry.
                        cidMovimentoSefip.setMovimentoSefip(movimentoSefip);
                    }
                }

                em.persist(movimentoSefip);
            } else {
                em.merge(movimentoSefip);
            }

        } else {
            throw new NullEntityException();
        }
    }

    /**
     * The generator value is narrowed with intValue to fit the int id.
     */
    public int getIdMovimentoSefip() {
        return genIdService.getNext("GEN_MOVTOSEFIP").intValue();
    }

}
