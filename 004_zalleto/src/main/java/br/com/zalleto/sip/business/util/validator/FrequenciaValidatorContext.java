/*
 * Immutable holder of an EntityManager, an entity code and a registration, all set once in the
 * constructor and exposed only through getters.
 */
package br.com.zalleto.sip.business.util.validator;

import javax.persistence.EntityManager;

public class FrequenciaValidatorContext {

    private EntityManager em;
    private String entidade;
    private String registro;

    public FrequenciaValidatorContext(EntityManager em, String entidade, String registro) {
        this.em = em;
        this.entidade = entidade;
        this.registro = registro;
    }

    public EntityManager getEm() {
        return em;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

}
