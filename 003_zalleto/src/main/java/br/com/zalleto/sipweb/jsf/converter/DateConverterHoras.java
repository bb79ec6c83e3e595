package br.com.zalleto.sipweb.jsf.converter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Renders date and time but parses only the date part, so hours and minutes are lost on
 * submission.
 */
@FacesConverter(value = "sipweb.converter.date.horas")
public class DateConverterHoras implements Converter {
	
	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent component, String value) {
		
		try {
			// Only the first ten characters are read; "25/12/2020 14:30" gives midnight of
			// 25/12/2020.
			int year = Integer.parseInt(value.substring(6, 10));
			int month = Integer.parseInt(value.substring(3, 5));
			int day = Integer.parseInt(value.substring(0, 2));
			
			// Months start at 0 in GregorianCalendar, hence month - 1.
			GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
			return gc.getTime();
		} catch (Exception erro) {
			return null;
		}
	}
	
	@Override
	public String getAsString(FacesContext facesContext, UIComponent component, Object value) {
		// A null value makes format throw.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(value);
	}
	
}
