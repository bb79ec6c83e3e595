/*
 * Handles the worker's requests for a 13th-salary advance. It lists the requests paid in the
 * current year, gives the entity's advance percentage limit and the total already taken, and saves
 * a new request. salvarSolicitacao first checks the configured limit day, then a request already
 * existing for the same payment month and year, then the percentage still available, and only then
 * stores a copy. Its calls to the two read methods go directly through this, so their
 * NOT_SUPPORTED attribute is not applied and they run inside the save's transaction.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacao13Salario;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.Solicitacao13SalarioService;
import br.com.zalleto.sipweb.business.api.SipwebService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class Solicitacao13SalarioServiceImpl implements Solicitacao13SalarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacao13Salario> getSolicitacoes(TrabalhadorPK trabalhadorPK) {
        // Only requests with payment in the current calendar year are returned; the year is bound
        // as a string.
        return em.createQuery(SipwebSolicitacao13Salario.FIND_BY_TRABALHADOR, SipwebSolicitacao13Salario.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("pagamentoAno", anoAtual())
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public double getLimite13SalarioSolicitacao(String entidadeId) {
        // A list is read instead of a single result, so an unknown entity code gives 0 rather than
        // NoResultException. A null percentage also gives 0, and only the first row counts.
        List<Double> limites = em.createQuery("SELECT e.salario13.porcentagemAdiantamento FROM Entidade e WHERE e.codigo = :codigo", Double.class)
                .setParameter("codigo", entidadeId)
                .getResultList();
        return limites.isEmpty() || limites.get(0) == null ? 0 : limites.get(0);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public double getTotal13SalarioSolicitado(TrabalhadorPK trabalhadorPK) {
        // Sum of two aggregate queries, each read as Number because the JPQL result type is not
        // fixed here; both are bound to the current year.
        Number solicitado = (Number) em.createQuery(SipwebSolicitacao13Salario.TOTAL_ADIANTAMENTO_SOLICITADO_P1)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("anoAtual", anoAtual())
                .getSingleResult();
        Number pago = (Number) em.createQuery(SipwebSolicitacao13Salario.TOTAL_ADIANTAMENTO_SOLICITADO_P2)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("anoAtual", anoAtual())
                .getSingleResult();
        return solicitado.doubleValue() + pago.doubleValue();
    }

    /**
     * A copy of the form object is stored, pending, under a new protocol; the form is left as the
     * worker filled it if a check fails.
     */
    @Override
    public SipwebSolicitacao13Salario salvarSolicitacao(SipwebSolicitacao13Salario solicitacao) throws BusinessException, CloneNotSupportedException {
        // Checked first, before any query runs.
        SolicitacaoSupport.validarDiaLimite(sipwebService.getParams().getDiaLimiteSolicitacaoAdiantamento13Salario());
        TrabalhadorPK trabalhadorPK = solicitacao.getTrabalhador().getTrabalhadorPK();
        // Allows one request per worker and payment month and year.
        boolean existe = em.createQuery(SipwebSolicitacao13Salario.IS_THERE_SOLICITACAO, Boolean.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("pagamentoAno", solicitacao.getPagamentoAno())
                .setParameter("pagamentoMes", solicitacao.getPagamentoMes())
                .getSingleResult();
        if (existe) {
            throw new BusinessException("Já existe uma solicitação para pagamento em " + solicitacao.getPagamentoMes() + "/" + solicitacao.getPagamentoAno() + ".");
        }
        // Example: a limit of 50 with 30 already taken leaves 20, so a request of 25 fails with a
        // message ending in (20.0%), while 20 passes.
        double disponivel = getLimite13SalarioSolicitacao(trabalhadorPK.getEntidade()) - getTotal13SalarioSolicitado(trabalhadorPK);
        if (solicitacao.getPorcentagem() > disponivel) {
            throw new BusinessException("A porcentagem solicitada ultrapassa a disponível (" + disponivel + "%).");
        }
        // Protocol, date and situation are set on the copy only.
        SipwebSolicitacao13Salario nova = (SipwebSolicitacao13Salario) solicitacao.clone();
        nova.setProtocolo(SolicitacaoSupport.novoProtocolo());
        nova.setDataSolicitacao(new Date());
        nova.setSituacao(SipwebSolicitacaoSituacao.PENDENTE);
        em.persist(nova);
        return nova;
    }

    /**
     * Current year of the default calendar, as a decimal string.
     */
    private static String anoAtual() {
        return Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    }
}
