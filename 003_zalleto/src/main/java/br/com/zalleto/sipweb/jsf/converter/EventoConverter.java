/*
 * Converts Evento entities to and from the decimal text of their EventoPK hashCode, under the
 * converter id "ConverteEvento". The list comes from the constructor or setEventos, and with no
 * list both directions return null.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Evento;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("ConverteEvento")
public class EventoConverter implements Converter {

    private List<Evento> eventos;

    public EventoConverter() {
    }

    public EventoConverter(List<Evento> eventos) {
        this.eventos = eventos;
    }

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String value) {
        if (value != null && value.length() > 0 && getEventos() != null) {
            for (Evento e : getEventos()) {
                // Only the primary key is hashed, so Evento objects with equal keys give the same
                // string, and the first in list order is returned.
                if (e.getEventoPK().hashCode() == Integer.parseInt(value)) {
                    return e;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {

        if (obj != null && getEventos() != null) {
            // The cast assumes an Evento. For example, a key hashing to 1024 renders as "1024".
            Integer hash = ((Evento) obj).getEventoPK().hashCode();

            return hash.toString();
        }

        return null;
    }

    /**
     * @return the eventos
     */
    public List<Evento> getEventos() {
        return eventos;
    }

    /**
     * @param eventos the eventos to set
     */
    public void setEventos(List<Evento> eventos) {
        this.eventos = eventos;
    }
}
