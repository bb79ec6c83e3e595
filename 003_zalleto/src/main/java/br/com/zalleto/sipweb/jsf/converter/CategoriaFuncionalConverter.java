/*
 * Maps CategoriaFuncional entities to and from the decimal text of their primary key's hashCode,
 * so a select list sends a short string and gets the same object back. Lookup searches only the
 * list given through the constructor or the setter. With no list set, both directions return null.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("categoriaFuncionalConverter")
public class CategoriaFuncionalConverter implements Converter {
    
    private List<CategoriaFuncional> categoriasFuncionais;
    
    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Empty text or an unset list returns null before any parsing.
        if(value != null && value.length() > 0 && getCategoriasFuncionais() != null) {
            for(CategoriaFuncional categoriaFuncional : getCategoriasFuncionais()) {
                // The text is parsed again on each pass. The first category in list order whose
                // key hash matches is returned, and no match falls through to null.
                if(categoriaFuncional.getCategoriaFuncionalPK().hashCode() == Integer.parseInt(value)) {
                    return categoriaFuncional;
                }
            }
        }
        
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if( value != null && getCategoriasFuncionais() != null) {
            // The cast assumes a CategoriaFuncional. For example, a key hashing to -42 renders as
            // "-42", which getAsObject parses back to the same entry.
            Integer hash = ((CategoriaFuncional)value).getCategoriaFuncionalPK().hashCode();

            return hash.toString();
        }
        
        return null;
    }

    public CategoriaFuncionalConverter() {
    }

    public CategoriaFuncionalConverter(List<CategoriaFuncional> categoriasFuncionais) {
        this.categoriasFuncionais = categoriasFuncionais;
    }
    
    /**
     * @return the categoriasFuncionais
     */
    public List<CategoriaFuncional> getCategoriasFuncionais() {
        return categoriasFuncionais;
    }

    /**
     * @param categoriasFuncionais the categoriasFuncionais to set
     */
    public void setCategoriasFuncionais(List<CategoriaFuncional> categoriasFuncionais) {
        this.categoriasFuncionais = categoriasFuncionais;
    }

}
