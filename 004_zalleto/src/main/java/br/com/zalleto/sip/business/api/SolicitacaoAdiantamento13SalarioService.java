package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAdiantamento13SalarioPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import javax.ejb.Local;

/**
 * Local EJB view. The bulk operations declare no checked exception, while the single-worker
 * operations throw BusinessException.
 */
@Local
public interface SolicitacaoAdiantamento13SalarioService {

    /**
     * Adds every active worker for the given prepId and month.
     */
    void adicionarTodosTrabalhadoresAtivos(String prepId, String mes);

    void removerTodosTrabalhadores(String prepId, String mes);

    void adicionarTrabalhador(String mes, TrabalhadorPK trabId) throws BusinessException;

    void removerTrabalhador(SolicitacaoAdiantamento13SalarioPK perId) throws BusinessException;

    /**
     * The two boolean flags change how the wizard is finalized for the entity and month.
     */
    public void finalizarAssistente(String codigoEntidade, String mes, boolean isCalculada, boolean isNovoId);

}
