package br.com.zalleto.sipweb.jsf.converter;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

/**
 * Renders and parses date and time in the "dd/MM/yyyy HH:mm" pattern.
 */
@FacesConverter(value = "sipweb.converter.date.horas")
public class DateConverterHoras implements Converter {
	
	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent component, String value) {
		
		// An empty field is no date; any other text must follow the pattern.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			// "25/12/2020 14:30" gives 14:30 of 25/12/2020; a value with only the date gives
			// midnight.
			int year = Integer.parseInt(value.substring(6, 10));
			int month = Integer.parseInt(value.substring(3, 5));
			int day = Integer.parseInt(value.substring(0, 2));
			int hour = value.length() >= 16 ? Integer.parseInt(value.substring(11, 13)) : 0;
			int minute = value.length() >= 16 ? Integer.parseInt(value.substring(14, 16)) : 0;
			
			// Months start at 0 in GregorianCalendar, hence month - 1.
			GregorianCalendar gc = new GregorianCalendar(year, month - 1, day, hour, minute);
			return gc.getTime();
		} catch (Exception erro) {
			throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro de conversão:", "Data inválida"), erro);
		}
	}
	
	@Override
	public String getAsString(FacesContext facesContext, UIComponent component, Object value) {
		// A null value is rendered as an empty string.
		if (value == null) {
			return "";
		}
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(value);
	}
	
}
