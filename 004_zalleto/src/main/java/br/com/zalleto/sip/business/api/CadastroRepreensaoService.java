/*
 * Declares the local contract for Repreensao records: a fetched entity by int code, save and
 * delete with BusinessException, and lists of RepreensaoWebserviceMiniVo filtered by worker, by
 * entity or not filtered at all.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Repreensao;
import br.com.zalleto.sipweb.vo.ws.RepreensaoWebserviceMiniVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroRepreensaoService {

    Repreensao getRepreensaoFetched(int codigo);

    void saveRepreensao(Repreensao repreensao) throws BusinessException;

    void deleteRepreensao(int codigo) throws BusinessException;

    List<RepreensaoWebserviceMiniVo> getRepreensoes();

    List<RepreensaoWebserviceMiniVo> getRepreensoesByTrabalhador(String entidade, String registro);

    /**
     * Identifies the worker by entidade, an Integer matricula and a Short contrato, where the
     * previous method uses the entidade and registro strings.
     */
    List<RepreensaoWebserviceMiniVo> getRepreensoesByTrabalhadorByMatriculaContato(String entidade, Integer matricula, Short contrato);

    List<RepreensaoWebserviceMiniVo> getRepreensoesByEntidade(String codigo);
}
