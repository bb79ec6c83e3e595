/*
 * Describes the seven weekdays with a Portuguese abbreviation, a display name and a number that
 * follows java.util.Calendar DAY_OF_WEEK numbering, where Sunday is 1 and Saturday is 7. The of()
 * overloads look a day up by abbreviation, by number or by Date; the Date form reads the weekday
 * through Calendar and then uses the number lookup. isEqual maps a same-named
 * ParametroHoraExtraDiaSemanaDSR constant onto this enum.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Calendar;
import java.util.Date;

public enum PontoDiaSemana {

    SEGUNDA_FEIRA("seg", "Segunda-feira", 2),
    TERCA_FEIRA("ter", "Terça-feira", 3),
    QUARTA_FEIRA("qua", "Quarta-feira", 4),
    QUINTA_FEIRA("qui", "Quinta-feira", 5),
    SEXTA_FEIRA("sex", "Sexta-feira", 6),
    SABADO("sáb", "Sábado", 7),
    DOMINGO("dom", "Domingo", 1);

    private final String abreviatura;
    private final String nome;
    /**
     * Not the same as Enum.ordinal(): DOMINGO is declared last yet holds 1, so the two numberings
     * differ.
     */
    private final int ordinal;

    PontoDiaSemana(String abreviatura, String nome, int ordinal) {
        this.abreviatura = abreviatura;
        this.nome = nome;
        this.ordinal = ordinal;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public String getNome() {
        return nome;
    }

    public int getOrdinal() {
        return ordinal;
    }

    /**
     * Exact, case-sensitive match that includes the accent in sáb; returns null when nothing
     * matches, including for a null argument.
     */
    public static PontoDiaSemana of(String abreviatura) {
        for (PontoDiaSemana pontoDia : PontoDiaSemana.values()) {
            if (pontoDia.getAbreviatura().equals(abreviatura)) {
                return pontoDia;
            }
        }

        return null;
    }

    public static PontoDiaSemana of(Date date) {
        // Calendar.getInstance uses the default time zone, so the weekday depends on the JVM's
        // settings; date must not be null.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return PontoDiaSemana.of(dayOfWeek);
    }

    /**
     * Unlike the lookup by abbreviation, an unknown number such as 0 or 8 throws
     * IllegalArgumentException instead of returning null.
     */
    public static PontoDiaSemana of(int ordinal) {
        for (PontoDiaSemana diaSemana : PontoDiaSemana.values()) {
            if (diaSemana.getOrdinal() == ordinal) {
                return diaSemana;
            }
        }
        throw new IllegalArgumentException(ordinal + " não é um ordinal válido para PontoDiaSemana.");
    }
    
    /**
     * Matches by constant name, so SEXTA_FEIRA here equals only
     * ParametroHoraExtraDiaSemanaDSR.SEXTA_FEIRA; null, or any constant outside the listed cases,
     * gives false.
     */
    public boolean isEqual(ParametroHoraExtraDiaSemanaDSR dia) {
        if (dia != null) {
            switch (dia) {
                case SEGUNDA_FEIRA:
                    return this.equals(SEGUNDA_FEIRA);
                case TERCA_FEIRA:
                    return this.equals(TERCA_FEIRA);    
                case QUARTA_FEIRA:
                    return this.equals(QUARTA_FEIRA); 
                case QUINTA_FEIRA:
                    return this.equals(QUINTA_FEIRA); 
                case SEXTA_FEIRA:
                    return this.equals(SEXTA_FEIRA); 
                case SABADO:
                    return this.equals(SABADO); 
                case DOMINGO:
                    return this.equals(DOMINGO);
            }
        }
        
        return false;
    }

}
