/*
 * Runtime exception for a device response status: its message is the status's toString text, and
 * building one also logs that text at WARNING level.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.exception;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.enums.EvoResponseStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EvoException extends RuntimeException {

    public EvoException(EvoResponseStatus status) {
        super(status.toString());

        Logger logger = Logger.getLogger(EvoException.class.getName());
        logger.log(Level.WARNING, status.toString());
    }

}
