package br.com.zalleto.sipweb.api.tribunal.mg;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorBiometriaWsVo;

import java.util.List;

import javax.ejb.Local;

/**
 * Finds workers by the identifiers outside systems hold: the LDAP user and the time card number.
 * The lookups throw ClassNotFoundException when no active worker matches.
 */
@Local
public interface TrabalhadorByService {

    /**
     * The most recently admitted active worker with this LDAP user.
     */
    TrabalhadorPK findFirstAtivoByLdap(String usuarioLdap) throws ClassNotFoundException;

    /**
     * The most recently admitted active worker with this time card number.
     */
    TrabalhadorPK findFirstAtivoByCartaoPonto(String numeroCartao) throws ClassNotFoundException;

    /**
     * Card number and fingerprint of every active worker with both.
     */
    List<TrabalhadorBiometriaWsVo> findBiometrias();
}
