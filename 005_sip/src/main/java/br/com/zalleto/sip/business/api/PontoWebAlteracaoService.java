package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTrabAlteracao;
import br.com.zalleto.sip.persistence.entity.PontoTrabOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.PontoWebAlteracao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo;
import br.com.zalleto.sipweb.vo.ws.PontoTrabAlteracaoWsVo;
import br.com.zalleto.sipweb.vo.ws.PontoTrabOcorrenciaWsVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import org.joda.time.Interval;

/**
 * Negocio referente a tabela pontoweballteracao
 *
 */
@Local
public interface PontoWebAlteracaoService {


	/**
	 * Persiste PontoWebAlteracao
	 * 
	 * @param pontoWebAlteracao - PontoWebAlteracao
	 * @return PontoWebAlteracao
	 */
	PontoWebAlteracao save(PontoWebAlteracao pontoWebAlteracao, PontoWeb pontoWeb);

	/**
	 * Busca por data, codigo do tipo da alteração (PontoWebModeloAlteracao) e TrabalhadorPK
	 * 
	 * @param trabalhadorPK
	 * @param data
	 * @param tipoAlteracaoCodigo
	 * @return List<PontoWebAlteracao>
	 */
	List<PontoWebAlteracao> findBy(Date data, Integer tipoAlteracaoCodigo, TrabalhadorPK trabalhadorPK);

	/**
	 * Buscar alterações por data e trabalhador.
	 * 
	 * @param data - Date
	 * @param trabalhadorPK - TrabalhadorPK
	 * @return Lista de PontoWebAlteracao
	 */
	List<PontoWebAlteracao> findBy(Date data, TrabalhadorPK trabalhadorPK);

	/**
	 * Retorna registro do responsavel do trabalhador
	 * @param trabalhadorPK - trabalhadorPK
	 * @return registro responsavel
	 * @throws BusinessException 
	 */
	String findRegistroResponsavelBy(TrabalhadorPK trabalhadorPK) throws BusinessException;

	/**
	 * Busca os PK's do trabalhador que possuem alterações atreladas a um responsável de acordo com a data.
	 * 
	 * @param responsavelPK - TrabalhadorPK
	 * @param periodo - Interval
	 * @param status - @{link PontoWebStatus}
	 * @return TrabalhadorPkNomeVo
	 */
	List<TrabalhadorPkNomeVo> findPksTrabalhadoresBy(TrabalhadorPK responsavelPK, Interval periodo, PontoWebStatus status);

    /**
     * 
     * Busca a lista de alteracoes dentro de um perido.
     *
     * @param periodo
     * @param trabalhadorPK
     * @param statusAlteracao
     * @param tipoAlteracao
     * @return List de PontoWebAlteracao
     */
    List<PontoWebAlteracao> findBy(Interval periodo, TrabalhadorPK trabalhadorPK, PontoWebStatus statusAlteracao, String tipoAlteracao);

	/**
	 * Busca o responsavel do trabalhador
	 * 
	 * @param trabalhadorPK - TrabalhadorPK
	 * @return Trabalhador
	 * @throws BusinessException
	 */
	Trabalhador findResponsavelBy(TrabalhadorPK trabalhadorPK) throws BusinessException;
	/**
	 	 * Persiste PontoTrabAlteracao
	 * 
	 * @param pontoTrabAlteracao - PontoTrabAlteracao
	 * @return PontoTrabAlteracao
	 */
	PontoTrabAlteracao save(PontoTrabAlteracao pontoTrabAlteracao);

	
	/**
	 * Excluir PontoTrabAlteracao
	 * 
	 * @param pontoTrabAlteracao - PontoTrabAlteracao
	 */
	void delete(PontoTrabAlteracao pontoTrabAlteracao);

	/**
	 * Buscar alterações no ponto definido
	 * 
	 * @param ponto
	 * @return List de PontoTrabAlteracao
	 */
	List<PontoTrabAlteracao> getAlteracoes(Ponto ponto);

	
	/**
	 * Persiste PontoTrabOcorrencia
	 * 
	 * @param ocorrencia - PontoTrabOcorrencia
	 * @return PontoTrabOcorrencia
	 */
	PontoTrabOcorrencia save(PontoTrabOcorrencia ocorrencia);
	
	/**
	 * Excluir PontoTrabOcorrencia
	 * 
	 * @param ocorrencia - PontoTrabOcorrencia
	 */
	void delete(PontoTrabOcorrencia ocorrencia);

	/**
	 * Buscar ocorrencias nos pontos definidos
	 * 
	 * @param pontos
	 * @return List de PontoTrabOcorrencia
	 */
	List<PontoTrabOcorrencia> getOcorrencias(List<Ponto> pontos);

	/**
	 * Buscar ocorrencias nos pontos definidos
	 * 
	 * @param pontos
	 * @param pk String no formato MATRIÇULA.CONTRATO do pk desejado
	 * @return List de PontoTrabOcorrencia
	 */
	List<PontoTrabOcorrencia> getOcorrencias(List<Ponto> pontos, String pk);
    	/**
	 * Buscar Alterações nos pontos definidos
	 * 
	 * @param pontos
	 * @param pk String no formato MATRIÇULA.CONTRATO do pk desejado
	 * @return List de PontoTrabAlteracao
	 */
	List<PontoTrabAlteracao> getAlteracoes(List<Ponto> pontos, String pk);

	/**
	 * Takes the responsible worker's key as a String, not a TrabalhadorPK, together with the
	 * reference period and subdivision items.
	 */
	List<TrabalhadorPkNomeVo> findPksTrabalhadoresWithAlteracoesByItensSubdivisao(ReferenciaMinVo referenciaMinVo, List<SubdivisaoItem> subdivisaoItem, String responsavelPkString);

    /**
     * Saves from the web-service value object and returns the generated Integer code; fails with
     * BusinessException.
     */
    Integer save(PontoTrabAlteracaoWsVo alteracaoWsVo) throws BusinessException;

    /**
     * Reads back, as a web-service value object, the alteration saved by the call above.
     */
    PontoTrabAlteracaoWsVo findAlteracaoWsBy(Integer alteracaoCodigo);

    /**
     * Returns the entity form of the alteration, not the web-service value object.
     */
    PontoTrabAlteracao findAlteracaoBy(Integer codigodadosalterados);

    /**
     * Saves an occurrence from the web-service value object and returns its Integer code; may fail
     * with BusinessException.
     */
    Integer save(PontoTrabOcorrenciaWsVo ocorrenciaWsVo) throws BusinessException;

    /**
     * Reads back, as a web-service value object, the occurrence saved by the call above.
     */
    PontoTrabOcorrenciaWsVo findOcorrenciaWsBy(Integer codigoOcorrencia);

    /**
     * Returns the entity form of the occurrence for the same Integer code.
     */
    PontoTrabOcorrencia findOcorrenciaBy(Integer codigo);

}
