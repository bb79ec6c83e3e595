/*
 * Carries one punch as clock number, NSR, date and time. Lombok generates getters, toString and
 * equals/hashCode over all four fields, so two punches are equal only when every field matches.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class BatidaSipwebVo {
    private String numeroDoRelogio;
    private Integer nsr;
    private Date data;
    private String hora;

    public BatidaSipwebVo(String numeroDoRelogio, Integer nsr, Date data, String hora) {
        this.numeroDoRelogio = numeroDoRelogio;
        this.nsr = nsr;
        this.data = data;
        this.hora = hora;
    }
}
