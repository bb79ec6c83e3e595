/*
 * Local EJB contract for bancos, agências, contas and convênios. Each type has its own save and a
 * delete keyed by its own PK class. String-filtered lookups return lists. Every write declares
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Agencia;
import br.com.zalleto.sip.persistence.entity.AgenciaPK;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Conta;
import br.com.zalleto.sip.persistence.entity.ContaPK;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.ConvenioPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroContasBancariasService {

    void deleteAgencia(AgenciaPK pk) throws BusinessException;

    void saveConvenio(Convenio entity) throws BusinessException;

    void deleteConvenio(ConvenioPK pk) throws BusinessException;

    Banco getBancoByCodigo(String codigo);

    /**
     * The create flag comes from the caller, so the caller must know whether the Agencia is
     * already stored. saveConta follows the same rule.
     */
    void saveAgencia(Agencia entity, boolean create) throws BusinessException;

    void deleteConta(ContaPK pk) throws BusinessException;

    void saveConta(Conta entity, boolean create) throws BusinessException;

    List<Banco> getBancosDosConveniosByEntidade(String entidade);

    /**
     * Both filters are plain Strings, the same shape getAgenciaByNumeroOrBanco uses.
     */
    List<Conta> getContaByNumeroOrBanco(String entidadeCodigo, String numeroOrBanco);

    List<Agencia> getAgenciaByNumeroOrBanco(String entidadeCodigo, String numeroOrBanco);

    Agencia getAgenciaByPk(AgenciaPK pk);

    List<Convenio> getConveniosByEntidade(String entidade);

    List<Convenio> getConvenioByCodigoNome(String entidade, String codigoOrNome);

    /**
     * A single codigoNome string here, unlike the two-string convênio search above.
     */
    List<Banco> getBancoByCodigoNome(String codigoNome);
}
