/*
 * Serves the transport voucher counter. findTrabalhador and registrar each check entitlement on
 * their own, so registrar works even when no lookup came first. registrar and getProgress both get
 * the reference from CadastroReferenciaService, and that reference decides which month a delivery
 * counts in.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.LastReferenciaNotFoundException;
import br.com.zalleto.sip.business.util.exception.UnqValeTransporteBusinessException;
import br.com.zalleto.sip.commons.util.Progress;
import br.com.zalleto.sip.persistence.entity.EntregaValeTransporte;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.EntregaValeTransporteTrabalhadorVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Transport voucher counter: finds the worker by badge and records one delivery per worker for
 * the entity's last closed monthly reference, telling how many of the entitled active workers of
 * the entity already got theirs.
 */
@Stateless
public class EntregaValeTransporteService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Returns the first worker the badge query yields. An empty result, or a worker without the
     * voucher flag, ends in a BusinessException that names the badge.
     */
    public EntregaValeTransporteTrabalhadorVo findTrabalhador(String cracha) throws BusinessException {
        List<EntregaValeTransporteTrabalhadorVo> trabalhadores = em.createQuery(EntregaValeTransporteTrabalhadorVo.FIND_BY_CRACHA, EntregaValeTransporteTrabalhadorVo.class)
                .setParameter("cracha", cracha)
                .getResultList();
        if (trabalhadores.isEmpty()) {
            throw new BusinessException("Nenhum trabalhador ativo com o crachá " + cracha);
        }
        // When several rows share the badge, only the first one in query order is used.
        EntregaValeTransporteTrabalhadorVo trabalhador = trabalhadores.get(0);
        if (!trabalhador.isValeTransporte()) {
            throw new BusinessException(cracha + " " + trabalhador.getNome() + " não tem direito a vale transporte");
        }
        return trabalhador;
    }

    /**
     * Reads entitlement again from the stored worker rather than from the caller, then refuses a
     * second delivery in the same reference.
     */
    public void registrar(TrabalhadorPK pk, String obs) throws BusinessException {
        List<Boolean> direito = em.createQuery("SELECT t.ponto.valeTransporte FROM Trabalhador t WHERE t.trabalhadorPK = :pk", Boolean.class)
                .setParameter("pk", pk)
                .getResultList();
        // An unknown key gives an empty list and a null flag counts as not entitled; both end in
        // the same error.
        if (direito.isEmpty() || !Boolean.TRUE.equals(direito.get(0))) {
            throw new BusinessException("Trabalhador sem direito a vale transporte");
        }
        // The delivery is tied to the reference returned here, so calls made after a new month
        // closes land in a different reference.
        ReferenciaMinVo referencia = referenciaService.getUltimaReferenciaMensalEncerrada(pk.getEntidade());
        long entregues = em.createQuery(EntregaValeTransporte.COUNT_BY_TRABALHADOR_REFERENCIA, Long.class)
                .setParameter("entidade", pk.getEntidade())
                .setParameter("registro", pk.getRegistro())
                .setParameter("referencia", referencia.getCodigo())
                .getSingleResult();
        // Any count above zero means this worker already got the voucher for this reference. The
        // separate exception type lets callers tell this case apart from a missing entitlement.
        if (entregues > 0) {
            throw new UnqValeTransporteBusinessException("Vale transporte já entregue na referência " + referencia.getMesAno());
        }
        em.persist(new EntregaValeTransporte(pk, referencia.getCodigo(), obs));
    }

    /**
     * Max is the number of active workers of the entity entitled to the voucher; position, the
     * deliveries for the entity's last closed monthly reference.
     */
    public Progress getProgress(String entidade) throws LastReferenciaNotFoundException {
        ReferenciaMinVo referencia = referenciaService.getUltimaReferenciaMensalEncerrada(entidade);
        Long total = em.createQuery("SELECT COUNT(t) FROM Trabalhador t WHERE t.trabalhadorPK.entidade = :entidade "
                + "AND t.situacao = '1' AND t.ponto.valeTransporte = :valeTransporte", Long.class)
                .setParameter("entidade", entidade)
                .setParameter("valeTransporte", Boolean.TRUE)
                .getSingleResult();
        Long entregues = em.createQuery(EntregaValeTransporte.COUNT_BY_REFERENCIA, Long.class)
                .setParameter("referencia", referencia.getCodigo())
                .getSingleResult();
        // Progress takes the maximum first and the delivered count second; for example, 40
        // entitled workers and 12 deliveries give new Progress(40, 12).
        return new Progress(total, entregues);
    }
}
