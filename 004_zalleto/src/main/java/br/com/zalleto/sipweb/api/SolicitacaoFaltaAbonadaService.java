package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFaltaAbonada;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Requests for a day of excused absence: filed by the worker, judged by the supervisor and handled
 * by HR from SIPWEBSOLICITACAOFALTAABONADA. The yearly and monthly quotas come from the worker's
 * functional category.
 */
@Local
public interface SolicitacaoFaltaAbonadaService {

    List<SipwebSolicitacaoFaltaAbonada> getSolicitacoes(TrabalhadorPK trabalhadorPK);

    List<SipwebSolicitacaoFaltaAbonada> getSolicitacoes(List<Subdivisao> subdivisoes, List<Unidade> unidades, Trabalhador trabalhador,
            SipwebSolicitacaoSituacao situacao, Date inicio, Date fim);

    /**
     * The yearly quota less the requests not rejected whose absence falls in the year of data; never
     * below zero.
     */
    int getQtdSolicitacoesRestantesAno(int qtdeAno, TrabalhadorPK trabalhadorPK, Date data);

    /**
     * As getQtdSolicitacoesRestantesAno, for the month of data.
     */
    int getQtdSolicitacoesPendentesMes(int qtdeMes, TrabalhadorPK trabalhadorPK, Date data);

    /**
     * Files a new request (no protocol yet) or stores the decision set on an existing one.
     */
    SipwebSolicitacaoFaltaAbonada salvarSolicitacao(SipwebSolicitacaoFaltaAbonada solicitacao, String webContext) throws BusinessException, CloneNotSupportedException;

    SipwebSolicitacaoFaltaAbonada aprovarSolicitacao(String hash) throws BusinessException;

    /**
     * A rejection by the supervisor also closes the request for HR.
     */
    SipwebSolicitacaoFaltaAbonada rejeitarSolicitacao(String hash) throws BusinessException;
}
