package br.com.zalleto.sip.business.api;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local EJB view for generic searches over any entity class passed in as clazz.
 */
@Local
public interface SearchSession {

	/***
	 * Busca pelo codigo ou pelo nome
	 * 
	 * @param clazz - tabela que sera feito o select
	 * @param params - restricoes a serem impostas no select
	 * @param codigo - codigo da tabela
	 * @param nome - nome da tabela
	 * @return List<T> - lista com objetos do tipo da entidade passado por parametro
	 */
	<T> List<T> getByCodigoOrNome(Class<T> clazz, Map<String, Object> params, String codigo, String nome);
	
	/**
	 * Busca pelo codigo
	 * 
	 * @param clazz
	 * @param params
	 * @param codigo
	 * @param entidade
	 * @return T - Entidade pesquisada
	 */
	<T> T getByCodigo(Class<T> clazz, Map<String, Object> params, String codigo, String entidade);
}
