/*
 * JSF converter registered as durationConverter that maps text to a Joda Duration and back,
 * delegating both directions to TimeUtils.
 */
package br.com.zalleto.sip.commmons.converters;

import br.com.zalleto.sip.commons.util.TimeUtils;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.joda.time.Duration;

@FacesConverter(value = "durationConverter")
public class DurationConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext fc, UIComponent uic, String periodText) {
        // The raw text, null included, goes straight to TimeUtils.toDuration, so that method
        // decides what empty input produces.
        return TimeUtils.toDuration(periodText);
    }
    
    
    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object period) {
        // Anything other than a Duration renders as null.
        if (period != null && period instanceof Duration) {
            Duration d = (Duration) period;
            return TimeUtils.durationToString(d);
        }
        return null;
    }

    
}
