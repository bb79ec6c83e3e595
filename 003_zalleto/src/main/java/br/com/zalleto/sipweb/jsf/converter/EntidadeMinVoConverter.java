/*
 * Converts EntidadeMinVo objects to and from the decimal text of their hashCode, searching only
 * the list passed to the constructor. There is no setter, so that list stays with the instance.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("entidadeMinVoConverter")
public class EntidadeMinVoConverter implements Converter {
	
	private List<EntidadeMinVo> entidades;
	
	public EntidadeMinVoConverter(List<EntidadeMinVo> entidades) {
		this.entidades = entidades;
	}
	
	@Override
	public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
		
		if (str != null && str.length() > 0 && entidades != null) {
			for (EntidadeMinVo entidade : entidades) {
				// The text is parsed on each pass. The first equal hash wins, and non-numeric text
				// throws NumberFormatException when the list has elements.
				if (entidade.hashCode() == Integer.parseInt(str)) {
					return entidade;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
		
		// A null list makes rendering return null even for a non-null object, so both directions
		// need the list.
		if (obj != null && entidades != null) {
			Integer hash = ((EntidadeMinVo) obj).hashCode();
			
			return hash.toString();
		}
		
		return null;
	}
	
	public List<EntidadeMinVo> getEntidades() {
		return entidades;
	}
}
