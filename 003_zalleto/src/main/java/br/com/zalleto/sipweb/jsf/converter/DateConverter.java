package br.com.zalleto.sipweb.jsf.converter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Parses fixed positions of "dd/MM/yyyy", for example "25/12/2020" gives day 25, month 12, year
 * 2020.
 */
@FacesConverter(value = "sipweb.converter.date")
public class DateConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) {

        try {
            int year = Integer.parseInt(value.substring(6, 10));
            int month = Integer.parseInt(value.substring(3, 5));
            int day = Integer.parseInt(value.substring(0, 2));

            // GregorianCalendar months start at 0, hence month - 1; it is lenient, so "31/02/2020"
            // rolls over to 2 March.
            GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
            return gc.getTime();
        } catch (Exception erro) {
            return null;
        }
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) {
        
        // A null value is rendered as an empty string.
        if (value == null) {
            return "";
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(value);
    }

}
