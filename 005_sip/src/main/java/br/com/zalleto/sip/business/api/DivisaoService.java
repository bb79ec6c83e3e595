package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view for divisions; the responsible-worker check takes a TrabalhadorPK rather than a
 * division key.
 */
@Local
public interface DivisaoService {

	/**
	 * Retorna uma divisão
	 * @param pk
	 * @return
	 */
    Divisao findBy(DivisaoPK pk);

	/**
	 * Retorna divisoes filtradas pelo codigo ou nome passado
	 * @param filtroCodigo
	 * @param filtroNome
	 * @return
	 */
	List<Divisao> getDivisaoByCodigoNome(String filtroCodigo, String filtroNome);

	/**
	 * Verifica que se o trabalhador é responsável atual por alguma divisão.
	 * @param trabalhadorPK
	 * @return
	 */
	boolean isReponsavelAlgumaDivisaoBy(final TrabalhadorPK trabalhadorPK);
	
}
