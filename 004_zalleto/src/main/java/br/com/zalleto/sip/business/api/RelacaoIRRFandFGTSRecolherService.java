/*
 * Local EJB contract for two separate recolher reports, IRRF and FGTS, each with its own
 * parameters type, returning bytes or throwing BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoIRRFRecolherParameters;

import javax.ejb.Local;

@Local
public interface RelacaoIRRFandFGTSRecolherService {

    byte[] getRelacaoIRRFRecolher(RelacaoIRRFRecolherParameters parameters) throws BusinessException;

    byte[] getRelacaoFGTSRecolher(RelacaoFGTSRecolherParameters parameters) throws BusinessException;

}
