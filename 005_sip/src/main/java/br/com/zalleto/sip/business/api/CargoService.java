package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoPK;

import javax.ejb.Local;

/**
 * Negocio referente a tabela cargo
 *
 */
@Local
public interface CargoService {


	/**
	 * Busca Cargo pela pk
	 * 
	 * @param pk
	 * @return Cargo ou null em caso de não encontrar
	 */
	Cargo findBy(CargoPK pk);
}
