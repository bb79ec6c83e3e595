/*
 * Contract for importing one AFD file, reporting failures as BusinessException.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.File;

public interface MTE1510ImporterService {

    void importFile(File afdFile) throws BusinessException;
}
