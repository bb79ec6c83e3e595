package br.com.zalleto.sip.persistence.enums;

/**
 * Which of the two compared periods a comparative eventuais chart shows.
 */
public enum TipoGraficoEnum {
    EVENTUAIS_COMPARATIVO1,
    EVENTUAIS_COMPARATIVO2;
}
