/*
 * Bean Validation message interpolator that only swaps the literal {value} placeholder for the
 * validated value's toString, or for the text null when the value is null. Both overloads behave
 * the same and ignore the locale.
 */
package br.com.zalleto.sip.business.impl.pr.tce;

import java.util.Locale;

import javax.validation.MessageInterpolator;

public class SIPMessageInterpolator implements MessageInterpolator {

    @Override
    public String interpolate(String messageTemplate, Context context) {
        Object validatedValue = context.getValidatedValue();
        if (validatedValue != null) {
            // Every {value} occurrence is replaced; any other placeholder such as {min} stays as
            // written.
            return messageTemplate.replace("{value}", validatedValue.toString());
        }
        return messageTemplate.replace("{value}", "null");
    }

    @Override
    public String interpolate(String messageTemplate, Context context, Locale locale) {
        Object validatedValue = context.getValidatedValue();
        if (validatedValue != null) {
            return messageTemplate.replace("{value}", validatedValue.toString());
        }
        return messageTemplate.replace("{value}", "null");
    }

}
