/*
 * Holds, in final fields, the user and the moment of a log event; SiplogBuilder.withBasicInfo
 * copies that moment into both date and hour.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.Date;

public class BasicLogInfo {

	private final Usuario user;
	private final Date timestamp;
	
	public BasicLogInfo(Usuario user, Date timestamp) {
		this.user = user;
		this.timestamp = timestamp;
	}

    public final Usuario getUser() {
        return user;
    }

    public final Date getTimestamp() {
        return timestamp;
    }
		
}
