/*
 * Declares the local contract for three Siope tables: categories, category types and places of
 * exercise. Each table has a save with an isInclusao flag and a delete that takes the whole
 * entity, and both throw BusinessException. Searches go by code and name strings.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.SiopeCategoria;
import br.com.zalleto.sip.persistence.entity.SiopeLocalExercicio;
import br.com.zalleto.sip.persistence.entity.SiopeTipoCategoria;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroSiopeService {

    List<SiopeCategoria> getCategoriaSiopeByCodigoNome(String codigoNome);

    /**
     * Takes an entidade string besides the combined codigoOrNome string, where the category search
     * takes only the combined string.
     */
    List<SiopeLocalExercicio> getLocalExercicioSiopeByCodigoNome(
            String entidade, String codigoOrNome);

    void saveTipoCategoria(SiopeTipoCategoria siopeTipoCategoria, boolean isInclusao) throws BusinessException;

    void deletarTipoCategoria(SiopeTipoCategoria siopeTipoCategoria) throws BusinessException;

    /**
     * Hands out an Integer id for a new SiopeLocalExercicio, separately from saveLocalExercicio.
     */
    Integer gerarIdLocalExercicio();

    void saveLocalExercicio(SiopeLocalExercicio siopeLocalExercicio, boolean isInclusao) throws BusinessException;

    void deletarLocalExercicio(SiopeLocalExercicio siopeLocalExercicio) throws BusinessException;

    void saveCategoria(SiopeCategoria siopeCategoria, boolean isInclusao) throws BusinessException;

    void deletarCategoria(SiopeCategoria siopeCategoria) throws BusinessException;

    List<SiopeTipoCategoria> getTipoCategoriaSiope();
    
}
