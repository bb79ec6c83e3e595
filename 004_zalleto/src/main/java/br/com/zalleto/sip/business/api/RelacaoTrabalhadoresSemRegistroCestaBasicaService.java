/*
 * Report contract that builds the RelacaoTrabalhadoresSemRegistroCestaBasica listing from its
 * parameters as bytes; unlike most interfaces here it carries no @Local annotation.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresSemRegistroCestaBasicaParameters;

public interface RelacaoTrabalhadoresSemRegistroCestaBasicaService {

	byte[] getRelacaoTrabalhadoresSemRegistroCestaBasica(RelacaoTrabalhadoresSemRegistroCestaBasicaParameters param) throws BusinessException;

}
