package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.DeficienciaRais;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class DeficienciaConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        // Throws on null or unknown names.
        return DeficienciaRais.valueOf(value);

    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {

        return ((DeficienciaRais) value).name();

    }

}
