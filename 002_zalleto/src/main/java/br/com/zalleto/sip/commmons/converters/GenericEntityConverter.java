/*
 * Converter registered as genericEntityConverter. It renders a GenericEntity as its hash id and,
 * on submit, finds the entity with that id in a list stored on the component itself.
 */
package br.com.zalleto.sip.commmons.converters;

import br.com.zalleto.sip.commmons.utils.ComponentUtils;
import br.com.zalleto.sip.persistence.api.GenericEntity;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("genericEntityConverter")
public class GenericEntityConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value)) {
            // The candidate list is read from the component attribute RESULT_LIST, which the page
            // has to place there beforehand.
            List<GenericEntity> list = ComponentUtils.getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {
                // Without that list, the converter returns the component's current value attribute
                // without checking it against the submitted id.
                return ComponentUtils.getComponentAttribute(component, "value");
            }

            for (GenericEntity obj : list) {
                if (value.equals(obj.getHashId())) {
                    return obj;
                }
            }
        }
        // Blank input, or no id match in the list, yields null.
        return null;

    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof GenericEntity) {
            GenericEntity obj = (GenericEntity) value;
            return obj.getHashId();
        }
        return null;
    }
}
