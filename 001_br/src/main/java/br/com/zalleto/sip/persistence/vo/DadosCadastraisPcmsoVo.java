/*
 * Worker data shown beside an occupational-health (PCMSO) exam: registration, date of the latest
 * exam, admission date and the names of cargo, division, subdivision and work place.
 */
package br.com.zalleto.sip.persistence.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DadosCadastraisPcmsoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String registro;
    private final Date dataUltimoExame;
    private final Date dataAdmissao;
    private final String cargo;
    private final String divisao;
    private final String subdivisao;
    private final String localTrabalho;
}
