/*
 * Extends the user-and-timestamp pair with a free-text message, and all three values are set once
 * by the constructor.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.Date;

public class MessageLogInfo extends BasicLogInfo{
    
    private final String message;

    public MessageLogInfo(Usuario user, Date timestamp, String message) {
        super(user, timestamp);
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
    
}
