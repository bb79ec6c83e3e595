package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;

import javax.ejb.Local;

/**
 * Contem regras de negócio para PontoWeb
 *
 */
@Local
public interface PontoWebService {

	/**
	 * Persiste PontoWeb
	 * 
	 * @param ponto - PontoWeb
	 * @return PontoWeb
	 */
	PontoWeb save(PontoWeb ponto);

	/**
	 * Retorna PontoWeb pela PK
	 * 
	 * @param pontoWebPK - PK do PontoWeb
	 * @return PontoWeb
	 */
	PontoWeb findBy(Integer pontoWebPK);

	/**
	 * Buscar PontoWeb por data, trabalhador e codigo
	 * 
	 * @param data
	 * @param trabalhadorPK
	 * @param pontoWebStatusCodigo
	 * @return PontoWeb
	 */
	PontoWeb findBy(Date data, TrabalhadorPK trabalhadorPK, Integer pontoWebStatusCodigo);

	/**
	 * Buscar PontoWeb por data, exclui status de ausencia da busca
	 * 
	 * @param data
	 * @param trabalhadorPK
	 * @param pontoWebStatusCodigo
	 * @return PontoWeb
	 */
	PontoWeb findPorPeriodo(Date data, TrabalhadorPK trabalhadorPK, Integer pontoWebStatusCodigo);
}
