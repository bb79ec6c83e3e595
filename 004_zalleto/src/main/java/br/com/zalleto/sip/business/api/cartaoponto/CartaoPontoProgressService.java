/*
 * Contract for counting and listing records that match a filter within an entity and reference,
 * plus an init hook.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Map;

public interface CartaoPontoProgressService {

    Long countRegistros(FilterEntity filters, String entidade, ReferenciaMinVo refMin);

    Map<String, String> findRegistros(FilterEntity filters, String entidade, ReferenciaMinVo refMin);

    void init();

}
