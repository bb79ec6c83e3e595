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
     * Adds every active worker for the given entidade and ano.
     */
    void adicionarTodosTrabalhadoresAtivos(String entidade, String ano);

    void removerTodosTrabalhadores(String entidade, String ano);

    void adicionarTrabalhador(String ano, TrabalhadorPK trabId) throws BusinessException;

    void removerTrabalhador(SolicitacaoAdiantamento13SalarioPK pk) throws BusinessException;

    /**
     * The two boolean flags change how the wizard is finalized for the entity and year.
     */
    public void finalizarAssistente(String codigoEntidade, String ano, boolean alterarTrabalhadoresAusentesNaLista, boolean apenasApos1AnoAdmissao);

}
