/*
 * Hour-bank balance line of the worker portal: event name, kind of movement (Crédito, Débito or
 * Pagamento) and the summed hours, as a decimal number.
 */
package br.com.zalleto.sip.persistence.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class SaldoBancoDeHorasSipwebVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String evento;
    private final String tipo;
    private final Double quantidade;
}
