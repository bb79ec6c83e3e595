/*
 * Worker to be calculated by the monthly payroll run: key, name, matricula and contract, shown
 * while the run progresses.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class TrabalhadorCalculoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TrabalhadorPK pk;
    private final String nome;
    private final Integer matricula;
    private final Short contrato;
}
