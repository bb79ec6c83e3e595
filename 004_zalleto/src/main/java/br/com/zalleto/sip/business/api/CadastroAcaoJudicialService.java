/*
 * Local EJB contract for saving, deleting and fetching TrabalhadorAcaoJudicial records by integer
 * id. Save and delete report failures as BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorAcaoJudicial;

import javax.ejb.Local;

@Local
public interface CadastroAcaoJudicialService {

    void saveAcaoJudicial(TrabalhadorAcaoJudicial acaoJudicial)
            throws BusinessException;

    void deleteAcaoJudicial(final int id)
            throws BusinessException;

    TrabalhadorAcaoJudicial getCatFetched(int id);

}
