/*
 * Local EJB contract for the worker médias report: one method renders bytes, and the others list
 * exercícios, Ferias, LicencaPremio and MovimentoSefip maternity records for the same parameters
 * object.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorParameters;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RelacaoMediasTrabalhadorService {

    byte[] getRelacaoMediasTrabalhadorParameters(RelacaoMediasTrabalhadorParameters parameters) throws BusinessException;

    /**
     * This and the three list methods below share the report's parameters type and declare no
     * checked exception; only the byte report throws BusinessException.
     */
    List<String> getExercicio(RelacaoMediasTrabalhadorParameters parameters);

    List<Ferias> getFerias(RelacaoMediasTrabalhadorParameters parameters);

    List<LicencaPremio> getLicencaPremio(RelacaoMediasTrabalhadorParameters parameters);

    List<MovimentoSefip> getMaternidade(RelacaoMediasTrabalhadorParameters parameters);

}
