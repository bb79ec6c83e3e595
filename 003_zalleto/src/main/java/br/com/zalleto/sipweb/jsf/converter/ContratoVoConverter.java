/*
 * Converts ContratoVo objects to and from the decimal text of their hashCode. The list to search
 * is not passed in. On the first lookup it is read through UtilMB from the component attribute
 * "CONTRATOS" and kept for later calls.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("contratoVoConverter")
public class ContratoVoConverter implements Converter {
	private List<ContratoVo> contratos;

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (StringUtils.isNotBlank(value)) {
			// The list is fetched lazily only while the field is null, and later lookups reuse it.
			if (contratos == null) {
				loadContratos();
			}

			for (ContratoVo contrato : contratos) {
				// The comparison is done on strings, so non-numeric text finds nothing instead of
				// throwing, and "-5" matches only a hash of -5.
				if (value.equals(Integer.toString(contrato.hashCode()))) {
					return contrato;
				}
			}
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof ContratoVo) {
			ContratoVo contrato = (ContratoVo) value;
			return Integer.toString(contrato.hashCode());
		}

		return null;
	}

	public void loadContratos() {
		contratos = UtilMB.getInstance().getComponentAttribute("CONTRATOS");
	}
}
