/*
 * Extends the national rate-band contract with an entidade accessor pair.
 */
package br.com.zalleto.sip.persistence.api;

public interface AliquotaMunicipal extends AliquotaNacional {

    public String getEntidade();

    public void setEntidade(String entidade);
}
