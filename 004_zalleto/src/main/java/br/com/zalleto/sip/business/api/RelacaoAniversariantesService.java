/*
 * Local EJB contract for two aniversariantes reports, one by month and one for those completing 70
 * years, each returning bytes or throwing BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesCompletam70anosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesMesParameters;

import javax.ejb.Local;

@Local
public interface RelacaoAniversariantesService {

    byte[] getRelacaoAniversariantesMes(RelacaoAniversariantesMesParameters parameters) throws BusinessException;

    /**
     * Uses its own parameters type, separate from the monthly report's.
     */
    byte[] getRelacaoAniversariantes70anos(RelacaoAniversariantesCompletam70anosParameters parameters) throws BusinessException;

}
