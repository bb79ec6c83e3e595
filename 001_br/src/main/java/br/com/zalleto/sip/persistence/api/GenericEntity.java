/*
 * Contract for entities that expose a string hash identifier.
 */
package br.com.zalleto.sip.persistence.api;

public interface GenericEntity {

    public String getHashId();
}
