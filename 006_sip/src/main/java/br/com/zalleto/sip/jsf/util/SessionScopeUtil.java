/*
 * Typed get, put and remove on the current JSF session's attribute map, reached through one lazily
 * created shared instance that holds no request state of its own.
 */
package br.com.zalleto.sip.jsf.util;

import java.util.Map;

import javax.faces.context.FacesContext;

public class SessionScopeUtil {

    private static SessionScopeUtil instance;

    public Map<String, Object> getSessionMap() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
    }

    /**
     * The cast is unchecked, so a wrong stored type surfaces as a ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key) {
        return (T) getSessionMap().get(key);
    }

    public void setAttribute(String key, Object value) {
        getSessionMap().put(key, value);
    }

    /**
     * Keys that are absent from the map are skipped without error.
     */
    public void removeAttribute(String... keys) {
        for (String key : keys) {
            getSessionMap().remove(key);
        }
    }

    public static SessionScopeUtil getInstance() {
        if (instance == null) {
            instance = new SessionScopeUtil();
        }
        return instance;
    }

}
