package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Jornada;

import java.util.List;

import javax.ejb.Local;

/**
 * Negocio referente a tabela jornada
 *
 */
@Local
public interface JornadaService {


	/**
	 * getBy por entidade e codigo
	 * 
	 * @param entidade
	 * @param codigo
	 * @return List<Jornada>
	 */
    List<Jornada> findBy(String entidade, String codigo);

    /**
     * Single lookup by entity and Short schedule code, unlike findBy, which returns a list for a
     * String code.
     */
    Jornada findById(String entidade, Short codigoJornada);
}
