package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

import lombok.Data;

/**
 * Choices for the report of punches whose location diverges from the allowed one: the filtered
 * workers, the entity and the period, which starts as the frequency period of the last monthly
 * reference.
 */
@Data
public class RelacaoBatidasGeolocalizacaoDivergenteParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    private Date periodoInicio;
    private Date periodoFim;
}
