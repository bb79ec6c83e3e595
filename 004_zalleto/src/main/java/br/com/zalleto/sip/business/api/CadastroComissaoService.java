/*
 * Local EJB contract that saves and deletes Comissao records and reads them back, either by
 * TrabalhadorPK or by the int id that also keys the member list.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Comissao;
import br.com.zalleto.sip.persistence.entity.ComissaoMembro;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroComissaoService {

    /**
     * Salva a comissão junto com os membros passados por parâmetro
     *
     * @param comissao A comissão com seus respectivos membros para salvar
     */
    void saveComissao(Comissao comissao) throws BusinessException;

    /**
     * Deletion uses the same primitive int id as getMembrosByComissao and getComissaoFetched, so
     * the key can never be null.
     */
    void deleteComissao(int id) throws BusinessException;

    List<Comissao> getComissoesByTrabalhador(TrabalhadorPK pk);

    List<ComissaoMembro> getMembrosByComissao(int comissoesId);

    Comissao getComissaoFetched(int id);
}
