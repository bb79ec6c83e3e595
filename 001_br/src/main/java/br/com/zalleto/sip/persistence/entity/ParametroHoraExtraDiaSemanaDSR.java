/*
 * DSR weekday of a ParametroHoraExtra. The day codes follow java.util.Calendar DAY_OF_WEEK,
 * Sunday 1 to Saturday 7, as in JornadaDiaDSR; DINAMICO (8) fits whichever day is the DSR.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Calendar;
import java.util.Date;

public enum ParametroHoraExtraDiaSemanaDSR {

    DOMINGO(1, "Domingo"),
    SEGUNDA_FEIRA(2, "Segunda-feira"),
    TERCA_FEIRA(3, "Terça-feira"),
    QUARTA_FEIRA(4, "Quarta-feira"),
    QUINTA_FEIRA(5, "Quinta-feira"),
    SEXTA_FEIRA(6, "Sexta-feira"),
    SABADO(7, "Sábado"),
    DINAMICO(8, "Dinâmico");

    private final int codigo;
    private final String descricao;

    ParametroHoraExtraDiaSemanaDSR(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isDinamico() {
        return this == DINAMICO;
    }

    /**
     * Null, or a code outside 1 to 8, gives null.
     */
    public static ParametroHoraExtraDiaSemanaDSR of(Integer codigo) {
        if (codigo != null) {
            for (ParametroHoraExtraDiaSemanaDSR dia : values()) {
                if (dia.codigo == codigo) {
                    return dia;
                }
            }
        }
        return null;
    }

    public static ParametroHoraExtraDiaSemanaDSR of(Date data) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        return of(cal.get(Calendar.DAY_OF_WEEK));
    }
}
