package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoCursoExtra;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Requests to attend an extracurricular course: filed by the worker, judged by the supervisor and
 * handled by HR from SIPWEBSOLICITACAOCURSOEXTRA.
 */
@Local
public interface SolicitacaoCursoExtraService {

    List<SipwebSolicitacaoCursoExtra> getSolicitacoes(TrabalhadorPK trabalhadorPK);

    List<SipwebSolicitacaoCursoExtra> getSolicitacoes(List<Subdivisao> subdivisoes, Trabalhador trabalhador, SipwebSolicitacaoSituacao situacao,
            Date inicio, Date fim);

    /**
     * Files a new request (no protocol yet) or stores the decision set on an existing one.
     */
    SipwebSolicitacaoCursoExtra salvarSolicitacao(SipwebSolicitacaoCursoExtra solicitacao, String webContext) throws BusinessException, CloneNotSupportedException;

    SipwebSolicitacaoCursoExtra aprovarSolicitacao(String hash) throws BusinessException;

    SipwebSolicitacaoCursoExtra rejeitarSolicitacao(String hash) throws BusinessException;
}
