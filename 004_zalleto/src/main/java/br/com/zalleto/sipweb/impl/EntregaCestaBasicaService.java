/*
 * Stateless EJB behind the food basket counter. findTrabalhador resolves a badge to the first
 * matching worker and rejects one who is not entitled. registrar checks entitlement again against
 * the stored worker and refuses a second basket for the same month and year. getProgress compares
 * entitled active workers with baskets already recorded.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.UnqCestaBasicaBusinessException;
import br.com.zalleto.sip.commons.util.Progress;
import br.com.zalleto.sip.persistence.entity.EntregaCestaBasica;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.EntregaCestaBasicaTrabalhadorVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Food basket counter: finds the worker by badge, records one basket per worker and month, and
 * tells how many of the entitled active workers already got theirs.
 */
@Stateless
public class EntregaCestaBasicaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public EntregaCestaBasicaTrabalhadorVo findTrabalhador(String cracha) throws BusinessException {
        List<EntregaCestaBasicaTrabalhadorVo> trabalhadores = em.createQuery(EntregaCestaBasicaTrabalhadorVo.FIND_BY_CRACHA, EntregaCestaBasicaTrabalhadorVo.class)
                .setParameter("cracha", cracha)
                .getResultList();
        if (trabalhadores.isEmpty()) {
            throw new BusinessException("Nenhum trabalhador ativo com o crachá " + cracha);
        }
        // Only the first match is used when several rows share the badge.
        EntregaCestaBasicaTrabalhadorVo trabalhador = trabalhadores.get(0);
        if (!trabalhador.isCestaBasica()) {
            throw new BusinessException(cracha + " " + trabalhador.getNome() + " não tem direito a cesta básica");
        }
        return trabalhador;
    }

    public void registrar(TrabalhadorPK pk, String obs, MesNomeEnum mes, String ano) throws BusinessException {
        // Entitlement is read again from the database, so registrar does not depend on
        // findTrabalhador having been called first. A missing worker, or a null or false flag, is
        // refused.
        List<Boolean> direito = em.createQuery("SELECT t.cestabasica FROM Trabalhador t WHERE t.trabalhadorPK = :pk", Boolean.class)
                .setParameter("pk", pk)
                .getResultList();
        if (direito.isEmpty() || !Boolean.TRUE.equals(direito.get(0))) {
            throw new BusinessException("Trabalhador sem direito a cesta básica");
        }
        long entregues = em.createQuery(EntregaCestaBasica.COUNT_BY_TRABALHADOR_MES_ANO, Long.class)
                .setParameter("entidade", pk.getEntidade())
                .setParameter("registro", pk.getRegistro())
                .setParameter("ano", ano)
                .setParameter("mes", mes.getCodigo())
                .getSingleResult();
        // Any earlier delivery for the same worker, month and year blocks the new one. The message
        // shows the month code and year.
        if (entregues > 0) {
            throw new UnqCestaBasicaBusinessException("Cesta básica já entregue em " + mes.getCodigo() + "/" + ano);
        }
        em.persist(new EntregaCestaBasica(pk, ano, mes, obs));
    }

    /**
     * Max is the number of active workers entitled to the basket; position, the baskets handed
     * out for the month.
     */
    public Progress getProgress(MesNomeEnum mes, String ano) {
        // '1' is the situacao value this query counts as an active worker. For example, 200 such
        // workers and 150 baskets handed out give Progress(200, 150).
        Long total = em.createQuery("SELECT COUNT(t) FROM Trabalhador t WHERE t.situacao = '1' AND t.cestabasica = :cestaBasica", Long.class)
                .setParameter("cestaBasica", Boolean.TRUE)
                .getSingleResult();
        Long entregues = em.createQuery(EntregaCestaBasica.COUNT_BY_MES_ANO, Long.class)
                .setParameter("ano", ano)
                .setParameter("mes", mes.getCodigo())
                .getSingleResult();
        return new Progress(total, entregues);
    }
}
