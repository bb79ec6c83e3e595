/*
 * Local EJB contract that renders the salário-família ficha report from its parameters object as
 * bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaSalarioFamiliaParameters;

import javax.ejb.Local;

@Local
public interface RelacaoFichaSalarioFamiliaService {

    byte[] getRelacaoFichaSalarioFamilia(RelacaoFichaSalarioFamiliaParameters parameters) throws BusinessException;

}
