/*
 * salvarSolicitacao checks the portal switch and the input, then resolves the worker and the
 * responsible through SolicitacaoSupport. It persists the request as pending with a fresh hash
 * and, when enabled, e-mails that hash to the responsible. aprovarJustificativa and
 * rejeitarSolicitacao look up pending rows by that hash and record the answer, while
 * getSolicitacoes lists a worker's requests. No transaction attribute is set, so the insert and
 * the answer updates run in the container's default transaction and are written at commit.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.persistence.entity.JustificarAusencia;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Absence justifications filed in the portal. Each one is stored as pending; the responsible
 * worker of the worker's subdivision (or unit) gets, when the portal parameters say so, an e-mail
 * with approve and reject links, and the answer is recorded on the request for the HR side.
 */
@Stateless
public class JustificarAusenciaServiceImpl {

    /**
     * Page named in the approve and reject links that SolicitacaoSupport builds from webContext.
     */
    private static final String PAGINA_AVALIACAO = "avaliacaoJustificativaAusencias.xhtml";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private EnviosService enviosService;

    /**
     * Checks run in order: feature switch, required fields, period order, then worker lookup; any
     * failure throws before anything is persisted.
     */
    public JustificarAusencia salvarSolicitacao(JustificarAusencia justificativa, String webContext, SipwebParamsHelper params) throws BusinessException {
        // A null parameter counts as disabled, because only Boolean.TRUE passes this test.
        if (!Boolean.TRUE.equals(params.getPermitirJustificarAusencia())) {
            throw new BusinessException("A justificativa de ausência não está habilitada.");
        }
        if (justificativa.getTipo() == null || justificativa.getPeriodoInicio() == null || justificativa.getPeriodoTermino() == null) {
            throw new BusinessException("Informe o tipo e o período da ausência.");
        }
        // Only an end strictly before the start is refused; a period with equal start and end is
        // accepted.
        if (justificativa.getPeriodoTermino().before(justificativa.getPeriodoInicio())) {
            throw new BusinessException("O término do período não pode ser anterior ao início.");
        }
        // The worker key comes from the entity code and registration carried on the request
        // itself.
        TrabalhadorPK pk = new TrabalhadorPK(justificativa.getEntidadeTrabalhadorCodigo(), justificativa.getRegistroTrabalhador());
        Trabalhador trabalhador = em.find(Trabalhador.class, pk);
        if (trabalhador == null) {
            throw new BusinessException("Trabalhador não encontrado.");
        }
        // The responsible may be absent; the request is still saved, with a null responsible
        // registration.
        Trabalhador responsavel = SolicitacaoSupport.getResponsavel(em, pk);
        // Keeps a request time the caller already set, and fills in the current time only when it
        // is missing.
        if (justificativa.getTimestampSolicitacao() == null) {
            justificativa.setTimestampSolicitacao(new Date());
        }
        justificativa.setSituacao(SipwebSolicitacaoSituacao.PENDENTE);
        // The hash is the only link between the e-mail links and this row, so it must be set
        // before the persist and before the mail.
        justificativa.setHash(SolicitacaoSupport.novoHash());
        justificativa.setRegistroResponsavel(responsavel == null ? null : responsavel.getTrabalhadorPK().getRegistro());
        em.persist(justificativa);

        // The mail goes out only after the row is persisted in the same transaction, so the hash
        // it carries is the stored one.
        if (Boolean.TRUE.equals(params.getEnviarEmailParaResponsavelAoJustificarAusencia())) {
            // A new formatter per call, because SimpleDateFormat keeps internal state.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            // For example, this produces "type name: dd/MM/yyyy HH:mm a dd/MM/yyyy HH:mm". A
            // non-blank note is appended after a <br/>, HTML-escaped because the text goes into an
            // HTML body.
            String detalhes = justificativa.getTipo().getNome() + ": " + sdf.format(justificativa.getPeriodoInicio())
                    + " a " + sdf.format(justificativa.getPeriodoTermino())
                    + (StringUtils.isBlank(justificativa.getObs()) ? "" : "<br/>Observação: " + StringEscapeUtils.escapeHtml4(justificativa.getObs()));
            SolicitacaoSupport.enviarEmailResponsavel(em, enviosService, params, webContext, PAGINA_AVALIACAO, responsavel, trabalhador,
                    "Justificativa de Ausência", detalhes, justificativa.getHash());
        }
        return justificativa;
    }

    /**
     * A link already answered, or an unknown hash, changes nothing.
     */
    public void aprovarJustificativa(String hash) {
        responder(hash, SipwebSolicitacaoSituacao.APROVADA);
    }

    /**
     * Same lookup as approval, but it records REJEITADA; an unknown or already answered hash
     * changes nothing.
     */
    public void rejeitarSolicitacao(String hash) {
        responder(hash, SipwebSolicitacaoSituacao.REJEITADA);
    }

    /**
     * Filters by the worker's entity and registration through the entity's named query.
     */
    public List<JustificarAusencia> getSolicitacoes(Trabalhador trabalhador) {
        return em.createQuery(JustificarAusencia.FIND_BY_TRABALHADOR, JustificarAusencia.class)
                .setParameter("entidade", trabalhador.getTrabalhadorPK().getEntidade())
                .setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro())
                .getResultList();
    }

    /**
     * Only rows still PENDENTE match, so a second click on either link finds nothing. Every
     * pending row with the hash gets the same status and answer time. The rows are managed, so the
     * changes are flushed at commit without a merge.
     */
    private void responder(String hash, SipwebSolicitacaoSituacao situacao) {
        List<JustificarAusencia> pendentes = em.createQuery(JustificarAusencia.FIND_PENDENTE_BY_HASH, JustificarAusencia.class)
                .setParameter("hash", hash)
                .setParameter("situacao", SipwebSolicitacaoSituacao.PENDENTE)
                .getResultList();
        for (JustificarAusencia justificativa : pendentes) {
            justificativa.setSituacao(situacao);
            justificativa.setTimestampResposta(new Date());
        }
    }
}
