package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.LancamentoFaltaExceptionList;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.enums.geral.TipoReplicacao;

import javax.ejb.Local;

@Local
public interface FaltasService {

    /**
     * Launches the same absence, on the same date, for the other workers of its entity who share
     * with its worker the attribute named by tipoReplicacao. Every worker is tried; the failures
     * come back together, one LancamentoFaltaException per worker.
     */
    void replicar(Falta falta, TipoReplicacao tipoReplicacao, Integer codigoUsuario) throws LancamentoFaltaExceptionList;
}
