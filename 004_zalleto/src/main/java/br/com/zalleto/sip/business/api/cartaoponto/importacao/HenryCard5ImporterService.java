/*
 * Imports a source file into the given reference, throwing every problem found together as an
 * ArquivoDePontoInconsistenciaList.
 */
package br.com.zalleto.sip.business.api.cartaoponto.importacao;

import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.File;

public interface HenryCard5ImporterService {

    void importFile(ReferenciaMinVo referencia, File source) throws ArquivoDePontoInconsistenciaList;
}
