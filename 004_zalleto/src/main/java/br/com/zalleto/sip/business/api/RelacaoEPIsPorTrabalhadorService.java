/*
 * Local EJB contract that renders the EPIs-per-Trabalhador report from its parameters object as
 * bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEPIsPorTrabalhadorParameters;

import javax.ejb.Local;

@Local
public interface RelacaoEPIsPorTrabalhadorService {

    byte[] getRelacaoEPIsPorTrabalhador(RelacaoEPIsPorTrabalhadorParameters parameters) throws BusinessException;

}
