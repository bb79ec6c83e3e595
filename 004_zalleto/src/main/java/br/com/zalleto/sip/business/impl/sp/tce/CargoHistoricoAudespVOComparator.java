/*
 * Sorts cargo history entries by cargo code. Only when the codes tie and both entries have a
 * vigência date are they ordered by that date.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;

import java.util.Comparator;

public class CargoHistoricoAudespVOComparator implements Comparator<CargoHistoricoAudespVO> {

	@Override
	public int compare(CargoHistoricoAudespVO o1, CargoHistoricoAudespVO o2) {
		int comprareCodigo = o1.getCargoCodigo().compareTo(o2.getCargoCodigo());
		// If either date is null, entries with the same code count as equal, so a sort leaves
		// their relative order to the algorithm.
		if (comprareCodigo == 0
			&& o1.getDataVigenciaAto() != null 
			&& o2.getDataVigenciaAto() != null ) {
			return o1.getDataVigenciaAto().compareTo(o2.getDataVigenciaAto());
		}
		return comprareCodigo;
	}

}
