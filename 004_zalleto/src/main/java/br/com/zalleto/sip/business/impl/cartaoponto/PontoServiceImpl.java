/*
 * Reads and saves Ponto rows, one time-card day per worker, identified either by a generated
 * integer codigo or by entity, registration and date. New rows take their codigo from the
 * GEN_PONTO generator before being persisted. congelarByCodigo freezes days in bulk. The finders
 * by codigo turn a null code into a BusinessException, while other errors are printed and
 * swallowed. The class runs without a transaction by default; only save and congelarByCodigo open
 * one.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Arrays;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@LocalBean
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class PontoServiceImpl {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies codes for new rows in save.
     */
    @EJB
    private GenIdService genIdService;

    /**
     * Counts the worker's Ponto rows on that date that meet the punch-field condition and returns
     * true when there is at least one. The entity and registration come from pkTrabalhador.
     */
    public boolean hasBatidasBy(TrabalhadorPK pkTrabalhador, Date data) {
        final Long qtd = em.createQuery(//
                " SELECT COUNT(p.codigo) " + " FROM Ponto p " + " WHERE p.entidadeCodigo = :entidade " + " AND p.registro = :registro " + " AND p.data = :data " + " AND (p.entrada1 IS NOT NULL " + " OR p.saida1 IS NOT NULL " + " OR p.entrada2 IS NOT NULL " + " OR p.saida2 IS NOT NULL " + " OR p.entrada3 IS NOT NULL " + " OR p.saida3 IS NOT NULL " + " OR p.entrada4 IS NOT NULL " + " OR p.saida4 IS NOT NULL " + " OR p.entrada5 IS NOT NULL " + " OR p.saida5 IS NOT NULL) " //
                , Long.class) //
                .setParameter("entidade", pkTrabalhador.getEntidade()) //
                .setParameter("registro", pkTrabalhador.getRegistro()) //
                .setParameter("data", data) //
                .getSingleResult();

        return qtd != null && qtd > 0;
    }

    /**
     * getSingleResult throws when nothing matches, and that case is turned into null here. More
     * than one matching row raises NonUniqueResultException to the caller.
     */
    public Ponto findBy(Date data, Integer referenciaCodigo, TrabalhadorPK trabalhadorPK) {
        try {
            return em.createQuery("" //
                    + "SELECT " //
                    + "        p " //
                    + "FROM " //
                    + "        Ponto p " //
                    + "WHERE " //
                    + "        p.entidadeCodigo   = :entidade AND " //
                    + "     p.data             = :data AND " //
                    + "     p.referenciaCodigo = :referenciaCodigo AND " //
                    + "     p.registro         = :registro " //
                    , Ponto.class) //
                    .setParameter("entidade", trabalhadorPK.getEntidade()) //
                    .setParameter("data", data) //
                    .setParameter("referenciaCodigo", referenciaCodigo) //
                    .setParameter("registro", trabalhadorPK.getRegistro()) //
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Same lookup without the reference filter, so more than one day row for the worker and date
     * across references raises NonUniqueResultException.
     */
    public Ponto findBy(TrabalhadorPK trabalhadorPK, Date data) {
        try {

            return em.createQuery("" //
                    + "SELECT " //
                    + "        p " //
                    + "FROM " //
                    + "        Ponto p " //
                    + "WHERE " //
                    + "        p.entidadeCodigo   = :entidade AND " //
                    + "     p.registro         = :registro AND " //
                    + "     p.data             = :data " //
                    , Ponto.class) //
                    .setParameter("entidade", trabalhadorPK.getEntidade()) //
                    .setParameter("registro", trabalhadorPK.getRegistro()) //
                    .setParameter("data", data) //
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(Ponto ponto) {
        // A codigo of null or 0 marks a new row. It receives the next GEN_PONTO value and is
        // persisted, so a Ponto with codigo 0 ends up with the generated number; any other value
        // is merged.
        if (ponto.getCodigo() == null || ponto.getCodigo() == 0) {
            ponto.setCodigo(genIdService.getNext("GEN_PONTO").intValue());
            em.persist(ponto);
        } else {
            em.merge(ponto);
        }
    }

    /**
     * Sets both congelar and congelarCalculo on every listed code in one bulk UPDATE, which
     * bypasses already loaded entities. Exceptions are printed and not rethrown, so the caller
     * gets no failure signal.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void congelarByCodigo(Integer... codigos) {
        try {
            em.createQuery("UPDATE Ponto p "
                    + "SET p.congelar = true, p.congelarCalculo = true "
                    + "WHERE p.codigo IN :codigos ") //
                    .setParameter("codigos", Arrays.asList(codigos)) //
                    .executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the day exists, has a reference and that reference's encerrado flag
     * is set. The reference is fetched in the same query because no transaction keeps the context
     * open afterwards.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean checkIfReferenciaEncerrada(Integer codigo) throws BusinessException {
        try {

            // A null code is routed through NoResultException so that it produces the same
            // not-found BusinessException as a code with no row.
            if (codigo == null) {
                throw new NoResultException();
            }

            Ponto ponto = em.createQuery(" SELECT p FROM Ponto p LEFT JOIN FETCH p.referencia r WHERE p.codigo = :codigo ", Ponto.class) //
                    .setParameter("codigo", codigo).getSingleResult();

            return ponto.getReferencia() != null && ponto.getReferencia().getEncerrado();
        } catch (NoResultException e) {
            throw new BusinessException("Nenhum ponto encontrado para o código " + codigo + ".");
        } catch (Exception e) {
            // Any other error is printed and reported as a reference that is not closed.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * em.find returns null for an unknown code instead of throwing, so only a null code reaches
     * the BusinessException branch.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Ponto findBy(Integer codigo) throws BusinessException {
        try {

            if (codigo == null) {
                throw new NoResultException();
            }

            return em.find(Ponto.class, codigo);
        } catch (NoResultException e) {
            throw new BusinessException("Nenhum ponto encontrado para o código " + codigo + ".");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
