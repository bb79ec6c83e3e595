/*
 * Weekday a ParametroHoraExtra applies to. PADRAO (code 0) fits any day without a more specific
 * parameter; the other codes follow java.util.Calendar DAY_OF_WEEK, Sunday 1 to Saturday 7, the
 * same numbering as JornadaDiaDSR and ParametroHoraExtraDiaSemanaDSR.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Calendar;
import java.util.Date;

public enum ParametroHoraExtraDiaSemana {

    PADRAO(0, "Padrão"),
    DOMINGO(1, "Domingo"),
    SEGUNDA_FEIRA(2, "Segunda-feira"),
    TERCA_FEIRA(3, "Terça-feira"),
    QUARTA_FEIRA(4, "Quarta-feira"),
    QUINTA_FEIRA(5, "Quinta-feira"),
    SEXTA_FEIRA(6, "Sexta-feira"),
    SABADO(7, "Sábado");

    private final int codigo;
    private final String descricao;

    ParametroHoraExtraDiaSemana(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isPadrao() {
        return this == PADRAO;
    }

    /**
     * Returns null for a code outside 0 to 7.
     */
    public static ParametroHoraExtraDiaSemana of(int codigo) {
        for (ParametroHoraExtraDiaSemana dia : values()) {
            if (dia.codigo == codigo) {
                return dia;
            }
        }
        return null;
    }

    public static ParametroHoraExtraDiaSemana of(Date data) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        return of(cal.get(Calendar.DAY_OF_WEEK));
    }
}
