/*
 * Registered as "genericEntityConverter", it converts any GenericEntity to and from its getHashId
 * text. Rendering emits getHashId. On submit the text is looked up in the component's RESULT_LIST
 * attribute, read through UtilMB, and the first match is returned; with no list set, the
 * component's current "value" attribute is returned.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.api.GenericEntity;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unchecked")
@FacesConverter(value = "genericEntityConverter")
public class GenericEntityConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Blank input returns null without reading the component.
        if (StringUtils.isNotBlank(value)) {

            final List<GenericEntity> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final GenericEntity obj : list) {
                    // Calling equals on the submitted text means an entity with a null hash id
                    // simply does not match instead of throwing.
                    if (value.equals(obj.getHashId())) {
                        return obj;
                    }
                }

            }
        }

        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof GenericEntity) {

            final GenericEntity obj = (GenericEntity) value;
            return obj.getHashId();

        }

        return null;

    }

}
