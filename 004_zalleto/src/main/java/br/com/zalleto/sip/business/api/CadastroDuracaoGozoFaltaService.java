/*
 * Local EJB contract for férias duration parameters per vinculoRais and for DuracaoLicencaPremio
 * rows. Those rows are read as three separate lists, each filtered by entidade and vinculoRais.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasFaixa;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasParamFaltas;
import br.com.zalleto.sip.persistence.entity.DuracaoLicencaPremio;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroDuracaoGozoFaltaService {

    DuracaoFeriasParamFaltas getDuracaoFeriasParamFalta(String vinculoRais);

    List<DuracaoFeriasFaixa> getDuracaoFeriasFaixas(String vinculoRais);

    /**
     * The whole DuracaoFeriasParamFaltas is saved in one call, and rejection arrives as
     * BusinessException.
     */
    void saveDuracaoFerias(DuracaoFeriasParamFaltas entity) throws BusinessException;

    List<DuracaoLicencaPremio> getDuracaoLicencaPremioFaltasInjustificadas(String entidade, String vinculoRais);

    List<DuracaoLicencaPremio> getDuracaoLicencaPremioFaltasJustificadas(String entidade, String vinculoRais);
    
    List<DuracaoLicencaPremio> getDuracaoLicencaPremioFaltasAbonada(String entidade, String vinculoRais);

    /**
     * Takes rows the caller has already split into unjustified, justified and excused absence lists and handles
     * all three in one call, so the caller, not the service, sorts each row into its list.
     */
    void saveDuracaoLicencaPremio(List<DuracaoLicencaPremio> faltaInjustificadaList, List<DuracaoLicencaPremio> faltaJustificadaList, List<DuracaoLicencaPremio> faltaAbonadaList) throws BusinessException;
}
