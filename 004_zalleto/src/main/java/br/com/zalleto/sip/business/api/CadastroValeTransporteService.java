/*
 * Declares the local EJB contract for transport-voucher companies and their lines, including
 * saving a company and reading the next free codes.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ValeTransporteEmpresa;
import br.com.zalleto.sip.persistence.entity.ValeTransporteLinha;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroValeTransporteService {

    /**
     * Returns a primitive int, so there is no null result.
     */
    int getNextValeTransporteEmpresaCodigo();

    void deleteValeTransporteEmpresa(int valeTransporteEmpresaCodigo) throws BusinessException;

    List<ValeTransporteLinha> getTransporteLinhas(int codigoEmpresa);

    void saveValeTransporteEmpresa(ValeTransporteEmpresa empresa, boolean isCreating) throws BusinessException;

    int getNextValeTransporteLinhaCodigo();

    List<ValeTransporteLinha> getAllLinhas();
}
