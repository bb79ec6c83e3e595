package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.EntitiesOfTrabalhador;
import br.com.zalleto.sipweb.vo.TipoIdentificacaoTrabalhadorVO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface TrabalhadorService {

	/**
	 * Procura por um trabalhador.
	 * Utiliza a matricula e contrato.
	 *
	 * @param entidadePK
	 * @param matricula
	 * @param contrato
	 * @return Trabalhador
	 */
	Trabalhador getBy(String entidadePK, Integer matricula, Short contrato);

	/**
	 * Verifica se existe um trabalhador utilizando o tipo de identificacao do trabalhador.
	 *
	 * @param tipoIdentificacao
	 * @param matricula
	 * @param entidadePK
	 * @return boolean
	 * @throws BusinessException
	 */
	boolean doesExistBy(TipoIdentificacaoTrabalhadorVO tipoIdentificacao, String matricula, String entidadePK)
			throws BusinessException;
	
	/**
	 * Procura por um trabalhador utilizando o tipo de identificacao do trabalhador.
	 *
	 * @param tipoIdentificacao
	 * @param matricula
	 * @param entidadePK
	 * @return Trabalhador
	 * @throws BusinessException
	 */
	Trabalhador getBy(TipoIdentificacaoTrabalhadorVO tipoIdentificacao, String matricula, String entidadePK)
			throws BusinessException;

	/**
	 * Busca Trabalhador pela pk
	 * 
	 * @param pk
	 * @return Trabalhador ou null (em caso de PK não existente ou IdFuncional não identificando um trabalhador).
	 */
	Trabalhador findBy(TrabalhadorPK pk);

	/**
	 * Takes year and month as Strings, as ReferenciaService does, to choose the reference period.
	 */
	List<Trabalhador> getListAtivosBy(String entidadePK, String ano, String mes);

	/**
	 * The varargs entidades selects which related entities of Trabalhador are loaded along with
	 * it.
	 */
	Trabalhador findBy(String entidadePK, Integer matricula, Short contrato, EntitiesOfTrabalhador... entidades);

	/**
	 * Same as the call above, keyed by TrabalhadorPK instead of separate entity, matricula and
	 * contrato values.
	 */
	Trabalhador findBy(TrabalhadorPK trabalhadorPK, EntitiesOfTrabalhador... entidades);

	/**
	 * Looks up a single worker by CPF and name together.
	 */
	Trabalhador findBy(final String cpf, final String nome);
	
	/**
	 * Metodo param carregar as entiddades em scalar subquery (OneToOne's) necessários para funcionamento do sistema geral.
	 * 
	 * @param trabalhadorPK
	 * @param entities
	 * @return
	 */
	Trabalhador findWithFetchBy(final TrabalhadorPK trabalhadorPK, EntitiesOfTrabalhador... entities);

	/**
	 * Returns the registrations of workers who share this worker's PIS number.
	 */
	List<String> findRegistrosWithSamePisBy(final TrabalhadorPK trabalhadorPK);
	
	/**
	 * Same PIS match as the call above, but returns matricula and contrato strings.
	 */
	List<String> findMatriculasContratosWithSamePisBy(final TrabalhadorPK trabalhadorPK);

	/**
	 * Unlike the CPF lookup, this can return several workers.
	 */
	List<Trabalhador> findByRegistroNome(final String registro, final String trabalhadorNome);

    /**
     * Metodo para buscar o trabalhador apenas com a matrícula e contrato preenchidos.
     * 
     * @param trabalhador
     * @return 
     */
    Trabalhador findJustMatriculaContratoBy(TrabalhadorPK trabalhador);

}
