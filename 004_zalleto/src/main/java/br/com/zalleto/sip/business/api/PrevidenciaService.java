/*
 * Local EJB contract for three previdência contribution reports, each taking its own parameters
 * object, returning the rendered report as a byte array and signalling failure through
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPrevidenciaContribuintesAutonomosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters;

import javax.ejb.Local;

/**
 * Every method declares BusinessException, so each call needs a catch or throws clause.
 */
@Local
public interface PrevidenciaService {

    byte[] getRelacaoContribuicaoPrevidenciaria(RelacaoContribuicaoPrevidenciariaParameters parametersFilter) throws BusinessException;

    byte[] getRelatorioContribPrevidVinculoSituacaoCausa(RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters vo) throws BusinessException;

    byte[] getRelacaoPrevidenciaContribuintesAutonomos(RelacaoPrevidenciaContribuintesAutonomosParameters vo) throws BusinessException;

}
