/*
 * Converts Medico entities by their getCodigo() value instead of a hash, so the text is a numeric
 * code matched against the medicos list. The no-arg constructor starts with an empty list. The
 * other constructor or setMedicos supplies the entries that codes resolve to.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Medico;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter(value = "medicoConverter")
public class MedicoConverter implements Converter {

    private List<Medico> medicos;

    public MedicoConverter(List<Medico> medicos) {
        this.medicos = medicos;
    }

    public MedicoConverter() {
        medicos = new ArrayList<>();
    }

    @Override
    public Object getAsObject(FacesContext cont, UIComponent ui, String str) {
        if (StringUtils.isNotBlank(str) && medicos != null) {
            for (Medico medico : medicos) {
                // isDigits accepts only unsigned digit strings, so "-5" or "1.0" never match, and
                // it is checked before parseInt runs. E.g. "42" returns the Medico whose
                // getCodigo().intValue() is 42. An empty list skips parsing entirely.
                if (NumberUtils.isDigits(str) && medico.getCodigo().intValue() == Integer.parseInt(str)) {
                    return medico;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent ui, Object obj) {
        if (obj != null) {
            Medico medico = (Medico) obj;
            // The list is not consulted in this direction; the value must be a Medico with a
            // non-null codigo.
            return Integer.toString(medico.getCodigo().intValue());
        }
        return null;
    }

    public List<Medico> getMedicos() {
        return medicos;
    }

    public void setMedicos(List<Medico> medicos) {
        this.medicos = medicos;
    }
}
