/*
 * Identifies each ReferenciaMinVo by its hashCode text and resolves submitted text against a list
 * cached in a field. The field starts as an empty list, so the first getAsObject call with
 * non-empty text loads the list through UtilMB under the REFERENCIAS key. Any later call loads it
 * again whenever the field is null or empty.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("referenciaMinVoConverter")
public class ReferenciaMinVoConverter implements Converter {

	private List<ReferenciaMinVo> referencias = new ArrayList<ReferenciaMinVo>();

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (value != null && value.length() > 0) {

			if (referencias == null || referencias.isEmpty()) {
				loadReferencias();
			}

			if (referencias != null) {
				for (ReferenciaMinVo referenciaMinVo : referencias) {
					if (referenciaMinVo.hashCode() == Integer.parseInt(value)) {
						return referenciaMinVo;
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext cont, UIComponent comp, Object obj) {

		// Rendering uses only the object's hashCode; a null list still makes this return null.
		if (obj != null && referencias != null) {
			ReferenciaMinVo referenciaMinVo = (ReferenciaMinVo) obj;
			Integer hash = referenciaMinVo.hashCode();

			return hash.toString();
		} else {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private void loadReferencias() {
		referencias = UtilMB.getInstance().getComponentAttribute("REFERENCIAS");
	}

	public List<ReferenciaMinVo> getReferencias() {
		return referencias;
	}

	public void setReferencias(List<ReferenciaMinVo> referencias) {
		this.referencias = referencias;
	}

}
