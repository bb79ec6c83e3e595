/*
 * Contract for listing an entity's PontoManutencaoParam configurations and for saving or deleting
 * a single one.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.sip.persistence.entity.PontoManutencaoParam;

import java.util.List;

public interface PontoConfiguracaoService {

    List<PontoManutencaoParam> getConfiguracoesDeColunasLigadas(String entidade);

    void save(PontoManutencaoParam param);

    void delete(PontoManutencaoParam param);

}
