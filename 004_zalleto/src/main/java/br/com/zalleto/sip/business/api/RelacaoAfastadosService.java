/*
 * Local EJB contract for the afastados report: one method lists the Causa values for the given
 * parameters, and the other renders the report as bytes.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosParameters;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RelacaoAfastadosService {

    byte[] getRelacaoAfastados(RelacaoAfastadosParameters parameters) throws BusinessException;

    /**
     * Takes the same parameters object as the report but declares no checked exception.
     */
    List<Causa> getCausas(RelacaoAfastadosParameters parameters);

}
