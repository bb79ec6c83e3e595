package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import lombok.Data;

/**
 * Choices for the self-employed financial record: the filtered rows, the entity, the first and
 * last year of the period and whether the report groups by month.
 */
@Data
public class RelacaoFichaFinanceiraAutonomoParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    private Integer periodoInicial;
    private Integer periodoFinal;
    private Boolean agrupamentoMes;
}
