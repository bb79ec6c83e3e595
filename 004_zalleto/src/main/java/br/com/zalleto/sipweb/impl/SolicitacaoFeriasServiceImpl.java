/*
 * Handles vacation requests. Read methods list a worker's requests, the requests a supervisor
 * sees, the worker's acquisition periods with their latest enjoyment dates, and the movements of
 * one vacation record. salvarSolicitacao creates or updates a request, and the approve and reject
 * methods record the responsible person's answer. Unlike the other request services, this one
 * takes the parameters as an argument, and both new and edited requests pass the date and
 * duplicate checks before anything is saved. A new request gets a protocol, a hash, pending states
 * and the worker's responsible person, and it may trigger an e-mail carrying the hash that
 * approval and rejection later look up.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFerias;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.api.SolicitacaoFeriasService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;
import br.com.zalleto.sipweb.vo.SolicitacaoFeriasPeriodoVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

@Stateless
public class SolicitacaoFeriasServiceImpl implements SolicitacaoFeriasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private EnviosService enviosService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoFerias> getSolicitacoes(Trabalhador trabalhador) {
        // Filters by the Trabalhador entity itself rather than by its key, unlike the other
        // request services.
        return em.createQuery(SipwebSolicitacaoFerias.FIND_BY_TRABALHADOR, SipwebSolicitacaoFerias.class)
                .setParameter("trabalhador", trabalhador)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoFerias> getSolicitacoes(List<Subdivisao> subdivisoes, List<Unidade> unidades, Trabalhador trabalhador,
            SipwebSolicitacaoSituacao situacao, Date inicio, Date fim) {
        return SolicitacaoSupport.findSupervisionadas(em, SipwebSolicitacaoFerias.class, subdivisoes, unidades, trabalhador, situacao, inicio, fim);
    }

    /**
     * The enjoyment dates shown are those of the period's latest movement.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SolicitacaoFeriasPeriodoVo> getPeriodosAquisitivos(String cpf, Boolean incluirPagos, String anoMinimo) {
        // The minimum year applies only when anoMinimo is non-blank and all digits; any other text
        // lists periods from every year.
        boolean comAnoMinimo = StringUtils.isNumeric(anoMinimo) && StringUtils.isNotBlank(anoMinimo);
        // The query text is built from optional clauses, and inicioMinimo is bound below only when
        // its clause is present, because JPA refuses a parameter the query does not declare.
        // DISTINCT keeps one Ferias per record despite the fetch join over its movements.
        // Cancelled records are always left out, and paid ones are left out unless incluirPagos is
        // TRUE.
        TypedQuery<Ferias> query = em.createQuery("SELECT DISTINCT f FROM Ferias f LEFT JOIN FETCH f.movimentoList "
                + "WHERE f.trabalhador.documentosPessoais.cpf = :cpf "
                + "AND (f.cancelado IS NULL OR f.cancelado = :nao) "
                + (Boolean.TRUE.equals(incluirPagos) ? "" : "AND (f.pago IS NULL OR f.pago = :nao) ")
                + (comAnoMinimo ? "AND f.aquisitivoInicio >= :inicioMinimo " : "")
                + "ORDER BY f.aquisitivoInicio", Ferias.class)
                .setParameter("cpf", cpf)
                .setParameter("nao", Boolean.FALSE);
        if (comAnoMinimo) {
            query.setParameter("inicioMinimo", SIPDateUtil.getFirstDateOfMonth(Integer.valueOf(anoMinimo), 1));
        }
        List<SolicitacaoFeriasPeriodoVo> periodos = new ArrayList<>();
        for (Ferias f : query.getResultList()) {
            FeriasMovimento ultimo = null;
            // Keeps the movement with the latest enjoyment start and ignores movements with no
            // start. after() is strict, so when two starts are equal the first one seen stays.
            for (FeriasMovimento m : f.getMovimentoList()) {
                if (m.getGozoInicio() != null && (ultimo == null || m.getGozoInicio().after(ultimo.getGozoInicio()))) {
                    ultimo = m;
                }
            }
            // With no dated movement, the period carries null enjoyment dates. A null vencido or
            // pago is reported as false.
            periodos.add(new SolicitacaoFeriasPeriodoVo(f.getCodigo(), f.getAquisitivoInicio(), f.getAquisitivoFim(),
                    Boolean.TRUE.equals(f.getVencido()), Boolean.TRUE.equals(f.getPago()), f.getDiasgozorestante(),
                    ultimo == null ? null : ultimo.getGozoInicio(), ultimo == null ? null : ultimo.getGozoFim(), f.getDiaspagtorestante()));
        }
        return periodos;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<FeriasMovimento> getMovimentosDeFerias(int codigoFerias) {
        // Movements come back ordered by enjoyment start.
        return em.createQuery("SELECT m FROM FeriasMovimento m WHERE m.ferias.codigo = :codigo ORDER BY m.gozoInicio", FeriasMovimento.class)
                .setParameter("codigo", codigoFerias)
                .getResultList();
    }

    @Override
    public SipwebSolicitacaoFerias salvarSolicitacao(SipwebSolicitacaoFerias solicitacao, String webContext, SipwebParamsHelper params) throws BusinessException {
        // New requests are checked against the day limit. Existing requests may change only while
        // their HR state is pending, and any other HR state is refused.
        boolean nova = solicitacao.getProtocolo() == null;
        if (nova) {
            SolicitacaoSupport.validarDiaLimite(params.getDiaLimiteSolicitacaoFerias());
        } else if (!solicitacao.getSituacaoRh().isPendente()) {
            throw new BusinessException("Somente solicitações pendentes podem ser alteradas.");
        }
        if (solicitacao.getGozoInicio() == null || solicitacao.getGozoFim() == null) {
            throw new BusinessException("Informe o início e o término do gozo.");
        }
        // before() is strict, so a single-day enjoyment whose end equals its start is accepted.
        if (solicitacao.getGozoFim().before(solicitacao.getGozoInicio())) {
            throw new BusinessException("O término do gozo não pode ser anterior ao início.");
        }
        // Any row returned by IS_GOZO_DUPLICADO refuses the save; that query alone decides what
        // counts as a duplicate period.
        if (!em.createQuery(SipwebSolicitacaoFerias.IS_GOZO_DUPLICADO, SipwebSolicitacaoFerias.class)
                .setParameter("trabalhador", solicitacao.getTrabalhador())
                .setParameter("gozoInicio", solicitacao.getGozoInicio())
                .setParameter("gozoFim", solicitacao.getGozoFim())
                .setParameter("protocolo", nova ? "" : solicitacao.getProtocolo())
                .getResultList().isEmpty()) {
            throw new BusinessException("Já existe uma solicitação para este período de gozo.");
        }
        if (StringUtils.isNotBlank(solicitacao.getPagamentoMes())) {
            // The payment month is checked only when one is set. Another request with the same
            // year and month refuses the save unless it carries this request's protocol. A new
            // request's protocol is still null, so equals returns false and any match refuses it.
            for (SipwebSolicitacaoFerias outra : em.createQuery(SipwebSolicitacaoFerias.IS_MES_PAGAMENTO_DUPLICADO, SipwebSolicitacaoFerias.class)
                    .setParameter("trabalhador", solicitacao.getTrabalhador())
                    .setParameter("ano", solicitacao.getPagamentoAno())
                    .setParameter("mes", solicitacao.getPagamentoMes())
                    .getResultList()) {
                if (!outra.getProtocolo().equals(solicitacao.getProtocolo())) {
                    throw new BusinessException("Já existe uma solicitação com pagamento em " + solicitacao.getPagamentoMes() + "/" + solicitacao.getPagamentoAno() + ".");
                }
            }
        }
        // An edit that passed every check is merged here and keeps its protocol, hash and states.
        if (!nova) {
            return em.merge(solicitacao);
        }
        // New requests are completed and persisted in place, not cloned, so the caller's object
        // becomes the saved one.
        solicitacao.setProtocolo(SolicitacaoSupport.novoProtocolo());
        solicitacao.setDataSolicitacao(new Date());
        solicitacao.setSituacaoRh(SipwebSolicitacaoSituacao.PENDENTE);
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.PENDENTE);
        solicitacao.setHash(SolicitacaoSupport.novoHash());
        Trabalhador responsavel = SolicitacaoSupport.getResponsavel(em, solicitacao.getTrabalhador().getTrabalhadorPK());
        // Set even when null, so a missing responsible person clears any value the caller had set.
        solicitacao.setResponsavel(responsavel);
        em.persist(solicitacao);
        // Sent only when the flag is TRUE. The body holds the enjoyment dates and the HTML-escaped
        // request text.
        if (Boolean.TRUE.equals(params.getEnviarEmailSolicitacaoFerias())) {
            SolicitacaoSupport.enviarEmailResponsavel(em, enviosService, params, webContext, "avaliacaoFerias.xhtml", responsavel,
                    solicitacao.getTrabalhador(), "Solicitação de férias",
                    "Gozo de " + SIPDateUtil.toString(solicitacao.getGozoInicio()) + " a " + SIPDateUtil.toString(solicitacao.getGozoFim())
                    + ". " + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(solicitacao.getTextoSolicitacao())), solicitacao.getHash());
        }
        return solicitacao;
    }

    @Override
    public void salvarSolicitacaoResponsavel(SipwebSolicitacaoFerias solicitacao) {
        // Merges the responsible person's changes with no state or date checks.
        em.merge(solicitacao);
    }

    @Override
    public SipwebSolicitacaoFerias aprovarSolicitacao(String hash) throws BusinessException {
        return avaliar(hash, SipwebSolicitacaoSituacao.APROVADA);
    }

    @Override
    public SipwebSolicitacaoFerias rejeitarSolicitacao(String hash) throws BusinessException {
        return avaliar(hash, SipwebSolicitacaoSituacao.REJEITADA);
    }

    /**
     * Approve and reject share this step. FIND_FOR_AVALIAR finds the request by hash, and only the
     * responsible person's state and reply time change, saved through the persistence context with
     * no merge.
     */
    private SipwebSolicitacaoFerias avaliar(String hash, SipwebSolicitacaoSituacao situacao) throws BusinessException {
        SipwebSolicitacaoFerias solicitacao = SolicitacaoSupport.findParaAvaliar(em, SipwebSolicitacaoFerias.FIND_FOR_AVALIAR, SipwebSolicitacaoFerias.class, hash);
        solicitacao.setSituacaoResponsavel(situacao);
        solicitacao.setDataRespostaResponsavel(new Date());
        return solicitacao;
    }
}
