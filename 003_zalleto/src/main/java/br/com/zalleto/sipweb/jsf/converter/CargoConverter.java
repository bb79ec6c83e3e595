package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Cargo;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Items are identified by the hash code of their primary key, so the list must hold the same
 * entities the page renders.
 */
@FacesConverter("cargoConverter")
public class CargoConverter implements Converter {
    private List<Cargo> cargos;
    
    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {

        
        if(str != null && str.length() > 0 && cargos != null) {
            for(Cargo cargo : cargos) {
                // Two keys with the same hash code resolve to whichever comes first in the list;
                // text that isn't an integer throws NumberFormatException.
                if(cargo.getCargoPK().hashCode() == Integer.parseInt(str)) {
                    return cargo;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {

        // Returns null while no list is set, even though the hash could be computed without it.
        if( obj != null && cargos != null) {
            Integer hash = ((Cargo)obj).getCargoPK().hashCode();

            return hash.toString();
        }
        
        return null;
    }

    /**
     * @return the cargos
     */
    public List<Cargo> getCargos() {
        return cargos;
    }

    /**
     * @param cargos the cargos to set
     */
    public void setCargos(List<Cargo> cargos) {
        // A second call adds to a copy of the current list, so items picked from an earlier query
        // still resolve and the earlier caller's list is left as it was.
        if(this.cargos != null && cargos != null) {
            List<Cargo> todos = new ArrayList<Cargo>(this.cargos);
            todos.addAll(cargos);
            this.cargos = todos;
        }
        else {
            this.cargos = cargos;
        }
    }
    
}
