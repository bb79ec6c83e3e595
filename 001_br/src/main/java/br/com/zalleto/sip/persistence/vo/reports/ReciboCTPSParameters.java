package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

import lombok.Data;

/**
 * Choices for the CTPS receipt: the workers chosen through the filter, the entity, the date the
 * work card was handed in and the date printed on the receipt.
 */
@Data
public class ReciboCTPSParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    private Date dataEntrega;
    private Date dataDocumento;
}
