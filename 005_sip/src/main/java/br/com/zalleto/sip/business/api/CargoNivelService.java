package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.CargoNivel;

import javax.ejb.Local;

/**
 * Negócio referente a tabela cargonivel
 *
 */

@Local
public interface CargoNivelService {


	/**
	 * Busca CargoNivel pela pk
	 * 
	 * @param pk
	 * @return CargoNivel ou null em caso de não encontrar
	 */
	CargoNivel findBy(Integer pk);
}
