/*
 * Registered as "eventoDualListConverter", it converts Evento entities in a PrimeFaces PickList to
 * and from their getHashId text. On submit it reads the PickList's DualListModel and searches the
 * source list, then the target list, for the first Evento whose hash id equals the submitted text.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Evento;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.primefaces.component.picklist.PickList;
import org.primefaces.model.DualListModel;

@FacesConverter(value = "eventoDualListConverter")
public class EventoDualListConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(final FacesContext facesContext, final UIComponent uiComponent, final String value) {

        if (uiComponent instanceof PickList) {

            final Object pickListValue = ((PickList) uiComponent).getValue();

            // The cast assumes the PickList value is a DualListModel; a null value makes getSource
            // throw NullPointerException.
            final DualListModel<Evento> dualListModel = (DualListModel<Evento>) pickListValue;
            for (final Evento e : dualListModel.getSource()) {
                if (e.getHashId().equals(value)) {
                    return e;
                }
            }

            for (final Evento e : dualListModel.getTarget()) {
                if (e.getHashId().equals(value)) {
                    return e;
                }
            }

        }
        // A non-PickList component or an unmatched id gives null.
        return null;
    }

    @Override
    public String getAsString(final FacesContext facesContext, final UIComponent uiComponent, final Object value) {

        if (value instanceof Evento) {
            return ((Evento) value).getHashId();
        }

        return null;
    }

}
