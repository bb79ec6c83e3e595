/*
 * Absence days of one event in the payroll period, from the absences register (summed per event)
 * or from the time card (one day per occurrence); the monthly calculation uses it to count the
 * excused absences.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Evento;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FaltaCalculo {

    private final Evento evento;
    private final Double dias;
}
