package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFerias;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;
import br.com.zalleto.sipweb.vo.SolicitacaoFeriasPeriodoVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Vacation requests: the worker files them, the supervisor (by e-mail link or on the supervision
 * screen) judges them first, and HR handles them from SIPWEBSOLICITACAOFERIAS.
 */
@Local
public interface SolicitacaoFeriasService {

    List<SipwebSolicitacaoFerias> getSolicitacoes(Trabalhador trabalhador);

    /**
     * Requests of the supervised workers; see the supervision screen's filters.
     */
    List<SipwebSolicitacaoFerias> getSolicitacoes(List<Subdivisao> subdivisoes, List<Unidade> unidades, Trabalhador trabalhador,
            SipwebSolicitacaoSituacao situacao, Date inicio, Date fim);

    /**
     * Acquisition periods of every contract of the CPF, oldest first, leaving out cancelled ones,
     * paid ones unless asked for, and those that begin before anoMinimo (when given).
     */
    List<SolicitacaoFeriasPeriodoVo> getPeriodosAquisitivos(String cpf, Boolean incluirPagos, String anoMinimo);

    List<FeriasMovimento> getMovimentosDeFerias(int codigoFerias);

    /**
     * Files a new request (no protocol yet) or updates a pending one.
     */
    SipwebSolicitacaoFerias salvarSolicitacao(SipwebSolicitacaoFerias solicitacao, String webContext, SipwebParamsHelper params) throws BusinessException;

    /**
     * Stores the supervisor's decision set on the request.
     */
    void salvarSolicitacaoResponsavel(SipwebSolicitacaoFerias solicitacao);

    SipwebSolicitacaoFerias aprovarSolicitacao(String hash) throws BusinessException;

    SipwebSolicitacaoFerias rejeitarSolicitacao(String hash) throws BusinessException;
}
