/*
 * Converts between java.util.Date and text with a two-digit day, a two-digit month and a
 * four-digit year, read at fixed positions.
 */
package br.com.zalleto.sipweb.jsf.converter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "sipweb.converter.date")
public class DateConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) {

        // An empty field is no date; any other text must follow the pattern.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            // Positions are fixed: for "25/12/2020", characters 6 to 10 give 2020, 3 to 5 give 12
            // and 0 to 2 give 25. Shorter text throws and is turned into a ConverterException
            // below.
            int year = Integer.parseInt(value.substring(6, 10));
            int month = Integer.parseInt(value.substring(3, 5));
            int day = Integer.parseInt(value.substring(0, 2));

            // Calendar months count from zero, hence month - 1. The calendar is lenient by
            // default, so 31/02 rolls into March instead of failing.
            GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
            return gc.getTime();
        } catch (Exception erro) {
            // Any parse failure reaches JSF as an error message, with the cause attached.
            throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro de conversão:", "Data inválida"), erro);
        }
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) {
        
        // A null value is rendered as an empty string.
        if (value == null) {
            return "";
        }
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared between requests. It uses the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(value);
    }

}
