/*
 * Lets handlers read the PontoSituacao of any implementing exception without checking its concrete
 * class.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.PontoSituacao;

public interface FrequenciaException {

    public PontoSituacao getSituacao();
}
