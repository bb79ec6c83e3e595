/*
 * Sorts cargo history entries by cargo code. When the codes tie they are ordered by vigência
 * date, with entries that have no vigência date first.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;

import java.util.Comparator;

import org.apache.commons.lang3.ObjectUtils;

public class CargoHistoricoAudespVOComparator implements Comparator<CargoHistoricoAudespVO> {

	@Override
	public int compare(CargoHistoricoAudespVO o1, CargoHistoricoAudespVO o2) {
		int comprareCodigo = o1.getCargoCodigo().compareTo(o2.getCargoCodigo());
		// Among entries with the same code, those with a null date come before those with a date.
		if (comprareCodigo == 0) {
			return ObjectUtils.compare(o1.getDataVigenciaAto(), o2.getDataVigenciaAto());
		}
		return comprareCodigo;
	}

}
