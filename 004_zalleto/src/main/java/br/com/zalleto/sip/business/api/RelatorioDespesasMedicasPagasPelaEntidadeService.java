/*
 * Local EJB contract that builds the RelatorioDespesasMedicasPagasPelaEntidade report from its
 * parameter object and returns it as a byte array, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDespesasMedicasPagasPelaEntidadeParameters;

import javax.ejb.Local;

@Local
public interface RelatorioDespesasMedicasPagasPelaEntidadeService {

    byte[] getRelatorioDespesasMedicasPagasPelaEntidade(RelatorioDespesasMedicasPagasPelaEntidadeParameters param) throws BusinessException;

}
