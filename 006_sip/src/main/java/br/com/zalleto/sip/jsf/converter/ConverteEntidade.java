/*
 * Registered as converteEntidade, it writes an Entidade as its codigo. It reads the text back by
 * passing it to ParametrosService.readItem, so each conversion to an object is a service call
 * rather than a list search.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.business.util.EjbUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "converteEntidade")
public class ConverteEntidade implements Converter {

    /**
     * Set at construction and final, so each converter instance keeps one service for its
     * lifetime.
     */
    private final ParametrosService parametros;

    /**
     * Used when the framework builds the converter by its id: a converter is not a managed bean, so
     * the service is looked up.
     */
    public ConverteEntidade() {
        this(EjbUtil.lookupEar(ParametrosService.class));
    }

    /**
     * Takes the service passed in.
     */
    public ConverteEntidade(ParametrosService parametros) {
        this.parametros = parametros;
    }

    @Override
    public Object getAsObject(FacesContext facesContext,
            UIComponent component, String submittedValue) {
        if (submittedValue != null) {
            // Only null is short-circuited; empty text still goes to readItem.
            return getParametros().readItem(Entidade.class, submittedValue);
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component,
            Object value) {
        if (value != null && value instanceof Entidade) {
            Entidade item = (Entidade) value;
            // This codigo is the text that getAsObject later hands to readItem.
            return item.getCodigo();
        }
        return null;
    }

    private ParametrosService getParametros() {
        return parametros;
    }

}
