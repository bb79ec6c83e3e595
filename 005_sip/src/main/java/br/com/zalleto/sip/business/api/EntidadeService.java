package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeCertificado;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.vo.GenericCodigoNomeVO;

import java.util.List;

import javax.ejb.Local;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Negocio referente a tabela da entidade
 *
 */
@Local
public interface EntidadeService {

	/**
	 * Answers whether an entity of this type exists for Audesp purposes, where
	 * countByTipoForAudesp gives the number.
	 */
	boolean existByTipoForAudesp(EntidadeTipo entidadeTipo);
	
	/**
	 * Returns a primitive int count, so the result is never null.
	 */
	int countByTipoForAudesp(EntidadeTipo entidadeTipo);

	/**
	 * Busca Entidade pela pk
	 * 
	 * @param pk
	 * @return Entidade ou null em caso de não encontrar
	 */
        Entidade findBy(String pk);

	/**
	 * Busca entidade com o codigo e o nome
	 * 
	 * @return GenericCodigoNomeVO
	 */
	List<GenericCodigoNomeVO> findAllCodNome();
        
        /**
         * Recupera o período de frequencia de determinada entidade + data.
         * @param entidadePk
         * @param dataAtual
         * @return 
         */
        Interval getPeriodoFrequencia(String entidadePk, LocalDate dataAtual);

    /**
     * Takes the entity key as a String, as do the certificate methods below.
     */
    String findIdentificadorBy(String entidadePk);

    /**
     * Returns the stored certificate as raw bytes for the given entity.
     */
    byte[] getCertificado(String entidadePk);

    /**
     * Persists the certificate record read back by getCertificado.
     */
    void saveCertificado(EntidadeCertificado entidadeCertificado);
}
