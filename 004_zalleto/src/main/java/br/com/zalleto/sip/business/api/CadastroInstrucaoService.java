/*
 * Declares save and delete for Instrucao records: delete is keyed by a String codigo, and save
 * takes an isCreate flag with the entity.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.persistence.entity.Instrucao;

import javax.ejb.Local;

@Local
public interface CadastroInstrucaoService {

    void deleteInstrucao(String codigoInstrucao) throws EntityNotFoundForRemove;

    void saveInstrucao(Instrucao entity, boolean isCreate) throws BusinessException;
}
