/*
 * Uses reflection to find the name of the entity field that a search value should be matched
 * against. The field must be marked with the annotation for the chosen SearchType and must be able
 * to hold the value. Embedded and embedded-id fields are searched recursively, and the result is
 * joined with a dot, e.g. "pk.codigo". An empty string means no field fits.
 */
package br.com.zalleto.sip.business.util.other;

import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchEntidade;
import br.com.zalleto.sip.persistence.api.SearchNome;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;

public class SearchHelper {
    
    private String valor;
    
    private SearchType type;
    
    public enum SearchType {
        ENTIDADE, CODIGO, NOME;
    }
    
    public SearchHelper(String valor, SearchType type) {
        this.valor = valor;
        this.type = type;
    }
    
    public String getSearch(Class<?> returnType) {
        for (Field f : returnType.getDeclaredFields()) {
            for (Annotation a : f.getAnnotations()) {
                if (a instanceof EmbeddedId || a instanceof Embedded) {
                    // The recursion keeps the same valor and type, so an embedded match must also
                    // accept the value.
                    String embeddeReturn = getSearch(f.getType());
                    if (StringUtils.isNotBlank(embeddeReturn)) {
                        return String.format("%s.%s", f.getName(), embeddeReturn);
                    }
                }
                // The annotation must match the search type, and the field must be a numeric type
                // with a numeric value or a String within its @Size max.
                if (verifyAnnotation(a) && (verifyNumber(f) || verifyStringSize(f))) {
                    return f.getName();
                }
            }
        }
        
        return "";
    }
    
    private boolean verifyAnnotation(Annotation a) {
        if (type.equals(SearchType.ENTIDADE) && a instanceof SearchEntidade) {
            return true;
        }
        if (type.equals(SearchType.CODIGO) && a instanceof SearchCodigo) {
            return true;
        }
        if (type.equals(SearchType.NOME) && a instanceof SearchNome) {
            return true;
        }
        return false;
        
    }
    
    /**
     * Accepts Integer, int, Short or short fields only when valor is all digits; a null valor
     * fails.
     */
    protected boolean verifyNumber(Field f) {
        if ((f.getType() == Integer.class || f.getType() == int.class || f.getType() == Short.class || f.getType() == short.class)
                && StringUtils.isNumeric(valor)) {
            return true;
        }
        return false;
    }
    
    protected boolean verifyStringSize(Field f) {
        if (f.getType() == String.class) {
            Size size = f.getAnnotation(Size.class);
            if (size != null && valor != null && valor.length() <= size.max()) {
                return true;
            }
        }
        return false;
    }
}
