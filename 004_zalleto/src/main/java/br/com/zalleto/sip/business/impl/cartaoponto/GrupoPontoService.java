/*
 * A stateless EJB that lists an entity's GrupoPonto rows, running without a container transaction.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.persistence.entity.GrupoPonto;

import java.util.List;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class GrupoPontoService {

  private final static Logger logger = Logger.getLogger(AutorizacaoHoraExtraService.class.getName());

  @PersistenceContext(unitName = "sipwebPU")
  private EntityManager em;

  /**
   * Filters only on the entity part of the key, so an unknown code gives an empty list rather than
   * an exception.
   */
  public List<GrupoPonto> getListGrupoPonto(String entidadeCodigo) {
    return em.createQuery("SELECT g FROM GrupoPonto g WHERE g.grupoPontoPK.entidade = :entidadeCodigo", GrupoPonto.class)
            .setParameter("entidadeCodigo", entidadeCodigo).getResultList();
  }
}
