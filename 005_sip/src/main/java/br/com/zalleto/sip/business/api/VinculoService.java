package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.entity.VinculoPK;

import java.util.List;

import javax.ejb.Local;

/**
 * Negocio referente a tabela da vinculo
 *
 */
@Local
public interface VinculoService {


	/**
	 * Busca Vinculo pela pk
	 * 
	 * @param pk
	 * @return Vinculo ou null em caso de não encontrar
	 */
	Vinculo findBy(VinculoPK pk);

	/**
	 * Returns local-work Vinculo rows filtered by code or name strings.
	 */
	List<Vinculo> getLocalTrabalhoByCodigoNome(String filtroCodigo, String filtroNome);
}
