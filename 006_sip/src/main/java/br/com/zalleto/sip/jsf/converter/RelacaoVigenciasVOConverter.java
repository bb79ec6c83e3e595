/*
 * Identifies each RelacaoVigenciasVo by its hashCode text and resolves submitted text against a
 * list cached in a field. The field starts as an empty list, so the first getAsObject call with
 * non-empty text loads the list through UtilMB under the VIGENCIAS key. Any later call loads it
 * again whenever the field is null or empty.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("relacaoVigenciasVOConverter")
public class RelacaoVigenciasVOConverter implements Converter {

	private List<RelacaoVigenciasVo> vigencias = new ArrayList<RelacaoVigenciasVo>();

	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {

		if (value != null && value.length() > 0) {

			if (vigencias == null || vigencias.isEmpty()) {
				loadVigencias();
			}

			if (vigencias != null) {
				for (RelacaoVigenciasVo vo : vigencias) {
					// For example, an entry whose hashCode is 981 is rendered by getAsString as
					// "981", and that text parses back to 981 here.
					if (vo.hashCode() == Integer.parseInt(value)) {
						return vo;
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {

		if (object != null) {
			RelacaoVigenciasVo relacaoVigenciasVo = (RelacaoVigenciasVo) object;
			Integer hashCode = relacaoVigenciasVo.hashCode();
			return hashCode.toString();
		} else {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private void loadVigencias() {
		vigencias = UtilMB.getInstance().getComponentAttribute("VIGENCIAS");
	}

	public List<RelacaoVigenciasVo> getVigencias() {
		return vigencias;
	}

	/**
	 * A non-empty list set here stops the lazy load, because loading runs only while the field is
	 * null or empty.
	 */
	public void setVigencias(List<RelacaoVigenciasVo> vigencias) {
		this.vigencias = vigencias;
	}
}
