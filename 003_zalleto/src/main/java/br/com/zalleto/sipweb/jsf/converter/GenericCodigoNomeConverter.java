/*
 * Converts GenericCodigoNomeVO items to their hashCode as text and back, looking the text up in a
 * list that comes only through setObjects. Both directions return null while that list is null, so
 * a code resolves back only if the list holds the element that was turned into that string.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.vo.GenericCodigoNomeVO;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "genericCodigoNomeConverter")
public class GenericCodigoNomeConverter implements Converter {

    private List<GenericCodigoNomeVO> objects;

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
        if (str != null && str.length() > 0 && objects != null) {

            for (GenericCodigoNomeVO object : objects) {
                // parseInt runs on every pass of the loop, and text that is not a decimal int
                // makes it throw NumberFormatException instead of returning null.
                if (object.hashCode() == Integer.parseInt(str)) {
                    return object;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        if (obj != null && objects != null) {

            // Any object is hashed here, not only GenericCodigoNomeVO; e.g. an element whose
            // hashCode is 1234 renders as "1234", and getAsObject finds it again by that number.
            Integer hash = Integer.valueOf(obj.hashCode());
            return hash.toString();
        }
        return null;
    }

    public List<GenericCodigoNomeVO> getObjects() {
        return objects;
    }

    public void setObjects(List<GenericCodigoNomeVO> objects) {
        this.objects = objects;
    }
}
