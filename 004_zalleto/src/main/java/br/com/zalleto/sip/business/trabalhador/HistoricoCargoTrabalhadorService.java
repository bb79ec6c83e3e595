package br.com.zalleto.sip.business.trabalhador;

import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Chooses entries of a worker's cargo history.
 */
@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class HistoricoCargoTrabalhadorService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * The cargo history entry in force when the absence starts: the one with the latest document
     * date on or before the start date (the highest id breaks ties). Null when the absence has no
     * start date or the worker has no such entry.
     */
    public HistoricoTrabalhadorCargo getForAfastamento(MovimentoSefip movimentoSefip) {
        if (movimentoSefip.getDataInicio() == null) {
            return null;
        }
        List<HistoricoTrabalhadorCargo> historicos = em.createQuery("SELECT h FROM HistoricoTrabalhadorCargo h "
                + "WHERE h.entidadeCodigo = :entidade AND h.registro = :registro AND h.dataDocumento <= :dataInicio "
                + "ORDER BY h.dataDocumento DESC, h.id DESC", HistoricoTrabalhadorCargo.class)
                .setParameter("entidade", movimentoSefip.getEntidadeCodigo())
                .setParameter("registro", movimentoSefip.getRegistro())
                .setParameter("dataInicio", movimentoSefip.getDataInicio())
                .setMaxResults(1)
                .getResultList();
        return historicos.isEmpty() ? null : historicos.get(0);
    }
}
