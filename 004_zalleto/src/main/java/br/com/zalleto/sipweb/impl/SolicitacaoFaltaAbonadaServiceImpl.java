/*
 * Manages requests to have an absence excused, with one request per absence date. Read methods
 * list a worker's requests or those a supervisor sees. salvarSolicitacao checks the deadline, a
 * single request per date and the yearly and monthly quotas of the worker's functional category
 * before it persists a new request. The approve and reject methods record the responsible person's
 * answer. The quota counts and the duplicate check both skip requests whose HR state is REJEITADA,
 * and rejeitarSolicitacao sets that HR state too, so a rejection frees both the date and a quota
 * slot. Reads run without a transaction, and writes use the bean's default container transaction.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFaltaAbonada;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.api.SolicitacaoFaltaAbonadaService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.util.Calendar;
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
import org.apache.commons.lang3.time.DateUtils;

@Stateless
public class SolicitacaoFaltaAbonadaServiceImpl implements SolicitacaoFaltaAbonadaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private EnviosService enviosService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoFaltaAbonada> getSolicitacoes(TrabalhadorPK trabalhadorPK) {
        return em.createQuery(SipwebSolicitacaoFaltaAbonada.FIND_BY_TRABALHADOR, SipwebSolicitacaoFaltaAbonada.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebSolicitacaoFaltaAbonada> getSolicitacoes(List<Subdivisao> subdivisoes, List<Unidade> unidades, Trabalhador trabalhador,
            SipwebSolicitacaoSituacao situacao, Date inicio, Date fim) {
        return SolicitacaoSupport.findSupervisionadas(em, SipwebSolicitacaoFaltaAbonada.class, subdivisoes, unidades, trabalhador, situacao, inicio, fim);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public int getQtdSolicitacoesRestantesAno(int qtdeAno, TrabalhadorPK trabalhadorPK, Date data) {
        // Counts requests from January 1 of data's year up to January 1 of the next year and
        // subtracts that count from qtdeAno, with zero as the floor. A quota of 5 with 3 counted
        // gives 2; with 6 counted it gives 0, not -1.
        return Math.max(0, qtdeAno - contarSolicitacoes(trabalhadorPK, DateUtils.truncate(data, Calendar.YEAR),
                DateUtils.addYears(DateUtils.truncate(data, Calendar.YEAR), 1)));
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public int getQtdSolicitacoesPendentesMes(int qtdeMes, TrabalhadorPK trabalhadorPK, Date data) {
        // Same arithmetic over the calendar month that holds data. A mid-March date truncates to
        // March 1 and the window ends just before April 1, so a monthly quota of 2 with 2 counted
        // yields 0.
        return Math.max(0, qtdeMes - contarSolicitacoes(trabalhadorPK, DateUtils.truncate(data, Calendar.MONTH),
                DateUtils.addMonths(DateUtils.truncate(data, Calendar.MONTH), 1)));
    }

    /**
     * Requests not rejected by HR whose absence date lies in [inicio, fim).
     */
    private int contarSolicitacoes(TrabalhadorPK trabalhadorPK, Date inicio, Date fim) {
        // Pending and approved requests both count, whatever the responsible person answered.
        // COUNT comes back as a Long and is narrowed to int.
        return em.createQuery("SELECT COUNT(s) FROM SipwebSolicitacaoFaltaAbonada s "
                + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK AND s.situacaoRh <> :rejeitada "
                + "AND s.dataAbono >= :inicio AND s.dataAbono < :fim", Long.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("rejeitada", SipwebSolicitacaoSituacao.REJEITADA)
                .setParameter("inicio", inicio)
                .setParameter("fim", fim)
                .getSingleResult().intValue();
    }

    @Override
    public SipwebSolicitacaoFaltaAbonada salvarSolicitacao(SipwebSolicitacaoFaltaAbonada solicitacao, String webContext) throws BusinessException, CloneNotSupportedException {
        // An existing request is merged without the deadline, duplicate or quota checks.
        if (solicitacao.getProtocolo() != null) {
            return em.merge(solicitacao);
        }
        SipwebParamsHelper params = sipwebService.getParams();
        SolicitacaoSupport.validarDiaLimite(params.getDiaLimiteSolicitacaoFaltaAbonada());
        if (solicitacao.getDataAbono() == null) {
            throw new BusinessException("Informe a data da falta abonada.");
        }
        TrabalhadorPK trabalhadorPK = solicitacao.getTrabalhador().getTrabalhadorPK();
        // Any non-rejected request by the same worker for exactly the same dataAbono blocks the
        // new one.
        if (!em.createQuery("SELECT s FROM SipwebSolicitacaoFaltaAbonada s WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "AND s.dataAbono = :dataAbono AND s.situacaoRh <> :rejeitada", SipwebSolicitacaoFaltaAbonada.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("dataAbono", solicitacao.getDataAbono())
                .setParameter("rejeitada", SipwebSolicitacaoSituacao.REJEITADA)
                .getResultList().isEmpty()) {
            throw new BusinessException("Já existe uma solicitação de falta abonada para " + SIPDateUtil.toString(solicitacao.getDataAbono()) + ".");
        }
        // Quotas are checked before the new request exists, so only earlier requests are counted.
        // With a yearly quota of 5 and 5 non-rejected requests already in that year, the remaining
        // count is 0 and this request is refused.
        validarQuotas(trabalhadorPK, solicitacao.getDataAbono());
        // The clone, not the caller's object, gets the protocol and states and is persisted and
        // returned.
        SipwebSolicitacaoFaltaAbonada nova = (SipwebSolicitacaoFaltaAbonada) solicitacao.clone();
        nova.setProtocolo(SolicitacaoSupport.novoProtocolo());
        nova.setDataSolicitacao(new Date());
        nova.setSituacaoRh(SipwebSolicitacaoSituacao.PENDENTE);
        nova.setSituacaoResponsavel(SipwebSolicitacaoSituacao.PENDENTE);
        nova.setHash(SolicitacaoSupport.novoHash());
        Trabalhador responsavel = SolicitacaoSupport.getResponsavel(em, trabalhadorPK);
        if (responsavel != null) {
            nova.setResponsavel(responsavel);
        }
        em.persist(nova);
        // The mail body holds only the formatted date and the HTML-escaped reason, and a null flag
        // means no mail.
        if (Boolean.TRUE.equals(params.getEnviarEmailSolicitacaoFaltaAbonada())) {
            SolicitacaoSupport.enviarEmailResponsavel(em, enviosService, params, webContext, "avaliacaoFaltaAbonada.xhtml", responsavel,
                    nova.getTrabalhador(), "Solicitação de falta abonada",
                    "Data: " + SIPDateUtil.toString(nova.getDataAbono()) + ". " + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(nova.getMotivo())), nova.getHash());
        }
        return nova;
    }

    /**
     * The quotas of the worker's functional category; a category without quota limits nothing.
     */
    private void validarQuotas(TrabalhadorPK trabalhadorPK, Date dataAbono) throws BusinessException {
        // Reads the worker's category with a JPQL query. If no row comes back or the category is
        // null, the quotas are not checked.
        List<CategoriaFuncional> categorias = em.createQuery("SELECT t.categoriaFuncional FROM Trabalhador t WHERE t.trabalhadorPK = :trabalhadorPK", CategoriaFuncional.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
        CategoriaFuncional categoria = categorias.isEmpty() ? null : categorias.get(0);
        if (categoria == null) {
            return;
        }
        // Each limit applies only when it is set, so a null quota skips its check. The yearly
        // check runs first, so its message is the one shown when both quotas are used up.
        if (categoria.getQtdeAnoAbonada() != null && getQtdSolicitacoesRestantesAno(categoria.getQtdeAnoAbonada(), trabalhadorPK, dataAbono) <= 0) {
            throw new BusinessException("Não há mais faltas abonadas disponíveis neste ano.");
        }
        if (categoria.getQtdeMesAbonada() != null && getQtdSolicitacoesPendentesMes(categoria.getQtdeMesAbonada(), trabalhadorPK, dataAbono) <= 0) {
            throw new BusinessException("Não há mais faltas abonadas disponíveis neste mês.");
        }
    }

    @Override
    public SipwebSolicitacaoFaltaAbonada aprovarSolicitacao(String hash) throws BusinessException {
        // Finds the request with FIND_FOR_AVALIAR and sets only the responsible person's state and
        // reply time. As elsewhere, the change is saved through change tracking, with no merge.
        SipwebSolicitacaoFaltaAbonada solicitacao = SolicitacaoSupport.findParaAvaliar(em, SipwebSolicitacaoFaltaAbonada.FIND_FOR_AVALIAR,
                SipwebSolicitacaoFaltaAbonada.class, hash);
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.APROVADA);
        solicitacao.setDataRespostaResponsavel(new Date());
        return solicitacao;
    }

    @Override
    public SipwebSolicitacaoFaltaAbonada rejeitarSolicitacao(String hash) throws BusinessException {
        // Rejection also sets the HR state to REJEITADA and copies the same reply time into
        // dataRespostaRh. The request then stops counting toward quotas and no longer blocks a new
        // request for that date.
        SipwebSolicitacaoFaltaAbonada solicitacao = SolicitacaoSupport.findParaAvaliar(em, SipwebSolicitacaoFaltaAbonada.FIND_FOR_AVALIAR,
                SipwebSolicitacaoFaltaAbonada.class, hash);
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.REJEITADA);
        solicitacao.setSituacaoRh(SipwebSolicitacaoSituacao.REJEITADA);
        solicitacao.setDataRespostaResponsavel(new Date());
        solicitacao.setDataRespostaRh(solicitacao.getDataRespostaResponsavel());
        return solicitacao;
    }
}
