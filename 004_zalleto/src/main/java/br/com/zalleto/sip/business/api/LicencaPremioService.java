/*
 * Local EJB view for licença-prêmio reports: the abono pecuniário receipt, workers on leave,
 * expired and expiring leave, and the leave notice. Each report takes its own parameter type and
 * returns the rendered report as a byte array. Each declares BusinessException when it cannot be
 * produced.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioParameters;

import javax.ejb.Local;

@Local
public interface LicencaPremioService {

    public byte[] getRelatorioReciboAbonoPecuniarioLicencaPremio(RelatorioReciboAbonoPecuniarioLicencaPremioParameters relatorioParameters) throws BusinessException;

    public byte[] getTrabalhadoresGozoLicencaPremio(RelatorioTrabalhadoresGozoLicencaPremioParameters relatorioTrabalhadoresGozoLicencaPremioParameters) throws BusinessException;

    /**
     * Takes a RelacaoLicencaPremioVencidasParameters, which is the type to build when calling.
     */
    byte[] getRelacaoLicencaPremioVencidasVencer(RelacaoLicencaPremioVencidasParameters parameters) throws BusinessException;

    byte[] getComunicadoLicencaPremio(RelatorioComunicadoLicencaPremioParameters relatorioComunicadoLicencaPremioParameters) throws BusinessException;
}
