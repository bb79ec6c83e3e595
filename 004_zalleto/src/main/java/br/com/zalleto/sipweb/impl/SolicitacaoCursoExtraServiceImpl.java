/*
 * Manages extracurricular-course requests. Two read methods list either one worker's requests or
 * the requests a supervisor sees. salvarSolicitacao validates a new request, stores it and may
 * e-mail the worker's responsible person. The approve and reject methods record that person's
 * answer. A new request gets a protocol, a hash, pending HR and responsible states and the
 * worker's responsible person, and aprovarSolicitacao and rejeitarSolicitacao later find the
 * request by that same hash. The read methods run outside a transaction, and the writing methods
 * use the bean's default container transaction.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoCursoExtra;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.SolicitacaoCursoExtraService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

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
public class SolicitacaoCursoExtraServiceImpl implements SolicitacaoCursoExtraService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private EnviosService enviosService;

    /**
     * Runs the JPQL in FIND_BY_TRABALHADOR with no transaction, so the returned entities are
     * detached once the call ends.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoCursoExtra> getSolicitacoes(TrabalhadorPK trabalhadorPK) {
        return em.createQuery(SipwebSolicitacaoCursoExtra.FIND_BY_TRABALHADOR, SipwebSolicitacaoCursoExtra.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoCursoExtra> getSolicitacoes(List<Subdivisao> subdivisoes, Trabalhador trabalhador, SipwebSolicitacaoSituacao situacao,
            Date inicio, Date fim) {
        // Course requests take no unit list, so null is passed in its place.
        return SolicitacaoSupport.findSupervisionadas(em, SipwebSolicitacaoCursoExtra.class, subdivisoes, null, trabalhador, situacao, inicio, fim);
    }

    @Override
    public SipwebSolicitacaoCursoExtra salvarSolicitacao(SipwebSolicitacaoCursoExtra solicitacao, String webContext) throws BusinessException, CloneNotSupportedException {
        // A request that already has a protocol is merged as given and skips the deadline and all
        // the field and date checks below.
        if (solicitacao.getProtocolo() != null) {
            return em.merge(solicitacao);
        }
        SipwebParamsHelper params = sipwebService.getParams();
        SolicitacaoSupport.validarDiaLimite(params.getDiaLimiteSolicitacaoCursoExtraCurricular());
        if (StringUtils.isBlank(solicitacao.getNomeCurso()) || solicitacao.getDataInicioCurso() == null || solicitacao.getDataTerminoCurso() == null
                || solicitacao.getCargaHoraria() == null) {
            throw new BusinessException("Informe o curso, as datas de início e término e a carga horária.");
        }
        // before() is strict, so a course that ends on its start date is accepted; only an end
        // earlier than the start is refused.
        if (solicitacao.getDataTerminoCurso().before(solicitacao.getDataInicioCurso())) {
            throw new BusinessException("O término do curso não pode ser anterior ao início.");
        }
        // The clone, not the caller's object, gets the protocol and timestamps and is persisted.
        // The instance passed in stays unchanged, so callers must use the returned one.
        SipwebSolicitacaoCursoExtra nova = (SipwebSolicitacaoCursoExtra) solicitacao.clone();
        nova.setProtocolo(SolicitacaoSupport.novoProtocolo());
        nova.setDataSolicitacao(new Date());
        nova.setSituacaoRh(SipwebSolicitacaoSituacao.PENDENTE);
        nova.setSituacaoResponsavel(SipwebSolicitacaoSituacao.PENDENTE);
        nova.setHash(SolicitacaoSupport.novoHash());
        Trabalhador responsavel = SolicitacaoSupport.getResponsavel(em, nova.getTrabalhador().getTrabalhadorPK());
        // When no responsible person is found, the clone keeps whatever responsavel the caller's
        // object carried.
        if (responsavel != null) {
            nova.setResponsavel(responsavel);
        }
        em.persist(nova);
        // Sends only when the flag is exactly TRUE; null counts as off. The typed course name,
        // institution and reason are HTML-escaped, and defaultString keeps a missing institution
        // or reason from printing as null.
        if (Boolean.TRUE.equals(params.getEnviarEmailSolicitacaoCursoExtra())) {
            SolicitacaoSupport.enviarEmailResponsavel(em, enviosService, params, webContext, "avaliacaoCursoExtra.xhtml", responsavel,
                    nova.getTrabalhador(), "Solicitação de curso extracurricular",
                    StringEscapeUtils.escapeHtml4(nova.getNomeCurso()) + " (" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(nova.getNomeInstituicao())) + "), de "
                    + SIPDateUtil.toString(nova.getDataInicioCurso()) + " a " + SIPDateUtil.toString(nova.getDataTerminoCurso())
                    + ", " + nova.getCargaHoraria() + " horas. " + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(nova.getMotivo())), nova.getHash());
        }
        return nova;
    }

    @Override
    public SipwebSolicitacaoCursoExtra aprovarSolicitacao(String hash) throws BusinessException {
        return avaliar(hash, SipwebSolicitacaoSituacao.APROVADA);
    }

    @Override
    public SipwebSolicitacaoCursoExtra rejeitarSolicitacao(String hash) throws BusinessException {
        return avaliar(hash, SipwebSolicitacaoSituacao.REJEITADA);
    }

    /**
     * Finds the request by hash through FIND_BY_HASH and changes only the responsible person's
     * state and reply time, leaving the HR state alone. No merge follows, so the change is saved
     * only through the persistence context's tracking of the returned instance.
     */
    private SipwebSolicitacaoCursoExtra avaliar(String hash, SipwebSolicitacaoSituacao situacao) throws BusinessException {
        SipwebSolicitacaoCursoExtra solicitacao = SolicitacaoSupport.findParaAvaliar(em, SipwebSolicitacaoCursoExtra.FIND_BY_HASH,
                SipwebSolicitacaoCursoExtra.class, hash);
        solicitacao.setSituacaoResponsavel(situacao);
        solicitacao.setDataRespostaResponsavel(new Date());
        return solicitacao;
    }
}
