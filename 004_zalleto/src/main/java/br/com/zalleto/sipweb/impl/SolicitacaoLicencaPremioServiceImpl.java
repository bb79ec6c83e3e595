/*
 * Serves the worker-portal licença-prêmio requests. The read methods run without a transaction and
 * list a worker's requests, the requests of supervised subdivisions or units, the acquisition
 * periods of a CPF and the movements of one leave. Saving checks the monthly deadline, the
 * enjoyment dates and duplicates. It then takes protocol, hash, pending situations and the
 * supervisor from SolicitacaoSupport, persists the request and, if the parameters ask for it,
 * e-mails the supervisor. The hash carried in that e-mail later drives approval or rejection
 * through avaliar.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.LicencaPremioPK;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoLicencaPremio;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.api.SolicitacaoLicencaPremioService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;
import br.com.zalleto.sipweb.vo.SolicitacaoLicencaPremioPeriodoVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

@Stateless
public class SolicitacaoLicencaPremioServiceImpl implements SolicitacaoLicencaPremioService {

    /**
     * Persistence context used by every query here, and handed to SolicitacaoSupport for the
     * shared lookups.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Mail gateway passed on to SolicitacaoSupport.enviarEmailResponsavel; it is only reached when
     * the portal parameters enable the request e-mail.
     */
    @EJB
    private EnviosService enviosService;

    /**
     * Read-only lookup by the worker's composite key through the entity's named query;
     * NOT_SUPPORTED keeps it outside any transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoLicencaPremio> getSolicitacoes(TrabalhadorPK trabalhadorPK) {
        return em.createQuery(SipwebSolicitacaoLicencaPremio.FIND_BY_TRABALHADOR, SipwebSolicitacaoLicencaPremio.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
    }

    /**
     * Delegates to the shared filter query, where a non-null unidades list takes precedence over
     * subdivisoes, and an empty scope returns an empty list without querying.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoLicencaPremio> getSolicitacoes(List<Subdivisao> subdivisoes, List<Unidade> unidades, Trabalhador trabalhador,
            SipwebSolicitacaoSituacao situacao, Date inicio, Date fim) {
        return SolicitacaoSupport.findSupervisionadas(em, SipwebSolicitacaoLicencaPremio.class, subdivisoes, unidades, trabalhador, situacao, inicio, fim);
    }

    /**
     * The latest enjoyment of each period and how many enjoyments it had come from its movements.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SolicitacaoLicencaPremioPeriodoVo> getPeriodosAquisitivos(String cpf) {
        // One value object per non-cancelled leave, kept in the query's acquisition-start order.
        List<SolicitacaoLicencaPremioPeriodoVo> periodos = new ArrayList<>();
        // DISTINCT matters because the fetch join returns the leave once per movement; a null
        // cancelado counts as not cancelled.
        for (LicencaPremio l : em.createQuery("SELECT DISTINCT l FROM LicencaPremio l LEFT JOIN FETCH l.movimentoList "
                + "WHERE l.trabalhador.documentosPessoais.cpf = :cpf AND (l.cancelado IS NULL OR l.cancelado = :nao) "
                + "ORDER BY l.aquisitivoInicio", LicencaPremio.class)
                .setParameter("cpf", cpf)
                .setParameter("nao", Boolean.FALSE)
                .getResultList()) {
            // Movements without gozoInicio are neither counted nor candidates. Example: starts in
            // March and in July give gozos 2 and the July movement as ultimo; of two equal starts
            // the first one seen is kept.
            LicencaPremioMovimento ultimo = null;
            long gozos = 0;
            for (LicencaPremioMovimento m : l.getMovimentoList()) {
                if (m.getGozoInicio() != null) {
                    gozos++;
                    if (ultimo == null || m.getGozoInicio().after(ultimo.getGozoInicio())) {
                        ultimo = m;
                    }
                }
            }
            // Null pago or vencido becomes false; a leave with no enjoyment gets null gozo dates
            // and a count of 0.
            periodos.add(new SolicitacaoLicencaPremioPeriodoVo(l.getCodigo(), l.getLicencaPremioPK(), l.getAquisitivoInicio(), l.getAquisitivoFim(),
                    Boolean.TRUE.equals(l.getPago()), Boolean.TRUE.equals(l.getVencido()),
                    ultimo == null ? null : ultimo.getGozoInicio(), ultimo == null ? null : ultimo.getGozoFim(), gozos));
        }
        return periodos;
    }

    /**
     * Movements of one leave, found by its composite key through the named query, without a
     * transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<LicencaPremioMovimento> getMovimentosDeLicencasPremios(LicencaPremioPK licencaPremioPK) {
        return em.createQuery(LicencaPremioMovimento.FIND_BY_LICENCA, LicencaPremioMovimento.class)
                .setParameter("licencaPremioPK", licencaPremioPK)
                .getResultList();
    }

    /**
     * Without a payment month chosen, the leave is paid in the month it begins.
     */
    @Override
    public SipwebSolicitacaoLicencaPremio salvarSolicitacao(SipwebSolicitacaoLicencaPremio solicitacao, String webContext, SipwebParamsHelper params) throws BusinessException {
        // The deadline is checked before any data is examined, so a request made after the limit
        // day fails whatever it contains.
        SolicitacaoSupport.validarDiaLimite(params.getDiaLimiteSolicitacaoLicencaPremio());
        if (solicitacao.getGozoInicio() == null || solicitacao.getGozoFim() == null) {
            throw new BusinessException("Informe o início e o término do gozo.");
        }
        if (solicitacao.getGozoFim().before(solicitacao.getGozoInicio())) {
            throw new BusinessException("O término do gozo não pode ser anterior ao início.");
        }
        // If either the month or the year is blank, both are replaced from the enjoyment start, so
        // a start in March pays in March of that year.
        if (StringUtils.isBlank(solicitacao.getPagamentoMes()) || StringUtils.isBlank(solicitacao.getPagamentoAno())) {
            solicitacao.setPagamentoMes(SIPDateUtil.getMonth(solicitacao.getGozoInicio()));
            solicitacao.setPagamentoAno(SIPDateUtil.getYearString(solicitacao.getGozoInicio()));
        }
        // The duplicate checks run after the payment month is defaulted, so a defaulted month is
        // checked as well.
        TrabalhadorPK trabalhadorPK = solicitacao.getTrabalhador().getTrabalhadorPK();
        // The named query answers whether this worker already has a request for the same enjoyment
        // start and end.
        if (em.createQuery(SipwebSolicitacaoLicencaPremio.IS_GOZO_DUPLICADO, Boolean.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("gozoInicio", solicitacao.getGozoInicio())
                .setParameter("gozoFim", solicitacao.getGozoFim())
                .getSingleResult()) {
            throw new BusinessException("Já existe uma solicitação para este período de gozo.");
        }
        // Only one request per payment month and year per worker is accepted.
        if (em.createQuery(SipwebSolicitacaoLicencaPremio.IS_MES_DUPLICADO, Boolean.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("pagamentoAno", solicitacao.getPagamentoAno())
                .setParameter("pagamentoMes", solicitacao.getPagamentoMes())
                .getSingleResult()) {
            throw new BusinessException("Já existe uma solicitação com pagamento em " + solicitacao.getPagamentoMes() + "/" + solicitacao.getPagamentoAno() + ".");
        }
        // Server-side fields overwrite whatever the caller sent: a new protocol, the current time,
        // both situations pending and a fresh link hash.
        solicitacao.setProtocolo(SolicitacaoSupport.novoProtocolo());
        solicitacao.setDataSolicitacao(new Date());
        solicitacao.setSituacaoRh(SipwebSolicitacaoSituacao.PENDENTE);
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.PENDENTE);
        solicitacao.setHash(SolicitacaoSupport.novoHash());
        // The supervisor may be null when neither the subdivision nor this year's unit has one.
        // The request is still stored, and the e-mail step then returns without sending.
        Trabalhador responsavel = SolicitacaoSupport.getResponsavel(em, trabalhadorPK);
        solicitacao.setResponsavel(responsavel);
        // Persisting comes before the e-mail, and a failed sending is only logged, so the request
        // stays stored either way.
        em.persist(solicitacao);
        if (Boolean.TRUE.equals(params.getEnviarEmailSolicitacaoLicencaPremio())) {
            // The worker's free text is HTML-escaped because it is placed in the HTML body. A null
            // text becomes empty.
            SolicitacaoSupport.enviarEmailResponsavel(em, enviosService, params, webContext, "avaliacaoLicencaPremio.xhtml", responsavel,
                    solicitacao.getTrabalhador(), "Solicitação de licença-prêmio",
                    "Gozo de " + SIPDateUtil.toString(solicitacao.getGozoInicio()) + " a " + SIPDateUtil.toString(solicitacao.getGozoFim())
                    + ". " + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(solicitacao.getTextoSolicitacao())), solicitacao.getHash());
        }
        return solicitacao;
    }

    /**
     * Stores the supervisor-side edits as given; no validation or situation change happens here.
     */
    @Override
    public void salvarSolicitacaoResponsavel(SipwebSolicitacaoLicencaPremio solicitacao) {
        em.merge(solicitacao);
    }

    @Override
    public SipwebSolicitacaoLicencaPremio aprovarSolicitacao(String hash) throws BusinessException {
        return avaliar(hash, SipwebSolicitacaoSituacao.APROVADA);
    }

    @Override
    public SipwebSolicitacaoLicencaPremio rejeitarSolicitacao(String hash) throws BusinessException {
        return avaliar(hash, SipwebSolicitacaoSituacao.REJEITADA);
    }

    /**
     * findParaAvaliar throws BusinessException when the hash matches no request still waiting. The
     * new situation and answer date are set on the returned entity without an explicit merge; the
     * RH situation is left untouched.
     */
    private SipwebSolicitacaoLicencaPremio avaliar(String hash, SipwebSolicitacaoSituacao situacao) throws BusinessException {
        SipwebSolicitacaoLicencaPremio solicitacao = SolicitacaoSupport.findParaAvaliar(em, SipwebSolicitacaoLicencaPremio.FIND_FOR_AVALIAR,
                SipwebSolicitacaoLicencaPremio.class, hash);
        solicitacao.setSituacaoResponsavel(situacao);
        solicitacao.setDataRespostaResponsavel(new Date());
        return solicitacao;
    }
}
