/*
 * Maps TrabalhadorConta entities to and from the decimal text of their hashCode, so a JSF
 * selection can be rendered and resolved back to the same object. getAsString writes the hash, and
 * getAsObject parses submitted text and returns the first element of the held list with an equal
 * hashCode. The list set through the constructor or setter must therefore hold the objects that
 * were rendered. This class carries no @FacesConverter annotation.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class TrabalhadorContaConverter implements Converter {

    // Class properties
    private List<TrabalhadorConta> trabalhadorContas;

    // Default constructor
    public TrabalhadorContaConverter() {
        this.trabalhadorContas = new ArrayList<>();
    }

    // Constructor with the list of accounts
    public TrabalhadorContaConverter(List<TrabalhadorConta> trabalhadorContas) {
        this.trabalhadorContas = trabalhadorContas;
    }


    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Blank text, text NumberUtils.isNumber rejects, or an empty list returns null before
        // parsing; e.g. "-1234" passes and is compared with each element's hashCode.
        if (StringUtils.isNotBlank(value) && !this.trabalhadorContas.isEmpty() && NumberUtils.isNumber(value)) {
            int hashCode = Integer.parseInt(value);

            for (TrabalhadorConta trabalhadorContas : this.trabalhadorContas) {
                if (trabalhadorContas.hashCode() == hashCode) {
                    return trabalhadorContas;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof TrabalhadorConta) {
            TrabalhadorConta trabalhadorContas = (TrabalhadorConta) value;

            // getAsObject compares against exactly this value, so an entity's hashCode must stay
            // the same between rendering and submission or the lookup returns null.
            return Integer.toString(trabalhadorContas.hashCode());
        }
        return null;
    }

    // Getters & Setters

    /**
     * @return the trabalhadorContas
     */
    public List<TrabalhadorConta> getTrabalhadorContas() {
        return trabalhadorContas;
    }

    /**
     * @param trabalhadorContas the trabalhadorContas to set
     */
    public void setTrabalhadorContas(List<TrabalhadorConta> trabalhadorContas) {
        this.trabalhadorContas = trabalhadorContas;
    }
}
