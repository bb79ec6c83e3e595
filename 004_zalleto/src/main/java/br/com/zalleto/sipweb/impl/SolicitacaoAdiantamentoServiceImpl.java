/*
 * Lists a person's salary-advance requests and saves a new one. The save checks, in order, the
 * configured limit day, that the payment month and year are filled, that the value is positive and
 * within the ceiling, and that the contract has no pending request. Each failure ends in a
 * BusinessException before anything is stored.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoAdiantamento;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sipweb.api.SolicitacaoAdiantamentoService;
import br.com.zalleto.sipweb.business.api.SipwebService;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class SolicitacaoAdiantamentoServiceImpl implements SolicitacaoAdiantamentoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoAdiantamento> getSolicitacoes(String cpf) {
        // Looked up by CPF, so the requests of every contract of the same person come back
        // together.
        return em.createQuery(SipwebSolicitacaoAdiantamento.FIND_BY_CPF, SipwebSolicitacaoAdiantamento.class)
                .setParameter("cpf", cpf)
                .getResultList();
    }

    /**
     * One pending request per contract at a time; a copy of the form object is stored under a new
     * protocol.
     */
    @Override
    public SipwebSolicitacaoAdiantamento salvarSolicitacao(SipwebSolicitacaoAdiantamento solicitacao, Integer teto) throws BusinessException, CloneNotSupportedException {
        SolicitacaoSupport.validarDiaLimite(sipwebService.getParams().getDiaLimiteSolicitacaoAdiantamentoSalario());
        // A null, empty or whitespace-only month or year is rejected.
        if (StringUtils.isBlank(solicitacao.getPagamentoMes()) || StringUtils.isBlank(solicitacao.getPagamentoAno())) {
            throw new BusinessException("Informe o mês de pagamento.");
        }
        Integer valor = solicitacao.getValorAdiantamento();
        if (valor == null || valor <= 0) {
            throw new BusinessException("Informe o valor do adiantamento.");
        }
        // A null ceiling means no upper limit; with a ceiling of 1000, a value of 1000 passes and
        // 1001 fails.
        if (teto != null && valor > teto) {
            throw new BusinessException("O valor solicitado ultrapassa o teto de " + teto + ".");
        }
        // The pending check is per contract key, not per person.
        boolean pendente = em.createQuery(SipwebSolicitacaoAdiantamento.IS_THERE_PENDENTE, Boolean.class)
                .setParameter("trabalhadorPK", solicitacao.getTrabalhador().getTrabalhadorPK())
                .getSingleResult();
        if (pendente) {
            throw new BusinessException("Já existe uma solicitação de adiantamento pendente para este contrato.");
        }
        // Protocol, date and pending situation go onto the copy, never onto the form object.
        SipwebSolicitacaoAdiantamento nova = (SipwebSolicitacaoAdiantamento) solicitacao.clone();
        nova.setProtocolo(SolicitacaoSupport.novoProtocolo());
        nova.setDataSolicitacao(new Date());
        nova.setSituacao(SipwebSolicitacaoSituacao.PENDENTE);
        em.persist(nova);
        return nova;
    }
}
