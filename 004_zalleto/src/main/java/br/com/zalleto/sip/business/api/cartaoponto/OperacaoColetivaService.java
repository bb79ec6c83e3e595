/*
 * Contract for applying a collective operation, configured by an OperacaoColetivaConfiguracao, to
 * a list of filter entries or to the entries its own FilterEntity matches, and for listing those
 * entries.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.business.impl.cartaoponto.OperacaoColetivaConfiguracao;
import br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro;

import java.util.List;

public interface OperacaoColetivaService {

    void processarOperacao(OperacaoColetivaConfiguracao configuracao, List<OperacaoColetivaFiltro> request);

    List<OperacaoColetivaFiltro> listarOperacoesFiltrada(FilterEntity filter);

    /**
     * Applies the operation to every entry its filter entity lists.
     */
    void process(OperacaoColetivaConfiguracao configuracao);

}
