/*
 * Exposes a worker's physical characteristics as attributes of a caracteristicas-fisicas element,
 * reading each value from the wrapped entity when serialized and writing labels or descriptions
 * rather than codes.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorCaracteristicasFisicas;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "caracteristicas-fisicas")
@XmlType(propOrder = { "raca", "sexo", "necessidadeEspecial", "readaptado" })
class TrabalhadorCaracteristicasFisicasVo {

	private TrabalhadorCaracteristicasFisicas caracteristicasFisicas;

	public TrabalhadorCaracteristicasFisicasVo() {
		super();
	}

	// A null entity is swapped for an empty one so the getters can always call into it; the
	// no-argument constructor leaves the field null, so only this constructor yields an instance
	// whose getters work.
	public TrabalhadorCaracteristicasFisicasVo(TrabalhadorCaracteristicasFisicas caracteristicasFisicas) {
		if (caracteristicasFisicas == null) {
			caracteristicasFisicas = new TrabalhadorCaracteristicasFisicas();
		}
		this.caracteristicasFisicas = caracteristicasFisicas;
	}

	@XmlAttribute
	public String getRaca() {
		if (caracteristicasFisicas.getRaca() != null) {
			return caracteristicasFisicas.getRaca().getLabel();
		} else {
			return "";
		}

	}

	@XmlAttribute
	public String getSexo() {
		if (caracteristicasFisicas.getSexo() != null) {
			return caracteristicasFisicas.getSexo().getLabel();
		} else {
			return "";
		}

	}

	// Prefixes the description with "Deficiencia "; with no deficiency recorded the attribute is
	// an empty string.
	@XmlAttribute(name = "necessidade-especial")
	public String getNecessidadeEspecial() {
		if (caracteristicasFisicas.getDeficienciaRais() != null) {
			return "Deficiencia " + caracteristicasFisicas.getDeficienciaRais().getDescricao();
		} else {
			return "";
		}

	}

	@XmlAttribute
	public boolean getReadaptado() {
		return caracteristicasFisicas.getReadaptado();
	}

}
