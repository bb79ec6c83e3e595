package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Negocio referente a tabela Referencia
 *
 */

@Local
public interface ReferenciaService {

	/**
	 * Retorna a referencia filtrada por entidade, tipo, ano e mes
	 * 
	 * @param entidadePK
	 * @param tipo
	 * @param ano
	 * @param mes
	 * @return
	 */
	Referencia findBy(String entidadePK, String tipo, String ano, String mes);


    /**
     * Retorna Referencia de uma data específica
     *
     * @param entidadePK
	 * @param data
	 * @param isNormal
	 * @param codigoJornadaAtual
     * @return
     */
	public ReferenciaMinVo findBy(String entidadePK, Date data, Boolean isNormal, Short codigoJornadaAtual);

	/**
	 * Buscar os objetos de referencia para recuperar os códigos
	 *
	 * @param entidadePK
	 * @param tipo
	 * @param ano
	 * @param mes
	 * @return
	 */
	List<Referencia> findListBy(String entidadePK, String tipo, String ano, String mes);

	/**
	 * Recuperar minimo referência para ser utilizada nos relatórios de RHPOnto.
	 * 
	 * @param entidadePK
	 * @param ano
	 * @return
	 */
	List<ReferenciaMinVo> findBy(String entidadePK, String ano);

	/**
	 * Recuperar minimo referencia para ser utilizada nos relatórios de RHPOnto DEVE FICAR A ULTIMA
	 * 
	 * @param entidadePK
	 * @param ano
	 * @param isNormal
	 * @return
	 */
	List<ReferenciaMinVo> findBy(String entidadePK, String ano, Boolean isNormal);
	
	/**
	 * Buscar somente a primeira da menor para renderizar o formulario
	 * 
	 * @param entidadePK
	 * @param tipo
	 * @return ReferenciaMinVo
	 */
	ReferenciaMinVo findFirstNormalAberta(String entidadePK, ReferenciaTipo tipo);

	/**
	 * Devolve ReferenciaMinVo se a referência não for encerrada.
	 * 
	 * @param entidadePK
	 * @param ano
	 * @param mes
	 * @return
	 * @throws {@link BusinessException} Se a referência está encerrada.
	 */
	ReferenciaMinVo getReferenciaIfNotEncerrada(String entidadePK, String ano, String mes) throws BusinessException;

	/**
	 * Exige áno e mês existente para ser verdadeiro.
	 * 
	 * @param entidadePK
	 * @param ano
	 * @param mes
	 * @param tipo
	 * @return
	 */
	boolean isReferenciaEncerrada(String entidadePK, String ano, String mes, ReferenciaTipo tipo);
	
	/**
	 * Recuperar referência mensal - Caso não encontre retorna a próxima (se encontrar).
	 * 
	 * @param entidadePK
	 * @param ano
	 * @param mes
	 * @return
	 */
	ReferenciaMinVo getReferenciaMensalMin(String entidadePK, String ano, String mes);
	
	/**
	 * Faz a busca do codigo por entidade, ano e mes
	 * @param ano referencia
	 * @param mes referencia
	 * @param entidadePK entidade
	 * @param tipo da referencia
	 * @return codigo
	 */
	Integer findCodigoBy(String entidadePK, String ano, String mes, ReferenciaTipo tipo);
	
	/**
	 * Retorna todos os códigos MENSAL do ANO exceto o mês de comparação 
	 *
	 * @param entidadePK
	 * @param ano
	 * @param mes
	 * @return
	 */
	List<ReferenciaMinVo> findNextsReferenciaMensalBy(String entidadePK, String ano, String mes);
}
