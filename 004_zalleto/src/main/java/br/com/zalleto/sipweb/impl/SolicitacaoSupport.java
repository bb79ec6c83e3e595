package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.protocoloautenticacao.SipProtocoloAutenticacaoFactory;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * What the worker-portal requests share: protocol and hash numbers, the day-of-month deadline set
 * in the portal parameters, and the supervisor who judges a request first (the responsible worker
 * of the worker's subdivision, or else of the worker's unit this year) together with the e-mail
 * that takes him the approve and reject links.
 */
final class SolicitacaoSupport {

    private static final Logger LOGGER = Logger.getLogger(SolicitacaoSupport.class.getName());

    private SolicitacaoSupport() {
    }

    /**
     * 16 hexadecimal characters, the size of the PROTOCOLO columns.
     */
    static String novoProtocolo() {
        return SipProtocoloAutenticacaoFactory.getNewProtocoloAutenticacao().toString();
    }

    /**
     * 32 hexadecimal characters that identify the request in the supervisor's e-mail links.
     */
    static String novoHash() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A null or zero limit accepts requests on any day; otherwise requests are taken up to that day
     * of the month.
     */
    static void validarDiaLimite(Short diaLimite) throws BusinessException {
        if (diaLimite != null && diaLimite > 0 && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > diaLimite) {
            throw new BusinessException("O prazo para solicitações neste mês encerrou no dia " + diaLimite + ".");
        }
    }

    static Trabalhador getResponsavel(EntityManager em, TrabalhadorPK trabalhadorPK) {
        List<Trabalhador> responsaveis = em.createQuery("SELECT s.responsavel FROM Trabalhador t JOIN t.subdivisao s "
                + "WHERE t.trabalhadorPK = :trabalhadorPK AND s.responsavel IS NOT NULL", Trabalhador.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
        if (responsaveis.isEmpty()) {
            responsaveis = em.createQuery("SELECT u.responsavel FROM Trabalhador t JOIN t.unidade u "
                    + "WHERE t.trabalhadorPK = :trabalhadorPK AND u.ano = YEAR(CURRENT_DATE) AND u.responsavel IS NOT NULL", Trabalhador.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .getResultList();
        }
        return responsaveis.isEmpty() ? null : responsaveis.get(0);
    }

    /**
     * Sends the supervisor the request with links to the avaliacao page (under trabalhador/, where the
     * supervisor logs in as a worker), which takes the hash and
     * acao (sim/nao). A supervisor without e-mail gets nothing, and a failed sending is only logged:
     * the request stays stored and can be judged on the supervision screen.
     */
    static void enviarEmailResponsavel(EntityManager em, EnviosService enviosService, SipwebParamsHelper params, String webContext,
            String pagina, Trabalhador responsavel, Trabalhador trabalhador, String titulo, String detalhes, String hash) {
        if (responsavel == null || responsavel.getDadosPessoais() == null || StringUtils.isBlank(responsavel.getDadosPessoais().getEmail())) {
            return;
        }
        String url = StringUtils.defaultString(params.getEnderecoServidorWeb()) + StringUtils.defaultString(webContext) + "/trabalhador/" + pagina + "?hash=" + hash + "&acao=";
        String corpo = "<p>" + titulo + " de " + trabalhador.getNome() + " (registro " + trabalhador.getTrabalhadorPK().getRegistro() + ").</p>"
                + "<p>" + detalhes + "</p>"
                + "<p><a href=\"" + url + "sim\">Aprovar</a> &nbsp; <a href=\"" + url + "nao\">Rejeitar</a></p>";
        try {
            Entidade entidade = em.find(Entidade.class, trabalhador.getTrabalhadorPK().getEntidade());
            enviosService.enviarEmail(responsavel.getDadosPessoais().getEmail(), responsavel.getNome(), null, titulo, corpo,
                    entidade.getSipweb(), entidade.getIdentificador());
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Não foi possível enviar o e-mail da solicitação ao responsável: {0}", e.getMessage());
        }
    }

    /**
     * The request of the e-mail link, while the supervisor has not judged it yet.
     */
    static <T> T findParaAvaliar(EntityManager em, String jpql, Class<T> tipo, String hash) throws BusinessException {
        List<T> solicitacoes = em.createQuery(jpql, tipo).setParameter("hash", hash).getResultList();
        if (solicitacoes.isEmpty()) {
            throw new BusinessException("Solicitação não encontrada ou já avaliada.");
        }
        return solicitacoes.get(0);
    }

    /**
     * Requests of the workers of the supervised units (when unidades is given, as for SMA entities)
     * or else subdivisions, newest first. Null filters are left out; the period bounds the request
     * date and takes in the whole last day.
     */
    static <T> List<T> findSupervisionadas(EntityManager em, Class<T> tipo, List<Subdivisao> subdivisoes, List<Unidade> unidades,
            Trabalhador trabalhador, SipwebSolicitacaoSituacao situacao, Date inicio, Date fim) {
        if (unidades != null ? unidades.isEmpty() : (subdivisoes == null || subdivisoes.isEmpty())) {
            return Collections.emptyList();
        }
        TypedQuery<T> query = em.createQuery("SELECT s FROM " + tipo.getSimpleName() + " s JOIN FETCH s.trabalhador t WHERE "
                + (unidades != null ? "t.unidade IN (:unidades) " : "t.subdivisao IN (:subdivisoes) ")
                + (trabalhador != null ? "AND t.trabalhadorPK = :trabalhadorPK " : "")
                + (situacao != null ? "AND s.situacaoResponsavel = :situacao " : "")
                + (inicio != null ? "AND s.dataSolicitacao >= :inicio " : "")
                + (fim != null ? "AND s.dataSolicitacao <= :fim " : "")
                + "ORDER BY s.dataSolicitacao DESC", tipo);
        if (unidades != null) {
            query.setParameter("unidades", unidades);
        } else {
            query.setParameter("subdivisoes", subdivisoes);
        }
        if (trabalhador != null) {
            query.setParameter("trabalhadorPK", trabalhador.getTrabalhadorPK());
        }
        if (situacao != null) {
            query.setParameter("situacao", situacao);
        }
        if (inicio != null) {
            query.setParameter("inicio", inicio);
        }
        if (fim != null) {
            query.setParameter("fim", SIPDateUtil.withLastTimeOfDay(fim));
        }
        return query.getResultList();
    }
}
