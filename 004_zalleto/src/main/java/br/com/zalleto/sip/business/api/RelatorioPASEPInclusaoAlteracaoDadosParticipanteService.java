/*
 * Local EJB contract that renders the RelatorioPASEPInclusaoAlteracaoDadosParticipante report from
 * its parameter object into a byte array, throwing BusinessException when it cannot.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters;

import javax.ejb.Local;

@Local
public interface RelatorioPASEPInclusaoAlteracaoDadosParticipanteService {

    public byte[] getRelatorioPASEPInclusaoAlteracaoDadosParticipanteService(RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters param) throws BusinessException;

}
