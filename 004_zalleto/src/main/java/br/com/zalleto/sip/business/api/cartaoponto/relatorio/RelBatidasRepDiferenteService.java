/*
 * Builds the report file described by RelacaoBatidasRepsDiferentesParameters; any failure is
 * thrown as a plain Exception.
 */
package br.com.zalleto.sip.business.api.cartaoponto.relatorio;

import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasRepsDiferentesParameters;

import java.io.File;

import javax.ejb.Local;

@Local
public interface RelBatidasRepDiferenteService {

    File getRelatorio(final RelacaoBatidasRepsDiferentesParameters parametros) throws Exception;

}
