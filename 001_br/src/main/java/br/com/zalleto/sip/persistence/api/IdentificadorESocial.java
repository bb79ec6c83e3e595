/*
 * Contract for types that expose an eSocial identifier string.
 */
package br.com.zalleto.sip.persistence.api;

public interface IdentificadorESocial {

    public String getESocialId();
}
