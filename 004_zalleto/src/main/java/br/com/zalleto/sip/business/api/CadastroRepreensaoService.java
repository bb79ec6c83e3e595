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

    List<RepreensaoWebserviceMiniVo> getRepreensoesByTrabalhador(String codigoTrabalhador, String codigoEntidade);

    /**
     * Identifies the worker by matricula and an Integer contrato with a Short ano, where the
     * previous method uses two codigo strings.
     */
    List<RepreensaoWebserviceMiniVo> getRepreensoesByTrabalhadorByMatriculaContato(String matricula, Integer contrato, Short ano);

    List<RepreensaoWebserviceMiniVo> getRepreensoesByEntidade(String codigo);
}
