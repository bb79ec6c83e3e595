/*
 * Converts Cid entities to their codigo text and back by searching a list supplied at construction
 * or through setCids.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Cid;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class CidConverter implements Converter {
	
	/**
	 * Starts as an empty list, so getAsObject can loop before any list is set.
	 */
	private List<Cid> cids = new ArrayList<>();
	
	public CidConverter() {
	}
	
	public CidConverter(List<Cid> cids) {
		this.cids = cids;
	}

	@Override
	public Object getAsObject(FacesContext ctx, UIComponent ui, String str) {
		if (str != null && !str.isEmpty()){
			for (Cid cid : cids) {
				// The match ignores case, so "x1" finds the Cid whose codigo is "X1". The first
				// match in list order wins.
				if (cid.getCodigo().equalsIgnoreCase(str))
					return cid;
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext ctx, UIComponent ui, Object obj) {
		if (obj != null && obj instanceof Cid){
			Cid cid = (Cid)obj;
			return cid.getCodigo();
		}
		return null;
	}

	public List<Cid> getCids() {
		return cids;
	}

	public void setCids(List<Cid> cids) {
		this.cids = cids;
	}

}
