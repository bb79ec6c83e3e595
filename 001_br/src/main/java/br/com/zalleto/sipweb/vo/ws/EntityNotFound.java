package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Gives the XML body for an entity that was not found, with a message, a numeric code and a cause.
 * Because access is set to FIELD, JAXB reads the private fields directly and not the getters.
 */
@XmlRootElement(name = "EntityNotFound")
@XmlType(propOrder = {"message", "code", "cause"})
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityNotFound {

    private String message;

    private int code;

    private String cause;

    @Override
    public String toString() {
        // Prints the fields one per line, each value in quotes. For example: message="x", then
        // code="404", then cause="y".
        return "message=\"" + message + "\"" + "\ncode=\"" + code + "\"" + "\ncause=\"" + cause + "\"";
    }

    public EntityNotFound(String message, int code, String cause) {
        this.message = message;
        this.code = code;
        this.cause = cause;
    }

    public EntityNotFound() {
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }

}
