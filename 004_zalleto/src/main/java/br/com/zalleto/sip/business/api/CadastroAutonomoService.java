/*
 * Local EJB contract for autonomo workers and their movements. It covers save and delete keyed by
 * AutonomoPK or by integer movement id, generation of the next code for a prefix, code and name
 * searches, and DIRF withholding lookups. It also provides CPF validation and movement
 * calculation. Writes declare BusinessException, while the lookups do not.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Autonomo;
import br.com.zalleto.sip.persistence.entity.AutonomoPK;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.MovimentoAutonomo;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroAutonomoService {

    void saveAutonomo(Autonomo autonomo) throws BusinessException;

    void deleteAutonomo(AutonomoPK pk) throws BusinessException;

    void saveMovimentoAutonomo(MovimentoAutonomo movimento) throws BusinessException;

    void deleteMovimentoAutonomo(int id) throws BusinessException;

    List<Autonomo> getAutonomosByCodigoNome(String entidadeCodigo, String valor);

    /**
     * The next code is built for the given entidadeCodigo and returned as a String.
     */
    String getNextAutonomoCodigo(String entidadeCodigo);

    Autonomo getAutonomoFetched(AutonomoPK pk);

    MovimentoAutonomo getMovimentoAutonomoFetched(int id);

    List<Autonomo> getAllAutonomos(String entidadeCodigo);

    List<RetencaoDIRF> getRetencaoDirfAutoComplete(final String filtro);
    
    List<Autonomo> findAutonomo(String codigo, String entidadeCodigo);

    RetencaoDIRF getRetencaoDIRF(String codigo);
    
    Boolean validateCpf(String cpf);
    
    /**
     * Returns nothing, so any computed values can only reach the caller through the movimento
     * passed in.
     */
    void calcularMovimento(MovimentoAutonomo movimento);
    
    /**
     * Filters movements by the isReplicar flag, the ano string and a MesNomeEnum month.
     */
    List<MovimentoAutonomo> getAllMovimentoAutonomo(Boolean isReplicar, String ano, MesNomeEnum mes);

}
