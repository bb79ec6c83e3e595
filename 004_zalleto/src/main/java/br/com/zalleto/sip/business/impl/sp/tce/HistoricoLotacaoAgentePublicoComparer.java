/*
 * Gives lotação history entries a total ordering for sorting, where each later key is compared
 * only when all earlier keys tie. Every key is dereferenced without a null check, so every field
 * used must be present on both entries.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;

import java.util.Comparator;

/** 
 *
 *	Ordena históricos de lotação por CPF, cargo, data de lotação, data de exercício e situação.
 */
public class HistoricoLotacaoAgentePublicoComparer implements Comparator<HistoricoLotacaoAgentePublicoAudespVO>{

	@Override
	public int compare(HistoricoLotacaoAgentePublicoAudespVO o1, HistoricoLotacaoAgentePublicoAudespVO o2) {
		int compareTo = o1.getCpf().compareTo(o2.getCpf());
		if (compareTo == 0) {
			compareTo = o1.getCodigoCargo().compareTo(o2.getCodigoCargo());
		}
		if (compareTo == 0){
			compareTo = o1.getDataLotacao().compareTo(o2.getDataLotacao());
		}
		if (compareTo == 0){
			compareTo = o1.getDataExercicio().compareTo(o2.getDataExercicio());
		}
		if (compareTo == 0) {
			// Situação is the last key, so entries equal on every earlier field are ordered only
			// by their situação.
			compareTo = o1.getSituacaoAudesp().compareTo(o2.getSituacaoAudesp());
		}
		return compareTo;
	}

}
