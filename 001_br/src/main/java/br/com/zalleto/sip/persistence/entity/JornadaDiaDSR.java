/*
 * Weekly rest day (DSR) of a Jornada, stored in DIA_SEMANA_DSR. Weekday codes run Monday-first from
 * 1 to 7, as JornadaDiaSemana and Joda-Time number them, and DINAMICO and INDEFINIDO come after them,
 * so a code below DINAMICO is a fixed weekday. get returns null for an unknown code.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum JornadaDiaDSR {

    SEGUNDA_FEIRA(1, "Segunda-feira"),
    TERCA_FEIRA(2, "Terça-feira"),
    QUARTA_FEIRA(3, "Quarta-feira"),
    QUINTA_FEIRA(4, "Quinta-feira"),
    SEXTA_FEIRA(5, "Sexta-feira"),
    SABADO(6, "Sábado"),
    DOMINGO(7, "Domingo"),
    DINAMICO(8, "Dinâmico"),
    INDEFINIDO(9, "Indefinido");

    private final Integer codigo;
    private final String descricao;

    JornadaDiaDSR(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isIndefinido() {
        return this == INDEFINIDO;
    }

    public static JornadaDiaDSR get(int codigo) {
        for (JornadaDiaDSR dia : values()) {
            if (dia.getCodigo() == codigo) {
                return dia;
            }
        }
        return null;
    }

    public static List<JornadaDiaDSR> listValues() {
        return Arrays.asList(values());
    }
}
