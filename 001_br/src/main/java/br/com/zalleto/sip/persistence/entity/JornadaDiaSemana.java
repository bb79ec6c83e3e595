/*
 * Days a jornada can be defined for: the seven weekdays, coded Monday-first from 1 to 7, plus
 * three shift kinds coded 8 to 10. Codes are what gets persisted, so get maps them back and
 * rejects unknown ones. getByDate converts a java.util.Date to this Monday-first coding. Ordering
 * helpers compare codes, and getOnlyDaysOfWeek relies on the constants being declared in code
 * order.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public enum JornadaDiaSemana {

    /**
     * Codes must stay unique, because get returns the first constant whose code matches.
     */
    SEGUNDA_FEIRA(1, "Segunda-feira"), TERCA_FEIRA(2, "Terça-feira"), QUARTA_FEIRA(3, "Quarta-feira"),
    QUINTA_FEIRA(4, "Quinta-feira"), SEXTA_FEIRA(5, "Sexta-feira"), SABADO(6, "Sábado"),
    DOMINGO(7, "Domingo"), TURNO_HORA(8, "Turno/Hora"), TURNO_DIA(9, "Turno/Dia"), TURNO_VARIADO(10, "Turno/Variado");

    private final int codigo;
    private final String nome;

    JornadaDiaSemana(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Linear scan over values(): a null code gives null, and an unmatched code throws instead of
     * returning null.
     */
    public static JornadaDiaSemana get(Integer codigo) {
        if (codigo == null) {
            return null;
        }
        for (JornadaDiaSemana j : values()) {
            if (j.getCodigo() == codigo) {
                return j;
            }
        }
        throw new IllegalArgumentException("Não existe um dia da semana com o código " + codigo);
    }

    public static JornadaDiaSemana getNextDiaSemana(JornadaDiaSemana diaSemana) {
        final int max = JornadaDiaSemana.values().length;
        int next = diaSemana.getCodigo() + 1;
        if (next < max && diaSemana != DOMINGO) {
            return get(next);
        }
        return SEGUNDA_FEIRA;
    }

    public static JornadaDiaSemana getByDate(final Date date) {

        // Calendar.getInstance uses the default time zone, so the weekday depends on that zone for
        // instants near midnight.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, regardless of locale; for
        // example, a Sunday gives 1, then 0, then 7.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // Calendar começa no domingo (1); aqui a semana começa na segunda (1) e domingo é 7
        --dayOfWeek;

        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        return get(dayOfWeek);
    }

    public boolean isTurnoHora() {
        return this.equals(TURNO_HORA);
    }

    public boolean isTurnoDia() {
        return this.equals(TURNO_DIA);
    }

    public boolean isTurno() {
        return isTurnoDia() || isTurnoHora() || isTurnoVariado();
    }

    public boolean isTurnoVariado() {
        return TURNO_VARIADO == this;
    }

    /**
     * Comparisons use the codes, so every shift kind counts as after DOMINGO.
     */
    public boolean isBefore(JornadaDiaSemana outroDiaDaSemana) {
        return (this.codigo < outroDiaDaSemana.codigo);
    }

    public boolean isBeforeOrEqual(JornadaDiaSemana outroDiaDaSemana) {
        return (this.codigo <= outroDiaDaSemana.codigo);
    }

    public boolean isAfter(JornadaDiaSemana outroDiaDaSemana) {
        return (this.codigo > outroDiaDaSemana.codigo);
    }

    public static List<JornadaDiaSemana> getOnlyDaysOfWeek() {
        final List<JornadaDiaSemana> diasSemana = new LinkedList<>();
        for (final JornadaDiaSemana dia : JornadaDiaSemana.values()) {
            // Stops at the first constant past DOMINGO, which yields the seven weekdays in
            // declaration order.
            if (dia.ordinal() > DOMINGO.ordinal()) {
                break;
            }
            diasSemana.add(dia);
        }
        return diasSemana;
    }

}
