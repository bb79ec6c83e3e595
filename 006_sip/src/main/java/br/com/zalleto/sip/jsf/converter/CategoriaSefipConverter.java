/*
 * Converts CategoriaSefip entities to their hashCode as text and back, searching a list supplied
 * by the constructor or setter. It lacks the annotation, so it is built in code. With no list set,
 * getAsObject and getAsString both return null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CategoriaSefip;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class CategoriaSefipConverter implements Converter {

    private List<CategoriaSefip> categoriaSefipList;

    public CategoriaSefipConverter() {
    }

    public CategoriaSefipConverter(List<CategoriaSefip> categoriaSefipList) {
        this.categoriaSefipList = categoriaSefipList;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Empty or null text gives null. Otherwise value must parse as an int, and the first
        // category with that hash is returned.
        if (value != null && value.length() > 0 && this.getCategoriaSefipList() != null) {
            for (CategoriaSefip c : this.getCategoriaSefipList()) {
                if (c.hashCode() == Integer.parseInt(value)) {
                    return c;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj != null && this.getCategoriaSefipList() != null) {
            // obj must be a CategoriaSefip for the cast to succeed; the list is checked for null
            // but not searched.
            Integer hash = ((CategoriaSefip) obj).hashCode();
            return hash.toString();
        }

        return null;
    }

    public List<CategoriaSefip> getCategoriaSefipList() {
        return categoriaSefipList;
    }

    public void setCategoriaSefipList(List<CategoriaSefip> categoriaSefipList) {
        this.categoriaSefipList = categoriaSefipList;
    }

}
