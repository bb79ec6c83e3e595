/*
 * Converts LocalTrabalho entities to their hashCode as text and back by scanning
 * localTrabalhoList. The list starts empty, and the setter appends to it rather than replacing it,
 * so entries from successive setLocalTrabalhoList calls add up and all stay resolvable. The setter
 * assigns directly only when its argument is null or the field is already null.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.LocalTrabalho;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter(value = "localTrabalhoConverter")
public class LocalTrabalhoConverter implements Converter {

    /**
     * Starts as an empty ArrayList, so lookups made before any setter call find nothing instead of
     * failing on null.
     */
    private List<LocalTrabalho> localTrabalhoList = new ArrayList<>();

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value != null && value.length() > 0 && getLocalTrabalhoList() != null) {
            // isNumber also admits decimals and exponents such as "1.5", which parseInt below
            // rejects with NumberFormatException.
            if (NumberUtils.isNumber(value)) {
                for (LocalTrabalho localTrabalho : getLocalTrabalhoList()) {
                    // parseInt runs on every iteration, and the first element with an equal hash
                    // is returned.
                    if (localTrabalho.hashCode() == Integer.parseInt(value)) {
                        return localTrabalho;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj != null && getLocalTrabalhoList() != null) {
            // The cast throws ClassCastException for any object that is not a LocalTrabalho.
            Integer hash = ((LocalTrabalho) obj).hashCode();
            return hash.toString();
        }
        return null;
    }

    /**
     * @return the localTrabalhoList
     */
    public List<LocalTrabalho> getLocalTrabalhoList() {
        return localTrabalhoList;
    }

    /**
     * @param localTrabalhoList the localTrabalhoList to set
     */
    public void setLocalTrabalhoList(List<LocalTrabalho> localTrabalhoList) {
        // Appends into the current list; e.g. setting [A] and then [B] leaves [A, B], not [B].
        if (this.localTrabalhoList != null && localTrabalhoList != null) {
            this.localTrabalhoList.addAll(localTrabalhoList);
        } else {
            // Reached when either list is null. Passing null clears the field, after which both
            // conversions return null until a non-null list is set.
            this.localTrabalhoList = localTrabalhoList;
        }
    }
}
