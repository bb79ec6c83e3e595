/*
 * Static get, put and remove on the current view root's view map, so stored values live only as
 * long as the JSF view.
 */
package br.com.zalleto.sip.jsf.util;

import java.util.Map;

import javax.faces.context.FacesContext;

public class ViewScopeUtils {

    private static Map<String, Object> getViewMap() {
        return FacesContext.getCurrentInstance().getViewRoot().getViewMap();
    }

    public static <T> T getAttribute(String key) {
        return (T) getViewMap().get(key);
    }

    public static void setAttribute(String key, Object value) {
        getViewMap().put(key, value);
    }

    /**
     * Removing a key that is absent leaves the map unchanged.
     */
    public static void removeAttribute(String... keys) {
        for (String key : keys) {
            getViewMap().remove(key);
        }
    }

}
