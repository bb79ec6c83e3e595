/*
 * Declares the local contract for premium leave requests. The worker's own requests, the
 * supervisor's filtered view and the acquisition periods with their movements are read here; the
 * worker saves a request through salvarSolicitacao, the supervisor records a decision through
 * salvarSolicitacaoResponsavel, and aprovarSolicitacao and rejeitarSolicitacao act on a request
 * given only its hash.
 */
package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.LicencaPremioPK;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoLicencaPremio;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;
import br.com.zalleto.sipweb.vo.SolicitacaoLicencaPremioPeriodoVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Premium leave requests: filed by the worker, judged first by the supervisor and handled by HR
 * from SIPWEBSOLICITACAOLICPREM.
 */
@Local
public interface SolicitacaoLicencaPremioService {

    List<SipwebSolicitacaoLicencaPremio> getSolicitacoes(TrabalhadorPK trabalhadorPK);

    /**
     * Requests of the supervised workers, narrowed by subdivisions, units, worker, status and
     * period.
     */
    List<SipwebSolicitacaoLicencaPremio> getSolicitacoes(List<Subdivisao> subdivisoes, List<Unidade> unidades, Trabalhador trabalhador,
            SipwebSolicitacaoSituacao situacao, Date inicio, Date fim);

    /**
     * Acquisition periods of every contract of the CPF that were not cancelled, oldest first.
     */
    List<SolicitacaoLicencaPremioPeriodoVo> getPeriodosAquisitivos(String cpf);

    /**
     * Movements recorded against one premium leave.
     */
    List<LicencaPremioMovimento> getMovimentosDeLicencasPremios(LicencaPremioPK licencaPremioPK);

    /**
     * Saves the worker's request; webContext and params carry the portal context the save needs.
     */
    SipwebSolicitacaoLicencaPremio salvarSolicitacao(SipwebSolicitacaoLicencaPremio solicitacao, String webContext, SipwebParamsHelper params) throws BusinessException;

    /**
     * Stores the decision the supervisor set on the request, without the web context or parameters
     * salvarSolicitacao takes.
     */
    void salvarSolicitacaoResponsavel(SipwebSolicitacaoLicencaPremio solicitacao);

    /**
     * Finds the request by its hash and approves it, returning it.
     */
    SipwebSolicitacaoLicencaPremio aprovarSolicitacao(String hash) throws BusinessException;

    /**
     * Finds the request by its hash and rejects it, returning it.
     */
    SipwebSolicitacaoLicencaPremio rejeitarSolicitacao(String hash) throws BusinessException;
}
