/*
 * Maps TrabalhadorIdioma entries to their hashCode as text and back, resolving submitted text
 * against the list given to the constructor or setIdiomas. getAsString needs no list and writes
 * the hash of any TrabalhadorIdioma. The lookup returns the first entry whose hash matches, so of
 * two entries with equal hashes the earlier one wins.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class IdiomaConverter implements Converter {

    private List<TrabalhadorIdioma> trabalhadorIdiomas;

    /**
     * Leaves the list null, so getAsObject returns null for every value until setIdiomas is
     * called.
     */
    public IdiomaConverter() {
    }

    public IdiomaConverter(List<TrabalhadorIdioma> trabalhadorIdiomas) {
        this.trabalhadorIdiomas = trabalhadorIdiomas;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // The list is checked for null before use, so a converter built with the no-arg
        // constructor and never given a list returns null. isNumber accepts forms like "1.5" that
        // parseInt then rejects.
        if (StringUtils.isNotBlank(value) && this.trabalhadorIdiomas != null && !this.trabalhadorIdiomas.isEmpty() && NumberUtils.isNumber(value)) {
            // Parsed once before the loop; e.g. "-17" gives -17 and matches an entry whose
            // hashCode() is -17.
            int hashCode = Integer.parseInt(value);
            for (TrabalhadorIdioma trabalhadorIdioma : this.trabalhadorIdiomas) {
                if (trabalhadorIdioma.hashCode() == hashCode) {
                    return trabalhadorIdioma;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Null and values of any other type render as null, so no cast is attempted on them.
        if (value != null && value instanceof TrabalhadorIdioma) {
            TrabalhadorIdioma trabalhadorIdioma = (TrabalhadorIdioma) value;
            return Integer.toString(trabalhadorIdioma.hashCode());
        }
        return null;
    }

    public List<TrabalhadorIdioma> getIdiomas() {
        return this.trabalhadorIdiomas;
    }

    public void setIdiomas(List<TrabalhadorIdioma> trabalhadorIdiomas) {
        this.trabalhadorIdiomas = trabalhadorIdiomas;
    }
}
