package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import lombok.Data;

/**
 * Choices for the report of a worker's highest contribution salaries: the entity, the worker
 * (required) and the year and month of the monetary-update table applied.
 */
@Data
public class RelacaoMaioresRemuneracoesParameters {

    private EntidadeMinVo entidade;
    private Trabalhador trabalhador;
    private String ano;
    private String mes;
}
