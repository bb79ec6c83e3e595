/*
 * Converts between HH:MM text and a Double whose fractional digits hold the minutes literally, so
 * 08:30 becomes 8.3 and renders back as 08:30, for components using doubleTimeConverter.
 */
package br.com.zalleto.sip.commmons.converters;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("doubleTimeConverter")
public class DoubleHourCorverter implements Converter {
    @Override
    public Object getAsObject(FacesContext fc, UIComponent uic, String hour) {
        if (hour != null) {
            try {
                // Each colon becomes a dot, so 01:45 parses as 1.45. Text that is still not
                // numeric raises a ConverterException carrying an invalid-hour error message, and
                // null input gives null.
                return Double.parseDouble(hour.replace(':', '.'));
            } catch (NumberFormatException e) {
                throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro de conversão:", "Hora inválida"), e);
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object time) {
        if (time != null && time instanceof Double) {
            final int HOURS = 0;
            final int MINUTES = 1;

            // Splits the Double.toString output at the dot, and the padding restores lost digits.
            // For example, 1.5 splits into 1 and 5, which are padded to 01 and 50, giving 01:50.
            String[] parts = time.toString().split("\\.");

            if (parts[HOURS].length() < 2) {
                parts[HOURS] = StringUtils.leftPad(parts[HOURS], 2, '0');
            }

            if (parts[MINUTES].length() < 2) {
                parts[MINUTES] = StringUtils.rightPad(parts[MINUTES], 2, '0');
            }

            return String.format("%s:%s", parts[HOURS], parts[MINUTES]);
        }
        return null;
    }
}
