package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.TipoLog;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view over Siplog records; several methods return JSON or native SQL text instead of
 * entities.
 */
@Local
public interface SipLogService {
    
    /**
     * Buscar registros de log por chave da entidade e tabela
     *
     * @param entidade
     * @param tabela
     * @return List SipLog
     */
    List<Siplog> findBy(String entidade, String tabela);

    /**
     * Executa o SelectById.
     *
     * @param entidade
     * @param siplogAction
     * @param tipoLog
     * @param dataIni
     * @param dataFin
     * @param inicioId
     * @param fimId
     * @return List SipLog
     */
    List<Siplog> findBy(String entidade, SiplogAction siplogAction, TipoLog tipoLog, Date dataIni, Date dataFin, Integer inicioId, Integer fimId);

    /**
     * getBy filtrando por entidade, tabela, tipo, data inicio e data fim
     *
     * @param entidade
     * @param tabela
     * @param tipo
     * @param dataIni
     * @param dataFin
     * @return List de siplog
     */
    List<Siplog> findBy(String entidade, String tabela, TipoLog tipo, Date dataIni, Date dataFin);

    /**
     * FindBy por trabalhador, codigo entidade e data...Traz a chave.
     *
     * @param trabalhadorPK
     * @param tabelaCodigo
     * @param data
     * @return String logChave.
     */
    String findChaveBy(TrabalhadorPK trabalhadorPK, String tabelaCodigo, Date data);

    /**
     * Buscar o valor de campo original do log
     *
     * @param entidade
     * @param tabela
     * @param chave
     * @return String - Json
     */
    String getValorOfLog(String entidade, String tabela, String chave);

    /**
     * Buscar o valor de campo mantido do log
     *
     * @param entidade
     * @param tabela
     * @param chave
     * @return String - Json
     */
    String getValorMantidoOfLog(String entidade, String tabela, String chave);

	/**
	 * Retorna uma string query native de acordo com a tabela do {@link Siplog} passando a entidade para busca.
	 * @param entidadePK
	 * @param tipoLog
	 * @return String
	 */
	String getQueryNativeBy(String entidadePK, TipoLog tipoLog);

    /**
     * Recuperar a query de acordo com o tipo de transação.
     * 
     * @param entidadePK
     * @param tipoLog
     * @param siplogAction
     * @return String SQL.
     */
    String getQueryNativeBy(String entidadePK, TipoLog tipoLog, SiplogAction siplogAction);
    
}
