/*
 * Stateless EJB service that saves and looks up PontoWeb punch records through the sipwebPU
 * EntityManager. Only save runs in a transaction (REQUIRED) and numbers new records from the
 * GEN_PONTOWEB generator; the lookups run without one.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.PontoWebService;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoWebServiceImpl implements PontoWebService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private GenIdService genIdService;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PontoWeb save(PontoWeb pontoWeb) {

        // nsr serves as the record number: null or 0 means new, so the record receives the next
        // generator value before persist. Any other value is merged, and the argument rather than
        // the managed copy is returned.
        if (pontoWeb.getNsr() != null && pontoWeb.getNsr() != 0) {
            em.merge(pontoWeb);
        } else {
            pontoWeb.setNsr(genIdService.getNext("GEN_PONTOWEB").intValue());
            em.persist(pontoWeb);
        }
        return pontoWeb;
    }

    @Override
    public PontoWeb findBy(Integer id) {
        return em.find(PontoWeb.class, id);
    }
    
    @Override
    public PontoWeb findBy(Date dataReferencia, TrabalhadorPK pkTrabalhador, Integer tipoBatida) {
        // Matches by the key's entity code and register, the exact reference date and the punch
        // type. getSingleResult throws NoResultException when nothing matches and
        // NonUniqueResultException for several rows, and neither is caught here.
        String jqpl = " select pw from PontoWeb pw"
                + " where pw.entidadeCodigo = :entidadeCodigo "
                + " and pw.registro = :registroTrabalhador "
                + " and pw.dataReferencia = :dataReferencia "
                + " and pw.tipo = :tipoBatida ";
        return em.createQuery(jqpl, PontoWeb.class)
                .setParameter("entidadeCodigo", pkTrabalhador.getEntidade())
                .setParameter("registroTrabalhador", pkTrabalhador.getRegistro())
                .setParameter("dataReferencia", dataReferencia)
                .setParameter("tipoBatida", tipoBatida)
                .getSingleResult();
    }
    
    @Override
    public PontoWeb findPorPeriodo(Date dataReferencia, TrabalhadorPK pkTrabalhador, Integer tipoBatida) {
        // Same query and exceptions as findBy with these arguments; the date is compared for
        // equality, not as a range.
        String jqpl = " select pw from PontoWeb pw"
                + " where pw.entidadeCodigo = :entidadeCodigo "
                + " and pw.registro = :registroTrabalhador "
                + " and pw.dataReferencia = :dataReferencia "
                + " and pw.tipo = :tipoBatida ";
        return em.createQuery(jqpl, PontoWeb.class)
                .setParameter("entidadeCodigo", pkTrabalhador.getEntidade())
                .setParameter("registroTrabalhador", pkTrabalhador.getRegistro())
                .setParameter("dataReferencia", dataReferencia)
                .setParameter("tipoBatida", tipoBatida)
                .getSingleResult();
    }

}
