/*
 * Reads a typed attribute from a JSF component's attribute map, either from the component being
 * processed now or from one passed in. The result is cast, unchecked, to whatever type the caller
 * assigns it to.
 */
package br.com.zalleto.sip.commmons.utils;

import javax.faces.component.UIComponent;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

public class ComponentUtils {

    /**
     * A blank name returns null without touching the Faces context.
     */
    public static <T> T getComponentAttribute(String attributeName) {
        if (StringUtils.isNotBlank(attributeName)) {
            return (T) UIComponent.getCurrentComponent(Faces.getContext()).getAttributes().get(attributeName);
        }
        return null;
    }

    public static <T> T getComponentAttribute(UIComponent component, String attributeName) {
        if (StringUtils.isNotBlank(attributeName)) {
            return (T) component.getAttributes().get(attributeName);
        }
        return null;
    }

}
