/*
 * Declares the local EJB contract for employment-link records: save, delete and load a Vinculo,
 * and look up the DIRF retention, pension rate, FPAS and SAT reference data used with it.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;
import br.com.zalleto.sip.persistence.entity.Fpas;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;
import br.com.zalleto.sip.persistence.entity.Sat;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.entity.VinculoPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroVinculoService {

    List<RetencaoDIRF> getRetencaoDirfByCodigoNome(String valor);

    /**
     * The boolean creating is passed through with the save. Both the save and the delete declare
     * BusinessException.
     */
    void salvarVinculo(Vinculo vinculo, boolean creating) throws BusinessException;

    void excluirVinculo(VinculoPK vinculoPK) throws BusinessException;

    Vinculo getVinculoByCodigo(String entidadeCodigo, String codigo);

    Vinculo getVinculoParaEdicao(VinculoPK vinculoPK);

    List<AliquotaPrevidenciaUsuario> getAliquotaPrevidenciaUsuarioByEntidade(String entidadeCodigo);

    AliquotaPrevidenciaUsuario getAliquotaPrevidenciaUsuarioByCodigo(int codigoAliqPrevUsuario);

    List<Fpas> getFpasByCodigoDiscriminativo(String filter);

    /**
     * Takes the FPAS code first and the filtro second, both as Strings, so swapped
     * arguments still compile.
     */
    List<Sat> getSatByCodigoFpas(String fpasCodigo, String filtro);

    Sat getSatByCodigo(String codigoSat);

    /**
     * Resolves regional data for a link from an entity UF and a VinculoPK. The final on the first
     * parameter does not bind implementations.
     */
    VinculoRegional getVinculoRegionalByVinculo(final UF entidadeUf, VinculoPK vinculoPK);
}
